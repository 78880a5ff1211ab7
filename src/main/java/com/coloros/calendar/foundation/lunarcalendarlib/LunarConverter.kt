package com.coloros.calendar.foundation.lunarcalendarlib

import android.icu.util.ChineseCalendar
import android.icu.util.GregorianCalendar
import android.icu.util.TimeZone
import java.time.LocalDate

/**
 * Solar (Gregorian) and Chinese lunar dates. Months are 1-based on both sides; a lunar date is read
 * as [year, month, day, leap], leap 1 for a leap month. Lunar years 1900 to 2100 follow the Chinese
 * calendar as it is published ([YEARS]); others are reckoned by ICU's ChineseCalendar, whose
 * approximate new moons and solar terms put some months a day off the published ones (in the years
 * the pickers offer: 1917, 1922, 1954, 1955, 1987, 1999, 2012, 2018, 2027, 2030 and 2070).
 */
object LunarConverter {

    private const val FIRST_YEAR = 1900

    /** 31 January 1900, the first day of lunar 1900, in epoch days. */
    private val FIRST_DAY = LocalDate.of(1900, 1, 31).toEpochDay()

    /**
     * The lunar years from [FIRST_YEAR]: bit m - 1 is set where month m has 30 days (else 29), bits
     * 12 to 15 hold the leap month (0: none) and bit 16 is set where the leap month has 30 days.
     */
    private val YEARS = intArrayOf(
        0x08bd2, 0x00752, 0x00ea5, 0x05b2a, 0x0064b, 0x00a9b, 0x14aa6, 0x0056a, 0x00b59, 0x02baa,
        0x00752, 0x06da5, 0x00b25, 0x00a4b, 0x15a4b, 0x002ad, 0x0056b, 0x025b5, 0x00da9, 0x17e92,
        0x00e92, 0x00d25, 0x05d2d, 0x00a56, 0x002b6, 0x14ad5, 0x006d4, 0x00ea9, 0x02f4a, 0x00e92,
        0x066a6, 0x0052b, 0x00a57, 0x15956, 0x00b5a, 0x006d4, 0x13761, 0x00749, 0x17b13, 0x00a93,
        0x0052b, 0x1651b, 0x00aad, 0x0056a, 0x14da5, 0x00ba4, 0x00b49, 0x02d4b, 0x00a95, 0x07aad,
        0x00536, 0x00aad, 0x15aca, 0x005b2, 0x00da5, 0x13ea2, 0x00d4a, 0x08595, 0x00a97, 0x00556,
        0x06575, 0x00ad5, 0x006d2, 0x04755, 0x00ea5, 0x0064a, 0x0364f, 0x00a9b, 0x07ada, 0x0056a,
        0x00b69, 0x05bb2, 0x00b52, 0x00b25, 0x04b2b, 0x00a4b, 0x08aab, 0x002ad, 0x0056d, 0x165a9,
        0x00da9, 0x00d92, 0x04e95, 0x00d25, 0x0ae4d, 0x00a56, 0x002b6, 0x062f5, 0x006d5, 0x00ea9,
        0x05f52, 0x00e92, 0x00d26, 0x0352e, 0x00a57, 0x08ad6, 0x0035a, 0x006d5, 0x05b69, 0x00749,
        0x00693, 0x04a9b, 0x0052b, 0x00a5b, 0x02aae, 0x0056a, 0x07dd5, 0x00ba4, 0x00b49, 0x05d53,
        0x00a95, 0x0052d, 0x0455d, 0x00ab5, 0x09baa, 0x005d2, 0x00da5, 0x16e8a, 0x00d4a, 0x00c95,
        0x04a9e, 0x00556, 0x00ab5, 0x02ada, 0x006d2, 0x06765, 0x00725, 0x0064b, 0x05657, 0x00cab,
        0x0055a, 0x0356e, 0x00b69, 0x0bf52, 0x00b52, 0x00b25, 0x16d0b, 0x00a4b, 0x004ab, 0x052bb,
        0x005ad, 0x00b6a, 0x02daa, 0x00d92, 0x07ea5, 0x00d25, 0x00a55, 0x15a4d, 0x004b6, 0x005b5,
        0x136d2, 0x00ec9, 0x08f92, 0x00e92, 0x00d26, 0x16516, 0x00a57, 0x004d6, 0x14365, 0x00755,
        0x00749, 0x0374b, 0x00693, 0x07aab, 0x0052b, 0x00a5b, 0x05aba, 0x0056a, 0x00b65, 0x04baa,
        0x00b4a, 0x08d95, 0x00a95, 0x0052d, 0x0656d, 0x00ab5, 0x005aa, 0x045d5, 0x00da5, 0x00d4a,
        0x03e4d, 0x00c96, 0x07cce, 0x00556, 0x00ab5, 0x15ad2, 0x006d2, 0x00ea5, 0x0472a, 0x0068b,
        0x08697, 0x004ab, 0x0055b, 0x16556, 0x00b6a, 0x00752, 0x04b95, 0x00b45, 0x00a8b, 0x02a4f,
        0x004ab
    )

    private fun inTable(lunarYear: Int) = lunarYear - FIRST_YEAR in YEARS.indices

    private fun tableLeapMonth(lunarYear: Int) = (YEARS[lunarYear - FIRST_YEAR] shr 12) and 0xF

    private fun tableMonthDays(lunarYear: Int, lunarMonth: Int, isLeap: Boolean): Int =
        if ((YEARS[lunarYear - FIRST_YEAR] shr (if (isLeap) 16 else lunarMonth - 1)) and 1 == 1) 30 else 29

    /** The months of a lunar year in their order, as month and leap flag. */
    private fun tableMonths(lunarYear: Int): List<Pair<Int, Boolean>> =
        (1..12).flatMap { if (it == tableLeapMonth(lunarYear)) listOf(it to false, it to true) else listOf(it to false) }

    /** Days from [FIRST_DAY] to the first day of each lunar year in the table, and past its last. */
    private val YEAR_STARTS: IntArray by lazy {
        IntArray(YEARS.size + 1).also { starts ->
            for (i in YEARS.indices) {
                starts[i + 1] = starts[i] + tableMonths(FIRST_YEAR + i).sumOf { tableMonthDays(FIRST_YEAR + i, it.first, it.second) }
            }
        }
    }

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
        val dayInTable = LocalDate.of(year, 1, 1).plusMonths(month - 1L).plusDays(day - 1L).toEpochDay() - FIRST_DAY
        if (dayInTable >= 0 && dayInTable < YEAR_STARTS.last()) {
            val lunarYear = FIRST_YEAR + YEAR_STARTS.indexOfLast { it <= dayInTable }
            var days = dayInTable - YEAR_STARTS[lunarYear - FIRST_YEAR]
            for ((lunarMonth, isLeap) in tableMonths(lunarYear)) {
                val monthDays = tableMonthDays(lunarYear, lunarMonth, isLeap)
                if (days < monthDays) return intArrayOf(lunarYear, lunarMonth, days.toInt() + 1, if (isLeap) 1 else 0)
                days -= monthDays
            }
        }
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
        if (inTable(lunarYear)) return tableLeapMonth(lunarYear)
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
        if (inTable(lunarYear)) tableMonthDays(lunarYear, lunarMonth, isLeap && lunarMonth == tableLeapMonth(lunarYear))
        else lunarFirstDay(lunarYear, lunarMonth, isLeap).getActualMaximum(ChineseCalendar.DAY_OF_MONTH)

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
        val monthDays = getMonthDays(lunarYear, lunarMonth, leap)
        require(!strict || lunarDay in 1..monthDays) { "$lunarYear-$lunarMonth has no day $lunarDay" }
        if (inTable(lunarYear)) {
            val before = YEAR_STARTS[lunarYear - FIRST_YEAR] +
                tableMonths(lunarYear).takeWhile { it != lunarMonth to leap }.sumOf { tableMonthDays(lunarYear, it.first, it.second) }
            val solarDate = LocalDate.ofEpochDay(FIRST_DAY + before + lunarDay.coerceIn(1, monthDays) - 1)
            return intArrayOf(solarDate.year, solarDate.monthValue, solarDate.dayOfMonth)
        }
        val chinese = lunarFirstDay(lunarYear, lunarMonth, leap)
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
