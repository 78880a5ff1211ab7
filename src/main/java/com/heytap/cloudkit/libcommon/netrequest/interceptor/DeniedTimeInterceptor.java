/*
 * Blocks every request while the current time lies within a server-configured window. Both ends of
 * the window are inclusive. A blocked request gets a local 100001 response and never reaches the
 * network. A per-request force flag or the global force mark lets the request through. Without the
 * forbidden block in the server config both bounds are 0, so the check matches only if the clock
 * reads exactly 0.
 */
package com.heytap.cloudkit.libcommon.netrequest.interceptor;

import com.heytap.cloudkit.libcommon.netrequest.bean.CloudBaseResponse;

import java.io.IOException;
import java.util.Random;

import com.heytap.cloudkit.libcommon.app.AppContextProvider;
import log.Logger2;
import okhttp3.Request;
import okhttp3.Response;
import com.heytap.cloudkit.libcommon.utils.CloudAnnotationHelper;

public class DeniedTimeInterceptor extends CloudBaseInterceptor {

    public final CloudBaseResponse<String> createDeniedResponse() {
        CloudBaseResponse<String> baseResponse = new CloudBaseResponse<>();
        baseResponse.code = 100001;
        baseResponse.data = null;
        baseResponse.errmsg = "in server deny duration time";
        // Adds the window length to the random part. Example: start 1000, end 4600000 gives the
        // random value plus 4599000, whatever the current time inside the window.
        baseResponse.delayRetryTime = new Random().nextInt(14400000) + getDeniedEndTime() - getDeniedStartTime();//随机0-4小时（单位毫秒）

        return baseResponse;
    }


    /**
     * Zero when the server config or its forbidden block is absent; getDeniedEndTime follows the
     * same rule.
     */
    public final long getDeniedStartTime() {
        if (AppContextProvider.getServerConfig() != null && AppContextProvider.getServerConfig().clientForbidden != null) {
            return AppContextProvider.getServerConfig().clientForbidden.startTime;
        }
        return 0;
    }

    public final long getDeniedEndTime() {
        if (AppContextProvider.getServerConfig() != null && AppContextProvider.getServerConfig().clientForbidden != null) {
            return AppContextProvider.getServerConfig().clientForbidden.endTime;
        }
        return 0;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        if (CloudAnnotationHelper.shouldSkip(this, chain)) {
            return chain.proceed(chain.request());
        }


        Request request = chain.request();

        boolean isForceAllow = this.isForceAllowed(request);

        boolean isUserForceMark = CloudHeaderInterceptor.isForceAllow();

        long currTime = System.currentTimeMillis();
        long beginTime = getDeniedStartTime();
        long endTime = getDeniedEndTime();

        // Both bounds are inclusive, so a request at exactly the start or the end time is blocked.
        boolean isInDeniedDuration = currTime >= beginTime && currTime <= endTime;

        Logger2.debug("Interceptor.DeniedTime", "isForceAllow :" + isForceAllow + ", isUserForceMark:" + isUserForceMark + ", isInDeniedDuration:" + isInDeniedDuration +
                ", begin：" + beginTime + ", end:" + endTime + ", curr:" + currTime);

        if (!isForceAllow && !isUserForceMark && isInDeniedDuration) {

            // 只能本地构造response，从而使chain.proceed()之后的流程（拿到response再处理）省略
            CloudBaseResponse<String> deniedResponse = createDeniedResponse();
            Response newResponse = buildJsonResponse(request, deniedResponse);
            Logger2.debug("Interceptor.DeniedTime", "intercept !!!!!!!!! :" + deniedResponse.toString());
            return newResponse;
        }
        return chain.proceed(request);
    }
}
