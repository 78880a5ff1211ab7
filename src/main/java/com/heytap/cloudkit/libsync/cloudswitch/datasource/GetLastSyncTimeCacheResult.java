// Stand-in for the cloud kit SDK's GetLastSyncTimeCacheResult: the last sync time as read from the settings, whether the read worked, and
// why not.
package com.heytap.cloudkit.libsync.cloudswitch.datasource;

public class GetLastSyncTimeCacheResult {
    public final boolean isSuccess;
    public final String errorMsg;
    public final long lastSyncTime;

    public GetLastSyncTimeCacheResult(boolean isSuccess, long lastSyncTime) {
        this(isSuccess, "", lastSyncTime);
    }

    public GetLastSyncTimeCacheResult(boolean isSuccess, String errorMsg, long lastSyncTime) {
        this.isSuccess = isSuccess;
        this.errorMsg = errorMsg;
        this.lastSyncTime = lastSyncTime;
    }
}
