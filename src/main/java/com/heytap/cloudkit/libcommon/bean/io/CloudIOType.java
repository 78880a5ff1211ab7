// Stand-in for the cloud kit SDK's CloudIOType: whether a file task uploads or downloads.
package com.heytap.cloudkit.libcommon.bean.io;

public enum CloudIOType {
    UPLOAD(1), DOWNLOAD(2);

    private final int type;

    CloudIOType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
