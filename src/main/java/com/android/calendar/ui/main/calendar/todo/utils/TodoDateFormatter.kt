package com.android.calendar.ui.main.calendar.todo.utils

import android.app.Application
import android.text.format.DateUtils
import com.android.calendar.ui.main.calendar.todo.TodoData
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.app.event.customrepeatrule.RepeatData
import com.coloros.calendar.utils.CalendarUtils2
import com.coloros.calendar.utils.ResourcesUtils
import com.oplus.calendar.R
import java.util.Calendar
import java.util.Formatter
import java.util.Locale

object TodoDateFormatter {
    /**
     * Compares only the YEAR field in the default time zone, so Dec 31 of last year is false even
     * if it was one minute ago.
     */
    fun isThisYear(time: Long): Boolean {
        val currDelTime = Calendar.getInstance()
        currDelTime.timeInMillis = time
        val currYear = Calendar.getInstance()
        return currDelTime[Calendar.YEAR] == currYear[Calendar.YEAR]
    }

    /**
     * Needs day, month and year to all match, because the day of month alone repeats every month.
     */
    fun isToday(time: Long): Boolean {
        val currDelTime = Calendar.getInstance()
        currDelTime.timeInMillis = time
        val currTime = Calendar.getInstance()
        return (currTime[Calendar.DAY_OF_MONTH] == currDelTime[Calendar.DAY_OF_MONTH]
                && currTime[Calendar.MONTH] == currDelTime[Calendar.MONTH]
                && currTime[Calendar.YEAR] == currDelTime[Calendar.YEAR])
    }

    // True when the time falls within [start of tomorrow, start of the day after tomorrow).
    fun isTomorrow(time: Long): Boolean {
        // Despite its name, this is truncated to today's midnight. One day added gives the start
        // bound and another the end bound: at 15:30 on the 10th, the range is 00:00 on the 11th up
        // to 00:00 on the 12th.
        val tomorrow = Calendar.getInstance()
        tomorrow[Calendar.HOUR_OF_DAY] = 0
        tomorrow[Calendar.MINUTE] = 0
        tomorrow[Calendar.SECOND] = 0
        tomorrow[Calendar.MILLISECOND] = 0
        val startTime: Calendar = tomorrow.clone() as Calendar
        startTime.add(Calendar.DAY_OF_MONTH, 1)
        val endTime = startTime.clone() as Calendar
        endTime.add(Calendar.DAY_OF_MONTH, 1)
        return time >= startTime.timeInMillis && time < endTime.timeInMillis
    }

    /**
     * A rule counts only when it is non-null and non-empty. It is parsed against the start time,
     * and its text follows the begin time after one space.
     */
    fun describeTodo(data: TodoData): String =
        if (null != data.rrule && data.rrule != "") {
            // A missing start time falls back to 0 before it is handed to RepeatData.
            val dtStart: Long = data.dtStart ?: 0
            val repeatData = RepeatData(dtStart, false)
            repeatData.analyzing(data.rrule)
            val repeat: String? = repeatData.getTaskRepeatTime(OPlusCalendarApplication.getApplicationInstance())
            formatBeginTime(data) + " " + repeat
        } else {
            formatBeginTime(data)
        }

    // Formats the begin time relative to today; the year is only shown for dates outside the current year.
    fun formatBeginTime(data: TodoData): String {
        val ctx: Application = OPlusCalendarApplication.getApplicationInstance()
        val timezone: String = CalendarUtils2.getLocalTimeZoneId(ctx, null)
        // The Formatter writes into this builder. Each call runs only one branch below, so the
        // builder is filled by at most one formatDateRange call.
        val sb = StringBuilder(50)
        val format = Formatter(sb, Locale.getDefault())
        var beginTime = data.begin
        // allDay equal to 1 gives date-only text; any other value also includes the clock time.
        return if (data.allDay == 1) {
            if (isToday(data.begin)) {
                ResourcesUtils.getString3(R.string.today)
            } else if (isTomorrow(data.begin)) {
                ResourcesUtils.getString3(R.string.tomorrow)
            } else if (!isThisYear(data.begin)) {
                // Passing begin as both ends of the range formats a single instant.
                DateUtils.formatDateRange(
                    ctx, format, beginTime, beginTime,
                    DateUtils.FORMAT_ABBREV_MONTH or DateUtils.FORMAT_NUMERIC_DATE or DateUtils.FORMAT_SHOW_YEAR, timezone
                ).toString()
            } else {
                DateUtils.formatDateRange(
                    ctx, format, beginTime, beginTime,
                    DateUtils.FORMAT_ABBREV_MONTH or DateUtils.FORMAT_NUMERIC_DATE or DateUtils.FORMAT_SHOW_DATE, timezone
                )
                    .toString()
            }
        } else {
            if (isToday(data.begin)) {
                // For today and tomorrow the label replaces the date, so only the time is
                // formatted after it.
                ResourcesUtils.getString3(R.string.today) + " " + DateUtils.formatDateRange(
                    ctx,
                    format,
                    beginTime,
                    beginTime,
                    DateUtils.FORMAT_SHOW_TIME,
                    timezone
                )
            } else if (isTomorrow(data.begin)) {
                ResourcesUtils.getString3(R.string.tomorrow) + " " + DateUtils.formatDateRange(
                    ctx,
                    format,
                    beginTime,
                    beginTime,
                    DateUtils.FORMAT_SHOW_TIME,
                    timezone
                )
            } else if (!isThisYear(data.begin)) {
                // The year flag is added only outside the current year, so dates in this year stay
                // shorter.
                DateUtils.formatDateRange(
                    ctx, format, beginTime, beginTime, DateUtils.FORMAT_ABBREV_MONTH or DateUtils.FORMAT_NUMERIC_DATE or
                            DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_SHOW_TIME, timezone
                ).toString()
            } else {
                DateUtils.formatDateRange(
                    ctx, format, beginTime, beginTime, DateUtils.FORMAT_ABBREV_MONTH or DateUtils.FORMAT_NUMERIC_DATE or
                            DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME, timezone
                ).toString()
            }
        }
    }
}
