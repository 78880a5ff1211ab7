/*
 * Adds a lookup to CreateEventViewModel that queries the countdown card database for the entity
 * keyed by mEditEventModel.id, returning null when nothing matches.
 */
package com.android.calendar.event

import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.app.event.eventcard.dao.CardCountdownDatabase
import app.countdown.EventCountDownEntity

fun CreateEventViewModel.loadCountDownEntity(): EventCountDownEntity? {
    val context = OPlusCalendarApplication.getApplication()
    return CardCountdownDatabase.getInstance(context).cardCountdownDao().queryByEventId(mEditEventModel.id)
}
