/*
 * Answers the IadStrategyDelegate queries from one stateless singleton, without caching anything.
 * Every method except getAdSource fetches AdStrategyLoader.getInstance() on each call and returns
 * its answer; getAdSource goes to StrategyUtils instead. Nullable loader results pass through
 * unchanged where the interface allows null. Where the return type is non-null, they are replaced
 * with fixed defaults.
 */
package com.ixtavio.overseas.ad.strategy.interapi

import android.content.Context

import com.ixtavio.overseas.ad.api.delegate.IadStrategyDelegate
import com.ixtavio.overseas.ad.cmn.base.delegate.AdStrategyDelegate
import com.ixtavio.overseas.ad.strategy.api.AdStrategyLoader
import com.ixtavio.overseas.ad.strategy.api.StrategyUtils
import com.ixtavio.overseas.ad.strategy.api.response.ChannelAppInfoData
import com.ixtavio.overseas.ad.strategy.api.response.PosIdInfoData

object AdStrategyDelegateImpl: IadStrategyDelegate {
    override fun getChannelAppInfoDataMap(): Map<Int, ChannelAppInfoData> {
        // A null map from the loader becomes AdStrategyDelegate.EMPTY_CHANNEL_MAP, so callers get
        // a non-null map.
        return AdStrategyLoader.getInstance().getChannelAppInfoDataMap()?: AdStrategyDelegate.EMPTY_CHANNEL_MAP
    }

    override fun getPosIdInfoData(posId: String?): PosIdInfoData? {
        return AdStrategyLoader.getInstance().getPosIdInfoData(posId)
    }

    override fun getPosIdInfoDataIgnoreInvalid(posId: String?): PosIdInfoData? {
        return AdStrategyLoader.getInstance().getPosIdInfoDataIgnoreInvalid(posId)
    }

    /**
     * Batch overload: the list, or null, comes straight from the loader with no filtering here.
     */
    override fun getPosIdInfoDataSync(
        context: Context?,
        posIds: List<String>?
    ): List<PosIdInfoData>? {
        return AdStrategyLoader.getInstance().getPosIdInfoDataSync(context, posIds)
    }

    override fun getPosIdInfoDataSync(context: Context?, posId: String?): PosIdInfoData? {
        return AdStrategyLoader.getInstance().getPosIdInfoDataSync(context, posId)
    }

    override fun getPlacementId(posId: String?): String? {
        return AdStrategyLoader.getInstance().getPlacementId(posId)
    }

    override fun getExpIds(posId: String?): String {
        // A null posId is sent to the loader as "", and a null result also becomes "".
        return AdStrategyLoader.getInstance().getExpIds(posId ?: "")?:""
    }

    override fun getStrategyId(posId: String?): String {
        // Same null handling as getExpIds: a null posId becomes "" and a null result becomes "".
        return AdStrategyLoader.getInstance().getStrategyId(posId ?: "")?:""
    }

    override fun getStType(posId: String?): Int {
        // A null posId becomes "", and a null type from the loader falls back to 0.
        return AdStrategyLoader.getInstance().getStType(posId ?: "")?:0
    }

    override fun getAdSource(channel: Int): String {
        return StrategyUtils.getAdSource(channel)
    }

    override fun getMarketToken(): String? {
        return AdStrategyLoader.getInstance().getMarketToken()
    }

    override fun getMarketAtd(): Boolean {
        // When the loader gives null, the answer defaults to true rather than false.
        return AdStrategyLoader.getInstance().getMarketAtd()?:true
    }

    override fun getMarketGoback(): Int {
        // A null value from the loader defaults to 1.
        return AdStrategyLoader.getInstance().getMarketGoback()?:1
    }

    override fun getMarketShowStyle(): Int {
        // A null value from the loader defaults to 0.
        return AdStrategyLoader.getInstance().getMarketShowStyle()?:0
    }


}
