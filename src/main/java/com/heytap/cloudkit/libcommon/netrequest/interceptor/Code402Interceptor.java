/*
 * Recovers from a clock mismatch reported as body code 402 on an HTTP 200 response. The data field
 * is read as a server time and stored through ServerTime.setTime. The request is then signed again
 * with a fresh timestamp and sent once more. If the time is missing or not positive, the original
 * response is returned.
 */
package com.heytap.cloudkit.libcommon.netrequest.interceptor;

import com.google.gson.reflect.TypeToken;
import com.heytap.cloudkit.libcommon.netrequest.bean.CloudBaseResponse;

import java.io.IOException;

import log.Logger2;
import okhttp3.Request;
import okhttp3.Response;
import com.heytap.cloudkit.libcommon.utils.CloudAnnotationHelper;

public class Code402Interceptor extends CloudResponseParser {

    /**
     * The signature comes from CloudHeaderInterceptor.signRequest over the request as it stands,
     * with the string "HMAC1_SK" and the new timestamp. header() then replaces any existing
     * timestamp and sign values rather than adding a second copy.
     */
    public final Request sign(Request request) {
        String newTimeStamp = String.valueOf(ServerTime.currentTime());
        String newSign = CloudHeaderInterceptor.signRequest(request, "HMAC1_SK", newTimeStamp);
        Request newRequest = request.newBuilder()
                .header("CLOUD-KIT-TIMESTAMP", newTimeStamp)
                .header("CLOUD-KIT-SIGN", newSign)
                .build();
        return newRequest;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        if (CloudAnnotationHelper.shouldSkip(this, chain)) {
            return chain.proceed(chain.request());
        }
        Request request = chain.request();
        Response response = chain.proceed(request);
        if (200 != response.code()) {
            return response;
        }
        CloudBaseResponse baseResponse = this.parseResponse(request, response, new TypeToken<CloudBaseResponse<Object>>() {
        }.getType());
        if (baseResponse == null || 402 != baseResponse.code) {
            return response;
        }
        CloudBaseResponse<Long> longCloudBaseResponse = this.parseResponse(request, response, new TypeToken<CloudBaseResponse<Long>>() {
        }.getType());
        // A missing body or null data yields 0, which the next check turns into returning the
        // original response.
        long newTime = longCloudBaseResponse == null || longCloudBaseResponse.data == null ? 0L : longCloudBaseResponse.data;

        Logger2.debug("Interceptor.Code402"," Server return 402 need to replace time:" + newTime);

        if (newTime <= 0) {
            return response;
        }
        // Must run before sign, which reads ServerTime.currentTime for the new timestamp.
        ServerTime.setTime(newTime, 0L);

        Request newRequest = sign(request);

        Logger2.debug("Interceptor.Code402"," send new request after replace request and sign");
        // The replayed response is returned without checking for another 402, so each call retries
        // at most once.
        Response newResponse = chain.proceed(newRequest);

        response.close();

        return newResponse;
    }

}
