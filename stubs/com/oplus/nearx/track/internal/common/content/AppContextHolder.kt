/*
 * Stand-in for the statistics SDK's context holder (com.oplus.nearx.track.internal.common.content):
 * the application context that the SDK's storage provider sets as it starts.
 */
package com.oplus.nearx.track.internal.common.content

import android.content.Context

object AppContextHolder {

    @Volatile
    private var context: Context? = null

    @JvmStatic
    fun isInitialized(): Boolean = context != null

    @JvmStatic
    fun setContext(context: Context) {
        this.context = context
    }

    @JvmStatic
    fun getContext(): Context = context ?: error("AppContextHolder is not initialized")

    /** Whether the user agreed to the SDK's statistics; no host starts the SDK here, so never. */
    @JvmStatic
    fun isCtaOpen(): Boolean = false

    /** Whether this process uploads the statistics: the app's main process. */
    @JvmStatic
    fun isUploadProcess(): Boolean = context?.let { android.app.Application.getProcessName() == it.packageName } ?: false

    /** Whether this process runs the uploads itself (others hand them to it): the upload process. */
    @JvmStatic
    fun enableUploadProcess(): Boolean = isUploadProcess()

    /** Whether statistics may be sent at all: only once the user agreed. */
    @JvmStatic
    fun isUploadEnabled(): Boolean = isCtaOpen()

    /** Whether this is the app's main process, the one that owns the SDK's databases. */
    @JvmStatic
    fun isMainProcess(): Boolean = isUploadProcess()

    /** The path segment of the event upload url (host/v3_1/<segment>/<appId>). */
    @JvmStatic
    fun getPathSegment(): String = "track"

    /** The server environment the SDK was started for; the release one unless the host sets another. */
    @Volatile
    private var env: com.oplus.nearx.track.internal.common.TrackEnv = com.oplus.nearx.track.internal.common.TrackEnv.RELEASE

    @JvmStatic
    fun getEnv(): com.oplus.nearx.track.internal.common.TrackEnv = env

    /** The region that cloud configs are asked for: the device's country. */
    @JvmStatic
    fun getRegion(): String = java.util.Locale.getDefault().country

    /** Whether the app is a debuggable build, which turns on the cloud config's debug mode. */
    @JvmStatic
    fun isDebug(): Boolean = context?.let { it.applicationInfo.flags and android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE != 0 } ?: false

    @JvmStatic
    fun isNetworkAvailable(): Boolean = app.util.NetworkUtils.isNetworkAvailable(context)

    /** The device's standard ids (DUID, OUID); no identity service answers here, so there are none. */
    @JvmStatic
    fun getStdId(): com.oplus.nearx.track.StdId? = null

    @JvmStatic
    fun getTrackContext(): TrackContext = TrackContext

    /** The context as the upload side sees it; set from the running application when the SDK did not set it. */
    object TrackContext {

        fun getContext(): Context? = context

        fun initContext() {
            val app = runCatching {
                Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context?
            }.getOrNull()
            app?.let { setContext(it) }
        }
    }

    @JvmStatic
    fun getConfigHolder(): ConfigHolder = ConfigHolder

    /** The SDK's settings that the app declares in its manifest meta-data, read on first use. */
    object ConfigHolder {

        @Volatile
        private var config: android.os.Bundle? = null

        fun getConfig(): android.os.Bundle? = config

        fun loadConfig() {
            config = context?.let {
                it.packageManager.getApplicationInfo(it.packageName, android.content.pm.PackageManager.GET_META_DATA).metaData
            }
        }
    }
}
