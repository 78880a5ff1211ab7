package com.coloros.calendar.app.event.eventinfo

import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import com.android.providers.calendar.ProviderStubs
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

/** Job 12: deleting "this and following" from an occurrence's details leaves the earlier occurrences. */
@RunWith(RobolectricTestRunner::class)
class EventInfoDeleteTest {

    private val app = RuntimeEnvironment.getApplication()
    private val day = 86_400_000L
    private val begin = 1_704_103_200_000L // 2024-01-01 10:00 UTC

    private fun settle() = repeat(20) {
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    private fun begins(): List<Long> {
        val uri = Uri.parse("content://com.android.calendar/instances/when/${begin - day}/${begin + 10 * day}")
        app.contentResolver.query(uri, arrayOf("begin"), null, null, "begin")!!.use { c ->
            return generateSequence { if (c.moveToNext()) c.getLong(0) else null }.toList()
        }
    }

    @Test
    fun deleteThisAndFollowing() {
        shadowOf(app).grantPermissions("android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR")
        ProviderStubs.install()
        StatementFlagUtils.resetAll() // the user has agreed the statement
        app.contentResolver.insert(Uri.parse("content://com.android.calendar/calendars"), ContentValues().apply {
            put("account_name", "local account")
            put("account_type", "LOCAL")
            put("ownerAccount", "local account")
        })
        val event = app.contentResolver.insert(Uri.parse("content://com.android.calendar/events"), ContentValues().apply {
            put("calendar_id", 1)
            put("title", "Stand-up")
            put("dtstart", begin)
            put("duration", "P3600S")
            put("eventTimezone", "UTC")
            put("rrule", "FREQ=DAILY;COUNT=5")
        })!!
        val third = begin + 2 * day
        val intent = Intent(Intent.ACTION_VIEW, event).putExtra("beginTime", third).putExtra("endTime", third + 3_600_000L)
        val activity = Robolectric.buildActivity(EventInfoActivity::class.java, intent).setup().get()
        settle()

        activity.findViewById<COUINavigationView>(R.id.navigation_tool).menu.performIdentifierAction(R.id.info_action_delete, 0)
        settle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.listView.performItemClick(null, 1, 1)
        settle()

        assertEquals(listOf(begin, begin + day), begins())
    }
}
