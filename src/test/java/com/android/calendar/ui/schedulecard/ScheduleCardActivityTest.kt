package com.android.calendar.ui.schedulecard

import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.text.format.DateUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.android.calendar.AllInOneActivity
import com.android.providers.calendar.ProviderStubs
import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus
import com.coloros.calendar.utils.StatementFlagUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 50: the outer-screen card shows today's events; unfolding the phone continues to the main screen. */
@RunWith(RobolectricTestRunner::class)
class ScheduleCardActivityTest {

    @Test
    fun outerScreenShowsTodayAndUnfoldingContinues() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions("android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR")
        ProviderStubs.install()
        StatementFlagUtils.resetAll() // the user has agreed the statement
        val now = System.currentTimeMillis()
        val calendar = app.contentResolver.insert(CalendarContractOPlus.Calendars.getContentUri(false), ContentValues().apply {
            put("account_name", "Phone"); put("account_type", "LOCAL"); put("calendar_displayName", "Phone")
            put("calendar_access_level", 700); put("visible", 1); put("sync_events", 1)
        })!!
        app.contentResolver.insert(CalendarContractOPlus.Events.getContentUri(false), ContentValues().apply {
            put("calendar_id", ContentUris.parseId(calendar))
            put("title", "Dentist")
            put("dtstart", now + DateUtils.HOUR_IN_MILLIS)
            put("dtend", now + 2 * DateUtils.HOUR_IN_MILLIS)
            put("eventTimezone", "UTC")
        })

        val activity = Robolectric.buildActivity(ScheduleCardActivity::class.java).setup().get()
        settle()
        val texts = shownTexts(activity.window.decorView)
        assertTrue(texts.toString(), texts.contains("Dentist"))

        // The phone is unfolded: the main screen takes over.
        Settings.Global.putInt(app.contentResolver, "oplus_system_folding_mode", 1)
        app.contentResolver.notifyChange(Settings.Global.getUriFor("oplus_system_folding_mode"), null)
        settle()
        val next: Intent = shadowOf(activity).nextStartedActivity
        assertEquals(AllInOneActivity::class.java.name, next.component?.className)
        assertTrue(next.hasExtra("key_mini_time"))
    }

    private fun settle() = repeat(20) {
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun shownTexts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
