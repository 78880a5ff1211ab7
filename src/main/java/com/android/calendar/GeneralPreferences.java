package com.android.calendar;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.core.app.NotificationManagerCompat;

/**
 * The settings screens' preferences file (packageName + "_preferences") and the one switch kept in
 * it here: whether the contacts' birthday calendar is shown.
 */
public class GeneralPreferences {

    private static final String KEY_SHOW_BIRTHDAYS = "preferences_show_birthdays";
    private static final String KEY_CALENDAR_VISIBLE = "preferences_calendar_visible";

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

    /**
     * Keeps whether the default calendar was last made visible or hidden in the mine list.
     */
    public static void saveCalendarVisible(Context context, boolean visible) {
        getSharedPreferences(context).edit().putBoolean(KEY_CALENDAR_VISIBLE, visible).apply();
    }

    /**
     * Whether the app may post notifications (the user can turn them off for the app).
     */
    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
