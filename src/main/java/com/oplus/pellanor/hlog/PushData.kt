/*
 * Holds one push's business, trace id, time window, Wi-Fi flag, package and extras, plus a
 * settable reporter.
 */
package com.oplus.pellanor.hlog

data class PushData(
    val business: String = "",
    val traceId: Long = 0L,
    val beginTime: Long = 0L,
    val endTime: Long = 0L,
    val useWifi: Boolean = false,
    val tracePkg: String = "",
    val extras: Map<String, Any> = mapOf(),
) {
    var reporter: IHLogReporter? = null
    companion object
}
