/*
 * Fetches the signed-in account for the calendar package and reports it as a UserModel through an
 * AccountInfoCallback. Callers set a context with create and a callback with setCallback before
 * calling execute. execute does nothing when either one is missing or internet use is not allowed.
 * The account SDK's answer is handled on a DefaultPoolExecutor thread, so callback methods run off
 * the calling thread. When the user is not signed in and the device is offline, a cached account
 * entity and result stand in for the live account, and onDestroy clears both references so later
 * results are dropped.
 */
package com.android.calendar.ui.model

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import callback.AccountInfoCallback
import com.android.calendar.ui.bean.UserModel
import com.coloros.calendar.app.home.statement.RequestInternetDialog
import com.coloros.calendar.foundation.databasedaolib.contract.OPlusCalendarCustomization
import com.coloros.calendar.foundation.utillib.thread.DefaultPoolExecutor
import com.heytap.usercenter.accountsdk.AccountAgent
import com.heytap.usercenter.accountsdk.http.AccountNameTask
import com.heytap.usercenter.accountsdk.model.BasicUserInfo
import com.heytap.usercenter.accountsdk.model.SignInAccount
import log.Logger2
import app.account.verify.AccountTask
import app.util.NetworkUtils

class AccountInfoTask : AccountTask {
    private var context: Context? = null
    /**
     * Volatile because onDestroy may clear it while a pool thread is about to use it. Each
     * callback?. call reads it again, so results arriving after onDestroy are dropped.
     */
    @Volatile
    private var callback: AccountInfoCallback<UserModel>? = null

    override fun setCallback(callback: AccountInfoCallback<UserModel>?): AccountTask {
        this.callback = callback
        return this
    }

    override fun create(context: Context?): AccountTask {
        this.context = context
        return this
    }

    override fun execute(): AccountTask {
        // In these cases the method returns without calling any callback method, so the caller
        // receives neither success nor failure.
        if (context == null || callback == null || !RequestInternetDialog.isInternetAllowed()) {
            Logger2.info(
                "AccountManager",
                "execute context： " + context + "    callback： " + callback
            )
            return this
        }
        val request = "getSignInAccount: "
        // This outer catch covers only throwables raised while starting the request. Errors during
        // the asynchronous result handling are caught inside the Runnable.
        try {
            AccountAgent.getSignInAccount(
                context?.applicationContext,
                "com.oplus.calendar",
                object : AccountNameTask.onReqAccountCallback<SignInAccount?> {
                    override fun onReqStart() {}
                    override fun onReqFinish(account: SignInAccount?) {
                        // Result handling moves off the SDK's callback thread onto the pool
                        // thread.
                        DefaultPoolExecutor.getInstance().execute(
                            Runnable {
                                try {
                                    // When the user is not signed in, the cached account is tried
                                    // only if the network is unavailable. With a network, the
                                    // result is reported as failure with code -1.
                                    if (account == null || !account.isLogin) {
                                        if (!NetworkUtils.isNetworkAvailable(context)) {
                                            val entity = AccountAgent.getAccountEntity(
                                                context,
                                                "com.oplus.calendar"
                                            )
                                            val result = AccountAgent.getAccountResult(
                                                context,
                                                "com.oplus.calendar"
                                            )
                                            val user = UserModel()
                                            // Success needs both a cached entity and a cached
                                            // result whose resultCode equals the value checked
                                            // here. Any other combination reports failure with
                                            // code -1.
                                            if (result == null || result.resultCode != 30001001 || entity == null) {
                                                Logger2.info(
                                                    "AccountManager",
                                                    "There is no network connection and local account cache"
                                                )
                                                callback?.onFailure(null, -1)
                                            } else {
                                                user.userId = entity.ssoid
                                                // The cached user is marked online even though no
                                                // network was found above, and country is left
                                                // empty.
                                                user.online = true
                                                user.avatar = result.avatar
                                                user.nickName = entity.accountName
                                                user.accountType =
                                                    OPlusCalendarCustomization.Accounts.ACCOUNT_TYPE_HEYTAP
                                                user.accountName = result.accountName
                                                user.country = ""
                                                callback?.onSuccess(user)
                                            }
                                        } else {
                                            callback?.onFailure(null, -1)
                                        }
                                        return@Runnable
                                    }
                                    // For a signed-in account, the user info is passed to
                                    // fillUserModel to fill a new UserModel. A signed-in account
                                    // without user info is reported as failure.
                                    val userInfo: BasicUserInfo? = account.userInfo
                                    if (userInfo != null) {
                                        val user = UserModel()
                                        fillUserModel(userInfo, user)
                                        callback?.onSuccess(user)
                                    } else {
                                        callback?.onFailure(null, -1)
                                    }

                                } catch (e: Throwable) {
                                    // Any throwable raised during handling goes to onError,
                                    // including one thrown by the callback's own onSuccess or
                                    // onFailure.
                                    callback?.onError(e)
                                    Logger2.error("AccountManager", request + e.localizedMessage)
                                }
                            }
                        )
                    }

                    override fun onReqLoading() {}
                }
            )
        } catch (e: Throwable) {
            callback?.onError(e)
            Logger2.error("AccountManager", request + e.localizedMessage)
        }
        return this
    }

    /**
     * Only the references are cleared. The SDK request is left running, and its result is dropped
     * once callback is null.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        Logger2.info("AccountManager", "onDestroy")
        callback = null
        context = null
    }
}
