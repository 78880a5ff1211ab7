// Stand-in for the cloud kit SDK's AppContextProvider: the app's context and CloudConfig as the app gave them
// to CloudSyncManager.init, and the server's config (no cloud server is reached here: its defaults).
package com.heytap.cloudkit.libcommon.app;

import android.content.Context;

import com.heytap.cloudkit.libcommon.config.CloudConfig;
import com.heytap.cloudkit.libcommon.netrequest.bean.CloudServerConfig;
import com.heytap.cloudkit.libsync.ext.CloudSyncManager;

public final class AppContextProvider {

    private static final CloudServerConfig SERVER_CONFIG = new CloudServerConfig();

    private AppContextProvider() {
    }

    public static CloudConfig getConfig() {
        return CloudSyncManager.getInstance().getConfig();
    }

    public static Context getContext() {
        CloudConfig config = getConfig();
        return config == null ? null : config.getContext();
    }

    public static CloudServerConfig getServerConfig() {
        return SERVER_CONFIG;
    }
}
