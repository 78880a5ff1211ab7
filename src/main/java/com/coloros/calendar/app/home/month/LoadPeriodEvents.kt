/*
 * Loads the events between startTime and endTime, in the local time zone, into the caller's result
 * holder.
 */
package com.coloros.calendar.app.home.month

import com.android.calendar.oppo.agenda.event.EventInfo
import com.coloros.calendar.utils.CalendarUtils2
import java.time.ZoneId
import kotlin.jvm.internal.Ref

/**
 * 查询时间段事件
 *
 * @param startTime： 开始日期
 * @param endTime：结束日期
 */
internal fun MonthEventHelper.loadPeriodEvents(
    result: Ref.ObjectRef<ArrayList<EventInfo>>,//缓存事件
    startTime: Long,
    endTime: Long
) {
    // ZoneId.of throws if the returned ID is not a valid zone.
    val timeZoneId = ZoneId.of(CalendarUtils2.getLocalTimeZoneId(context, null))
    result.element = queryEventsByPeriod(startTime, endTime, timeZoneId)
}
