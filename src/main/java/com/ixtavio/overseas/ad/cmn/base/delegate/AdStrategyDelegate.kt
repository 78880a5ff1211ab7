/*
 * Forwards every strategy lookup to the implementation set in delegate and supplies a fallback
 * when delegate is null or returns null. The fallbacks differ per method: an empty string for the
 * ad source, exp ids and strategy id, and EMPTY_CHANNEL_MAP for channel info. Market atd falls
 * back to true, goback to 1, and show style and st type to 0. The token, placement id and pos id
 * info lookups fall back to null.
 */
package com.ixtavio.overseas.ad.cmn.base.delegate

import android.content.Context

import com.ixtavio.overseas.ad.api.delegate.IadStrategyDelegate
import com.ixtavio.overseas.ad.strategy.api.response.ChannelAppInfoData
import com.ixtavio.overseas.ad.strategy.api.response.PosIdInfoData

import java.util.HashMap

object AdStrategyDelegate : IadStrategyDelegate {
    public var delegate: IadStrategyDelegate? = null
    override fun getAdSource(channel: Int): String {
        return delegate?.getAdSource(channel) ?: ""
    }

    override fun getChannelAppInfoDataMap(): Map<Int, ChannelAppInfoData>? {
        // Returns the shared EMPTY_CHANNEL_MAP instance, so the same map object is handed to every
        // caller while no delegate is set.
        return delegate?.getChannelAppInfoDataMap() ?: EMPTY_CHANNEL_MAP
    }

    override fun getExpIds(posId: String?): String? {
        return delegate?.getExpIds(posId) ?: ""
    }

    override fun getMarketAtd(): Boolean {
        return delegate?.getMarketAtd() ?: true
    }

    override fun getMarketGoback(): Int {
        return delegate?.getMarketGoback() ?: 1
    }

    override fun getMarketShowStyle(): Int {
        return delegate?.getMarketShowStyle() ?: 0
    }

    override fun getMarketToken(): String? {
        return delegate?.getMarketToken()
    }

    override fun getPlacementId(posId: String?): String? {
        return delegate?.getPlacementId(posId)
    }

    override fun getPosIdInfoData(posId: String?): PosIdInfoData? {
        return delegate?.getPosIdInfoData(posId)
    }

    override fun getPosIdInfoDataIgnoreInvalid(posId: String?): PosIdInfoData? {
        return delegate?.getPosIdInfoDataIgnoreInvalid(posId)
    }

    override fun getPosIdInfoDataSync(context: Context?, posId: String?): PosIdInfoData? {
        return delegate?.getPosIdInfoDataSync(context, posId)
    }

    override fun getPosIdInfoDataSync(context: Context?, posIds: List<String>?): List<PosIdInfoData>? {
        return delegate?.getPosIdInfoDataSync(context, posIds)
    }

    override fun getStType(posId: String?): Int {
        return delegate?.getStType(posId) ?: 0
    }

    override fun getStrategyId(posId: String?): String? {
        return delegate?.getStrategyId(posId) ?: ""
    }

    /**
     * A mutable HashMap; this object only returns it and never adds entries.
     */
    val EMPTY_CHANNEL_MAP: HashMap<Int, ChannelAppInfoData> = HashMap<Int, ChannelAppInfoData>()
}
