/*
 * Post-processes a DNS response for a host. It gets the host's strategy from IpSwitcherCenter,
 * orders the resolved addresses by a random pick weighted per IP, keeps only addresses the
 * strategy's filter allows, and returns a rebuilt response. The response code is 100 on success
 * and 120 when the strategy is empty, the list is empty, or filtering removes everything.
 */
package com.heytap.ipswitcher

import app.datacache.CloudLogger
import com.heytap.common.util.shuffleByWeight
import dns.DnsResponse
import interceptor.Interceptor
import java.net.UnknownHostException
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.httpdns.IpInfo
import strategy.IpStrategy

/**
 * @Description 线路管理
 *
 */
class StrategyInterceptor(
    val ipSwitcherCenter: IpSwitcherCenter,
    val logger: CloudLogger?
) : Interceptor {
    private val TAG = "StrategyInterceptor"
    private val fallbackCode = 120

    @Throws(UnknownHostException::class)
    override fun intercept(chain: Interceptor.Chain): DnsResponse {
        val request = chain.request()
        // The chain runs first, so strategy selection only changes an existing response.
        val response = chain.proceed(request)
        val strategy = ipSwitcherCenter.getStrategy(request.dnsIndex.host)
        // Empty strategy example: code becomes 120 and strategy_unknown is recorded. A non-empty
        // strategy such as "default" starts at 100.
        val code = if (strategy.isEmpty()) {
            fallbackCode.also {
                ipSwitcherCenter.statHandler?.recordEvent(
                    "strategy_unknown",
                    "host" to request.dnsIndex.host,
                    "strategy" to strategy
                )
            }
        } else 100
        val ipStrategy = IpStrategy.Factory.create(strategy)
        logger?.log(
            TAG,
            "the strategy of host ${request.dnsIndex.host} is $strategy ${if (code == fallbackCode) ",strategy miss match" else " "}"
        )
        val addressList = response.ipList
        // A missing or empty list forces 120 whatever the strategy gave.
        val result = if (addressList.isNullOrEmpty()) {
            logger?.log(TAG, "unavailable host:${request.dnsIndex.host}, cannot get any ip address")
            fallbackCode
        } else {
            logger?.log(TAG, "before random weight: $addressList")
            // reorders the addresses by a random pick weighted per ip
            addressList.shuffleByWeight { ip ->
                ipSwitcherCenter.getWeight(ip)
            }
            logger?.log(TAG, "after random weight: $addressList")
            code
        }
        // Filtering runs after the weighted reorder and works on new IpInfo copies, so the
        // response keeps the weighted order.
        val realList = addressList.filterByStrategy(ipStrategy).toMutableList()
        // Even with a valid strategy and addresses, an empty filtered list becomes 120 and is
        // recorded as strategy_missed.
        val resultCode = if (realList.isEmpty()) {
            logger?.log(TAG, "unavailable host:${request.dnsIndex.host}, cannot get any ip address")
            ipSwitcherCenter.statHandler?.recordEvent(
                "strategy_missed",
                "host" to request.dnsIndex.host,
                "strategy" to strategy
            )
            fallbackCode
        } else result
        return response.newBuilder().code(resultCode).strategy(ipStrategy).ipList(realList).build()
    }

    /**
     * Builds a new IpInfo from the listed fields. The caller then sets the address fields on this
     * copy instead of on the original entry.
     */
    fun IpInfo.copyIpInfo(): IpInfo = IpInfo(
        host,
        dnsType,
        ttl,
        carrier,
        ip,
        port,
        weight,
        dnUnitSet,
        failCount,
        failTime,
        failMsg,
        expire
    )

    /**
     * An entry is dropped when its inetAddressList is null, or when the filter returns null or an
     * empty list. A kept entry gets a copy holding the filtered addresses, with inetAddress set to
     * the first of them.
     */
    fun List<IpInfo>.filterByStrategy(ipStrategy: IpStrategy) = this.mapNotNull {
        it.inetAddressList?.let { list ->
            ipStrategy.filterAddresses(list)?.run {
                if (isNotEmpty()) {
                    val ipInfo = it.copyIpInfo()
                    ipInfo.inetAddressList = CopyOnWriteArrayList(this)
                    ipInfo.inetAddress = firstOrNull()
                    ipInfo
                } else null
            }
        }
    }
}
