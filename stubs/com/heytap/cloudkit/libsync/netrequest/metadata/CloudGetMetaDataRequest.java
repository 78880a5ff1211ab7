// Stands in for the cloud kit SDK's CloudGetMetaDataRequest (com.heytap.cloudkit): a CloudHostService request body (Gson), of which
// the tree reads no field.
package com.heytap.cloudkit.libsync.netrequest.metadata;

import androidx.annotation.Keep;

@Keep
public class CloudGetMetaDataRequest {
}
