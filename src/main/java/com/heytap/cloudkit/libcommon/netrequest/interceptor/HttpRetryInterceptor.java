/*
 * Retries requests carrying a CloudRetry annotation when a network exception is thrown and the
 * annotation lists retry type "1". A response that arrives, successful or not, is never retried
 * here; only exceptions lead to retryRequest, which waits a fixed interval before each attempt and
 * stops early while the device is offline.
 */
package com.heytap.cloudkit.libcommon.netrequest.interceptor;

import com.heytap.cloudkit.libcommon.netrequest.CloudNetworkException;
import com.heytap.cloudkit.libcommon.netrequest.annotation.CloudRetry;

import java.io.IOException;
import java.io.InterruptedIOException;

import log.Logger2;
import com.heytap.cloudkit.libcommon.utils.CloudAnnotationHelper;
import com.heytap.cloudkit.libcommon.utils.NetworkUtil;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * retry interceptor
 */
public class HttpRetryInterceptor implements Interceptor {

    private static final String TAG = "Interceptor.HttpRetry";

    public HttpRetryInterceptor() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request retryRequest = chain.request();
        CloudRetry annotationRetry = CloudAnnotationHelper.getAnnotation(retryRequest, CloudRetry.class);
        // Without the annotation the interceptor adds nothing.
        if (annotationRetry == null) {
            return chain.proceed(retryRequest);
        }

        boolean shouldRetry = false;
        Response doFirstProceedResponse = null;
        try {
            doFirstProceedResponse = chain.proceed(retryRequest);
            // Non-2xx responses are returned below as they are, because shouldRetry stays false
            // when nothing was thrown.
            if (doFirstProceedResponse.isSuccessful()) {
                return doFirstProceedResponse;
            }
        } catch (Exception e) {
            // Exceptions that don't qualify for a retry are rethrown unchanged.
            shouldRetry = shouldRetryOnException(annotationRetry, e);
            if (!shouldRetry) {
                throw e;
            }
        }

        if (!shouldRetry) {
            return doFirstProceedResponse;
        }

        if (doFirstProceedResponse != null) {
            doFirstProceedResponse.close();
        }
        return retryRequest(annotationRetry, chain, retryRequest);
    }

    // retry type "1" retries on network exceptions
    public final boolean shouldRetryOnException(CloudRetry annotationRetry, Exception e) {
        // The first "1" found decides; if none is listed, no exception is retried.
        for (String retryType : annotationRetry.retryTypes()) {
            if (retryType.equals("1")) {
                return CloudNetworkException.isNetworkException(e);
            }
        }
        return false;
    }

    public final Response retryRequest(CloudRetry annotationRetry, Chain chain, Request retryRequest) throws IOException {
        Exception latestException = null;
        boolean shouldRetry = true;
        Response finalRetryResponse = null;
        // Example with maxRetryCount 3: attempt 1 throws a network exception, attempt 2 returns a
        // 500 response, and the loop stops there and returns that response.
        for (int retryNum = 1; shouldRetry && retryNum <= annotationRetry.maxRetryCount(); retryNum++) {
            try {
                // The first retry always runs; later ones only while NetworkUtil reports a
                // connection, otherwise the loop ends with the last exception still pending.
                if (retryNum <= 1 || !NetworkUtil.getInstance().isDisconnected()) {

                    String retryState = "mRetryInterval:" + annotationRetry.retryInterval() + " retryNum:" + retryNum;
                    Logger2.debug(TAG, "intercept wait for try " + retryState);
                    Thread.sleep(annotationRetry.retryInterval());
                    Logger2.debug(TAG, "intercept try " + retryState);

                    if (finalRetryResponse != null) {
                        finalRetryResponse.close();
                    }
                    finalRetryResponse = chain.proceed(retryRequest);
                    latestException = null;
                    // a completed attempt ends the retries
                    shouldRetry = false;
                } else {
                    Logger2.error(TAG, "NetWork is DisConnected no need to retry");
                    break;
                }
            } catch (InterruptedException e) {
                Logger2.error(TAG, "intercept retry interruptedException retryNum:" + retryNum + " " + e.getMessage());
                // The interrupt flag is restored and the interruption rethrown as
                // InterruptedIOException, which fits the IOException signature.
                Thread.currentThread().interrupt();
                InterruptedIOException interruptedIOException = new InterruptedIOException("intercept retry interrupted");
                interruptedIOException.initCause(e);
                throw interruptedIOException;
            } catch (Exception e) {
                shouldRetry = shouldRetryOnException(annotationRetry, e);
                latestException = e;
                Logger2.error(TAG, "intercept retry exception retryNum:" + retryNum + " " + e.getMessage());
                if (!shouldRetry) {
                    throw e;
                }
            }
        }

        // When the final attempt threw an IOException it is rethrown; a completed attempt clears
        // latestException, so its response is returned instead.
        if (latestException instanceof IOException) {
            throw (IOException) latestException;
        }
        return finalRetryResponse;
    }
}
