package app.trace.upload

import android.content.Context
import com.oplus.nearx.track.internal.utils.LogHelper

/**
 * Switch for the HLog user-trace logging that an app's remote config may turn on. HLog is the
 * maker's log SDK (com.oplus.log), which this app does not carry (only its uploader hook,
 * UserTraceHttpDelegate, is here), so isAvailable() answers false, as the SDK's absence would.
 */
class HLogManager private constructor() {

    fun isAvailable(): Boolean = false

    fun init(context: Context) {
        LogHelper.getLogger().debug("HLog", "init ${context.packageName}: no HLog SDK")
    }

    fun setEnable(enable: Boolean) {
        LogHelper.getLogger().debug("HLog", "setEnable:$enable")
    }

    companion object {
        private val INSTANCE by lazy { HLogManager() }

        @JvmStatic
        fun getInstance(): HLogManager = INSTANCE
    }
}
