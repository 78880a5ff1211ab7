/*
 * Removes expired suggestions through SuggestProviderUtil's cleanup call.
 */
package com.android.calendar.oppo.preferences

import com.coloros.calendar.app.event.suggest.provider.SuggestProviderUtil

private fun checkSuggestEventWhenCloseSwitch() {
    SuggestProviderUtil.deleteExpiredSuggests()
}
