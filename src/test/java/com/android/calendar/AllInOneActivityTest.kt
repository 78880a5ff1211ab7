package com.android.calendar

import android.text.format.DateUtils
import android.view.View
import android.widget.TextView
import com.oplus.calendar.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Job 1: the launcher opens the month view on the current month, with today's events listed under it. */
@RunWith(RobolectricTestRunner::class)
class AllInOneActivityTest {

    @Test
    fun launcherShowsTheCurrentMonthAndTodaysEvents() {
        // A device's local calendar holding one event today; the first start's consent is given.
        val activity = MainScreen.start("Dentist")

        // "Now" as the app reads it: the framework's clock, which Robolectric starts at 1970.
        val month = DateUtils.formatDateTime(
            RuntimeEnvironment.getApplication(), MainScreen.now,
            DateUtils.FORMAT_NO_MONTH_DAY or DateUtils.FORMAT_SHOW_YEAR
        )
        assertEquals(month, activity.findViewById<TextView>(R.id.large_title).text.toString())
        assertTrue(activity.findViewById<View>(R.id.monthView).isShown)
        val texts = Device.shownTexts(activity.window.decorView)
        assertTrue(texts.toString(), texts.contains("Dentist"))
    }
}
