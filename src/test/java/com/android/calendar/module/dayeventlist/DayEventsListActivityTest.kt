package com.android.calendar.module.dayeventlist

import android.content.Intent
import android.os.Looper
import android.text.format.DateUtils
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.android.calendar.Device
import com.coloros.calendar.widget.ListPopupWindowView
import com.garberex.appcompat.floatingactionbutton.COUIFloatingButton
import com.oplus.calendar.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/** Job 7: the month view's day opens the list of that day's events, and of no other day, each with its menu under a finger held on it, and its create button. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // texts measured as drawn
class DayEventsListActivityTest {
    @Test
    fun listsTheEventsOfTheDay() {
        val context = RuntimeEnvironment.getApplication()
        Device.install()
        // The phone's own calendar, which the device's provider holds.
        Device.addCalendar("local account", color = 0xFF1E88E5.toInt())
        val start = System.currentTimeMillis() + DateUtils.HOUR_IN_MILLIS
        Device.addEvent("Team lunch", start)
        Device.addEvent("Team dinner", start + DateUtils.DAY_IN_MILLIS)

        val intent = Intent(context, DayEventsListActivity::class.java).putExtra("home_time", start)
        val activity = Robolectric.buildActivity(DayEventsListActivity::class.java, intent).setup().get()
        // The day's events are queried off the main thread; the list shows them when the query is back.
        val found = ArrayList<View>()
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // The list opens on the day's heading; the events follow below it.
            activity.findViewById<RecyclerView>(R.id.fragmentContentView)!!.scrollToPosition(1)
            activity.window.decorView.findViewsWithText(found, "Team lunch", View.FIND_VIEWS_WITH_TEXT)
            if (found.isNotEmpty()) break
            Thread.sleep(100)
        }
        // The next day's event is not listed under this day.
        activity.window.decorView.findViewsWithText(found, "Team dinner", View.FIND_VIEWS_WITH_TEXT)
        assertEquals(1, found.size)
        // The bar's weekday under the date shows whole, its descenders too.
        val bar = activity.findViewById<Toolbar>(R.id.toolbar)
        val weekday = Device.shownViews<TextView>(bar).single { it.text == bar.subtitle }
        assertTrue("${weekday.height} ${weekday.layout.height}", weekday.height >= weekday.layout.height && weekday.bottom <= bar.height)
        // A finger held on it opens its menu.
        assertEquals(listOf("Edit", "Delete"), Device.longPress(found[0]))
        ListPopupWindowView.dismissAndReset()
        // The create button shows its add icon.
        assertNotNull(activity.findViewById<COUIFloatingButton>(R.id.fb_create_event)!!.mainFloatingButton.drawable)
    }
}
