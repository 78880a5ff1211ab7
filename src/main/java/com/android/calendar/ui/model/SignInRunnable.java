/*
 * Handles the result of a sign-in request. When the account reports logged in and carries user
 * info, it fills a new UserModel through the callback's AccountManager2 and saves it with the
 * callback context's application context. The result is logged in every case, and any exception is
 * logged rather than thrown.
 */
package com.android.calendar.ui.model;

import com.android.calendar.ui.bean.UserModel;
import com.heytap.usercenter.accountsdk.model.BasicUserInfo;
import com.heytap.usercenter.accountsdk.model.SignInAccount;

import log.Logger2;

public class SignInRunnable implements Runnable {
    public final SignInAccount account;
    public final SignInCallback callback;

    public SignInRunnable(SignInCallback callback, SignInAccount account) {
        this.callback = callback;
        this.account = account;
    }

    @Override
    public void run() {
        try {
            SignInAccount signInAccount = this.account;
            // A null account, one not logged in, or missing user info leaves the stored model
            // untouched.
            if (signInAccount != null && signInAccount.isLogin) {
                BasicUserInfo userInfo = signInAccount.userInfo;
                if (userInfo != null) {
                    UserModel model = new UserModel();
                    this.callback.accountManager.fillUserModel(userInfo, model);
                    // Only preferences are written here; currentUser in the manager is not
                    // changed.
                    this.callback
                            .accountManager
                            .saveUserModel(this.callback.context.getApplicationContext(), model);
                }
            }

            Logger2.info("AccountManager", "reqSignInAccount reqSignInAccount2 =" + this.account);
        } catch (Exception e) {
            Logger2.error("AccountManager", "reqSignInAccount, error: " + e.getMessage());
        }
    }
}
