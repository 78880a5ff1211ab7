package com.android.calendar;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The settings screens' preferences file (packageName + "_preferences") and the one switch kept in
 * it here: whether the contacts' birthday calendar is shown.
 */
public class GeneralPreferences {

    private static final String KEY_SHOW_BIRTHDAYS = "preferences_show_birthdays";

    public static String getSharedPreferencesName(Context context) {
        return context.getPackageName() + "_preferences";
    }

    public static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(getSharedPreferencesName(context), Context.MODE_PRIVATE);
    }

    /**
     * On until the user hides the birthday calendar.
     */
    public static boolean isShowBirthdays(Context context) {
        return getSharedPreferences(context).getBoolean(KEY_SHOW_BIRTHDAYS, true);
    }

    public static void setShowBirthdays(Context context, boolean show) {
        getSharedPreferences(context).edit().putBoolean(KEY_SHOW_BIRTHDAYS, show).apply();
    }
}
