package com.android.calendar.event

import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.CheckedTextView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.calendar.Device
import com.coloros.calendar.app.event.repeatrule.RepeatTypeSelectionActivity
import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus
import com.coloros.calendar.utils.StatementFlagUtils
import com.garberex.appcompat.toolbar.COUIToolbar
import com.oplus.calendar.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Job 10: another app's INSERT intent opens the editor showing its fields; its calendar row offers the calendars of
 * every account (a Google one picked shows the invitee row), and Save writes the event there.
 */
@RunWith(RobolectricTestRunner::class)
class CreateEventActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    private val events = Uri.parse("content://com.android.calendar/events")

    @Test
    fun savingAnInsertWritesTheEvent() {
        Device.install()
        StatementFlagUtils.resetAll() // the user has agreed the statement
        // A Google calendar, as the device's sync puts it.
        app.contentResolver.insert(CalendarContractOPlus.Events.asSyncAdapter(Uri.parse("content://com.android.calendar/calendars"),
            "jonas@gmail.com", "com.google"), ContentValues().apply {
            put("account_name", "jonas@gmail.com"); put("account_type", "com.google"); put("calendar_displayName", "Jonas work")
        })
        Device.addCalendar("local account", "Allotment") // a second calendar of the device's own account
        val begin = 1_704_103_200_000L
        val intent = Intent(Intent.ACTION_INSERT, events)
            .putExtra("title", "Dentist").putExtra("beginTime", begin).putExtra("endTime", begin + 3_600_000L)

        // The background inflation and the view model's IO work post back to the main thread.
        val activity = Device.start<CreateEventActivity>(intent, advanceClock = true)
        // The editor shows the fields the intent gave.
        val texts = Device.shownTexts(activity.window.decorView)
        assertTrue(texts.toString(), texts.containsAll(listOf("Dentist", "January 1, 2024")))
        // The calendar row lists the device's calendars and the Google one; picking the latter shows the invitee row.
        activity.findViewById<View>(R.id.llBelongCalendar).performClick()
        Device.settle()
        val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.exp_recycler_view)
        assertTrue(Device.shownTexts(list).toString(), Device.shownTexts(list).containsAll(listOf("Personal calendar", "Allotment", "Jonas work")))
        Device.shownViews<CheckedTextView>(list).single { it.text == "Jonas work" }.let { (it.parent.parent as View).performClick() }
        Device.settle()
        assertTrue(activity.findViewById<View>(R.id.llInviteCalendar).isShown)
        // The repeat row opens the list of repeat types; its Custom row shows below the app bar.
        activity.findViewById<View>(R.id.llRepeat).performClick()
        val repeat = Device.start(RepeatTypeSelectionActivity::class.java, shadowOf(activity).nextStartedActivity)
        val custom = Device.shownViews<TextView>(repeat.window.decorView).single { it.text == "Custom" }
        val bar = repeat.findViewById<View>(R.id.appbar)
        fun top(v: View) = IntArray(2).also { v.getLocationOnScreen(it) }[1]
        assertTrue("Custom at ${top(custom)}, ${custom.height} tall; app bar ends at ${top(bar) + bar.height}",
            custom.height > 0 && top(custom) >= top(bar) + bar.height)
        activity.findViewById<COUIToolbar>(R.id.activity_transition_toolbar).menu.performIdentifierAction(R.id.save, 0)
        Device.settle(advanceClock = true)

        app.contentResolver.query(events, arrayOf("title", "dtstart", "dtend", "calendar_displayName"), null, null, null)!!.use {
            assertEquals(1, it.count)
            it.moveToFirst()
            assertEquals(listOf("Dentist", begin.toString(), (begin + 3_600_000L).toString(), "Jonas work"), (0..3).map { i -> it.getString(i) })
        }
    }
}
