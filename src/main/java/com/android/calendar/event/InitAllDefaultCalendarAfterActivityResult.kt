/*
 * Refreshes only the three special-purpose calendar fields; unlike initAllDefaultCalendar, it
 * leaves mGeneralDefaultCalendar untouched and runs no callback.
 */
package com.android.calendar.event

import com.coloros.calendar.foundation.databasedaolib.entities.CalendarEntity

/**
 * Reloads the birthday, anniversary and countdown calendars from the default calendar map.
 */
fun initAllDefaultCalendarAfterActivityResult(viewModel: CreateEventViewModel) {
    // A missing key sets the field to null, since each cast is to a nullable type.
    viewModel.mNewBirthdayCalendar = (viewModel.mDefaultCalendarMap["oplus_new_birthday_default_calendar"] as CalendarEntity?)
    viewModel.mAnniversaryCalendar = (viewModel.mDefaultCalendarMap["oplus_anniversary_default_calendar"] as CalendarEntity?)
    viewModel.mCountdownCalendar = (viewModel.mDefaultCalendarMap["oplus_countdown_default_calendar"] as CalendarEntity?)
}
