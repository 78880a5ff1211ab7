/*
 * Checks that the delete action on an event's details page removes the right occurrences and
 * unlinks the notes tied to the event. Each test adds a local calendar and an event whose
 * description holds a meeting link. It then inserts a note through noteWrittenAt, with a create
 * time inside the occurrence. Next it opens EventInfoActivity for that occurrence and confirms
 * with isLinked that the page linked the note. Finally it triggers delete from the bottom
 * navigation menu and answers the dialog. begins() reads the provider's instances to see which
 * occurrences remain, and isLinked reads the app database's note_association table.
 */
package com.coloros.calendar.app.event.eventinfo

import android.content.ContentUris
import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import calendar.settings.CalendarPreferences
import com.android.calendar.Device
import com.coloros.calendar.framework.notesability.db.CalendarAppDatabase
import com.coloros.calendar.utils.StatementFlagUtils
import com.garberex.appcompat.bottomnavigation.COUINavigationView
import com.oplus.calendar.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/**
 * Job 12: deleting "this and following" from an occurrence's details leaves the earlier occurrences; and the notes that
 * a meeting's details linked to the occurrence (job 16) are no longer linked to it once it is deleted.
 */
@RunWith(RobolectricTestRunner::class)
class EventInfoDeleteTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * One day in milliseconds (24 × 60 × 60 × 1000), used to step between daily occurrences and to
     * size the instances window.
     */
    private val day = 86_400_000L
    private val begin = 1_704_103_200_000L // 2024-01-01 10:00 UTC

    /** Notes linked to events on (as in Settings), and the note [note] written at [time]. */
    private fun noteWrittenAt(time: Long, note: String) {
        // The preference is switched on at every call, so a test needs only this helper to have
        // linking enabled before the details page opens.
        CalendarPreferences.getInstance().isRelationNote = true
        app.contentResolver.insert(Uri.parse("content://com.coloros.note.notesprovider/notes"), ContentValues().apply {
            // Both times equal [time], so a caller places the note inside an occurrence by
            // choosing it, for example ten minutes after that occurrence's start.
            put("local_id", note); put("title", "Minutes"); put("text", "Ship on Friday"); put("create_time", time); put("update_time", time)
        })
    }

    /** Whether the details page keeps [note] linked to [event]. */
    private fun isLinked(event: Uri, note: String) = runBlocking(Dispatchers.IO) {
        // runBlocking waits for the query on the IO dispatcher. A row matching both the event id
        // and the note's local_id counts as a link, and any count above zero gives true.
        CalendarAppDatabase.getDatabase(app).openHelper.readableDatabase.query("SELECT id FROM note_association"
            + " WHERE event_id = ? AND content_id = ?", arrayOf(ContentUris.parseId(event), note)).use { it.count > 0 }
    }

    private fun begins(): List<Long> {
        // The window runs from one day before [begin] to ten days after it, so it covers all five
        // daily occurrences, begin through begin + 4 days.
        val uri = Uri.parse("content://com.android.calendar/instances/when/${begin - day}/${begin + 10 * day}")
        // Sorted by begin, so the returned list can be compared in order.
        app.contentResolver.query(uri, arrayOf("begin"), null, null, "begin")!!.use { c ->
            return generateSequence { if (c.moveToNext()) c.getLong(0) else null }.toList()
        }
    }

    @Test
    fun deleteThisAndFollowing() {
        Device.install()
        StatementFlagUtils.resetAll() // the user has agreed the statement
        Device.addCalendar("local account", displayName = null, ownerAccount = "local account")
        val event = Device.addEvent("Stand-up", begin, end = null) {
            put("duration", "P3600S")
            put("rrule", "FREQ=DAILY;COUNT=5")
            put("description", "Join: https://meeting.tencent.com/dm/abc123")
        }
        // The third occurrence (index 2 of COUNT=5) starts two days after the first.
        val third = begin + 2 * day
        noteWrittenAt(third + 600_000L, "stand-up minutes")
        // The beginTime and endTime extras pick this occurrence, not the series' first, as the one
        // the page shows and deletes from.
        val intent = Intent(Intent.ACTION_VIEW, event).putExtra("beginTime", third).putExtra("endTime", third + 3_600_000L)
        val activity = Device.start<EventInfoActivity>(intent, advanceClock = true)
        // A precondition: opening the details must already have linked the note, or the final
        // check would prove nothing.
        assertTrue(isLinked(event, "stand-up minutes"))

        // Delete is invoked through the menu item's id, as a tap on the bar would.
        activity.findViewById<COUINavigationView>(R.id.navigation_tool).menu.performIdentifierAction(R.id.info_action_delete, 0)
        Device.settle(advanceClock = true)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Item 1 is the choice whose outcome the assertions check: only the occurrences before the
        // third remain.
        dialog.listView.performItemClick(null, 1, 1)
        Device.settle(advanceClock = true)

        // Occurrences began at begin, +1, +2, +3 and +4 days; deleting from +2 onward leaves begin
        // and begin + day.
        assertEquals(listOf(begin, begin + day), begins())
        assertFalse(isLinked(event, "stand-up minutes"))
    }

    /** A meeting (not repeating) deleted from its details: its Delete removes it, and the links of its notes. */
    @Test
    fun deletingAMeetingDropsItsNoteLinks() {
        Device.install()
        StatementFlagUtils.resetAll()
        Device.addCalendar("local account", displayName = null, ownerAccount = "local account")
        // No rrule, so the event has a single occurrence, and the page shows a plain confirmation
        // dialog rather than the occurrence list.
        val event = Device.addEvent("Planning", begin) { put("description", "Join: https://meeting.tencent.com/dm/abc123") }
        // Ten minutes into the one-hour meeting, so the note falls within it.
        noteWrittenAt(begin + 600_000L, "planning minutes")
        val activity = Device.start<EventInfoActivity>(Intent(Intent.ACTION_VIEW, event), advanceClock = true)
        assertTrue(isLinked(event, "planning minutes"))

        activity.findViewById<COUINavigationView>(R.id.navigation_tool).menu.performIdentifierAction(R.id.info_action_delete, 0)
        Device.settle(advanceClock = true)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        Device.settle(advanceClock = true)

        assertFalse(isLinked(event, "planning minutes"))
    }
}
