/*
 * Encrypts the body of POST requests whose service method carries CloudNeedEncrypt. Requests with
 * a GET annotation are rebuilt as GET requests. A POST body is replaced by a JSON-typed string of
 * three dot-joined parts: the RSA-wrapped AES key, the RSA-wrapped IV, and the AES-CTR ciphertext,
 * the first two Base64-encoded. The key and IV are the static ones from CloudCryptoUtil, which
 * ResponseDecryptInterceptor also uses for the reply.
 */
package com.heytap.cloudkit.libcommon.netrequest.interceptor;

import android.util.Base64;

import com.heytap.cloudkit.libcommon.netrequest.annotation.CloudNeedEncrypt;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.nio.charset.StandardCharsets;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import com.heytap.cloudkit.libcommon.utils.CloudAnnotationHelper;
import com.heytap.cloudkit.libcommon.utils.CloudCryptoUtil;
import com.heytap.cloudkit.libcommon.utils.CloudKeyUtil;
import com.heytap.cloudkit.libcommon.utils.CloudRsaCipher;
import com.heytap.cloudkit.libcommon.netrequest.annotation.CloudGetRequestAnnotation;
import com.heytap.cloudkit.libcommon.netrequest.annotation.CloudPostRequestAnnotation;

public class RequestEncryptInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originRequest = chain.request();
        CloudNeedEncrypt encryptAnnotation = CloudAnnotationHelper.getAnnotation(originRequest, CloudNeedEncrypt.class);
        if (encryptAnnotation == null) {
            return chain.proceed(originRequest);
        }

        Annotation requestAnnotation;
        // The GET annotation wins if both are present. A request with neither goes on unchanged.
        if (CloudAnnotationHelper.getAnnotation(originRequest, CloudGetRequestAnnotation.class) != null) {
            requestAnnotation = CloudAnnotationHelper.getAnnotation(originRequest, CloudGetRequestAnnotation.class);
        }else{
            requestAnnotation = CloudAnnotationHelper.getAnnotation(originRequest, CloudPostRequestAnnotation.class);
        }
        if (requestAnnotation == null) {
            return chain.proceed(originRequest);
        }

        if ((requestAnnotation instanceof CloudGetRequestAnnotation)) {
            Request.Builder newBuilder = originRequest.newBuilder().get();
            Request newRequest = newBuilder.build();
            return chain.proceed(newRequest);
        } else if ((requestAnnotation instanceof CloudPostRequestAnnotation) && originRequest.body() != null) {
            String encryptedBody = encryptRequestBody(originRequest.body());
            // An empty string is encryptRequestBody's failure signal. Throwing here fails the
            // call.
            if (encryptedBody.isEmpty()) {
                throw new IOException("request body encryption failed");
            }
            // The content type is set to JSON whatever the original body's type was.
            RequestBody newBody = RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), encryptedBody);
            Request newRequest = originRequest.newBuilder().post(newBody).build();
            return chain.proceed(newRequest);
        }
        return chain.proceed(originRequest);
    }

    public final String encryptRequestBody(RequestBody body) {
        byte[] aesKeyBytes = CloudCryptoUtil.aesKey;
        byte[] aesIvBytes = CloudCryptoUtil.aesIv;

        try {
            okio.Buffer buffer = new Buffer();
            body.writeTo(buffer);
            // The whole body is buffered in memory and read as UTF-8 text before encryption.
            String requestBodyStr = buffer.readString(StandardCharsets.UTF_8);
            buffer.close();

            // The key and the IV are each wrapped with the same RSA public key and OAEP padding.
            // NO_WRAP keeps each Base64 part free of line breaks, so the dot-joined result stays
            // one line.
            byte[] rsaPublicKey = CloudKeyUtil.decodeKey(CloudRsaCipher.getPublicKey());
            String encryptedAesKey = Base64.encodeToString(
                CloudRsaCipher.encrypt("RSA/NONE/OAEPPadding",aesKeyBytes,
                    rsaPublicKey),Base64.NO_WRAP);
            String encryptedAesIv = Base64.encodeToString(
                CloudRsaCipher.encrypt("RSA/NONE/OAEPPadding",aesIvBytes,
                    rsaPublicKey),Base64.NO_WRAP);
            String encryptedBodyStr = CloudCryptoUtil.encrypt("AES/CTR/NoPadding",
                requestBodyStr, aesKeyBytes, aesIvBytes);
            return encryptedAesKey + "." + encryptedAesIv + "." + encryptedBodyStr;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception in serializing or encrypting, which has already been
        // printed. intercept treats this empty result as failure.
        return "";
    }
}
