/*
 * Reads and writes single values in the private preferences file named sharenet; each call looks
 * the file up again through the context.
 */
package com.coloros.calendar.foundation.networklib.sharenet.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept in the app's "sharenet" preferences.
 */
public final class SPUtils {
    private static final String NAME = "sharenet";

    private SPUtils() {
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return preferences(context).getInt(key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        // apply() updates the in-memory value at once and writes to disk later, so an immediate
        // read sees the new value.
        preferences(context).edit().putInt(key, value).apply();
    }

    public static String getString(Context context, String key) {
        // Null when unset, which UrlFactory takes as no server.
        return preferences(context).getString(key, null);
    }

    public static void putString(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }
}
