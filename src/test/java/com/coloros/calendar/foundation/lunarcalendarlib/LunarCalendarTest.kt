package com.coloros.calendar.foundation.lunarcalendarlib

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class LunarCalendarTest {

    @Test
    fun lunarDatesTermsAndFestivalsOfSolarDates() {
        assertEquals("正月初一", LunarCalendar.getLunarDate(2024, 2, 10))
        assertEquals("春节", LunarCalendar.getLunarHoliday(2024, 2, 10))
        assertEquals("除夕", LunarCalendar.getLunarHoliday(2024, 2, 9))
        // 2027's new moon comes at 23:56 China time on 6 February (ICU's reckoning puts it past midnight): 春节 is that day.
        assertEquals("春节", LunarCalendar.getLunarHoliday(2027, 2, 6))
        assertEquals("除夕", LunarCalendar.getLunarHoliday(2027, 2, 5))
        // 1987's leap month is the sixth, as the calendar was published (ICU's is the seventh).
        assertEquals(6, LunarConverter.getLeapMonth(1987))
        assertEquals("甲辰年八月十五", LunarCalendar.getLunarYMD(2024, 9, 17))
        assertEquals("清明", LunarCalendar.getSolarTerm(2024, 4, 4))
        assertEquals("", LunarCalendar.getSolarTerm(2024, 4, 5))
        // A month view cell names the month on its first day, leap months included.
        val leapFirst = LunarConverter.solarToLunar(2023, 3, 22)
        assertArrayEquals(intArrayOf(2023, 2, 1, 1), leapFirst)
        assertEquals("闰二月", LunarCalendar.getLunarDayText(leapFirst[1], leapFirst[2], leapFirst[3]))
    }

    @Test
    fun festivalsAreFoundOnADeviceWhoseLocaleWritesOtherDigits() {
        val locale = Locale.getDefault()
        // Persian writes 01 as ۰۱.
        Locale.setDefault(Locale("fa", "IR"))
        try {
            assertEquals("春节", LunarCalendar.getLunarHoliday(2024, 2, 10))
            assertEquals("元旦", LunarCalendar.getSolarHoliday(2024, 1, 1))
        } finally {
            Locale.setDefault(locale)
        }
    }

    @Test
    fun lunarToSolarRoundTripsAndDropsALeapFlagThatTheYearLacks() {
        assertArrayEquals(intArrayOf(2033, 12, 22), LunarConverter.lunarToSolar(false, 2033, 11, 1, true))
        assertEquals(11, LunarConverter.getLeapMonth(2033))
        // 2024 has no leap month: the flag is dropped rather than moving the date.
        assertArrayEquals(intArrayOf(2024, 2, 10), LunarConverter.lunarToSolar(false, 2024, 1, 1, true))
        // A thirtieth day in a 29-day month becomes its last day.
        assertArrayEquals(intArrayOf(2024, 2, 9), LunarConverter.lunarToSolar(false, 2023, 12, 30, false))
    }
}
