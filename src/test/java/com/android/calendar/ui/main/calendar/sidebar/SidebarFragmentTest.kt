package com.android.calendar.ui.main.calendar.sidebar

import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.calendar.Device
import com.android.calendar.MainScreen
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 8: the pane's icon opens the side pane, which lists the calendars; one unticked there leaves the month's list. */
@RunWith(RobolectricTestRunner::class)
class SidebarFragmentTest {

    @Test
    fun sidePaneListsTheCalendars() {
        val activity = MainScreen.start("Dentist")
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        val icon = (0 until content.childCount).map { content.getChildAt(it) }.filterIsInstance<ImageButton>().single { it.isShown }
        icon.performClick()
        Device.settle(advanceClock = true)

        val texts = Device.shownTexts(activity.window.decorView)
        assertTrue(texts.toString(), texts.contains("Phone") && texts.contains("Dentist"))

        var row: View = Device.shownViews<TextView>(activity.window.decorView).first { it.text == "Phone" }
        while (row.parent !is RecyclerView) row = row.parent as View
        row.performClick()
        Device.settle()
        icon.performClick()
        Device.settle(advanceClock = true)
        assertFalse(Device.shownTexts(activity.window.decorView).contains("Dentist"))
    }
}
