/*
 * Sends one track upload: the text is compressed, encrypted with the app secret, and sent with
 * signed parameters to a v3_1 path built from the context's path segment and the app ID. The
 * signature is computed over the parameters without sign. Sign is then added to a copy of those
 * parameters and also set on the request.
 */
package app.track.request

import app.track.client.TrackHttpClient
import app.track.http.HttpResponse
import app.track.http.TrackRequest
import app.track.util.Compressor
import app.track.util.EncryptUtils
import com.oplus.nearx.track.internal.common.content.AppContextHolder
import com.oplus.nearx.track.internal.utils.LogHelper
import com.oplus.nearx.track.internal.utils.PhoneMsgUtil
import java.security.SecureRandom

class TrackUploadRequest(appId: Long) : BaseRequest(appId) {

    fun encodeSignedBody(paramMap: Map<String, String>, body: ByteArray?, appSecret: String): String? {
        val params = sortAndJoinParams(paramMap)
        val data = EncryptUtils.concat(params.toByteArray(Charsets.UTF_8), body ?: ByteArray(0))
        // The signed data is the sorted parameters, then the body, then the app secret bytes,
        // hashed by Compressor.digest.
        val signData = data?.let { EncryptUtils.concat(it, appSecret.toByteArray(Charsets.UTF_8)) }
        return Compressor.digest(signData!!)
    }

    fun buildParams(appId: Long, iv: String): Map<String, String> {
        val random = SecureRandom()
        val buffer = ByteArray(20)
        random.nextBytes(buffer)
        val appKey = getAppKey()
        // The nonce ranges from 1000 to 10999; the timestamp is in Unix seconds.
        val nonce = (1000 + random.nextInt(10000)).toString()
        val timestamp = (System.currentTimeMillis() / 1000).toString()
        val params: MutableMap<String, String> = HashMap()
        // An empty app key, brand or IV is left out of the map, so it is also absent from the
        // signed string.
        if (appKey.isNotEmpty()) {
            params["app_key"] = appKey
        }
        val brand = PhoneMsgUtil.getBrand()
        if (brand.isNotEmpty()) {
            params["brand"] = brand
        }
        if (iv.isNotEmpty()) {
            params["iv"] = iv
        }
        if (nonce.isNotEmpty()) {
            params["nonce"] = nonce
        }
        params["timestamp"] = timestamp
        params["sdk_version"] = 30420.toString()
        return params
    }

    fun sendRequest(uploadHost: String, content: String): HttpResponse {
        // Unlike the balance upload, the AES key here comes from the app secret, not the app key.
        val (encryptedData, iv) = decryptBody(Compressor.compress(content), getAppSecret())
        val newParams = buildParams(appId, iv)
        val sign = encodeSignedBody(newParams, encryptedData, getAppSecret()) ?: ""
        val requestParams: MutableMap<String, String> = HashMap()
        requestParams.putAll(newParams)
        // Sign is added after signing, so the signature never covers itself.
        requestParams["sign"] = sign
        LogHelper.getLogger().debug("TrackUpload", "TrackUploadRequest sendRequest appId[${appId}] sign[$sign] newParams=[${requestParams}]")
        return TrackHttpClient.newCall(
            appId, TrackRequest.Builder()
                .addHeader("Content-Encoding", "gzip")
                .addHeader("Content-Type", "text/json; charset=UTF-8")
                .addParams(requestParams)
                .setBody(encryptedData)
                .setSign(sign)
                .withTimeouts()
                .build("$uploadHost/v3_1/${AppContextHolder.getPathSegment()}/$appId")
        ).execute()
    }

}
