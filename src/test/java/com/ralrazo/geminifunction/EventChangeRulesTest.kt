/*
 * Checks the get, show, delete, update and find functions on events made through createEvent or
 * added straight to the provider with Device.addEvent. Every test starts from Device.install with
 * one added calendar, and create always books 09:00 to 10:00 UTC on a May 2030 day. rowId and
 * errorOf read back the provider row and the error code a call ends with.
 */
package com.ralrazo.geminifunction

import android.content.ContentUris
import android.content.Context
import android.provider.CalendarContract.Events
import com.android.calendar.Device
import com.google.android.appfunctions.AppFunctionContext
import com.google.android.appfunctions.AppFunctionException
import com.google.android.appfunctions.schema.common.v1.calendar.CreateEventParams
import com.google.android.appfunctions.schema.common.v1.calendar.FindEventsParams
import com.google.android.appfunctions.schema.common.v1.calendar.UpdateEventParams
import com.google.android.appfunctions.schema.common.v1.types.Date
import com.google.android.appfunctions.schema.common.v1.types.DateTime
import com.google.android.appfunctions.schema.common.v1.types.SetStringField
import com.google.android.appfunctions.schema.common.v1.types.TimeOfDay
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 44's calls on existing events: the caller's own ids, who may change an event, what an update keeps, the search range. */
@RunWith(RobolectricTestRunner::class)
class EventChangeRulesTest {

    private val app = RuntimeEnvironment.getApplication()
    private val caller = object : AppFunctionContext {
        override val context: Context = app
        override val callingPackageName = "com.example.assistant"
    }

    @Before
    fun setUp() {
        Device.install()
        Device.addCalendar("local account", "Phone")
    }

    private fun at(day: Int, hours: Int) =
        DateTime(timeZone = "UTC", date = Date(year = 2030, month = 5, day = day), timeOfDay = TimeOfDay(hours = hours, minutes = 0, seconds = 0, nanos = 0))

    private fun create(title: String, day: Int, repeat: String? = null, externalId: String? = null) = runBlocking {
        CreateEventFunctions().createEvent(caller, CreateEventParams(title = title, startDate = at(day, 9), endDate = at(day, 10),
            recurrenceSchedule = repeat, externalId = externalId))
    }

    /**
     * The _ID of the first row with that title, or null once no row has it, as after a delete.
     */
    private fun rowId(title: String) = app.contentResolver.query(Events.CONTENT_URI, arrayOf(Events._ID), "${Events.TITLE}=?", arrayOf(title), null)!!
        .use { c -> if (c.moveToFirst()) c.getLong(0) else null }

    private fun errorOf(call: suspend () -> Any) = try {
        runBlocking { call() }; null
    } catch (e: AppFunctionException) {
        e.errorCode
    }

    @Test
    fun theCallersOwnIdFindsShowsAndDeletesItsEvent() {
        // Given an externalId, createEvent returns it as the event's id rather than the row id.
        assertEquals("dentist-1", create("Dentist", 6, externalId = "dentist-1").id)
        val row = rowId("Dentist")!!
        // An id that names no event is left out.
        assertEquals(listOf("dentist-1"), runBlocking { GetEventFunctions().getEvents(caller, listOf("dentist-1", "777")) }.map { it.id })
        val shown = runBlocking { ShowEventFunctions().showEvent(caller, "dentist-1") }
        // The intent saved in what showEvent returns points at the row's Events URI, so the
        // caller's id is mapped to the row id.
        assertEquals(ContentUris.withAppendedId(Events.CONTENT_URI, row), shadowOf(shown).savedIntent.data)
        // Ids that name no event come back as they were; nothing is deleted.
        assertEquals(listOf("777"), runBlocking { DeleteEventFunctions().deleteEvents(caller, listOf("777")) })
        // A found id comes back too, and the next check shows its row is gone.
        assertEquals(listOf("dentist-1"), runBlocking { DeleteEventFunctions().deleteEvents(caller, listOf("dentist-1")) })
        assertEquals(null, rowId("Dentist"))
    }

    @Test
    fun onlyTheOrganizersExistingEventsChange() {
        // Unlike delete, which hands an unknown id back, update refuses one with 1001.
        assertEquals(1001, errorOf { UpdateEventFunctions().updateEvent(caller, UpdateEventParams(eventId = "777", title = SetStringField(value = "X"))) })
        // An event added straight to the provider with IS_ORGANIZER 0 at 1_904_288_400_000, which
        // is 09:00 UTC on 6 May; its row id is the id used below.
        val invited = ContentUris.parseId(Device.addEvent("Board meeting", 1_904_288_400_000L) { put(Events.IS_ORGANIZER, 0) }).toString()
        assertEquals(3501, errorOf { UpdateEventFunctions().updateEvent(caller, UpdateEventParams(eventId = invited, title = SetStringField(value = "X"))) })
        assertEquals(3501, errorOf { DeleteEventFunctions().deleteEvents(caller, listOf(invited)) })
        // One row with that title is still there, so the refused delete removed nothing.
        assertEquals(1L, app.contentResolver.query(Events.CONTENT_URI, null, "${Events.TITLE}=?", arrayOf("Board meeting"), null)!!.use { it.count.toLong() })
    }

    @Test
    fun renamingARepeatingEventKeepsItsRepeat() {
        create("Gym", 6, repeat = "RRULE:FREQ=WEEKLY")
        // With no externalId given, the test addresses the event by its row id as a string.
        val id = rowId("Gym")!!.toString()
        val updated = runBlocking { UpdateEventFunctions().updateEvent(caller, UpdateEventParams(eventId = id, title = SetStringField(value = "Swim"))) }
        assertEquals(listOf("Swim", "RRULE:FREQ=WEEKLY", at(6, 9)), listOf(updated.title, updated.recurrenceSchedule, updated.startDate))
        app.contentResolver.query(Events.CONTENT_URI, arrayOf(Events.RRULE, Events.DTSTART), "${Events.TITLE}=?", arrayOf("Swim"), null)!!.use { c ->
            c.moveToFirst()
            // The row's rule and its start, 09:00 UTC on the 6th, are unchanged after the rename.
            assertEquals(listOf("FREQ=WEEKLY", 1_904_288_400_000L), listOf(c.getString(0), c.getLong(1)))
        }
    }

    @Test
    fun renamingARepeatingEventKeepsItsMovedOccurrence() {
        create("Gym", 6, repeat = "RRULE:FREQ=WEEKLY")
        val id = rowId("Gym")!!
        // The user moved the second week's occurrence an hour later.
        Device.addEvent("Gym late", 1_904_896_800_000L) {
            put(Events.ORIGINAL_ID, id)
            // The replaced occurrence is 1_904_288_400_000 plus 7 × 86 400 000 ms, 09:00 on the
            // 13th, and the moved one starts 3 600 000 ms later.
            put(Events.ORIGINAL_INSTANCE_TIME, 1_904_893_200_000L)
        }
        runBlocking { UpdateEventFunctions().updateEvent(caller, UpdateEventParams(eventId = id.toString(), title = SetStringField(value = "Swim"))) }
        // The moved occurrence is still there and still points at the renamed row's id.
        assertEquals(id, app.contentResolver.query(Events.CONTENT_URI, arrayOf(Events.ORIGINAL_ID), "${Events.TITLE}=?", arrayOf("Gym late"), null)!!
            .use { c -> if (c.moveToFirst()) c.getLong(0) else null })
    }

    @Test
    fun findListsAnEventWithoutTitle() {
        // The title column is set to null, and the search lists the event with an empty title.
        Device.addEvent("", 1_904_288_400_000L) { putNull(Events.TITLE) }
        val found = runBlocking { FindEventFunctions().findEvents(caller, FindEventsParams(startDate = at(1, 0), endDate = at(31, 0), maxCount = 10)) }
        assertEquals(listOf(""), found.map { it.title })
    }

    @Test
    fun findListsEachEventOnceInItsRangeUpToTheCount() {
        create("Gym", 6, repeat = "RRULE:FREQ=DAILY")
        create("Dentist", 8)
        fun find(end: DateTime, max: Int) = runBlocking {
            FindEventFunctions().findEvents(caller, FindEventsParams(startDate = at(1, 0), endDate = end, maxCount = max))
        }.map { it.title }
        // The daily event has several days in the range but is listed once, at its first day.
        assertEquals(listOf("Gym", "Dentist"), find(at(31, 0), 10))
        // A count of 1 keeps only the first event listed, the daily one from the 6th.
        assertEquals(listOf("Gym"), find(at(31, 0), 1))
        // An event that starts when the range ends is outside it.
        assertEquals(listOf("Gym"), find(at(8, 9), 10))
    }
}
