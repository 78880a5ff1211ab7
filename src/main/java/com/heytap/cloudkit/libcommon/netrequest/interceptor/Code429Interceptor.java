/*
 * Applies server-issued rate limits per URL path. When a response body carries code 429, its data
 * is read as a delay in milliseconds. That delay and the current time are stored under the encoded
 * path in a static map, and the caller gets a local 429 response holding the delay. Later requests
 * to the same path inside that window get a local 100002 response without reaching the network,
 * unless a force flag is set. Once the window has passed, the entry is removed and the request
 * proceeds.
 */
package com.heytap.cloudkit.libcommon.netrequest.interceptor;

import com.google.gson.reflect.TypeToken;
import com.heytap.cloudkit.libcommon.netrequest.bean.CloudBaseResponse;

import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;

import log.Logger2;
import okhttp3.Request;
import okhttp3.Response;
import com.heytap.cloudkit.libcommon.utils.CloudAnnotationHelper;

public class Code429Interceptor extends CloudBaseInterceptor {


    /**
     * One limit window: start time and length, both in milliseconds.
     */
    public static class LimitEntry {
        public long startTime;
        public long durationMillis;
    }

    /**
     * Keyed by encoded path alone, so requests that differ only in host or query share a limit;
     * static, so shared across all instances.
     */
    public static ConcurrentHashMap<String, LimitEntry> sLimitMap = new ConcurrentHashMap<>();


    /**
     * delayRetryTime carries the same remaining milliseconds that the message shows.
     */
    public final CloudBaseResponse<String> createLimitResponse(int code, long delayTime) {
        CloudBaseResponse<String> baseResponse = new CloudBaseResponse<>();
        baseResponse.code = code;
        baseResponse.data = null;
        baseResponse.errmsg = "request too frequently, still in delay duration, please retry after " + delayTime + " millseconds";
        baseResponse.delayRetryTime = delayTime;

        return baseResponse;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        if (CloudAnnotationHelper.shouldSkip(this, chain)) {
            return chain.proceed(chain.request());
        }

        Request request = chain.request();
        String relativePath = request.url().encodedPath();

        boolean isForceAllow = this.isForceAllowed(request);

        boolean isUserForceMark = CloudHeaderInterceptor.isForceAllow();

        // 是否在限流中，是的话直接拦截，不用再取服务端data进行判定
        LimitEntry limitEntry = sLimitMap.get(relativePath);
        // Example: start 10000, duration 5000, so the window ends at 15000; at 12000 a local
        // 100002 with about 3000 ms remaining is returned; at 15000 the request is outside the
        // window, the entry is removed and the request is sent. The remaining time reads the clock
        // a second time, so it can be a little below the gap computed here.
        if (limitEntry != null) {
            // 是否结束
            long limitStartTime = limitEntry.startTime;
            long limitDuration = limitEntry.durationMillis;
            long currTime = System.currentTimeMillis();
            long delayEndTime =  limitStartTime + limitDuration;
            boolean isInDelayDuration = currTime < delayEndTime;

            Logger2.debug("Interceptor.Code429", "Url in limitMap, isForceAllow:" + isForceAllow + "  isUserForceMark:" + isUserForceMark + "  isInDelayDuration:" + isInDelayDuration);
            if (!isForceAllow && !isUserForceMark && isInDelayDuration) {
                CloudBaseResponse<String> limitedResponse = createLimitResponse(100002, delayEndTime - System.currentTimeMillis());
                Response newResponse = buildJsonResponse(request, limitedResponse);
                Logger2.debug("Interceptor.Code429", "return locallimitResponse:" + limitedResponse.toString());
                return newResponse;
            }

            // A forced request inside the window proceeds but leaves the entry in place, so
            // unforced requests stay blocked.
            if (!isInDelayDuration) {
                sLimitMap.remove(relativePath);
                Logger2.debug("Interceptor.Code429", "removed in limitmap: " + relativePath);
            }
        }

        Response response = chain.proceed(request);

        // The body is checked whatever the HTTP status, unlike the 301 and 402 handlers, which
        // first require status 200.
        CloudBaseResponse baseResponse = this.parseResponse(request, response, new TypeToken<CloudBaseResponse<Object>>() {
        }.getType());
        if (baseResponse != null && baseResponse.code == 429) {
            CloudBaseResponse<Long> longCloudBaseResponse = this.parseResponse(request, response, new TypeToken<CloudBaseResponse<Long>>() {
            }.getType());

            LimitEntry newLimit = new LimitEntry();
            // Missing data gives a duration of 0, so the entry lapses on the next request to that
            // path, since current time is never below start plus 0.
            newLimit.durationMillis = longCloudBaseResponse != null && longCloudBaseResponse.data != null ? longCloudBaseResponse.data : 0;
            newLimit.startTime = System.currentTimeMillis();

            sLimitMap.put(relativePath, newLimit);
            Response newResponse = buildJsonResponse(request, createLimitResponse(429, newLimit.durationMillis));
            response.close();

            Logger2.debug("Interceptor.Code429", "Server return 429 prepare to limit:" + relativePath + "  limitStartTime:" + newLimit.startTime + "  limitDuration:" + newLimit.durationMillis);
            return newResponse;
        }
        return response;
    }


}
