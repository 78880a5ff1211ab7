package com.android.calendar.ui.main.calendar.day

import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.text.format.DateUtils
import android.view.Display
import android.view.MotionEvent
import android.view.ViewRootImpl
import android.view.WindowManagerGlobal
import com.android.calendar.Device
import com.android.calendar.MainScreen
import com.android.calendar.oppo.view.dayview.DayView
import com.android.calendar.oppo.view.dayview.DayViewDimens
import com.android.calendar.ui.main.calendar.view.DayViewPager
import com.coloros.calendar.foundation.uikitlib.monthview.MonthViewPager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import java.util.Calendar
import java.util.TimeZone

/**
 * Job 4: the month-type menu's timeline entry shows today's timeline with its event, and its month the days with events; folded,
 * the month leaves the hours the rest of the window, and a long press and a drag down there move the event (the month takes no
 * drag off hours not at their top).
 */
@RunWith(RobolectricTestRunner::class)
class DayFragmentTest {

    private val deviceZone = TimeZone.getDefault()

    @After
    fun restoreZone() = TimeZone.setDefault(deviceZone)

    @Test
    @Config(qualifiers = "w411dp-h891dp-port-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun timelineEntryShowsTodaysEventWhichADragMoves() {
        val activity = MainScreen.start("Dentist")
        val later = MainScreen.now + 5 * DateUtils.HOUR_IN_MILLIS
        Device.addEvent("Haircut", later)
        Device.addEvent("Regatta", MainScreen.now + 2 * DateUtils.DAY_IN_MILLIS)
        MainScreen.pickMonthType(activity, 1)

        val titles = Device.shownViews<DayView>(activity.window.decorView).flatMap { it.events }.map { it.title.toString() }
        assertTrue(titles.toString(), titles.contains("Dentist"))
        // The month above the hours marks the days that hold events (today and the day after tomorrow) with a dot.
        val grid = Device.shownViews<MonthViewPager>(activity.window.decorView).single().getCurrentItemView()
        grid.draw(Canvas(Bitmap.createBitmap(grid.width, grid.height, Bitmap.Config.ARGB_8888)))
        val today = Calendar.getInstance().apply { timeInMillis = MainScreen.now }.get(Calendar.DAY_OF_MONTH)
        assertEquals(listOf(today, today + 2), grid.mItems.filter { it.isCurrentMonth && it.ismHaveMark() }.map { it.date.get(Calendar.DAY_OF_MONTH) })

        // Touches go to the window, as the screen sends them. A drag up over the hours folds the month to its week row:
        // the day's pager then ends at the window's bottom (to the pixel that the rows' fractions take).
        val window = activity.window.decorView
        val pager = Device.shownViews<DayViewPager>(window).first()
        fun pagerTop() = IntArray(2).also { pager.getLocationInWindow(it) }[1]
        // Dark mode comes on (the activity handles it) before the fold: the timeline still reaches its last hour (below).
        RuntimeEnvironment.setQualifiers("+night")
        val device = RuntimeEnvironment.getApplication().resources
        activity.resources.updateConfiguration(device.configuration, device.displayMetrics)
        activity.onConfigurationChanged(device.configuration)
        (window.parent as ViewRootImpl).updateConfiguration(Display.INVALID_DISPLAY)
        Device.settle()
        val foldDown = SystemClock.uptimeMillis()
        val foldFrom = pagerTop() + 100f
        for (step in 0..10) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(10))
            val action = if (step == 0) MotionEvent.ACTION_DOWN else if (step < 10) MotionEvent.ACTION_MOVE else MotionEvent.ACTION_UP
            window.dispatchTouchEvent(MotionEvent.obtain(foldDown, SystemClock.uptimeMillis(), action, 400f, foldFrom - 50f * step, 0))
        }
        Device.settle(advanceClock = true)
        val foldedTop = pagerTop()
        assertEquals(window.height.toFloat(), (foldedTop + pager.height).toFloat(), 1f)

        // Scrolled to the event, a long press picks it up, the finger moves two hours down (two rows and their lines) and lets go.
        val day = Device.shownViews<DayView>(window).first { it.events.any { e -> e.title == "Dentist" } }
        val event = day.events.first { it.title == "Dentist" }
        val start = event.startMillis
        val timeText = event.subtitle
        // The view reads the machine's clock, the tests' framework 1970's: its now is the framework's, as on a device.
        day.currentTime2.set(MainScreen.now)
        fun frame() = day.draw(Canvas(Bitmap.createBitmap(day.width, day.height, Bitmap.Config.ARGB_8888)))
        // Rows pinched to a fraction of a pixel, as the scale gesture leaves them: whole rows still move by whole hours.
        day.cellHeight = 119.03f
        day.dataHelper.setPixelsPerHour(day.cellHeight)
        frame()
        day.setViewStartY(event.top)
        frame()
        val x = (event.left + event.right) / 2
        val y = (event.top + event.bottom) / 2 - day.viewStartY + day.gridTop + foldedTop
        // A finger first taps the other event (its details open): the drag below still moves the one it picks up.
        val other = day.events.first { it.title == "Haircut" }
        val tap = SystemClock.uptimeMillis()
        val otherY = (other.top + other.bottom) / 2 - day.viewStartY + day.gridTop + foldedTop
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            window.dispatchTouchEvent(MotionEvent.obtain(tap, SystemClock.uptimeMillis(), action, (other.left + other.right) / 2, otherY, 0))
        Device.settle(advanceClock = true)
        assertEquals(Uri.parse("content://com.android.calendar/events/2"), shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.data)
        val down = SystemClock.uptimeMillis()
        fun touch(action: Int, dy: Float) = window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y + dy, 0))
        touch(MotionEvent.ACTION_DOWN, 0f)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val left = event.left
        for (step in 1..10) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(10))
            touch(MotionEvent.ACTION_MOVE, 2 * (day.cellHeight + 1) * step / 10)
            frame()
            // Moved straight down, the box stays in its column (it jumped right by the hour labels' width, past the grid).
            assertEquals(left, day.dragEvent2!!.left, 1f)
        }
        touch(MotionEvent.ACTION_UP, 2 * (day.cellHeight + 1))
        Device.settle(advanceClock = true)

        // The event starts two hours later to the minute in the device's calendar; the other stays.
        val starts = RuntimeEnvironment.getApplication().contentResolver.query(
            Uri.parse("content://com.android.calendar/events"), arrayOf("title", "dtstart"), null, null, null
        )!!.use { generateSequence { if (it.moveToNext()) it.getString(0) to it.getLong(1) else null }.toMap() }
        assertEquals(start + 2 * DateUtils.HOUR_IN_MILLIS, starts.getValue("Dentist"))
        assertEquals(later, starts["Haircut"])
        // Its box reads the new time; the month stayed folded.
        assertNotEquals(timeText, day.events.first { it.title == "Dentist" }.subtitle)
        assertEquals(foldedTop, pagerTop())

        // A fling up over the hours, stepped frame by frame, runs out (no event is picked up).
        val moved = day.events.first { it.title == "Dentist" }
        day.setViewStartY(moved.top)
        val flingDown = SystemClock.uptimeMillis()
        fun finger(action: Int, at: Float) =
            day.dispatchTouchEvent(MotionEvent.obtain(flingDown, SystemClock.uptimeMillis(), action, day.width - 5f, at, 0))
        finger(MotionEvent.ACTION_DOWN, day.gridTop + 600f)
        for (step in 1..5) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(10))
            finger(if (step < 5) MotionEvent.ACTION_MOVE else MotionEvent.ACTION_UP, day.gridTop + 600f - 100f * step)
        }
        val looper = shadowOf(Looper.getMainLooper())
        repeat(120) {
            if (!looper.isIdle) looper.runOneTask()
            ShadowSystemClock.advanceBy(Duration.ofMillis(16))
        }
        assertTrue(day.viewStartY > moved.top)

        // A long press on an empty hour offers a new event there.
        val pressDown = SystemClock.uptimeMillis()
        fun press(action: Int) = window.dispatchTouchEvent(MotionEvent.obtain(pressDown, SystemClock.uptimeMillis(), action, 400f, window.height - 120f, 0))
        press(MotionEvent.ACTION_DOWN)
        looper.idleFor(Duration.ofSeconds(1))
        press(MotionEvent.ACTION_UP)
        assertTrue("New event" in Device.shownTexts(WindowManagerGlobal.getInstance().windowViews.last()))
        // Flung to the end, the day's last hour shows: its midnight line is in the window.
        repeat(8) {
            val next = SystemClock.uptimeMillis()
            for (step in 0..5) {
                ShadowSystemClock.advanceBy(Duration.ofMillis(10))
                val action = if (step == 0) MotionEvent.ACTION_DOWN else if (step < 5) MotionEvent.ACTION_MOVE else MotionEvent.ACTION_UP
                day.dispatchTouchEvent(MotionEvent.obtain(next, SystemClock.uptimeMillis(), action, day.width - 5f, day.gridTop + 600f - 100f * step, 0))
            }
            repeat(120) {
                if (!looper.isIdle) looper.runOneTask()
                ShadowSystemClock.advanceBy(Duration.ofMillis(16))
            }
        }
        frame()
        val midnight = foldedTop + day.gridTop + (day.cellHeight + 1) * 24 + DayViewDimens.zeroClockMarginTop - day.viewStartY
        assertTrue("$midnight", midnight < window.height)
    }
}
