/*
 * Receives the failed report addresses, or null, after monitoring reports finish.
 */
package com.ixtavio.ad.overseas.base.utils

/**
 * 上报失败后的错误地址
 */
interface IReportErrorCallback {
    fun onReportErrorCallback(errorLinks: List<String>?)
}
