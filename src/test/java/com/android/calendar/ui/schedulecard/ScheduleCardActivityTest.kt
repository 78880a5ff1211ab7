package com.android.calendar.ui.schedulecard

import android.content.Intent
import android.provider.Settings
import android.text.format.DateUtils
import com.android.calendar.AllInOneActivity
import com.android.calendar.Device
import com.coloros.calendar.utils.StatementFlagUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 50: the outer-screen card shows today's events; unfolding the phone continues to the main screen. */
@RunWith(RobolectricTestRunner::class)
class ScheduleCardActivityTest {

    @Test
    fun outerScreenShowsTodayAndUnfoldingContinues() {
        val app = RuntimeEnvironment.getApplication()
        Device.install()
        StatementFlagUtils.resetAll() // the user has agreed the statement
        Device.addEvent("Dentist", System.currentTimeMillis() + DateUtils.HOUR_IN_MILLIS, calendarId = Device.addCalendar("Phone"))

        val activity = Device.start<ScheduleCardActivity>()
        val texts = Device.shownTexts(activity.window.decorView)
        assertTrue(texts.toString(), texts.contains("Dentist"))

        // The phone is unfolded: the main screen takes over.
        Settings.Global.putInt(app.contentResolver, "oplus_system_folding_mode", 1)
        app.contentResolver.notifyChange(Settings.Global.getUriFor("oplus_system_folding_mode"), null)
        Device.settle()
        val next: Intent = shadowOf(activity).nextStartedActivity
        assertEquals(AllInOneActivity::class.java.name, next.component?.className)
        assertTrue(next.hasExtra("key_mini_time"))
    }
}
