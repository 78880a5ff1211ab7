package com.coloros.calendar.utils

import android.text.format.DateUtils
import app.calendar.util.CalendarTime2
import app.gemini.getMaxZonedDateTime
import app.gemini.getMinZonedDateTime
import com.coloros.calendar.app.app.CustomBaseApplication
import com.oplus.calendar.R
import java.util.Formatter
import java.util.Locale

/**
 * Day and time texts of a [CalendarTime2], read in the time's own zone: "Today", "Tomorrow" and
 * "Yesterday" for the days next to now, else the weekday.
 */
object TimeTextUtils {

    private const val ONE_DAY = 1
    private const val ONE_WEEK = 7

    /** The day tag: today, tomorrow, yesterday, else the full weekday name. */
    @JvmStatic
    fun getDayTag(time: CalendarTime2): String {
        return dayText(time, DateUtils.FORMAT_SHOW_WEEKDAY)
    }


    /** The day tag with an abbreviated weekday, for the month page's narrow date line. */
    @JvmStatic
    fun formatShortDate(time: CalendarTime2): String {
        return dayText(time, DateUtils.FORMAT_SHOW_WEEKDAY or DateUtils.FORMAT_ABBREV_WEEKDAY)
    }


    /** The zone's offset at [time] (its daylight time included), e.g. "GMT+8" or "GMT+5:30". */
    @JvmStatic
    fun getTimeZoneText(time: CalendarTime2): String {
        val minutes = Math.abs(time.gmtoff) / 60
        val sign = if (time.gmtoff < 0) "-" else "+"
        val hours = "GMT$sign${minutes / 60}"
        return if (minutes % 60 == 0L) hours else String.format(Locale.ROOT, "%s:%02d", hours, minutes % 60)
    }

    @JvmStatic
    fun getJulianDay(time: CalendarTime2): Int {
        return time.julianDay
    }

    @JvmStatic
    fun nextDay(time: CalendarTime2): CalendarTime2 = shiftDays(time, ONE_DAY)

    @JvmStatic
    fun previousDay(time: CalendarTime2): CalendarTime2 = shiftDays(time, -ONE_DAY)

    @JvmStatic
    fun nextWeek(time: CalendarTime2): CalendarTime2 = shiftDays(time, ONE_WEEK)

    @JvmStatic
    fun previousWeek(time: CalendarTime2): CalendarTime2 = shiftDays(time, -ONE_WEEK)

    /** True outside the years that the calendar offers: before 1902 or after MAX_YEAR. */
    @JvmStatic
    fun isIllegalTime(millis: Long): Boolean {
        return millis < getMinZonedDateTime().toInstant().toEpochMilli()
                || millis >= getMaxZonedDateTime().toInstant().toEpochMilli()
    }

    /** A copy of [time] moved by [days]; the given time stays as it is. */
    private fun shiftDays(time: CalendarTime2, days: Int): CalendarTime2 {
        val shifted = CalendarTime2(time)
        shifted.monthDay += days
        shifted.normalize(true)
        return shifted
    }

    private fun dayText(time: CalendarTime2, weekdayFlags: Int): String {
        val context = CustomBaseApplication.getApplication()
        val now = CalendarTime2(time.timezone)
        now.setToNow()
        return when (time.julianDay - now.julianDay) {
            0 -> context.getString(R.string.today)
            ONE_DAY -> context.getString(R.string.tomorrow)
            -ONE_DAY -> context.getString(R.string.yesterday)
            else -> {
                val millis = time.toMillis(true)
                DateUtils.formatDateRange(
                    context, Formatter(StringBuilder(50), Locale.getDefault()),
                    millis, millis, weekdayFlags, time.timezone
                ).toString()
            }
        }
    }
}
