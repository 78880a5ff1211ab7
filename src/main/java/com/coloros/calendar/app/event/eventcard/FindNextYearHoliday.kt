/*
 * Copies the given model and moves the copy's time to the next anniversary, counted on the lunar
 * calendar when isLunar is set.
 */
package com.coloros.calendar.app.event.eventcard

import app.eventcard.model.CovertDataModel

fun findNextYearHoliday(covertDataModel: CovertDataModel): CovertDataModel {
    val nextCountDownDateTime = CardCountDownHelper.nextAnniversaryMillis(
        covertDataModel.dateTime,
        covertDataModel.isLunar
    )
    return covertDataModel.clone().apply {
        dateTime = nextCountDownDateTime
    }
}
