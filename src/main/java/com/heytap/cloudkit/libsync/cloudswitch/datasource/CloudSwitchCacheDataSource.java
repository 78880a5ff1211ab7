/*
 * Turns each settings call into a logged outcome, so callers get a result object or false instead
 * of an exception. A switch state is stored as a JSON string, the sync state as an int and the
 * last sync time as a long, each under a caller-supplied key. getSwitch and setSwitch are
 * synchronized on the class, so a switch read never runs at the same time as a switch write made
 * through this class.
 */
package com.heytap.cloudkit.libsync.cloudswitch.datasource;

import android.content.Context;
import android.text.TextUtils;

import com.heytap.cloudkit.libsync.cloudswitch.bean.CloudSwitchObserver;
import com.heytap.cloudkit.libsync.cloudswitch.bean.CloudSwitchState;
import com.heytap.cloudkit.libsync.cloudswitch.bean.CloudSyncState;
import com.heytap.cloudkit.libsync.cloudswitch.log.CloudSwitchLogger;

import com.heytap.cloudkit.libcommon.utils.JsonUtils;

public class CloudSwitchCacheDataSource {
    private static final String TAG = "CloudSwitchCacheDataSource";
    private static final String LOG = ", lastSyncTime:";

    private CloudSwitchCacheDataSource() {
    }

    /**
     * Serializes the whole state to JSON, and getSwitch parses it back from the same key.
     */
    private static String getCacheValue(CloudSwitchState cloudSwitchState) {
        return JsonUtils.toJson(cloudSwitchState);
    }

    /**
     * A missing value reads as 0 and still counts as success, and a failed read also carries 0.
     * Callers must check the success flag (the first constructor argument) rather than the time to
     * tell a missing value from a failure.
     */
    public static GetLastSyncTimeCacheResult getLastSyncTime(Context context, String name) {
        try {
            long lastSyncTime = CloudKitSettingCache.getLong(context, name, 0);
            CloudSwitchLogger.i(TAG, "getLastSyncTime success key:" + name + LOG + lastSyncTime);
            return new GetLastSyncTimeCacheResult(true, lastSyncTime);
        } catch (Exception throwable) {
            String errMsg = "getLastSyncTime fail key" + name + ", throwable:" + throwable.getMessage();
            CloudSwitchLogger.e(TAG, errMsg);
            return new GetLastSyncTimeCacheResult(false, errMsg, 0);
        }
    }

    public static synchronized GetSwitchCacheResult getSwitch(Context context, String name) {
        GetSwitchCacheResult getSwitchCacheResult;
        try {
            String cloudSwitchStateValue = CloudKitSettingCache.getString(context, name);
            CloudSwitchLogger.i(TAG, "getSwitch name:" + name + ", switchJsonValue:" + cloudSwitchStateValue);
            // An unset key is a successful read with a null state, which keeps "never stored"
            // separate from a read failure.
            if (cloudSwitchStateValue == null) {
                getSwitchCacheResult = new GetSwitchCacheResult(true, null);
            } else {
                // Parse errors thrown here are caught below and become a failed result with the
                // error text.
                CloudSwitchState cloudSwitchState = JsonUtils.fromJson(cloudSwitchStateValue, CloudSwitchState.class);
                // The key the state was read from replaces any name held in the JSON, so the
                // returned state always names its own settings entry.
                cloudSwitchState.setSwitchName(name);
                getSwitchCacheResult = new GetSwitchCacheResult(true, cloudSwitchState);
            }
        } catch (Exception exception) {
            String errMsg = "getSwitch fail name" + name + ", exception:" + exception.getMessage();
            CloudSwitchLogger.e(TAG, errMsg);
            getSwitchCacheResult = new GetSwitchCacheResult(false, errMsg, null);
        }
        return getSwitchCacheResult;
    }

    public static GetSyncStateCacheResult getSyncState(Context context, String name) {
        GetSyncStateCacheResult getSyncStateCacheResult;
        try {
            // A missing value reads as CloudSyncState.DEFAULT's code, and getCloudSyncState maps
            // the stored int back to an enum value.
            int syncState = CloudKitSettingCache.getInt(context, name, CloudSyncState.DEFAULT.state);
            CloudSwitchLogger.i(TAG, "getSyncState success key:" + name + ", syncState:" + syncState);
            getSyncStateCacheResult = new GetSyncStateCacheResult(true, CloudSyncState.getCloudSyncState(syncState));
        } catch (Exception throwable) {
            String errMsg = "getSyncState fail key" + name + ", throwable:" + throwable.getMessage();
            CloudSwitchLogger.e(TAG, errMsg);
            // The DEFAULT state also comes back on failure, so the success flag is the only way to
            // tell a failure from a stored default.
            getSyncStateCacheResult = new GetSyncStateCacheResult(false, errMsg, CloudSyncState.DEFAULT);
        }
        return getSyncStateCacheResult;
    }

    /**
     * Returns true when registering threw no exception.
     */
    public static boolean registerSwitchObserver(Context context, String name, CloudSwitchObserver cloudSwitchObserver) {
        CloudSwitchLogger.i(TAG, "registerSwitchObserver switchName:" + name + " cloudSwitchObserver:" + cloudSwitchObserver);
        try {
            CloudKitSettingCache.registerSwitchObserver(context, name, cloudSwitchObserver);
            return true;
        } catch (Exception exception) {
            CloudSwitchLogger.e(TAG, "registerSwitchObserver switchName:" + name + " fail " + exception.getMessage());
            return false;
        }
    }

    /**
     * Returns false both when the platform refuses the write and when it throws.
     */
    public static boolean setLastSyncTime(Context context, String name, long lastSyncTime) {
        try {
            boolean result = CloudKitSettingCache.putLong(context, name, lastSyncTime);
            CloudSwitchLogger.i(TAG, "setLastSyncTime result:" + result + ", key:" + name + LOG + lastSyncTime);
            return result;
        } catch (Exception exception) {
            CloudSwitchLogger.e(TAG, "setLastSyncTime fail key:" + name + LOG + lastSyncTime + " " + exception.getMessage());
            return false;
        }
    }

    public static synchronized boolean setSwitch(Context context, CloudSwitchState cloudSwitchState) {
        // The switch name is the settings key, so a null state or an empty name is rejected before
        // anything is written.
        if (cloudSwitchState == null || TextUtils.isEmpty(cloudSwitchState.getSwitchName())) {
            CloudSwitchLogger.i(TAG,"setSwitch setCloudSwitchState illegality " + cloudSwitchState);
            return false;
        }
        try {
            // The key is the state's own name, and getSwitch must be called with that same name to
            // read the value back.
            boolean result = CloudKitSettingCache.putString(context, cloudSwitchState.getSwitchName(), getCacheValue(cloudSwitchState));
            CloudSwitchLogger.i(TAG, "setSwitch result:" + result + ", setCloudSwitchState:" + cloudSwitchState);
            return result;
        } catch (Exception exception) {
            CloudSwitchLogger.e(TAG, "setSwitch setCloudSwitchState:" + cloudSwitchState + " fail " + exception.getMessage());
            return false;
        }
    }

    public static boolean setSyncState(Context context, String name, CloudSyncState cloudSyncState) {
        try {
            // Only the enum's int code is stored, and getSyncState turns it back into an enum
            // value.
            boolean result = CloudKitSettingCache.putInt(context, name, cloudSyncState.state);
            CloudSwitchLogger.i(TAG, "setSyncState result:" + result + ", key:" + name + ", cloudSyncState:" + cloudSyncState.state);
            return result;
        } catch (Exception exception) {
            CloudSwitchLogger.e(TAG, "setSyncState fail key:" + name + ", state:" + cloudSyncState.state + " " + exception.getMessage());
            return false;
        }
    }

    /**
     * Returns true when unregistering threw no exception.
     */
    public static boolean unRegisterSwitchObserver(Context context, CloudSwitchObserver cloudSwitchObserver) {
        CloudSwitchLogger.i(TAG, "unRegisterSwitchObserver cloudSwitchObserver:" + cloudSwitchObserver);
        try {
            CloudKitSettingCache.unRegisterSwitchObserver(context, cloudSwitchObserver);
            return true;
        } catch (Exception exception) {
            CloudSwitchLogger.e(TAG, "unRegisterSwitchObserver fail " + exception.getMessage());
            return false;
        }
    }
}
