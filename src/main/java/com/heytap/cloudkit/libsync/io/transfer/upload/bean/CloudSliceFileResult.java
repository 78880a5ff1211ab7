/*
 * Outcome of handling one slice: the file, its CloudSliceFile record and an error, with
 * getCloudSyncError returning the same error as the public field.
 */
package com.heytap.cloudkit.libsync.io.transfer.upload.bean;

import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError;
import com.heytap.cloudkit.libsync.service.CloudIOFile;

import app.cloud.dao.CloudSliceFile;

public class CloudSliceFileResult {
    public final CloudIOFile file;
    public final CloudSliceFile cloudSliceFile;
    public final CloudKitError cloudSyncError;

    public CloudKitError getCloudSyncError() {
        return cloudSyncError;
    }

    public CloudSliceFileResult(
            CloudIOFile file,
            CloudSliceFile cloudSliceFile,
            CloudKitError cloudSyncError) {
        this.file = file;
        this.cloudSliceFile = cloudSliceFile;
        this.cloudSyncError = cloudSyncError;
    }

    /**
     * Error-only form: file and cloudSliceFile stay null, so readers must check the error before
     * using them.
     */
    public CloudSliceFileResult(CloudKitError cloudSyncError) {
        this.file = null;
        this.cloudSliceFile = null;
        this.cloudSyncError = cloudSyncError;
    }

}
