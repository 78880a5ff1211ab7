// Stand-in for the cloud kit SDK's GetSwitchCacheResult: a switch as read from the settings, whether the read worked, and
// why not.
package com.heytap.cloudkit.libsync.cloudswitch.datasource;

import com.heytap.cloudkit.libsync.cloudswitch.bean.CloudSwitchState;

public class GetSwitchCacheResult {
    public final boolean isSuccess;
    public final String errorMsg;
    public final CloudSwitchState cloudSwitchState;

    public GetSwitchCacheResult(boolean isSuccess, CloudSwitchState cloudSwitchState) {
        this(isSuccess, "", cloudSwitchState);
    }

    public GetSwitchCacheResult(boolean isSuccess, String errorMsg, CloudSwitchState cloudSwitchState) {
        this.isSuccess = isSuccess;
        this.errorMsg = errorMsg;
        this.cloudSwitchState = cloudSwitchState;
    }
}
