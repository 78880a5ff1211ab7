package com.coloros.calendar.app.event.eventinfo

import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import com.android.calendar.Device
import com.coloros.calendar.utils.StatementFlagUtils
import com.garberex.appcompat.bottomnavigation.COUINavigationView
import com.oplus.calendar.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/** Job 12: deleting "this and following" from an occurrence's details leaves the earlier occurrences. */
@RunWith(RobolectricTestRunner::class)
class EventInfoDeleteTest {

    private val app = RuntimeEnvironment.getApplication()
    private val day = 86_400_000L
    private val begin = 1_704_103_200_000L // 2024-01-01 10:00 UTC

    private fun begins(): List<Long> {
        val uri = Uri.parse("content://com.android.calendar/instances/when/${begin - day}/${begin + 10 * day}")
        app.contentResolver.query(uri, arrayOf("begin"), null, null, "begin")!!.use { c ->
            return generateSequence { if (c.moveToNext()) c.getLong(0) else null }.toList()
        }
    }

    @Test
    fun deleteThisAndFollowing() {
        Device.install()
        StatementFlagUtils.resetAll() // the user has agreed the statement
        Device.addCalendar("local account", displayName = null, ownerAccount = "local account")
        val event = Device.addEvent("Stand-up", begin, end = null) {
            put("duration", "P3600S")
            put("rrule", "FREQ=DAILY;COUNT=5")
        }
        val third = begin + 2 * day
        val intent = Intent(Intent.ACTION_VIEW, event).putExtra("beginTime", third).putExtra("endTime", third + 3_600_000L)
        val activity = Device.start<EventInfoActivity>(intent, advanceClock = true)

        activity.findViewById<COUINavigationView>(R.id.navigation_tool).menu.performIdentifierAction(R.id.info_action_delete, 0)
        Device.settle(advanceClock = true)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.listView.performItemClick(null, 1, 1)
        Device.settle(advanceClock = true)

        assertEquals(listOf(begin, begin + day), begins())
    }
}
