/*
 * Day helpers for the month view. Most build their Calendar through
 * MonthViewDelegate.createCalendar and so work in the month view's time zone; daysBetween takes
 * its zone as an argument, while getCurrentYear and parseDateToTimestamp use the device's default
 * zone.
 */
package com.coloros.calendar.foundation.uikitlib.monthview

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import java.util.Calendar
import java.util.Locale
import log.Logger2

object DateUtils {
    /**
     * 使用 Java 8 的 ChronoUnit.DAYS.between 计算两个日期之间的天数
     *
     * @param date1  起始日期
     * @param date2  结束日期
     */
    @JvmStatic
    fun daysBetween(
        date1: Long,
        date2: Long,
        zoneId: ZoneId = ZoneId.systemDefault(),
        isMillis: Boolean = true
    ): Long {
        // Each instant becomes a calendar date in zoneId before counting, so 23:00 and 01:00 of
        // the next day give 1 although only two hours apart; date2 before date1 gives a negative
        // count.
        val startDate: LocalDate = if(isMillis) Instant.ofEpochMilli(date1).atZone(zoneId).toLocalDate()
        else Instant.ofEpochSecond(date1).atZone(zoneId).toLocalDate()
        val endDate: LocalDate = if(isMillis) Instant.ofEpochMilli(date2).atZone(zoneId).toLocalDate()
        else Instant.ofEpochSecond(date2).atZone(zoneId).toLocalDate()
        return ChronoUnit.DAYS.between(startDate, endDate)
    }

    /**
     * 将日期转换为天数的int值进行比较
     */
    @JvmStatic
    fun compareByDate(month1: MonthItemEntity?, month2: MonthItemEntity?): Int {
        // A null first argument sorts before any date and a null second after; the result is the
        // signed day gap, positive when month1 is later, not just -1, 0 or 1.
        if (month1 == null) return Int.MIN_VALUE
        if (month2 == null) return Int.MAX_VALUE
        // One calendar serves both dates; set() leaves its milliseconds from the current time, the
        // same for both, so they cancel out.
        val calendar = MonthViewDelegate.createCalendar()

        // 设置第一个日期为中午12点
        calendar.set(month1.year, month1.month - 1, month1.day, 12, 0, 0)
        val timeInMillis1 = calendar.timeInMillis
        // 设置第二个日期为中午12点
        calendar.set(
            month2.year, month2.month - 1,
            month2.day, 12, 0, 0
        )
        val timeInMillis2 = calendar.timeInMillis
        // 使用固定的天数计算方法
        val daysBetween = timeInMillis1 - timeInMillis2
        // Rounding to the nearest whole day absorbs an hour gained or lost to daylight saving.
        val days = Math.round(daysBetween.toDouble() / (24 * 60 * 60 * 1000L))
        // For example a 23-hour gap gives 0.958, rounded to 1.
        return days.toInt()
    }

    @JvmStatic
    fun getCurrentYear(): String {
        // The locale is fixed so the year's formatting does not follow the device locale.
        val sdf = SimpleDateFormat("yyyy", Locale.CHINA)
        // SimpleDateFormat formats in the device's default time zone, so around New Year this can
        // differ from the month view's zone.
        return sdf.format(System.currentTimeMillis())
    }

    @JvmStatic
    fun getDayOfWeek(month: MonthItemEntity): Int {
        val calendar: Calendar = MonthViewDelegate.createCalendar()
        calendar.set(month.year, month.month - 1, month.day)
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday); subtracting 1 gives 0 to 6, Sunday
        // first.
        return calendar.get(Calendar.DAY_OF_WEEK) - 1
    }

    @JvmStatic
    fun isSameDay(timeInMillis1: Long, timeInMillis2: Long): Boolean {
        val calendar1 = MonthViewDelegate.createCalendar()
        calendar1.setTimeInMillis(timeInMillis1)
        val calendar2 = MonthViewDelegate.createCalendar()
        calendar2.setTimeInMillis(timeInMillis2)
        return (calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR) &&
                calendar1.get(Calendar.DAY_OF_YEAR) == calendar2.get(Calendar.DAY_OF_YEAR))
    }

    @JvmStatic
    fun isWeekend(month: MonthItemEntity): Boolean {
        val dayOfWeek = this.getDayOfWeek(month)
        // 0 and 6 are Sunday and Saturday, whatever the first day of the week.
        return dayOfWeek == 0 || dayOfWeek == 6
    }


    @JvmStatic
    fun parseDateToTimestamp(dateString: String, format: String): Long {
        val sdf: DateFormat = SimpleDateFormat(format, Locale.getDefault())
        return try {
            val date = sdf.parse(dateString)
            // Both a parse failure and a null result give -1, which cannot be told apart from a
            // real timestamp of -1 ms.
            date?.time ?: -1L
        } catch (e: Throwable) {
            Logger2.error("CalendarUtils", "parseDateToTimestamp, error: " + e.message)
            -1L
        }
    }
}
