package com.oplus.nearx.track

import com.oplus.nearx.track.internal.balance.TrackBalanceManager
import com.oplus.nearx.track.internal.common.content.AppContextHolder
import com.oplus.nearx.track.internal.remoteconfig.RemoteConfig
import com.oplus.nearx.track.internal.upload.UploadManager
import com.oplus.nearx.track.internal.utils.LogHelper
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

/**
 * The statistics SDK's entry: one instance a statistics app id, holding that app's key and secret.
 * Statistics go to no server: an event is only logged.
 */
class TrackApi private constructor(val appId: Long) {

    @Volatile
    private var config: Config? = null

    fun setConfig(config: Config) {
        this.config = config
    }

    /** The completeness report of this app id, which the SDK sets up as it starts for it. */
    @Volatile
    private var balanceManager: TrackBalanceManager? = null

    fun getBalanceManager(): TrackBalanceManager =
        balanceManager ?: error("statistics are not started for appId[$appId]")

    /** The cloud config of this app id (rules, blacklist, upload settings), set up as the SDK starts for it. */
    @Volatile
    private var remoteConfigManager: RemoteConfig? = null

    fun getRemoteConfigManager(): RemoteConfig =
        remoteConfigManager ?: error("statistics are not started for appId[$appId]")

    /** The uploader of this app id's events, set up as the SDK starts for it. */
    @Volatile
    private var uploadManager: UploadManager? = null

    fun getUploadManager(): UploadManager =
        uploadManager ?: error("statistics are not started for appId[$appId]")

    /** The key that this app id's stored events are encrypted with: its secret. */
    fun getSecretKey(): String = getConfig(appId).appSecret

    /** The filter of the crashes that this app id records, if one was added. */
    @Volatile
    private var crashFilter: CrashFilter? = null

    fun getCrashFilter(): CrashFilter? = crashFilter

    /** Records this app id's crashes that [filter] lets through. */
    fun addCrashFilter(filter: CrashFilter) {
        crashFilter = filter
        TaskScheduler.schedule(AppContextHolder.getContext(), appId).addFilter(filter)
    }

    /** The id that the app gives this device, if it set one; test devices may be listed by it. */
    @Volatile
    private var customClientId: String? = null

    fun getCustomClientId(): String? = customClientId

    /** Whether this app id's event rules are still to be fetched for the first time (read from preferences as the config starts). */
    @Volatile
    private var firstRequestEventRule = true

    fun isFirstRequestEventRule(): Boolean = firstRequestEventRule

    fun setFirstRequestEventRule(firstRequest: Boolean) {
        firstRequestEventRule = firstRequest
    }

    /** The device's IMEI: apps cannot read it on this Android, so there is none. */
    fun getImei(): String? = null

    fun track(eventGroup: String, eventId: String, properties: JSONObject?) {
        LogHelper.getLogger().debug("TrackApi", "appId[$appId] track $eventGroup/$eventId $properties")
    }

    /** The key and secret that sign and encrypt an app's uploads. */
    class Config(val appKey: String, val appSecret: String) {

        class Builder(private val appKey: String, private val appSecret: String) {
            fun build() = Config(appKey, appSecret)
        }
    }

    companion object {
        private val instances = ConcurrentHashMap<Long, TrackApi>()

        @JvmStatic
        fun getInstance(appId: Long): TrackApi = instances.getOrPut(appId) { TrackApi(appId) }

        /** The statistics app id of the app itself (not of an SDK inside it), set as the SDK starts for the app. */
        @Volatile
        private var appTrackApi: TrackApi? = null

        @JvmStatic
        fun getAppTrackApi(): TrackApi? = appTrackApi

        /** The app's config; empty key and secret until one is set. */
        @JvmStatic
        fun getConfig(appId: Long): Config = getInstance(appId).config ?: Config("", "")
    }
}
