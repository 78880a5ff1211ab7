package com.coloros.calendar.app.event.eventinfo

import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.TextView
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

/** Job 11: VIEW content://com.android.calendar/events/N shows the event's title, date, time, place and description. */
@RunWith(RobolectricTestRunner::class)
class EventInfoActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun viewIntentShowsTheEvent() {
        shadowOf(app).grantPermissions("android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR")
        ProviderStubs.install()
        StatementFlagUtils.resetAll() // the user has agreed the statement
        app.contentResolver.insert(Uri.parse("content://com.android.calendar/calendars"), ContentValues().apply {
            put("account_name", "local account")
            put("account_type", "LOCAL")
            put("ownerAccount", "local account")
        })
        val begin = 1_704_103_200_000L // 2024-01-01 10:00 UTC
        val event = app.contentResolver.insert(Uri.parse("content://com.android.calendar/events"), ContentValues().apply {
            put("calendar_id", 1)
            put("title", "Dentist")
            put("dtstart", begin)
            put("dtend", begin + 3_600_000L)
            put("eventTimezone", "UTC")
            put("eventLocation", "Main Street 5")
            put("description", "Bring the X-ray")
        })!!
        val intent = Intent(Intent.ACTION_VIEW, event)
            .putExtra("beginTime", begin).putExtra("endTime", begin + 3_600_000L)

        val activity = Robolectric.buildActivity(EventInfoActivity::class.java, intent).setup().get()
        repeat(20) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }

        fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()
        assertEquals(listOf("Dentist", "Monday, January 1, 2024"), listOf(text(R.id.title), text(R.id.eventDate)))
        assertEquals("10:00–11:00AM", text(R.id.event_time).filterNot { it.isWhitespace() })
        assertEquals(listOf("Main Street 5", "Bring the X-ray"), listOf(text(R.id.etLocation), text(R.id.desc_content)))
    }
}
