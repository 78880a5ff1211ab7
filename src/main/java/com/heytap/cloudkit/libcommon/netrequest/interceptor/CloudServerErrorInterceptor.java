/*
 * Repeats a request while the server answers with HTTP 502, 503 or 504, or with one of three error
 * codes in the JSON body, but only when the request's CloudRetry, or else the default one, lists
 * retry type "2". The wait grows with each attempt, and the last response is returned whatever it
 * holds.
 */
package com.heytap.cloudkit.libcommon.netrequest.interceptor;

import com.google.gson.reflect.TypeToken;
import com.heytap.cloudkit.libcommon.netrequest.annotation.CloudRetry;
import com.heytap.cloudkit.libcommon.netrequest.bean.CloudBaseResponse;

import java.io.IOException;

import log.Logger2;
import com.heytap.cloudkit.libcommon.utils.CloudAnnotationHelper;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Interceptor for intercepting server exceptions
 */
public class CloudServerErrorInterceptor extends CloudResponseParser {

    private static final String LOG_TAG = "CloudKitIOServerErrorInterceptor";

    public final boolean hasServerErrorRetry(CloudRetry retry) {
        if (retry == null) {
            return false;
        }

        for (String retryTypeStr : retry.retryTypes()) {
            // Matches the string "2" exactly; every other entry is ignored.
            if (retryTypeStr.equals("2")) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        if (CloudAnnotationHelper.shouldSkip(this, chain)) {
            return chain.proceed(chain.request());
        }

        Request request = chain.request();
        CloudRetry defaultCloudRetry = CloudAnnotationHelper.getDefaultAnnotation(request, CloudRetry.class);
        CloudRetry requestCloudRetry = CloudAnnotationHelper.getAnnotation(request, CloudRetry.class);
        // A request-level annotation fully replaces the default one, retry types included.
        CloudRetry retry = requestCloudRetry != null ? requestCloudRetry : defaultCloudRetry;

        Response response = chain.proceed(request);
        if (!hasServerErrorRetry(retry)) { // no server error retry type configured
            return response;
        }
        int maxTryCount = retry.maxRetryCount();
        long retryInterval = retry.retryInterval();
        // maxRetryCount counts retries after the first request: with 3 and an interval of 1000 ms
        // the waits are 1000, 2000 and 3000 ms, for at most four requests in all.
        int currentTryCount = 1; // The first request is already performed, starting from one by default

        try {
            while (currentTryCount <= maxTryCount && isServerErrorResponse(request, response)) {
                // Closed only after the sleep, so if the sleep is interrupted the last response is
                // returned still open and readable.
                Thread.sleep(currentTryCount * retryInterval);
                // Discard the previous response before retrying
                response.close();
                Logger2.info(LOG_TAG, "try currentTryCount:" + currentTryCount + ", url:" + request.url());
                response = chain.proceed(request);
                currentTryCount++;
            }
        } catch (InterruptedException e) {
            Logger2.error(LOG_TAG, "intercept try exception " + e + ", msg:" + e.getMessage());
            // Restores the interrupt flag so callers still see the interruption.
            Thread.currentThread().interrupt();
        }
        return response;
    }

    public final boolean isServerErrorResponse(Request request, Response response) {
        int httpCode = response.code();
        if (httpCode == 504 || httpCode == 503 || httpCode == 502) {
            Logger2.error(LOG_TAG, "http rsp code serverError " + response.code());
            return true;
        }

        // Other non-200 codes make parseResponse return null and so count as no server error;
        // parsing reads a copy of the body, so the response stays readable for the caller.
        CloudBaseResponse objResponse = parseResponse(request, response,
                new TypeToken<CloudBaseResponse<Object>>() {
                }.getType());
        if (objResponse == null) {
            Logger2.error(LOG_TAG, "objResponse is null");
            return false;
        }

        boolean isServerError = (objResponse.code == 9500
                || objResponse.code == 9504
                || objResponse.code == 9521);

        if (isServerError) {
            Logger2.error(LOG_TAG, "http rsp body code:" + objResponse.code);
        }
        return isServerError;
    }
}
