package com.android.calendar

import android.content.Intent
import android.os.Looper
import calendar.settings.CalendarPreferences
import com.android.calendar.oppo.preferences.CalendarCloudSyncActivity
import com.android.calendar.ui.model.AccountManager2
import com.garberex.appcompat.preference.COUISwitchPreference
import com.heytap.cloudkit.libsync.ext.CloudSyncManager
import com.heytap.cloudkit.libsync.cloudswitch.bean.SwitchState
import com.heytap.usercenter.accountsdk.AccountAgent
import com.heytap.usercenter.accountsdk.model.BasicUserInfo
import com.heytap.usercenter.accountsdk.model.SignInAccount
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Job 38: the account service's logout broadcast leaves the app signed out with cloud sync off, cleared once; its sign-in
 * while the app runs is taken up.
 */
@RunWith(RobolectricTestRunner::class)
class AccountBroadcastReceiverTest {

    @Test
    fun logoutTurnsCloudSyncOff() {
        val app = RuntimeEnvironment.getApplication()
        // Signed in on the main screen, whose observer of the cloud switch clears the sync state when it closes.
        AccountAgent.setSignInAccount(SignInAccount().apply { isLogin = true; userInfo = BasicUserInfo().apply { ssoid = "u38" } })
        MainScreen.start("Choir practice")
        CalendarPreferences.getInstance().cloudSwitchIsOpen = true
        // Sync on in the cloud, and its page open: the page's switch follows the sign-out.
        CloudSyncManager.getInstance().setSyncSwitch(SwitchState.OPEN_ALL, false)
        val switch = Device.start<CalendarCloudSyncActivity>().mCalendarCloudSyncFragment
            .findPreference<COUISwitchPreference>("preferences_cloud_sync_switch")!!
        assertTrue(switch.isChecked)

        AccountAgent.setSignInAccount(null)
        AccountBroadcastReceiver().onReceive(app, Intent("com.heytap.usercenter.account_logout"))

        assertFalse(CalendarPreferences.getInstance().cloudSwitchIsOpen)
        assertFalse(switch.isChecked)
        assertFalse(AccountManager2.getInstance().isLoggedIn)
        // The clear closes the closed switch again, which tells no observer: the main looper comes to rest.
        Device.settle()
        Thread.sleep(300)
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle)
    }

    /**
     * Signed out at the start, then signed in while the main screen runs: the cloud switch's observer is registered, so
     * sync turned off clears its state; an account signed in after another signed out is the one stored.
     */
    @Test
    fun signInWhileRunningIsTakenUp() {
        val app = RuntimeEnvironment.getApplication()
        fun send(action: String, ssoid: String? = null) {
            AccountAgent.setSignInAccount(ssoid?.let { SignInAccount().apply { isLogin = true; userInfo = BasicUserInfo().apply { this.ssoid = it } } })
            app.sendBroadcast(Intent(action))
            Device.settle()
        }
        send("com.heytap.usercenter.account_logout")
        MainScreen.start("Choir practice")
        send("oppo.intent.action.usercenter.ACCOUNT_LOGIN", "priya")
        CalendarPreferences.getInstance().cloudSwitchIsOpen = true
        CloudSyncManager.getInstance().setSyncSwitch(SwitchState.OPEN_ALL, false)
        CloudSyncManager.getInstance().setSyncSwitch(SwitchState.CLOSE, false)
        Device.settle()
        assertFalse(CalendarPreferences.getInstance().cloudSwitchIsOpen)

        send("com.heytap.usercenter.account_logout")
        send("oppo.intent.action.usercenter.ACCOUNT_LOGIN", "sofia")
        assertEquals("sofia", AccountManager2.getInstance().getUserModel(app)?.userId)
    }
}
