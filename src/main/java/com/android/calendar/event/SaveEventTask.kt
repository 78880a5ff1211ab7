/*
 * Builds the list of events to back up after a save, runs cloud backup when the event needs it and
 * sync is usable, and always finishes the activity.
 */
package com.android.calendar.event

import com.coloros.calendar.foundation.databasedaolib.entities.EventEntity
import com.coloros.calendar.utils.SyncInterfaceHelper

suspend fun saveEventChanges(
    modifyWhich: Int,
    viewModel: CreateEventViewModel,
    oldEvent: EventEntity?,
    editEvent: EventEntity
) {
    // When modifyWhich is 2 and the event is not first in its series, a non-null old event is
    // added after the edited one.
    val details = if (modifyWhich == 2) {
        // Also back up the old event unless the edited one is the first in its series
        if (!viewModel.isFirstEventInSeries(viewModel.mEditEventModel, viewModel.mOldEventModel)) {
            if (oldEvent == null) arrayListOf(editEvent) else arrayListOf(
                editEvent,
                oldEvent
            )
        } else {
            arrayListOf(editEvent)
        }
    } else {
        arrayListOf(editEvent)
    }

    if (editEvent.needSyncCloud && SyncInterfaceHelper.isCloudSyncUsable()) {
        viewModel.cloudSyncBackup(viewModel.isLocal(), details)
    }
    viewModel.finishActivity()
}
