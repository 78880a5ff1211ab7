package com.oplus.calendar.scenecard.utils

import android.content.Context
import com.coloros.calendar.utils.CalendarUtils2
import java.util.Calendar
import java.util.TimeZone

/**
 * Now, in the time zone that the calendar shows (the home time zone when the user set one).
 */
fun Context.getCalendar(): Calendar =
    Calendar.getInstance(TimeZone.getTimeZone(CalendarUtils2.getLocalTimeZoneId(this, null)))
