/*
 * Maps hosts to IP strategy strings for the IP switcher and scores IPs per carrier. loadStrategies
 * reads the stored host list once, on an IO scheduler, into hostStrategies, and selectIp answers
 * from that map with "default" as the fallback. refreshStrategies triggers a cloud update check
 * only when strategies already exist. Otherwise it sets needsSync, so the load callback refreshes
 * once the data arrives. Scores are keyed by IP and carrier name; markFailed lowers them and
 * getWeight reads them back.
 */
package com.heytap.ipswitcher.config

import carrier.CarrierInfo
import com.heytap.common.util.StringUtils
import com.heytap.ipswitcher.IpSwitcher
import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import com.heytap.nearx.cloudconfig.observable.Scheduler
import com.heytap.nearx.taphttp.core.HeyCenter
import app.datacache.CloudLogger
import java.util.concurrent.ConcurrentHashMap

class HostConfigManager constructor(val heyCenter: HeyCenter, val cloudConfigCtrl: CloudConfigCtrl) : IpSwitcher.IpSelector {

    private val tag: String = "HostConfigManager"

    /**
     * load all host strategy from db.
     */
    @Volatile
    private var loaded: Boolean = false
    /**
     * obj contains host & strategy
     */
    private val hostStrategies = ConcurrentHashMap<String/*host*/, String/*strategy*/>()
    /**
     * Every access to this map is wrapped in synchronized(scores). Keys come from buildKey as (ip,
     * carrier name), so one IP scores separately on each carrier.
     */
    private val scores: MutableMap<Pair<String, String>, Float> = mutableMapOf()
    /**
     * log
     */
    private val logger: CloudLogger by lazy { heyCenter.logger }

    /**
     * cloud service.
     */
    private val hostService by lazy { cloudConfigCtrl.create(HostService::class.java) }

    /**
     * 策略为空时请求过刷新, 从数据库加载完成后需再次刷新
     */
    private var needsSync = false

    override fun getWeight(ip: String): Int {
        val key = buildKey(ip)
        // The float score is truncated toward zero, so one to three failures still read as 0 and
        // four failures (-1.2) read as -1. An IP with no entry also gives 0.
        return synchronized(scores) { scores.get(key) }?.toInt() ?: 0
    }

    override fun markFailed(ip: String) {
        val key = buildKey(ip)
        synchronized(scores) {
            val score = scores.get(key) ?: 0f
            scores.put(key, score - 0.3f)
        }
    }

    override fun selectIp(host: String, forceRefresh: Boolean): String {
        if (host.isBlank()) {
            return "default"
        }
        // A forced refresh only triggers an update check. The value returned still comes from the
        // map as it is at this moment.
        if (forceRefresh) refreshStrategies()
        return (hostStrategies[host]) ?: "default"
    }

    private fun buildKey(ip: String): Pair<String, String> {
        val carrier = heyCenter.getComponent(CarrierInfo::class.java)?.carrierName
        val carrierName = StringUtils.nonNull(carrier)
        return Pair(ip, carrierName)
    }

    /**
     * 主动触发配置更新.
     *
     * @return [Boolean] true : update check triggered.
     *
     * false: no content need fresh.
     */
    fun refreshStrategies(): Boolean {
        val size = hostStrategies.size
        // An empty map means nothing has been loaded yet, so the check is postponed through
        // needsSync and the load callback runs it later.
        if (size > 0) {
            logger.info(tag, "sync local hosts ip strategy..")
            needsSync = false
            cloudConfigCtrl.checkUpdate()
            return true
        } else {
            needsSync = true
            return false
        }
    }

    fun loadStrategies() {
        if (loaded) return
        // This is a double-checked flag, so only the first caller goes on to query. Later callers
        // return at once, even while that query is still running.
        synchronized(this) {
            if (loaded) return
            loaded = true
        }
        logger.info(tag, "load ip strategy configs from db..")
        hostService.queryHosts()
                .observeOn(Scheduler.io())
                .subscribe {
                    // Loaded entries overwrite existing ones with the same host but never remove
                    // any. An empty result leaves needsSync as it was.
                    if (it.isNotEmpty()) {
                        for (obj in it) {
                            hostStrategies[obj.host] = obj.strategy
                        }
                        logger.verbose(tag, "list of strategy is $hostStrategies")

                        if (needsSync) {
                            refreshStrategies()
                        }
                    }
                }
    }
}
