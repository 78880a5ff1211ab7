/*
 * Decrypts the response bodies of CloudNeedEncrypt-annotated requests with AES/CTR, using the same
 * static key and IV the request encryption used. Status 222 and null bodies pass through
 * untouched. An empty decryption result puts the ciphertext back as the body with its original
 * content type. Otherwise the plaintext replaces the body, typed as JSON.
 */
package com.heytap.cloudkit.libcommon.netrequest.interceptor;

import android.text.TextUtils;

import com.heytap.cloudkit.libcommon.netrequest.annotation.CloudNeedEncrypt;

import java.io.IOException;

import log.Logger2;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import com.heytap.cloudkit.libcommon.utils.CloudAnnotationHelper;
import com.heytap.cloudkit.libcommon.utils.CloudCryptoUtil;

public class ResponseDecryptInterceptor implements Interceptor {

    public final MediaType jsonMediaType =  MediaType.parse("application/json; charset=UTF-8");
    /**
     * These are static and shared by every instance. They are read from CloudCryptoUtil once, when
     * this class is initialised.
     */
    public static byte[] aesKeyBytes = CloudCryptoUtil.aesKey;
    public static byte[] aesIvBytes = CloudCryptoUtil.aesIv;
    public final String aesTransformation = "AES/CTR/NoPadding";

    @Override
    public Response intercept(Chain chain) throws IOException{
        Request originRequest = chain.request();
        Response originResponse = chain.proceed(originRequest);
        CloudNeedEncrypt encryptAnnotation = CloudAnnotationHelper.getAnnotation(originRequest, CloudNeedEncrypt.class);
        if (encryptAnnotation == null) {
            return originResponse;
        }
        // A response with status 222 is returned as received, without decryption.
        if (222 == originResponse.code()){
            return originResponse;
        }

        if (originResponse.body() == null) {
            Logger2.error("Interceptor.RespDecrypt", "response body is null");
            return originResponse;
        }
        // string() consumes the body, so both branches below build a new body from the text read
        // here.
        String encryptedBodyStr = originResponse.body().string();
        String decryptedBody = CloudCryptoUtil.decrypt(aesTransformation, encryptedBodyStr, aesKeyBytes,
            aesIvBytes);
        if (TextUtils.isEmpty(decryptedBody)){
            Logger2.error("Interceptor.RespDecrypt", "intercept decryptedBody is empty");
            return originResponse.newBuilder().body(ResponseBody.create(originResponse.body().contentType(), encryptedBodyStr)).build();
        }
        ResponseBody newResponseBody = ResponseBody.create(jsonMediaType, decryptedBody);
        return originResponse.newBuilder().body(newResponseBody).build();
    }
}
