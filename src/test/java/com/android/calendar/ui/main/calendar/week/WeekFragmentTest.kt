package com.android.calendar.ui.main.calendar.week

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Looper
import android.os.SystemClock
import android.view.Display
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewRootImpl
import androidx.recyclerview.widget.RecyclerView
import com.android.calendar.Device
import com.android.calendar.MainScreen
import com.android.calendar.oppo.preferences.CalendarSettingActivity
import com.android.calendar.oppo.view.dayview.DayView
import com.android.calendar.oppo.view.dayview.DayViewDimens
import com.android.calendar.ui.main.calendar.view.DayViewPager
import androidx.viewpager.widget.ViewPager
import android.text.format.Time
import com.coloros.calendar.app.event.eventinfo.EventInfoActivity
import com.coloros.calendar.foundation.uikitlib.monthview.MonthViewPager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import java.util.Calendar

/** Job 3: the month-type menu's week entry shows this week's timeline with the day's event; the week start can change under it. */
@RunWith(RobolectricTestRunner::class)
class WeekFragmentTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun weekEntryShowsTheWeeksEvents() {
        val activity = MainScreen.start("Dentist")
        val today = MainScreen.now - MainScreen.now % android.text.format.DateUtils.DAY_IN_MILLIS
        Device.addEvent("Book fair", today, today + android.text.format.DateUtils.DAY_IN_MILLIS) { put("allDay", 1) }
        MainScreen.pickMonthType(activity, 3)

        val titles = Device.shownViews<DayView>(activity.window.decorView).flatMap { it.events }.map { it.title.toString() }
        assertTrue(titles.toString(), titles.contains("Dentist"))
        val decor = activity.window.decorView
        // The week row above the hours draws the event dot of today (the selected day) in today's own cell, not in the row
        // below (a week on).
        val strip = Device.shownViews<MonthViewPager>(decor).single().getCurrentItemView()
        val dotRadius = activity.resources.getDimension(com.oplus.calendar.R.dimen.dp_2_5)
        val dots = ArrayList<Pair<Float, Float>>()
        strip.draw(object : Canvas(Bitmap.createBitmap(strip.width, strip.height, Bitmap.Config.ARGB_8888)) {
            override fun drawCircle(cx: Float, cy: Float, radius: Float, paint: Paint) {
                if (radius == dotRadius) dots.add(cx to cy)
                super.drawCircle(cx, cy, radius, paint)
            }
        })
        val todayCell = strip.mItems[strip.mCurrentItemIndex].viewBounds
        assertTrue("$dots in $todayCell", dots.any { (x, y) -> todayCell.contains(x, y) })
        // A tap in the middle of the event's box, where it is drawn, opens its details at its start.
        val pager = Device.shownViews<DayViewPager>(decor).single()
        val day = pager.getCurrentView()!!
        val looper = shadowOf(Looper.getMainLooper())
        fun frames(count: Int) = repeat(count) {
            if (!looper.isIdle) looper.runOneTask()
            ShadowSystemClock.advanceBy(Duration.ofMillis(16))
            decor.draw(Canvas(Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)))
        }
        frames(1)
        val event = day.events.first { it.title == "Dentist" }
        day.setViewStartY(event.top)
        frames(1)
        val down = SystemClock.uptimeMillis()
        fun finger(view: View, action: Int, x: Float, y: Float) =
            view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0))
        val boxY = (event.top + event.bottom) / 2 - day.viewStartY + day.gridTop
        finger(day, MotionEvent.ACTION_DOWN, (event.left + event.right) / 2, boxY)
        finger(day, MotionEvent.ACTION_UP, (event.left + event.right) / 2, boxY)
        Device.settle(advanceClock = true)
        val details = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(EventInfoActivity::class.java.name, details.component?.className)
        assertEquals(event.startMillis, details.getLongExtra("beginTime", 0))

        // Dragged to the end, the week shows its last hour below the all-day row: the midnight line is in the window.
        repeat(4) {
            val drag = SystemClock.uptimeMillis()
            for (step in 0..10) {
                ShadowSystemClock.advanceBy(Duration.ofMillis(10))
                val action = if (step == 0) MotionEvent.ACTION_DOWN else if (step < 10) MotionEvent.ACTION_MOVE else MotionEvent.ACTION_UP
                day.dispatchTouchEvent(MotionEvent.obtain(drag, SystemClock.uptimeMillis(), action, day.width - 5f, day.gridTop + 700f - 60f * step, 0))
            }
            frames(60)
        }
        assertTrue(day.allDayHeight > 0)
        val dayTop = IntArray(2).also { day.getLocationInWindow(it) }[1]
        val midnight = dayTop + day.gridTop + (day.cellHeight + 1) * 24 + DayViewDimens.zeroClockMarginTop - day.viewStartY
        assertTrue("$midnight", midnight < decor.height)

        // Dark mode comes on (the activity handles it): the shown week's hours still sit under the week row and end at the
        // window's bottom.
        RuntimeEnvironment.setQualifiers("+night")
        val device = RuntimeEnvironment.getApplication().resources
        activity.resources.updateConfiguration(device.configuration, device.displayMetrics)
        activity.onConfigurationChanged(device.configuration)
        (decor.parent as ViewRootImpl).updateConfiguration(Display.INVALID_DISPLAY)
        Device.settle()
        frames(1)
        val pagerTop = IntArray(2).also { pager.getLocationInWindow(it) }[1]
        assertEquals(decor.height.toFloat(), (pagerTop + pager.height).toFloat(), 1f)

        // Scrolled to 8 AM, a swipe to the next week, frame by frame, shows it at the same hours.
        val eight = 8 * (day.cellHeight + 1)
        day.setViewStartY(eight)
        frames(1)
        for (step in 0..10) {
            finger(pager, if (step == 0) MotionEvent.ACTION_DOWN else MotionEvent.ACTION_MOVE, pager.width * (0.9f - 0.08f * step), pager.height / 2f)
            ShadowSystemClock.advanceBy(Duration.ofMillis(10))
        }
        frames(1)
        // The week coming in already shows them (to within its first layout's few pixels).
        Device.shownViews<DayView>(decor).forEach { assertEquals(eight, it.viewStartY, 8f) }
        finger(pager, MotionEvent.ACTION_UP, pager.width * 0.1f, pager.height / 2f)
        frames(60)
        assertEquals(day.firstJulianDay + 7, pager.getCurrentView()!!.firstJulianDay)
        assertEquals(eight, pager.getCurrentView()!!.viewStartY, 2f)

        // Two swipes to the right: the timeline's page (drawn) and the header's days are two weeks before the shown one.
        val shownWeek = pager.getCurrentView()!!.firstJulianDay
        val weeks = pager.getChildAt(0) as ViewPager
        repeat(2) { weeks.setCurrentItem(weeks.currentItem - 1, false); Device.settle() }
        assertTrue(pager.getCurrentView()!!.isShown)
        assertEquals(shownWeek - 14, pager.getCurrentView()!!.firstJulianDay)
        val header = Device.shownViews<MonthViewPager>(activity.window.decorView).single().getCurrentItemView()
        val first = header.mItems[header.mCurrentItemIndex / 7 * 7].date
        assertEquals(shownWeek - 14, Time.getJulianDay(first.timeInMillis, first.timeZone.getOffset(first.timeInMillis) / 1000L))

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

    /** Multi-window mode on, then off: the week row's frame takes the container's height again, not the tall one of multi-window. */
    @Test
    fun leavingMultiWindowShrinksTheWeekRow() {
        val activity = MainScreen.start("Dentist")
        MainScreen.pickMonthType(activity, 3)
        val pager = Device.shownViews<MonthViewPager>(activity.window.decorView).single()
        val device = RuntimeEnvironment.getApplication().resources
        // The window halves in multi-window mode and comes back after it.
        for ((on, height) in listOf(true to device.configuration.screenHeightDp / 2, false to device.configuration.screenHeightDp)) {
            shadowOf(activity).setInMultiWindowMode(on)
            activity.onMultiWindowModeChanged(on, activity.resources.configuration)
            RuntimeEnvironment.setQualifiers("+h${height}dp")
            activity.resources.updateConfiguration(device.configuration, device.displayMetrics)
            activity.onConfigurationChanged(device.configuration)
            (activity.window.decorView.parent as ViewRootImpl).updateConfiguration(Display.INVALID_DISPLAY)
            Device.settle(advanceClock = true)
        }
        assertEquals(pager.mDelegate.getContainerHeight().toInt(), (pager.parent as View).layoutParams.height)
    }
}
