/*
 * Saves events through CreateEventHelper.saveEvent and reads back the provider's event rows and
 * reminders table to check what the save wrote. newEvent builds a one-hour timed event, or a
 * one-day all-day one, in calendar 1 of the local account, with one reminder for each minutes
 * value. stored saves such an event as new and reloads it with its uri and stored reminders,
 * giving an original for the edit cases. minutesOf lists an event's reminder minutes in ascending
 * order.
 */
package com.android.calendar.event

import android.content.ContentUris
import android.net.Uri
import com.android.calendar.Device
import com.coloros.calendar.foundation.databasedaolib.dao.EventDao
import com.coloros.calendar.foundation.databasedaolib.entities.EventEntity
import com.coloros.calendar.foundation.databasedaolib.entities.ReminderEntity
import com.coloros.calendar.utils.CalendarUtils2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** What the editor's save writes beside the event: reminders, the all-day repeat length, refused saves. */
@RunWith(RobolectricTestRunner::class)
class SaveEventRulesTest {

    private val app = RuntimeEnvironment.getApplication()
    private val events = Uri.parse("content://com.android.calendar/events")
    private val hour = 3_600_000L
    private val day = 86_400_000L
    private val begin = 1_704_103_200_000L // 2024-01-01 10:00 UTC

    @Before
    fun setUp() {
        Device.install()
        Device.addCalendar("local account")
    }

    /**
     * The all-day start is ten hours before begin, the midnight that opens the same day, and the
     * end is one day after that midnight.
     */
    private fun newEvent(rrule: String? = null, allDay: Boolean = false, vararg minutes: Int) =
        EventEntity.Builder().mTitle("Stand-up").mCalendarId(1).mEventTimezone("UTC")
            .mDtstart(if (allDay) 1_704_067_200_000L else begin)
            .mDtend(if (allDay) 1_704_067_200_000L + day else begin + hour).mAllDay(if (allDay) 1 else 0).build().apply {
                calendarAccountName = "local account"
                calendarAccountType = "LOCAL"
                this.rrule = rrule
                reminders = minutes.map { ReminderEntity.valueOf(it, 1) }
            }

    private fun stored(event: EventEntity): EventEntity {
        // Mode 0 with no original saves a new row, and the id is then read from the passed entity,
        // so the save sets the id on it.
        CreateEventHelper.saveEvent(event, null, 0, false)
        return EventDao.getInstance(app).queryEventById(false, event.id).apply {
            uri = ContentUris.withAppendedId(events, event.id).toString()
            // The reloaded row gets the reminders the provider actually holds, so the edit cases
            // start from what was stored.
            reminders = minutesOf(event.id).map { ReminderEntity.valueOf(it, 1) }
        }
    }

    private fun minutesOf(eventId: Long): List<Int> = app.contentResolver.query(
        Uri.parse("content://com.android.calendar/reminders"), arrayOf("minutes"), "event_id=?",
        arrayOf(eventId.toString()), "minutes")!!.use { c -> generateSequence { if (c.moveToNext()) c.getInt(0) else null }.toList() }

    @Test
    fun aNewEventKeepsEachReminderTimeOnce() {
        val event = newEvent(null, false, 10, 30, 10)
        CreateEventHelper.saveEvent(event, null, 0, false)
        // The duplicate 10 is written once, and the sorted query gives 10 then 30.
        assertEquals(listOf(10, 30), minutesOf(event.id))
    }

    @Test
    fun changedRemindersReplaceTheStoredOnes() {
        val original = stored(newEvent(null, false, 10))
        val edited = CalendarUtils2.copyParcelable<EventEntity>(original).apply { reminders = listOf(ReminderEntity.valueOf(15, 1)) }
        // Mode 3 writes the edit over the same row.
        CreateEventHelper.saveEvent(edited, original, 3, false)
        assertEquals(listOf(15), minutesOf(original.id))
    }

    @Test
    fun anExceptionGetsItsOwnRemindersAndTheSeriesKeepsItsOwn() {
        // The original marks its second occurrence, one day after the first begin.
        val original = stored(newEvent("FREQ=DAILY;COUNT=3", false, 10)).apply { instanceStart = begin + day }
        val edited = CalendarUtils2.copyParcelable<EventEntity>(original).apply {
            dtstart = begin + day
            dtend = begin + day + hour
            reminders = listOf(ReminderEntity.valueOf(5, 1))
        }
        CreateEventHelper.saveEvent(edited, original, 1, false)
        // Mode 1 writes an exception row whose id lands on edited; that row holds only the
        // 5-minute reminder, while the series row keeps its 10.
        assertEquals(listOf(5), minutesOf(edited.id))
        assertEquals(listOf(10), minutesOf(original.id))
    }

    @Test
    fun aRepeatingAllDayEventLastsWholeDays() {
        val event = stored(newEvent("FREQ=WEEKLY;COUNT=2", true))
        // A repeating all-day event stores its length as one whole day.
        assertEquals("P1D", event.duration)
    }

    @Test
    fun movingAnEventOutOfTheLocalAccountIsRefused() {
        val original = stored(newEvent())
        val edited = CalendarUtils2.copyParcelable<EventEntity>(original).apply {
            // The edit moves the event to calendar 2 of another account type, and the save must
            // return false.
            calendarId = 2
            calendar = null
            calendarAccountName = "me@example.com"
            calendarAccountType = "com.google"
            title = "Moved"
        }
        assertFalse(CreateEventHelper.saveEvent(edited, original, 3, false))
        // The stored title is still the first one, so nothing of the refused edit was written.
        assertEquals("Stand-up", EventDao.getInstance(app).queryEventById(false, original.id).title)
    }
}
