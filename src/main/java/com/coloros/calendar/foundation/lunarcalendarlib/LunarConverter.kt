package com.coloros.calendar.foundation.lunarcalendarlib

import android.icu.util.ChineseCalendar
import android.icu.util.GregorianCalendar
import android.icu.util.TimeZone

/**
 * Solar (Gregorian) and Chinese lunar dates, through ICU's ChineseCalendar. Months are 1-based on
 * both sides; a lunar date is read as [year, month, day, leap], leap 1 for a leap month.
 */
object LunarConverter {

    /** ICU counts Chinese years from 2637 BC; the lunar year here is the Gregorian-numbered one. */
    private const val EXTENDED_YEAR_OFFSET = 2637

    private val utc: TimeZone = TimeZone.getTimeZone("UTC")

    private fun solarMillis(year: Int, month: Int, day: Int): Long {
        val solar = GregorianCalendar(utc)
        solar.clear()
        solar.set(year, month - 1, day, 12, 0, 0)
        return solar.timeInMillis
    }

    private fun chineseAt(year: Int, month: Int, day: Int): ChineseCalendar {
        val chinese = ChineseCalendar(utc)
        chinese.timeInMillis = solarMillis(year, month, day)
        return chinese
    }

    private fun lunarFirstDay(lunarYear: Int, lunarMonth: Int, isLeap: Boolean): ChineseCalendar {
        val chinese = ChineseCalendar(utc)
        chinese.clear()
        chinese.set(ChineseCalendar.EXTENDED_YEAR, lunarYear + EXTENDED_YEAR_OFFSET)
        chinese.set(ChineseCalendar.MONTH, lunarMonth - 1)
        chinese.set(ChineseCalendar.IS_LEAP_MONTH, if (isLeap) 1 else 0)
        chinese.set(ChineseCalendar.DAY_OF_MONTH, 1)
        chinese.set(ChineseCalendar.HOUR_OF_DAY, 12)
        return chinese
    }

    @JvmStatic
    fun solarToLunar(year: Int, month: Int, day: Int): IntArray {
        val chinese = chineseAt(year, month, day)
        return intArrayOf(
            chinese.get(ChineseCalendar.EXTENDED_YEAR) - EXTENDED_YEAR_OFFSET,
            chinese.get(ChineseCalendar.MONTH) + 1,
            chinese.get(ChineseCalendar.DAY_OF_MONTH),
            chinese.get(ChineseCalendar.IS_LEAP_MONTH)
        )
    }

    @JvmStatic
    fun toLunarDate(year: Int, month: Int, day: Int): IntArray = solarToLunar(year, month, day)

    /** The leap month of a lunar year (1 to 12), or 0 when the year has none. */
    @JvmStatic
    fun getLeapMonth(lunarYear: Int): Int {
        val chinese = lunarFirstDay(lunarYear, 1, false)
        for (i in 0 until 13) {
            if (chinese.get(ChineseCalendar.IS_LEAP_MONTH) == 1) {
                return chinese.get(ChineseCalendar.MONTH) + 1
            }
            chinese.add(ChineseCalendar.MONTH, 1)
        }
        return 0
    }

    /** Days in a lunar month: 29 or 30. */
    @JvmStatic
    fun getMonthDays(lunarYear: Int, lunarMonth: Int, isLeap: Boolean): Int =
        lunarFirstDay(lunarYear, lunarMonth, isLeap).getActualMaximum(ChineseCalendar.DAY_OF_MONTH)

    /**
     * Solar [year, month, day] of a lunar date. With [strict] false, a leap flag on a month that is
     * not the year's leap month is dropped and a day past the month's end becomes its last day; with
     * [strict] true such a date throws IllegalArgumentException.
     */
    @JvmStatic
    fun lunarToSolar(strict: Boolean, lunarYear: Int, lunarMonth: Int, lunarDay: Int, isLeap: Boolean): IntArray {
        var leap = isLeap
        if (leap && getLeapMonth(lunarYear) != lunarMonth) {
            require(!strict) { "$lunarYear-$lunarMonth is not a leap month" }
            leap = false
        }
        val chinese = lunarFirstDay(lunarYear, lunarMonth, leap)
        val monthDays = chinese.getActualMaximum(ChineseCalendar.DAY_OF_MONTH)
        require(!strict || lunarDay in 1..monthDays) { "$lunarYear-$lunarMonth has no day $lunarDay" }
        chinese.set(ChineseCalendar.DAY_OF_MONTH, lunarDay.coerceIn(1, monthDays))
        val solar = GregorianCalendar(utc)
        solar.timeInMillis = chinese.timeInMillis
        return intArrayOf(
            solar.get(GregorianCalendar.YEAR),
            solar.get(GregorianCalendar.MONTH) + 1,
            solar.get(GregorianCalendar.DAY_OF_MONTH)
        )
    }

    @JvmStatic
    fun lunarToSolar(lunarYear: Int, lunarMonth: Int, lunarDay: Int, isLeap: Boolean): IntArray =
        lunarToSolar(false, lunarYear, lunarMonth, lunarDay, isLeap)

    /** Julian day number of a solar date (noon-based, as astronomers count). */
    @JvmStatic
    fun julianDay(year: Int, month: Int, day: Int): Int {
        val a = (14 - month) / 12
        val y = year + 4800 - a
        val m = month + 12 * a - 3
        return day + (153 * m + 2) / 5 + 365 * y + y / 4 - y / 100 + y / 400 - 32045
    }

    /** The sun's apparent ecliptic longitude in degrees at a Julian date (low-precision formula). */
    private fun sunLongitude(jd: Double): Double {
        val t = (jd - 2451545.0) / 36525.0
        val l0 = 280.46646 + 36000.76983 * t + 0.0003032 * t * t
        val m = Math.toRadians(357.52911 + 35999.05029 * t - 0.0001537 * t * t)
        val c = (1.914602 - 0.004817 * t - 0.000014 * t * t) * Math.sin(m) +
            (0.019993 - 0.000101 * t) * Math.sin(2 * m) + 0.000289 * Math.sin(3 * m)
        val omega = Math.toRadians(125.04 - 1934.136 * t)
        val lambda = l0 + c - 0.00569 - 0.00478 * Math.sin(omega)
        return ((lambda % 360.0) + 360.0) % 360.0
    }

    /**
     * The solar term that begins on a solar date in China time, as the index of its longitude
     * (0 for 春分 at 0°, 1 for 清明 at 15° ... 23 for 惊蛰), or -1 when none begins that day.
     */
    @JvmStatic
    fun solarTermIndex(year: Int, month: Int, day: Int): Int = solarTermIndex(julianDay(year, month, day))

    @JvmStatic
    fun solarTermIndex(julianDay: Int): Int {
        // Julian day numbers start at noon: midnight begins half a day earlier, China is UTC+8.
        val start = julianDay - 0.5 - 8.0 / 24.0
        val before = sunLongitude(start)
        var after = sunLongitude(start + 1.0)
        if (after < before) {
            after += 360.0
        }
        val crossed = Math.floor(after / 15.0)
        return if (crossed > Math.floor(before / 15.0)) (crossed.toInt() % 24) else -1
    }
}
