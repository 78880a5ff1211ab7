/*
 * Builds and holds one CloudConfigCtrl per product id and adds small controls over it. Subclasses
 * supply the config parser and service classes, from which control is built on first access
 * together with the track environment, region, OS version and the app's HTTP client.
 * checkUpdateIfDue throttles update checks, onProductUpdated forwards only this product's updates,
 * and destroy releases the controller.
 */
package com.oplus.nearx.track.internal.remoteconfig.control

import android.content.Context
import android.os.SystemClock
import com.heytap.common.LogLevel
import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import com.heytap.nearx.cloudconfig.Env
import com.heytap.nearx.cloudconfig.api.ConfigParser
import com.oplus.nearx.track.internal.common.TrackEnv
import com.oplus.nearx.track.internal.common.content.AppContextHolder
import com.oplus.nearx.track.internal.remoteconfig.CloudConfigLogger
import com.oplus.nearx.track.internal.remoteconfig.CloudHttpClient
import com.oplus.nearx.track.internal.utils.LogHelper
import com.oplus.nearx.track.internal.utils.PhoneMsgUtil
import kotlin.math.abs

internal abstract class BaseControl(
    appId: Long,
    private val productId: String,
    private val enableRandomTimeRequest: Boolean = false
) {

    companion object {
        /**
         * Two minutes, 120,000 ms, compared against elapsedRealtime differences.
         */
        private const val MIN_CHECK_CFG_INTERVAL = 2 * 60 * 1000L
        private const val TAG = "BaseControl"
    }

    /**
     * Lazy, so the subclass overrides run on first access rather than inside BaseControl's
     * constructor, when subclass properties such as config keys are not yet assigned.
     */
    val control: CloudConfigCtrl by lazy {
        createCloudConfigCtrl(
            productId = productId,
            httpClient = CloudHttpClient(appId),
            configParser = createConfigParser(),
            clazz = *getServiceClasses().toTypedArray()
        )
    }

    abstract fun createConfigParser(): ConfigParser
    abstract fun getServiceClasses(): List<Class<*>>

    /**
     * elapsedRealtime of the last attempted check, whether it succeeded or not; 0 until the first
     * one.
     */
    private var lastCheckTime: Long = 0L

    // Runs a config update check at most once per MIN_CHECK_CFG_INTERVAL
    fun checkUpdateIfDue(): Boolean {
        val currentTime = SystemClock.elapsedRealtime()
        val isTimeToUpdate = (abs(currentTime - lastCheckTime) > MIN_CHECK_CFG_INTERVAL)
        LogHelper.getLogger().log(
            TAG,
            "[$productId] [${javaClass.simpleName}] checkUpdate lastCheckTime=$lastCheckTime, interval =${abs(
                currentTime - lastCheckTime
            )}, isTimeToUpdate=$isTimeToUpdate"
        )
        if (isTimeToUpdate) {
            // Set before checking, so a failed check also waits the full interval; with the last
            // check at 100,000 ms, a call at 250,000 ms runs (150,000 > 120,000) but one at
            // 200,000 ms does not.
            lastCheckTime = currentTime
            val result = control.checkUpdate()
            if (result) {
                LogHelper.getLogger().log(
                    TAG,
                    "[$productId] [${javaClass.simpleName}] checkUpdate productId of [$productId], checkUpdate success!"
                )
                return true
            } else {
                LogHelper.getLogger().log(
                    TAG,
                    "[$productId] [${javaClass.simpleName}] checkUpdate productId of [$productId], checkUpdate fail!"
                )
            }
        }

        // false covers both a skipped check and a failed one.
        return false
    }

    open fun destroy() {
        // Reading control here builds the CloudConfigCtrl if it was never used.
        control.destroy()
    }

    fun getEnv(): Env {
        // Only TrackEnv.TEST selects Env.TEST; every other value maps to release.
        return when (AppContextHolder.getEnv()) {
            TrackEnv.TEST -> Env.TEST
            else -> Env.RELEASE
        }
    }

    fun getProductVersion(): Pair<String, Int> = control.productVersion()

    fun createCloudConfigCtrl(
        context: Context = AppContextHolder.getContext(),
        productId: String,
        httpClient: CloudHttpClient,
        configParser: ConfigParser,
        vararg clazz: Class<*>
    ): CloudConfigCtrl {
        // The chained calls receive the environment, verbose log level, logger, product id, parser
        // with its classes, region conditions and the random-request flag; a null OS version is
        // replaced so the extras map holds no null.
        val builder = CloudConfigCtrl.Builder()
            .a(getEnv())
            .k(LogLevel.LEVEL_VERBOSE)
            .j(CloudConfigLogger())
            .n(productId)
            .c(com.heytap.nearx.cloudconfig.DefaultAreaHost())
            .g(configParser, *clazz)
            .o(
                com.heytap.nearx.cloudconfig.device.RegionConditions(
                    regionCode = AppContextHolder.getRegion(),
                    extras = mapOf("C_OS_VERSION" to (PhoneMsgUtil.getOsVersion() ?: ""))
                )
            )
            .r(fg.IntervalRetryPolicy(3, 30L))
            .m(NetworkChecker())
            .h(enableRandomTimeRequest)
            .s(30419)

        if (AppContextHolder.isDebug()) {
            builder.p()
        }
        return builder
            .q(httpClient)
            .d(context)
    }

    class NetworkChecker : com.heytap.nearx.net.INetworkChecker {

        override fun isNetworkAvailable(): Boolean = AppContextHolder.isNetworkAvailable()

    }

    fun onProductUpdated(productId: String, version: Int) {
        // Updates for other products are ignored: a control for "compass_123" does nothing when
        // "50351" changes, and GlobalConfigControl handles that one.
        if (this.productId != productId) return
        control.notifyProductUpdated(version)
    }
}
