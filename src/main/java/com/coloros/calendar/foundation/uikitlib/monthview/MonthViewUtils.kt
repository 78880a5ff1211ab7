/*
 * Provides calendar arithmetic and grid-cell builders for a month view. The arithmetic helpers
 * compute day distance from today, month lengths, blank cells before and after a month, and week
 * rows, and the blank-cell helpers reuse one another. Most helpers start from
 * MonthViewDelegate.createCalendar() and overwrite its date fields, while getWeekItems uses
 * WeekViewDelegate.defaultTimeZone instead. Each builder returns MonthItemEntity objects with a
 * 1-based month and localized day digits. It reads CalendarPreferences.instance.otherCalendarType
 * once per call, and when extraInfoSwitch is on, that value selects lunar, alternate lunar, Hebrew
 * or Islamic setup.
 */
package com.coloros.calendar.foundation.uikitlib.monthview

import android.content.Context
import android.text.TextUtils
import androidx.core.view.ViewCompat
import com.coloros.calendar.foundation.uikitlib.weekview.WeekViewDelegate
import format.LocalizedNumberFormatter
import calendar.settings.CalendarPreferences
import java.time.LocalDateTime
import java.time.temporal.JulianFields
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import kotlin.jvm.JvmStatic

/**
 * Day-based helpers below set fields on a new calendar from MonthViewDelegate.createCalendar().
 */
object MonthViewUtils {

    /**
     * Both instants are turned into local date-times in the target's zone and compared by Julian
     * day number, so the time of day is ignored: target 23:00 yesterday and now 01:00 today give
     * 1.
     */
    @JvmStatic
    fun getDaysFromToday(target: Calendar): Int {
        val toZoneId = target.timeZone.toZoneId()
        val startDate = java.time.LocalDateTime.ofInstant(target.toInstant(), toZoneId)
        val startDay = startDate.getLong(JulianFields.JULIAN_DAY).toInt()
        val nowDate = java.time.LocalDateTime.ofInstant(
            MonthViewDelegate.createCalendar().toInstant(), toZoneId
        )
        val nowDay = nowDate.getLong(JulianFields.JULIAN_DAY).toInt()
        // Positive when target falls on an earlier local day than today, negative when
        // later, 0 on the same day.
        return nowDay - startDay
    }

    @JvmStatic
    fun dpToPx(context: Context, dpValue: Float): Float {
        // The 0.5f is a rounding bias for callers that truncate, but the result stays a Float:
        // 10dp at density 2.0 returns 20.5.
        return dpValue * context.resources.displayMetrics.density + 0.5f
    }

    @JvmStatic
    fun getDaysInMonth(year: Int, month: Int): Int {
        // The month argument is 0-based like Calendar.MONTH.
        val calendar = MonthViewDelegate.createCalendar()
        calendar.set(Calendar.YEAR, year)
        calendar.set(Calendar.MONTH, month)
        // Day 1 must be set before the maximum is read, or a current day of 31 combined with
        // February would roll the lenient calendar into March.
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
    }

    /**
     * The blank cells after a month's last day equal 7 minus the leading blanks of the next month.
     * For example, if the next month starts on Wednesday (4) and weeks start on Sunday (1), the
     * leading blanks are 3 and this returns 4.
     */
    @JvmStatic
    fun getTrailingBlankDays(year: Int, month: Int, firstDayOfWeek: Int): Int {
        val calendar = MonthViewDelegate.createCalendar()
        calendar.set(year, month, 1)
        // Adding a month wraps December into January of the next year.
        calendar.add(Calendar.MONTH, 1)

        val blankDays = getLeadingBlankDays(
            calendar[Calendar.YEAR],
            calendar[Calendar.MONTH],
            firstDayOfWeek
        )
        return if (blankDays == 0) {
            0  // Don't pad if day of week overlaps.
        } else {
            7 - blankDays // Otherwise let the week be completed.
        }
    }

    /**
     * Takes the ceiling of (days in month + third argument) / 7: 31 days plus 4 is 35, giving 5,
     * and 30 plus 1 is 31, which also gives 5.
     */
    @JvmStatic
    fun getWeekCount(year: Int, month: Int, firstDayOfWeek: Int): Int {
        val leadDay = getDaysInMonth(year, month) + firstDayOfWeek
        val weekCnt = leadDay / 7

        return if (leadDay % 7 > 0) weekCnt + 1 else weekCnt
    }

    /**
     * DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). A month starting on Sunday (1) with weeks
     * starting on Monday (2) gives 1 + 7 - 2 = 6 blank cells.
     */
    @JvmStatic
    fun getLeadingBlankDays(year: Int, month: Int, firstDayOfWeek: Int): Int {
        val calendar = MonthViewDelegate.createCalendar()
        calendar.set(year, month, 1)
        var dayOfWeek = calendar[Calendar.DAY_OF_WEEK]

        if (dayOfWeek < firstDayOfWeek) { //interval:1-7
            dayOfWeek += 7
        }
        return dayOfWeek - firstDayOfWeek //interval:0-6
    }

    /**
     * Returns the 1-based grid row of the calendar's day. With 3 leading blanks, day 5 gives
     * (5+3-1)/7+1 = 2 and day 12 gives (12+3-1)/7+1 = 3.
     */
    @JvmStatic
    fun getWeekOfMonth(
        calendar: Calendar,
        firstDayOfWeek: Int
    ): Int {
        val leadingBlankDays = getLeadingBlankDays(
            calendar[Calendar.YEAR],
            calendar[Calendar.MONTH],
            firstDayOfWeek
        )

        val cDayOfMonth = calendar[Calendar.DAY_OF_MONTH]

        return (cDayOfMonth + leadingBlankDays - 1) / 7 + 1
    }

    /**
     * Expects a 1-based month and converts it for Calendar, while the entities keep the 1-based
     * value. It yields one item per day of that month only, each marked isCurrentMonth.
     */
    @JvmStatic
    fun getMonthItems(year: Int, month: Int, context: Context, extraInfoSwitch: Boolean): List<MonthItemEntity> {
        val month2 = month - 1
        val daysInMonth = getDaysInMonth(year, month2)
        val list = ArrayList<MonthItemEntity>()
        val calendar = MonthViewDelegate.createCalendar()
        calendar[year, month2] = 1
        val calendarType = CalendarPreferences.instance.otherCalendarType
        for (i in 0 until daysInMonth) {
            calendar[Calendar.DAY_OF_MONTH] = i + 1
            val monthItemEntity = MonthItemEntity()
            monthItemEntity.year = year
            monthItemEntity.month = month
            monthItemEntity.day = i + 1
            // localizeDigits may return null, in which case the plain ASCII digits are used.
            val day: String? = LocalizedNumberFormatter.localizeDigits(
                monthItemEntity.day.toString()
            )
            monthItemEntity.dayString = day ?: monthItemEntity.day.toString()

            // dayOfYear comes from the calendar after its day was moved to i + 1, so it stays
            // aligned with the item.
            monthItemEntity.dayOfYear = calendar[Calendar.DAY_OF_YEAR]
            monthItemEntity.isCurrentMonth = true
            // With extraInfoSwitch off, every item gets setupLunarCalendar with false. With it on,
            // a calendar type outside 0–3 leaves the item with no extra setup here.
            when {
                extraInfoSwitch -> {
                    when (calendarType) {
                        0 -> {
                            monthItemEntity.setupLunarCalendar(context, extraInfoSwitch)
                        }
                        1 -> {
                            monthItemEntity.setupLunarCalendar1(context)
                        }
                        2 -> {
                            monthItemEntity.setUpHebrewCalendar(context)
                        }
                        3 -> {
                            monthItemEntity.setUpIslamicCalendar(context)
                        }
                    }
                }

                else -> {
                    monthItemEntity.setupLunarCalendar(context, extraInfoSwitch)
                }
            }
            list.add(monthItemEntity)
        }
        return list
    }

    /**
     * The month argument is the 1-based displayed month, and the items come from the following
     * month, starting at day 1. December rolls into January of the next year. A numDay of 0 yields
     * an empty list.
     */
    @JvmStatic
    fun getNextMonthItems(year: Int, month: Int, numDay: Int, context: Context, extraInfoSwitch: Boolean): Collection<MonthItemEntity> {
        val monthItemEntityList = ArrayList<MonthItemEntity>(numDay)
        val calendar = MonthViewDelegate.createCalendar()
        calendar[year, month - 1] = 1
        calendar.add(Calendar.MONTH, 1)
        val calendarType = CalendarPreferences.instance.otherCalendarType

        for (iDay in 1..numDay) {
            calendar[Calendar.DAY_OF_MONTH] = iDay
            val monthItemEntity = MonthItemEntity()
            // Year and month are read back from the calendar, not from the arguments, because the
            // displayed month's neighbour can fall in another year.
            monthItemEntity.year = calendar[Calendar.YEAR]
            monthItemEntity.month = calendar[Calendar.MONTH] + 1
            monthItemEntity.isCurrentMonth = false
            monthItemEntity.day = iDay
            val day: String? = LocalizedNumberFormatter.localizeDigits(
                monthItemEntity.day.toString()
            )
            monthItemEntity.dayString = day ?: monthItemEntity.day.toString()

            monthItemEntity.dayOfYear = calendar[Calendar.DAY_OF_YEAR]
            //add lunarCalendar
            monthItemEntity.setupLunarCalendar(context, extraInfoSwitch)
            when {
                extraInfoSwitch -> {
                    when (calendarType) {
                            0 -> { monthItemEntity.setupLunarCalendar(context, extraInfoSwitch) }
                            1 -> { monthItemEntity.setupLunarCalendar1(context) }
                            2 -> { monthItemEntity.setUpHebrewCalendar(context) }
                            3 -> { monthItemEntity.setUpIslamicCalendar(context) }
                    }
                }
                else ->  { monthItemEntity.setupLunarCalendar(context, extraInfoSwitch) }
            }
            monthItemEntityList.add(monthItemEntity)

        }
        return monthItemEntityList
    }

    /**
     * The month argument is the 1-based displayed month, and the items are the last numDay days of
     * the month before it. Stepping back one day from the 1st lands on that month's last day,
     * including the step from January into December of the previous year.
     */
    @JvmStatic
    fun getPreviousMonthItems(year: Int, month: Int, numDay: Int, context: Context, extraInfoSwitch: Boolean): Collection<MonthItemEntity> {
        val monthItemEntityList = ArrayList<MonthItemEntity>(numDay)
        val calendar = MonthViewDelegate.createCalendar()
        calendar[year, month - 1] = 1
        calendar.add(Calendar.DATE, -1)
        // For example, with March 2024 displayed and numDay 4, February has 29 days, so start is
        // 26 and the items are days 26 to 29.
        val start = calendar.getActualMaximum(Calendar.DAY_OF_MONTH) - numDay + 1
        val calendarType = CalendarPreferences.instance.otherCalendarType
        for (iDay in 1..numDay) {
            calendar[Calendar.DAY_OF_MONTH] = start + iDay - 1
            val monthItemEntity = MonthItemEntity()
            monthItemEntity.year = calendar[Calendar.YEAR]
            monthItemEntity.month = calendar[Calendar.MONTH] + 1
            monthItemEntity.day = start + iDay - 1
            val day: String? = LocalizedNumberFormatter.localizeDigits(
                monthItemEntity.day.toString()
            )
            monthItemEntity.dayString = day ?: monthItemEntity.day.toString()

            monthItemEntity.dayOfYear = calendar[Calendar.DAY_OF_YEAR]
            monthItemEntity.isCurrentMonth = false
            //add lunarCalendar
            monthItemEntity.setupLunarCalendar(context, extraInfoSwitch)
            when {
                extraInfoSwitch -> {
                    when (calendarType) {
                        0 -> {  monthItemEntity.setupLunarCalendar(context, extraInfoSwitch) }
                        1 -> {  monthItemEntity.setupLunarCalendar1(context) }
                        2 -> {  monthItemEntity.setUpHebrewCalendar(context) }
                        3 -> {  monthItemEntity.setUpIslamicCalendar(context) }
                    }
                }
                else ->  { monthItemEntity.setupLunarCalendar(context, extraInfoSwitch) }
            }
            monthItemEntityList.add(monthItemEntity)
        }
        return monthItemEntityList
    }

    /**
     * Checks the default locale's text direction, not the direction of any particular view.
     */
    @JvmStatic
    fun isRtlLayout(): Boolean {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL
    }

    /**
     * A null monthOffsetCalendar makes both comparisons false, so the result is false.
     */
    @JvmStatic
    fun isSameMonth(calendar: Calendar, monthOffsetCalendar: Calendar?): Boolean {
        return calendar[Calendar.YEAR] == monthOffsetCalendar?.get(Calendar.YEAR) &&
                calendar[Calendar.MONTH] == monthOffsetCalendar?.get(Calendar.MONTH)
    }

    /**
     * Builds seven consecutive items starting at the first day of the week that contains millis.
     */
    fun getWeekItems(millis: Long, firstDayOfWeek: Int, context: Context, extraInfoSwitch: Boolean): List<MonthItemEntity> {

        val weekly = ArrayList<MonthItemEntity>()
        val calendar = Calendar.getInstance(WeekViewDelegate.defaultTimeZone)
        calendar.firstDayOfWeek = firstDayOfWeek
        // Today's date is captured before timeInMillis is replaced, so isCurrentMonth and
        // isCurrentDay compare against today, not against the month of millis.
        val currentYear = calendar[Calendar.YEAR]
        val currentMonth = calendar[Calendar.MONTH] + 1
        val currentDay = calendar[Calendar.DAY_OF_MONTH]
        calendar.timeInMillis = millis
        // Setting DAY_OF_WEEK moves within the current week as bounded by the firstDayOfWeek set
        // above: for a Thursday with a Monday week start, this goes back to that Monday.
        calendar[Calendar.DAY_OF_WEEK] = firstDayOfWeek
        val calendarType = CalendarPreferences.instance.otherCalendarType
        for (index in 1..7) {
            val monthItemEntity = MonthItemEntity()
            monthItemEntity.year = calendar[Calendar.YEAR]
            monthItemEntity.month = calendar[Calendar.MONTH] + 1
            monthItemEntity.day = calendar[Calendar.DAY_OF_MONTH]
            val day: String? = LocalizedNumberFormatter.localizeDigits(
                monthItemEntity.day.toString()
            )
            monthItemEntity.dayString = day ?: monthItemEntity.day.toString()

            monthItemEntity.dayOfYear = calendar[Calendar.DAY_OF_YEAR]
            // yearMaxDays is 365 or 366, depending on the year of that item.
            monthItemEntity.yearMaxDays = calendar.getActualMaximum(Calendar.DAY_OF_YEAR)
            monthItemEntity.isCurrentMonth = !(currentYear != monthItemEntity.year || currentMonth != monthItemEntity.month)
            monthItemEntity.isCurrentDay = !(currentYear != monthItemEntity.year || currentMonth != monthItemEntity.month ||
                    currentDay != monthItemEntity.day)
            monthItemEntity.setupLunarCalendar(context, extraInfoSwitch)
            when {
                extraInfoSwitch -> {
                    when (calendarType) {
                        0 -> {  monthItemEntity.setupLunarCalendar(context, extraInfoSwitch) }
                        1 -> {  monthItemEntity.setupLunarCalendar1(context) }
                        2 -> { monthItemEntity.setUpHebrewCalendar(context) }
                        3 -> {  monthItemEntity.setUpIslamicCalendar(context) }
                    }
                }
                else ->  { monthItemEntity.setupLunarCalendar(context, extraInfoSwitch) }
            }
            weekly.add(monthItemEntity)
            // Advancing by DATE crosses month and year ends, so a week can mix two months or two
            // years.
            calendar.add(Calendar.DATE, 1)
        }
        return weekly
    }

}
