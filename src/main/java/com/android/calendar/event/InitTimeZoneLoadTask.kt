/*
 * Loads timezone cities on the calling dispatcher, then hands them to fillTimeZoneList.
 */
package com.android.calendar.event

import timezone.TimeZoneInfo
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

suspend fun initTimeZoneLoadTask(
    timezoneAdapter: TimeZoneInfo,
    viewModel: CreateEventViewModel,
    timeZoneTag: Ref.BooleanRef,
    isRestore: Boolean
) {
    val timezones = timezoneAdapter.loadTimezones()
    // Fill the timezone list on the main thread
    withContext(Dispatchers.Main) {
        // The caller's timeZoneTag is passed through, so a match already found stays fixed.
        fillTimeZoneList(timezones, viewModel, timeZoneTag, timezoneAdapter, isRestore)
    }
}
