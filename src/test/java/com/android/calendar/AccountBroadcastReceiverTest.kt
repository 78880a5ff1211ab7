package com.android.calendar

import android.content.Intent
import calendar.settings.CalendarPreferences
import com.android.calendar.ui.model.AccountManager2
import com.android.providers.calendar.ProviderStubs
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Job 38: the account service's logout broadcast leaves the app signed out with cloud sync off. */
@RunWith(RobolectricTestRunner::class)
class AccountBroadcastReceiverTest {

    @Test
    fun logoutTurnsCloudSyncOff() {
        val app = RuntimeEnvironment.getApplication()
        ProviderStubs.install()
        CalendarPreferences.getInstance().cloudSwitchIsOpen = true

        AccountBroadcastReceiver().onReceive(app, Intent("com.heytap.usercenter.account_logout"))

        assertFalse(CalendarPreferences.getInstance().cloudSwitchIsOpen)
        assertFalse(AccountManager2.getInstance().isLoggedIn)
    }
}
