/*
 * Wraps key-value storage so that each read, write, remove and clear goes to MMKV when mmkvEnabled
 * is set, and otherwise to the SharedPreferences file named spkey. Set the flag first, and assign
 * kv before any call when enabling MMKV, because kv is lateinit and the directory choice is
 * cached.
 */
package com.heytap.nearx.cloudconfig.datasource

import android.content.Context
import android.content.SharedPreferences
import com.tencent.mmkv.MMKV
import java.io.File

class DirConfigSp(context: Context, spkey: String) {

    var mmkvEnabled: Boolean = false
    lateinit var kv: MMKV

    private val sharedPreferences: SharedPreferences by lazy {
        context.getSharedPreferences(spkey, Context.MODE_PRIVATE)
    }

    private val sharedPreferenceDir: File by lazy {
        // The directory is resolved once, on the first getDirectory call, and changing mmkvEnabled
        // afterwards does not change it. It is files/mmkv under the data directory when MMKV is
        // on, and shared_prefs otherwise.
        if (mmkvEnabled) File("${context.dataDir.path}${File.separator}files", "mmkv")
        else File(context.dataDir, "shared_prefs")
    }

    fun getDirectory(): File {
        return sharedPreferenceDir
    }


    fun clearPrefs(context: Context, name: String) {
        if (mmkvEnabled) {
            kv.clearAll()
        } else {
            // The name argument, not spkey, picks the preferences file that is cleared. commit
            // writes synchronously, unlike the apply used by the setters.
            val editor = context.getSharedPreferences(name, Context.MODE_PRIVATE).edit()
            editor.clear()
            editor.commit()
        }
    }

    fun getBoolean(key: String, defValue: Boolean): Boolean {
        return if (mmkvEnabled) {
            kv.getBoolean(key, defValue)
        } else {
            sharedPreferences.getBoolean(key, defValue)
        }
    }

    fun getInt(key: String, defValue: Int): Int {
        return if (mmkvEnabled) {
            kv.getInt(key, defValue)
        } else {
            sharedPreferences.getInt(key, defValue)
        }
    }

    fun putBoolean(key: String, value: Boolean) {
        if (mmkvEnabled) {
            kv.putBoolean(key, value)
        } else {
            sharedPreferences.edit().putBoolean(key, value).apply()
        }
    }

    fun putInt(key: String, value: Int) {
        if (mmkvEnabled) {
            kv.putInt(key, value)
        } else {
            sharedPreferences.edit().putInt(key, value).apply()
        }
    }


    fun remove(key: String) {
        if (mmkvEnabled) {
            kv.remove(key)
        } else {
            sharedPreferences.edit().remove(key).apply()
        }
    }

}
