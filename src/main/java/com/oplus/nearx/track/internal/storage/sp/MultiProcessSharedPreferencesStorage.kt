/*
 * Reads and writes key-value settings through the MultiProcessSharedPreferences instance for the
 * given file name, opened in private mode. A single editor is created once and shared by all
 * setters, and each setter applies its one change straight away. The getters pass the caller's
 * default through unchanged.
 */
package com.oplus.nearx.track.internal.storage.sp

import android.content.Context
import android.content.SharedPreferences

/**
 * @Description 基于支持进程间访问的 sp的实现
 */
internal class MultiProcessSharedPreferencesStorage(context: Context, fileName: String) :
    PreferenceStorage {

    /**
     * getInstance is typed more broadly, so the result is cast, and the constructor throws
     * ClassCastException if another type comes back.
     */
    private val preferences: MultiProcessSharedPreferences =
        MultiProcessSharedPreferences.getInstance(
            context,
            fileName,
            Context.MODE_PRIVATE
        ) as MultiProcessSharedPreferences

    /**
     * This one editor is shared by every setter, so puts from different calls go through the same
     * editor object.
     */
    private val editor: SharedPreferences.Editor = preferences.edit()

    override fun setBoolean(key: String, value: Boolean) {
        editor.putBoolean(key, value).apply()
    }

    override fun setLong(key: String, value: Long) {
        editor.putLong(key, value).apply()
    }

    override fun setString(key: String, value: String?) {
        editor.putString(key, value).apply()
    }

    override fun getBoolean(key: String, value: Boolean): Boolean {
        return preferences.getBoolean(key, value)
    }

    override fun getInt(key: String, value: Int): Int {
        return preferences.getInt(key, value)
    }

    override fun getLong(key: String, value: Long): Long {
        return preferences.getLong(key, value)
    }

    override fun getString(key: String, value: String?): String? {
        return preferences.getString(key, value)
    }
}
