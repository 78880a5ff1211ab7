/*
 * Decides what follows a save attempt: a failed save only clears the saving flag, while a
 * successful one either closes the screen or, when sync is enabled, runs cloud backup on IO
 * through saveEventChanges. Calendars outside the Heytap account close at once unless the provider
 * is the merged version and the calendar is the Android default.
 */
package com.android.calendar.event

import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.foundation.databasedaolib.contract.OPlusCalendarCustomization
import com.coloros.calendar.foundation.databasedaolib.entities.EventEntity
import com.coloros.calendar.foundation.databasedaolib.helper.DataBaseMergeUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun saveEventFlow(
    result: Boolean,
    viewModel: CreateEventViewModel,
    syncFunctionEnable: Boolean,
    modifyWhich: Int,
    oldEvent: EventEntity?,
    editEvent: EventEntity
) {
    if (result) {
        val cal = viewModel.mEditEventModel.calendar
        if (!OPlusCalendarCustomization.Accounts.isHeytapAccount(cal?.accountType)) {
            // Both conditions must hold for a non-Heytap calendar to reach the sync step.
            if (!DataBaseMergeUtil.isCalendarProviderMergeVerison(
                    OPlusCalendarApplication.getApplicationInstance()
                ) ||
                !OPlusCalendarCustomization.Calendars.isAndroidDefaultCalendar(
                    viewModel.mEditEventModel.calendar?.accountName,
                    viewModel.mEditEventModel.calendar?.accountType
                )
            ) {
                viewModel.finishActivity()
                return
            }
        }

        if (syncFunctionEnable) {
            withContext(Dispatchers.IO) {
                saveEventChanges(modifyWhich, viewModel, oldEvent, editEvent)
            }
        } else {
            viewModel.finishActivity()
        }
    } else {
        viewModel.isSavingEvent = false
    }
}
