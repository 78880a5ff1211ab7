/*
 * Prepares OOS upload and download requests: it takes the user id and data type from the URL path,
 * makes sure route data for that pair exists, adds the magic and OOS parameter headers, and can
 * swap the host for one picked by CloudOosRouteHelper. When the route refresh fails the request
 * never reaches the network; a synthetic JSON response from buildJsonResponse carries the error
 * back instead.
 */
package com.heytap.cloudkit.libcommon.netrequest.interceptor;

import android.text.TextUtils;

import com.heytap.cloudkit.libcommon.netrequest.annotation.CloudRandomHost;
import com.heytap.cloudkit.libcommon.netrequest.bean.CloudBaseResponse;
import com.heytap.cloudkit.libsync.service.CloudDataType;

import java.io.IOException;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

import log.Logger2;
import com.heytap.cloudkit.libcommon.netrequest.route.CloudOosParams;
import com.heytap.cloudkit.libcommon.netrequest.route.CloudOosRouteHelper;
import com.heytap.cloudkit.libcommon.utils.CloudAnnotationHelper;

/**
 * Interceptor for setting and obtaining headers for OSS upload and download
 */
public class CloudIoHeaderInterceptor extends CloudBaseInterceptor {

    private static final String TAG = "Interceptor.IOHeader";
    private static final String CLOUD_KIT_MAGIC_HEADER = "CLOUD-KIT-MAGIC";
    private static final String CLOUD_KIT_OOS_PARAMS = "CLOUD-KIT-OOS-PAYLOAD";
    private static final String CLOUD_KIT_OOS_DEK = "CLOUD-KIT-OOS-DEK";

    public CloudIoHeaderInterceptor() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        if (CloudAnnotationHelper.shouldSkip(this, chain)) {
            return chain.proceed(chain.request());
        }

        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        List<String> pathSegmentsList = request.url().pathSegments();

        String dataType = null;
        String userId = null;
        CloudDataType cloudDataType = null;
        // Needs at least four path segments; for /p0/u1/p2/t3 the user id is "u1" and the data
        // type "t3". Shorter paths skip routing, magic and host handling but still get the OOS
        // parameter headers below, looked up with null ids.
        if (pathSegmentsList.size() >= 4) {
            userId = pathSegmentsList.get(1);
            dataType = pathSegmentsList.get(3);
            cloudDataType = CloudDataType.get(dataType);
            // Checked again inside the lock so that when several requests find the route missing
            // at once, only the first refreshes it and the others see the refreshed data.
            if (needsRouteRefresh(userId, cloudDataType)) {
                synchronized (this) {
                    if (needsRouteRefresh(userId, cloudDataType)) {
                        CloudBaseResponse userRouteBaseResponse = CloudOosRouteHelper.refreshUserRouterAndSliceRule(userId, cloudDataType);
                        // Any code other than 200 ends the request here with an HTTP 200 response
                        // whose JSON, in body and header, is the route error response.
                        if (200 != userRouteBaseResponse.code) {
                            Logger2.error(TAG, String.format("refreshUserRouterAndSliceRule  error code:%s, msg:%s",
                                    userRouteBaseResponse.code, userRouteBaseResponse.errmsg));
                            return buildJsonResponse(request, userRouteBaseResponse);
                        }
                    }
                }
            }

            if (cloudDataType != null) {
                builder.addHeader(CLOUD_KIT_MAGIC_HEADER, CloudOosRouteHelper.getMagic(cloudDataType));
            } else {
                Logger2.error(TAG, "fail get module , cloudDataType not find dataType:" + dataType);
            }

            CloudRandomHost randomHostAnnotation = CloudAnnotationHelper.getAnnotation(request, CloudRandomHost.class);
            // Needs both the annotation and a known data type; scheme, host and port come from the
            // picked host while path and query stay, and an unparseable host leaves the original
            // URL in place.
            if (randomHostAnnotation != null && cloudDataType != null) {
                HttpUrl oldUrl = request.url();
                String randomHost = CloudOosRouteHelper.getRandomHost(userId, cloudDataType); // 根据用户id 和 数据模块标识获取上传Host
                HttpUrl newUrl = HttpUrl.parse(randomHost);
                if (newUrl != null) {
                    builder = builder.url(
                            oldUrl.newBuilder().scheme(newUrl.scheme()).host(newUrl.host()).port(newUrl.port())
                                    .build());
                } else {
                    builder = builder.url(oldUrl);
                }
            }
        } else {
            Logger2.error(TAG, "fail get module , not right url pathSegments:" + pathSegmentsList);
        }

        CloudOosParams ossParams = CloudOosRouteHelper.getOosParams(userId, cloudDataType);
        builder.addHeader(CLOUD_KIT_OOS_PARAMS, ossParams.getPayload());
        builder.addHeader(CLOUD_KIT_OOS_DEK, ossParams.getDek());
        return chain.proceed(builder.build());
    }

    /**
     * True when the data type has no magic yet or the user has no stored route for it.
     */
    public final boolean needsRouteRefresh(String userId, CloudDataType dataType) {
        return TextUtils.isEmpty(CloudOosRouteHelper.getMagic(dataType))
                || CloudOosRouteHelper.getUserRoute(userId, dataType) == null;
    }
}
