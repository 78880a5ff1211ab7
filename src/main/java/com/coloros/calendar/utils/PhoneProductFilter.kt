/*
 * Reads a system feature property as the device's project code and reports whether that code is in
 * a fixed list. A failed read is logged and treated as an empty code, which matches none of them.
 */
package com.coloros.calendar.utils

import app.util.OplusCompatUtils
import log.Logger2
import kotlin.jvm.JvmStatic

object PhoneProductFilter {
    private const val TAG = "PhoneProductFilter"
    /* 需要特殊处理的项目代号 */
    private val projectCodes = arrayOf("21029","21027")

    @JvmStatic
    fun getProjectCodeName(): String {
        // The property is read again on every call; nothing is cached.
        return runCatching {
            OplusCompatUtils.getFeaturePropertyWithDefault("ro.separate.soft", "")
        }.onFailure {
            Logger2.e(TAG, "getProjectCodeName err : ${it.message}")
        }.getOrDefault("")
    }

    @JvmStatic
    fun isFilteredProduct(): Boolean {
        val currentProjectCode = getProjectCodeName()
        Logger2.d(TAG, "currentProjectCode:$currentProjectCode")
        // Exact string match only, so a code with extra characters is not filtered.
        if (projectCodes.contains(currentProjectCode)) {
            return true
        }
        return false
    }
}
