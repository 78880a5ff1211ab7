// Stands in for the cloud kit SDK's CloudIOTransferListener (com.heytap.cloudkit): told how far a file
// transfer got and how it ended.
package com.heytap.cloudkit.libsync.io.transfer;

import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError;
import com.heytap.cloudkit.libsync.service.CloudDataType;
import com.heytap.cloudkit.libsync.service.CloudIOFile;

public interface CloudIOTransferListener {
    void onProgress(CloudIOFile file, CloudDataType cloudDataType, double progress);

    void onFinish(CloudIOFile file, CloudDataType cloudDataType, CloudKitError cloudKitError);
}
