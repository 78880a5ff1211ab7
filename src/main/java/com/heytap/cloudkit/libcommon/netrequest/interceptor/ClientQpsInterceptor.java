/*
 * Enforces a client-side request rate limit by refusing a request with a locally built response
 * when the configured number of requests has already gone out within the configured time window.
 * intercept takes the current time and asks checkQpsLimit whether the limit is hit. It then either
 * returns the local response or records the time and lets the request proceed. checkQpsLimit uses
 * isWithinQpsWindow to compare the current time with the oldest recorded time, and when the
 * request passes it trims stale entries through removeExpiredRequests. Count, window, list and log
 * tag come from overridable getters, so a subclass reuses this logic with its own list and
 * settings, but the lock object is static and shared by every instance.
 */
package com.heytap.cloudkit.libcommon.netrequest.interceptor;

import com.heytap.cloudkit.libcommon.netrequest.bean.CloudBaseResponse;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.heytap.cloudkit.libcommon.app.AppContextProvider;
import log.Logger2;
import okhttp3.Request;
import okhttp3.Response;
import com.heytap.cloudkit.libcommon.utils.CloudAnnotationHelper;

public class ClientQpsInterceptor extends CloudBaseInterceptor {


    /**
     * Millisecond timestamps of requests that were let through, appended in call order, so index 0
     * holds the oldest; static, so one list serves every instance that keeps the default
     * getRequestTimes.
     */
    public static volatile CopyOnWriteArrayList<Long> requestTimes = new CopyOnWriteArrayList<>();

    /**
     * Serialises recording and the check-and-trim step across threads; being static, it is also
     * taken by subclasses that keep a separate list.
     */
    public static Object lock = new Object();

    /**
     * Empties the shared list, so counting restarts from zero for the next requests.
     */
    public static void clearRequestTimes() {
        requestTimes.clear();
    }

    /**
     * Runs only after a request has passed the limit check; any exception is logged and swallowed
     * so that recording never fails the request.
     */
    public final void recordRequestTime(long currRequestTime) {
        try {
            synchronized (lock) {
                getRequestTimes().add(currRequestTime);
            }
        } catch (Exception e) {
            Logger2.debug(getLogTag(), Thread.currentThread() + ", addError:" + e.getMessage());
        }
    }


    /**
     * Returns true only when the request must be refused. The condition is tested once without the
     * lock as a cheap filter and again inside it, because another thread may have trimmed the list
     * in between. A per-request force flag or the global force mark skips the check, and a count
     * of zero or less turns it off. An exception is logged and counts as not exceeded.
     */
    public final boolean checkQpsLimit(boolean isForceAllow, long currRequestTime) {
        boolean isUserForceMark = CloudHeaderInterceptor.isForceAllow();
        int ClientQpsCount = getQpsCount();
        boolean isExceedCount = false;
        try {
            if (getRequestTimes().size() >= ClientQpsCount && ClientQpsCount > 0 && !isForceAllow && !isUserForceMark) {
                Logger2.debug(getLogTag(), Thread.currentThread() + ", match qps , isForceAllow:" + isForceAllow + ", isUserForceMark:" + isUserForceMark + ", listSize: " + getRequestTimes().size() + ", clientQpsCount:" + ClientQpsCount);
                synchronized (lock) {
                    if (getRequestTimes().size() >= ClientQpsCount && ClientQpsCount > 0 && !isForceAllow && !isUserForceMark) {
                        Logger2.debug(getLogTag(), Thread.currentThread() + ",got lock!!!, match qps , isForceAllow:" + isForceAllow + ", isUserForceMark:" + isUserForceMark + ", listSize: " + getRequestTimes().size() + ", clientQpsCount:" + ClientQpsCount);
                        isExceedCount = isWithinQpsWindow(currRequestTime);
                    }
                    Logger2.debug(getLogTag(), Thread.currentThread() + ", isExceedCount：" + isExceedCount);
                    // Reached whenever the request is not refused, including when the recheck
                    // under the lock no longer matched, so stale times are dropped before the new
                    // one is recorded.
                    if (!isExceedCount) {
                        removeExpiredRequests(currRequestTime);
                    }
                }
            }
        } catch (Exception e) {
            Logger2.debug(getLogTag(), Thread.currentThread() + ", error:" + e.getMessage());
        }

        return isExceedCount;
    }


    /**
     * Local code 100000 with no data; intercept sends it back without contacting the server.
     */
    public final CloudBaseResponse<String> createTooFrequentResponse() {
        CloudBaseResponse<String> baseResponse = new CloudBaseResponse<>();
        baseResponse.code = 100000;
        baseResponse.data = null;
        baseResponse.errmsg = "request too frequently, client qps limit";
        return baseResponse;
    }

    /**
     * Zero when the server config or its qps block is absent, which makes checkQpsLimit let every
     * request through.
     */
    public int getQpsCount() {
        if (AppContextProvider.getServerConfig() != null && AppContextProvider.getServerConfig().clientQps != null) {
            return AppContextProvider.getServerConfig().clientQps.count;
        }
        return 0;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Requests marked to skip bypass the check and are never recorded, so they do not count
        // toward the limit.
        if (CloudAnnotationHelper.shouldSkip(this, chain)) {
            return chain.proceed(chain.request());
        }


        Request request = chain.request();

        boolean isForceAllow = this.isForceAllowed(request);
        boolean isUserForceMark = CloudHeaderInterceptor.isForceAllow();

        long currRequestTime = System.currentTimeMillis();
        boolean isExceedCount = checkQpsLimit(isForceAllow, currRequestTime);
        Logger2.debug(getLogTag(), Thread.currentThread() + ", release lock or never unlock, isForceAllow:" + isForceAllow + ", isUserForceMark:" + isUserForceMark + ", isExceedCount:" + isExceedCount + ", listSize: " + getRequestTimes().size() + ", currRequestTime:" + currRequestTime + ", clientQpsTime:" + getQpsTime());

        // The force flags are tested again here, although checkQpsLimit already returns false
        // whenever either is set.
        if (!isForceAllow && !isUserForceMark && isExceedCount) {
            Logger2.debug(getLogTag(), Thread.currentThread() + "intercept!!!!!!!!!");
            CloudBaseResponse<String> baseResponse = createTooFrequentResponse();
            return buildJsonResponse(request, baseResponse);
        }

        // Recorded before proceeding, so the request counts against the window even if the network
        // call then fails.
        recordRequestTime(currRequestTime);

        Response response = chain.proceed(request);
        Logger2.debug(getLogTag(), Thread.currentThread() + "not intercept");
        return response;
    }

    public long getQpsTime() {
        if (AppContextProvider.getServerConfig() != null && AppContextProvider.getServerConfig().clientQps != null) {
            return AppContextProvider.getServerConfig().clientQps.time;
        }
        return 0;
    }

    public String getLogTag() {
        return "Interceptor.ClientQps";
    }


    public CopyOnWriteArrayList<Long> getRequestTimes() {
        return requestTimes;
    }

    /**
     * Compares the current time only with the entry at index 0. Example: count 5, window 1000 ms,
     * list [100, 300, 500, 700, 900]; at 1050 the gap is 950, below 1000, so the result is true;
     * at 1100 the gap is 1000 and the result is false. The size test guarantees at least one entry
     * before index 0 is read.
     */
    public final boolean isWithinQpsWindow(long currRequestTime) {
        long qpsTime = getQpsTime();
        int ClientQpsCount = getQpsCount();
        int listSize = getRequestTimes().size();

        boolean isExceedCount = false;
        if (listSize >= ClientQpsCount && ClientQpsCount > 0) {
            long timeGap = 0;
            long preRequestTime = getRequestTimes().get(0);
            timeGap = currRequestTime - preRequestTime;
            if (timeGap < qpsTime) {
                isExceedCount = true;
                Logger2.debug(getLogTag(), Thread.currentThread() + ", match qps , set ExceedCount true, currRequestTime:" + currRequestTime + ", preRequestTim" + preRequestTime + ", timeGap:" + timeGap + ", clientQpsTime:" + qpsTime);
            } else {
                Logger2.debug(getLogTag(), Thread.currentThread() + ", match qps , not exceed!" + timeGap);
            }
        }
        return isExceedCount;
    }


    /**
     * Walks from the newest entry toward the oldest and stops at the first one at least qpsTime
     * old; that entry and all older ones are removed. Example: window 1000, list [0, 200, 900],
     * now 1100: index 2 gives gap 200, index 1 gives 900, and index 0 gives 1100, so the walk
     * stops at 0 and [0] is removed, leaving [200, 900]. If no entry is old enough, the index ends
     * at -1 and nothing is removed.
     */
    public final void removeExpiredRequests(long currRequestTime) {
        long timeGap;
        boolean isTimeExceedGap = false;
        long qpsTime = getQpsTime();
        int toRemoveIndex = getRequestTimes().size() - 1;
        for (; toRemoveIndex >= 0; toRemoveIndex--) {
            timeGap = currRequestTime - getRequestTimes().get(toRemoveIndex);

            if (timeGap >= qpsTime) {
                isTimeExceedGap = true;
            }

            if (toRemoveIndex == 0 || getRequestTimes().size() - 1 == toRemoveIndex) {//首尾
                Logger2.debug(getLogTag(), Thread.currentThread() + ", isTimeExceedGap:" + isTimeExceedGap + ", index: " + toRemoveIndex + ", timeGap:" + timeGap);
            }

            if (timeGap >= qpsTime) {
                Logger2.debug(getLogTag(), Thread.currentThread() + "break, isExceedGap:" + isTimeExceedGap + ", &index: " + toRemoveIndex + ", timeGap:" + timeGap);
                break;
            }
        }

        Logger2.debug(getLogTag(), Thread.currentThread() + ", finalToRemovedIndex:" + toRemoveIndex);


        if (toRemoveIndex >= 0 && toRemoveIndex < getRequestTimes().size()) {
            // removeAll removes by value, so every entry equal to a timestamp in this range is
            // dropped, wherever it sits.
            List<Long> toRemoveList = getRequestTimes().subList(0, toRemoveIndex + 1);
            getRequestTimes().removeAll(toRemoveList);
            Logger2.debug(getLogTag(), Thread.currentThread() + "list has toRemoved [0~" + (toRemoveIndex + 1) + ") nowsize is: " + getRequestTimes().size());
        }
    }


}
