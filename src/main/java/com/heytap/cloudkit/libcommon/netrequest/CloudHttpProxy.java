/*
 * Runs a Retrofit call synchronously and folds every outcome into a CloudBaseResponse instead of
 * throwing. A non-200 HTTP status, a missing body, a non-200 code inside the body and any
 * exception each yield a response whose code and errmsg describe the failure. Only a fully
 * successful response is returned as received, after its mgc value is saved for the data type
 * named in the URL.
 */
package com.heytap.cloudkit.libcommon.netrequest;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.heytap.cloudkit.libcommon.netrequest.bean.CloudBaseResponse;
import com.heytap.cloudkit.libsync.service.CloudDataType;

import java.util.List;

import log.Logger2;

import com.heytap.cloudkit.libcommon.netrequest.route.CloudOosRouteHelper;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 网络服务代理，用于处理网络请求结果。 对网络错误或者通用处理异常做处理。
 */
@Keep
public class CloudHttpProxy {
    private static final String TAG = "CloudHttpProxy";

    /**
     * The failure code is the HTTP status itself, -1 from RSP_NULL for an empty body, the server's
     * own body code, or -4 or -5 from CloudNetworkException.
     */
    public static <T> CloudBaseResponse<T> execute(Call<CloudBaseResponse<T>> call) {
        try {
            Response<CloudBaseResponse<T>> rsp = call.execute();
            if (CloudHttpStatusCode.HTTP_OK != rsp.code()) {
                CloudBaseResponse<T> baseResponse = new CloudBaseResponse<>();
                baseResponse.code = rsp.code();
                baseResponse.errmsg = String.format("HTTP_STATUS code:%s, msg %s", rsp.code(), rsp.message());
                return baseResponse;
            }
            CloudBaseResponse<T> baseResponse = rsp.body();
            if (baseResponse == null) {
                baseResponse = new CloudBaseResponse<>();
                baseResponse.code = CloudProxyRspError.RSP_NULL.getError();
                baseResponse.errmsg = "response is null";
                return baseResponse;
            }
            if (CloudHttpStatusCode.HTTP_OK != baseResponse.code) {
                baseResponse.errmsg = String.format("ServerError code:%s, msg %s", baseResponse.code, baseResponse.errmsg);
                return baseResponse;
            }

            //保存mgc值
            if (!TextUtils.isEmpty(baseResponse.mgc)) {
                List<String> pathSegments = call.request().url().pathSegments();
                // Segment index 3 is the data type in paths shaped like
                // /oos/{container}/v1/{dataType}/getRouteAndRenewal, whose segments are oos,
                // container, v1, dataType and getRouteAndRenewal. Shorter paths or unknown types
                // skip saving.
                if (pathSegments.size() >= 4) {
                    CloudDataType dataType = CloudDataType.get(pathSegments.get(3));
                    if (dataType != null) {
                        CloudOosRouteHelper.saveMgc(dataType, baseResponse.mgc);
                    }
                }
            } else {
                Logger2.w(TAG, "execute rsp mgc is empty");
            }
            return baseResponse;
        } catch (Exception e) {
            CloudBaseResponse<T> exceptionResponse = new CloudBaseResponse<>();
            Logger2.e(TAG, "send exception msg: " + e.getMessage());
            exceptionResponse.code = CloudNetworkException.doException(e);
            exceptionResponse.errmsg = "request is exception msg:" + e.getMessage();
            return exceptionResponse;
        }
    }

    /**
     * 网络处理结果转换为服务内部的错误结果。
     */
    public enum CloudProxyRspError {
        RSP_NULL(-1),
        RSP_DATA_NULL(-2),
        STOP(-3),
        EXCEPTION(-4),
        NETWORK_ERROR(-5);

        private final int error;

        CloudProxyRspError(int error) {
            this.error = error;
        }

        public int getError() {
            return this.error;
        }
    }

}
