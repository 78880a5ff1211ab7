/*
 * Compares the cached login flag with the account manager's login state and, when they disagree,
 * logs both values and clears the cached subscription items.
 */
package com.android.calendar.ui.main.calendar.month

import calendar.settings.CalendarPreferences
import com.android.calendar.ui.main.mine.MineCalendarUtils
import com.android.calendar.ui.model.AccountManager2
import log.Logger2

public fun MonthFragment.checkLoginStatus() {
    val isLoginFromCache = CalendarPreferences.instance.isLogin
    val isLoginFromAccount: Boolean = AccountManager2.getInstance().isLoggedIn()
    // Matching states, whether logged in or not, leave the cached items untouched.
    if (isLoginFromAccount != isLoginFromCache) {
        Logger2.warn("MonthFragment", "checkLoginStatus isLoginFromCache: " + isLoginFromCache + " isLoginFromAccount: " + isLoginFromAccount)
        MineCalendarUtils.cacheSubscriptionItems(null)
    }
}
