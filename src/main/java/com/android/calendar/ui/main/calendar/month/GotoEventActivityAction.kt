/*
 * Opens the detail view for an event tapped in the month view, picking either the service-event
 * screen or the general calendar controller route. The event's account decides the branch, and the
 * controller route forwards the caller's coroutine scope as sender with the event's URI, id,
 * birthday and profile flags.
 */
package com.android.calendar.ui.main.calendar.month

import android.accounts.Account
import android.content.Intent
import com.android.calendar.CalendarController
import com.android.calendar.oppo.agenda.event.EventInfo
import com.android.calendar.oppo.serviceevent.ServiceEventActivity
import com.android.calendar.ui.bean.SendEventParam
import com.coloros.calendar.foundation.databasedaolib.contract.OPlusCalendarCustomization
import com.coloros.calendar.utils.startFlexibleActivity
import com.oplus.calendar.R
import kotlinx.coroutines.CoroutineScope

fun MonthFragment.gotoEventActivityAction(
    coroutineScope: CoroutineScope,
    account: Account?,
    fragment: MonthFragment,
    event: EventInfo,
    startTime: Long,
    endTime: Long
) {
    // A local service calendar opens ServiceEventActivity with only the event id. A null account
    // or any other calendar goes through CalendarController.
    if (account != null && OPlusCalendarCustomization.Calendars.isLocalServiceCalendar(account.name, account.type)) {
        val calendaritemrun = Intent(fragment.context, ServiceEventActivity::class.java)
        calendaritemrun.putExtra("event_id", event.mId)
        // Together these flags reuse an existing ServiceEventActivity in the task rather than
        // stacking a new copy.
        calendaritemrun.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        // With no context the intent is built but never started.
        fragment.context?.let { context ->
            fragment.startFlexibleActivity(context, calendaritemrun, useFlexOpen = true)
        }
    } else {
        // Unlike the other branch, this one goes ahead even when the fragment's context is null.
        val calendarController = CalendarController.getInstance(fragment.context)
        // Set on the shared controller before sending; when the fragment has no context the title
        // passed is null.
        calendarController.setBackTitle(fragment.context?.getString(R.string.title_back_return))
        // The selected time comes from the helper's current selection, not from the event. Start
        // and end times pass through unchanged.
        calendarController.sendEvent(
            SendEventParam(
                sender = coroutineScope,
                uri = event.mUri,
                eventType = 2,
                eventId = event.mId,
                startMillis = startTime,
                endMillis = endTime,
                x = 0,
                y = 0,
                selectedMillis = calendarController.getTime(),
                isBirthday = event.mIsBirthday,
                enterAgendaDetailFromSourceType = 0,
                isPersonalProfileData = event.isPersonalProfileData(),
                isFlexible = true
            )
        )
    }
}
