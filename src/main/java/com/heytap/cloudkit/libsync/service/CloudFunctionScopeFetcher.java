// Stand-in for the cloud kit SDK's CloudFunctionScopeFetcher: asks the cloud API for the function scope and
// runs its init call, whose answer is the SCHR code that later requests carry.
package com.heytap.cloudkit.libsync.service;

import android.text.TextUtils;

import com.heytap.cloudkit.libcommon.netrequest.CloudCommonService;
import com.heytap.cloudkit.libcommon.netrequest.CloudHttpProxy;
import com.heytap.cloudkit.libcommon.netrequest.CloudServiceNames;
import com.heytap.cloudkit.libcommon.netrequest.bean.CloudBaseResponse;
import com.heytap.cloudkit.libcommon.netrequest.bean.CloudInitRequest;
import com.heytap.cloudkit.libcommon.netrequest.interceptor.CloudHeaderInterceptor;

import log.Logger2;

public final class CloudFunctionScopeFetcher {

    private CloudFunctionScopeFetcher() {
    }

    public static CloudBaseResponse<FunctionScopeRsp> fetchFunctionScope() {
        return CloudHttpProxy.execute(CloudServiceNames.create(CloudCommonService.class).getFunctionScope());
    }

    /**
     * initKey: the key that a 428 answer named (null for the first init); serverRequired: the server asked
     * for this init.
     */
    public static CloudBaseResponse<String> sendInitRequest(String tag, CloudCommonService service,
                                                            String initKey, boolean serverRequired) {
        CloudBaseResponse<String> response = CloudHttpProxy.execute(
                service.requestInit(new CloudInitRequest(initKey, serverRequired)));
        Logger2.info(tag, "sendInitRequest code:" + response.code);
        if (response.code == 200 && !TextUtils.isEmpty(response.data)) {
            CloudHeaderInterceptor.setSchr(response.data);
        }
        return response;
    }
}
