package com.android.calendar.oppo.view.dayview

import android.text.format.DateUtils.DAY_IN_MILLIS
import android.text.format.DateUtils.MINUTE_IN_MILLIS
import com.android.calendar.CalEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Where the timeline draws an event (DayEventPositioner.layoutEvent): one pixel a minute plus a 10-pixel gap after
 * each hour, a night event cut at midnight on each of its days, a minimum height, side-by-side columns (mirrored
 * right to left), and the last drawable column stretched over the events grouped under it.
 */
@RunWith(RobolectricTestRunner::class)
class DayEventPositionerTest {

    private val positioner = DayEventPositioner().apply {
        setPixelsPerHour(60f)
        setHourHeight(10f)
        setMinEventHeight(20f)
        setColumnGap(4)
    }

    private fun event(startMinute: Int, endMinute: Int, day: Int = 10, endDay: Int = day, column: Int = 0, columns: Int = 1) =
        CalEvent.createEmpty().apply {
            startDay = day
            this.endDay = endDay
            this.startMinute = startMinute
            this.endMinute = endMinute
            startMillis = day * DAY_IN_MILLIS + startMinute * MINUTE_IN_MILLIS
            endMillis = endDay * DAY_IN_MILLIS + endMinute * MINUTE_IN_MILLIS
            this.column = column
            maxColumns = columns
        }

    private fun CalEvent.layOut(day: Int = 10, rtl: Boolean = false, groups: HashMap<Long, List<CalEvent>> = HashMap()) =
        positioner.layoutEvent(groups, day, 1000f, 0f, 300f, rtl, this)

    @Test
    fun heightFollowsTheMinutesAndHours() {
        // 9:00-10:00 ends on the hour, so it stops before the gap after 9 o'clock.
        val nine = event(540, 600).apply { layOut() }
        assertEquals(listOf(630f, 689f), listOf(nine.top, nine.bottom))
        val instant = event(540, 540).apply { layOut() }
        assertEquals(650f, instant.bottom)
    }

    @Test
    fun aNightEventIsCutAtMidnightOnEachDay() {
        val night = event(1320, 120, day = 10, endDay = 11)
        night.layOut(day = 10)
        assertEquals(1440f + 23 * 10f - 1, night.bottom)
        night.layOut(day = 11)
        assertEquals(0f, night.top)
        assertFalse(night.layOut(day = 12))
        assertFalse(event(540, 540, day = 10, endDay = 11).layOut())
    }

    @Test
    fun columnsSitSideBySideAndMirrorRightToLeft() {
        // Two columns in 300 pixels with 4-pixel gaps: 144 pixels each.
        val second = event(540, 600, column = 1, columns = 2).apply { layOut() }
        assertEquals(listOf(1152f, 1296f), listOf(second.left, second.right))
        second.layOut(rtl = true)
        assertEquals(listOf(704f, 848f), listOf(second.left, second.right))
        // No more columns than the screen draws (3): (300 - 16) / 3 each.
        val crowded = event(540, 600, column = 0, columns = 5).apply { layOut() }
        assertEquals(284f / 3, crowded.right - crowded.left, 0.01f)
    }

    @Test
    fun theLastColumnCoversTheEventsGroupedUnderIt() {
        val last = event(540, 600, column = 2, columns = 4)
        val hidden = event(540, 720, column = 3, columns = 4)
        last.layOut(groups = hashMapOf(last.startMillis to listOf(last, hidden)))
        assertEquals(720, last.endMinute)
        assertEquals(720f + 11 * 10f - 1, last.bottom)
    }
}
