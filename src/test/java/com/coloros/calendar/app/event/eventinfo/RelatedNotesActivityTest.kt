package com.coloros.calendar.app.event.eventinfo

import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.TwoStatePreference
import androidx.recyclerview.widget.RecyclerView
import com.android.calendar.Device
import com.android.calendar.oppo.preferences.CalendarDisplayItemActivity
import com.coloros.calendar.utils.StatementFlagUtils
import com.oplus.calendar.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 16: with the notes linked to events turned on in the settings, a meeting's details page shows that notes are linked to it; tapped, its related notes list the notes written during the meeting, one row each. */
@RunWith(RobolectricTestRunner::class)
class RelatedNotesActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun relatedNotesListTheMeetingsNote() {
        Device.install()
        StatementFlagUtils.resetAll() // the user has agreed the statement
        // Settings › Calendar display: the user turns on the notes linked to events.
        val display = Device.start<CalendarDisplayItemActivity>()
        display.supportFragmentManager.fragments.filterIsInstance<PreferenceFragmentCompat>().single()
            .findPreference<TwoStatePreference>("preferences_note")!!.performClick()
        Device.addCalendar("local account", displayName = null, ownerAccount = "local account")
        val begin = 1_704_103_200_000L // 2024-01-01 10:00 UTC
        val event = Device.addEvent("Weekly sync", begin) { put("description", "Join: https://meeting.tencent.com/dm/abc123") }
        for ((i, title) in listOf("Sync minutes", "Shed lock code").withIndex()) app.contentResolver.insert(Uri.parse("content://com.coloros.note.notesprovider/notes"), ContentValues().apply {
            put("local_id", "note-$i")
            put("title", title)
            put("text", "Ship on Friday")
            put("create_time", begin + 600_000L * (i + 1))
            put("update_time", begin + 600_000L * (i + 1))
        })
        // Opened as another app opens it, with no begin and end: the notes are kept under the event's first occurrence.
        val details = Device.start<EventInfoActivity>(Intent(Intent.ACTION_VIEW, event), advanceClock = true)
        val entry = details.findViewById<View>(R.id.mutators_tag_ll)
        assertEquals(View.VISIBLE, entry.visibility)

        entry.performClick()
        val notes = Device.start<RelatedNotesActivity>(shadowOf(details).nextStartedActivity, advanceClock = true)

        val list = notes.findViewById<RecyclerView>(R.id.recyclerView)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        assertEquals(2, list.adapter!!.itemCount)
        // Each note is a row as tall as its title, text and date stacked, so both show.
        assertEquals(setOf("Sync minutes", "Shed lock code"), (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.title).text.toString() }.toSet())
        val row = list.getChildAt(0)
        assertTrue(row.findViewById<View>(R.id.text).top >= row.findViewById<View>(R.id.title).bottom && row.findViewById<View>(R.id.createTime).top >= row.findViewById<View>(R.id.text).bottom)
    }
}
