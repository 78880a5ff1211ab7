/*
 * Stands in for SharedPreferences that hold nothing. Each getter returns the default it is given,
 * and contains is always false. edit returns one stateless editor whose put, remove and clear
 * calls are dropped, and whose commit reports failure. Listeners are never kept, since nothing can
 * change.
 */
package com.oplus.nearx.track.internal.storage.sp

import android.content.SharedPreferences

/**
 * Preferences that hold nothing, for when the real file can't be opened: every read gives the
 * default and every write is dropped.
 */
class EmptySharedPreferences : SharedPreferences {

    /**
     * A new empty map on each call, so a caller that fills it changes nothing here.
     */
    override fun getAll(): MutableMap<String, *> = mutableMapOf<String, Any?>()

    override fun getString(key: String?, defValue: String?): String? = defValue

    override fun getStringSet(key: String?, defValues: MutableSet<String>?): MutableSet<String>? = defValues

    override fun getInt(key: String?, defValue: Int): Int = defValue

    override fun getLong(key: String?, defValue: Long): Long = defValue

    override fun getFloat(key: String?, defValue: Float): Float = defValue

    override fun getBoolean(key: String?, defValue: Boolean): Boolean = defValue

    override fun contains(key: String?): Boolean = false

    override fun edit(): SharedPreferences.Editor = EmptyEditor

    override fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener?) {}

    override fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener?) {}

    /**
     * One shared object serves every instance because it keeps no state. Each call returns the
     * editor itself, so chained calls still work.
     */
    private object EmptyEditor : SharedPreferences.Editor {
        override fun putString(key: String?, value: String?) = this
        override fun putStringSet(key: String?, values: MutableSet<String>?) = this
        override fun putInt(key: String?, value: Int) = this
        override fun putLong(key: String?, value: Long) = this
        override fun putFloat(key: String?, value: Float) = this
        override fun putBoolean(key: String?, value: Boolean) = this
        override fun remove(key: String?) = this
        override fun clear() = this
        override fun commit(): Boolean = false
        override fun apply() {}
    }
}
