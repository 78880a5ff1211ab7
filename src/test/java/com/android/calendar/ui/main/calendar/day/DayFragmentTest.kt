package com.android.calendar.ui.main.calendar.day

import com.android.calendar.Device
import com.android.calendar.MainScreen
import com.android.calendar.oppo.view.dayview.DayView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 4: the month-type menu's timeline entry shows today's timeline with its event. */
@RunWith(RobolectricTestRunner::class)
class DayFragmentTest {

    @Test
    fun timelineEntryShowsTodaysEvent() {
        val activity = MainScreen.start("Dentist")
        MainScreen.pickMonthType(activity, 1)

        val titles = Device.shownViews<DayView>(activity.window.decorView).flatMap { it.events }.map { it.title.toString() }
        assertTrue(titles.toString(), titles.contains("Dentist"))
    }
}
