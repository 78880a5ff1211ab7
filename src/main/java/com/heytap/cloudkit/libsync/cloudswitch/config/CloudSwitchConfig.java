// Stand-in for the cloud kit SDK's CloudSwitchConfig: the sync switch as CloudSyncManager keeps it.
package com.heytap.cloudkit.libsync.cloudswitch.config;

import com.google.gson.JsonObject;
import com.heytap.cloudkit.libcommon.config.CloudConfig;
import com.heytap.cloudkit.libsync.ext.CloudSyncManager;

public final class CloudSwitchConfig {

    private static final CloudSwitchConfig INSTANCE = new CloudSwitchConfig();

    private CloudSwitchConfig() {
    }

    public static CloudSwitchConfig getInstance() {
        return INSTANCE;
    }

    public CloudConfig getConfig() {
        return CloudSyncManager.getInstance().getConfig();
    }

    public boolean isSwitchClose() {
        return !CloudSyncManager.getInstance().isSyncEnabled();
    }

    /** {"<switch name>": state}, or null before the SDK is initialised. */
    public String getSwitchJson() {
        if (getConfig() == null) {
            return null;
        }
        JsonObject json = new JsonObject();
        json.addProperty(CloudKitSwitchConfig.getSyncSwitchName(),
                CloudSyncManager.getInstance().getSyncSwitchCompat().getSwitchState());
        return json.toString();
    }
}
