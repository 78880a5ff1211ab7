package com.android.calendar

import android.content.Intent
import android.os.SystemClock
import android.widget.EditText
import android.widget.TextView
import androidx.preference.Preference
import com.android.calendar.oppo.preferences.CalendarSettingActivity
import com.android.calendar.oppo.preferences.CalendarSettingFragment
import com.android.calendar.oppo.selection.SettingsSelectionActivity
import com.android.calendar.ui.main.MainTimeController
import com.android.calendar.ui.main.calendar.month.MonthFragment
import com.coloros.calendar.foundation.uikitlib.monthview.MonthView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.util.Calendar
import java.util.TimeZone

/**
 * Job 9: when the device moves to another time zone, the main screen's time, the month's list and its hour strip follow it;
 * with a home time zone, the list follows that.
 */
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

    /** Settings → Use home time zone → Tokyo, the device on UTC: an event is listed on its day in Tokyo only. */
    @Test
    @Config(qualifiers = "w411dp-h891dp-port-xhdpi")
    fun homeTimeZoneListsAnEventOnItsDayThere() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        SystemClock.setCurrentTimeMillis(Instant.now().toEpochMilli())
        val main = MainScreen.start("Dentist")
        // 5:00 tomorrow in Tokyo, 20:00 of Tokyo's today in UTC.
        val tokyo = ZoneId.of("Asia/Tokyo")
        val tomorrow = LocalDate.now(tokyo).plusDays(1)
        Device.addEvent("Fog drill", tomorrow.atTime(5, 0).atZone(tokyo).toInstant().toEpochMilli())
        val settings = Device.start<CalendarSettingActivity>(advanceClock = true)
        fun preference(key: String) = settings.supportFragmentManager.fragments.filterIsInstance<CalendarSettingFragment>().single()
            .findPreference<Preference>(key)!!
        preference("preferences_home_tz_enabled").performClick()
        Device.settle(advanceClock = true)
        preference("preferences_tz_override").performClick()
        val request = shadowOf(settings).nextStartedActivityForResult.intent
        val picker = Device.start<SettingsSelectionActivity>(request)
        picker.mSearchView.setQuery("Tokyo", false)
        Device.settle()
        Device.tap(Device.shownViews<TextView>(picker.window.decorView).first { it.text == "Tokyo" && it !is EditText })
        shadowOf(settings).receiveResult(request, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        Device.settle(advanceClock = true)

        assertFalse(Device.shownTexts(main.window.decorView).contains("Fog drill"))
        val page = Device.shownViews<MonthView>(main.window.decorView)
            .first { it.mItems[15].date.get(Calendar.MONTH) == LocalDate.now(tokyo).monthValue - 1 }
        page.onItemClick(page.mItems.indexOfFirst { it.date.get(Calendar.MONTH) == tomorrow.monthValue - 1 && it.date.get(Calendar.DAY_OF_MONTH) == tomorrow.dayOfMonth })
        Device.settle(advanceClock = true)
        assertTrue(Device.shownTexts(main.window.decorView).contains("Fog drill"))
    }
}
