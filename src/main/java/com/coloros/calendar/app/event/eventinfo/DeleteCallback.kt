/*
 * Callback that reports whether deleting events succeeded, with those events.
 */
package com.coloros.calendar.app.event.eventinfo

import com.coloros.calendar.foundation.databasedaolib.entities.DeleteEventEntity

interface DeleteCallback {
    fun onDeleteFinished(success: Boolean, eventsToDelete: List<DeleteEventEntity>?)
}
