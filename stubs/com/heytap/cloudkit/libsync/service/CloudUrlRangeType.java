// Stands in for the cloud kit SDK's CloudUrlRangeType (com.heytap.cloudkit): whether the server of a file's URL
// serves byte ranges, as a CloudIOFile keeps it.
package com.heytap.cloudkit.libsync.service;

public enum CloudUrlRangeType {
    NO(0), YES(1);

    private final int type;

    CloudUrlRangeType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
