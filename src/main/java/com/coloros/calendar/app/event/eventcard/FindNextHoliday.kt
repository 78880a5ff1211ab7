/*
 * Returns the first holiday instance, in query order, that is later than the given model and not
 * earlier than now, or null.
 */
package com.coloros.calendar.app.event.eventcard

import app.eventcard.model.CovertDataModel
import java.util.Calendar

suspend fun findNextHoliday(
    covertDataModel: CovertDataModel,
    nowCalendar: Calendar
): CovertDataModel? {
    val cardTypes = arrayOf(CardType.HOLIDAYS)
    return CardCountDownHelper.queryInstanceByYear(*cardTypes)
        .find { it.dateTime > covertDataModel.dateTime && it.dateTime >= nowCalendar.timeInMillis }
}
