/*
 * Small device and data helpers for the ad code: locale country and language, URL host, a random
 * id, a cached user agent and JSON-to-map conversion. Each failure is logged through CmnLogUtils
 * and turned into an empty string, null or a fallback instead of an exception.
 */
package com.ixtavio.ad.overseas.base.utils

import android.util.ArrayMap

import java.net.URL
import java.util.Locale
import java.util.UUID

import org.json.JSONException
import org.json.JSONObject

object AdCmnUtils {
    const val TAG = "CommonUtils"

    var userAgentDefault: String? = null

    fun getCountry(): String {
        val country = try {
            Locale.getDefault().country
        } catch (e: Exception) {
            CmnLogUtils.w(TAG, "", e)
            ""
        }
        CmnLogUtils.d(TAG, "getCountry=$country")
        return country
    }

    /**
     * 获取域名
     */
    fun getDomainName(linkUrl: String?): String {
        var domain = ""
        // A null, relative or malformed link throws here and is logged, so the result stays "".
        try {
            val url = URL(linkUrl)
            domain = url.host
        } catch (e: Exception) {
            CmnLogUtils.e(TAG, "", e)
        }
        return domain
    }

    fun getLanguage(): String {
        val language = try {
            Locale.getDefault().language
        } catch (e: Exception) {
            CmnLogUtils.w(TAG, "", e)
            ""
        }
        CmnLogUtils.d(TAG, "getLanguage=$language")
        return language
    }

    fun getUUID(): String {
        val uuid = try {
            UUID.randomUUID().toString()
        } catch (e: Exception) {
            // If UUID generation fails, the current time in milliseconds is used; unlike a UUID,
            // two calls in the same millisecond give the same value.
            val fallback = System.currentTimeMillis().toString() + ""
            CmnLogUtils.w(TAG, "", e)
            fallback
        }
        CmnLogUtils.d(TAG, "getUUID=$uuid")
        return uuid
    }

    fun getUserAgent(): String? {
        // Only a non-null agent is cached; if the property is null it is read again on each call.
        if (userAgentDefault != null) {
            return userAgentDefault
        }
        try {
            userAgentDefault = System.getProperty("http.agent")
        } catch (e: Exception) {
            CmnLogUtils.w(TAG, "", e)
        }
        CmnLogUtils.d(TAG, "getUserAgent=${userAgentDefault ?: "null"}")
        return userAgentDefault
    }

    /**
     * Returns null only for a null input; an empty object gives an empty map.
     */
    fun jsonObject2Map(jsonObject: JSONObject?): Map<String, String>? {
        if (jsonObject == null) {
            return null
        }
        val keys = jsonObject.keys()
        val result: MutableMap<String, String> = ArrayMap()
        while (keys.hasNext()) {
            val name = keys.next()
            // Keys holding JSON null are left out of the map rather than stored as a string.
            if (jsonObject.has(name) && !jsonObject.isNull(name)) {
                try {
                    // getString also turns non-string values into text, for example the number 5
                    // into "5" and a nested object into its JSON text.
                    val value: String = jsonObject.getString(name)
                    result[name] = value
                } catch (e: JSONException) {
                    CmnLogUtils.w(TAG, "", e)
                }
            }
        }
        return result
    }
}
