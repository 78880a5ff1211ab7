// Stands in for the cloud kit SDK's CloudBackupResponseData (com.heytap.cloudkit): a CloudHostService answer (Gson), of which
// the tree reads no field.
package com.heytap.cloudkit.libsync.netrequest.metadata;

import androidx.annotation.Keep;

@Keep
public class CloudBackupResponseData {
}
