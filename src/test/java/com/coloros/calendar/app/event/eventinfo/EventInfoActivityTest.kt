package com.coloros.calendar.app.event.eventinfo

import android.content.Intent
import android.widget.TextView
import com.android.calendar.Device
import com.coloros.calendar.utils.StatementFlagUtils
import com.oplus.calendar.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 11: VIEW content://com.android.calendar/events/N shows the event's title, date, time, place and description. */
@RunWith(RobolectricTestRunner::class)
class EventInfoActivityTest {

    @Test
    fun viewIntentShowsTheEvent() {
        Device.install()
        StatementFlagUtils.resetAll() // the user has agreed the statement
        Device.addCalendar("local account", displayName = null, ownerAccount = "local account")
        val begin = 1_704_103_200_000L // 2024-01-01 10:00 UTC
        val event = Device.addEvent("Dentist", begin) {
            put("eventLocation", "Main Street 5")
            put("description", "Bring the X-ray")
        }
        val intent = Intent(Intent.ACTION_VIEW, event)
            .putExtra("beginTime", begin).putExtra("endTime", begin + 3_600_000L)

        val activity = Device.start<EventInfoActivity>(intent, advanceClock = true)

        fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()
        assertEquals(listOf("Dentist", "Monday, January 1, 2024"), listOf(text(R.id.title), text(R.id.eventDate)))
        assertEquals("10:00–11:00AM", text(R.id.event_time).filterNot { it.isWhitespace() })
        assertEquals(listOf("Main Street 5", "Bring the X-ray"), listOf(text(R.id.etLocation), text(R.id.desc_content)))
    }
}
