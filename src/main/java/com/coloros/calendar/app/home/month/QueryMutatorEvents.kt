/*
 * Runs a second bucket query for the same local and UTC times and appends each of its lists onto
 * the buckets already held in result.
 */
package com.coloros.calendar.app.home.month

import app.calendar.util.CalendarTime2
import kotlin.jvm.internal.Ref

@Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "UNCHECKED_CAST")
suspend fun queryMutatorEvents(helper: MonthEventHelper, time: CalendarTime2, utcTime: CalendarTime2, queryMutators: Boolean, result: Ref.ObjectRef<MonthEventHelper.EventBuckets>): Boolean? {
    // If this query yields null, result is left untouched and null is returned.
    val buckets = helper.buildQueryResult(
        helper.buildQuerySpec(time),
        helper.buildQuerySpec(utcTime),
        queryMutators
    ) ?: return null
    // Requires result to have been filled by the earlier time-range query.
    val eventBuckets = result.element!!
    val allDayList = eventBuckets.events()
    allDayList.addAll(buckets.events())
    // Only the merged event list is re-sorted by begin time; the other lists keep
    // append order.
    if (allDayList.size > 1) {
        allDayList.sortWith(compareBy { it.mBegin })
    }
    eventBuckets.allDayEvents().addAll(buckets.allDayEvents())
    eventBuckets.anniversaryEvents().addAll(buckets.anniversaryEvents())
    eventBuckets.birthdayEvents().addAll(buckets.birthdayEvents())
    eventBuckets.countdownEvents().addAll(buckets.countdownEvents())
    eventBuckets.timedEvents().addAll(buckets.timedEvents())
    // Returns addAll's boolean for refreshTimes; queryEventsByTimeBody ignores it.
    return eventBuckets.refreshTimes().addAll(buckets.refreshTimes())
}
