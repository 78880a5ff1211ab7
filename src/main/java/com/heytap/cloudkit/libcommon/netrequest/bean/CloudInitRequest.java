// Stand-in for the cloud kit SDK's CloudInitRequest: the body of CloudCommonService.requestInit (Gson), built
// by CloudFunctionScopeFetcher.
package com.heytap.cloudkit.libcommon.netrequest.bean;

import androidx.annotation.Keep;

@Keep
public class CloudInitRequest {
    public final String initKey;
    public final boolean serverRequired;

    public CloudInitRequest(String initKey, boolean serverRequired) {
        this.initKey = initKey;
        this.serverRequired = serverRequired;
    }
}
