package com.heytap.cloudkit.libsync.cloudswitch.datasource;

import android.content.Context;

import com.heytap.cloudkit.libsync.cloudswitch.bean.CloudSwitchObserver;

import settings.SettingsHelper;

/**
 * Thin wrapper over SettingsHelper.settings through the context's content resolver. Nothing is
 * cached here, and exceptions reach the caller unchanged.
 */
public class CloudKitSettingCache {

    private CloudKitSettingCache() {
    }

    public static int getInt(Context context, String name, int def) {
        return SettingsHelper.settings.getInt(context.getContentResolver(), name, def);
    }

    public static long getLong(Context context, String name, long def) {
        return SettingsHelper.settings.getLong(context.getContentResolver(), name, def);
    }

    public static String getString(Context context, String name) {
        return SettingsHelper.settings.getString(context.getContentResolver(), name);
    }

    public static boolean putInt(Context context, String name, int value) {
        return SettingsHelper.settings.putInt(context.getContentResolver(), name, value);
    }

    public static boolean putLong(Context context, String name, long value) {
        return SettingsHelper.settings.putLong(context.getContentResolver(), name, value);
    }

    public static boolean putString(Context context, String name, String value) {
        return SettingsHelper.settings.putString(context.getContentResolver(), name, value);
    }

    public static void registerSwitchObserver(Context context, String switchName, CloudSwitchObserver cloudSwitchObserver) {
        // Passing false means only changes to this exact switch Uri notify the observer, not
        // changes to descendant Uris.
        context.getContentResolver().registerContentObserver(SettingsHelper.settings.getUriFor(switchName),
                false, cloudSwitchObserver);
    }

    /**
     * This detaches the observer from every Uri it was registered on, not just one switch.
     */
    public static void unRegisterSwitchObserver(Context context, CloudSwitchObserver cloudSwitchObserver) {
        context.getContentResolver().unregisterContentObserver(cloudSwitchObserver);
    }
}
