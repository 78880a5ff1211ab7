package com.android.calendar.oppo.serviceevent

import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.android.calendar.Device
import com.android.calendar.oppo.selection.SingleSelectionActivity
import com.android.calendar.oppo.utils.EventHelper
import com.oplus.calendar.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Job 14: a train ticket that the scene service imported opens on the service event screen with its details. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-port-xhdpi")
class ServiceEventActivityTest {

    @Test
    fun serviceEventShowsTheTicket() {
        val app = RuntimeEnvironment.getApplication()
        Device.install()
        // What the scene service writes: its calendar and the event, the ticket as JSON in sync_data3.
        val calendars = Uri.parse("content://com.android.calendar/calendars")
        val calendar = app.contentResolver.insert(calendars, ContentValues().apply {
            put("account_name", "service@localhost")
            put("account_type", "com.heytap.calendar")
        })!!
        val begin = 1_704_103_200_000L // 2024-01-01 10:00 UTC
        val ticket = """{"type":2,"title":"G123","train":"G123","seatNo":"05-12A","departure":"Beijing South",
            "destination":"Shanghai Hongqiao","startTime":$begin,"endTime":${begin + 16_200_000L},"timeZone":"UTC","remind":30}"""
        val event = Device.addEvent("G123", begin, begin + 16_200_000L, ContentUris.parseId(calendar)) { put("sync_data3", ticket) }

        // As the month view opens an event of the service calendar.
        val intent = Intent(app, ServiceEventActivity::class.java).putExtra("event_id", ContentUris.parseId(event))
        val activity = Device.start<ServiceEventActivity>(intent, advanceClock = true)

        fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()
        assertEquals(listOf("Train | G123", "Beijing South", "Shanghai Hongqiao", "05-12A"),
            listOf(text(R.id.checi), text(R.id.from), text(R.id.to), text(R.id.seat)))
        assertEquals("30 minutes before", text(R.id.reminder_display))

        // A finger on the Reminder row opens the picker; its first row stands under the title bar, and a finger on it
        // returns that choice, which the page then shows.
        Device.tap(activity.findViewById(R.id.reminder_layout))
        Device.settle(true)
        val pick = shadowOf(activity).nextStartedActivityForResult
        val picker = Device.start<SingleSelectionActivity>(pick.intent, advanceClock = true)
        val row = picker.findViewById<ListView>(R.id.list_view).getChildAt(0)
        val at = IntArray(2).also(row::getLocationInWindow)
        assertTrue(at[1] >= picker.findViewById<View>(R.id.appbar).bottom)
        Device.tap(row)
        Device.settle(true)
        assertTrue(picker.isFinishing)
        shadowOf(activity).receiveResult(pick.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        assertEquals(app.getString(R.string.none), text(R.id.reminder_display))

        // A start without the contacts permission hides the birthday calendar alone, not the service calendar.
        val birthday = app.contentResolver.insert(calendars, ContentValues().apply {
            put("account_name", "birthday@localhost")
            put("account_type", "com.heytap.calendar")
        })!!
        EventHelper.showBirthdayEvents(app, false)
        assertEquals(listOf(1, 0), listOf(calendar, birthday).map { uri ->
            app.contentResolver.query(uri, arrayOf("visible"), null, null, null)!!.use { it.moveToFirst(); it.getInt(0) }
        })
    }
}
