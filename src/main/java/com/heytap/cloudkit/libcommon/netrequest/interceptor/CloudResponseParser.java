/*
 * Turns an OkHttp response into a CloudBaseResponse with Gson for interceptors that need to
 * inspect a result without consuming the response. CloudBaseInterceptor and
 * CloudServerErrorInterceptor extend it.
 */
package com.heytap.cloudkit.libcommon.netrequest.interceptor;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.heytap.cloudkit.libcommon.netrequest.bean.CloudBaseResponse;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;

import log.Logger2;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSource;

/**
 * Interceptor base that pre-parses responses into CloudBaseResponse
 */
public class CloudResponseParser implements Interceptor {

    /**
     * One Gson instance shared by subclasses for both serializing and parsing.
     */
    public Gson gson = new Gson();

    @Override
    public Response intercept(Chain chain) throws IOException {
        return null;
    }

    /**
     * Returns null when the response is null, its HTTP code isn't 200, its body is missing, or
     * parsing throws, for example on malformed JSON. A non-empty CLOUD-KIT-OOS-DOWNLOAD header
     * wins over the body: it is Base64 decoded and parsed, which is how responses from
     * buildJsonResponse are read.
     */
    public CloudBaseResponse parseResponse(Request request, Response response, Type objType) {
        if (response == null) {
            Logger2.error("CloudPreParseInterceptor", "preParseResponse  null");
            return null;
        }

        int code = response.code();
        if (HttpURLConnection.HTTP_OK != code) {
            Logger2.error("CloudPreParseInterceptor", "preParseResponse code is error, code:" + response.code());
            return null;
        }

        try {
            String decryptHeader = response.headers().get("CLOUD-KIT-OOS-DOWNLOAD");
            if (decryptHeader != null && !TextUtils.isEmpty(decryptHeader)) {
                decryptHeader = new String(Base64.decode(decryptHeader, 2)); // Base64.NO_WRAP
                return gson.fromJson(decryptHeader, objType);
            }

            if (response.body() == null) {
                Logger2.error("CloudPreParseInterceptor", "response.body is null");
                return null;
            }

            // read a copy of the buffered body so the response stays readable
            BufferedSource source = response.body().source();
            // Pulls the whole body into the source's buffer, so a large body is held fully in
            // memory; reading from a clone leaves those bytes in place for whoever reads the
            // response next.
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.buffer();
            String responseStr = buffer.clone().readString(StandardCharsets.UTF_8);
            return gson.fromJson(responseStr, objType);
        } catch (Exception e) {
            Logger2.error("CloudPreParseInterceptor", "preParseResponse exception :" + Log.getStackTraceString(e));
            return null;
        }
    }
}
