/*
 * Writes two values into the private "sign_upgrade" preferences file: a day sign version number
 * and an upgrade success flag.
 */
package com.coloros.calendar.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SignUpgradeUtils {

    public static SharedPreferences getSignUpgradePrefs(Context context) {
        return context.getSharedPreferences("sign_upgrade", Context.MODE_PRIVATE);
    }

    public static void setDaySignVersion(Context context, int version) {
        SharedPreferences sp = getSignUpgradePrefs(context);
        if (sp != null) {
            SharedPreferences.Editor edit = sp.edit();
            edit.putInt("day_sign_version", version);
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, without reporting a failure.
            edit.apply();
        }
    }

    public static void setUpgradeSuccess(Context context, boolean isUpgradeSuccess) {
        SharedPreferences sp = getSignUpgradePrefs(context);
        if (sp != null) {
            SharedPreferences.Editor edit = sp.edit();
            edit.putBoolean("upgrade_success", isUpgradeSuccess);
            edit.apply();
        }
    }

}
