/*
 * Keeps one app's remote tracking configuration in an AppConfigHolder and answers the RemoteConfig
 * queries from it. init builds a GlobalDomainControl and an AppConfigControl and subscribes to
 * their updates, which write domains, app config, flexible config, event rules and the event
 * blacklist into the holder. The getters then read whatever the holder currently holds, so before
 * the first update they return its defaults. Product version pairs flow both ways:
 * getEventPriorities gathers them from the controls, and setEventPolicy forwards an update to
 * every control. A registered ConfigChangeListener hears when event rules arrive or fail.
 */
package com.oplus.nearx.track.internal.remoteconfig

import track.cloudconfig.AppConfigHolder
import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.internal.common.content.AppContextHolder
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.EventBlackEntity
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.EventRuleEntity
import com.oplus.nearx.track.internal.remoteconfig.control.AppConfigControl
import com.oplus.nearx.track.internal.remoteconfig.control.GlobalDomainControl
import com.oplus.nearx.track.internal.storage.sp.SharePreferenceHelper
import com.oplus.nearx.track.internal.utils.LogHelper
import rule.EventFlags
import app.trace.upload.HLogManager
import kotlin.random.Random

class RemoteAppConfigManager(private val appId: Long) : RemoteConfig {

    companion object {}

    private val store = AppConfigHolder()

    private var domainControl: GlobalDomainControl? = null

    private var appConfigControl: AppConfigControl? = null

    private var callback: ConfigChangeListener? = null

    /**
     * Property initializers run in declaration order, so this draw reads store after it exists; it
     * starts from the holder's default bounds and is redrawn on each app config update.
     */
    private var hashUploadTime = randomHashTime()

    /** Picks a random upload delay between the configured hash time bounds, whichever order they come in. */
    private fun randomHashTime(): Long = store.getAppConfig().hashTimeFrom.let {
        // With from 10 and to 20 the result lies in 10..20, both ends included; reversed bounds 20
        // and 10 give 10..19, because the upper bound of nextLong is exclusive.
        val from = it
        val to = store.getAppConfig().hashTimeUntil
        if (from <= to) {
            Random.nextLong(from, to + 1)
        } else {
            Random.nextLong(to, from)
        }
    }

    override fun init(isTestDevice: Boolean) {
        LogHelper.getLogger().d("RemoteConfigManager", "appId=[$appId] init appConfig starting... isTestDevice=[$isTestDevice]")
        // Each pushed area host list replaces the stored global domains.
        domainControl = GlobalDomainControl(appId, isTestDevice).apply {
            subscribeControl { areaHost ->
                LogHelper.getLogger().d("RemoteConfigManager", "appId=[$appId] isTestDevice=[$isTestDevice] query appConfig success... globalDomain result: $areaHost")
                store.setGlobalDomains(areaHost)
            }
        }

        appConfigControl = AppConfigControl(appId, isTestDevice).apply {
            subscribeAppConfigEntityControl { appConfig ->
                LogHelper.getLogger().d("RemoteConfigManager", "appId=[$appId] isTestDevice=[$isTestDevice] query appConfig success... appConfig result: $appConfig")
                store.setAppConfig(appConfig)
                // Redraws the delay so it follows the newly received hash time bounds.
                hashUploadTime = randomHashTime()
                LogHelper.getLogger().d("RemoteConfigManager", "appId=[$appId] isTestDevice=[$isTestDevice] query appConfig success update hashUploadTime:$hashUploadTime")
                // The test device list is checked only when init was told this is not a test
                // device.
                if (!isTestDevice) {
                    LogHelper.getLogger().d("RemoteConfigManager", "appId=[$appId] isTestDevice=[$isTestDevice] environment is release, check current device is in the testDeviceList...")
                    TestDeviceChecker.checkTestDevice(
                        appId,
                        appConfig.testDeviceList
                    )
                }
                // HLog is started only when the HLog manager reports it is available and the
                // config turns it on; a config with enableHLog false changes nothing here.
                if (HLogManager.getInstance().isAvailable() && appConfig.enableHLog) {
                    // 开启HLog，设置初始化参数
                    HLogManager.getInstance().init(
                        AppContextHolder.getContext()
                    )
                    HLogManager.getInstance().setEnable(appConfig.enableHLog)
                }

                LogHelper.getLogger().d("HLog", "appId=[$appId], HLog function is ${appConfig.enableHLog}")
            }

            subscribeAppConfigFlexibleEntityControl { appConfigFlexibleEntity ->
                LogHelper.getLogger().d("RemoteConfigManager", "appId=[$appId] isTestDevice=[$isTestDevice] query appConfigFlexibleEntity success... appConfigFlexibleEntity result: $appConfigFlexibleEntity")
                store.setFlexibleConfig(appConfigFlexibleEntity)
                // When uploading is switched off, the control is asked to check again for an
                // update that is due.
                if (!appConfigFlexibleEntity.enableUploadTrack) {
                    appConfigControl?.checkUpdateIfDue()
                }
            }

            subscribeEventRule({ result ->
                store.setEventRules(result)
                val version = appConfigControl?.getProductVersion()
                // The first-request flag is cleared, in memory and in shared preferences, only
                // when a rule result arrives while the app config version is missing or nonzero.
                if (TrackApi.getInstance(appId).isFirstRequestEventRule() && (version == null || version.second != 0)) {
                    TrackApi.getInstance(appId).setFirstRequestEventRule(false)
                    SharePreferenceHelper.getSp(appId).setBoolean("is_first_request_event_rule", false)
                }
                callback?.onCacheTimeChanged(appId)
                LogHelper.getLogger().d("RemoteConfigManager", "appId=[$appId] isTestDevice=[$isTestDevice] query appConfig success... eventRule result: $result")
            }, { error ->
                callback?.onUploadIntervalChanged(getUploadIntervalTime())
                LogHelper.getLogger().d(
                    "RemoteConfigManager",
                    "appId=[$appId] isTestDevice=[$isTestDevice] eventRule subscribe error: ${error.message}"
                )
            })

            subscribeBlackEntityControl { result ->
                store.setEventBlacklist(result)
                LogHelper.getLogger().d("RemoteConfigManager", "appId=[$appId] isTestDevice=[$isTestDevice] query appConfig success... blackEventRule result: $result")
            }
        }

        // A version number of 0 re-arms the first-request flag in preferences; the in-memory flag
        // is then loaded from preferences, defaulting to true when nothing was saved.
        val version = appConfigControl?.getProductVersion()
        if (version != null && version.second == 0) {
            SharePreferenceHelper.getSp(appId).setBoolean("is_first_request_event_rule", true)
        }

        TrackApi.getInstance(appId).setFirstRequestEventRule(SharePreferenceHelper.getSp(appId)
            .getBoolean("is_first_request_event_rule", true))
    }

    override fun getConfigId() = store.getBizDomain()

    override fun getEventRules(): Map<String, EventRuleEntity> = store.getEventRules()

    /**
     * Returns up to three pairs in a fixed order, global, domain, then app config; a source with
     * no version is skipped, and none at all gives an empty list.
     */
    override fun getEventPriorities(): List<Pair<String, Int>> {
        LogHelper.getLogger().d("RemoteConfigManager", "appId=[$appId] ===getProductVersion===")
        val list = ArrayList<Pair<String, Int>>()

        RemoteGlobalConfigManager.getProductVersion()?.let {
            list.add(it)
        }
        domainControl?.getProductVersion()?.let {
            list.add(it)
        }
        appConfigControl?.getProductVersion()?.let {
            list.add(it)
        }

        return list
    }


    override fun getExpireTime(): Long {
        LogHelper.getLogger().d("RemoteConfigManager", "appId=[$appId] getBalanceFlushIntervalTime: ${store.getAppConfig().balanceFlushIntervalTime}")
        return store.getAppConfig().balanceFlushIntervalTime
    }

    override fun isEnable(): Boolean {
        LogHelper.getLogger().d("RemoteConfigManager", "appId=[$appId] getDisableNetConnectedFlush: ${store.getAppConfig().disableNetConnectedFlush}")
        return store.getAppConfig().disableNetConnectedFlush
    }

    /**
     * Returns the HLog enable flag from the stored app config.
     */
    override fun isEncrypt(): Boolean {
        LogHelper.getLogger().d("RemoteConfigManager", "appId=[$appId] isEnableHLog: ${store.getAppConfig().enableHLog}")
        return store.getAppConfig().enableHLog
    }

    override fun getUploadIntervalTime(): Long {
        LogHelper.getLogger().d("RemoteConfigManager", "appId=[$appId] getUploadIntervalTime: ${store.getAppConfig().uploadIntervalTime}")
        return store.getAppConfig().uploadIntervalTime
    }

    override fun getEventRule(eventGroup: String, eventId: String): EventFlags {
        // Rules are keyed as group and id joined by an underscore, so group "a" with id "b" looks
        // up "a_b"; the lookup goes through the manager registered with TrackApi for this appId,
        // and an unknown key gives default EventFlags.
        val eventKey = "${eventGroup}_${eventId}"
        val eventRuleEntity =
            TrackApi.getInstance(appId).getRemoteConfigManager().getEventRules()[eventKey] ?: return EventFlags()

        val fields = eventRuleEntity.bitMapConfig
        // Bit 0 marks an instant event and bit 1 a real-time one: bitMapConfig 2 gives instant
        // false and real-time true, while 3 sets both.
        val isInstantEvent = fields and 1L != 0L
        val isRealTime = fields shr 1 and 1L != 0L
        return EventFlags(isInstantEvent, isRealTime)
    }

    override fun isLimitEnable(): Boolean {
        LogHelper.getLogger().d("RemoteConfigManager", "appId=[$appId] getBalanceSwitch: ${store.getAppConfig().balanceSwitch}")
        return store.getAppConfig().balanceSwitch
    }

    override fun getSizeLimit(): Long {
        // Returns the randomly drawn hash upload delay, not a value read from the holder.
        LogHelper.getLogger().d("RemoteConfigManager", "appId=[$appId] getHashUploadIntervalTime: $hashUploadTime")
        return hashUploadTime
    }

    override fun isRealTime(): Boolean {
        LogHelper.getLogger().d("RemoteConfigManager", "appId=[$appId] getEnableFlush: ${store.getAppConfig().enableFlush}")
        return store.getAppConfig().enableFlush
    }

    override fun getChannel() = store.getTechDomain()

    override fun getRetryCount(): Int {
        LogHelper.getLogger().d("RemoteConfigManager", "appId=[$appId] getUploadIntervalCount: ${store.getAppConfig().uploadIntervalCount}")
        return store.getAppConfig().uploadIntervalCount
    }

    override fun isUploadEnable(): Boolean {
        LogHelper.getLogger().d("RemoteConfigManager", "appId=[$appId] enableUploadTrack: ${store.getFlexibleConfig().enableUploadTrack}")
        return store.getFlexibleConfig().enableUploadTrack
    }

    override fun getPriority(): Int {
        LogHelper.getLogger().d("RemoteConfigManager", "appId=[$appId] getHashUploadIntervalCount: ${store.getAppConfig().hashUploadIntervalCount}")
        return store.getAppConfig().hashUploadIntervalCount
    }

    /**
     * Returns the stored balance header switch value.
     */
    override fun getLastUpdateTime(): Long {
        LogHelper.getLogger().d("RemoteConfigManager", "appId=[$appId] getBalanceHeaderSwitch: ${store.getAppConfig().balanceHeadSwitch}")
        return store.getAppConfig().balanceHeadSwitch
    }


    override fun getDefaultPolicy(): Pair<String, Int> {
        // Needs init to have run first; before that the control is null and this throws
        // NullPointerException.
        return appConfigControl!!.getProductVersion()
    }

    override fun setEventPolicy(productId: String, version: Int) {
        LogHelper.getLogger().d("RemoteConfigManager", "appId=[$appId] ===notifyUpdate===")
        RemoteGlobalConfigManager.notifyUpdate(productId, version)
        // The same product update is passed to the global manager and both controls, so each can
        // react to the new version.
        domainControl?.onProductUpdated(productId, version)
        appConfigControl?.onProductUpdated(productId, version)
    }

    override fun release() {
        LogHelper.getLogger().d("RemoteConfigManager", "appId=[$appId] ===release===")
        RemoteGlobalConfigManager.release()
        // Releases the global manager and destroys the app config control.
        appConfigControl?.destroy()
    }

    override fun getEventBlacklist(): Map<String, EventBlackEntity> {
        return store.getEventBlacklist()
    }

    override fun registerListener(callback: ConfigChangeListener) {
        // Only one listener is kept; registering again replaces the previous one.
        this.callback = callback
    }
}
