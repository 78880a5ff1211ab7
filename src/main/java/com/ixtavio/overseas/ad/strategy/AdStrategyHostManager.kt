/*
 * Picks the server address used to fetch the ad strategy and reports whether any strategy address
 * exists for a region. getFetchStrategyUrl checks three sources in order: a test URL, the
 * cloud-config host for the device region, then the local host table in RegionHostUrlResolver.
 * hasAdStrategy uses only the last two and records which one matched as a StrategyType.
 */
package com.ixtavio.overseas.ad.strategy

import android.content.Context
import com.ixtavio.cmn.biz.ext.RegionTool
import com.ixtavio.overseas.ad.api.utils.AdLogUtils
import com.ixtavio.overseas.ad.strategy.api.StrategyUtils
import com.ixtavio.overseas.ad.strategy.interapi.cloudconfig.CloudConfigHostResolver

/**
 * 广告策略服务地址
 */
object AdStrategyHostManager {

    private const val TAG = "AdStrategyHostManager"

    // 策略类型
    enum class StrategyType {
        //无策略
        NONE,

        //本地配置
        LOCAL,

        //云端配置
        CLOUD_CONFIG;
    }

    /**
     * The result can be empty when there is no test URL or cloud host and the local table gives
     * nothing for the region, for example a no-ad region.
     */
    @JvmStatic
    fun getFetchStrategyUrl(context: Context?): String {
        // 1 优先使用测试地址
        val fetchStrategyTestUrl = StrategyUtils.getFetchStrategyTestUrl(context)
        if (fetchStrategyTestUrl.isNotEmpty()) {
            AdLogUtils.i(TAG, "getFetchStrategyUrl ====> return test url:$fetchStrategyTestUrl")
            return fetchStrategyTestUrl
        }

        // 2 返回云端配置的FetchStrategy地址
        val region = RegionTool.getRegion(context)
        val cloudConfigHost = CloudConfigHostResolver.getCloudConfigHost(context, region)
        if (cloudConfigHost.isNotEmpty()) {
            AdLogUtils.i(TAG, "getFetchStrategyUrl ====> return cloud-config url:$cloudConfigHost")
            return cloudConfigHost
        }

        // 3 返回本地配置的FetchStrategy地址
        val adStrategyHost = RegionHostUrlResolver.getAdStrategyHost(region ?: "")
        AdLogUtils.i(TAG, "getFetchStrategyUrl ====> return local host url:$adStrategyHost")
        return adStrategyHost
    }

    /**
     * The default region is read from the same context, and a null context skips both lookups and
     * returns false. An exception from either lookup is logged and leaves the type at NONE, so the
     * method returns false instead of throwing.
     */
    @JvmStatic
    fun hasAdStrategy(context: Context?, region: String? = RegionTool.getRegion(context)): Boolean {
        var strategyType = StrategyType.NONE
        var strategyUrl = ""
        if (context != null) {
            try {
                // 1 优先使用云端配置的地址
                val cloudConfigHost =
                    CloudConfigHostResolver.getCloudConfigHost(context, region)
                strategyUrl = cloudConfigHost
                if (strategyUrl.isNotEmpty()) {
                    strategyType = StrategyType.CLOUD_CONFIG
                } else {
                    // 2 没有云端配置的地址则使用本地默认的
                    strategyUrl = RegionHostUrlResolver.getAdStrategyHost(region ?: "")
                    if (strategyUrl.isNotEmpty()) {
                        strategyType = StrategyType.LOCAL
                    }
                }
            } catch (e: Exception) {
                AdLogUtils.d(TAG, " hasAdStrategy ====> region:$region hasStrategy:error:$e")
            }
        }
        val hasStrategy = strategyType != StrategyType.NONE
        val msg = " hasAdStrategy ====> region:$region hasStrategy:$hasStrategy " +
                " strategyType:$strategyType strategyUrl:$strategyUrl"
        AdLogUtils.d(TAG, msg)
        return hasStrategy
    }
}
