/*
 * Stand-in for the trace SDK's log sink (com.oplus.utrace.sdk.internal): traces are written only
 * where Logs has a forwarding logger and is switched on; nothing is uploaded.
 */
package com.oplus.utrace.sdk.internal

import com.oplus.utrace.utils.Logs

object LogSink {

    fun isAvailable(): Boolean = Logs.getLogger() != null

    fun isEnabled(): Boolean = Logs.isEnabled()
}
