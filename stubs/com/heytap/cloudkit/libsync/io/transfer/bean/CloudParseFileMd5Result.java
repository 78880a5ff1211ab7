// Stands in for the cloud kit SDK's CloudParseFileMd5Result (com.heytap.cloudkit): what a download's answer
// says of the file: an error, or whether to check the written file against the md5 given.
package com.heytap.cloudkit.libsync.io.transfer.bean;

import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError;

public class CloudParseFileMd5Result {
    private final CloudKitError cloudKitError;
    private final boolean needCheckMd5;
    private final String md5;

    public CloudParseFileMd5Result(CloudKitError cloudKitError) {
        this(cloudKitError, false, "");
    }

    public CloudParseFileMd5Result(CloudKitError cloudKitError, boolean needCheckMd5, String md5) {
        this.cloudKitError = cloudKitError;
        this.needCheckMd5 = needCheckMd5;
        this.md5 = md5;
    }

    public CloudKitError getCloudKitError() {
        return cloudKitError;
    }

    public boolean isNeedCheckMd5() {
        return needCheckMd5;
    }

    public String getMd5() {
        return md5;
    }
}
