/*
 * Builds the per-app key names for the last sync time, the sync state and the sync switch. Each
 * key is a fixed prefix plus the configured app id, so each app id gets its own set of keys.
 */
package com.heytap.cloudkit.libsync.cloudswitch.config;

import android.text.TextUtils;

import com.heytap.cloudkit.libcommon.app.AppContextProvider;

public class CloudKitSwitchConfig {
    public static final String CLOUDKIT_SDK_SOURCE = "cloudkit_sdk";
    private static final String ERROR_MSG = "please cloudConfig set appId, get appId from open server register info";

    private CloudKitSwitchConfig() {
    }

    private static final String LAST_SYN_TIME_PRE = "cloud_last_sync_time_";

    private static final String SYN_STATE_PRE = "cloud_sync_state_";
    private static final String SYN_SWITCH_PRE = "cloud_sync_switch_";

    /**
     * Example: app id "abc" gives "cloud_last_sync_time_abc". All three getters throw
     * IllegalStateException when the configured app id is null or empty, so call them only after
     * the config has an app id.
     */
    public static String getLastSyncTimeKey() {
        String appId = AppContextProvider.getConfig().getAppId();
        if (TextUtils.isEmpty(appId)) {
            throw new IllegalStateException(ERROR_MSG);
        }
        return LAST_SYN_TIME_PRE + appId;
    }

    public static String getSyncStateKey() {
        String appId = AppContextProvider.getConfig().getAppId();
        if (TextUtils.isEmpty(appId)) {
            throw new IllegalStateException(ERROR_MSG);
        }
        return SYN_STATE_PRE + appId;
    }

    public static String getSyncSwitchName() {
        String appId = AppContextProvider.getConfig().getAppId();
        if (TextUtils.isEmpty(appId)) {
            throw new IllegalStateException(ERROR_MSG);
        }
        return SYN_SWITCH_PRE + appId;
    }
}
