package com.android.calendar.event

import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.CheckedTextView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.calendar.Device
import com.android.calendar.customviews.CustomSwitch
import com.coloros.calendar.app.event.customrepeatrule.CustomRepeatRuleActivity
import com.coloros.calendar.app.event.customrepeatrule.RepeatData
import com.coloros.calendar.app.event.repeatrule.RepeatTypeSelectionActivity
import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus
import com.coloros.calendar.utils.StatementFlagUtils
import com.garberex.appcompat.picker.COUIDatePicker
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
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import java.util.GregorianCalendar

/**
 * Job 10: another app's INSERT intent opens the editor showing its fields; its calendar row offers the calendars of
 * every account (a Google one picked shows the invitee row), its custom repeat screen gives a weekly rule on the days picked
 * that ends on the date its End repeat sheet shows,
 * and Save writes the event there. A finger on the All day knob makes the event all-day, and timed again. An event edited
 * in a LOCAL calendar of another account moves to the calendar picked on its calendar row.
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
        app.contentResolver.insert(CalendarContractOPlus.Events.asSyncAdapter(Uri.parse("content://com.android.calendar/calendars"),
            "jonas@club.example", "com.android.exchange"), ContentValues().apply {
            put("account_name", "jonas@club.example"); put("account_type", "com.android.exchange"); put("calendar_displayName", "Club")
        })
        val begin = 1_704_103_200_000L
        val intent = Intent(Intent.ACTION_INSERT, events)
            .putExtra("title", "Dentist").putExtra("beginTime", begin).putExtra("endTime", begin + 3_600_000L)

        // The background inflation and the view model's IO work post back to the main thread.
        val activity = Device.start<CreateEventActivity>(intent, advanceClock = true)
        // The editor shows the fields the intent gave.
        val texts = Device.shownTexts(activity.window.decorView)
        assertTrue(texts.toString(), texts.containsAll(listOf("Dentist", "January 1, 2024")))
        // A finger on the All day switch's knob makes the event all-day (no times, no time zone row); a second one, timed again.
        val allDay = activity.findViewById<CustomSwitch>(R.id.switchAllDay)
        fun timed() = listOf(R.id.tv_start_time, R.id.llTimeZone).map { activity.findViewById<View>(it).isShown }
        tap(allDay.switchView)
        assertEquals(listOf(false, false), timed())
        tap(allDay.switchView)
        assertEquals(listOf(true, true), timed())
        assertTrue(activity.findViewById<TextView>(R.id.tvTimeZone).text.isNotEmpty()) // the device's zone (UTC here) in its row
        // The calendar row lists the device's calendars, the Google one and the club's under "Other"; picking the Google one shows the invitee row.
        activity.findViewById<View>(R.id.llBelongCalendar).performClick()
        Device.settle()
        val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.exp_recycler_view)
        assertTrue(Device.shownTexts(list).toString(), Device.shownTexts(list).containsAll(listOf("Personal calendar", "Allotment", "Jonas work", "Other")))
        // The event's calendar is the ticked row.
        assertEquals(listOf("Personal calendar"), Device.shownViews<CheckedTextView>(list).filter { it.isChecked }.map { it.text.toString() })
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
        // Each repeat screen has its own title; Custom, tapped, opens the custom rule, whose wheel turns to Week as the screen draws.
        assertEquals("Repeat", repeat.findViewById<COUIToolbar>(R.id.toolbar).title.toString())
        tap(custom)
        val rule = Device.start(CustomRepeatRuleActivity::class.java, shadowOf(repeat).nextStartedActivity)
        val ruleBar = rule.findViewById<COUIToolbar>(R.id.toolbar)
        assertEquals("Custom", ruleBar.title.toString())
        tap(rule.findViewById(R.id.picker_interval_type), 5 / 6f)
        // Two more weekdays are picked, and Done (on the bar) returns the weekly rule on them.
        val picked = Device.shownViews<TextView>(rule.findViewById(R.id.recycWeek)).filter { !it.isSelected }.take(2).onEach { tap(it) }
        // End repeat opens its sheet: three worded rows, Never ticked and no picker shown; the date picker holds a day of
        // its range (not the -1 of an end not chosen yet). On a date shows that picker, and Sure ends the rule on its day.
        tap(rule.findViewById(R.id.layout_end_rule))
        val sheet = ShadowDialog.getLatestDialog()
        val rows = listOf(R.id.check_never, R.id.check_date, R.id.check_number).map { sheet.findViewById<CheckedTextView>(it) }
        val dates = sheet.findViewById<COUIDatePicker>(R.id.picker_date)
        assertEquals(listOf("Never", "On a date", "After a number of times"), rows.map { it.text.toString() })
        assertTrue(rows[0].isChecked && !dates.isShown && !sheet.findViewById<View>(R.id.picker_number).isShown)
        val day = GregorianCalendar(dates.year, dates.month, dates.dayOfMonth, 23, 59, 59).timeInMillis
        assertTrue("${dates.year}-${dates.month + 1}-${dates.dayOfMonth}", day in dates.minDate..dates.maxDate)
        tap(rows[1])
        assertTrue(dates.isShown && !sheet.findViewById<View>(R.id.picker_number).isShown)
        tap(sheet.findViewById(android.R.id.button1))
        tap(ruleBar.findViewById(R.id.action_done))
        val saved = shadowOf(rule).resultIntent.getParcelableExtra<RepeatData>("re_data")!!.getRuleStr(rule)
        assertTrue(saved, rule.isFinishing && saved.startsWith("FREQ=WEEKLY;") && "UNTIL=" in saved
            && saved.substringAfter("BYDAY=").split(",").containsAll(picked.map { it.text.toString().uppercase() }))
        activity.findViewById<COUIToolbar>(R.id.activity_transition_toolbar).menu.performIdentifierAction(R.id.save, 0)
        Device.settle(advanceClock = true)

        app.contentResolver.query(events, arrayOf("title", "dtstart", "dtend", "calendar_displayName"), null, null, null)!!.use {
            assertEquals(1, it.count)
            it.moveToFirst()
            assertEquals(listOf("Dentist", begin.toString(), (begin + 3_600_000L).toString(), "Jonas work"), (0..3).map { i -> it.getString(i) })
        }
        // An event of a LOCAL calendar of another account, edited as its page opens the editor: "Personal calendar" picked
        // on the calendar row (under More) by finger, and Save, move it there.
        val shed = Device.addEvent("Oar count", begin, calendarId = Device.addCalendar("oars.office", "Boat shed"))
        val edit = Device.start<CreateEventOrTaskActivity>(Intent(Intent.ACTION_EDIT, shed).putExtra("event_id", ContentUris.parseId(shed))
            .putExtra("beginTime", begin).putExtra("endTime", begin + 3_600_000L), advanceClock = true)
        for (row in listOf(R.id.clMore, R.id.llBelongCalendar).map { edit.findViewById<View>(it) }) {
            row.requestRectangleOnScreen(Rect(0, 0, row.width, row.height), true) // scrolled into the window
            Device.tap(row)
            Device.settle(advanceClock = true)
        }
        Device.tap(Device.shownViews<CheckedTextView>(ShadowDialog.getLatestDialog().window!!.decorView).single { it.text == "Personal calendar" })
        Device.settle(advanceClock = true)
        Device.shownViews<COUIToolbar>(edit.window.decorView).first { it.menu.findItem(R.id.save) != null }.menu.performIdentifierAction(R.id.save, 0)
        Device.settle(advanceClock = true)
        app.contentResolver.query(shed, arrayOf("calendar_id"), null, null, null)!!.use { it.moveToFirst(); assertEquals(1L, it.getLong(0)) }
    }

    /** A finger tap at [at] of the view's height, then the frames that follow, each drawn as a device draws them (a wheel turns in its draw). */
    private fun tap(view: View, at: Float = 0.5f) {
        val xy = IntArray(2).also { view.getLocationInWindow(it) }
        val (x, y) = xy[0] + view.width / 2f to xy[1] + view.height * at
        val t = SystemClock.uptimeMillis()
        view.rootView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        ShadowSystemClock.advanceBy(Duration.ofMillis(50))
        view.rootView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
        val canvas = Canvas(Bitmap.createBitmap(view.rootView.width, view.rootView.height, Bitmap.Config.ARGB_8888))
        repeat(60) {
            shadowOf(Looper.getMainLooper()).runOneTask()
            view.rootView.draw(canvas)
            ShadowSystemClock.advanceBy(Duration.ofMillis(16))
        }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
