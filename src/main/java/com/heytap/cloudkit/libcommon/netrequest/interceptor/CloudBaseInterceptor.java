/*
 * Shared helpers for interceptors in this package: a synthetic HTTP 200 JSON response for requests
 * answered without the network, and lookups of two boolean request annotations. It inherits the
 * Gson instance and the response parsing of CloudResponseParser.
 */
package com.heytap.cloudkit.libcommon.netrequest.interceptor;

import android.util.Base64;

import com.heytap.cloudkit.libcommon.netrequest.annotation.CloudForceAllow;
import com.heytap.cloudkit.libcommon.netrequest.annotation.CloudNotInit;

import com.heytap.cloudkit.libcommon.utils.CloudAnnotationHelper;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Base interceptor with helpers for building JSON responses and reading request annotations
 */
public class CloudBaseInterceptor extends CloudResponseParser {

    /**
     * Must stay equal to the header name that CloudResponseParser.parseResponse reads, since that
     * header is how a synthetic response gets parsed instead of its body.
     */
    public final String oosDownloadHeader = "CLOUD-KIT-OOS-DOWNLOAD";
    public final MediaType jsonMediaType = MediaType.parse("application/json; charset=UTF-8");

    /**
     * Serializes responseData once with Gson and puts that JSON both in the body and, Base64
     * encoded without line wraps, in the header above. The response carries the given request and
     * claims HTTP/1.1, code 200 and an empty message.
     */
    public Response buildJsonResponse(Request request, Object responseData) {
        String jsonStr = gson.toJson(responseData);
        String encodeBase64Str = new String(Base64.encode(jsonStr.getBytes(), 2)); // Base64.NO_WRAP

        ResponseBody responseBody = ResponseBody.create(jsonMediaType, jsonStr);
        return new Response.Builder()
                .body(responseBody)
                .request(request)
                .header(oosDownloadHeader, encodeBase64Str)
                .protocol(Protocol.HTTP_1_1)
                .code(200)
                .message("")
                .build();
    }

    /**
     * Returns the annotation's value, or false when the request has no such annotation;
     * isNotInitAllowed works the same way for its annotation.
     */
    public boolean isForceAllowed(Request request) {
        CloudForceAllow annotationForceAllow = CloudAnnotationHelper.getAnnotation(request, CloudForceAllow.class);
        return ((annotationForceAllow != null) ? annotationForceAllow.value() : false);
    }

    public boolean isNotInitAllowed(Request request) {
        CloudNotInit annotationNotInit = CloudAnnotationHelper.getAnnotation(request, CloudNotInit.class);
        return ((annotationNotInit != null) ? annotationNotInit.value() : false);
    }
}
