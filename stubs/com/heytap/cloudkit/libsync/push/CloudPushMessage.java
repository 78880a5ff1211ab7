// Stands in for the cloud kit SDK's CloudPushMessage (com.heytap.cloudkit): a push from the cloud.
package com.heytap.cloudkit.libsync.push;

public class CloudPushMessage {
    public enum HandleType { SYNC }

    private HandleType handleType;

    public HandleType getHandleType() {
        return handleType;
    }
}
