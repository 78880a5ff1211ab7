// Stands in for the cloud kit SDK's backup callback (com.heytap.cloudkit).
package com.heytap.cloudkit.libsync.ext;

import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError;
import com.heytap.cloudkit.libsync.netrequest.metadata.CloudBackupResponseError;
import com.heytap.cloudkit.libsync.netrequest.metadata.CloudBackupResponseRecord;
import com.heytap.cloudkit.libsync.service.CloudDataType;

import java.util.List;

public interface ICloudBackupMetaData {
    void onSuccess(CloudDataType cloudDataType, List<CloudBackupResponseRecord> successData,
            List<CloudBackupResponseError> errorData);

    void onError(CloudDataType cloudDataType, CloudKitError error);
}
