/*
 * Tracks the signed-in account for the calendar app. It asks the account SDK (AccountAgent) for
 * login state, tokens and sign-in, and persists a UserModel in shared preferences under seven
 * fixed keys. getUserModel reads the public currentUser field first and falls back to preferences.
 * saveUserModel writes only the preferences, while deleteUser clears both the field and the keys.
 * The fetch and refresh methods hand the work to AccountTaskLauncher builders; their lifecycle
 * variants also register the returned task as an observer of the given owner. One shared instance
 * is exposed through AccountHolder.
 */
package com.android.calendar.ui.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.android.calendar.ui.bean.UserModel;
import com.coloros.calendar.app.app.CustomBaseApplication;
import com.coloros.calendar.app.home.statement.RequestInternetDialog;
import com.coloros.calendar.foundation.databasedaolib.contract.OPlusCalendarCustomization;
import com.coloros.calendar.foundation.utillib.thread.DefaultPoolExecutor;
import com.heytap.usercenter.accountsdk.AccountAgent;
import com.heytap.usercenter.accountsdk.http.AccountNameTask;
import com.heytap.usercenter.accountsdk.model.BasicUserInfo;

import app.account.verify.AccountTask;
import callback.AccountInfoCallback;
import log.Logger2;
import calendar.settings.BirthdayRemindPrefs;

public class AccountManager2 {
    /**
     * These seven keys are written by saveUserModel, read by getUserModel and removed by
     * deleteUser, so adding a persisted field means touching all three methods.
     */
    private static final String KEY_ACCOUNT_NAME = "user_model_account_name";

    private static final String KEY_ACCOUNT_TYPE = "user_model_account_type";

    private static final String KEY_AVATAR = "user_model_avatar";

    private static final String KEY_COUNTRY = "user_model_country";

    private static final String KEY_NICK_NAME = "user_model_nick_name";

    private static final String KEY_ONLINE = "user_model_online";

    private static final String KEY_USER_ID = "user_model_user_id";

    // currentUser is used to cache the user info of current logged account.
    public UserModel currentUser = null;

    /**
     * Calls exactly one of the two callbacks on the calling thread. If the SDK throws, it only
     * logs, and neither callback runs. Unlike isLoggedIn, it does not consult the
     * internet-permission check.
     */
    public static void checkLogin(LoginCallback callback) {
        try {
            boolean isLogin = AccountAgent.isLogin(CustomBaseApplication.getApplication(), "com.oplus.calendar");
            Logger2.info("AccountManager", "isLogin = " + isLogin);
            if (isLogin) {
                callback.onLoggedIn();
            } else {
                callback.onLoggedOut();
            }
        } catch (Exception e) {
            Logger2.error("AccountManager", "isLogin, error: " + e.getMessage());
        }
    }

    /**
     * Reads the cached or stored model, not the SDK, so this is false when nothing is stored or
     * when the stored online flag is false.
     */
    public boolean isOnline(Context context) {
        UserModel model = this.getUserModel(context);
        return model != null && model.isOnline();
    }

    public boolean isLoggedIn() {
        try {
            // When the user has not allowed internet access, this answers false without contacting
            // the account SDK; an exception also yields false.
            if (!RequestInternetDialog.Companion.isInternetAllowed()) {
                return false;
            }
            boolean isLogin = AccountAgent.isLogin(CustomBaseApplication.getApplication(), "com.oplus.calendar");
            Logger2.info("AccountManager", "isLogin = " + isLogin);
            return isLogin;
        } catch (Exception e) {
            Logger2.error("AccountManager", "isLogin, error: " + e.getMessage());
            return false;
        }
    }

    public AccountManager2() {

    }

    /**
     * Two nulls count as a change, because either side being null returns true. TextUtils.equals
     * treats two null strings as equal. Country is not compared, so models that differ only in
     * country give false.
     */
    public boolean isUserChanged(UserModel oldModel, UserModel newModel) {
        return (oldModel == null || newModel == null
                || oldModel.isOnline() != newModel.isOnline()
                || !TextUtils.equals(oldModel.getAccountName(), newModel.getAccountName())
                || !TextUtils.equals(oldModel.getNickName(), newModel.getNickName())
                || !TextUtils.equals(oldModel.getAvatar(), newModel.getAvatar())
                || !TextUtils.equals(oldModel.getAccountType(), newModel.getAccountType())
                || !TextUtils.equals(oldModel.getUserId(), newModel.getUserId())) ? true : false;
    }

    /**
     * Returns silently on a null context or when internet is not allowed. The SignInCallback
     * carries this manager and the context, which SignInRunnable later reads to save the signed-in
     * user.
     */
    public void requestSignIn(Context context) {
        if (context == null) {
            return;
        }

        if (!RequestInternetDialog.Companion.isInternetAllowed()) {
            return;
        }
        try {
            AccountAgent.reqSignInAccount(context.getApplicationContext(),
                    "com.oplus.calendar", new SignInCallback(this, context));
        } catch (Exception e) {
            Logger2.error("AccountManager", "reqSignInAccount, error2: " + e.getMessage());
        }
    }

    /**
     * A no-op unless both arguments are non-null. It marks the model online and sets the account
     * type to the HEYTAP constant whatever the input holds; it does not persist anything.
     */
    public void fillUserModel(BasicUserInfo userInfo, UserModel model) {
        if (userInfo != null) {
            if (model != null) {
                model.setUserId(userInfo.ssoid);
                model.setOnline(true);
                model.setAccountType(OPlusCalendarCustomization.Accounts.ACCOUNT_TYPE_HEYTAP);
                model.setAccountName(userInfo.accountName);
                model.setNickName(userInfo.userName);
                model.setAvatar(userInfo.avatarUrl);
                model.setCountry(userInfo.country);
            }
        }
    }

    /**
     * All seven keys are written in one editor and committed asynchronously with apply(). A null
     * string value is stored as a removal of that key, as SharedPreferences defines. currentUser
     * is not updated, so a model already cached there keeps being returned by getUserModel.
     */
    public void saveUserModel(Context context, UserModel model) {
        if (model == null) {
            return;
        }
        if (context == null) {
            return;
        }
        SharedPreferences preferences = BirthdayRemindPrefs.getPreferences(context);
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            if (editor != null) {
                editor.putString(KEY_ACCOUNT_NAME, model.getAccountName());
                editor.putString(KEY_ACCOUNT_TYPE, model.getAccountType());
                editor.putString(KEY_AVATAR, model.getAvatar());
                editor.putString(KEY_USER_ID, model.getUserId());
                editor.putBoolean(KEY_ONLINE, model.isOnline());
                editor.putString(KEY_NICK_NAME, model.getNickName());
                editor.putString(KEY_COUNTRY, model.getCountry());
                editor.apply();
            }
        }
    }

    public void deleteUser(Context context) {
        if (context == null) {
            Logger2.info("AccountManager", "deleteUser, context is null");

            return;
        } else {
            // The memory cache is cleared before the preference lookup, so it is dropped even when
            // the preferences or editor turn out to be null.
            this.currentUser = null;
            SharedPreferences preferences = BirthdayRemindPrefs.getPreferences(context);
            if (preferences == null) {
                Logger2.info("AccountManager", "deleteUser, pref is null");
                return;
            }
            SharedPreferences.Editor editor = preferences.edit();
            if (editor == null) {
                Logger2.info("AccountManager", "deleteUser, editor is null");

                return;
            }
            editor.remove(KEY_ACCOUNT_NAME);
            editor.remove(KEY_ACCOUNT_TYPE);
            editor.remove(KEY_AVATAR);
            editor.remove(KEY_USER_ID);
            editor.remove(KEY_ONLINE);
            editor.remove(KEY_NICK_NAME);
            editor.remove(KEY_COUNTRY);
            editor.apply();
            Logger2.info("AccountManager", "successfully delete user cache");
        }
    }

    /**
     * Uses the login task type; the result arrives through callback rather than as a return value.
     */
    public void fetchUserModel(Context context, AccountInfoCallback<UserModel> callback) {

        new AccountTaskLauncher.Builder()
                .withContext(context)
                .withCallback(callback)
                .useLoginType()
                .build()
                .run();
    }

    public void fetchUserModelWithLifecycle(Context context, AccountInfoCallback<UserModel> callback, LifecycleOwner owner) {
        AccountTask task = new AccountTaskLauncher.Builder()
                .withContext(context)
                .withCallback(callback)
                .useLoginType()
                .build()
                .run();
        // Registering the task lets it follow the owner's lifecycle; owner must not be null.
        owner.getLifecycle().addObserver(task);
    }

    public String getCountry(Context context) {
        UserModel model = this.getUserModel(context);

        // Gives "" only when there is no model; a stored model without a country can still return
        // null.
        return model == null ? "" : model.getCountry();
    }

    public static AccountManager2 getInstance() {
        return AccountHolder.getInstance();
    }

    public String getToken(Context context) {
        String token;
        try {
            // A null context throws inside the try and is caught, so that case also returns null.
            token = AccountAgent.getToken(context.getApplicationContext(), "com.oplus.calendar");
            Logger2.info("AccountManager", "getToken, isEmpty = " + TextUtils.isEmpty(token));
        } catch (Exception e) {
            token = null;
            Logger2.error("AccountManager", "getToken, error: " + e.getMessage());
        }
        return token;
    }

    public UserModel getUserModel(Context context) {
        if (context == null) {
            Logger2.info("AccountManager", "getUserModel, context is null");

            return null;
        } else if (this.currentUser != null) {
            return this.currentUser;
        } else {
            SharedPreferences preferences = BirthdayRemindPrefs.getPreferences(context);
            if (preferences == null) {
                Logger2.info("AccountManager", "getUserModel, pref is null");

                return null;
            }
            // A fresh object is built from preferences on every call and is not stored in
            // currentUser.
            UserModel model = new UserModel();
            model.setAccountName(preferences.getString(KEY_ACCOUNT_NAME, null));
            model.setAccountType(preferences.getString(KEY_ACCOUNT_TYPE, null));
            model.setAvatar(preferences.getString(KEY_AVATAR, null));
            model.setUserId(preferences.getString(KEY_USER_ID, null));
            model.setOnline(preferences.getBoolean(KEY_ONLINE, false));
            model.setNickName(preferences.getString(KEY_NICK_NAME, null));
            model.setCountry(preferences.getString(KEY_COUNTRY, null));
            // A stored entry counts as a user only if it has an account name or type. For example,
            // an entry with just a user id gives null.
            if (model.getAccountName() != null || model.getAccountType() != null) {
                return model;
            } else {
                return null;
            }
        }
    }

    public void checkLoginAsync(LoginCallback onlineCallback) {
        // The callback then runs on a pool thread, so UI work inside it must be posted back to the
        // main thread.
        DefaultPoolExecutor.getInstance().execute(() -> {
            checkLogin(onlineCallback);
        });
    }

    public void refreshUserModel(Context context, AccountInfoCallback<UserModel> callback) {
        // Same flow as fetchUserModel, but with the account-info task type instead of the login
        // type.
        new AccountTaskLauncher.Builder()
                .withContext(context)
                .withCallback(callback)
                .useAccountInfoType()
                .build()
                .run();
    }

    public void refreshUserModelWithLifecycle(Context context, AccountInfoCallback<UserModel> callback, LifecycleOwner owner) {
        AccountTask task = new AccountTaskLauncher.Builder()
                .withContext(context)
                .withCallback(callback)
                .useAccountInfoType()
                .build()
                .run();
        owner.getLifecycle().addObserver(task);
    }

    public static class AccountHolder {
        /**
         * Created eagerly when AccountHolder is first loaded, which happens on the first
         * getInstance call.
         */
        public static final AccountManager2 INSTANCE = new AccountManager2();

        public static AccountManager2 getInstance() {
            return INSTANCE;
        }
    }

    public static class AccountNameCallback<T> implements AccountNameTask.onReqAccountCallback<T> {
    }

    public interface LoginCallback {
        void onLoggedIn();

        void onLoggedOut();
    }
}
