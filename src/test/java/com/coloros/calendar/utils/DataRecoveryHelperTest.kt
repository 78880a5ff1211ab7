package com.coloros.calendar.utils

import android.content.ContentValues
import com.android.providers.calendar.ProviderStubs
import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 40: after data loss, an event whose calendar is gone is recovered into the default calendar. */
@RunWith(RobolectricTestRunner::class)
class DataRecoveryHelperTest {

    @Test
    fun orphanEventMovesToTheDefaultCalendar() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions("android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR")
        ProviderStubs.install()
        val resolver = app.contentResolver
        resolver.insert(CalendarContractOPlus.Calendars.getContentUri(false), ContentValues().apply {
            put("account_name", "local account"); put("account_type", "LOCAL"); put("calendar_displayName", "local account")
        })
        // The event's calendar (id 42) was lost.
        val event = resolver.insert(CalendarContractOPlus.Events.getContentUri(false), ContentValues().apply {
            put("calendar_id", 42L); put("title", "Dentist"); put("dtstart", 1_704_103_200_000L)
            put("dtend", 1_704_106_800_000L); put("eventTimezone", "UTC")
        })!!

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
