package com.oplus.calendar.scenecard.utils

import app.util.AppContextHolder
import com.coloros.calendar.utils.CalendarUtils2

/**
 * The id of the time zone that the calendar shows (the home time zone when the user set one).
 */
fun getTimeZoneId(): String = CalendarUtils2.getLocalTimeZoneId(AppContextHolder.getAppContext(), null)
