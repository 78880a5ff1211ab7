/*
 * Declares the IP switching contract, set up with cloud config, an HTTP center and a product id,
 * plus an interceptor hook; IpSelector chooses an IP per host, weights IPs and marks failed ones.
 */
package com.heytap.ipswitcher

import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import com.heytap.nearx.taphttp.core.HeyCenter

/**
 * @Description 切换管理
 *
 */
interface IpSwitcher {
    fun initialize(
        cloudConfigCtrl: CloudConfigCtrl,
        heytapCenter: HeyCenter,
        productId: String
    )

    fun registerInterceptor(heytapCenter: HeyCenter)

    interface IpSelector {
        fun selectIp(host: String, forceRefresh: Boolean): String

        fun getWeight(ip: String): Int

        fun markFailed(ip: String)
    }

    companion object IpSwitcherFactory {
        /**
         * Each call builds a new IpSwitcherCenter instance.
         */
        fun createIpSwitcher(): IpSwitcher = IpSwitcherCenter()
    }
}
