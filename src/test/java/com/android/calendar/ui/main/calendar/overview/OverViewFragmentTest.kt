package com.android.calendar.ui.main.calendar.overview

import com.android.calendar.Device
import com.android.calendar.MainScreen
import com.coloros.calendar.foundation.uikitlib.weekview.WeekView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 6: the month-type menu's overview entry shows the weeks with each day's events under its date. */
@RunWith(RobolectricTestRunner::class)
class OverViewFragmentTest {

    @Test
    fun overviewShowsTheDaysEvents() {
        val activity = MainScreen.start("Dentist")
        MainScreen.pickMonthType(activity, 2)

        // The names each shown week draws under its days.
        val names = Device.shownViews<WeekView>(activity.window.decorView).flatMap { week ->
            week.mItems.flatMap { day -> week.mDelegate.events.getByKey(day.year)?.getByKey(day.dayOfYear)?.events.orEmpty() }
        }.map { it.name }
        assertTrue(names.toString(), names.contains("Dentist"))
    }
}
