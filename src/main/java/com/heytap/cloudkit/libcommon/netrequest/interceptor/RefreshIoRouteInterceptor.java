/*
 * Retries a request once when the server reports code 9511 in its JSON envelope, refreshing the
 * user's IO route first. The module and data type come from URL path segments 1 and 3.
 * CloudOosRouteHelper then refreshes the route and slice rule, and the request is resent with
 * fresh OOS headers. A failed refresh turns into a JSON response built from the refresh result.
 * Every other case returns the first response as it came.
 */
package com.heytap.cloudkit.libcommon.netrequest.interceptor;

import com.google.gson.reflect.TypeToken;
import com.heytap.cloudkit.libcommon.netrequest.bean.CloudBaseResponse;
import com.heytap.cloudkit.libcommon.netrequest.bean.CloudIORouteData;
import com.heytap.cloudkit.libsync.service.CloudDataType;

import java.io.IOException;
import java.util.List;

import log.Logger2;
import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;
import com.heytap.cloudkit.libcommon.netrequest.route.CloudOosParams;
import com.heytap.cloudkit.libcommon.netrequest.route.CloudOosRouteHelper;
import com.heytap.cloudkit.libcommon.utils.CloudAnnotationHelper;

public class RefreshIoRouteInterceptor extends CloudBaseInterceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        if (CloudAnnotationHelper.shouldSkip(RefreshIoRouteInterceptor.this,chain)) {
            return chain.proceed(chain.request());
        }
        Request originalRequest = chain.request();
        Response originalResponse = chain.proceed(originalRequest);
        // Only HTTP 200 bodies are parsed for the envelope; other statuses pass through untouched.
        if (200 != originalResponse.code()) {
            return originalResponse;
        }
        CloudBaseResponse cloudBaseResponse = parseResponse(originalRequest,originalResponse,new TypeToken<CloudBaseResponse<Object>>(){}.getType());
        if (cloudBaseResponse == null) {
            Logger2.error("Interceptor.RefreshIoRoute", "preParseResponse cloudBaseResponse is null");
            return originalResponse;
        }
        if (9511 != cloudBaseResponse.code) {
            return originalResponse;
        }
        // For a path /a/mod/b/files the segments are [a, mod, b, files], giving module "mod" and a
        // data type looked up from "files". Fewer than four segments is logged and the original
        // response is returned.
        List<String> pathSegments = originalRequest.url().pathSegments();
        if (pathSegments.size() >= 4) {
            String module = pathSegments.get(1);
            CloudDataType dataType = CloudDataType.get(pathSegments.get(3));
            // An unknown data type name yields null and falls through to the final return of the
            // 9511 response, with no log.
            if (dataType != null) {
                CloudBaseResponse refreshResult = CloudOosRouteHelper.refreshUserRouterAndSliceRule(module,dataType);
                Logger2.info("Interceptor.RefreshIoRoute", "refreshUserRouterAndSliceRule result:" + refreshResult);
                //get route success, do the original request again
                if (refreshResult.data != null && ((CloudIORouteData) refreshResult.data).userRoute != null) {
                    Request newRequest = buildRequestWithOosHeaders(module, dataType, originalRequest);
                    // The first response is closed before retrying so its body is released.
                    // chain.proceed runs only the later interceptors, so the retried response is
                    // returned as-is even if it reports 9511 again.
                    originalResponse.close();
                    return chain.proceed(newRequest);
                } else {
                    Logger2.error("Interceptor.RefreshIoRoute", String.format(
                        "refreshUserRouterAndSliceRule  error code:%s, msg:%s", refreshResult.code, refreshResult.errmsg));
                    return buildJsonResponse(originalRequest,refreshResult);
                }
            }
        } else {
            Logger2.error("Interceptor.RefreshIoRoute", "fail get module , not right url pathSegments:" + pathSegments);
        }
        return originalResponse;
    }

    /**
     * Copies the original headers and sets the magic, payload and DEK headers from freshly loaded
     * OOS params. set replaces any existing value. Method, URL and body are kept.
     */
    public final Request buildRequestWithOosHeaders(String module, CloudDataType dataType, Request originalRequest) {
        CloudOosParams params = CloudOosRouteHelper.getOosParams(module, dataType);
        Headers headers = originalRequest.headers().newBuilder()
            .set("CLOUD-KIT-MAGIC", CloudOosRouteHelper.getMagic(dataType))
            .set("CLOUD-KIT-OOS-PAYLOAD",params.getPayload())
            .set("CLOUD-KIT-OOS-DEK",params.getDek()).build();
        return originalRequest.newBuilder().headers(headers).build();
    }

}
