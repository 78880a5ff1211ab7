/*
 * Adds one Google account through Robolectric's account-manager shadow and calls the application's
 * sync request. It then reads the sync status that the shadow content resolver recorded for that
 * account and the calendar authority.
 */
package com.coloros.calendar.app.app

import android.accounts.Account
import android.accounts.AccountManager
import android.content.ContentResolver
import android.provider.CalendarContract
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowContentResolver

/** Job 41: the application asks for an immediate calendar sync of each Google account on the device. */
@RunWith(RobolectricTestRunner::class)
class GoogleAccountSyncTest {

    @Test
    fun googleAccountIsAskedToSync() {
        val app = RuntimeEnvironment.getApplication() as OPlusCalendarApplication
        val account = Account("me@gmail.com", "com.google")
        shadowOf(AccountManager.get(app)).addAccount(account)

        app.requestAccountSync()

        // The status collects the requests and their extras that reached the calendar authority
        // for this account.
        val status = ShadowContentResolver.getStatus(account, CalendarContract.AUTHORITY)
        assertTrue(status.syncRequests > 0)
        // The manual extra marks the request as one the user asked for.
        assertTrue(status.syncExtras.getBoolean(ContentResolver.SYNC_EXTRAS_MANUAL))
    }
}
