/*
 * Base for upload requests: reads the app's secret and key from TrackApi config, encrypts bodies
 * and builds the sorted parameter string that subclasses sign.
 */
package app.track.request

import app.track.util.Compressor
import app.track.util.EncryptUtils
import com.oplus.nearx.track.TrackApi
import java.util.ArrayList

abstract class BaseRequest(val appId: Long) {

    companion object {
    }

    fun getAppSecret(): String {
        return TrackApi.getConfig(appId).appSecret
    }

    fun getAppKey(): String {
        return TrackApi.getConfig(appId).appKey
    }

    fun decryptBody(body: ByteArray, aesKey: String): Pair<ByteArray, String> {
        val encryptionKey = Compressor.getEncryptionKey(aesKey)
        // A null encryption result becomes an empty body with an empty IV, so callers never see
        // null.
        return EncryptUtils.aesEncrypt(body, encryptionKey) ?: Pair<ByteArray, String>(byteArrayOf(), "")
    }

    fun sortAndJoinParams(paramMap: Map<String, String>): String {
        val joinerStr = StringBuilder()
        val keys = paramMap.keys
        // Keys are sorted in natural string order, so {b=2, a=1} joins to "a=1&b=2".
        var list = ArrayList(keys).apply {
            sort()
        }
        for (key in list) {
            joinerStr.append(key)
                .append("=")
                .append(paramMap[key])
                .append("&")
        }
        // drop the trailing "&"
        return joinerStr.toString().substring(0, joinerStr.length - 1)
    }
}
