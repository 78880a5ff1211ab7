package com.coloros.calendar.foundation.networklib.okhttp.interceptor;

import java.io.IOException;

import log.Logger2;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Logs each request and its answer: the lines only, or with BODY the answer's body too (up to
 * 64 KiB, read without consuming it).
 */
public class LoggerInterceptor implements Interceptor {
    private static final String TAG = "LoggerInterceptor";
    private static final long MAX_BODY = 64 * 1024;

    public enum Level {
        BASIC, BODY
    }

    private Level mLevel = Level.BASIC;

    public LoggerInterceptor setLevel(Level level) {
        mLevel = level;
        return this;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Logger2.debug(TAG, "--> " + request.method() + " " + request.url());
        Response response = chain.proceed(request);
        Logger2.debug(TAG, "<-- " + response.code() + " " + request.url());
        if (mLevel == Level.BODY) {
            ResponseBody body = response.peekBody(MAX_BODY);
            Logger2.debug(TAG, body.string());
        }
        return response;
    }
}
