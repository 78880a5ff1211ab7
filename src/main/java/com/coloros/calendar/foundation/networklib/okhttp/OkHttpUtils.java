/*
 * Holds one process-wide OkHttp client with 15-second connect and read timeouts, created on first
 * use in getInstance by double-checked locking, and a main-looper Handler for handing results to
 * the UI thread. Requests built through postString run on getOkHttpClient's client, and
 * cancelByTag later finds them there by their request tag.
 */
package com.coloros.calendar.foundation.networklib.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.coloros.calendar.foundation.networklib.okhttp.request.PostStringBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * The shared OkHttp client of plain requests: building them, cancelling them by tag and answering
 * on the main thread.
 */
public class OkHttpUtils {
    private static final long TIMEOUT_SECONDS = 15L;
    /**
     * Volatile so the unlocked first check in getInstance never sees a half-built instance.
     */
    private static volatile OkHttpUtils sInstance;
    private final OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
            .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .build();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public static OkHttpUtils getInstance() {
        if (sInstance == null) {
            synchronized (OkHttpUtils.class) {
                if (sInstance == null) {
                    sInstance = new OkHttpUtils();
                }
            }
        }
        return sInstance;
    }

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    /**
     * The runnable runs later on the main thread, after post has returned.
     */
    public void post(Runnable runnable) {
        mMainHandler.post(runnable);
    }

    /** Cancels the waiting and running calls that carry the tag. */
    public void cancelByTag(Object tag) {
        for (Call call : mOkHttpClient.dispatcher().queuedCalls()) {
            // The tag must not be null, as equals is called on it; requests carrying no tag never
            // match.
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : mOkHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
