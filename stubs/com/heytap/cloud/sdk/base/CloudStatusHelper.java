// Stands in for the cloud service app's status client (com.heytap.cloud.sdk). That app is not on this
// host: no status is stored, the calendar module is not shown, and no change is ever reported.
package com.heytap.cloud.sdk.base;

import android.content.Context;
import android.os.Handler;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class CloudStatusHelper {
    /** Told on its handler when a cloud status key changes. */
    public abstract static class CloudStatusObserver {
        private final Handler handler;

        public CloudStatusObserver(Handler handler) {
            this.handler = handler;
        }

        public abstract void onChange(String key);
    }

    public static Map<String, Integer> queryAll(Context context, String module) {
        return Collections.emptyMap();
    }

    public static boolean queryVisible(Context context, String module, String key) {
        return false;
    }

    public static int queryFromServer(Context context, String module, String key) {
        return 0;
    }

    public static void registerCloudOldSwitchChange(Context context, List<String> paths, CloudStatusObserver observer) {
    }

    public static void unRegisterCloudOldSwitchChange(Context context, CloudStatusObserver observer) {
    }

    public static void registerCloudStatusChange(Context context, String module, CloudStatusObserver observer) {
    }

    public static void unRegisterCloudStatusChange(Context context, CloudStatusObserver observer) {
    }
}
