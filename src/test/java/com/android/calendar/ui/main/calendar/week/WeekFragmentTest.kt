package com.android.calendar.ui.main.calendar.week

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.android.calendar.Device
import com.android.calendar.MainScreen
import com.android.calendar.oppo.preferences.CalendarSettingActivity
import com.android.calendar.oppo.view.dayview.DayView
import com.android.calendar.ui.main.calendar.view.DayViewPager
import androidx.viewpager.widget.ViewPager
import android.text.format.Time
import com.coloros.calendar.foundation.uikitlib.monthview.MonthViewPager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowPopupMenu
import java.util.Calendar

/** Job 3: the month-type menu's week entry shows this week's timeline with the day's event; the week start can change under it. */
@RunWith(RobolectricTestRunner::class)
class WeekFragmentTest {

    @Test
    fun weekEntryShowsTheWeeksEvents() {
        val activity = MainScreen.start("Dentist")
        MainScreen.pickMonthType(activity, 3)

        val titles = Device.shownViews<DayView>(activity.window.decorView).flatMap { it.events }.map { it.title.toString() }
        assertTrue(titles.toString(), titles.contains("Dentist"))
        // Two swipes to the right: the timeline's page (drawn) and the header's days are the week before last.
        val pager = Device.shownViews<DayViewPager>(activity.window.decorView).single()
        val thisWeek = pager.getCurrentView()!!.firstJulianDay
        val weeks = pager.getChildAt(0) as ViewPager
        repeat(2) { weeks.setCurrentItem(weeks.currentItem - 1, false); Device.settle() }
        assertTrue(pager.getCurrentView()!!.isShown)
        assertEquals(thisWeek - 14, pager.getCurrentView()!!.firstJulianDay)
        val header = Device.shownViews<MonthViewPager>(activity.window.decorView).single().getCurrentItemView()
        val first = header.mItems[header.mCurrentItemIndex / 7 * 7].date
        assertEquals(thisWeek - 14, Time.getJulianDay(first.timeInMillis, first.timeZone.getOffset(first.timeInMillis) / 1000L))

        // Settings › Week starts on › Saturday, with the week open: the week view follows it (its title is made anew).
        val settings = Device.start<CalendarSettingActivity>(advanceClock = true)
        val found = ArrayList<View>()
        settings.window.decorView.findViewsWithText(found, "Week starts on", View.FIND_VIEWS_WITH_TEXT)
        var row = found.single()
        while (row.parent !is RecyclerView) row = row.parent as ViewGroup
        row.performClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu().menu
        menu.performIdentifierAction((0 until menu.size()).map { menu.getItem(it) }.single { it.title == "Saturday" }.itemId, 0)
        Device.settle()
        assertTrue(Device.shownViews<DayView>(activity.window.decorView).isNotEmpty())
        // The week row shown under the names starts on Saturday too.
        val page = Device.shownViews<MonthViewPager>(activity.window.decorView).single().getCurrentItemView()
        assertEquals(Calendar.SATURDAY, page.mItems[page.mCurrentItemIndex / 7 * 7].date.get(Calendar.DAY_OF_WEEK))
    }
}
