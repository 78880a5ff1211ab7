/*
 * Runs the recovery merge over cloud records whose fields are JSON strings, and checks the
 * resulting local event rows. It then checks the calendar conflict resolver's choice of winner
 * directly. setUp installs the provider stubs and adds the one HeyTap calendar whose global id
 * "c1" every record names.
 */
package com.coloros.calendar.framework.cloudsyncability.recovery

import android.content.ContentValues
import app.util.AppContextHolder
import com.android.providers.calendar.ProviderStubs
import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus
import com.coloros.calendar.foundation.databasedaolib.entities.cloudsync.CalendarSyncData
import com.coloros.calendar.framework.cloudsyncability.CalendarConflictResolver
import com.heytap.cloudkit.libsync.netrequest.metadata.CloudMetaDataRecord
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Job 37's merge rules: how the events that the cloud returns meet the phone's own, and which calendar wins a conflict. */
@RunWith(RobolectricTestRunner::class)
class RecoveryMergeTest {
    private val app = RuntimeEnvironment.getApplication()
    private val events = CalendarContractOPlus.Events.getContentUri(true)

    @Before
    fun setUp() {
        ProviderStubs.install()
        AppContextHolder.init(app)
        app.contentResolver.insert(CalendarContractOPlus.Calendars.getContentUri(true), ContentValues().apply {
            put("account_name", "heytap"); put("account_type", CalendarContractOPlus.ACCOUNT_TYPE_HEYTAP); put("calendar_local_global_id", "c1")
        })
    }

    /**
     * Local events point at calendar id 1, the row setUp's insert is expected to get; dirty and
     * event_update_time are what the merge weighs against a record's updateTime.
     */
    private fun local(syncId: String, title: String, dirty: Int, updated: Long) = app.contentResolver.insert(events, ContentValues().apply {
        put("calendar_id", 1); put("title", title); put("dtstart", 1_000_000L); put("dtend", 2_000_000L); put("eventTimezone", "UTC")
        put("_sync_id", syncId); put("dirty", dirty); put("event_update_time", updated); put("events_json_extensions", "{}")
    })

    /**
     * A status of 1 marks a record deleted on the server; a dtend below the fixed dtstart of
     * 1,000,000 makes a broken record.
     */
    private fun record(syncId: String, title: String, updated: Long, status: Int = 0, dtend: Long = 2_000_000L) = CloudMetaDataRecord().apply {
        sysRecordId = syncId; sysVersion = 7; sysStatus = status
        fields = """{"title":"$title","dtstart":1000000,"dtend":$dtend,"eventTimezone":"UTC","updateTime":$updated,""" +
            """"localGlobalId":"g$syncId","calendarLocalGlobalId":"c1","eventsJsonExtensions":"{}"}"""
    }

    /** Title, dtend, sync_data1 and extensions of the live rows, by sync id. */
    private fun rows(): Map<String, List<String?>> = app.contentResolver.query(events,
        arrayOf("_sync_id", "title", "dtend", "sync_data1", "events_json_extensions"), "deleted IS NOT 1", null, null)!!.use { c ->
        generateSequence { if (c.moveToNext()) c.getString(0) to (1..4).map { c.getString(it) } else null }.toMap()
    }

    @Test
    fun serverRecordsMeetLocalEvents() {
        local("s1", "Old", dirty = 0, updated = 1_000)
        local("s2", "Mine", dirty = 1, updated = 5_000)
        local("s3", "Gone", dirty = 0, updated = 1_000)
        // The second argument is the sync switch: off here, on in the next test.
        RecoveryDataHelper.dealRecoveryEvents(listOf(
            record("s1", "New", 2_000), record("s2", "Theirs", 2_000), record("s3", "Gone", 2_000, status = 1),
            record("s4", "Twin", 2_000), record("s5", "Twin", 2_000), record("s6", "Broken", 2_000, dtend = 500_000L)
        ), false, true)

        val rows = rows()
        // The clean local row, updated at 1,000, meets a server record at 2,000.
        assertEquals("New", rows["s1"]!![0]) // a clean local copy takes the server's
        // The dirty row updated at 5,000 beats the server's 2,000; index 3 is the extensions
        // column, which receives the record's sysVersion as a string.
        assertEquals("Mine", rows["s2"]!![0]) // a newer local edit stays, stamped with the server version
        assertTrue(rows["s2"]!![3]!!.contains("\"sysVersion\":\"7\""))
        assertFalse(rows.containsKey("s3")) // deleted on the server, sync off: deleted here
        // s4 and s5 carry the same fields under different sync ids, yet only one Twin row is live.
        assertEquals(listOf("Twin"), rows.values.map { it[0] }.filter { it == "Twin" }) // the same event twice is added once
        // The row itself is kept, with a null dtend.
        assertEquals(null, rows.values.single { it[0] == "Broken" }[1]) // an end before the start is dropped
    }

    @Test
    fun serverDeletionWithSyncOnKeepsTheLocalEventForUpload() {
        local("s7", "Kept", dirty = 0, updated = 1_000)
        RecoveryDataHelper.dealRecoveryEvents(listOf(record("s7", "Kept", 2_000, status = 1)), true, true)
        // Index 2 is sync_data1, marked so that the event is uploaded again.
        assertEquals("need_resume", rows()["s7"]!![2])
    }

    @Test
    fun calendarConflicts() {
        fun cal(updated: Long, deleted: Int = 0, dirty: Int = 0, url: String = "") =
            CalendarSyncData().apply { updateTime = updated; this.deleted = deleted; this.dirty = dirty; subscribeUrl = url }
        val remote = cal(2_000)
        // updateConflict returns one of its arguments, so assertSame checks identity: a local at
        // 1,000 loses to the remote at 2,000, and a local at 3,000 wins.
        assertSame(remote, CalendarConflictResolver.updateConflict(cal(1_000), remote, false)) // older local loses
        val newer = cal(3_000)
        assertSame(newer, CalendarConflictResolver.updateConflict(newer, remote, false))
        assertSame(remote, CalendarConflictResolver.updateConflict(cal(3_000, deleted = 1), remote, true)) // deleted here, sync on
        val subscribed = cal(2_000, url = "https://example.com/a.ics")
        // The remote's subscription URL outweighs the newer local update time.
        assertSame(subscribed, CalendarConflictResolver.updateConflict(newer, subscribed, false)) // a subscription on the server wins
        assertTrue(CalendarConflictResolver.deleteConflict(cal(1_000), remote, true))
        // With the flag off, a newer dirty local gives true and an older dirty one gives false.
        assertTrue(CalendarConflictResolver.deleteConflict(cal(3_000, dirty = 1), remote, false))
        assertFalse(CalendarConflictResolver.deleteConflict(cal(1_000, dirty = 1), remote, false))
    }
}
