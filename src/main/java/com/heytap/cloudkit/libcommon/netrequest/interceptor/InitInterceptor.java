/*
 * Makes sure a request carries the CLOUD-KIT-SCHR header before it is sent. When that header is
 * empty and the request isn't marked as allowed without init, one thread sends a blocking init
 * request while concurrent threads wait on a listener. Each of them then re-signs its own request
 * with fresh SCHR, timestamp and sign headers. The static refreshing flag picks the sender and
 * initSuccess records the outcome, while initResponse on the instance keeps the last init reply.
 * When init fails, callers get a local JSON response built from that reply.
 */
package com.heytap.cloudkit.libcommon.netrequest.interceptor;

import android.text.TextUtils;

import com.heytap.cloudkit.libcommon.netrequest.CloudCommonService;
import com.heytap.cloudkit.libcommon.netrequest.CloudHttpProxy;
import com.heytap.cloudkit.libcommon.netrequest.bean.CloudBaseResponse;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import log.Logger2;

import com.heytap.cloudkit.libcommon.netrequest.CloudServiceNames;

import com.heytap.cloudkit.libsync.service.CloudFunctionScopeFetcher;

import com.heytap.cloudkit.libcommon.utils.CloudAnnotationHelper;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求缺少 CLOUD-KIT-SCHR 时先发送 init 请求, 成功后对请求重新签名再发送.
 */
public class InitInterceptor extends CloudBaseInterceptor {

    // 增加初始化监听
    public static List<RefreshListener> refreshListeners = new CopyOnWriteArrayList<RefreshListener>();
    // 使用 AtomicBoolean 的 CAS 操作避免在并发场景下多次触发更新
    public static volatile AtomicBoolean refreshing = new AtomicBoolean(false);
    /**
     * Outcome of the latest init attempt. Waiting threads read it after their wait to decide
     * between signing and retrying or returning the failure response.
     */
    public static volatile AtomicBoolean initSuccess = new AtomicBoolean(false);
    /**
     * Passed as the url argument of each init call, and null until assigned.
     */
    public static String initUrl = null;
    /**
     * Last init reply, read by buildInitFailResponse. It is volatile because the sending thread
     * writes it and other threads read it after waiting.
     */
    public volatile CloudBaseResponse<String> initResponse = null;

    /**
     * Called after each init attempt with its result. Waiting threads register one so they are
     * released when the attempt ends.
     */
    public interface RefreshListener {
        void onRefresh(boolean isSProvider);
    }

    public static List getRefreshListeners() {
        return refreshListeners;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // Requests the annotation helper marks as skipped bypass every init check.
        if (CloudAnnotationHelper.shouldSkip(this, chain)) {
            return chain.proceed(chain.request());
        }
        Request request = chain.request();
        boolean needSendInit = needsInit(request);
        boolean notNeedinitAnno = isNotInitAllowed(request);

        // Only a request that both lacks SCHR and is not allowed without init will start or wait
        // for init. All others fall through to the plain proceed at the end.
        if (needSendInit && !notNeedinitAnno) {
            // compareAndSet lets only one thread at a time turn false into true and become the
            // sender. Every other thread takes the waiting branch.
            if (refreshing.compareAndSet(false, true)) {
                Logger2.info("Interceptor.CheckSchrArgs", Thread.currentThread() +
                        ", isRefreshing:" + refreshing.get() + "   got refresh init");
                boolean isInitSuccess = sendInitRequest();
                // initSuccess is written before refreshing is cleared, so a waiter that then sees
                // refreshing as false also sees this attempt's result.
                initSuccess.set(isInitSuccess);
                refreshing.set(false);
                if (initSuccess.get()) {
                    Logger2.info("Interceptor.CheckSchrArgs", Thread.currentThread() +
                            ", isInitSucess:" + initSuccess);
                    // The original request has no SCHR, so it is rebuilt with fresh headers from
                    // signRequest before being sent.
                    Request newRequest = signRequest(request);
                    // Listeners are notified only after refreshing is false and initSuccess is
                    // set, so released threads read the final outcome.
                    notifyRefreshListeners(true);
                    return chain.proceed(newRequest);
                } else {
                    Logger2.info("Interceptor.CheckSchrArgs", Thread.currentThread() +
                            ", isInitSucess:" + initSuccess + ", intercept fail,response:"
                            + initResponse);
                    notifyRefreshListeners(false);
                    return buildInitFailResponse(request);
                }
            } else {
                // 等待正在进行的init结果, 设置超时避免卡死
                awaitRefresh();
                Logger2.info("Interceptor.CheckSchrArgs", Thread.currentThread() +
                        "other request, after await, waitsize: " + refreshListeners.size() +
                        ", isInitSucess: " + initSuccess.get());
                // The decision comes from the shared flag rather than the callback argument, so a
                // thread that skipped waiting still acts on the latest outcome.
                if (initSuccess.get()) {
                    Logger2.info("Interceptor.CheckSchrArgs", Thread.currentThread() +
                            "other request retry same request");
                    return chain.proceed(signRequest(request));
                } else {
                    Logger2.info("Interceptor.CheckSchrArgs", Thread.currentThread() +
                            "other request init failed, not retry, return initResponse：" + initResponse);
                    return buildInitFailResponse(request);
                }
            }
        }
        Logger2.info("Interceptor.CheckSchrArgs", Thread.currentThread() +
                "not intercept, needSendInit:" + needSendInit + ", notNeedinitAnno:" + notNeedinitAnno);
        return chain.proceed(request);
    }

    /**
     * Registers a one-shot listener that removes itself and counts down a latch, then blocks for
     * up to 20 seconds only while a refresh is still running. Because the listener is added before
     * refreshing is checked, a notification that arrives after the check still releases the latch.
     * If refreshing is already false, the method returns at once. An interruption ends the wait
     * early and is only printed.
     */
    public final void awaitRefresh() {
        try {
            Logger2.info("Interceptor.CheckSchrArgs", Thread.currentThread() + " prepare to wait");
            final CountDownLatch latch = new CountDownLatch(1);

            refreshListeners.add(new RefreshListener() {
                @Override
                public void onRefresh(boolean isSucess) {
                    Logger2.info("Interceptor.CheckSchrArgs", Thread.currentThread() +
                            "other request, in callback to countdown: " + isSucess);
                    // Removing itself inside onRefresh works because CopyOnWriteArrayList
                    // iteration in notifyRefreshListeners runs over a snapshot.
                    getRefreshListeners().remove(this);
                    latch.countDown();
                }
            });
            if (refreshing.get()) {
                latch.await(20, TimeUnit.SECONDS);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the body for a failed init. A non-null init reply is returned as it is, whether its
     * code is the proxy's network error, 410, or anything else, and each case logs differently.
     * Only a null reply is replaced by a denied response with code 428.
     */
    public final Response buildInitFailResponse(Request request) {
        if (initResponse != null &&
                initResponse.code == CloudHttpProxy.CloudProxyRspError.NETWORK_ERROR.getError()) {
            Logger2.info("Interceptor.CheckSchrArgs", "request init failed, network error");
            return buildJsonResponse(request, initResponse);
        } else if (initResponse != null && initResponse.code == 410) {
            Logger2.warn("Interceptor.CheckSchrArgs", "cloud server is shut down");
            return buildJsonResponse(request, initResponse);
        } else {
            CloudBaseResponse<String> dummyResponse = buildDeniedResponse(428);
            return buildJsonResponse(request, initResponse == null ? dummyResponse : initResponse);
        }

    }

    public final CloudBaseResponse<String> buildDeniedResponse(int status) {
        CloudBaseResponse<String> dummyResponse = new CloudBaseResponse<>();
        dummyResponse.code = status;
        dummyResponse.data = null;
        dummyResponse.errmsg = "init failed, client denied, code: " + status;
        return dummyResponse;
    }

    /**
     * True when the header is absent or empty, since TextUtils.isEmpty treats null and "" alike.
     */
    public boolean needsInit(Request request) {
        String schr = request.header("CLOUD-KIT-SCHR");
        if (TextUtils.isEmpty(schr)) {
            return true;
        }
        return false;
    }

    // 同步调用
    public final boolean sendInitRequest() {
        // Blocks the calling interceptor thread until the init call returns. The reply is stored
        // first so that the failure paths can pass it on. Success requires code 200 in the reply
        // and non-empty data.
        initResponse = CloudFunctionScopeFetcher.sendInitRequest("Interceptor.CheckSchrArgs",
                CloudServiceNames.create(CloudCommonService.class)
                , initUrl, false);
        if (HttpURLConnection.HTTP_OK == initResponse.code
                && !TextUtils.isEmpty(initResponse.data)) {
            Logger2.info("Interceptor.CheckSchrArgs", "sendInitRequestsucess");
        } else {
            Logger2.info("Interceptor.CheckSchrArgs", "sendInitRequest result:false");
            return false;
        }
        return true;
    }

    /**
     * One timestamp is used for both the header and the signature so that the two match. header()
     * replaces existing values, so the rebuilt request carries one value for each of these
     * headers.
     */
    private Request signRequest(Request request) {
        String timeStamp = String.valueOf(ServerTime.currentTime());
        return request.newBuilder()
                .header("CLOUD-KIT-SCHR", CloudHeaderInterceptor.getSchr())
                .header("CLOUD-KIT-TIMESTAMP", timeStamp)
                .header("CLOUD-KIT-SIGN",
                        CloudHeaderInterceptor.signRequest(request,
                                "HMAC1_SK", timeStamp))
                .build();
    }

    /**
     * Runs over a snapshot of the list. A Throwable from one listener ends the loop and is logged,
     * so listeners after it are not called in that pass.
     */
    public final void notifyRefreshListeners(boolean result) {
        try {
            for (RefreshListener refreshListener : refreshListeners) {
                refreshListener.onRefresh(result);
            }
        } catch (Throwable e) {
            Logger2.error("Interceptor.CheckSchrArgs", Thread.currentThread()
                    + " triggerRefreshListener exception " + e.getMessage());
        }
    }
}
