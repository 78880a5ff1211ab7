/*
 * Gets two maps from mapCalendarEventIds, one with the flag true and one with false, stores them
 * under "local" and "native", and sends them to DataReport in a single call.
 */
package com.coloros.calendar.app.home.month

import com.coloros.calendar.foundation.tracelib.DataReport

internal fun MonthEventHelper.reportDB() {
    try {
        val dbStatMap = mapCalendarEventIds(true)
        val dbStatMapNative = mapCalendarEventIds(false)
        val dbReportMap = HashMap<String, HashMap<Long, List<Long>>>()
        if (dbStatMap.isNotEmpty()) {
            dbReportMap["local"] = dbStatMap
        }
        if (dbStatMapNative.isNotEmpty()) {
            dbReportMap["native"] = dbStatMapNative
        }
        // Empty maps are left out, so when both are empty nothing is reported; any Throwable below
        // is swallowed, so the caller never sees an error from reporting.
        if (dbReportMap.isNotEmpty()) {
            DataReport.reportQueryEventDbData(dbReportMap)
        }
    } catch (e: Throwable) {
    }
}
