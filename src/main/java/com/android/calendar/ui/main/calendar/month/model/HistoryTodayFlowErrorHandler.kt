/*
 * Logs the error message with a loadHistoryTodayInfo prefix and emits nothing.
 */
package com.android.calendar.ui.main.calendar.month.model

import log.Logger2 as Logger

suspend fun `handleHistoryTodayError`(`e`: Throwable) {
    Logger.log("RecommendSubscribeModel", "loadHistoryTodayInfo, " + e.message)
}
