/*
 * Static helpers, exposed to Java through @JvmStatic, that read the loaded ad strategy and format
 * values from it. They map channel codes to ad-source names, build placement and strategy-id lists
 * from PosIdInfoData, decide whether a position is inside its user-protection period, and hand
 * strategy presence and test-environment storage to AdStrategyHostManager and InnerStrategyUtils.
 * switchTestEnvType first clears the stored strategy id list and next update time, then calls
 * AdStrategyLoader's obtainStrategyFromMemory, and only then saves the new test environment type.
 * Several helpers catch exceptions and fall back to an empty string or false instead of throwing.
 */
package com.ixtavio.overseas.ad.strategy.api

import android.content.Context

import com.ixtavio.ad.overseas.base.utils.CheckUtils
import com.ixtavio.ad.overseas.base.utils.CmnLogUtils
import com.ixtavio.ad.overseas.base.utils.ContextHelper
import com.ixtavio.cmn.an.logan.LogTool
import com.ixtavio.cmn.biz.ext.RegionTool
import com.ixtavio.overseas.ad.biz.strategy.env.StrategyDevHost
import com.ixtavio.overseas.ad.strategy.AdStrategyHostManager
import com.ixtavio.overseas.ad.strategy.api.response.ChannelPosInfoData
import com.ixtavio.overseas.ad.strategy.api.response.PosIdInfoData
import com.ixtavio.overseas.ad.strategy.interapi.InnerStrategyUtils

object StrategyUtils {

    /**
     * Unlisted codes fall to the else branch and return the number as text, so channel 7 gives
     * "7"; only code 0 returns the fixed "CHANNEL_UNKNOWN" label.
     */
    @JvmStatic fun getAdSource(channel: Int): String {
        return when (channel) {
            StrategyConstants.CHANNEL_GOOGLE -> StrategyConstants.ADSOURCE_GOOGLE
            StrategyConstants.CHANNEL_FACEBOOK -> StrategyConstants.ADSOURCE_FACEBOOK
            StrategyConstants.CHANNEL_ADSERVER -> StrategyConstants.ADSOURCE_ADSERVER
            StrategyConstants.CHANNEL_VUNGLE -> StrategyConstants.ADSOURCE_VUNGLE
            StrategyConstants.CHANNEL_MYTARGET -> StrategyConstants.ADSOURCE_MYTARGET
            StrategyConstants.CHANNEL_APPLOVIN -> StrategyConstants.ADSOURCE_APPLOVIN
            StrategyConstants.CHANNEL_BRANDSDK -> StrategyConstants.ADSOURCE_BRANDSDK
            StrategyConstants.CHANNEL_UNKNOWN -> "CHANNEL_UNKNOWN"
            else -> channel.toString()
        }
    }

    /**
     * Returns a test fetch URL only when the dev host class can be loaded: test type 2 picks the
     * auto-test URL and any other type the plain test URL. Any Throwable, a missing class
     * included, ends in an empty string.
     */
    @JvmStatic fun getFetchStrategyTestUrl(context: Context?): String{
        try {
            // throws when the dev host class is not packaged
            Class.forName("com.ixtavio.overseas.ad.biz.strategy.env.StrategyDevHost")
            return if(InnerStrategyUtils.getTestEnvType(context) == 2) StrategyDevHost.getUrlOfAutoTest() else StrategyDevHost.getUrlOfTest()
        } catch (e: Throwable) {
        }
        return ""
    }

    /**
     * When the region lookup throws, the message is built with an empty region, giving " this
     * region[] has no ad strategy!!!"; a null region from the lookup shows as "null" through the
     * string template.
     */
    @JvmStatic fun getNoAdStrategyMsg(): String {
        var curRegion: String? = ""
        try {
            curRegion = RegionTool.getRegion(ContextHelper.getAppContext())
        } catch (e: Exception) {
        }
        return " this region[$curRegion] has no ad strategy!!!"
    }

    /**
     * Collects placement ids in list order, keeping only the first occurrence of each, so
     * placements A, B, A give [A, B]. Returns null, not an empty list, when CheckUtils reports the
     * channel list empty.
     */
    @JvmStatic fun getRankListByPosIdInfo(posIdInfoData: PosIdInfoData): ArrayList<String>? {
        if (!CheckUtils.isSetEmpty(posIdInfoData.channelPosInfoDataList)) {
            val rankList = ArrayList<String>()
            for (channelPosInfoData: ChannelPosInfoData in posIdInfoData.channelPosInfoDataList) {
                if (!rankList.contains(channelPosInfoData.placementId)) {
                    rankList.add(channelPosInfoData.placementId)
                }
            }
            return rankList
        }
        return null
    }

    /**
     * Appends every position's strategyId followed by a semicolon in map iteration order, so ids 5
     * and 9 give "5;9;" with a trailing separator. An empty map returns null.
     */
    @JvmStatic fun getStrategyIdList(posIdInfoDataMap: Map<String, PosIdInfoData>): String? {
        if (!CheckUtils.isMapEmpty(posIdInfoDataMap)) {
            val strategyIdBuilder = StringBuilder()
            for (posIdInfoData in posIdInfoDataMap.values) {
                strategyIdBuilder.append(posIdInfoData.strategyId).append(";")
            }
            return strategyIdBuilder.toString()
        }
        return null
    }

    @JvmStatic fun getTestEnvType(context: Context) = InnerStrategyUtils.getTestEnvType(context)

    /**
     * Uses the application context and no region; the overload below also takes a region and
     * substitutes the application context for a null one.
     */
    @JvmStatic fun hasAdStrategy(): Boolean = AdStrategyHostManager.hasAdStrategy(ContextHelper.getAppContext())

    @JvmStatic fun hasAdStrategy(context: Context?, region: String?): Boolean {
        val hasAdStrategy = AdStrategyHostManager.hasAdStrategy(context ?: ContextHelper.getAppContext(), region)
        return hasAdStrategy
    }

    /**
     * 是否处于用户保护时间内
     */
    @JvmStatic fun isUserProtection(posIdInfoData: PosIdInfoData?, activeTime: Long?): Boolean {
        var isUserProtection = false
        try {
            // A null, zero or negative activeTime means no protection; a null posIdInfoData or
            // period is read as 0, which also means no protection.
            if (activeTime != null && activeTime > 0) {
                val protectionPeriod = posIdInfoData?.userProtectionPeriod ?: 0L
                CmnLogUtils.i("StrategyUtils", "posId : ${posIdInfoData?.adPosId}, activeTime : $activeTime, protectionPeriod : $protectionPeriod")
                if (protectionPeriod > 0) {
                    val curTime = System.currentTimeMillis()
                    // The period is compared with milliseconds from currentTimeMillis, and the
                    // bound is inclusive: activeTime 1,000 and period 500 give true at 1,500 and
                    // false at 1,501. An activeTime in the future makes the gap negative and so
                    // also returns true.
                    val gapTime = curTime - activeTime
                    CmnLogUtils.i("StrategyUtils", "curTime : $curTime, gapTime : $gapTime")
                    if (gapTime <= protectionPeriod) {
                        isUserProtection = true // 处于保护时间内
                        return isUserProtection
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception is logged and the result stays false.
            LogTool.e("StrategyUtils", e)
        }
        return isUserProtection
    }

    /**
     * 是否处于用户保护时间内
     */
    @JvmStatic fun isUserProtection(posId: String?, activeTime: Long?): Boolean {
        var isUserProtection = false
        try {
            if (activeTime != null && activeTime > 0) {
                // Same rule as the overload above, but the period comes from AdStrategyLoader's
                // strategy for this posId; a null posId is looked up as an empty string and a null
                // period counts as 0.
                val protectionPeriod = AdStrategyLoader.getInstance().getUserProtectionPeriod(posId ?: "") ?: 0L
                CmnLogUtils.i("StrategyUtils", "posId : $posId, activeTime : $activeTime, protectionPeriod : $protectionPeriod")
                if (protectionPeriod > 0) {
                    val curTime = System.currentTimeMillis()
                    val gapTime = curTime - activeTime
                    CmnLogUtils.i("StrategyUtils", "curTime : $curTime, gapTime : $gapTime")
                    if (gapTime <= protectionPeriod) {
                        isUserProtection = true // 处于保护时间内
                        return isUserProtection
                    }
                }
            }
        } catch (e: Exception) {
            LogTool.e("StrategyUtils", e)
        }
        return isUserProtection
    }

    /**
     * The strategy id list and next update time are reset to empty and 0 before
     * obtainStrategyFromMemory runs, and the new test type is stored only after that call returns.
     */
    @JvmStatic fun switchTestEnvType(context: Context, testEnvType: Int) {
        // clear cache strategy
        InnerStrategyUtils.putStrategyIdList(context, "")
        InnerStrategyUtils.putStrategyNextUpdateTime(context, 0L)
        AdStrategyLoader.getInstance().obtainStrategyFromMemory()

        InnerStrategyUtils.putTestEnvType(context, testEnvType)
    }
}
