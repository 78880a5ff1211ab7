// Stands in for the cloud kit SDK's CloudSliceFileListener (com.heytap.cloudkit): told when one slice of a
// large file transfer ended, and how.
package com.heytap.cloudkit.libsync.io.transfer.bean;

import com.heytap.cloudkit.libsync.io.transfer.upload.bean.CloudSliceFileResult;

public interface CloudSliceFileListener {
    void onSliceFinish(CloudSliceFileResult result);
}
