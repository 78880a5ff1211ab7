package com.android.calendar.event

import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Looper
import app.system.FastClickUtils
import com.android.providers.calendar.ProviderStubs
import com.coloros.calendar.utils.StatementFlagUtils
import com.garberex.appcompat.toolbar.COUIToolbar
import com.oplus.calendar.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Job 10: another app's INSERT intent opens the editor with its fields, and Save writes the event. */
@RunWith(RobolectricTestRunner::class)
class CreateEventActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    private val events = Uri.parse("content://com.android.calendar/events")

    /** Lets the background inflation and the view model's IO work post back to the main thread. */
    private fun settle() = repeat(20) {
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    @Test
    fun savingAnInsertWritesTheEvent() {
        shadowOf(app).grantPermissions("android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR")
        ProviderStubs.install()
        StatementFlagUtils.resetAll() // the user has agreed the statement
        FastClickUtils.resetLastClickTime() // as in a fresh process: earlier tests' clicks are not this one's
        // The phone's own calendar, which the device's provider holds.
        app.contentResolver.insert(Uri.parse("content://com.android.calendar/calendars"), ContentValues().apply {
            put("account_name", "local account")
            put("account_type", "LOCAL")
            put("calendar_displayName", "local account")
            put("ownerAccount", "local account")
        })
        val begin = 1_704_103_200_000L
        val intent = Intent(Intent.ACTION_INSERT, events)
            .putExtra("title", "Dentist").putExtra("beginTime", begin).putExtra("endTime", begin + 3_600_000L)

        val activity = Robolectric.buildActivity(CreateEventActivity::class.java, intent).setup().get()
        settle()
        activity.findViewById<COUIToolbar>(R.id.activity_transition_toolbar).menu.performIdentifierAction(R.id.save, 0)
        settle()

        app.contentResolver.query(events, arrayOf("title", "dtstart", "dtend"), null, null, null)!!.use {
            assertEquals(1, it.count)
            it.moveToFirst()
            assertEquals(listOf("Dentist", begin.toString(), (begin + 3_600_000L).toString()), (0..2).map { i -> it.getString(i) })
        }
    }
}
