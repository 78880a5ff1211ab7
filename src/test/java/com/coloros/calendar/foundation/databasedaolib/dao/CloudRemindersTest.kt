/*
 * setUp puts one cloud-account event with 10- and 60-minute reminders into the provider that
 * ProviderStubs.install() sets up. sync builds an EventSyncData for that event and lets
 * SyncDataDao.updateReminders queue ContentProviderOperations. It applies them as one batch and
 * returns the event's reminder minutes in ascending order. The tests vary the alarm flag, the
 * cloud's reminder list and the format and recovery flags, then compare the reminders left.
 */
package com.coloros.calendar.foundation.databasedaolib.dao

import android.content.ContentProviderOperation
import android.content.ContentUris
import android.content.ContentValues
import com.android.providers.calendar.ProviderStubs
import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus
import com.coloros.calendar.foundation.databasedaolib.entities.cloudsync.EventSyncData
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Job 37: the reminders that an event synced from the cloud keeps. */
@RunWith(RobolectricTestRunner::class)
class CloudRemindersTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Set in setUp, so sync works on the event made for the current test.
     */
    private var eventId = 0L

    @Before
    fun setUp() {
        ProviderStubs.install()
        // In a calendar of the cloud account, whose events the sync reads.
        val calendarId = ContentUris.parseId(app.contentResolver.insert(CalendarContractOPlus.Calendars.getContentUri(true),
            ContentValues().apply { put("account_name", "heytap"); put("account_type", CalendarContractOPlus.ACCOUNT_TYPE_HEYTAP) })!!)
        // The sync id cloud-1 is repeated in the sync data below, so both refer to this event.
        eventId = ContentUris.parseId(app.contentResolver.insert(CalendarContractOPlus.Events.getContentUri(true), ContentValues().apply {
            put("calendar_id", calendarId); put("title", "Dentist"); put("dtstart", 1_704_103_200_000L); put("dtend", 1_704_106_800_000L)
            put("eventTimezone", "UTC"); put("_sync_id", "cloud-1")
        })!!)
        for (minutes in listOf(10, 60)) {
            app.contentResolver.insert(CalendarContractOPlus.Reminders.getContentUri(true),
                ContentValues().apply { put("event_id", eventId); put("minutes", minutes); put("method", 1) })
        }
    }

    /**
     * minutes is a vararg, so the flags after it must be passed by name. The first int is hasAlarm
     * and the rest are the cloud's reminder minutes.
     */
    private fun sync(hasAlarm: Int, vararg minutes: Int, newFormat: Boolean = true, recovery: Boolean = false): List<Int> {
        val data = EventSyncData().apply {
            id = eventId.toInt(); syncId = "cloud-1"; localGlobalId = "global-1"; this.hasAlarm = hasAlarm
            isNewReminderVersion = newFormat; isRecoveryReminders = recovery
            reminders = minutes.map { m -> EventSyncData.ReminderSyncData().apply { this.minutes = m; method = 1 } }.toMutableList()
        }
        val ops = ArrayList<ContentProviderOperation>()
        // updateReminders only adds operations to ops. Nothing changes until applyBatch runs them
        // against the authority that matches the true URIs.
        SyncDataDao.updateReminders(app, ops, data, true)
        app.contentResolver.applyBatch(CalendarContractOPlus.getAuthority(true), ops)
        // Sorting by minutes makes the list independent of insert order: sync(1, 30, 5) returns
        // [5, 30].
        return app.contentResolver.query(CalendarContractOPlus.Reminders.getContentUri(true), arrayOf("minutes"),
            "event_id=?", arrayOf(eventId.toString()), "minutes")!!.use { c -> List(c.count) { c.moveToNext(); c.getInt(0) } }
    }

    @Test
    fun theCloudsRemindersReplaceTheEventsWhenItsAlarmIsOn() = assertEquals(listOf(5, 30), sync(1, 30, 5))

    @Test
    fun remindersWithTheAlarmOffLeaveTheEventsAsTheyAre() = assertEquals(listOf(10, 60), sync(0, 30))

    @Test
    fun noRemindersFromTheCloudClearTheEvents() = assertEquals(emptyList<Int>(), sync(0))

    @Test
    fun aRecoveredReminderReplacesTheEarliestOne() =
        assertEquals(listOf(10, 15), sync(1, 15, newFormat = false, recovery = true))
}
