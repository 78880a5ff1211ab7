package com.oplus.calendar.scenecard.utils

import android.content.Context
import calendar.settings.CalendarPreferences
import java.util.Calendar

object DateUtil {

    /**
     * Whether today, in the calendar's time zone, is the first day of the week that the user set
     * (weekStart + 1 is the Calendar.DAY_OF_WEEK value, as checkLastWeekDone reads it).
     */
    @JvmStatic
    fun isFirstOfWeek(context: Context): Boolean =
        context.getCalendar().get(Calendar.DAY_OF_WEEK) == CalendarPreferences.getInstance().weekStart.toInt() + 1
}
