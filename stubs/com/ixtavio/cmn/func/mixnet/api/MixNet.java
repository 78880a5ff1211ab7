// Stand-in for the ad SDK's network library (com.ixtavio.cmn.func.mixnet): synchronous HTTP calls
// through OkHttp.
package com.ixtavio.cmn.func.mixnet.api;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class MixNet {
    private static final MixNet INSTANCE = new MixNet();
    private OkHttpClient client = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS).build();

    public static MixNet getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }

    public NetResponse execSync(Context context, NetRequest request) {
        try {
            Request.Builder builder = new Request.Builder().url(request.url);
            for (Map.Entry<String, String> header : request.headerMap.entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
            RequestBody body = null;
            if (request.data != null) {
                body = RequestBody.create(request.data, (MediaType) null);
            } else if ("POST".equalsIgnoreCase(request.httpMethod)) {
                body = RequestBody.create(new byte[0], (MediaType) null);
            }
            builder.method(request.httpMethod, body);
            Response response = client.newCall(builder.build()).execute();
            Map<String, String> headers = new LinkedHashMap<>();
            for (String name : response.headers().names()) {
                headers.put(name, response.header(name));
            }
            ResponseBody responseBody = response.body();
            return new NetResponse(response.code(), responseBody != null ? responseBody.contentLength() : -1, headers,
                    responseBody != null ? responseBody.byteStream() : null, response.message(), response);
        } catch (Exception e) {
            return new NetResponse(-1, -1, null, null, String.valueOf(e), null);
        }
    }
}
