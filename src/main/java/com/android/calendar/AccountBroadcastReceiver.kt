/*
 * Reacts to account broadcasts. Unless the relation-note preference is set, it refreshes the
 * cloud-sync admin login flag on a pool thread, drops an action equal to the previous one, and
 * rebroadcasts the intent inside the process. On logout it then turns cloud sync off, clears sync
 * state and synced calendar data; on login it resets the calendar display and the cloud switch.
 * The companion holds the last action, a logout routine that repeats most of the logout teardown,
 * and a request for expedited syncs of syncable accounts. The sync bridge is resolved through Koin
 * each time it is needed.
 */
package com.android.calendar

import android.accounts.AccountManager
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.CalendarContract
import android.util.Log
import app.system.PermissionUtils
import calendar.settings.CalendarPreferences
import calendar.view.CalendarViewConfig
import com.android.calendar.cloudkit.CloudkitHelper
import com.android.calendar.todo.cloud.TasksAccountQuitHelper
import com.android.calendar.ui.model.AccountManager2
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.app.home.statement.RequestInternetDialog
import com.coloros.calendar.foundation.databasedaolib.agent.CalendarAccountHelper
import com.coloros.calendar.foundation.tracelib.DataReport
import com.coloros.calendar.foundation.utillib.thread.DefaultPoolExecutor
import com.coloros.calendar.framework.dependeninjectability.injection.CloudSyncBridge
import com.coloros.calendar.framework.dependeninjectability.injection.KoinInjectorHolder
import com.coloros.calendar.utils.IntentExtras
import com.coloros.calendar.utils.SyncInterfaceHelper
import androidx.localbroadcastmanager.content.LocalBroadcastManager as LocalBroadcaster
import log.Logger2
import org.koin.core.component.get
import org.koin.mp.KoinPlatformTools

@SuppressLint("NewApi")
class AccountBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        Logger2.debug("AccountBroadcastReceiver", "onReceive action $action")
        // When this preference is set the broadcast is ignored entirely, and lastAction is not
        // updated either.
        if (CalendarPreferences.getInstance().isRelationNote) {
            return
        }
        if (SyncInterfaceHelper.isCloudSyncUsable()) {
            // This sits before the duplicate check, so even a repeated action still refreshes the
            // admin login flag when cloud sync is usable.
            DefaultPoolExecutor.getInstance().execute { updateAdminLoginState() }
        }
        // The same action delivered twice in a row is handled only once
        if (lastAction == action) {
            return
        }
        // lastAction lives in the companion, so the check spans receiver instances: a second
        // logout is skipped until some different action arrives in between.
        lastAction = action
        // Forwards the original intent to in-process receivers before this receiver does its own
        // handling.
        LocalBroadcaster.getInstance(OPlusCalendarApplication.getApplicationInstance()).sendBroadcast(intent)
        if ("com.heytap.usercenter.account_logout" == action) {
            try {
                // The value read for the oppo key is passed as the default of the heytap lookup;
                // the result is only logged below.
                val deleteData = IntentExtras.getBooleanExtra(
                    intent, "com.heytap.usercenter.clean_data",
                    IntentExtras.getBooleanExtra(intent, "com.oppo.usercenter.clean_data", false)
                )
                Logger2.debug("AccountBroadcastReceiver", "onReceive account logout deleteData = $deleteData")
                if (CloudkitHelper.isCloudSyncOpened(context)) {
                    CloudkitHelper.closeCloudSync()
                }
                // The switch preference is cleared whether or not cloud sync was open.
                CalendarPreferences.getInstance().cloudSwitchIsOpen = false
                if (SyncInterfaceHelper.isCloudSyncUsable()) {
                    val cloudSyncBridge = injectCloudSyncBridge()
                    cloudSyncBridge?.trigSyncStateClearNow(false)
                }
                if (PermissionUtils.hasCalendarPermission()) {
                    // clearAppData is handed over as a callback and switches the home activity.
                    CalendarAccountHelper.clearSyncInfo { clearAppData() }
                    DataReport.reportEventDeleteCause("$action-clearSyncInfo")
                    if (CalendarViewConfig.isTodoTabVisible) {
                        TasksAccountQuitHelper.clearSyncTasks()
                    }
                }
                // Reached only when no earlier step threw, so a failure leaves supportCloud
                // unchanged.
                CalendarPreferences.getInstance().supportCloud = true
            } catch (e: Throwable) {
                Logger2.debug("AccountBroadcastReceiver", "get boolean: " + e.message)
            }
        } else if (action == "oppo.intent.action.usercenter.ACCOUNT_LOGIN") {
            try {
                CalendarAccountHelper.resetHeyTapCalendarDisplay()
                CloudkitHelper.refreshCloudSwitch(context)
            } catch (e: Throwable) {
                Logger2.debug("AccountBroadcastReceiver", "action == ACTION_LOGIN error: " + e.message)
            }
        }
    }

    companion object {
        private var lastAction: String? = null

        fun logout() {
            try {
                Logger2.info("AccountBroadcastReceiver", "logout")
                if (CloudkitHelper.isCloudSyncOpened(OPlusCalendarApplication.getApplicationInstance())) {
                    // Unlike the broadcast path, cloud sync is closed here only once the user has
                    // agreed to internet access.
                    if (RequestInternetDialog.getAgreeInternet()) {
                        CloudkitHelper.closeCloudSync()
                    }
                }
                // This path leaves out the delete-cause report, the task clearing and the
                // supportCloud flag that the broadcast logout sets.
                CalendarPreferences.getInstance().cloudSwitchIsOpen = false
                if (SyncInterfaceHelper.isCloudSyncUsable()) {
                    val cloudSyncBridge = injectCloudSyncBridge()
                    cloudSyncBridge?.trigSyncStateClearNow(false)
                }
                if (PermissionUtils.hasCalendarPermission()) {
                    CalendarAccountHelper.clearSyncInfo { clearAppData() }
                }
            } catch (e: Throwable) {
                Logger2.debug("AccountBroadcastReceiver", "get boolean: " + e.message)
            }
        }

        /**
         * Asks every account's calendar sync adapter for an immediate sync, as the first launch
         * does once the calendar permissions are granted.
         */
        fun syncAccounts() {
            val extras = Bundle()
            // MANUAL and EXPEDITED together ask the sync framework to run the sync at once rather
            // than wait for its scheduling.
            extras.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true)
            extras.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true)
            for (account in AccountManager.get(OPlusCalendarApplication.getApplicationInstance()).accounts) {
                // getIsSyncable returns a positive value for syncable, 0 for not syncable and a
                // negative value for unknown, so only accounts that are known to be syncable are
                // asked.
                if (ContentResolver.getIsSyncable(account, CalendarContract.AUTHORITY) > 0) {
                    ContentResolver.requestSync(account, CalendarContract.AUTHORITY, extras)
                }
            }
        }

        private fun clearAppData() {
            OPlusCalendarApplication.changeHomeActivity()
        }

        private fun updateAdminLoginState() {
            val cloudSyncBridge = injectCloudSyncBridge()
            // Does nothing when the bridge could not be resolved.
            cloudSyncBridge?.setAdminIsLoginToCloudSync(AccountManager2.getInstance().isLoggedIn)
        }

        // Resolves the bridge from Koin; any failure is logged and yields null
        private fun injectCloudSyncBridge(): CloudSyncBridge? {
            val result = runCatching {
                KoinInjectorHolder.resolve(lazy(KoinPlatformTools.defaultLazyMode()) {
                    KoinInjectorHolder.get<CloudSyncBridge>()
                })
            }
            result.exceptionOrNull()?.let { Log.e("Injector", "inject has error:" + it.message) }
            // Yields null when resolution threw; the error has already been logged above.
            return result.getOrNull() as CloudSyncBridge?
        }
    }
}
