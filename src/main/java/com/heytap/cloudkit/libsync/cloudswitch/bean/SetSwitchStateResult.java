// Stand-in for the cloud kit SDK's SetSwitchStateResult: how a switch upload ended.
package com.heytap.cloudkit.libsync.cloudswitch.bean;

import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError;

public class SetSwitchStateResult {
    private final CloudKitError cloudKitError;

    public SetSwitchStateResult(CloudKitError cloudKitError) {
        this.cloudKitError = cloudKitError;
    }

    public CloudKitError getCloudKitError() {
        return cloudKitError;
    }
}
