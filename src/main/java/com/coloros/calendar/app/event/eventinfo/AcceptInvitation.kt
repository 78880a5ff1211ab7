/*
 * Marks the current user's attendee row for this event as accepted, with status 1, and copies that
 * status onto the in-memory event before writing the row back. Only when the update changes a row
 * does it request a sync for the account and then refresh the accepted-invitation state on the
 * main thread.
 */
package com.coloros.calendar.app.event.eventinfo

import android.text.TextUtils
import com.android.calendar.event.AccountSyncHelper
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.foundation.databasedaolib.dao.AttendeeDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import log.Logger2 as Logger

/**
 * 接受会议
 */
suspend fun EventInfoViewModel.acceptInvitation() {
    try {
        val calendar = eventInstance.event?.calendar
        val accountName = calendar?.accountName
        // Without an account name no attendee row can be looked up, so the call ends and nothing
        // changes.
        if (TextUtils.isEmpty(accountName)) return
        val instance = AttendeeDao.getInstance(OPlusCalendarApplication.getApplicationInstance())
        val attendee = instance.queryByEventId(
            eventInstance.getEventId(),
            isLocalCalendar,
            accountName,
            eventInstance.isPersonalProfileData
        ) ?: return
        // 1: accepted
        attendee.attendeeStatus = 1
        eventInstance.event.setSelfAttendeeStatus(attendee.attendeeStatus)
        val row = instance.update(attendee, isLocalCalendar)
        // Sync and the UI refresh depend on the write reporting at least one changed row.
        if (row > 0) {
            // 发起同步
            AccountSyncHelper.requestSync(accountName)
            withContext(Dispatchers.Main) {
                updateAcceptedInvitationState(this@acceptInvitation)
            }
        }
    } catch (e: Exception) {
        Logger.error("EventInfoViewModel", "mAcceptInvitationClick, error: ${e.message}")
        // Only the exception path clears isDealAccept; the early returns leave it as it was.
        isDealAccept = false
    }
}
