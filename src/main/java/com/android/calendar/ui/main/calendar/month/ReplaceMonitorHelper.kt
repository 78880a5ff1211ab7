/*
 * Substitutes the OAID and user-agent placeholders of a monitor URL on the IO dispatcher and
 * returns the result through a callback on the main dispatcher.
 */
package com.android.calendar.ui.main.calendar.month

import com.coloros.calendar.app.app.OPlusCalendarApplication
import deviceid.OuidUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 如果整个操作都失败，直接返回原始上报链接，尽量保证链接是可用的
 */
object ReplaceMonitorHelper {
    @JvmStatic
    fun replaceMonitor(scope: CoroutineScope, monitorUrl: String, resultCallBack:(url: String)->Unit) {
        // Only a failure to launch reaches onFailure, which calls back at once with the original
        // URL.
        runCatching {
            scope.launch(Dispatchers.IO) {
                // Any failure while reading the agent or the OAID yields the original URL.
                val resultMonitorUrl = runCatching {
                    val userAgent = System.getProperty("http.agent") ?: ""
                    val oaid: String = OuidUtils.getOuid(OPlusCalendarApplication.getApplicationInstance())
                    monitorUrl.replace("__OAID__", oaid).replace("\$ua\$", userAgent)
                }.getOrDefault(monitorUrl)
                withContext(Dispatchers.Main) {
                    resultCallBack(resultMonitorUrl)
                }
            }
        }.onFailure {
            resultCallBack(monitorUrl)
        }
    }
}
