package com.android.calendar.module.subscription.subscribeAndSync

import android.content.ContentValues
import android.content.Intent
import android.os.Looper
import android.provider.ContactsContract
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import calendar.settings.CalendarPreferences
import com.android.calendar.Device
import com.android.calendar.ui.main.mine.AddCalendarActivity
import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus
import com.coloros.calendar.utils.StatementFlagUtils
import com.oplus.calendar.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.Duration
import java.time.Instant

/** Job 26: turning on contacts' birthdays in the subscription centre adds each contact's birthday to the calendar. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-port-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ContactsBirthdayTest {

    @Test
    fun contactBirthdayBecomesAYearlyEvent() {
        val app = RuntimeEnvironment.getApplication()
        Device.install("android.permission.READ_CONTACTS")
        StatementFlagUtils.resetInternetFlags()
        // The second contact's date has no such month and day: it is skipped. The third has no year, and this year may have no 29 February.
        for ((id, name, date) in listOf(Triple(7, "Ada Lovelace", "1815-12-10"), Triple(8, "Nobody", "2001-13-45"), Triple(9, "Leap Day", "--02-29"))) {
            app.contentResolver.insert(ContactsContract.Data.CONTENT_URI, ContentValues().apply {
                put("contact_id", id)
                put("display_name", name)
                put("mimetype", ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE)
                put("data1", date)
                put("data2", ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY)
            })
        }

        val activity = Robolectric.buildActivity(SubscribeActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The subscription list's switch of contacts' birthdays (item 1), off until now.
        activity.presenter.onItemSwitchChanged(1, false)
        shadowOf(Looper.getMainLooper()).idle()

        val events = listOf(true, false).flatMap { local ->
            app.contentResolver.query(CalendarContractOPlus.Events.getContentUri(local), arrayOf("title", "rrule", "dtstart"), null, null, null)!!.use {
                generateSequence { if (it.moveToNext()) it.getString(0) + " " + it.getString(1) + " " + Instant.ofEpochMilli(it.getLong(2)).toString().drop(4) else null }.toList()
            }
        }
        // Each from its month and day (the third's year is a leap year before this one).
        assertEquals(listOf("Ada Lovelace FREQ=YEARLY -12-10T00:00:00Z", "Leap Day FREQ=YEARLY -02-29T00:00:00Z"), events)

        // On ⋮ → Import, a finger on the row's knob does what one on the row does: it turns them off again.
        val add = Device.start<AddCalendarActivity>(Intent(app, AddCalendarActivity::class.java), advanceClock = true)
        var row: View = Device.shownViews<TextView>(add.window.decorView).single { it.text == app.getString(R.string.contacts_important_date) }
        while (row.parent !is RecyclerView) row = row.parent as View
        Device.tap(row.findViewById(R.id.couiSwitch))
        Device.settle(advanceClock = true)
        assertFalse(CalendarPreferences.getInstance().birthdayDisplayState)
    }
}
