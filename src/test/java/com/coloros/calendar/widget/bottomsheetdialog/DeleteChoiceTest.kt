/*
 * Feeds taps to a DeleteDialogListener subclass that records each onCancel and onDelete call,
 * checking how a list position or dialog button becomes a delete scope. taps() first gives the
 * listener a daily-repeating occurrence, optionally shared from another owner, since the mapping
 * depends on that occurrence.
 */
package com.coloros.calendar.widget.bottomsheetdialog

import android.content.DialogInterface
import com.coloros.calendar.foundation.databasedaolib.entities.EventEntity
import com.coloros.calendar.foundation.databasedaolib.entities.InstanceEntity
import org.junit.Assert.assertEquals
import org.junit.Test

/** Which delete ("this" 0, "this and following" 1, "all" 2) a tap in the delete dialog asks for. */
class DeleteChoiceTest {

    private class Recorder : DeleteDialogFactory.DeleteDialogListener() {
        val calls = mutableListOf<String>()
        override fun onCancel() { calls += "cancel" }
        override fun onDelete(i: Int) { calls += "delete $i" }
    }

    /**
     * The entity is set before any click; the last test shows that without it a tap produces no
     * call.
     */
    private fun taps(shared: Boolean, vararg which: Int): List<String> {
        val listener = Recorder()
        listener.entity = InstanceEntity().apply {
            event = EventEntity().apply {
                rrule = "FREQ=DAILY"
                if (shared) { isShare = 1; isOwner = 0 }
            }
        }
        which.forEach { listener.onClick(null, it) }
        return listener.calls
    }

    @Test
    fun listPositionsAndButtonsMapToTheirDelete() {
        // Positions 0 to 2 map straight to their scopes; the neutral button also asks for "all"
        // (2), and the negative one cancels.
        assertEquals(listOf("delete 0", "delete 1", "delete 2", "delete 2", "cancel"),
            taps(false, 0, 1, 2, DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_NEGATIVE))
    }

    @Test
    fun anotherOwnersSharedEventIsAlwaysDeletedWhole() {
        // Its dialog offers the single label "all" at position 0.
        assertEquals(listOf("delete 2"), taps(true, 0))
    }

    @Test
    fun aTapBeforeTheOccurrenceIsKnownDeletesNothing() {
        val listener = Recorder()
        listener.onClick(null, 0)
        assertEquals(emptyList<String>(), listener.calls)
    }
}
