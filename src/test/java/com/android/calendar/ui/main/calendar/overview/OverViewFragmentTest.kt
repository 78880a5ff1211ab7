package com.android.calendar.ui.main.calendar.overview

import android.app.Activity
import android.os.SystemClock
import android.text.format.DateUtils
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.calendar.Device
import com.android.calendar.MainScreen
import com.coloros.calendar.app.event.eventinfo.EventInfoActivity
import com.coloros.calendar.app.home.overview.OverViewEventHelper
import com.coloros.calendar.foundation.uikitlib.weekview.WeekAdapter
import com.coloros.calendar.foundation.uikitlib.weekview.WeekItem
import com.coloros.calendar.foundation.uikitlib.weekview.WeekView
import com.coloros.calendar.foundation.uikitlib.weekview.WeekViewDelegate
import com.coloros.calendar.foundation.utillib.constants.SubscriptionServerState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** Job 6: the month-type menu's overview entry shows the weeks with each day's events under its date; a tap on them opens them. */
@RunWith(RobolectricTestRunner::class)
class OverViewFragmentTest {

    @Test
    fun overviewShowsTheDaysEvents() {
        val activity = MainScreen.start("Dentist")
        // Two days after it with two events each, whose lines open the day's list.
        listOf("Choir practice", "Book club", "Car wash", "Chess night").forEachIndexed { i, title ->
            Device.addEvent(title, MainScreen.now + (1 + i / 2) * DateUtils.DAY_IN_MILLIS + i * DateUtils.HOUR_IN_MILLIS)
        }
        MainScreen.pickMonthType(activity, 2)

        // The names each shown week draws under its days.
        fun events(week: WeekView, index: Int) = week.mItems[index].let { day ->
            week.mDelegate.events.getByKey(day.year)?.getByKey(day.dayOfYear)?.events.orEmpty()
        }
        val weeks = Device.shownViews<WeekView>(activity.window.decorView)
        val names = weeks.flatMap { week -> week.mItems.indices.flatMap { events(week, it) } }.map { it.name }
        assertTrue(names.toString(), names.contains("Dentist"))

        // A tap on the day's event line opens that event's details.
        val week = weeks.first { week -> week.mItems.indices.any { events(week, it).isNotEmpty() } }
        val column = week.mItems.indices.first { events(week, it).isNotEmpty() }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        fun tap(view: View, x: Float, y: Float) {
            val down = SystemClock.uptimeMillis()
            view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0))
            Device.settle()
        }
        tap(week, week.mDelegate.edgePadding + (column + 0.5f) * week.mDelegate.viewWidth, week.mDelegate.itemWidth + 10f)
        val details = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(EventInfoActivity::class.java.name, details.component?.className)

        // A tap on a day with several events lists them, in one dialog; a later tap on another day lists that day's.
        for ((day, titles) in listOf(listOf("Choir practice", "Book club"), listOf("Car wash", "Chess night")).withIndex()) {
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
            tap(week, week.mDelegate.edgePadding + (column + 1 + day + 0.5f) * week.mDelegate.viewWidth, week.mDelegate.itemWidth + 10f)
            val lists = ShadowDialog.getShownDialogs().filter { it.isShowing }
            assertEquals(1, lists.size)
            assertEquals(titles, Device.shownTexts(lists.single().window!!.decorView).filter { it in names || it in titles })
            lists.single().cancel()
            Device.settle()
        }
    }

    @Test
    fun fewerWeeksInPlaceOfTheShownOnesLeaveNoRowBehind() {
        // The span is rebuilt one week shorter (a new zone can drop one) while the list shows its end.
        fun weeks(n: Int) = MutableList(n) { WeekItem(it * DateUtils.WEEK_IN_MILLIS, "UTC", -1L) }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val adapter = WeekAdapter(weeks(46), WeekViewDelegate(activity))
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter }
        activity.setContentView(list)
        list.scrollToPosition(45)
        Device.settle()
        adapter.replaceItems(weeks(45))
        Device.settle()
        assertEquals(44, (list.layoutManager as LinearLayoutManager).findLastVisibleItemPosition())
    }

    @Test
    fun aMonthEndingOnTheWeeksFirstDayLoadsItsLastWeek() {
        // May 1970 ends on a Sunday, the first day of the week: its last row runs to the next Sunday, 7 June.
        SubscriptionServerState.setServerVersion(0)
        assertEquals(13_564_800_000L, OverViewEventHelper.getInstance().getEndTimeInMonthView("UTC", 10_368_000_000L))
    }
}
