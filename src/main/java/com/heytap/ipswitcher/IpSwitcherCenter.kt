/*
 * Connects the configured IP selector to the HTTP center. initialize registers this object as an
 * event listener, loads the host strategies and builds the stat handler. After that, connection
 * failures are reported to the selector and recorded. StrategyInterceptor reads strategies and
 * weights back through getStrategy and getWeight.
 */
package com.heytap.ipswitcher

import com.heytap.common.Event
import com.heytap.ipswitcher.config.HostConfigCache
import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import com.heytap.nearx.taphttp.statitics.StatisticCallback
import event.Call
import event.EventListener
import java.net.InetSocketAddress

/**
 * @Description IP管理
 *
 */
class IpSwitcherCenter : IpSwitcher, EventListener {

    /**
     * Volatile, because the interceptor reads it on other threads. It stays null until initialize
     * runs, so callers use a safe call.
     */
    @Volatile
    var statHandler: StatHandler? = null
        private set

    @Volatile
    private var ipSelector: IpSwitcher.IpSelector? = null

    override fun initialize(
        cloudConfigCtrl: CloudConfigCtrl,
        heytapCenter: HeyCenter,
        productId: String
    ) {
        // The listener is added before ipSelector is set. A failure event that arrives earlier
        // finds a null selector and marks nothing.
        heytapCenter.addEventListener(this)
        HostConfigCache.getManager(productId, heytapCenter, cloudConfigCtrl)
            .apply { loadStrategies() }.also {
                ipSelector = it
            }
        statHandler = StatHandler(
            heytapCenter.context,
            HttpStatHelper.APP_CODE,
            heytapCenter.getComponent(StatisticCallback::class.java),
            heytapCenter.logger
        )
    }

    /**
     * Only CONNECTION_FAILED is handled. The first vararg must be an InetSocketAddress; any other
     * type, or an empty array, is ignored.
     */
    override fun onEvent(event: Event, call: Call, vararg obj: Any) {
        when (event) {
            Event.CONNECTION_FAILED -> {
                obj.takeIf { it.isNotEmpty() }?.let {
                    (it[0] as? InetSocketAddress)?.run {
                        // An unresolved address has no InetAddress, so markFailed then gets an
                        // empty string.
                        val ipAddress = address?.hostAddress ?: ""
                        ipSelector?.markFailed(ipAddress)
                        statHandler?.recordEvent(
                            "10002",
                            "host" to (address?.hostName ?: ""),
                            "address" to ipAddress
                        )
                    }
                }
            }
            else -> {
            }
        }
    }

    override fun registerInterceptor(heytapCenter: HeyCenter) {
        heytapCenter.addInterceptor(StrategyInterceptor(this, heytapCenter.logger))
    }

    /**
     * Falls back to "default" before initialize, so callers never get null.
     */
    fun getStrategy(hostName: String) = ipSelector?.selectIp(hostName, false) ?: "default"

    /**
     * An empty address skips the selector and weighs 0, the same weight given when there is no
     * selector.
     */
    fun getWeight(address: String) = if (address.isEmpty()) {
        0
    } else {
        ipSelector?.getWeight(address) ?: 0
    }


}
