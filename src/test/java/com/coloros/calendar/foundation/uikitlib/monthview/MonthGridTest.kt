package com.coloros.calendar.foundation.uikitlib.monthview

import com.coloros.calendar.foundation.utillib.constants.SubscriptionServerState
import com.coloros.calendar.utils.CalendarUtils2
import java.util.Calendar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Jobs 1 and 3: a month's grid and a week's days by the week-start setting (months count from 0 here). */
@RunWith(RobolectricTestRunner::class)
class MonthGridTest {

    private val app = RuntimeEnvironment.getApplication()

    private fun days(items: Collection<MonthItemEntity>) = items.map { "${it.year}-${it.month}-${it.day}" }

    @After
    fun tearDown() = SubscriptionServerState.setServerVersion(0)

    @Test
    fun blankCellsAndRowsFollowTheWeekStart() {
        // 2024-09-01 is a Sunday: no blank cell when weeks start on Sunday, six when on Monday.
        assertEquals(0, MonthViewUtils.getLeadingBlankDays(2024, 8, Calendar.SUNDAY))
        assertEquals(6, MonthViewUtils.getLeadingBlankDays(2024, 8, Calendar.MONDAY))
        assertEquals(6, MonthViewUtils.getWeekCount(2024, 8, 6))
        // February 2015 fills exactly four Sunday-started rows.
        assertEquals(4, MonthViewUtils.getWeekCount(2015, 1, MonthViewUtils.getLeadingBlankDays(2015, 1, Calendar.SUNDAY)))
        // December's last row is filled up to January 2025, which starts on a Wednesday.
        assertEquals(5, MonthViewUtils.getTrailingBlankDays(2024, 11, Calendar.MONDAY))
        assertEquals(0, MonthViewUtils.getTrailingBlankDays(2024, 7, Calendar.SUNDAY))
        val tenth = Calendar.getInstance().apply { clear(); set(2024, 8, 10) }
        assertEquals(3, MonthViewUtils.getWeekOfMonth(tenth, Calendar.MONDAY))
    }

    @Test
    fun neighbourMonthsCellsCrossTheYear() {
        assertEquals(listOf("2023-12-30", "2023-12-31"), days(MonthViewUtils.getPreviousMonthItems(2024, 1, 2, app, false)))
        val next = MonthViewUtils.getNextMonthItems(2024, 12, 2, app, false)
        assertEquals(listOf("2025-1-1", "2025-1-2"), days(next))
        assertEquals(false, next.first().isCurrentMonth)
    }

    @Test
    fun weekRowStartsOnTheWeekStartDay() {
        val wednesday = Calendar.getInstance().apply { clear(); set(2024, 6, 31, 12, 0) }.timeInMillis
        assertEquals(listOf("2024-7-29", "2024-7-30", "2024-7-31", "2024-8-1", "2024-8-2", "2024-8-3", "2024-8-4"),
            days(MonthViewUtils.getWeekItems(wednesday, Calendar.MONDAY, app, false)))
    }

    @Test
    fun weekNumberOfTheYearCountsFromTheWeekStart() {
        // 2024-01-07 is a Sunday: the end of week 1 when weeks start on Monday, the start of week 2 when on Sunday.
        val sunday = Calendar.getInstance().apply { clear(); set(2024, 0, 7) }
        SubscriptionServerState.setServerVersion(1)
        assertEquals(1, CalendarUtils2.getWeekOfYear(sunday, app))
        SubscriptionServerState.setServerVersion(0)
        assertEquals(2, CalendarUtils2.getWeekOfYear(sunday, app))
    }
}
