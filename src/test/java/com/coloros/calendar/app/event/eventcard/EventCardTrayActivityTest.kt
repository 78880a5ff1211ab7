package com.coloros.calendar.app.event.eventcard

import android.content.ContentValues
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Looper
import android.text.format.DateUtils
import android.view.View
import android.view.WindowManagerGlobal
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.android.calendar.AllInOneActivity
import com.android.calendar.Device
import com.android.calendar.alerts.CalendarAlertAccess
import com.android.calendar.event.CreateEventOrTaskActivity
import com.android.calendar.event.EventType
import com.coloros.calendar.app.event.belongcalendar.BelongCalendarActivity
import com.coloros.calendar.app.event.eventcard.dao.CardCountdownDatabase
import com.coloros.calendar.app.event.eventinfo.EventInfoActivity
import com.coloros.calendar.utils.StatementFlagUtils
import com.garberex.appcompat.toolbar.COUIToolbar
import com.oplus.calendar.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.util.TimeZone

/**
 * Job 15: a countdown day saved in the editor with "add to desktop" on is taken by the launcher (its card subscribe
 * service), and the card tray that opens shows the event.
 */
@RunWith(RobolectricTestRunner::class)
class EventCardTrayActivityTest {
    private val deviceZone = TimeZone.getDefault()

    @After
    fun restoreZone() = TimeZone.setDefault(deviceZone)

    @Test
    fun countdownCardShowsTheEvent() {
        val app = RuntimeEnvironment.getApplication()
        Device.install()
        StatementFlagUtils.resetAll() // the user has agreed the statement
        // The device's calendar of countdown days.
        app.contentResolver.insert(Uri.parse("content://com.android.calendar/calendars"), ContentValues().apply {
            put("account_name", "oplus_countdown_default_calendar"); put("account_type", "com.heytap.calendar")
        })
        val start = System.currentTimeMillis() + 10 * DateUtils.DAY_IN_MILLIS
        val editor = Device.start<CreateEventOrTaskActivity>(Intent(Intent.ACTION_INSERT, Uri.parse("content://com.android.calendar/events"))
            .putExtra("title", "Graduation").putExtra("beginTime", start).putExtra("endTime", start + DateUtils.HOUR_IN_MILLIS), advanceClock = true)
        val content = editor.eventFragment.contentBinding!!

        content.llCategory.performClick() // the event's type: a countdown day
        val types = Device.shownViews<ListView>(WindowManagerGlobal.getInstance().windowViews.last()).single()
        types.performItemClick(null, EventType.entries.indexOf(EventType.COUNTDOWN), 0)
        Device.settle(advanceClock = true) // the next frame binds the rows
        // The countdown's "add card to desktop" row shows, and the user turns its switch on.
        assertTrue(content.addCardToDesktopSwitch.isShown)
        content.addCardToDesktopSwitch.performClick()
        editor.findViewById<COUIToolbar>(R.id.activity_transition_toolbar).menu.performIdentifierAction(R.id.save, 0)
        Device.settle(advanceClock = true)

        val tray = generateSequence { shadowOf(editor).nextStartedActivity }.first { it.component?.className == EventCardTrayActivity::class.java.name }
        Device.start<EventCardTrayActivity>(tray)
        val texts = WindowManagerGlobal.getInstance().windowViews.flatMap { Device.shownTexts(it) }
        assertTrue(texts.toString(), texts.contains("Graduation"))
        // The launcher placed the card, whose row in the card store names the event.
        val cards = runBlocking(Dispatchers.IO) { CardCountdownDatabase.getInstance(app).cardDao().queryAll() }.orEmpty()
        assertEquals(listOf("Graduation"), cards.map { it.title })
    }

    /**
     * Job 15: a new user's card tray, the date row, then "New countdown day": its date, reminder and calendar rows each take
     * a finger; saved with two reminders, each is shown and alarms once (job 46).
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp-port-xhdpi")
    fun newCountdownDaySheetRowsTakeAFinger() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo")) // 9:00 there is 0:00 UTC
        Device.install("android.permission.POST_NOTIFICATIONS")
        StatementFlagUtils.resetAll()
        val app = RuntimeEnvironment.getApplication()
        app.contentResolver.insert(Uri.parse("content://com.android.calendar/calendars"), ContentValues().apply {
            put("account_name", "nora@cloud"); put("account_type", "com.heytap.calendar") // a calendar of the app's cloud
        })
        Device.start<AllInOneActivity>(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)) // the launcher's start first
        // The device tells the open app of its zone (the app's process, made before the test, read the machine's).
        app.sendBroadcast(Intent(Intent.ACTION_TIMEZONE_CHANGED).putExtra("time-zone", "Asia/Tokyo"))
        shadowOf(Looper.getMainLooper()).idle()
        val tray = Device.start<EventCardTrayActivity>(Intent("com.android.calendar.countdown.card.SETTINGS")
            .putExtra("cardType", CardType.COUNTDOWN.type).putExtra("cardId", 1), advanceClock = true)
        assertEquals(Color.TRANSPARENT, (tray.window.decorView.background as ColorDrawable).color) // the sheet's host is see-through
        fun shown(id: Int) = WindowManagerGlobal.getInstance().windowViews.firstNotNullOf { it.findViewById<View>(id)?.takeIf(View::isShown) }
        fun tap(id: Int): List<String> {
            Device.tap(shown(id))
            Device.settle(advanceClock = true)
            return WindowManagerGlobal.getInstance().windowViews.flatMap { Device.shownTexts(it) }
        }
        assertTrue(tap(R.id.select_date).contains("New countdown day")) // no countdown day yet: straight to a new one
        val calendarPage = tap(R.id.layout_calendar).let { shadowOf(tray).nextStartedActivity }
        assertEquals(BelongCalendarActivity::class.java.name, calendarPage.component?.className)
        // The launcher's start made the built-in calendars: the page offers the countdown one, which stays shown signed out, as the cloud's does not.
        assertTrue(Device.shownTexts(Device.start<BelongCalendarActivity>(calendarPage).window.decorView).contains("Countdown day"))
        fun visible(account: String) = app.contentResolver.query(Uri.parse("content://com.android.calendar/calendars"), arrayOf("visible"),
            "account_name=?", arrayOf(account), null)!!.use { it.moveToFirst(); it.getInt(0) }
        assertEquals(listOf(1, 0), listOf(visible("oplus_countdown_default_calendar"), visible("nora@cloud")))
        tap(R.id.layoutReminder).let { assertTrue(it.toString(), it.contains("1 day before at 9:00")) }
        fun tapText(text: String) = Device.tap(WindowManagerGlobal.getInstance().windowViews.reversed()
            .flatMap { Device.shownViews<TextView>(it) }.first { it.text.toString() == text }).also { Device.settle(advanceClock = true) }
        tapText("1 day before at 9:00") // beside the preset "On the day at 9:00"
        tapText("Sure")
        tap(R.id.tv_start_date).let { assertTrue(it.toString(), it.contains("Select start time")) }
        tapText("Cancel")
        (shown(R.id.etEventTitle) as EditText).setText("Ice swim")
        tapText("Save")
        // Saved with the full-screen reminder on: each reminder is stored as method 1 and 4. The details list each once,
        // and each gets one alarm at 9:00 in the device's zone (the one on the day, at a negative offset from the all-day start, too).
        val info = Device.start<EventInfoActivity>(Intent(Intent.ACTION_VIEW, Uri.parse("content://com.android.calendar/events/1")))
        Device.shownTexts(info.window.decorView).let { assertTrue(it.toString(), it.contains("On the day at 9:00, 1 day before at 9:00")) }
        val day = (System.currentTimeMillis() + 9 * DateUtils.HOUR_IN_MILLIS) / DateUtils.DAY_IN_MILLIS * DateUtils.DAY_IN_MILLIS
        CalendarAlertAccess().scheduleAlarms(tray, day - DateUtils.DAY_IN_MILLIS, day + DateUtils.DAY_IN_MILLIS)
        val alarms = tray.contentResolver.query(Uri.parse("content://com.android.calendar/calendar_alerts"), arrayOf("alarmTime"), null, null, null)!!
            .use { generateSequence { if (it.moveToNext()) it.getLong(0) - day else null }.toList() }
        assertEquals(listOf(0L, -DateUtils.DAY_IN_MILLIS), alarms.sortedDescending())
    }
}
