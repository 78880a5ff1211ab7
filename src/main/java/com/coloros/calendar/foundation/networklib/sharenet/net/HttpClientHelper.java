/*
 * Holds one lazily created OkHttp client, so every share request reuses its connections and
 * threads, and offers a blocking and an asynchronous way to send.
 */
package com.coloros.calendar.foundation.networklib.sharenet.net;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The one OkHttp client of the share requests.
 */
public final class HttpClientHelper {
    private static final long TIMEOUT_SECONDS = 15L;
    private static volatile HttpClientHelper sInstance;
    /**
     * Each of connect, read and write gets its own 15-second limit.
     */
    private final OkHttpClient mClient = new OkHttpClient.Builder()
            .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .build();

    private HttpClientHelper() {
    }

    public static HttpClientHelper getInstance() {
        if (sInstance == null) {
            synchronized (HttpClientHelper.class) {
                if (sInstance == null) {
                    sInstance = new HttpClientHelper();
                }
            }
        }
        return sInstance;
    }

    public Response execute(Request request) throws IOException {
        // Blocks the calling thread until the answer's headers arrive; the caller owns the
        // Response and must close it.
        return mClient.newCall(request).execute();
    }

    public void enqueue(Request request, Callback callback) {
        // The callback runs on OkHttp's dispatcher thread.
        mClient.newCall(request).enqueue(callback);
    }
}
