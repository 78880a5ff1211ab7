/*
 * Loads the event for the current instance by casting model to CalendarRepository and querying by
 * event id with both profile flags.
 */
package com.coloros.calendar.app.event.eventinfo

import com.coloros.calendar.foundation.databasedaolib.entities.EventEntity
import repository.CalendarRepository

internal fun EventInfoViewModel.loadEventEntity(): EventEntity? {
    val calendarRepository = model as CalendarRepository
    return calendarRepository.queryEvent(isLocalCalendar, eventInstance.eventId.toLong(), eventInstance.isPersonalProfileData)
}
