/*
 * Static helpers for reading and writing integer, long and string values in Settings.System by
 * name, and for attaching a content observer to the URI of one setting.
 */
package com.heytap.cloudkit.libsync.cloudswitch.datasource;

import android.content.Context;

import com.heytap.cloudkit.libsync.cloudswitch.bean.CloudSwitchObserver;

import android.provider.Settings;

/**
 * Thin wrapper over Settings.System through the context's content resolver. Nothing is
 * cached here, and exceptions reach the caller unchanged.
 */
public class CloudKitSettingCache {

    private CloudKitSettingCache() {
    }

    /**
     * The three-argument getter returns def when the setting is missing or its text does not parse
     * as an integer.
     */
    public static int getInt(Context context, String name, int def) {
        return Settings.System.getInt(context.getContentResolver(), name, def);
    }

    /**
     * Like getInt, def comes back when the setting is absent or not a valid long.
     */
    public static long getLong(Context context, String name, long def) {
        return Settings.System.getLong(context.getContentResolver(), name, def);
    }

    /**
     * Returns null when no value is stored under name; there is no default here.
     */
    public static String getString(Context context, String name) {
        return Settings.System.getString(context.getContentResolver(), name);
    }

    /**
     * The boolean is the platform's report of whether the write took. Writing Settings.System
     * needs the write-settings permission, and without it the platform throws a SecurityException.
     */
    public static boolean putInt(Context context, String name, int value) {
        return Settings.System.putInt(context.getContentResolver(), name, value);
    }

    public static boolean putLong(Context context, String name, long value) {
        return Settings.System.putLong(context.getContentResolver(), name, value);
    }

    public static boolean putString(Context context, String name, String value) {
        return Settings.System.putString(context.getContentResolver(), name, value);
    }

    /**
     * With notifyForDescendants set to false, only changes to this exact setting's URI reach the
     * observer.
     */
    public static void registerSwitchObserver(Context context, String switchName, CloudSwitchObserver cloudSwitchObserver) {
        context.getContentResolver().registerContentObserver(Settings.System.getUriFor(switchName),
                false, cloudSwitchObserver);
    }

    /**
     * Unregistering by observer alone detaches it from every URI it was registered on.
     */
    public static void unRegisterSwitchObserver(Context context, CloudSwitchObserver cloudSwitchObserver) {
        context.getContentResolver().unregisterContentObserver(cloudSwitchObserver);
    }
}
