package com.android.calendar

import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.os.Looper
import android.text.format.DateUtils
import android.text.format.Time
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.android.providers.calendar.ProviderStubs
import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus
import com.oplus.calendar.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Job 1: the launcher opens the month view on the current month, with today's events listed under it. */
@RunWith(RobolectricTestRunner::class)
class AllInOneActivityTest {

    @Test
    fun launcherShowsTheCurrentMonthAndTodaysEvents() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions("android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR")
        ProviderStubs.install()
        // "Now" as the app reads it: the framework's clock, which Robolectric starts at 1970.
        val now = Time().apply { setToNow() }.toMillis(false)
        // A device's local calendar holding one event today.
        val calendar = app.contentResolver.insert(CalendarContractOPlus.Calendars.getContentUri(false), ContentValues().apply {
            put("account_name", "Phone")
            put("account_type", "LOCAL")
            put("calendar_displayName", "Phone")
            put("calendar_access_level", 700)
            put("visible", 1)
            put("sync_events", 1)
        })!!
        app.contentResolver.insert(CalendarContractOPlus.Events.getContentUri(false), ContentValues().apply {
            put("calendar_id", ContentUris.parseId(calendar))
            put("title", "Dentist")
            put("dtstart", now + DateUtils.HOUR_IN_MILLIS)
            put("dtend", now + 2 * DateUtils.HOUR_IN_MILLIS)
            put("eventTimezone", "UTC")
        })

        val activity = Robolectric.buildActivity(
            AllInOneActivity::class.java,
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        ).setup().get()
        // The month's content is inflated and its events are queried off the main thread.
        settle()
        // The first start asks for the user's consent before any data is read.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_confirm).performClick()
        settle()

        val month = DateUtils.formatDateTime(app, now, DateUtils.FORMAT_NO_MONTH_DAY or DateUtils.FORMAT_SHOW_YEAR)
        assertEquals(month, activity.findViewById<TextView>(R.id.large_title).text.toString())
        assertTrue(activity.findViewById<View>(R.id.monthView).isShown)
        val texts = shownTexts(activity.window.decorView)
        assertTrue(texts.toString(), texts.contains("Dentist"))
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
