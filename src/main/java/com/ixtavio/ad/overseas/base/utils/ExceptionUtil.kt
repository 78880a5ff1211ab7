/*
 * Turns a possibly null Throwable into its full stack-trace text, or empty for null.
 */
package com.ixtavio.ad.overseas.base.utils

import kotlin.jvm.JvmStatic

object ExceptionUtil {

    /**
     * 返回异常的所有堆栈信息(包含所有cause)
     */
    @JvmStatic
    fun stackTraceToString(t: Throwable?): String {
        return t?.stackTraceToString() ?: ""
    }
}
