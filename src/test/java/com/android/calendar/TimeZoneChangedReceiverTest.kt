package com.android.calendar

import android.content.Intent
import com.android.calendar.ui.main.MainTimeController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.TimeZone

/** Job 9: when the device moves to another time zone, the main screen's time follows it. */
@RunWith(RobolectricTestRunner::class)
class TimeZoneChangedReceiverTest {

    private val deviceZone = TimeZone.getDefault()

    @After
    fun restoreZone() = TimeZone.setDefault(deviceZone)

    @Test
    fun mainScreenFollowsTheDeviceTimeZone() {
        val activity = MainScreen.start("Dentist")
        // Until it moves, the main screen is on the device's zone (no home time zone is switched on).
        assertEquals(deviceZone.id, MainTimeController.getInstance(activity).copyTime().timezone)
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"))
        activity.sendBroadcast(Intent(Intent.ACTION_TIMEZONE_CHANGED).putExtra("time-zone", "Asia/Tokyo"))
        Device.settle()

        assertEquals("Asia/Tokyo", MainTimeController.getInstance(activity).copyTime().timezone)
    }
}
