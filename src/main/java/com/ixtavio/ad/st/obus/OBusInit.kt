package com.ixtavio.ad.st.obus

import android.app.Application
import android.content.Context
import com.heytap.common.util.a_2
import com.oplus.nearx.track.TrackApi
import com.ixtavio.acs.st.utils.LogUtil
import java.util.Base64

object OBusInit {

    private val appSecret = "xdMlctGiUNB7W/ORYs3Gf0rY/YCJqrRvVRG7MRPiD+yzA3Ro2QTiQGOvL4kFYyDE"
    private val appKey = "Zln+5CcEeYJ8zKAqXaV6iF=="
    const val key = "1234567890123456"
    const val iv = "abcdefghABCDEFGH"
    const val appId = 121100L
    const val tag = "OBusInit"

    /**
     * Base64-decodes the stored value and passes it with the key and iv bytes to a_2.a. The result
     * is read as a String in the platform default charset.
     */
    private fun getValue(value: String): String {
        val key = key.toByteArray()
        val iv = iv.toByteArray()
        val decode = Base64.getDecoder().decode(value)
        val decrypt = a_2.a(decode, key, iv)
        return String(decrypt)
    }

    private var debugOpen = false

    fun getDebugOpen(): Boolean = debugOpen

    fun setDebugOpen(open: Boolean) {
        debugOpen = open
    }

    /**
     * The statistics stand-in (TrackApi) keeps no global region or debug config, so only the
     * event config is set.
     */
    @JvmStatic
    fun initOBus(context: Context, region: String?) {
        LogUtil.i(tag, " OBus init region:$region  debug:$debugOpen")

        // The event config is bound to appId, the same id OBusUtil sends events with.
        val decKey = getValue(appKey)
        val decSecret = getValue(appSecret)

        val builder = TrackApi.Config.Builder(
            decKey,
            decSecret
        )
        val trackEventConfig = builder.build()
        TrackApi.getInstance(appId).setConfig(trackEventConfig)
    }
}
