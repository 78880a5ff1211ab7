/*
 * Immutable payload for the prepare-upload request built in PrepareUploadController.prepare:
 * requested megabytes, current applyId, file MD5, share parameter, exact byte size as a string,
 * and cloud id. @Keep stops code shrinking from removing or renaming the fields, so their names
 * stay as written.
 */
package com.heytap.cloudkit.libsync.io.transfer.upload;

import androidx.annotation.Keep;

@Keep
public class PrepareUploadRequest {
    public final int spaceCountMB;
    public final String applyId;
    public final String fileMd5;
    public final String shareParam;
    public final String fileSize;
    public final String oCloudId;

    public PrepareUploadRequest(int spaceCountMB,
                                String applyId,
                                String fileMd5,
                                String shareInfo,
                                String fileSize,
                                String oCloudId) {
        this.spaceCountMB = spaceCountMB;
        this.applyId = applyId;
        this.fileMd5 = fileMd5;
        this.shareParam = shareInfo;
        this.fileSize = fileSize;
        this.oCloudId = oCloudId;
    }
}
