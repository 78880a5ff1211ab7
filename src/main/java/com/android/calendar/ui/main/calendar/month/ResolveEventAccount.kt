/*
 * Looks up the account that owns an event through the view model, returning null when the fragment
 * has no context.
 */
package com.android.calendar.ui.main.calendar.month

import android.accounts.Account
import com.android.calendar.oppo.agenda.event.EventInfo

fun MonthFragment.resolveEventAccount(event: EventInfo, isLocalEvent: Boolean): Account? {
    val context = context ?: return null
    return getViewModel().getEventAccount(
        context,
        event.mId,
        isLocalEvent,
        event.isPersonalProfileData()
    )
}
