// Stands in for the cloud kit SDK's GetSyncSwitchResult (com.heytap.cloudkit): the switch and the
// error of reading it.
package com.heytap.cloudkit.libsync.cloudswitch.bean;

import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError;

public class GetSyncSwitchResult {
    private final CloudKitError cloudKitError;
    private final int switchState;

    public GetSyncSwitchResult(CloudKitError cloudKitError, int switchState) {
        this.cloudKitError = cloudKitError;
        this.switchState = switchState;
    }

    public CloudKitError getCloudKitError() {
        return cloudKitError;
    }

    public int getSwitchState() {
        return switchState;
    }
}
