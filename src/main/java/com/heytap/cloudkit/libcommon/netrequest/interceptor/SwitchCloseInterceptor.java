/*
 * Acts only on requests carrying the CloudSwitchInterceptor annotation, and only while a switch
 * config exists. A private request is answered locally with code 100006 and its path recorded when
 * the local switch is closed. Otherwise the request goes to the server. A 200 reply whose body
 * code equals HTTP_PRECON_FAILED is swapped for the same kind of local response marked "server".
 * Every other reply is returned unchanged, including non-200 responses and bodies that parse to
 * null.
 */
package com.heytap.cloudkit.libcommon.netrequest.interceptor;

import com.google.gson.reflect.TypeToken;
import com.heytap.cloudkit.libcommon.netrequest.annotation.CloudSwitchInterceptor;
import com.heytap.cloudkit.libcommon.netrequest.bean.CloudBaseResponse;
import com.heytap.cloudkit.libsync.service.CloudDataType;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.util.List;

import log.Logger2;


import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import com.heytap.cloudkit.libcommon.utils.CloudAnnotationHelper;

import com.heytap.cloudkit.libsync.cloudswitch.config.CloudSwitchConfig;

/**
 * 如果本地switch关闭或服务器返回HTTP_PRECONDITION_FAILED，拦截并返回本地响应
 */

public class SwitchCloseInterceptor extends CloudBaseInterceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request mRequest = chain.request();
        CloudSwitchInterceptor cloudSwitchInterceptor = (CloudSwitchInterceptor)
                CloudAnnotationHelper.getAnnotation(mRequest,
                        CloudSwitchInterceptor.class);
        if (cloudSwitchInterceptor == null) {
            return chain.proceed(chain.request());
        }
        if (CloudSwitchConfig.getInstance().getConfig() == null) {
            return chain.proceed(chain.request());
        }

        String module = null;
        // Segment 1 is the module, used only for logging, and segment 3 is looked up as the data
        // type. For example, segments [api, notes, x, private] give module notes. With fewer than
        // four segments both stay null, so the local switch check never fires.
        List<String> pathSegments = mRequest.url().pathSegments();
        CloudDataType dataType = null;
        if (pathSegments.size() >= 4) {
            module = pathSegments.get(1);
            dataType = CloudDataType.get(pathSegments.get(3));
        }
        // 增加本地switch控制
        if (dataType == CloudDataType.PRIVATE && CloudSwitchConfig.getInstance().isSwitchClose()) {
            String url = mRequest.url().encodedPath();
            Logger2.warn("Interceptor.SwitchClose", "local SwitchClose  intercept " + module + " url:" + url);
            CloudBaseResponse<String> dummyResponse =
                    buildSwitchCloseResponse(100006, "local");
            CloudPathRecorder.record(url);
            return buildJsonResponse(mRequest, dummyResponse);
        }
        Response response = chain.proceed(mRequest);
        // Non-200 responses are returned without parsing the body.
        if (HttpURLConnection.HTTP_OK != response.code()) {
            return response;
        }
        Type type = new TypeToken<CloudBaseResponse<Object>>() {
        }.getType();
        // The status code inside a 200 body decides the outcome, so a server-side switch close
        // arrives as HTTP 200 with HTTP_PRECON_FAILED in the body. A null parse result leaves the
        // original response in place.
        CloudBaseResponse<Object> cloudBaseResponse = parseResponse(mRequest, response, type);
        if (cloudBaseResponse == null) {
            Logger2.error("Interceptor.SwitchClose", "preParseResponse cloudBaseResponse is null");
            return response;
        }
        if (HttpURLConnection.HTTP_PRECON_FAILED != cloudBaseResponse.code) {
            return response;
        }
        Logger2.warn("Interceptor.SwitchClose", "server SwitchClose intercept");
        CloudBaseResponse<String> dummyResponse =
                buildSwitchCloseResponse(100006, "server");
        return buildJsonResponse(mRequest, dummyResponse);
    }

    /**
     * Builds a response with the given code, null data and a message naming where the close was
     * detected, for example "cloud switch close local intercept".
     */
    public final CloudBaseResponse<String> buildSwitchCloseResponse(int code, String des) {
        CloudBaseResponse<String> dummyResponse = new CloudBaseResponse<>();
        dummyResponse.code = code;
        dummyResponse.data = null;
        dummyResponse.errmsg = new StringBuilder().
                append("cloud switch close ")
                .append(des).append(" intercept")
                .toString();
        return dummyResponse;
    }
}
