// Stands in for the cloud kit SDK's CloudSpaceApplyRspData (com.heytap.cloudkit): a CloudHostService answer (Gson), of which
// the tree reads no field.
package com.heytap.cloudkit.libsync.io.transfer.upload.bean;

import androidx.annotation.Keep;

@Keep
public class CloudSpaceApplyRspData {
}
