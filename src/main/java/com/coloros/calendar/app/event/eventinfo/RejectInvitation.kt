/*
 * Marks the current user's attendee row for this event as declined, with status 2, and copies that
 * status onto the in-memory event before writing the row back. Only when the update changes a row
 * does it request a sync for the account and reset the invitation flags on the main thread, so
 * that only the rejected text stays shown.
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
 * 拒绝会议
 */
suspend fun EventInfoViewModel.rejectInvitation() {
    try {
        val calendar = eventInstance.event?.calendar
        val accountName = calendar?.accountName
        // Without an account name the attendee row can't be found, so the call ends with no
        // change.
        if (TextUtils.isEmpty(accountName)) return
        val instance = AttendeeDao.getInstance(OPlusCalendarApplication.getApplicationInstance())
        val attendee = instance.queryByEventId(
            eventInstance.getEventId(),
            isLocalCalendar,
            accountName,
            eventInstance.isPersonalProfileData
        ) ?: return
        // 2: declined
        attendee.attendeeStatus = 2
        eventInstance.event.setSelfAttendeeStatus(attendee.attendeeStatus)
        val row = instance.update(attendee, isLocalCalendar)
        if (row > 0) {
            // 发起同步
            AccountSyncHelper.requestSync(accountName)
            // The flag writes run on the main dispatcher. After them, showRejectedText is the only
            // one of the four flags set to true.
            withContext(Dispatchers.Main) {
                showDealInvitationBtn.value = false
                showAcceptedText.value = false
                showRejectedText.value = true
                showNormalDealInvitationBtn.value = false
            }
        }
    } catch (e: Exception) {
        Logger.error("EventInfoViewModel", "mRejectInvitationClick, error: ${e.message}")
        // Only the exception path clears isDealReject; the early returns leave it as it was.
        isDealReject = false
    }
}
