package app.calendar.agenda

import android.os.Looper
import android.os.SystemClock
import android.text.format.DateUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.calendar.Device
import com.android.calendar.MainScreen
import com.android.calendar.agenda.ui.AgendaMonthHeaderItem
import com.coloros.calendar.app.event.eventinfo.EventInfoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.time.Instant
import java.time.ZoneId

/** Job 5: the month-type menu's events entry lists the coming events; a tap on one opens it. */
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
        assertEquals(EventInfoActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
    }
}
