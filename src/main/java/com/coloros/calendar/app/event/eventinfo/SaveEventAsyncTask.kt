/*
 * Writes an edited event back through the view model's model and, when
 * CreateEventViewModel.isExpApp is set, saves its attendees as well. The result is the Boolean
 * from updateEvent on the normal path and 0L when anything throws, which SaveEventUpdateBlock then
 * checks.
 */
package com.coloros.calendar.app.event.eventinfo

import com.android.calendar.event.CreateEventHelper
import com.android.calendar.event.CreateEventViewModel
import com.coloros.calendar.foundation.databasedaolib.entities.EventEntity
import log.Logger2

internal class SaveEventAsyncTask(
    private val editEvent: EventEntity,
    private val model: EventInfoViewModel,
    private val oldEvent: EventEntity,
    private val modifyWhich: Int
) {
    fun run(): Any {
        return try {
            // Attendees are read before the update writes; when isExpApp is not set the list stays
            // empty and is never saved.
            val atts = if (CreateEventViewModel.isExpApp) {
                CreateEventHelper.queryEventAttendees(editEvent.id)
            } else {
                ArrayList()
            }

            var periodChanged = false
            if (editEvent.calendarLocalGlobalId != null) {
                // periodChanged is true only when the event names a calendar global id and that
                // calendar can be found.
                periodChanged = model.model.findCalendarByGlobalId(editEvent.calendarLocalGlobalId, true) != null
            }
            val rowsAffected: Boolean = model.model.updateEvent(editEvent, oldEvent, modifyWhich, periodChanged)
            if (rowsAffected && CreateEventViewModel.isExpApp) {
                CreateEventHelper.saveEventAttendees(
                    editEvent.id,
                    atts,
                    editEvent,
                    oldEvent,
                    modifyWhich,
                    atts, false
                )
            }
            rowsAffected
        } catch (e: Exception) {
            Logger2.error("EventInfoViewModel", "saveEventAsync, error = ${e.message}")
            // 0L rather than false marks an exception, so a false update result still differs from
            // this value.
            0L
        }
    }
}
