package com.coloros.calendar.app.event.eventinfo

import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.Parcelable
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import calendar.settings.CalendarPreferences
import com.android.providers.calendar.ProviderStubs
import com.coloros.calendar.utils.StatementFlagUtils
import com.oplus.calendar.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Job 16: a meeting's details page hands the event to its related notes, which list the note written during the meeting. */
@RunWith(RobolectricTestRunner::class)
class RelatedNotesActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    private fun settle() = repeat(20) {
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    @Test
    fun relatedNotesListTheMeetingsNote() {
        shadowOf(app).grantPermissions("android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR")
        ProviderStubs.install()
        StatementFlagUtils.resetAll() // the user has agreed the statement
        CalendarPreferences.getInstance().isRelationNote = true // settings: relate notes to meetings
        app.contentResolver.insert(Uri.parse("content://com.android.calendar/calendars"), ContentValues().apply {
            put("account_name", "local account")
            put("account_type", "LOCAL")
            put("ownerAccount", "local account")
        })
        val begin = 1_704_103_200_000L // 2024-01-01 10:00 UTC
        val event = app.contentResolver.insert(Uri.parse("content://com.android.calendar/events"), ContentValues().apply {
            put("calendar_id", 1)
            put("title", "Weekly sync")
            put("dtstart", begin)
            put("dtend", begin + 3_600_000L)
            put("eventTimezone", "UTC")
            put("description", "Join: https://meeting.tencent.com/dm/abc123")
        })!!
        app.contentResolver.insert(Uri.parse("content://com.coloros.note.notesprovider/notes"), ContentValues().apply {
            put("local_id", "note-1")
            put("title", "Sync minutes")
            put("text", "Ship on Friday")
            put("create_time", begin + 600_000L)
            put("update_time", begin + 600_000L)
        })
        val details = Robolectric.buildActivity(EventInfoActivity::class.java, Intent(Intent.ACTION_VIEW, event)
            .putExtra("beginTime", begin).putExtra("endTime", begin + 3_600_000L)).setup().get()
        settle()
        val instance = EventInfoActivity.getViewModelOf(details).eventInstance

        val notes = Robolectric.buildActivity(RelatedNotesActivity::class.java, Intent(details, RelatedNotesActivity::class.java)
            .putExtra("event", instance as Parcelable).putExtra("eventEntity", instance.event as Parcelable)).setup().get()
        settle()

        val list = notes.findViewById<RecyclerView>(R.id.recyclerView)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        assertEquals(1, list.adapter!!.itemCount)
        assertEquals("Sync minutes", list.getChildAt(0).findViewById<TextView>(R.id.title).text.toString())
    }
}
