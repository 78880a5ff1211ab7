package com.android.calendar.ui.main.calendar.week

import com.android.calendar.Device
import com.android.calendar.MainScreen
import com.android.calendar.oppo.view.dayview.DayView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 3: the month-type menu's week entry shows this week's timeline with the day's event. */
@RunWith(RobolectricTestRunner::class)
class WeekFragmentTest {

    @Test
    fun weekEntryShowsTheWeeksEvents() {
        val activity = MainScreen.start("Dentist")
        MainScreen.pickMonthType(activity, 3)

        val titles = Device.shownViews<DayView>(activity.window.decorView).flatMap { it.events }.map { it.title.toString() }
        assertTrue(titles.toString(), titles.contains("Dentist"))
    }
}
