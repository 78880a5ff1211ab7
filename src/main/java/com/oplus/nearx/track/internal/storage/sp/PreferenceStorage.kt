package com.oplus.nearx.track.internal.storage.sp

/**
 * Key-value storage of the statistics code; the getters take the value to return when the key is absent.
 */
interface PreferenceStorage {

    fun setBoolean(key: String, value: Boolean)

    fun setLong(key: String, value: Long)

    fun setString(key: String, value: String?)

    fun getBoolean(key: String, value: Boolean): Boolean

    fun getInt(key: String, value: Int): Int

    fun getLong(key: String, value: Long): Long

    fun getString(key: String, value: String?): String?
}
