package com.android.calendar

import android.content.Intent
import android.os.SystemClock
import com.android.calendar.ui.main.MainTimeController
import com.android.calendar.ui.main.calendar.month.MonthFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.util.TimeZone

/** Job 9: when the device moves to another time zone, the main screen's time, the month's list and its hour strip follow it. */
@RunWith(RobolectricTestRunner::class)
class TimeZoneChangedReceiverTest {

    private val deviceZone = TimeZone.getDefault()

    @After
    fun restoreZone() = TimeZone.setDefault(deviceZone)

    @Test
    @Config(qualifiers = "w411dp-h891dp-port-xhdpi") // a phone's screen, where the list shows its rows
    fun mainScreenFollowsTheDeviceTimeZone() {
        // The app on this machine's clock (Robolectric's starts at 1970), so that Tokyo's today is the one it shows.
        SystemClock.setCurrentTimeMillis(Instant.now().toEpochMilli())
        val activity = MainScreen.start("Dentist")
        // Two events on Tokyo's today at 8:40 and 9:45 there: 23:40 and 0:45 in UTC, either side of its midnight.
        val tokyo = ZoneId.of("Asia/Tokyo")
        fun tokyoToday(hour: Int, minute: Int) = LocalDate.now(tokyo).atTime(hour, minute).atZone(tokyo).toInstant().toEpochMilli()
        Device.addEvent("Late call", tokyoToday(8, 40))
        Device.addEvent("Sushi class", tokyoToday(9, 45))
        Device.settle(advanceClock = true)
        // Until it moves, the main screen is on the device's zone (no home time zone is switched on).
        assertEquals(deviceZone.id, MainTimeController.getInstance(activity).copyTime().timezone)
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"))
        activity.sendBroadcast(Intent(Intent.ACTION_TIMEZONE_CHANGED).putExtra("time-zone", "Asia/Tokyo"))
        Device.settle()

        assertEquals("Asia/Tokyo", MainTimeController.getInstance(activity).copyTime().timezone)
        // The list and the strip above it read Tokyo's hours: the rows in their order there, bars at 8:40-9:40 and 9:45-10:45.
        val texts = Device.shownTexts(activity.window.decorView)
        assertTrue(texts.toString(), texts.indexOf("Late call") in 0 until texts.indexOf("Sushi class"))
        val bars = (activity.calendarFragment.pageMap[1] as MonthFragment).viewModel!!.timeLineData.get()!!
        fun shown(from: Float, to: Float) = bars.any { it.getStartTime() <= from + 0.01f && it.getEndTime() >= to - 0.01f }
        assertTrue(bars.map { it.getStartTime() to it.getEndTime() }.toString(), shown(8 + 40 / 60f, 9 + 40 / 60f) && shown(9.75f, 10.75f))
        // The grid's dots follow: "Late call" (23:40 UTC the day before) is on Tokyo's today only.
        val days = (activity.calendarFragment.pageMap[1] as MonthFragment).contentBinding!!.monthView!!.mMonthViewPager
            .getCurrentItemView().mDelegate.dayEventMap.let { map -> (0 until map.size()).map { map.valueAt(it)!! } }
        val lateCall = days.filter { day -> day.events.any { it.name == "Late call" } }.map { LocalDate.of(it.mYear, it.mMonth, it.mDayOfMonth) }
        assertEquals(listOf(LocalDate.now(tokyo)), lateCall)
    }
}
