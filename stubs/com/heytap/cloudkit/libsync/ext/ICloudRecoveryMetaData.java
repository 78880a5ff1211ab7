// Stands in for the cloud kit SDK's recovery callback (com.heytap.cloudkit).
package com.heytap.cloudkit.libsync.ext;

import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError;
import com.heytap.cloudkit.libsync.netrequest.metadata.CloudMetaDataRecord;
import com.heytap.cloudkit.libsync.service.CloudDataType;

import java.util.List;

public interface ICloudRecoveryMetaData {
    void onSuccess(CloudDataType cloudDataType, List<CloudMetaDataRecord> data, boolean hasMoreData,
            long totalCount, long remainCount);

    void onError(CloudDataType cloudDataType, CloudKitError error);
}
