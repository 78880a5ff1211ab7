/*
 * Connects CalDAV accounts with the Android account system and the calendar preferences, getting
 * the account bridge or the server API from the Injector anew at each step, so a failed injection
 * only logs and skips that step. On the DingTalk path, dingTalkLoginResult queries the bridge and
 * passes its callback value to onDingTalkAuthCode as the code. That method fetches the account
 * details on the IO dispatcher and, alongside, observes the CalDAV sync state. Each reported state
 * reaches onDingTalkSyncResult, which updates preferences and toasts on the main dispatcher and
 * reports through the caller's callback. Both account-creation paths end in createAccountAndSync,
 * while quitCalDavAccount and saveLoginRecord handle sign-out and the per-account timestamp
 * records.
 */
package com.android.calendar.network.subscription

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import calendar.settings.CalendarPreferences
import com.android.calendar.module.subscription.ServerSubscribeAblitityHelper
import com.android.calendar.ui.main.mine.MineCalendarUtils
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.framework.dependeninjectability.injection.CaldavAccountBridge
import com.coloros.calendar.framework.dependeninjectability.injection.Injector
import com.coloros.calendar.framework.dependeninjectability.injection.SubscribeServerApi
import com.coloros.calendar.framework.interfaceability.router.interfacebean.CaldavSubscribeAbility.DavAccountInfo
import com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.BaseResponse
import com.coloros.calendar.utils.OPlusCalendarUtils
import com.coloros.calendar.utils.ResourcesUtils
import com.oplus.calendar.R
import app.ui.message.MessageHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import log.Logger2 as Logger
import org.koin.core.component.inject
import repository.CalendarRepository

class SubscriptionUtils {
    companion object {
        private const val TAG = "SubscriptionUtils"

        /**
         * 重新授权后，添加到账号管理器、打开账号同步、关闭权限
         */
        private fun onDingTalkAuthCode(
            scope: ViewModel,
            context: Context,
            model: CalendarRepository,
            loginResult: Ref.BooleanRef,
            checkResult: ((Boolean?) -> Unit)?,
            code: String?,
        ) {
            // The query is launched without waiting for it, so the state observer below is
            // registered straight away rather than after the account exists.
            // queryDingTalkDavAccount throws IllegalArgumentException when no account data comes
            // back, and that is turned into a sync_failed toast on the main thread.
            scope.viewModelScope.launch(Dispatchers.IO) {
                try {
                    queryDingTalkDavAccount(context, model, code)
                } catch (e: IllegalArgumentException) {
                    Logger.logError(TAG, e)
                    withContext(Dispatchers.Main) {
                        MessageHelper.postToast(context.getString(R.string.sync_failed))
                    }
                }
            }

            // Every state the bridge reports is forwarded with the same loginResult and
            // checkResult, so one login attempt may reach onDingTalkSyncResult more than once.
            runCatching { Injector.inject<CaldavAccountBridge>().value }
                .onFailure {
                    Log.e("Injector", "inject has error:" + it.message)
                }
                .getOrNull()
                ?.observeCaldavState {
                    onDingTalkSyncResult(scope, loginResult, context, checkResult, it)
                }
        }

        private fun onDingTalkSyncResult(
            scope: ViewModel,
            loginResult: Ref.BooleanRef,
            context: Context,
            checkResult: ((Boolean?) -> Unit)?,
            syncResult: Boolean?,
        ) {
            // Preferences, toasts and the callback all run on the main dispatcher, whatever thread
            // the bridge reports the state on.
            scope.viewModelScope.launch(Dispatchers.Main) {
                // A null state is handled the same way as false and takes the failure branch.
                if (syncResult == true) {
                    // loginResult is shared across every callback of one login, so once a sync
                    // succeeds it stays true for later reports.
                    loginResult.element = true
                    val preferences: CalendarPreferences = CalendarPreferences.getInstance()
                    preferences.showSubscriptionPermission = false
                    preferences.lastDingdingSyncTime = System.currentTimeMillis()
                    MessageHelper.postToast(context.getString(R.string.sync_done))
                    // Passes true together with a fixed package name to the add-calendar name
                    // setting.
                    OPlusCalendarUtils.updateAddCalendarNameSetting(
                        OPlusCalendarApplication.getApplication(),
                        true,
                        "com.alibaba.android.rimet")
                    Logger.logInfo(TAG, "dingTalkLoginResult, sync done!")
                } else {
                    val hasCaldavAccount = runCatching { Injector.inject<CaldavAccountBridge>().value }
                        .onFailure {
                            Log.e("Injector", "inject has error:" + it.message)
                        }
                        .getOrNull()
                        ?.hasCaldavAccount(
                            OPlusCalendarApplication.getApplication(),
                            context.resources.getString(R.string.dingding_calendar_only_cn),
                            context.resources.getString(R.string.account_type)
                        )

                    // Only when the bridge confirms that an account with this name and type exists
                    // is addCaldavAccount called for it; a null answer from a failed injection
                    // counts as no account.
                    if (hasCaldavAccount == true) {
                        runCatching { Injector.inject<CaldavAccountBridge>().value }
                            .onFailure {
                                Log.e("Injector", "inject has error:" + it.message)
                            }
                            .getOrNull()
                            ?.addCaldavAccount(
                                context,
                                context.resources.getString(R.string.dingding_calendar_only_cn),
                                context.resources.getString(R.string.account_type)
                            )
                    }
                    MessageHelper.postToast(context.getString(R.string.sync_failed))
                    Logger.logInfo(TAG, "dingTalkLoginResult, sync failed!")
                }
                // Runs in both branches, so the caller hears about every reported state, and a
                // failure after an earlier success still reports true.
                checkResult?.invoke(loginResult.element)
            }
        }

        private fun isSameAccountRecord(
            recordAccount: String?,
            accountRecord: String?
        ): Boolean {
            // Login records are stored as "account,timestamp", so only the part before the first
            // comma is compared; for example "user1,1700" splits to ["user1", "1700"] and matches
            // recordAccount "user1". A null record never matches.
            val split = accountRecord?.split(",")
            // split always yields at least one element, so split[0] never throws, even for a
            // record without a comma.
            return split != null && recordAccount == split[0]
        }

        fun createAccountAndSync(
            context: Context,
            accountName: String,
            accountType: String,
            davAccountInfo: DavAccountInfo,
            authority: String
        ) {
            // createAccount receives the password both on its own and inside davAccountInfo; a
            // null result, from the bridge or from a failed injection, skips the sync setup below.
            val account = runCatching { Injector.inject<CaldavAccountBridge>().value }
                .onFailure {
                    Log.e("Injector", "inject has error:" + it.message)
                }
                .getOrNull()
                ?.createAccount(context, accountName, davAccountInfo.password, davAccountInfo)

            if (account != null) {
                // Passed unchanged to syncAccount as its poll frequency, with syncing switched on
                // for the given authority.
                val pollFrequency = 86400L
                runCatching { Injector.inject<CaldavAccountBridge>().value }
                    .onFailure {
                        Log.e("Injector", "inject has error:" + it.message)
                    }
                    .getOrNull()
                    ?.syncAccount(account, true, authority, pollFrequency)
            }

            // Runs even when no account was created, using a new Account built from the given name
            // and type, so the password is still set on an account of that name and type.
            runCatching { Injector.inject<CaldavAccountBridge>().value }
                .onFailure {
                    Log.e("Injector", "inject has error:" + it.message)
                }
                .getOrNull()
                ?.setAccountPassword(account ?: Account(accountName, accountType), davAccountInfo.password)
        }

        fun createCaldavAccountAndSync(context: Context, davAccountInfo: DavAccountInfo) {
            val name = davAccountInfo.username
            // Without a username no account name can be formed, so nothing is created or synced.
            if (name == null) {
                Logger.logInfo(TAG, "createCaldavAccountAndSync, name is null")
                return
            }
            val accountType = context.getString(R.string.account_type)
            val authority = context.getString(R.string.account_authority)
            createAccountAndSync(context, name, accountType, davAccountInfo, authority)
        }

        fun dingTalkLoginResult(
            context: Context,
            model: CalendarRepository,
            scope: ViewModel,
            checkResult: ((Boolean?) -> Unit)?
        ): Boolean {
            // A mutable holder, so the callbacks can record success after this method has handed
            // it on.
            val loginResult = Ref.BooleanRef()

            runCatching { Injector.inject<CaldavAccountBridge>().value }
                .onFailure {
                    Log.e("Injector", "inject has error:" + it.message)
                }
                .getOrNull()
                ?.queryCaldavAccount(context) {
                    onDingTalkAuthCode(scope, context, model, loginResult, checkResult, it)
                }

            // Returns only what has been set by the time queryCaldavAccount returns;
            // onDingTalkSyncResult sets the flag inside a main-dispatcher coroutine, so a later
            // sync outcome reaches the caller through checkResult.
            return loginResult.element
        }

        /**
         * Returns null when the bridge cannot be injected, which differs from an empty list of
         * names.
         */
        fun getAccountHasLoginBefore(context: Context): List<String>? {
            return runCatching { Injector.inject<CaldavAccountBridge>().value }
                .onFailure {
                    Log.e("Injector", "inject has error:" + it.message)
                }
                .getOrNull()
                ?.listCaldavNames(context)
        }

        fun queryDingTalkDavAccount(
            context: Context,
            model: CalendarRepository,
            accessCode: String?
        ) {
            // A missing code ends the query quietly, without the exception below, so the caller
            // shows no failure toast.
            accessCode ?: run {
                Logger.logInfo(TAG, "queryDingTalkDavAccount, code = null")
                return
            }
            val isServerSubscribeEnabled: Boolean = ServerSubscribeAblitityHelper.isEnabled()
            var dingdingAccount: BaseResponse<DavAccountInfo>? = null

            // When server subscription is disabled, or the API cannot be injected, dingdingAccount
            // stays null and the method ends in the exception below.
            if (isServerSubscribeEnabled) {
                runCatching { Injector.inject<SubscribeServerApi>().value }
                    .onFailure {
                        Log.e("Injector", "inject has error:" + it.message)
                    }
                    .getOrNull()
                    ?.let {
                        // The access code goes to the server API with the grant type
                        // "authorization_code"; the response wraps the account details in data.
                        dingdingAccount = it.getCaldavAccountResult(
                            accessCode,
                            "authorization_code"
                        )
                    }
            }

            val account: DavAccountInfo? = dingdingAccount?.data

            Logger.logInfo(TAG, "queryDingTalkDavAccount, dingdingAccount: $dingdingAccount")
            // The account is always created under the DingTalk calendar name from resources, not
            // under the username in the response.
            if (account != null) {
                createAccountAndSync(
                    context,
                    context.getString(R.string.dingding_calendar_only_cn),
                    context.getString(R.string.account_type),
                    account,
                    context.getString(R.string.account_authority)
                )
            } else {
                // Raised whenever there is no account data, whether the response or its data was
                // null; onDingTalkAuthCode catches it and shows a toast.
                throw IllegalArgumentException("bad caldav argument")
            }
        }

        fun quitCalDavAccount() {
            // A failed injection gives a null list, so the loop is skipped and the preference
            // below stays unchanged.
            val list = runCatching { Injector.inject<CaldavAccountBridge>().value }
                .onFailure {
                    Log.e("Injector", "inject has error:" + it.message)
                }
                .getOrNull()
                ?.listAccounts(OPlusCalendarApplication.getApplication())

            list?.forEach { account ->
                when (account.name) {
                    ResourcesUtils.getString(R.string.dingding_calendar_only_cn) -> {
                        runCatching { Injector.inject<CaldavAccountBridge>().value }
                            .onFailure {
                                Log.e("Injector", "inject has error:" + it.message)
                            }
                            .getOrNull()
                            ?.setCaldavEnabled(
                                OPlusCalendarApplication.getApplication(),
                                ResourcesUtils.getString(R.string.dingding_calendar_only_cn),
                                true
                            )
                    }
                    ResourcesUtils.getString(R.string.feishu_calendar) -> {
                        runCatching { Injector.inject<CaldavAccountBridge>().value }
                            .onFailure {
                                Log.e("Injector", "inject has error:" + it.message)
                            }
                            .getOrNull()
                            ?.setCaldavEnabled(
                                OPlusCalendarApplication.getApplication(),
                                ResourcesUtils.getString(R.string.feishu_calendar),
                                true
                            )
                    }
                    else -> {
                        runCatching { Injector.inject<CaldavAccountBridge>().value }
                            .onFailure {
                                Log.e("Injector", "inject has error:" + it.message)
                            }
                            .getOrNull()
                            ?.setCaldavEnabled(
                                OPlusCalendarApplication.getApplication(),
                                ResourcesUtils.getString(R.string.account_caldav),
                                true
                            )
                    }
                }

                // If the injection fails, or the chain otherwise yields null, the elvis branch
                // removes the account directly through AccountManager with no callback or handler.
                runCatching { Injector.inject<CaldavAccountBridge>().value }
                    .onFailure {
                        Log.e("Injector", "inject has error:" + it.message)
                    }
                    .getOrNull()
                    ?.addCaldavAccount(
                        OPlusCalendarApplication.getApplication(),
                        account.name, account.type
                    )
                    ?:
                    AccountManager.get(OPlusCalendarApplication.getApplication())
                        .removeAccount(
                            Account(account.name, account.type), null, null, null
                        )
            }

            // The subscription permission prompt is shown again only if at least one account was
            // processed.
            if (!list.isNullOrEmpty()) {
                CalendarPreferences.getInstance().showSubscriptionPermission = true
            }
        }

        /**
         * On logout the cached subscriptions of the account (and their order) are cleared.
         */
        fun onLogout() {
            MineCalendarUtils.cacheSubscriptionItems(null)
        }

        fun saveLoginRecord(account: String?) {
            val preferences: CalendarPreferences = CalendarPreferences.getInstance()
            // The stored set is edited in place, then written back
            val hashSet = preferences.lastCalDAVSyncTimeList as HashSet<String>
            // Drops every earlier record for this account, so the set keeps one entry per account
            // with the newest time.
            hashSet.removeAll { isSameAccountRecord(account, it) }
            // A null account is written as the text "null" followed by the time.
            hashSet.add("$account,${System.currentTimeMillis()}")

            preferences.lastCalDAVSyncTimeList = hashSet
        }
    }
}
