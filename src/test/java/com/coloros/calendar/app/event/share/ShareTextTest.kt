/*
 * Checks which sections the shared text contains, depending on the event's place and description.
 * sharedText adds an event, opens a bare activity and shows ShareTypeDialog with a hand-built
 * EventInfo. It then taps the text option, waits for the chooser to start and returns the shared
 * text split into lines. The test reads each section's body as the line after its bracketed
 * header.
 */
package com.coloros.calendar.app.event.share

import android.content.ContentUris
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.android.calendar.Device
import com.android.calendar.oppo.agenda.event.EventInfo
import com.coloros.calendar.utils.StatementFlagUtils
import com.oplus.calendar.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Share > text: the sections of the shared text follow what the event holds. */
@RunWith(RobolectricTestRunner::class)
class ShareTextTest {

    private val app = RuntimeEnvironment.getApplication()
    private val begin = 1_704_103_200_000L // 2024-01-01 10:00 UTC

    private fun sharedText(location: String?, description: String?): List<String> {
        val event = Device.addEvent("Dentist", begin) {
            // Null values are stored as they are, so an absent place or description reaches the
            // share code as null.
            put("eventLocation", location)
            put("description", description)
        }
        val activity = Device.start<AppCompatActivity>()
        // Only the id, uri and one-hour span are filled in; the rest of the text comes from the
        // provider when the event loads.
        ShareTypeDialog.show(activity, EventInfo().apply {
            mId = ContentUris.parseId(event)
            mUri = event
            mBegin = begin
            mEnd = begin + 3_600_000L
        })
        Device.settle(advanceClock = true)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.share_text).performClick()
        // The event loads in the background: up to 10 s on a busy machine.
        val chooser = (1..5).firstNotNullOfOrNull { Device.settle(advanceClock = true); shadowOf(activity).nextStartedActivity }
        // The chooser wraps the send intent in EXTRA_INTENT, whose EXTRA_TEXT holds the shared
        // text.
        return chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!.lines()
    }

    @Test
    fun locationAndDescriptionGetTheirSectionsOnlyWhenSet() {
        Device.install()
        StatementFlagUtils.resetAll() // the user has agreed the statement
        Device.addCalendar("local account")
        // A section header is the resource string in square brackets, on a line of its own.
        val address = "[" + app.getString(R.string.address_label) + "]"
        val notes = "[" + app.getString(R.string.hint_description) + "]"

        val full = sharedText("Main Street 1", "Bring the <b>card</b>")
        assertEquals("Dentist", full.first())
        assertEquals("Main Street 1", full[full.indexOf(address) + 1])
        // The bold tags are removed, so only plain text is shared.
        assertEquals("Bring the card", full[full.indexOf(notes) + 1])

        // Each call adds another event and starts a new activity, so this result does not reuse
        // the first share.
        val bare = sharedText(null, null)
        assertEquals(listOf(false, false), listOf(address in bare, notes in bare))
    }
}
