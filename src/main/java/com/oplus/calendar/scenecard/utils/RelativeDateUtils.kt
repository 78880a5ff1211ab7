/*
 * Turns a timestamp into a label relative to the current day. Times before yesterday, or from the
 * day after tomorrow on, get a formatted date. Times in between get a yesterday/today/tomorrow
 * string, optionally followed by the time. Day boundaries come from getDateAtHour, which computes
 * midnight-based instants in the zone returned by getTimeZoneId. Year visibility comes from
 * isSameYear, which compares the year against the current calendar.
 */
package com.oplus.calendar.scenecard.utils

import android.content.Context
import com.android.calendar.todo.CalendarTimeUtils
import res.StringRes
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

object RelativeDateUtils {

    @JvmStatic
    fun getDateAtHour(hourOfDay: Int): Date {
        // The calendar starts at the current moment. Setting HOUR_OF_DAY outside 0..23 rolls the
        // day leniently. For example, at 15:30 on day D, 24 gives D+1 00:00:00.000, -24 gives D-1
        // 00:00, and 48 gives D+2 00:00.
        val calendar = Calendar.getInstance(TimeZone.getTimeZone(getTimeZoneId()))
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        calendar[Calendar.HOUR_OF_DAY] = hourOfDay
        return calendar.time
    }

    /**
     * Get simplified relative time.
     * @param shortenTimeFormat Determine the simplest form of time
     */
    @JvmStatic
    fun getRelativeDateText(context: Context, time: Long, shortenTimeFormat: Boolean): String {
        val timeZone = getTimeZoneId()
        val yesterday = getDateAtHour(-24).time
        val today = getDateAtHour(0).time
        val tomorrow = getDateAtHour(24).time
        val afterTomorrow = getDateAtHour(48).time
        val targetDate = CalendarTimeUtils.createCalendar(context, time)
        // Branches are tested in order, and each upper bound is exclusive. A time exactly at
        // today's midnight fails time < today and so falls into the today branch.
        val scheduleLabel = when {

            time < yesterday -> {
                val showYear = !isSameYear(context, targetDate)
                // For dates further back than yesterday, shortenTimeFormat chooses the date-only
                // format; otherwise the time is added.
                if (shortenTimeFormat) {
                    DateAndTimeUtils.formatDateFull(context, time, true, showYear, timeZone)
                } else {
                    DateAndTimeUtils.formatDateMedium(context, time, true, showYear, timeZone)
                }
            }

            time < today -> {
                val showYear = !isSameYear(context, targetDate)
                if (shortenTimeFormat) {
                    context.getString(StringRes.yesterday)
                } else {
                    // The time part comes from formatDateShort with numeric style and is passed
                    // into the localized yesterday template.
                    context.getString(StringRes.scene_category_yesterday, DateAndTimeUtils.formatDateShort(context, time, true, showYear, timeZone))
                }
            }

            time < tomorrow -> {
                val showYear = !isSameYear(context, targetDate)
                if (shortenTimeFormat) {
                    context.getString(StringRes.today)
                } else {
                    context.getString(StringRes.scene_category_today, DateAndTimeUtils.formatDateShort(context, time, true, showYear, timeZone))
                }
            }

            time < afterTomorrow -> {
                val showYear = !isSameYear(context, targetDate)
                if (shortenTimeFormat) {
                    context.getString(StringRes.tomorrow)
                } else {
                    context.getString(StringRes.scene_category_tomorrow, DateAndTimeUtils.formatDateShort(context, time, true, showYear, timeZone))
                }
            }

            else -> {
                // This covers the day after tomorrow and later, from afterTomorrow's midnight
                // onward.
                val showYear = !isSameYear(context, targetDate)
                if (shortenTimeFormat) {
                    DateAndTimeUtils.formatDateFull(context, time, true, showYear, timeZone)
                } else {
                    DateAndTimeUtils.formatDateMedium(context, time, true, showYear, timeZone)
                }
            }
        }
        return scheduleLabel
    }

    @JvmStatic
    fun isSameYear(context: Context?, calendar: Calendar): Boolean {
        val currentDate: Calendar = CalendarTimeUtils.createCalendar(context)
        // Only the YEAR fields are compared. A target on Jan 1 seen on Dec 31 of the year before
        // differs, so showYear becomes true even though the two days are adjacent.
        return calendar[Calendar.YEAR] == currentDate[Calendar.YEAR]
    }
}
