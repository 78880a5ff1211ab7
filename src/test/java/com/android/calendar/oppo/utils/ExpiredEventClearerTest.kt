/*
 * Seeds a local calendar with single and repeating events around the current minute, runs
 * ExpiredEventClearer.clearExpiredEvents with CalendarConstants.clearType, then reads the events
 * table back, keyed by title. The test checks which rows are removed, which stay, and that the
 * running series keeps its id while its start and count move forward. hasExpiredEvents must report
 * true before the clear and false after it.
 */
package com.android.calendar.oppo.utils

import android.content.ContentUris
import android.net.Uri
import com.android.calendar.Device
import com.coloros.calendar.common.EventRecurrence
import com.coloros.calendar.utils.CalendarConstants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Settings' "clear expired events": which events go, which stay, and how a repeating one is cut. */
@RunWith(RobolectricTestRunner::class)
class ExpiredEventClearerTest {
    private val resolver = RuntimeEnvironment.getApplication().contentResolver
    private val events = Uri.parse("content://com.android.calendar/events")
    private val hour = 3_600_000L
    private val day = 24 * hour

    /**
     * A repeating event gets no dtend, only a one-hour duration beside its rrule; a single event
     * ends an hour after it starts. The type goes into hasExtendedProperties, and the new row's id
     * is returned.
     */
    private fun insert(title: String, dtstart: Long, rrule: String? = null, type: Int = 0): Long =
        ContentUris.parseId(Device.addEvent(title, dtstart, if (rrule == null) dtstart + hour else null) {
            put("hasExtendedProperties", type)
            rrule?.let { put("duration", "PT1H"); put("rrule", it) }
        })

    @Test
    fun pastEventsGoAndARepeatingOneKeepsWhatIsLeft() {
        Device.install()
        Device.addCalendar("local account")
        // Rounded down to the whole minute; the expected start of the cut series below is derived
        // from this same value.
        val now = System.currentTimeMillis() / 60_000 * 60_000
        insert("Past meeting", now - 3 * day)
        insert("Next meeting", now + day)
        // Three days past like the first meeting, yet it must remain after the clear, as the
        // assertion on the kept titles shows.
        insert("Birthday", now - 3 * day, type = 7)
        // Two daily occurrences from five days ago: the second started four days ago and ended an
        // hour later, so the whole series is expired.
        insert("Old course", now - 5 * day, "FREQ=DAILY;COUNT=2")
        // Five daily occurrences: two have ended, the third is running now.
        val running = insert("Course", now - 2 * day - 30 * 60_000L, "FREQ=DAILY;COUNT=5")
        assertTrue(ExpiredEventClearer.hasExpiredEvents(resolver))

        ExpiredEventClearer.clearExpiredEvents(resolver, CalendarConstants.clearType)

        val left = resolver.query(events, arrayOf("_id", "title", "dtstart", "rrule"), null, null, "_id")!!.use { c ->
            generateSequence { if (c.moveToNext()) c else null }
                .associate { it.getString(1) to Triple(it.getLong(0), it.getLong(2), it.getString(3)) }
        }
        assertEquals(setOf("Next meeting", "Birthday", "Course"), left.keys)
        val course = left.getValue("Course")
        // The series is cut in place: the row keeps the id it was inserted with.
        assertEquals(running, course.first)
        // Occurrences start at now-2d-30m, now-1d-30m and now-30m; with the first two gone, the
        // kept series starts at the third.
        assertEquals(now - 30 * 60_000L, course.second)
        // COUNT drops from 5 to 3, the occurrences still to come.
        assertEquals(3, EventRecurrence().apply { parse(course.third) }.count)
        assertFalse(ExpiredEventClearer.hasExpiredEvents(resolver))
    }
}
