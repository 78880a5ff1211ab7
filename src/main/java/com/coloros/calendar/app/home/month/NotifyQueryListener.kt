/*
 * Hands a finished month query to the listener and then logs the ids of the delivered events. Both
 * steps run only while the coroutine is still active, so a cancelled query neither notifies nor
 * logs.
 */
package com.coloros.calendar.app.home.month

import com.oplus.todotaskability.entity.TaskInstanceEntity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import log.Logger2 as CalendarLog

fun CoroutineScope.notifyQueryListener(queryListener: MonthEventHelper.QueryListener, result: Ref.ObjectRef<MonthEventHelper.EventBuckets>, resTodoList: Ref.ObjectRef<MutableList<TaskInstanceEntity>>) {
    if (isActive) {
        // The result reference must already be filled; a null element throws here.
        val eventBuckets = result.element!!
        queryListener.onSuccess(
            eventBuckets.events(),
            eventBuckets.refreshTimes(),
            resTodoList.element
        )
        // The log reads {calendarId-id,...} with a trailing comma, e.g. {3-10,3-11,}.
        val logTemp = StringBuilder("{")
        val allDayEvents = eventBuckets.events()
        for (info in allDayEvents) {
            logTemp.append(info.mCalendarId)
            logTemp.append("-")
            logTemp.append(info.mId)
            logTemp.append(",")
        }
        logTemp.append("}")
        CalendarLog.info("MonthEventHelper", "queryEventsByTime, content: $logTemp")
    }
}
