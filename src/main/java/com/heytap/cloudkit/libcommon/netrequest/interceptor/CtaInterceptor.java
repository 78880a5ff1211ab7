/*
 * OkHttp interceptor that answers every request with a locally built JSON error until the
 * process-wide accepted flag is set through setAccepted(true). After that, requests pass through
 * unchanged.
 */
package com.heytap.cloudkit.libcommon.netrequest.interceptor;

import com.heytap.cloudkit.libcommon.netrequest.bean.CloudBaseResponse;

import java.io.IOException;

import log.Logger2;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CtaInterceptor extends CloudBaseInterceptor {

    /**
     * Static and volatile, so a change made on one thread is seen by interceptors running on other
     * threads. Starts as false.
     */
    public volatile static boolean accepted = false;

    public static boolean getAccepted() {
        return CtaInterceptor.accepted;
    }

    public static void setAccepted(boolean accepted) {
        CtaInterceptor.accepted = accepted;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        if (!accepted) {
            Logger2.info("Interceptor.cta", "intercept!!!! accept cta mark is:" + accepted);
            // The chain is not proceeded, so nothing reaches the network. The body carries code
            // 100004 and a message that includes the current flag value.
            return buildJsonResponse(request, buildNotAcceptedResponse());
        }
        return chain.proceed(request);
    }

    public final CloudBaseResponse<String> buildNotAcceptedResponse() {
        CloudBaseResponse<String> dummyResponse = new CloudBaseResponse<>();
        dummyResponse.code = 100004;
        dummyResponse.data = null;
        dummyResponse.errmsg = "you must first call CloudSyncManager.getInstance().startCloudSyncService() or " +
                "CloudSyncManager.getInstance().setEnableCtaRequest(true)，then call other function！！！，" +
                " cta value is：" + accepted;
        return dummyResponse;
    }
}
