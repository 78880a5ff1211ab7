package com.android.calendar.oppo.preferences

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import calendar.settings.CalendarPreferences
import com.android.calendar.Device
import com.coloros.calendar.utils.StatementFlagUtils
import com.oplus.calendar.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Job 27: the public holidays page lists the countries, and the one picked is the holidays' country. */
@RunWith(RobolectricTestRunner::class)
class CalendarPublicHolidaysActivityTest {

    @Test
    fun pickedCountryIsKept() {
        val app = RuntimeEnvironment.getApplication()
        Device.install()
        StatementFlagUtils.resetInternetFlags()
        val activity = Robolectric.buildActivity(CalendarPublicHolidaysActivity::class.java).setup().get()
        // The page inflates its list in the background.
        var list: RecyclerView? = null
        for (i in 1..20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
            list = activity.findViewById(R.id.default_data_list)
            if ((list?.childCount ?: 0) > 1) break
        }
        assertTrue((list?.childCount ?: 0) > 1)
        // The holidays' country reads its name with the "Default" tag after it.
        assertTrue((list!!.adapter as HolidayLocaleAdapter).buildDefaultLabel("China").toString() == "ChinaDefault")
        // Each row shows its country's name (the row's text is laid out, not 0 px wide).
        assertTrue(list.getChildAt(1).findViewById<android.widget.CheckedTextView>(R.id.check_box).let { it.width > 0 && it.text.isNotEmpty() })

        val before = CalendarPreferences.getInstance().holidayCountry
        list!!.getChildAt(1).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertNotEquals(before, CalendarPreferences.getInstance().holidayCountry)

        // A finger on a row picks its country (no shade over the list takes the tap).
        val clicked = CalendarPreferences.getInstance().holidayCountry
        tap(list.getChildAt(2))
        assertNotEquals(clicked, CalendarPreferences.getInstance().holidayCountry)
        // The bar's search opens a field; a finger on the country found picks it.
        tap(activity.findViewById(R.id.searchview_icon))
        activity.searchViewAnimate!!.searchView.setQuery("Iceland", false)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        tap(activity.findViewById<RecyclerView>(R.id.search_result_list).getChildAt(0))
        assertEquals("IS", CalendarPreferences.getInstance().holidayCountry)
        // Search, a query typed, Cancel: the first finger on a row picks it (no shade left over the list).
        tap(activity.findViewById(R.id.searchview_icon))
        activity.searchViewAnimate!!.searchView.setQuery("Qqzx", false)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        tap(activity.searchViewAnimate!!.functionalButton)
        tap(list.getChildAt(2))
        assertNotEquals("IS", CalendarPreferences.getInstance().holidayCountry)
    }

    /** A finger's tap on [view]'s middle, through its window. */
    private fun tap(view: View) {
        Device.tap(view)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    }
}
