// Stand-in for the cloud kit SDK's CloudSliceStatus: the state of one slice of a file transfer.
package com.heytap.cloudkit.libcommon.bean.io;

public enum CloudSliceStatus {
    INIT(0);

    private final int status;

    CloudSliceStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
