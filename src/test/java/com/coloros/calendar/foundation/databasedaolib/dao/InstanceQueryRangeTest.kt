/*
 * Checks the instance DAO's day-based queries against rows inserted through the provider stubs.
 * The default zone is pinned to UTC so that offsets from `monday` fall on the expected days. Each
 * test inserts calendars and events through the two helpers, which pick the local or system
 * provider by a flag, then reads titles or begin times back through the DAO.
 */
package com.coloros.calendar.foundation.databasedaolib.dao

import android.content.ContentUris
import android.content.ContentValues
import com.android.providers.calendar.ProviderStubs
import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Jobs 1, 3-5: the instances that the views' day ranges read, from the local and the system provider. */
@RunWith(RobolectricTestRunner::class)
class InstanceQueryRangeTest {

    private val app = RuntimeEnvironment.getApplication()
    private val dao = InstanceDao.getInstance(app)
    private val hour = 3_600_000L
    private val day = 86_400_000L
    private val monday = 19_723 * day // 2024-01-01 00:00 UTC
    /**
     * The same Monday as a Julian day number, the form the day-range queries take; the expected
     * titles rely on it naming the day that `monday` starts.
     */
    private val julianMonday = 2_460_311
    /**
     * Saved before setUp changes it, because the default zone is process-wide.
     */
    private val zone = TimeZone.getDefault()

    @Before
    fun setUp() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        ProviderStubs.install()
    }

    @After
    fun tearDown() = TimeZone.setDefault(zone)

    private fun calendar(local: Boolean, visible: Int) = ContentUris.parseId(app.contentResolver.insert(
        CalendarContractOPlus.Calendars.getContentUri(local),
        ContentValues().apply { put("account_name", "a"); put("account_type", "LOCAL"); put("visible", visible) })!!)

    private fun event(local: Boolean, calendarId: Long, title: String, start: Long, allDay: Boolean = false, rrule: String? = null) =
        ContentUris.parseId(app.contentResolver.insert(CalendarContractOPlus.Events.getContentUri(local), ContentValues().apply {
            put("calendar_id", calendarId); put("title", title); put("dtstart", start); put("eventTimezone", "UTC")
            // Recurring rows get a duration instead of an end, as the calendar provider expects of
            // repeating events; a one-off all-day event spans one day, a timed one an hour.
            if (rrule == null) put("dtend", start + if (allDay) day else hour) else put("duration", "P3600S")
            put("allDay", if (allDay) 1 else 0); put("rrule", rrule)
        })!!)

    @Test
    fun aDayCountReadsItsDaysBothEndsIncludedAndVisibleCalendarsOnly() {
        val shown = calendar(true, 1)
        val hidden = calendar(true, 0)
        // Sunday 10:00 UTC, the day before the range, so it must be left out.
        event(true, shown, "Sunday", monday - 14 * hour)
        event(true, shown, "Monday", monday + 10 * hour)
        event(true, shown, "Wednesday", monday + 2 * day + 10 * hour)
        event(true, shown, "Thursday", monday + 3 * day + 10 * hour)
        event(true, hidden, "Hidden", monday + 10 * hour)
        // Three days from Monday covers Monday to Wednesday: Wednesday at the far end is kept,
        // Thursday is past it, and the hidden calendar's event is dropped.
        val titles = dao.queryInstancesByDays(julianMonday, 3, true).map { it.eventEntity.title }
        assertEquals(listOf("Monday", "Wednesday"), titles)
    }

    @Test
    fun aDayRangeMergesBothProvidersAllDayFirst() {
        event(true, calendar(true, 1), "Local at nine", monday + 9 * hour)
        val system = calendar(false, 1)
        event(false, system, "System at eight", monday + 8 * hour)
        event(false, system, "System all day", monday, allDay = true)
        // A one-day range with no further filters; the expected order puts the all-day event
        // first, then timed events by start, whichever provider they came from.
        val titles = dao.queryInstanceByDay(julianMonday, julianMonday, null, null, null).map { it.eventEntity.title }
        assertEquals(listOf("System all day", "System at eight", "Local at nine"), titles)
    }

    @Test
    fun anEventsInstanceIsLookedUpOnTheDayOfTheTimeInTheGivenZone() {
        // Daily at 22:00 UTC; 20:00 UTC on Monday is already Tuesday in Shanghai.
        val id = event(true, calendar(true, 1), "Daily", monday + 22 * hour, rrule = "FREQ=DAILY;COUNT=5")
        // The same moment looked up in two zones gives different instances: Monday's 22:00
        // occurrence in UTC, the next day's in Asia/Shanghai.
        assertEquals(monday + 22 * hour, dao.queryByEventId(true, id, monday + 20 * hour, "UTC").begin)
        assertEquals(monday + day + 22 * hour, dao.queryByEventId(true, id, monday + 20 * hour, "Asia/Shanghai").begin)
    }

    @Test
    fun anEventRepeatingWithinADayGivesTheInstanceThatBeginsAtTheTime() {
        // Every six hours from 8:00: the instances of 8:00, 14:00 and 20:00 share the day; the first one is opened.
        val id = event(true, calendar(true, 1), "Shifts", monday + 8 * hour, rrule = "FREQ=HOURLY;INTERVAL=6;COUNT=3")
        // The time passed equals the first begin, so the 8:00 instance is expected rather than a
        // later one that day.
        assertEquals(monday + 8 * hour, dao.queryByEventId(true, id, monday + 8 * hour, "UTC").begin)
    }
}
