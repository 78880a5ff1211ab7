package app.calendar.agenda

import android.os.Looper
import android.os.SystemClock
import com.android.calendar.Device
import com.android.calendar.MainScreen
import com.android.calendar.agenda.ui.AgendaMonthHeaderItem
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.time.Instant
import java.time.ZoneId

/** Job 5: the month-type menu's events entry lists the coming events. */
@RunWith(RobolectricTestRunner::class)
class EventFragmentTest {

    @Test
    fun eventsEntryListsTheComingEvents() {
        // The agenda counts its days on Java's clock (java.time, System.currentTimeMillis), as a phone does; the framework's
        // clock, which starts at 1970 under Robolectric, is set to the same time so that the event an hour from now is in its range.
        SystemClock.setCurrentTimeMillis(Instant.now().toEpochMilli())
        val activity = MainScreen.start("Dentist")
        MainScreen.pickMonthType(activity, 4)
        // The list shows its rows 150 ms after the query returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        val texts = Device.shownTexts(activity.window.decorView)
        assertTrue(texts.toString(), texts.contains("Dentist"))
        // The event's row lies under its day's header, which AgendaAdapter keeps out of its list for the base adapter to show.
        val zone = ZoneId.systemDefault()
        val day = AgendaMonthHeaderItem(activity, Instant.ofEpochMilli(MainScreen.now).plus(Duration.ofHours(1)).atZone(zone).toLocalDate())
        assertTrue(texts.toString(), texts.indexOf(day.formatMonthTitle(zone)) in 0 until texts.indexOf("Dentist"))
    }
}
