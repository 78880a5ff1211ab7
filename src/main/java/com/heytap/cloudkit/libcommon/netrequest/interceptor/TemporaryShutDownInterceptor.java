/*
 * Answers every request with a local JSON response carrying code 100005 while the current server
 * config has temporaryShutDown set. With no config, or with the flag false, requests proceed
 * unchanged. The config is fetched again on each request, so a newly set config takes effect on
 * the next call.
 */
package com.heytap.cloudkit.libcommon.netrequest.interceptor;

import com.heytap.cloudkit.libcommon.netrequest.bean.CloudBaseResponse;
import com.heytap.cloudkit.libcommon.netrequest.bean.CloudServerConfig;

import java.io.IOException;

import com.heytap.cloudkit.libcommon.app.AppContextProvider;
import log.Logger2;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TemporaryShutDownInterceptor extends CloudBaseInterceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request mRequest = chain.request();
        CloudServerConfig cloudServerConfig = AppContextProvider.getServerConfig();
        if (cloudServerConfig == null || !cloudServerConfig.temporaryShutDown) {
            Logger2.info("Interceptor.shutDown", "not intercept, serer Config:" + (cloudServerConfig == null ? null : cloudServerConfig.temporaryShutDown));
            return chain.proceed(mRequest);
        }
        Logger2.info("Interceptor.shutDown", "intercept!!!");
        // The chain is not proceeded, so no network call is made.
        return buildJsonResponse(mRequest, buildShutDownResponse());
    }

    public final CloudBaseResponse<String> buildShutDownResponse() {
        CloudBaseResponse<String> response = new CloudBaseResponse<>();
        response.code = 100005;
        response.data = null;
        response.errmsg = "Server cloud config temporary shutdown!!!";
        return response;
    }
}
