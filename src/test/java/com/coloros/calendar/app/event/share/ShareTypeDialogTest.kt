package com.coloros.calendar.app.event.share

import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import com.android.providers.calendar.ProviderStubs
import com.coloros.calendar.app.event.eventinfo.EventInfoActivity
import com.coloros.calendar.utils.StatementFlagUtils
import com.garberex.appcompat.bottomnavigation.COUINavigationView
import com.oplus.calendar.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Job 17: Share > .vcs file on an event's details hands a chooser the event as a vCalendar file. */
@RunWith(RobolectricTestRunner::class)
class ShareTypeDialogTest {

    private val app = RuntimeEnvironment.getApplication()

    private fun settle() = repeat(20) {
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    @Test
    fun sharesTheEventAsVcsFile() {
        shadowOf(app).grantPermissions("android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR")
        ProviderStubs.install()
        StatementFlagUtils.resetAll() // the user has agreed the statement
        app.contentResolver.insert(Uri.parse("content://com.android.calendar/calendars"), ContentValues().apply {
            put("account_name", "local account")
            put("account_type", "LOCAL")
            put("ownerAccount", "local account")
        })
        val begin = 1_704_103_200_000L // 2024-01-01 10:00 UTC
        val event = app.contentResolver.insert(Uri.parse("content://com.android.calendar/events"), ContentValues().apply {
            put("calendar_id", 1)
            put("title", "Dentist")
            put("dtstart", begin)
            put("dtend", begin + 3_600_000L)
            put("eventTimezone", "UTC")
        })!!
        val activity = Robolectric.buildActivity(EventInfoActivity::class.java,
            Intent(Intent.ACTION_VIEW, event).putExtra("beginTime", begin).putExtra("endTime", begin + 3_600_000L)).setup().get()
        settle()
        activity.findViewById<COUINavigationView>(R.id.navigation_tool).menu.performIdentifierAction(R.id.info_action_share, 0)
        settle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.share_vcs).performClick()
        settle()

        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val file = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        val lines = app.contentResolver.openInputStream(file)!!.reader().readText().lines()
        assertEquals(listOf("SUMMARY:Dentist", "DTSTART:20240101T100000Z", "DTEND:20240101T110000Z"),
            lines.filter { it.startsWith("SUMMARY") || it.startsWith("DT") })
    }
}
