/*
 * Defines the ad strategy loader's contract: per-posId strategy data such as placement, strategy
 * and experiment IDs, type and protection period, plus whole-strategy access from memory, channel
 * app info, values kept in shared preferences, and market settings. Several methods declare Kotlin
 * default arguments, which implementations inherit and may not redeclare.
 */
package com.ixtavio.overseas.ad.strategy.api

import android.content.Context
import com.ixtavio.overseas.ad.strategy.api.response.ChannelAppInfoData
import com.ixtavio.overseas.ad.strategy.api.response.PosIdInfoData
import com.ixtavio.overseas.ad.strategy.api.response.StrategyResponseData

interface IAdStrategyLoader {
    fun init(context: Context?)
    fun getPlacementId(posId: String?): String?
    fun getExpIds(posId: String?): String?
    fun getStrategyId(posId: String?): String?
    fun getPosIdInfoData(posId: String?, checkAdRefreshStrategy: Boolean = false): PosIdInfoData?
    fun getPosIdInfoDataIgnoreInvalid(posId: String?): PosIdInfoData?

    fun getPosIdInfoDataSync(context: Context?, posIds: List<String>?): List<PosIdInfoData>?

    fun getAutoDisplayAdPosInfoSync(): Map<String, PosIdInfoData>?

    fun getNeedPreloadAdListSync(context: Context?): List<PosIdInfoData>?
    fun isApkInWhiteList(channel: String?, pkgName: String?): Boolean
    /**
     * A null return means no value for that posId.
     */
    fun getStType(posId: String?): Int?
    fun getUserProtectionPeriod(posId: String?): Long?
    fun getChannelAppInfoDataMap(): Map<Int, ChannelAppInfoData>?
    fun getPosIdInfoDataSync(context: Context?, posId: String?): PosIdInfoData?
    fun obtainStrategyFromMemory(checkAdRefreshStrategy: Boolean = false): StrategyResponseData?
    fun updateSplashAdPosInfo(
        context: Context?,
        posId: String?,
        posIdInfoData: PosIdInfoData?
    )

    /**
     * Unlike the URL getter, the timeout getter returns a non-null Long, so an implementation must
     * supply a value even when nothing is stored.
     */
    fun getAdServerUrlFromSP(context: Context?): String?
    fun getAdServerTimeOutFromSP(context: Context?): Long
    fun getMarketShowStyle(): Int?
    fun getMarketGoback(): Int?
    fun getMarketAtd(): Boolean?
    fun getMarketToken(): String?

    fun clearStrategy(context: Context?)
}
