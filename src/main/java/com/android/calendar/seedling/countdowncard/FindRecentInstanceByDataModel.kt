/*
 * Looks up the next occurrence of a calendar event, given as a CovertDataModel, through the
 * helper's calendarProviderDao. Countdown events are read as the event row itself. Every other
 * type is read as the earliest instance between today's date and maxCalendar, and the result is
 * converted back into a CovertDataModel. The result is null when nothing is found.
 */
package com.android.calendar.seedling.countdowncard

import com.coloros.calendar.app.event.eventcard.CardType
import java.util.Calendar
import app.eventcard.model.CovertDataModel

/**
 * tag 1.根据已有的日历中生日，纪念日，倒数日或者节假日进行处理
 * 更具数据表格查询 生日，纪念日，倒数日或者节假日
 */
fun CountdownCardHelper.findRecentInstanceById(
    cardType: CardType,
    event: CovertDataModel
): CovertDataModel? {

    // Countdown cards use the event itself, with no instance window.
    if (cardType == CardType.COUNTDOWN) {
        return calendarProviderDao.queryEvent(
            event.isLocal,
            event.id
        )?.let {
            CovertDataModel.createFromEvent(it, event.isLocal)
        }
    }

    // Truncates to local midnight today.
    val now = Calendar.getInstance()
    now.set(Calendar.HOUR_OF_DAY, 0)
    now.set(Calendar.MINUTE, 0)
    now.set(Calendar.SECOND, 0)
    now.set(Calendar.MILLISECOND, 0)

    // Adding the zone offset moves local midnight to midnight UTC of the same date, to match the
    // "UTC" query zone. For example, at UTC+8 the local midnight is 16:00 UTC the day before, and
    // adding 8h gives 00:00 UTC today.
    val startTime = now.timeInMillis + now.timeZone.getOffset(now.timeInMillis)

    // Only the first instance returned in the window up to maxCalendar is used.
    return calendarProviderDao.queryInstances(
        event.isLocal,
        event.id,
        startTime,
        maxCalendar.timeInMillis,
        "UTC"
    )?.getOrNull(0)?.let {
        CovertDataModel.createFromInstance(it, event.isCountDown)
    }
}
