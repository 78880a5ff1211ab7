/*
 * Loads the instance for the current event id and begin time in the given time zone. It casts
 * model to CalendarRepository, so any other model type throws ClassCastException.
 */
package com.coloros.calendar.app.event.eventinfo

import com.coloros.calendar.foundation.databasedaolib.entities.InstanceEntity
import repository.CalendarRepository

internal fun EventInfoViewModel.loadInstance(timeZone: String): InstanceEntity? {
    val calendarRepository = model as CalendarRepository
    return calendarRepository.queryInstance(isLocalCalendar, eventInstance.eventId.toLong(), eventInstance.begin.toLong(), timeZone, eventInstance.isPersonalProfileData)
}
