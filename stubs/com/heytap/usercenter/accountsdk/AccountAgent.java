// Stands in for the account SDK's AccountAgent (com.heytap.usercenter.accountsdk), the client of the
// maker's sign-in service, which is not rebuilt here. The device is signed out: every request answers
// "not signed in" unless a test's own call has signed an account in with setSignInAccount.
package com.heytap.usercenter.accountsdk;

import android.content.Context;

import com.heytap.usercenter.accountsdk.http.AccountNameTask;
import com.heytap.usercenter.accountsdk.model.AccountEntity;
import com.heytap.usercenter.accountsdk.model.AccountResult;
import com.heytap.usercenter.accountsdk.model.SignInAccount;

public class AccountAgent {
    private static volatile SignInAccount signedIn;

    /** For tests only: signs the given account in (null signs out). */
    public static void setSignInAccount(SignInAccount account) {
        signedIn = account;
    }

    public static boolean isLogin(Context context, String appCode) {
        SignInAccount account = signedIn;
        return account != null && account.isLogin;
    }

    public static String getToken(Context context, String appCode) {
        SignInAccount account = signedIn;
        return isLogin(context, appCode) ? account.token : null;
    }

    public static void getSignInAccount(Context context, String appCode,
            AccountNameTask.onReqAccountCallback<SignInAccount> callback) {
        callback.onReqStart();
        callback.onReqFinish(currentAccount());
    }

    /** There is no sign-in screen to show: answers with the current account as it is. */
    public static void reqSignInAccount(Context context, String appCode,
            AccountNameTask.onReqAccountCallback<SignInAccount> callback) {
        getSignInAccount(context, appCode, callback);
    }

    public static AccountEntity getAccountEntity(Context context, String appCode) {
        if (!isLogin(context, appCode)) {
            return null;
        }
        SignInAccount account = signedIn;
        AccountEntity entity = new AccountEntity();
        entity.authToken = account.token;
        if (account.userInfo != null) {
            entity.ssoid = account.userInfo.ssoid;
            entity.accountName = account.userInfo.accountName;
        }
        return entity;
    }

    /** The stand-in keeps no stored result of earlier requests. */
    public static AccountResult getAccountResult(Context context, String appCode) {
        return null;
    }

    /** There is no account settings screen on this host. */
    public static void startAccountSettingActivity(Context context, String appCode) {
    }

    private static SignInAccount currentAccount() {
        SignInAccount account = signedIn;
        if (account != null) {
            return account;
        }
        SignInAccount signedOut = new SignInAccount();
        signedOut.isLogin = false;
        return signedOut;
    }
}
