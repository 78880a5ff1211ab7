// Stands in for the cloud kit SDK's CloudSmallFileUploadData (com.heytap.cloudkit): a CloudHostService answer (Gson), of which
// the tree reads no field.
package com.heytap.cloudkit.libsync.io.transfer.upload;

import androidx.annotation.Keep;

@Keep
public class CloudSmallFileUploadData {
}
