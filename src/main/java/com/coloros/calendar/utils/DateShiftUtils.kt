package com.coloros.calendar.utils

import android.text.format.Time
import app.calendar.util.CalendarTime2
import app.util.AppContextHolder
import com.oplus.calendar.R
import kotlin.math.abs

/**
 * Day counts between today and another day.
 */
object DateShiftUtils {

    /** "N days later", "today" or "N days ago" for the day of [time], in its zone; empty for none. */
    @JvmStatic
    fun getFromSelectDayNumberStr(time: CalendarTime2?): String {
        time ?: return ""
        val resources = AppContextHolder.getContext().resources
        @Suppress("DEPRECATION")
        val days = Time.getJulianDay(time.toMillis(true), time.gmtoff) -
            Time.getJulianDay(System.currentTimeMillis(), time.gmtoff)
        return when {
            days > 0 -> resources.getQuantityString(R.plurals._day_after_number, days, days)
            days == 0 -> resources.getString(R.string.today)
            else -> resources.getQuantityString(R.plurals._day_befor_number, abs(days), abs(days))
        }
    }
}
