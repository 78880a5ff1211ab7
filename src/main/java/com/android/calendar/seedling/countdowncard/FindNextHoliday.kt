/*
 * Searches this year's holiday instances for the first one dated at or after both the given event
 * and the current time. It returns null when none qualifies.
 */
package com.android.calendar.seedling.countdowncard

import com.coloros.calendar.app.event.eventcard.CardCountDownHelper
import com.coloros.calendar.app.event.eventcard.CardType
import java.util.Calendar
import app.eventcard.model.CovertDataModel

/**
 * 查找日期不早于给定事件且不早于当前时间的第一个节假日
 */
suspend fun findNextHoliday(event: CovertDataModel, nowCalendar: Calendar): CovertDataModel? {
    val instances = CardCountDownHelper.queryInstanceByYear(CardType.HOLIDAYS)
    val nowDate = nowCalendar.timeInMillis
    // find returns the first match in the order the query produced. The full time of day in
    // nowCalendar counts here, not just its date.
    return instances.find { it.dateTime >= event.dateTime && it.dateTime >= nowDate }
}
