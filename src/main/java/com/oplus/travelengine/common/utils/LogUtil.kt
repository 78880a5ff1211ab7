/*
 * Writes debug-level lines to logcat, prefixing each tag with "TravelEngine.".
 */
package com.oplus.travelengine.common.utils

import android.util.Log

/**
 * 数据广播模块的日志
 */
object LogUtil {
    private const val PREFIX = "TravelEngine."

    @JvmStatic
    fun log(tag: String, message: String) {
        Log.d(PREFIX + tag, message)
    }
}
