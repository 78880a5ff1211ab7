/*
 * Sends one balance upload: the text is compressed, encrypted with the app key, and sent with
 * signed parameters to the v3 balance path for the app ID. The IV from encryption feeds
 * buildParams, and encodeSignedBody then signs those parameters together with the body, so the
 * steps must run in that order.
 */
package app.track.request

import app.track.client.TrackHttpClient
import app.track.http.HttpResponse
import app.track.http.TrackRequest
import app.track.util.Compressor
import app.track.util.EncryptUtils
import com.oplus.nearx.track.internal.utils.LogHelper
import com.oplus.nearx.track.internal.utils.PhoneMsgUtil
import java.security.SecureRandom

class BalanceUploadRequest(appId: Long) : BaseRequest(appId) {
    /**
     * Signs the sorted, joined parameters as UTF-8 bytes followed by the body, or an empty body if
     * null, keyed with the app secret.
     */
    fun encodeSignedBody(paramMap: Map<String, String>, body: ByteArray?, appSecret: String): String? {
        val params = sortAndJoinParams(paramMap)
        val data = EncryptUtils.concat(params.toByteArray(Charsets.UTF_8), body ?: ByteArray(0))
        return Compressor.sign(data!!, appSecret)
    }

    fun buildParams(appId: Long, iv: String): Map<String, String> {
        val random = SecureRandom()
        val buffer = ByteArray(20)
        random.nextBytes(buffer)
        // The nonce is a random number from 1000 to 10999; the timestamp is in Unix seconds.
        val nonce = (1000 + random.nextInt(10000)).toString()
        val timestamp = (System.currentTimeMillis() / 1000).toString()
        // An MD5 of the app ID, nonce, timestamp and a fixed suffix, separate from the request
        // signature.
        val sign = Compressor.md5String(appId.toString() + nonce + timestamp + "SIGN_SALT_PLACEHOLDER")

        var params = mutableMapOf(
            "brand" to PhoneMsgUtil.getBrand(),
            "nonce" to nonce,
            "timestamp" to timestamp,
            "sign" to sign,
            "sdk_version" to 30420.toString(),
            "module_id" to appId.toString(),
        )
        // An empty IV, returned when aesEncrypt gives null, leaves iv out of the map.
        if (iv.isNotEmpty()) {
            params.put("iv", iv)
        }
        return params
    }

    fun sendRequest(uploadHost: String, content: String): HttpResponse {
        val (encryptedData, iv) = decryptBody(Compressor.compress(content), getAppKey())
        val newParams = buildParams(appId, iv)
        LogHelper.getLogger().debug("TrackBalance", "BalanceUploadRequest sendRequest appId[$appId] newParams=[${newParams}]")
        return TrackHttpClient.newCall(
            appId, TrackRequest.Builder()
                .addHeader("Content-Encoding", "gzip")
                .addHeader("Content-Type", "text/json; charset=UTF-8")
                .addParams(newParams)
                .setBody(encryptedData).setSign(encodeSignedBody(newParams, encryptedData, getAppSecret()) ?: "")
                .withTimeouts()
                .build("$uploadHost/v3/balance/$appId")
        ).execute()
    }
}
