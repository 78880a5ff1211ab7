package com.coloros.calendar.foundation.lunarcalendarlib

import android.text.format.Time
import java.util.Calendar
import java.util.TimeZone

/**
 * Day boundaries of instants. A day start is the millis of that day's midnight in the given zone
 * (the default zone when none is given).
 */
object DayNumberUtils {

    @JvmStatic
    fun getDayStart(millis: Long, timeZone: TimeZone?): Long {
        val calendar = Calendar.getInstance(timeZone ?: TimeZone.getDefault())
        calendar.timeInMillis = millis
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.timeInMillis
    }

    @JvmStatic
    fun toDayNumber(millis: Long, timeZone: TimeZone?): Long = getDayStart(millis, timeZone)

    @JvmStatic
    fun getZeroTimeOfDay(millis: Long, timeZone: TimeZone?): Long = getDayStart(millis, timeZone)

    @JvmStatic
    fun getLocalDayStart(millis: Long): Long = getDayStart(millis, null)

    @JvmStatic
    fun getStartOfDayMillis(millis: Long): Long = getDayStart(millis, null)

    /** The Julian day of an instant in the default zone, as android.text.format.Time counts it. */
    @JvmStatic
    fun getJulianDay(millis: Long): Int {
        val offsetSeconds = TimeZone.getDefault().getOffset(millis) / 1000L
        return Time.getJulianDay(millis, offsetSeconds)
    }

    @JvmStatic
    fun isLeapYear(year: Int): Boolean = (year % 4 == 0 && year % 100 != 0) || year % 400 == 0
}
