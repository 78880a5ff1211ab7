/*
 * Converts objects to and from JSON through one shared Gson instance, built on first use, that
 * writes null fields instead of dropping them.
 */
package com.oplus.backup.sdk.common.utils

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.lang.reflect.Type

/**
 * @Description: Gson工具类
 */
object GsonUtil {

    private val gson: Gson by lazy {
        GsonBuilder().serializeNulls().create()
    }

    @JvmStatic
    fun toJson(any: Any): String {
        return gson.toJson(any)
    }

    @JvmStatic
    fun <T> fromJson(string: String?, type: Type): T? {
        return gson.fromJson(string, type)
    }
}
