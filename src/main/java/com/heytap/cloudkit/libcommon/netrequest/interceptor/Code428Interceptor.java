/*
 * Handles body code 428 on HTTP 200 responses by running an init exchange and replaying the
 * request. Under a lock on this instance, a thread that finds init not done sends the init request
 * through CloudFunctionScopeFetcher up to three times. After a successful init it replays the
 * request with schr, timestamp and sign headers. If the replay is successful and no longer 428, it
 * marks init as done. Threads that take the lock after that only replay with those headers. If
 * every attempt fails, handleInitFailure builds the reply from the last init response or a local
 * 428. The key for the init call comes from the static initKey set through setInitKey.
 */
package com.heytap.cloudkit.libcommon.netrequest.interceptor;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.heytap.cloudkit.libcommon.netrequest.CloudCommonService;
import com.heytap.cloudkit.libcommon.netrequest.CloudHttpProxy;
import com.heytap.cloudkit.libcommon.netrequest.bean.CloudBaseResponse;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import com.heytap.cloudkit.libsync.service.CloudFunctionScopeFetcher;
import log.Logger2;
import com.heytap.cloudkit.libcommon.netrequest.CloudServiceNames;
import okhttp3.Request;
import okhttp3.Response;
import com.heytap.cloudkit.libcommon.utils.CloudAnnotationHelper;

public class Code428Interceptor extends CloudBaseInterceptor {


    /**
     * Set only after an init and its replay both succeed; cleared when a new 428 arrives while no
     * retry round is running.
     */
    public volatile AtomicBoolean initSucceeded = new AtomicBoolean(false);
    /**
     * True while a thread is inside a retry round, so that other threads seeing 428 during that
     * time do not clear initSucceeded.
     */
    public volatile AtomicBoolean initRetrying = new AtomicBoolean(false);
    /**
     * Attempts made in the current round; reset to 0 on success and after the loop ends.
     */
    public AtomicInteger retryCount = new AtomicInteger(0);


    /**
     * Last init response, written by sendInitRequest and read by handleInitFailure; volatile so
     * that threads entering later see the latest value.
     */
    public volatile CloudBaseResponse<String> initResponse = null;

    /**
     * Local fallback used only when no init response has been received.
     */
    private CloudBaseResponse<String> createInitFailedResponse(int code) {
        CloudBaseResponse<String> baseResponse = new CloudBaseResponse<>();
        baseResponse.code = code;
        baseResponse.data = null;
        baseResponse.errmsg = "init failed, client denied, code: " + code;
        return baseResponse;
    }

    /**
     * The signature is computed before the new headers are set, and header() replaces any existing
     * values for these three names.
     */
    private Request addSchrHeaders(Request request) {
        String newTimeStamp = String.valueOf(ServerTime.currentTime());
        String schr = CloudHeaderInterceptor.getSchr();
        String newSign = CloudHeaderInterceptor.signRequest(request, "HMAC1_SK", newTimeStamp);
        Request newRequest = request.newBuilder()
                .header("CLOUD-KIT-SCHR", schr)
                .header("CLOUD-KIT-TIMESTAMP", newTimeStamp)
                .header("CLOUD-KIT-SIGN", newSign)
                .build();
        return newRequest;
    }

    /**
     * As a side effect, stores the result in initResponse; success needs code 200 and non-empty
     * data.
     */
    private boolean sendInitRequest() {
        initResponse = CloudFunctionScopeFetcher.sendInitRequest("Interceptor.Code428", CloudServiceNames.create(CloudCommonService.class), initKey, true);
        if (200 == initResponse.code && !TextUtils.isEmpty(initResponse.data)) {
            Logger2.debug("Interceptor.Code428", "sendInitRequestsucess");
            return true;
        }
        return false;
    }

    public static String initKey;

    public static void setInitKey(String key) {
        initKey = key;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        if (CloudAnnotationHelper.shouldSkip(this, chain)) {
            return chain.proceed(chain.request());
        }

        Request request = chain.request();
        Response response = chain.proceed(request);
        if (200 != response.code()) {
            Logger2.debug("Interceptor.Code428", "not intercept, " + Thread.currentThread() + ", Code:" + response.code());
            return response;
        }

        if (!isInitRequired(request, response)) {
            return response;
        }


        // A fresh 428 outside a retry round means an earlier init no longer holds, so the flag is
        // cleared and this thread will redo init once it holds the lock.
        if (!initRetrying.get()) {//非重试状态才设定结果
            Logger2.debug("Interceptor.Code428", Thread.currentThread() + "set isInitSucess false");
            synchronized (this) {
                initSucceeded.set(false);
            }
        }

        Logger2.debug("Interceptor.Code428", Thread.currentThread() + "before get lock await, waitsize: , isInitSucess: " + initSucceeded.get());
        synchronized (this) {

            Logger2.debug("Interceptor.Code428", Thread.currentThread() + " got lock");

            // Example: three threads get 428 together; the first takes the lock, runs init and a
            // successful replay, and sets the flag; the other two then find it true and take the
            // else branch, replaying with new headers without a new init.
            if (!initSucceeded.get()) {
                initRetrying.set(true);

                // Up to three attempts. After each successful init the request is replayed, and
                // the loop goes on if that reply is not successful or is still 428. A network
                // error from init ends the loop at once, with no further attempts.
                while (!initSucceeded.get() && retryCount.get() < 3) {
                    retryCount.incrementAndGet();
                    // 处理428的逻辑
                    Logger2.debug("Interceptor.Code428", Thread.currentThread() + " got refresh init");
                    boolean sendInitResult = sendInitRequest();
                    Logger2.info("Interceptor.Code428", Thread.currentThread() + "sendInitRequest result:" + sendInitResult);
                    if (sendInitResult) {
                        Request newRequest = addSchrHeaders(request);
                        response.close();
                        response = chain.proceed(newRequest);
                        // isInitRequired is given the original request with the new response, so a
                        // replay that still answers 428 counts as a failed attempt.
                        if (response.isSuccessful() && !isInitRequired(request, response)) {
                            Logger2.info("Interceptor.Code428", Thread.currentThread() + ", isInitSucess: and retry originalRequest success");
                            initSucceeded.set(true);
                            retryCount.set(0);
                            initRetrying.set(false);
                            return response;
                        }
                    } else if (initResponse != null && initResponse.code == CloudHttpProxy.CloudProxyRspError.NETWORK_ERROR.getError()) {
                        Logger2.info("Interceptor.Code428", Thread.currentThread() + " network error, no need to sendInitRequest");
                        break;
                    }
                }

                retryCount.set(0);
                Logger2.debug("Interceptor.Code428", Thread.currentThread() + "other request init failed, not retry, return initResponse:" + initResponse);
                // response is either the first response or the last replay, and handleInitFailure
                // closes it in every branch.
                Response failedResponse = handleInitFailure(request, response);
                initRetrying.set(false);
                return failedResponse;
            } else {
                Logger2.info("Interceptor.Code428", Thread.currentThread() + " isInitSucess is true, no need to sendInitRequest");
                // Init already done by another thread, so the request is replayed once with fresh
                // headers and the result is returned unchecked.
                Request newRequest = addSchrHeaders(request);
                response.close();
                return chain.proceed(newRequest);
            }
        }
    }

    /**
     * A network error or code 410 returns initResponse as the body. Otherwise the last
     * initResponse is used, and the local 428 is built only when initResponse is null.
     */
    public final Response handleInitFailure(Request request, Response response) {
        if (initResponse != null && initResponse.code == CloudHttpProxy.CloudProxyRspError.NETWORK_ERROR.getError()) {
            response.close();
            return buildJsonResponse(request, initResponse);
        }

        if (initResponse != null && initResponse.code == 410) {//服务下线
            Logger2.info("Interceptor.Code428", "cloud server is shut down");
            response.close();
            return buildJsonResponse(request, initResponse);
        }

        CloudBaseResponse<String> failedResponse = createInitFailedResponse(428);
        if (initResponse != null) {
            failedResponse = initResponse;
        }
        Response newResponse = buildJsonResponse(request, failedResponse);
        response.close();
        return newResponse;
    }

    /**
     * True only for body code 428; an unparsable body counts as not required and is logged with
     * code 0.
     */
    public final boolean isInitRequired(Request request, Response response) {
        CloudBaseResponse baseResponse = this.parseResponse(request, response, new TypeToken<CloudBaseResponse<Object>>() {
        }.getType());

        if (baseResponse != null && 428 == baseResponse.code) {
            return true;
        } else {
            int errorCode = baseResponse != null ? baseResponse.code : 0;
            Logger2.debug("Interceptor.Code428", "not intercept " + Thread.currentThread() + ", ServerCode:" + errorCode);
            return false;
        }
    }

}
