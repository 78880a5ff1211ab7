package com.android.calendar.ui.model;

import android.content.Context;

import com.coloros.calendar.foundation.utillib.thread.DefaultPoolExecutor;
import com.heytap.usercenter.accountsdk.model.SignInAccount;

/**
 * Receives the result of AccountManager2.requestSignIn and hands it to SignInRunnable on the pool
 * thread, which stores the signed-in user.
 */
public class SignInCallback implements AccountCallbacks.AccountNameCallback<SignInAccount> {
    public final AccountManager2 accountManager;
    public final Context context;

    public SignInCallback(AccountManager2 accountManager, Context context) {
        this.accountManager = accountManager;
        this.context = context;
    }

    @Override
    public void onReqStart() {
    }

    @Override
    public void onReqFinish(SignInAccount account) {
        DefaultPoolExecutor.getInstance().execute(new SignInRunnable(this, account));
    }
}
