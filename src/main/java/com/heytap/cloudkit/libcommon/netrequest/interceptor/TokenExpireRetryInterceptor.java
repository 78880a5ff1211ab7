/*
 * Retries once after the response body reports code 407, whatever the HTTP status. Current token
 * details come from CloudAccountManager. The request is replayed with the token, device, brand,
 * country and uid headers replaced by those values. If no token info is returned or the code
 * differs, the original response is returned.
 */
package com.heytap.cloudkit.libcommon.netrequest.interceptor;

import com.google.gson.reflect.TypeToken;
import com.heytap.cloudkit.libcommon.netrequest.bean.CloudBaseResponse;

import java.io.IOException;

import com.heytap.cloudkit.libcommon.account.CloudAccountManager;
import com.heytap.cloudkit.libcommon.account.TokenInfo;
import log.Logger2;
import okhttp3.Request;
import okhttp3.Response;
import com.heytap.cloudkit.libcommon.utils.CloudAnnotationHelper;

public class TokenExpireRetryInterceptor extends CloudBaseInterceptor {

    private static final String TAG = "CloudTokenExpireRetryInterceptor";


    @Override
    public Response intercept(Chain chain) throws IOException {
        if (CloudAnnotationHelper.shouldSkip(this, chain)) {
            return chain.proceed(chain.request());
        }


        Request request = chain.request();
        Response response = chain.proceed(request);

        CloudBaseResponse baseResponse = this.parseResponse(request, response, new TypeToken<CloudBaseResponse<Object>>() {
        }.getType());

        if (baseResponse != null && baseResponse.code == 407) {
            Logger2.info(TAG, "token is expire");

            // A null result means no retry, and the original 407 response goes back to the caller.
            TokenInfo tokenInfo1 = CloudAccountManager.getInstance().getTokenInfo();
            Logger2.info(TAG,"refreshToken result:" + (tokenInfo1 != null));

            if (tokenInfo1 != null) {
                Request.Builder newRequestBuilder = request.newBuilder();

                // header replaces rather than appends, so any values already on the request for
                // these names are dropped in favour of the new ones.
                newRequestBuilder.header("CLOUD-KIT-TOKEN", tokenInfo1.getToken());
                newRequestBuilder.header("CLOUD-KIT-ID-DEVICEID", tokenInfo1.getDeviceId());
                newRequestBuilder.header("CLOUD-KIT-ID-BRAND", tokenInfo1.getBrand());
                newRequestBuilder.header("CLOUD-KIT-ID-COUNTRY", tokenInfo1.getCountry());
                newRequestBuilder.header("CLOUD-KIT-ID-UID", tokenInfo1.getUid());

                Request newRequest = newRequestBuilder.build();
                response.close();
                // The replay result is returned without checking for another 407, so each call
                // retries at most once.
                Response newResponse = chain.proceed(newRequest);

                return newResponse;
            }
        }
        return response;
    }
}
