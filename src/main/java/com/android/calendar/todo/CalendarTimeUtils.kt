/*
 * Builds calendars in the local time zone from CalendarUtils2.getLocalTimeZoneId and converts
 * millisecond values between real instants and a shifted form whose UTC reading equals local
 * wall-clock time. getMidnightMillis and getStartOfDayMillis produce shifted local midnights, and
 * applyZoneOffset removes such a shift. isSameDay and isNextDay compare a calendar's date with
 * today by Julian day number, reading shifted values in UTC_ZONE.
 */
package com.android.calendar.todo

import android.content.Context
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.utils.CalendarUtils2
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.temporal.JulianFields
import java.util.Calendar
import java.util.TimeZone

object CalendarTimeUtils {

    /**
     * The local offset at timeInMillis is subtracted only when convertLocal is true; in UTC+8 that
     * removes 28,800,000 ms.
     */
    fun applyZoneOffset(context: Context?, convertLocal: Boolean, timeInMillis: Long): Long {
        val offset = TimeZone.getTimeZone(CalendarUtils2.getLocalTimeZoneId(context, null)).getOffset(timeInMillis)
        if (convertLocal) {
            return timeInMillis - offset
        }

        return timeInMillis
    }


    /**
     * With convertLocal false the millis come back unchanged. Otherwise, in UTC+8 midnight of the
     * 2nd is 16:00 UTC on the 1st, and adding the 8-hour offset gives 00:00 UTC on the 2nd.
     */
    fun getStartOfDayMillis(convertLocal: Boolean, calendar: Calendar): Long {
        var timeInMillis: Long = calendar.timeInMillis
        val timeZone: TimeZone = calendar.timeZone
        if (convertLocal) {
            // Start of the day in the calendar's time zone
            val cal1: Calendar = Calendar.getInstance(timeZone)
            cal1.timeInMillis = calendar.timeInMillis
            cal1[Calendar.HOUR_OF_DAY] = 0
            cal1[Calendar.MINUTE] = 0
            cal1[Calendar.SECOND] = 0
            cal1[Calendar.MILLISECOND] = 0

            // Convert it back to UTC
            timeInMillis = cal1.timeInMillis + cal1.timeZone.getOffset(cal1.timeInMillis)
        }

        return timeInMillis
    }

    /**
     * A null millis keeps the current time. Hours and minutes stay, and only seconds and
     * milliseconds are cleared.
     */
    fun createCalendar(context: Context?, millis: Long? = null): Calendar {
        val timezone = CalendarUtils2.getLocalTimeZoneId(context, null)
        val calendar = Calendar.getInstance(TimeZone.getTimeZone(timezone))
        if (millis != null) {
            calendar.timeInMillis = millis
        }
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        return calendar
    }

    fun getMidnightMillis(calendar: Calendar): Long {
        // Working on a clone leaves the caller's calendar at its own time of day.
        val cal = calendar.clone() as Calendar
        cal[Calendar.HOUR_OF_DAY] = 0
        cal[Calendar.MINUTE] = 0
        cal[Calendar.SECOND] = 0
        cal[Calendar.MILLISECOND] = 0
        return cal.timeInMillis + cal.timeZone.getOffset(cal.timeInMillis)
    }

    /**
     * Without millis, the current time is rounded up to a half hour: 10:00 and 10:30 give 10:30,
     * 10:31 gives 11:00, and 23:45 rolls to 00:00 of the next day. With millis, only seconds and
     * milliseconds are cleared.
     */
    fun getNextHalfHourCalendar(millis: Long?) : Calendar {
        if (millis == null) {
            val currDate = createCalendar(OPlusCalendarApplication.getApplicationInstance())
            if (currDate[Calendar.MINUTE] > 30) {
                currDate.add(Calendar.HOUR_OF_DAY, 1)
                currDate[Calendar.MINUTE] = 0
            } else {
                currDate[Calendar.MINUTE] = 30
            }
            return currDate
        } else {
            return createCalendar(OPlusCalendarApplication.getApplicationInstance(), millis)
        }
    }

    fun isSameYear(context: Context?, calendar: Calendar): Boolean {
        val current = createCalendar(context)
        return calendar[Calendar.YEAR] == current[Calendar.YEAR]
    }



    fun isSameDay(context: Context?, c: Calendar, millis: Boolean) : Boolean {
        val tz = TimeZone.getTimeZone(CalendarUtils2.getLocalTimeZoneId(context, null))
        val now = LocalDateTime.ofInstant(Instant.ofEpochMilli(System.currentTimeMillis()), tz.toZoneId())
        // Julian day numbers stay continuous across month and year ends, so 31 December and 1
        // January differ by exactly 1 in isNextDay.
        val day0 = now.getLong(JulianFields.JULIAN_DAY).toInt()
        // With millis true, the local date is recovered by reading the shifted midnight in UTC.
        // Otherwise the instant is read in the calendar's own zone, which may differ from the
        // local zone used for today.
        return if (millis) {
            val meridiemAMTime = LocalDateTime.ofInstant(
                Instant.ofEpochMilli(getMidnightMillis(c)),
                UTC_ZONE
            )
            val day1 = meridiemAMTime.getLong(JulianFields.JULIAN_DAY).toInt()
            day0 == day1
        } else {
            val meridiemPMTime = LocalDateTime.ofInstant(
                Instant.ofEpochMilli(c.timeInMillis),
                c.timeZone.toZoneId()
            )
            val day1 = meridiemPMTime.getLong(JulianFields.JULIAN_DAY).toInt()
            day0 == day1
        }
    }

    fun isNextDay(context: Context?, c: Calendar, millis: Boolean) : Boolean {
        val tz = TimeZone.getTimeZone(CalendarUtils2.getLocalTimeZoneId(context, null))
        val now = LocalDateTime.ofInstant(Instant.ofEpochMilli(System.currentTimeMillis()), tz.toZoneId())
        val day0 = now.getLong(JulianFields.JULIAN_DAY).toInt()
        return if (millis) {
            val meridiemAMTime = LocalDateTime.ofInstant(
                Instant.ofEpochMilli(getMidnightMillis(c)),
                UTC_ZONE
            )
            val day1 = meridiemAMTime.getLong(JulianFields.JULIAN_DAY).toInt()
            (day1 - day0 == 1)
        } else {
            val meridiemPMTime = LocalDateTime.ofInstant(
                Instant.ofEpochMilli(c.timeInMillis),
                c.timeZone.toZoneId()
            )
            val day1 = meridiemPMTime.getLong(JulianFields.JULIAN_DAY).toInt()
            (day1 - day0 == 1)
        }
    }


    val UTC_ZONE: ZoneId = ZoneId.of("UTC")

}
