/*
 * Asks the account SDK for sign-in for the calendar package and reports the signed-in account as a
 * UserModel through an AccountInfoCallback. As with AccountInfoTask, create and setCallback must
 * be called before execute. execute returns silently when either is missing or internet use is not
 * allowed. The SDK result is handled on a DefaultPoolExecutor thread, and onDestroy clears the
 * context and callback so late results are dropped.
 */
package com.android.calendar.ui.model

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import callback.AccountInfoCallback
import com.android.calendar.ui.bean.UserModel
import com.coloros.calendar.app.home.statement.RequestInternetDialog
import com.coloros.calendar.foundation.utillib.thread.DefaultPoolExecutor
import com.heytap.usercenter.accountsdk.AccountAgent
import com.heytap.usercenter.accountsdk.model.BasicUserInfo
import com.heytap.usercenter.accountsdk.model.SignInAccount
import log.Logger2
import app.account.verify.AccountTask

class LoginTask : AccountTask {
    private var context: Context? = null
    /**
     * Volatile so that a null written by onDestroy is seen by the pool thread that invokes the
     * callback.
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
        if (context == null || callback == null || !RequestInternetDialog.isInternetAllowed()) {

            Logger2.info(
                "AccountManager",
                "execute context： " + context + "    callback： " + callback
            )
            return this
        }
        // The outer catch covers only throwables raised while starting the request.
        try {
            AccountAgent.reqSignInAccount(
                context?.applicationContext,
                "com.oplus.calendar",
                object : AccountCallbacks.AccountNameCallback<SignInAccount?> {
                    override fun onReqStart() {}
                    override fun onReqFinish(account: SignInAccount?) {
                        DefaultPoolExecutor.getInstance().execute(
                            Runnable {
                                try {
                                    // Unlike AccountInfoTask, there is no offline fallback here: a
                                    // missing or signed-out account is always reported as failure
                                    // with code -1.
                                    if (account == null || !account.isLogin) {
                                        callback?.onFailure(null, -1)
                                        return@Runnable
                                    }
                                    val userInfo: BasicUserInfo? = account.userInfo
                                    if (userInfo != null) {
                                        val user = UserModel()
                                        fillUserModel(userInfo, user)
                                        callback?.onSuccess(user)
                                    } else {
                                        callback?.onFailure(null, -1)
                                    }

                                } catch (e: Throwable) {
                                    // Throwables from the callback's own onSuccess or onFailure
                                    // also end up here.
                                    callback?.onError(e)
                                    Logger2.error(
                                        "AccountManager",
                                        "loginAccount: " + e.localizedMessage
                                    )
                                }
                            }
                        )
                    }

                    override fun onReqLoading() {}
                }
            )

        } catch (e: Throwable) {
            callback?.onError(e)
            Logger2.error("AccountManager", "loginAccount: " + e.localizedMessage)
        }

        return this
    }

    override fun onDestroy(owner: LifecycleOwner) {
        Logger2.info("AccountManager", "onDestroy")
        callback = null
        context = null
    }
}
