// Stands in for the cloud kit SDK's CancelSpaceRequest (com.heytap.cloudkit): a CloudHostService request body (Gson), of which
// the tree reads no field.
package com.heytap.cloudkit.libsync.io.transfer.upload.bean;

import androidx.annotation.Keep;

@Keep
public class CancelSpaceRequest {
}
