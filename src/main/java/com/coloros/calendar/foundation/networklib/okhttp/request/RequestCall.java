/*
 * Wraps a built request with a client builder copied from the shared OkHttpUtils client, so
 * interceptors added for one call join only that copy. execute() builds the client, sends the
 * request asynchronously and routes each outcome, success or error, through OkHttpUtils.post to
 * the callback, tagged with the id.
 */
package com.coloros.calendar.foundation.networklib.okhttp.request;

import com.coloros.calendar.foundation.networklib.okhttp.OkHttpUtils;
import com.coloros.calendar.foundation.networklib.okhttp.callback.EntityCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A built request with the interceptors of this call; execute sends it and answers the callback
 * on the main thread.
 */
public class RequestCall {
    private final Request mRequest;
    private final int mId;
    private final OkHttpClient.Builder mClientBuilder;

    public RequestCall(Request request, int id) {
        mRequest = request;
        mId = id;
        // The copy is taken at construction, so later changes to the shared client are not seen by
        // this call.
        mClientBuilder = OkHttpUtils.getInstance().getOkHttpClient().newBuilder();
    }

    public RequestCall addInterceptor(Interceptor interceptor) {
        mClientBuilder.addInterceptor(interceptor);
        return this;
    }

    public <T> void execute(EntityCallback<T> callback) {
        Call call = mClientBuilder.build().newCall(mRequest);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                OkHttpUtils.getInstance().post(() -> callback.onError(call, e, mId));
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Closing answer closes the response on every branch; a non-2xx status is turned
                // into an exception so it takes the same error path as a parse failure.
                try (Response answer = response) {
                    if (!answer.isSuccessful()) {
                        throw new IOException("request failed, code: " + answer.code());
                    }
                    T entity = callback.parseNetworkResponse(answer, mId);
                    OkHttpUtils.getInstance().post(() -> callback.onResponse(entity, mId));
                } catch (Exception e) {
                    OkHttpUtils.getInstance().post(() -> callback.onError(call, e, mId));
                }
            }
        });
    }
}
