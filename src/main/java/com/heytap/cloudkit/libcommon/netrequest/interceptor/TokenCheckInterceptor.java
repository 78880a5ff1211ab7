/*
 * Stops requests that need a token but carry none. A request needs one when its fourth path
 * segment is "private", in any case, or when its CloudCheckToken annotation value is true. If such
 * a request has an empty CLOUD-KIT-TOKEN header, a local JSON response with code 100003 is
 * returned instead of calling the server. Everything else proceeds unchanged, including requests
 * the annotation helper skips.
 */
package com.heytap.cloudkit.libcommon.netrequest.interceptor;

import android.text.TextUtils;

import com.heytap.cloudkit.libcommon.netrequest.annotation.CloudCheckToken;
import com.heytap.cloudkit.libcommon.netrequest.bean.CloudBaseResponse;

import java.io.IOException;
import java.util.List;

import log.Logger2;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import com.heytap.cloudkit.libcommon.utils.CloudAnnotationHelper;

public class TokenCheckInterceptor extends CloudBaseInterceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        if (CloudAnnotationHelper.shouldSkip(this, chain)) {
            return chain.proceed(chain.request());
        }
        Request request = chain.request();
        CloudCheckToken cloudCheckToken =
                CloudAnnotationHelper.getAnnotation(request, CloudCheckToken.class);
        List<String> pathSegments = request.url().pathSegments();
        String dataType = "";
        if (pathSegments.size() >= 4) {
            dataType = pathSegments.get(3);
        }
        boolean isPrivate = "private".equalsIgnoreCase(dataType);
        // A missing annotation counts as false, so the path alone decides. For example, a
        // non-private path with @CloudCheckToken(true) is still checked.
        boolean isCheckToken = cloudCheckToken == null ? false : cloudCheckToken.value();
        if (!isCheckToken && !isPrivate) {
            Logger2.info("Interceptor.CheckToken", "not intercept  isPrivate:" + isPrivate + ", isCheckToken:" + isCheckToken);
            return chain.proceed(request);
        }
        String token = request.header("CLOUD-KIT-TOKEN");
        // TextUtils.isEmpty treats a missing header and an empty value the same, so both lead to
        // the local response.
        if (!TextUtils.isEmpty(token)) {
            Logger2.info("Interceptor.CheckToken", "not intercept  token not empty");
            return chain.proceed(request);
        }
        Logger2.info("Interceptor.CheckToken", "intercept  and return localResponse");
        return buildJsonResponse(request, buildMissingArgResponse("CLOUD-KIT-TOKEN"));
    }

    /**
     * Produces a message such as: missing args "CLOUD-KIT-TOKEN", please check and relogin.
     */
    public final CloudBaseResponse<String> buildMissingArgResponse(String argsName) {
        CloudBaseResponse<String> dummyResponse = new CloudBaseResponse<>();
        dummyResponse.code = 100003;
        dummyResponse.data = null;
        dummyResponse.errmsg = new StringBuilder().append("missing args \"")
                .append(argsName)
                .append("\", please check and relogin").toString();
        return dummyResponse;
    }
}
