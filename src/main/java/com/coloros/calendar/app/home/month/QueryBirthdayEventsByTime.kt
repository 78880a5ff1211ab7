/*
 * Runs the month event query for the local and UTC times on the IO dispatcher. When cross-profile
 * access is allowed, it adds the results of a second query. It then reports the events and refresh
 * times on the main thread. A Ref carries the buckets between the two contexts.
 */
package com.coloros.calendar.app.home.month

import app.util.CrossProfileUtils
import app.calendar.util.CalendarTime2
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

/**
 * 在后台查询事件（允许时合并生日事件），再在主线程回调结果
 */
internal suspend fun MonthEventHelper.queryBirthdayEventsByTime(
    time: CalendarTime2,
    utcTime: CalendarTime2,
    queryListener: MonthEventHelper.QueryListener,
) {
    val ref = Ref.ObjectRef<MonthEventHelper.EventBuckets>()

    withContext(Dispatchers.IO) {
        ref.element = doAllQuery(buildQuerySpec(time), buildQuerySpec(utcTime))

        if (CrossProfileUtils.isCrossProfileAllowed(context)) {
            // Cross-profile events are appended to the same list, so the listener gets one merged
            // list.
            buildQueryResult(buildQuerySpec(time), buildQuerySpec(utcTime))?.let { ref.element.events().addAll(it.events()) }
        }
    }

    withContext(Dispatchers.Main) {
        // The callback is skipped if the coroutine was cancelled in the meantime.
        if (isActive) {
            queryListener.onSuccess(ref.element.events(), ref.element.refreshTimes(), null)
        }
    }
}
