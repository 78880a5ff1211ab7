package com.android.calendar.ui.main.calendar.sidebar

import com.android.calendar.Device
import com.android.calendar.MainScreen
import com.coloros.calendar.databinding.ActivityMainBinding
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 8: the side pane lists the calendars that can be shown or hidden. */
@RunWith(RobolectricTestRunner::class)
class SidebarFragmentTest {

    @Test
    fun sidePaneListsTheCalendars() {
        val activity = MainScreen.start("Dentist")
        (activity.binding as ActivityMainBinding).slidingLayout.openPane()
        Device.settle()

        val texts = Device.shownTexts(activity.window.decorView)
        assertTrue(texts.toString(), texts.contains("Phone"))
    }
}
