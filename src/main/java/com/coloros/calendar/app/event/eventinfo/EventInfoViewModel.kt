package com.coloros.calendar.app.event.eventinfo

import android.app.Application
import com.coloros.calendar.app.attendee.BaseAttendeeViewModel
import repository.CalendarRepository

open class EventInfoViewModel(application: Application, model: CalendarRepository) :
    BaseAttendeeViewModel<CalendarRepository>(application, model)
