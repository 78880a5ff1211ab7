/*
 * Gson helpers that turn JSON strings into typed objects or lists and any value back into JSON.
 * They return null or an empty string rather than throwing.
 */
@file:JvmName("JsonExtKt")

package com.ixtavio.ad.overseas.base.ktext

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixtavio.ad.overseas.base.utils.CmnLogUtils
import java.lang.reflect.Type

inline fun <reified T> String.jsonToObj(): T? {
    try {
        val gson = Gson()
        // The anonymous TypeToken subclass, with reified T in an inline function, keeps generic
        // arguments such as List<String> at runtime for Gson.
        val type: Type = object : TypeToken<T>() {}.type
        return gson.fromJson(this, type)
    } catch (e: Exception) {
    }
    // Any exception from parsing is discarded and ends here as null.
    return null
}

inline fun <reified T> String.jsonToObjList(): ArrayList<T>? {
    try {
        val gson = Gson()
        val type: Type = object : TypeToken<ArrayList<T>>() {}.type
        return gson.fromJson(this, type)
    } catch (e: Exception) {
    }
    return null
}

/**
 * kt 转 json
 */
fun Any?.toJson(): String {
    var json: String? = null
    try {
        if (this != null) {
            json = Gson().toJson(this)
        }
    } catch (e: Exception) {
        CmnLogUtils.e("JsonExt", "to json err!! ", e)
        json = ""
    }
    // A null receiver gives "", as does a serialisation failure.
    return json ?: ""
}
