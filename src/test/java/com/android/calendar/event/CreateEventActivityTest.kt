package com.android.calendar.event

import android.content.Intent
import android.net.Uri
import com.android.calendar.Device
import com.coloros.calendar.utils.StatementFlagUtils
import com.garberex.appcompat.toolbar.COUIToolbar
import com.oplus.calendar.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Job 10: another app's INSERT intent opens the editor showing its fields, and Save writes the event. */
@RunWith(RobolectricTestRunner::class)
class CreateEventActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    private val events = Uri.parse("content://com.android.calendar/events")

    @Test
    fun savingAnInsertWritesTheEvent() {
        Device.install()
        StatementFlagUtils.resetAll() // the user has agreed the statement
        val begin = 1_704_103_200_000L
        val intent = Intent(Intent.ACTION_INSERT, events)
            .putExtra("title", "Dentist").putExtra("beginTime", begin).putExtra("endTime", begin + 3_600_000L)

        // The background inflation and the view model's IO work post back to the main thread.
        val activity = Device.start<CreateEventActivity>(intent, advanceClock = true)
        // The editor shows the fields the intent gave.
        val texts = Device.shownTexts(activity.window.decorView)
        assertTrue(texts.toString(), texts.containsAll(listOf("Dentist", "January 1, 2024")))
        activity.findViewById<COUIToolbar>(R.id.activity_transition_toolbar).menu.performIdentifierAction(R.id.save, 0)
        Device.settle(advanceClock = true)

        app.contentResolver.query(events, arrayOf("title", "dtstart", "dtend"), null, null, null)!!.use {
            assertEquals(1, it.count)
            it.moveToFirst()
            assertEquals(listOf("Dentist", begin.toString(), (begin + 3_600_000L).toString()), (0..2).map { i -> it.getString(i) })
        }
    }
}
