/*
 * Drives CreateEventFunctions.createEvent under Robolectric and checks both the returned event and
 * the rows it leaves in the calendar provider. Each test starts from Device.install with one added
 * calendar, builds May 2030 times with at, and reads a stored event back by title through stored.
 * The cases cover an end before the start, all-day dates, kept and dropped repeat rules, and two
 * refused calls.
 */
package com.ralrazo.geminifunction

import android.content.Context
import android.provider.CalendarContract.Events
import android.provider.CalendarContract.Reminders
import com.android.calendar.Device
import com.google.android.appfunctions.AppFunctionContext
import com.google.android.appfunctions.AppFunctionException
import com.google.android.appfunctions.schema.common.v1.calendar.CreateEventParams
import com.google.android.appfunctions.schema.common.v1.types.Date
import com.google.android.appfunctions.schema.common.v1.types.DateTime
import com.google.android.appfunctions.schema.common.v1.types.TimeOfDay
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 44's createEvent rules: the end it fixes, all-day dates, the repeat rules it keeps and the calls it refuses. */
@RunWith(RobolectricTestRunner::class)
class CreateEventRulesTest {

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

    /**
     * A whole hour on a day of May in the given year, in UTC unless a zone is named.
     */
    private fun at(day: Int, hours: Int, zone: String = "UTC", year: Int = 2030) =
        DateTime(timeZone = zone, date = Date(year = year, month = 5, day = day), timeOfDay = TimeOfDay(hours = hours, minutes = 0, seconds = 0, nanos = 0))

    private fun create(params: CreateEventParams) = runBlocking { CreateEventFunctions().createEvent(caller, params) }

    /** dtstart, dtend, eventTimezone, rrule, duration and the reminder minutes of the event titled [title]. */
    private fun stored(title: String): List<Any?> = app.contentResolver.query(Events.CONTENT_URI,
        arrayOf(Events._ID, Events.DTSTART, Events.DTEND, Events.EVENT_TIMEZONE, Events.RRULE, Events.DURATION),
        "${Events.TITLE}=?", arrayOf(title), null)!!.use { c ->
        c.moveToFirst()
        // Only the first row with that title is read; its _ID selects the reminders, which are
        // read row by row from before the first.
        val reminders = app.contentResolver.query(Reminders.CONTENT_URI, arrayOf(Reminders.MINUTES),
            "${Reminders.EVENT_ID}=?", arrayOf(c.getString(0)), null)!!.use { r -> List(r.count) { r.moveToNext(); r.getInt(0) } }
        // A null dtend stays null rather than reading as 0, and an empty rrule reads as null.
        listOf(c.getLong(1), if (c.isNull(2)) null else c.getLong(2), c.getString(3), c.getString(4).takeUnless { it.isNullOrEmpty() }, c.getString(5), reminders)
    }

    @Test
    fun timedEventEndingBeforeItsStartLastsAnHourInItsOwnZone() {
        val event = create(CreateEventParams(title = "Call", startDate = at(6, 9, "Europe/Paris"), endDate = at(6, 8, "Europe/Paris")))
        // An end before the start becomes the start plus one hour in the start's zone, so 09:00
        // gives 10:00 Paris; the stored dtend below is dtstart plus 3 600 000 ms.
        assertEquals(at(6, 10, "Europe/Paris"), event.endDate)
        // 2030-05-06 09:00 in Paris (UTC+2) is 07:00 UTC; the default reminder of a timed event is 15 minutes.
        assertEquals(listOf(1_904_281_200_000L, 1_904_284_800_000L, "Europe/Paris", null, null, listOf(15)), stored("Call"))
    }

    @Test
    fun allDayEventIsKeptOnItsDateInUtcForOneDay() {
        val event = create(CreateEventParams(title = "Trip", allDay = true, startDate = at(6, 23, "Asia/Tokyo"), endDate = at(6, 23, "Asia/Tokyo")))
        // Only the start's date is kept: 23:00 Tokyo on the 6th becomes 00:00 UTC on the 6th, and
        // the end becomes the next midnight, although the given end equalled the start.
        assertEquals(listOf(at(6, 0), at(7, 0)), listOf(event.startDate, event.endDate))
        // dtend is dtstart plus 86 400 000 ms, one day; the reminder of -540 minutes falls 9 hours
        // after that midnight.
        assertEquals(listOf(1_904_256_000_000L, 1_904_342_400_000L, "UTC", null, null, listOf(-540)), stored("Trip"))
    }

    @Test
    fun supportedRepeatIsStoredWithADurationAndAnUnsupportedOneIsDropped() {
        val weekly = create(CreateEventParams(title = "Gym", startDate = at(6, 18), endDate = at(6, 19), recurrenceSchedule = "RRULE:FREQ=WEEKLY"))
        assertEquals("RRULE:FREQ=WEEKLY", weekly.recurrenceSchedule)
        // The row keeps the rule without its "RRULE:" prefix and has no dtend, only a duration of
        // 3600 s for the 18:00 to 19:00 span.
        assertEquals(listOf(1_904_320_800_000L, null, "UTC", "FREQ=WEEKLY", "P3600S", listOf(15)), stored("Gym"))

        val hourly = create(CreateEventParams(title = "Water", startDate = at(6, 8), endDate = at(6, 9), recurrenceSchedule = "RRULE:FREQ=HOURLY"))
        assertNull(hourly.recurrenceSchedule)
        assertEquals(listOf(1_904_284_800_000L, 1_904_288_400_000L, "UTC", null, null, listOf(15)), stored("Water"))
    }

    @Test
    fun refusesDatesOutOfRangeAndCallsWithoutCalendarAccess() {
        // Null when the call returns, its error code when it throws AppFunctionException; any
        // other exception fails the test.
        fun errorOf(params: CreateEventParams) = try {
            create(params); null
        } catch (e: AppFunctionException) {
            e.errorCode
        }
        assertEquals(1001, errorOf(CreateEventParams(title = "Old", startDate = at(6, 9, year = 1901), endDate = at(6, 10))))
        // The year check ran while access was still granted, so the 1001 is not a permission
        // refusal; the denial applies only to the last call.
        shadowOf(app).denyPermissions("android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR")
        assertEquals(3500, errorOf(CreateEventParams(title = "Call", startDate = at(6, 9), endDate = at(6, 10))))
    }
}
