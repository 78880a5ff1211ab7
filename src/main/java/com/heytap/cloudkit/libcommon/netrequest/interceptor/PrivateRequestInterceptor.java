/*
 * Abstract base for interceptors that look at requests whose fourth URL path segment is "private",
 * in any case. Subclasses supply a rule id and a log tag. Requests skipped by the annotation
 * helper, and requests that are not private, pass straight through. Private ones are logged with
 * the active flag and max count and then proceed.
 */
package com.heytap.cloudkit.libcommon.netrequest.interceptor;

import com.heytap.cloudkit.libcommon.netrequest.bean.CloudServerConfig;

import java.io.IOException;
import java.util.List;

import com.heytap.cloudkit.libcommon.app.AppContextProvider;
import log.Logger2;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import com.heytap.cloudkit.libcommon.utils.CloudAnnotationHelper;

/**
 * private 数据请求的预拦截基类
 */
public abstract class PrivateRequestInterceptor extends CloudBaseInterceptor {

    /**
     * Both are fixed at construction by the subclass, and tag serves as the log tag for this
     * interceptor's messages.
     */
    public final int ruleId;
    public final String tag;
    public static final Object lock = new Object();

    public PrivateRequestInterceptor(int ruleId, String tag) {
        this.ruleId = ruleId;
        this.tag = tag;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        if (CloudAnnotationHelper.shouldSkip(this, chain)) {
            return chain.proceed(chain.request());
        }
        Request request = chain.request();
        // pathSegments omits the leading slash, so for /a/b/c/private/x index 3 is "private".
        // Paths with fewer than four segments leave dataType empty and count as not private.
        List<String> pathSegments = request.url().pathSegments();
        String dataType = "";
        if (pathSegments.size() >= 4) {
            dataType = pathSegments.get(3);
        }
        boolean isPrivate = "private".equalsIgnoreCase(dataType);
        if (!isPrivate) {
            Logger2.info(tag, "not intercept  isPrivate:" + isPrivate);
            return chain.proceed(request);
        }
        request.header("CLOUD-KIT-TOKEN");
        CloudServerConfig cloudServerConfig = AppContextProvider.getServerConfig();
        boolean active = false;
        int maxCount = 0;
        if (cloudServerConfig != null) {
        }
        Logger2.info(tag, "not intercept config active:" + active + ", maxCount:" + maxCount);
        return chain.proceed(request);
    }

}
