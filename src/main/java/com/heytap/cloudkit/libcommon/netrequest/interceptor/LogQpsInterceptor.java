/*
 * Runs the ClientQpsInterceptor logic with a count, window and timestamp list taken from the
 * log-specific qps config. Requests through it are therefore limited apart from those counted by
 * the base interceptor. They still share its static lock.
 */
package com.heytap.cloudkit.libcommon.netrequest.interceptor;

import java.util.concurrent.CopyOnWriteArrayList;

import com.heytap.cloudkit.libcommon.app.AppContextProvider;

public class LogQpsInterceptor extends ClientQpsInterceptor {


    /**
     * Separate timestamps for this interceptor, static and shared by all of its instances.
     */
    public static volatile CopyOnWriteArrayList<Long> logRequestTimes = new CopyOnWriteArrayList<>();

    @Override
    public int getQpsCount() {
        // Zero when the log qps block is absent, which turns the limit off in checkQpsLimit.
        if (AppContextProvider.getServerConfig() != null && AppContextProvider.getServerConfig().clientLogQps != null) {
            return AppContextProvider.getServerConfig().clientLogQps.count;
        }
        return 0;
    }

    @Override
    public long getQpsTime() {
        if (AppContextProvider.getServerConfig() != null && AppContextProvider.getServerConfig().clientLogQps != null) {
            return AppContextProvider.getServerConfig().clientLogQps.time;
        }
        return 0;
    }

    @Override
    public String getLogTag() {
        return "Interceptor.LogQps";
    }

    @Override
    public CopyOnWriteArrayList<Long> getRequestTimes() {
        return logRequestTimes;
    }
}
