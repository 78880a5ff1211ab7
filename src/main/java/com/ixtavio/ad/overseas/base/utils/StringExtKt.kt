/*
 * String helpers for HTTPS detection, JSON checks, and "|"-separated list round-trips.
 */
@file:JvmName("StringExtKt")

package com.ixtavio.ad.overseas.base.utils

import android.text.TextUtils
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale

fun String.isHttps() = if (TextUtils.isEmpty(this)) false else {
    this.lowercase(Locale.getDefault()).contains("https")
}

/**
 * Only a JSON object passes; an array like "[1]" returns false.
 */
fun String.isJson(): Boolean = try {
    JSONObject(this)
    true
} catch (e: Exception) {
    false
}

/**
 * A single null element gives "", but null elements among several are appended as the text "null".
 */
fun List<String>?.mergeListToStrByDivider(): String {
    if (isNullOrEmpty()) {
        return ""
    } else if (this.size == 1) {
        return this[0] ?: ""
    }
    val stringBuilder = StringBuilder()
    for (i in indices) {
        val str = this[i]
        if (i == 0) {
            stringBuilder.append(str)
        } else {
            stringBuilder.append("|").append(str)
        }
    }
    return stringBuilder.toString()
}


/**
 * Empty segments are kept, so "a||b" gives ["a", "", "b"].
 */
fun String?.splitStringToListByDivider() = if (this.isNullOrEmpty()) emptyList() else {
    this@splitStringToListByDivider.split("|")
}

/**
 * Returns null for an empty string or text that isn't a JSON object.
 */
fun String.toMap() = if (TextUtils.isEmpty(this)) null else try {
    AdCmnUtils.jsonObject2Map(JSONObject(this))
} catch (e: JSONException) {
    CmnLogUtils.w("CommonUtils", "", e)
    null
}
