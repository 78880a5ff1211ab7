package com.coloros.calendar.utils

import com.android.calendar.Device
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Job 40: after data loss, an event whose calendar is gone is recovered into the default calendar. */
@RunWith(RobolectricTestRunner::class)
class DataRecoveryHelperTest {

    @Test
    fun orphanEventMovesToTheDefaultCalendar() {
        val app = RuntimeEnvironment.getApplication()
        Device.install()
        val resolver = app.contentResolver
        Device.addCalendar("local account")
        // The event's calendar (id 42) was lost.
        val event = Device.addEvent("Dentist", 1_704_103_200_000L, calendarId = 42)

        // The call the application makes when it starts the recovery (OPlusCalendarApplication.recoverEvents).
        DataRecoveryHelper(app).recoveryEvent()

        var calendarId = 0L
        for (i in 0 until 50) {
            Thread.sleep(100)
            resolver.query(event, arrayOf("calendar_id"), null, null, null)!!.use { it.moveToFirst(); calendarId = it.getLong(0) }
            if (calendarId == 1L) break
        }
        assertEquals(1L, calendarId)
    }
}
