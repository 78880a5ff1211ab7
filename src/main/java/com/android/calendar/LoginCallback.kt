/*
 * Handles the result of an account-info request for the main activity. Success saves the returned
 * user model, failure deletes the saved user and quits the CalDAV account, and an error is only
 * logged.
 */
package com.android.calendar

import callback.AccountInfoCallback
import com.android.calendar.ui.bean.UserModel
import com.android.calendar.ui.model.AccountManager2
import log.Logger2

class LoginCallback(private val activity: AllInOneActivity) : AccountInfoCallback<UserModel> {
    override fun onError(e: Throwable?) {
        Logger2.log("MainActivityTAG", "checkLoginState, error: ${e?.message}")
    }

    override fun onFailure(model: UserModel?, code: Int) {
        // The failure code is not inspected, so every failure clears the user in the same way.
        AccountManager2.getInstance().deleteUser(this@LoginCallback.activity)
        activity.quitCalDavAccount()
    }

    override fun onSuccess(model: UserModel?) {
        // A null model on success leaves the stored user untouched.
        model ?: return
        AccountManager2.getInstance().saveUserModel(activity, model)
    }
}
