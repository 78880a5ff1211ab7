package com.android.calendar.oppo.view.dayview

import android.text.format.DateUtils.DAY_IN_MILLIS
import android.text.format.DateUtils.MINUTE_IN_MILLIS
import com.android.calendar.CalEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The day and week views' columns (CalEvent.groupOverlaps, as DayView calls it for a week): overlapping events side by
 * side, short events held to the minimum height, the all-day row by whole days, and the events past the drawable
 * columns (two in a week) grouped under the start of the last drawable one.
 */
@RunWith(RobolectricTestRunner::class)
class DayEventColumnsTest {

    private fun event(startMinute: Int, endMinute: Int, day: Int = 10, endDay: Int = day, allDay: Boolean = false) =
        CalEvent.createEmpty().apply {
            startDay = day
            this.endDay = endDay
            this.startMinute = startMinute
            this.endMinute = endMinute
            this.allDay = allDay
            startMillis = day * DAY_IN_MILLIS + startMinute * MINUTE_IN_MILLIS
            endMillis = endDay * DAY_IN_MILLIS + endMinute * MINUTE_IN_MILLIS
        }

    private fun layout(vararg events: CalEvent, minimumMinutes: Long = 0) =
        CalEvent.groupOverlaps(RuntimeEnvironment.getApplication(), arrayListOf(*events), minimumMinutes * MINUTE_IN_MILLIS, false)

    @Test
    fun overlappingEventsSideBySideAndAFreeColumnReused() {
        val nine = event(540, 600)
        val halfPastNine = event(570, 630)
        val eleven = event(660, 720)
        layout(nine, halfPastNine, eleven)
        assertEquals(listOf(0, 1, 0), listOf(nine, halfPastNine, eleven).map { it.column })
        // Each overlap cluster is as wide as its most events at one time.
        assertEquals(listOf(2, 2, 1), listOf(nine, halfPastNine, eleven).map { it.maxColumns })
    }

    @Test
    fun aShortEventHoldsItsColumnForTheMinimumDuration() {
        val tenMinutes = event(540, 550)
        val twentyPast = event(560, 580)
        layout(tenMinutes, twentyPast, minimumMinutes = 30)
        assertEquals(1, twentyPast.column)
    }

    @Test
    fun eventsPastTheDrawableColumnsAreGroupedUnderTheLastDrawableOne() {
        val first = event(540, 660)
        val second = event(570, 660)
        val third = event(600, 660)
        val (timed, allDay) = layout(first, second, third)
        assertEquals(mapOf(second.startMillis to listOf(second, third)), timed)
        assertEquals(emptyMap<Long, List<CalEvent>>(), allDay)
    }

    @Test
    fun theAllDayRowOverlapsByWholeDays() {
        val tenth = event(0, 0, day = 10, allDay = true)
        val tenthToEleventh = event(0, 0, day = 10, endDay = 11, allDay = true)
        val twelfth = event(0, 0, day = 12, allDay = true)
        // A timed event of a day or more goes to the all-day row, beside the other ones, not into the timeline.
        val dayLong = event(540, 540, day = 11, endDay = 12)
        val morning = event(540, 600, day = 11)
        layout(tenth, tenthToEleventh, morning, dayLong, twelfth)
        // The 12th still overlaps the day-long event that ends on it, so it takes the column the 10th-11th event frees.
        assertEquals(listOf(0, 1, 0, 1), listOf(tenth, tenthToEleventh, dayLong, twelfth).map { it.column })
        assertEquals(0, morning.column)
    }
}
