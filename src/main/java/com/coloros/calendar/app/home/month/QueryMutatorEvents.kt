package com.coloros.calendar.app.home.month

import app.calendar.util.CalendarTime2
import kotlin.jvm.internal.Ref

@Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "UNCHECKED_CAST")
suspend fun queryMutatorEvents(helper: MonthEventHelper, time: CalendarTime2, utcTime: CalendarTime2, queryMutators: Boolean, result: Ref.ObjectRef<MonthEventHelper.EventBuckets>): Boolean? {
    // Returns null before touching result when the query yields nothing, so the merged buckets
    // stay as they were.
    val buckets = MonthEventHelper.queryEventBuckets(
        helper,
        MonthEventHelper.toMillis(helper, time),
        MonthEventHelper.toMillis(helper, utcTime),
        queryMutators
    ) ?: return null
    // result.element must already hold buckets; a null element throws here.
    val eventBuckets = result.element!!
    val allDayList = eventBuckets.getAllDayEvents
    allDayList.addAll(buckets.getAllDayEvents)
    // Only the all-day list is re-sorted by begin time after the merge; the other lists keep
    // append order.
    if (allDayList.size > 1) {
        allDayList.sortWith(compareBy { it.mBegin })
    }
    eventBuckets.getOtherEvents.addAll(buckets.getOtherEvents)
    eventBuckets.getAnniversaryEvents.addAll(buckets.getAnniversaryEvents)
    eventBuckets.getBirthdayEvents.addAll(buckets.getBirthdayEvents)
    eventBuckets.getCountdownEvents.addAll(buckets.getCountdownEvents)
    eventBuckets.getTimedEvents.addAll(buckets.getTimedEvents)
    // The return value is whatever addAll on refresh times reports.
    return eventBuckets.getRefreshTimes.addAll(buckets.getRefreshTimes)
}
