/*
 * Reads display settings from the app's default shared preferences: three boolean switches that
 * all default to on when unset, and the week start day, kept as a string that defaults to "0".
 */
package com.coloros.calendar.utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

public class PreferenceUtils {


    public static Boolean isHolidayEnabled(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Returned as a boxed Boolean, but never null, because the default is supplied.
        return preferences.getBoolean("preferences_holiday", true);
    }

    public static Boolean isSubscribedContentEnabled(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getBoolean("preferences_subscribed_content", true);
    }

    public static Boolean isSpecialHolidayEnabled(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getBoolean("preferences_special_holiday_key", true);
    }

    public static String getWeekStartDay(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The value is returned as stored text; callers must parse it themselves.
        return preferences.getString("preferences_week_start_day", "0");
    }
}
