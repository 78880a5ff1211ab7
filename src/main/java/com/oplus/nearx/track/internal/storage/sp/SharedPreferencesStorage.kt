/*
 * Gives the same key-value contract as the multi-process storage, backed by the app's own
 * SharedPreferences file in private mode. If opening the file throws, the error is logged and an
 * EmptySharedPreferences takes its place, so construction still succeeds. Reads pass the caller's
 * default through, and each write is applied as soon as it is put.
 */
package com.oplus.nearx.track.internal.storage.sp

import android.content.Context
import android.content.SharedPreferences

import com.oplus.nearx.track.internal.utils.LogHelper

/**
 * @Description 基于单进程 sp的实现
 */
class SharedPreferencesStorage(context: Context, fileName: String) : PreferenceStorage {

    /**
     * The fallback means callers never see the open failure; all later reads and writes go to
     * EmptySharedPreferences instead.
     */
    private val preferences: SharedPreferences =
        try {
            context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
        } catch (e: Exception) {
            LogHelper.getLogger().error(TAG, e.toString())
            EmptySharedPreferences()
        }

    /**
     * The editor comes from whichever preferences object was chosen above, including the fallback.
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

    companion object {
        private const val TAG = "SharePreferenceImpl"
    }
}
