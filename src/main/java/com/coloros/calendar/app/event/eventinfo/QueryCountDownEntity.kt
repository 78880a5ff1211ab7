/*
 * Looks up the first countdown card stored for an event, matching its id and the card index.
 */
package com.coloros.calendar.app.event.eventinfo

import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.app.event.eventcard.dao.CardCountdownDatabase
import app.countdown.CardCountDownEntity

internal fun EventInfoViewModel.queryCountDownEntity(eventId: Long): CardCountDownEntity? {
    // Any failure converting cardIndex falls back to index 0.
    val index = try {
        cardIndex.toInt()
    } catch (e: Throwable) {
        0
    }
    val countDownList = CardCountdownDatabase.getInstance(OPlusCalendarApplication.getApplication())
        .cardDao().queryByDateTimeAndType(eventId, index)

    // A null result and an empty result both give null.
    if (countDownList.isNullOrEmpty()) {
        return null
    }

    return countDownList.firstOrNull()
}
