/*
 * Moves traffic to a host that the server names in a body code 301 on an HTTP 200 response. The
 * host from the data field is stored in a static field, and the request is replayed against it.
 * From then on, every request through this interceptor has its host replaced before it is sent,
 * and no further 301 check is made. clearRedirectHost ends this.
 */
package com.heytap.cloudkit.libcommon.netrequest.interceptor;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.heytap.cloudkit.libcommon.netrequest.bean.CloudBaseResponse;

import java.io.IOException;

import log.Logger2;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

public class Code301Interceptor extends CloudResponseParser {

    /**
     * Static and volatile, so one redirect applies to every instance and thread; null or empty
     * means requests keep their own host.
     */
    public static volatile String sHost_301_ReTurned;

    public static void clearRedirectHost() {
        sHost_301_ReTurned = null;
    }

    public static void setRedirectHost(String host) {
        sHost_301_ReTurned = host;
    }

    /**
     * Only the host changes; scheme, port, path and query stay as they were.
     */
    public final Request replaceHost(Request request, String newHost) {
        HttpUrl newUrl = request.url().newBuilder().host(newHost).build();
        return request.newBuilder().url(newUrl).build();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!TextUtils.isEmpty(sHost_301_ReTurned)) {
            Logger2.debug("Interceptor.Code301", "sHost_301_ReTurned not null, all request need to replace host:" + sHost_301_ReTurned);
            return chain.proceed(replaceHost(request, sHost_301_ReTurned));
        }

        Response response = chain.proceed(request);
        if (200 != response.code()) {
            return response;
        }
        // parseResponse runs twice on the same response, first to read the code and then to read
        // data as a String, and the response may still be returned afterwards, so the code relies
        // on parsing leaving the body readable.
        CloudBaseResponse baseResponse = this.parseResponse(request, response, new TypeToken<CloudBaseResponse<Object>>() {
        }.getType());
        if (baseResponse == null || 301 != baseResponse.code) {
            return response;
        }
        CloudBaseResponse<String> stringCloudBaseResponse = this.parseResponse(request, response, new TypeToken<CloudBaseResponse<String>>() {
        }.getType());
        String newHost = stringCloudBaseResponse == null ? "" : stringCloudBaseResponse.data;

        Logger2.debug("Interceptor.Code301", "Server return 301 need to replace host and replay request, newhost is: " + newHost);

        // An empty host leaves the redirect unset and hands back the original response that
        // carried the 301.
        if (TextUtils.isEmpty(newHost)) {
            return response;
        }
        setRedirectHost(newHost);

        Request newRequest = replaceHost(request, newHost);

        Response newResponse = chain.proceed(newRequest);

        // The first response is closed only after the replay has returned.
        response.close();
        Logger2.debug("Interceptor.Code301", "send new request after replace hosturl");
        return newResponse;
    }
}
