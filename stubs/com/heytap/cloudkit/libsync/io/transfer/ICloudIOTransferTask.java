// Stands in for the cloud kit SDK's ICloudIOTransferTask (com.heytap.cloudkit): one file transfer that runs to
// its end and gives how it ended.
package com.heytap.cloudkit.libsync.io.transfer;

import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError;

public interface ICloudIOTransferTask {
    CloudKitError run();
}
