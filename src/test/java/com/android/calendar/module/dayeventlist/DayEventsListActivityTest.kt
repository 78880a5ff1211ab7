package com.android.calendar.module.dayeventlist

import android.content.ContentValues
import android.content.Intent
import android.os.Looper
import android.provider.CalendarContract
import android.text.format.DateUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.oplus.calendar.R
import com.android.providers.calendar.ProviderStubs
import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Job 7: the month view's day opens the list of that day's events. */
@RunWith(RobolectricTestRunner::class)
class DayEventsListActivityTest {
    @Test
    fun listsTheEventsOfTheDay() {
        val context = RuntimeEnvironment.getApplication()
        shadowOf(context).grantPermissions("android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR")
        ProviderStubs.install()
        // The phone's own calendar, which the device's provider holds.
        context.contentResolver.insert(CalendarContract.Calendars.CONTENT_URI, ContentValues().apply {
            put(CalendarContract.Calendars.ACCOUNT_NAME, "local account")
            put(CalendarContract.Calendars.ACCOUNT_TYPE, "LOCAL")
            put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "local account")
            put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER)
            put(CalendarContract.Calendars.VISIBLE, 1)
            put(CalendarContract.Calendars.CALENDAR_COLOR, 0xFF1E88E5.toInt())
        })
        val start = System.currentTimeMillis() + DateUtils.HOUR_IN_MILLIS
        context.contentResolver.insert(CalendarContractOPlus.Events.getContentUri(false), ContentValues().apply {
            put("calendar_id", 1)
            put("title", "Team lunch")
            put("dtstart", start)
            put("dtend", start + DateUtils.HOUR_IN_MILLIS)
            put("eventTimezone", "UTC")
        })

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
        assertEquals(1, found.size)
    }
}
