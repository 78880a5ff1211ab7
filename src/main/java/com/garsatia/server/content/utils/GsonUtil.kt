package com.garsatia.server.content.utils

import com.google.gson.Gson
import log.Logger2 as ServiceLog

object GsonUtil {
    private val gson = Gson()

    /** The JSON read as [clazz], or null when it is empty or does not parse. */
    fun <T> fromJson(json: String?, clazz: Class<T>): T? {
        if (json.isNullOrEmpty()) return null
        return runCatching { gson.fromJson(json, clazz) }
            .onFailure { ServiceLog.warn("GsonUtil", "fromJson ${clazz.simpleName}: ${it.message}") }
            .getOrNull()
    }
}
