package app.calendar.agenda

import android.content.ContextWrapper
import android.content.Intent
import android.os.Looper
import android.os.Parcelable
import android.os.SystemClock
import android.text.format.DateUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.calendar.CalendarController
import com.android.calendar.Device
import com.android.calendar.MainScreen
import com.android.calendar.agenda.AllEventActivity
import com.android.calendar.agenda.ui.AgendaMonthHeaderItem
import com.coloros.calendar.app.event.eventinfo.EventInfoActivity
import com.coloros.calendar.foundation.databasedaolib.dao.CalendarDao
import com.oplus.calendar.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.lang.ref.WeakReference
import java.time.Duration
import java.time.Instant
import java.time.ZoneId

/** Job 5: the month-type menu's events entry lists the coming events; a tap on one opens it, and one deleted there leaves the list. */
@RunWith(RobolectricTestRunner::class)
class EventFragmentTest {

    @Test
    fun eventsEntryListsTheComingEvents() {
        // The agenda counts its days on Java's clock (java.time, System.currentTimeMillis), as a phone does; the framework's
        // clock, which starts at 1970 under Robolectric, is set to the same time so that the event an hour from now is in its range.
        SystemClock.setCurrentTimeMillis(Instant.now().toEpochMilli())
        val activity = MainScreen.start("Dentist")
        // Past the first two weeks: the list adds the next range when it shows its end.
        Device.addEvent("Ski trip", MainScreen.now + 20 * DateUtils.DAY_IN_MILLIS)
        // The month view left on another month; the event view titles its list with its own.
        activity.calendarFragment.controller.setTime(MainScreen.now + 60 * DateUtils.DAY_IN_MILLIS)
        MainScreen.pickMonthType(activity, 4)
        // The list shows its rows 150 ms after the query returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        Device.settle(advanceClock = true)

        val texts = Device.shownTexts(activity.window.decorView)
        assertTrue(texts.toString(), texts.containsAll(listOf("Dentist", "Ski trip")))
        val month = DateUtils.formatDateTime(activity, MainScreen.now + DateUtils.HOUR_IN_MILLIS, DateUtils.FORMAT_NO_MONTH_DAY or DateUtils.FORMAT_SHOW_YEAR)
        assertEquals(month, activity.calendarFragment.binding.largeTitle.text.toString())
        // The event's row lies under its day's header, which AgendaAdapter keeps out of its list for the base adapter to show.
        val zone = ZoneId.systemDefault()
        val day = AgendaMonthHeaderItem(activity, Instant.ofEpochMilli(MainScreen.now).plus(Duration.ofHours(1)).atZone(zone).toLocalDate())
        assertTrue(texts.toString(), texts.indexOf(day.formatMonthTitle(zone)) in 0 until texts.indexOf("Dentist"))

        // A tap on the event opens its details, through the event that EventDao reads with its store's URI.
        var row: View = Device.shownViews<TextView>(activity.window.decorView).first { it.text == "Dentist" }
        while (row.parent !is RecyclerView) row = row.parent as View
        row.performClick()
        Device.settle()
        val details = shadowOf(activity).nextStartedActivity
        assertEquals(EventInfoActivity::class.java.name, details?.component?.className)

        // Deleted there (Delete, then the dialog's Delete), it leaves the list when the list is shown again.
        MainScreen.controller.pause().stop()
        val info = Device.start<EventInfoActivity>(details, advanceClock = true)
        Device.tap(info.findViewById(R.id.info_action_delete))
        Device.settle(advanceClock = true)
        Device.tap(Device.shownViews<TextView>(ShadowDialog.getLatestDialog().window!!.decorView).single { it.text == "Delete" })
        Device.settle(advanceClock = true)
        MainScreen.controller.restart().resume()
        Device.settle(advanceClock = true)
        val after = Device.shownTexts(activity.window.decorView)
        assertTrue(after.toString(), "Dentist" !in after)
        // The first range (today and the next two weeks) is empty now: the list goes on to the one beyond.
        assertTrue(after.toString(), "Ski trip" in after)
    }

    /** The controller that the list opens an event through lets its screen go once nothing else holds the screen. */
    @Test
    fun controllerLetsItsScreenBeCollected() {
        val screen = WeakReference(ContextWrapper(RuntimeEnvironment.getApplication()))
        CalendarController.getInstance(screen.get())
        repeat(3) { System.gc() }
        assertNull(screen.get())
    }

    /** A calendar's page (Settings → Calendar → the calendar → its events): the search bar's words list its events that match. */
    @Test
    @Config(qualifiers = "w411dp-h891dp-port-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun calendarPageSearchListsItsMatchingEvents() {
        val app = RuntimeEnvironment.getApplication()
        Device.install()
        val phone = Device.addCalendar("Phone")
        Device.addEvent("Boathouse regatta", System.currentTimeMillis() + DateUtils.HOUR_IN_MILLIS, calendarId = phone)
        Device.addEvent("Dentist", System.currentTimeMillis() + DateUtils.DAY_IN_MILLIS, calendarId = phone)
        Device.addEvent("Boathouse party", System.currentTimeMillis() + DateUtils.DAY_IN_MILLIS, calendarId = Device.addCalendar("Club"))
        val calendar = CalendarDao.getInstance(app).queryColorOSAll().single { it.calendarDisplayName == "Phone" }
        val page = Device.start<AllEventActivity>(Intent(app, AllEventActivity::class.java).putExtra("all_agenda", calendar as Parcelable), advanceClock = true)
        Device.tap(page.findViewById(R.id.searchView_single_icon))
        Device.settle(advanceClock = true)
        val results = page.findViewById<View>(R.id.search_result_list)
        fun type(words: String): List<String> {
            page.searchBar.searchEditText.setText(words)
            Device.settle(advanceClock = true)
            return Device.shownTexts(results)
        }

        val found = type("boathouse")
        assertTrue(found.toString(), "Boathouse regatta" in found && "Dentist" !in found && "Boathouse party" !in found)
        assertFalse(type("Zqxvw").contains("Boathouse regatta"))
        assertTrue(page.findViewById<View>(R.id.ll_no_content_tip).isShown)
    }

    /** A calendar without events: its page says so, rather than staying blank, once the list has looked to its last date. */
    @Test
    fun emptyCalendarPageSaysItHasNoEvents() {
        val app = RuntimeEnvironment.getApplication()
        Device.install()
        Device.addCalendar("Phone")
        val calendar = CalendarDao.getInstance(app).queryColorOSAll().single { it.calendarDisplayName == "Phone" }
        val page = Device.start<AllEventActivity>(Intent(app, AllEventActivity::class.java).putExtra("all_agenda", calendar as Parcelable), advanceClock = true)
        assertTrue(page.agendaFragment.requireView().findViewById<View>(R.id.ll_no_content_tip).isShown)
    }
}
