/*
 * Sets the account preference's status text to the logged-in or not-logged-in string, based on the
 * flag passed at construction, each time the instance is invoked.
 */
package com.android.calendar.oppo.preferences

import com.coloros.calendar.utils.CalendarUtils2
import com.oplus.calendar.R

/**
 * Update text-assignment(status) of "account" preference.
 */
internal class AccountStateUpdate(
    private val fragment: CalendarSettingFragment,
    private val loginStatus: Boolean
) {
    operator fun invoke() {
        // Set assignment of account preference
        fragment.accountCalendarPreference?.apply {
            // When isEnabledByDefault() is true the existing text is left as is; a null context
            // sets it to null.
            if (!CalendarUtils2.isEnabledByDefault()) {
                assignment = if (loginStatus) context?.getString(R.string.mine_login)
                else context?.getString(R.string.mine_not_login)
            }
        }
    }
}
