// Stands in for the cloud kit SDK's CloudBackupResponseError (com.heytap.cloudkit): a record that the
// cloud refused, with why.
package com.heytap.cloudkit.libsync.netrequest.metadata;

import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError;

public class CloudBackupResponseError {
    private String sysRecordId;
    private CloudKitError cloudKitError;

    public String getSysRecordId() {
        return sysRecordId;
    }

    public CloudKitError getCloudKitError() {
        return cloudKitError;
    }
}
