// Stands in for the cloud kit SDK's PrepareUploadResult (com.heytap.cloudkit): how preparing an upload ended:
// whether it may go on, whether the cloud already holds the file, and the error.
package com.heytap.cloudkit.libsync.io.transfer.upload;

import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError;

public class PrepareUploadResult {
    private final boolean success;
    private final boolean fileExist;
    private final CloudKitError cloudKitError;

    public PrepareUploadResult(boolean success, boolean fileExist, CloudKitError cloudKitError) {
        this.success = success;
        this.fileExist = fileExist;
        this.cloudKitError = cloudKitError;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isFileExist() {
        return fileExist;
    }

    public CloudKitError getCloudKitError() {
        return cloudKitError;
    }
}
