/*
 * Handles HTTP status 222 by reading the response body as Base64 text. CloudKeyUtil turns the
 * decoded bytes into a new key, CloudRsaCipher.setKey installs it, and the request is sent again.
 * Any other status, a missing body, a Base64 error or an empty decoded key returns the first
 * response unchanged.
 */
package com.heytap.cloudkit.libcommon.netrequest.interceptor;

import android.text.TextUtils;
import android.util.Base64;

import java.io.IOException;

import log.Logger2;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import com.heytap.cloudkit.libcommon.utils.CloudKeyUtil;
import com.heytap.cloudkit.libcommon.utils.CloudRsaCipher;

public class Code222Interceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        if (222 != response.code()) {
            Logger2.debug("Interceptor.Code222", "not intercept");
            return response;
        }

        if (response.body() == null) {
            Logger2.debug("Interceptor.Code222", "Server Code 222 but body null return.");
            return response;
        }

        byte[] data;
        try {
            // peekBody copies the body without consuming it, so the original response can still be
            // returned intact when decoding fails.
            data = Base64.decode(response.peekBody(Long.MAX_VALUE).bytes(), Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            Logger2.debug("Interceptor.Code222", "decode key failed then return");
            return response;
        }
        String newKey = CloudKeyUtil.decodeKey(data);
        if (TextUtils.isEmpty(newKey)) {
            Logger2.debug("Interceptor.Code222", "decode key failed then return");
            return response;
        }

        CloudRsaCipher.setKey(newKey);

        Logger2.debug("Interceptor.Code222", "Server Code 222 create newRequest proceed request.");
        // The replay is an unchanged copy of the original request. The first response is closed
        // before the replay so that its resources are released.
        Request newRequest = request.newBuilder().build();
        response.close();
        return chain.proceed(newRequest);
    }
}
