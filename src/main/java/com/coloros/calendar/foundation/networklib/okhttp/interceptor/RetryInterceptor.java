package com.coloros.calendar.foundation.networklib.okhttp.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Sends a request again, up to maxRetry more times, while it fails with an I/O error or a
 * server error (5xx).
 */
public class RetryInterceptor implements Interceptor {
    private static final int DEFAULT_MAX_RETRY = 2;
    private final int mMaxRetry;

    public RetryInterceptor() {
        this(DEFAULT_MAX_RETRY);
    }

    public RetryInterceptor(int maxRetry) {
        mMaxRetry = maxRetry;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        IOException lastError = null;
        for (int attempt = 0; attempt <= mMaxRetry; attempt++) {
            try {
                Response response = chain.proceed(chain.request());
                if (response.code() < 500 || attempt == mMaxRetry) {
                    return response;
                }
                response.close();
            } catch (IOException e) {
                lastError = e;
            }
        }
        throw lastError;
    }
}
