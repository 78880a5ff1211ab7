// Stand-in for the cloud kit SDK's CloudIOStatus: the state of a file transfer task.
package com.heytap.cloudkit.libcommon.bean.io;

public enum CloudIOStatus {
    INIT(0), SUCCESS(1);

    private final int status;

    CloudIOStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
