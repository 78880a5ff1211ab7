/*
 * Drives CreateEventHelper.saveEvent the way the editor saves a moved occurrence of a daily
 * series, then reads the provider's instances to see which begin times result. setUp installs the
 * device provider and a local calendar. Each test then creates a series through series and calls
 * moveThird with an edit mode: 1 for this occurrence only, 2 for this and following, 3 for all.
 * moveThird loads the stored row and marks it with the occurrence's instance times, then copies it
 * and shifts the copy, so saveEvent gets the edited and original events side by side. begins lists
 * the instance begins in a window around the series.
 */
package com.android.calendar.event

import android.content.ContentUris
import android.net.Uri
import com.android.calendar.Device
import com.coloros.calendar.foundation.databasedaolib.dao.EventDao
import com.coloros.calendar.foundation.databasedaolib.entities.CalendarEntity
import com.coloros.calendar.foundation.databasedaolib.entities.EventEntity
import com.coloros.calendar.utils.CalendarUtils2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Saving an edit of one occurrence of a daily series: this one, this and following, all. */
@RunWith(RobolectricTestRunner::class)
class EditRepeatingEventTest {

    private val app = RuntimeEnvironment.getApplication()
    private val hour = 3_600_000L
    private val day = 86_400_000L
    private val begin = 1_704_103_200_000L // 2024-01-01 10:00 UTC
    /**
     * The third occurrence begins two days after the first, at the same hour.
     */
    private val third = begin + 2 * day

    @Before
    fun setUp() {
        Device.install()
        Device.addCalendar("local account")
    }

    /**
     * The series gets a duration instead of an end, so its length comes from duration rather than
     * dtend; the new row's id is parsed from the inserted uri.
     */
    private fun series(rrule: String): Long = ContentUris.parseId(Device.addEvent("Stand-up", begin, end = null) {
        put("duration", "P3600S")
        put("rrule", rrule)
    })

    /** Moves the occurrence at [at] by [shift] and saves it as the editor does with [which]. */
    private fun moveThird(id: Long, which: Int, at: Long = third, shift: Long = hour) {
        // The uri and instance times set on the loaded row tell the save which occurrence is being
        // edited.
        val original = EventDao.getInstance(app).queryEventById(false, id).apply {
            uri = "content://com.android.calendar/events/$id"
            instanceStart = at
            instanceEnd = at + hour
        }
        val edited = CalendarUtils2.copyParcelable<EventEntity>(original).apply {
            dtstart = at + shift
            dtend = at + shift + hour
        }
        assertTrue(CreateEventHelper.saveEvent(edited, original, which, false))
    }

    private fun begins(): List<Long> {
        // The window runs from the day before the first begin to six days after it, wide enough
        // for every tested occurrence, and rows come back sorted by begin.
        val uri = Uri.parse("content://com.android.calendar/instances/when/${begin - day}/${begin + 6 * day}")
        app.contentResolver.query(uri, arrayOf("begin"), null, null, "begin")!!.use { c ->
            return generateSequence { if (c.moveToNext()) c.getLong(0) else null }.toList()
        }
    }

    @Test
    fun thisOccurrenceOnlyBecomesAnException() {
        moveThird(series("FREQ=DAILY;COUNT=5"), 1)
        // With mode 1 only the third begin moves, by an hour, and the other four keep their times.
        assertEquals(listOf(begin, begin + day, third + hour, begin + 3 * day, begin + 4 * day), begins())
    }

    @Test
    fun thisAndFollowingSplitsACountedSeries() {
        moveThird(series("FREQ=DAILY;COUNT=5"), 2)
        // Mode 2 on a five-count series keeps the first two begins; the third and the two after it
        // move by an hour, so there are still five in all.
        assertEquals(listOf(begin, begin + day, third + hour, third + day + hour, third + 2 * day + hour), begins())
    }

    @Test
    fun thisAndFollowingEndsAnOpenSeriesBeforeTheOccurrence() {
        moveThird(series("FREQ=DAILY"), 2)
        // For an open series the window cuts the list: two untouched begins, then four shifted
        // ones, since the fifth shifted begin (six days and an hour after the first) falls past
        // the window's end.
        assertEquals(listOf(begin, begin + day) + (0..3).map { third + it * day + hour }, begins())
    }

    @Test
    fun thisAndFollowingDropsTheLaterExceptions() {
        val id = series("FREQ=DAILY;COUNT=5")
        // The fourth occurrence is first moved half an hour as an exception of its own.
        moveThird(id, 1, at = begin + 3 * day, shift = hour / 2) // the fourth moved on its own before
        moveThird(id, 2)
        // No half-hour-shifted begin is expected, so the earlier exception is gone after the
        // split.
        assertEquals(listOf(begin, begin + day, third + hour, third + day + hour, third + 2 * day + hour), begins())
    }

    @Test
    fun allMovesTheSeriesByTheOccurrenceShift() {
        moveThird(series("FREQ=DAILY;COUNT=5"), 3)
        // Mode 3 shifts all five begins by the same hour.
        assertEquals((0..4).map { begin + it * day + hour }, begins())
    }

    @Test
    fun allSavedAsANewRowKeepsTheUnchangedInvitees() {
        // The two rows stand for the series before the save and the new row the save wrote.
        val old = series("FREQ=DAILY;COUNT=5")
        val saved = series("FREQ=DAILY;COUNT=5")
        val (ann, bob) = listOf(AttendeeEntity("ann@example.com"), AttendeeEntity("bob@example.com"))
        // A null calendar is replaced with an empty CalendarEntity before the rows are passed in.
        fun event(id: Long) = EventDao.getInstance(app).queryEventById(false, id).apply { calendar = calendar ?: CalendarEntity() }
        // Bob is added to a series that had Ann; the save wrote the series as a new row.
        CreateEventHelper.saveEventAttendees(saved, listOf(ann, bob), event(saved), event(old), 3, listOf(ann), true)
        // The emails are sorted, so the check does not depend on the order in which the provider
        // returns them.
        assertEquals(listOf("ann@example.com", "bob@example.com"), CreateEventHelper.queryEventAttendees(saved).map { it.attendeeEmail }.sorted())
    }
}
