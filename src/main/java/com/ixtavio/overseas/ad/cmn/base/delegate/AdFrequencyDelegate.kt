/*
 * Forwards every ad frequency call to whatever implementation is assigned to delegate. While
 * delegate is null the calls do nothing, and canRequestAd returns true, so ad requests are not
 * limited.
 */
package com.ixtavio.overseas.ad.cmn.base.delegate

import android.content.Context
import android.util.ArrayMap

import com.ixtavio.overseas.ad.api.delegate.IAdFrequencyDelegate
import com.ixtavio.overseas.ad.strategy.api.response.PosIdInfoData

object AdFrequencyDelegate : IAdFrequencyDelegate {
    /**
     * Set from outside and read again on each call.
     */
    public var delegate: IAdFrequencyDelegate? = null
    override fun initDiskCache(context: Context?) {
        delegate?.initDiskCache(context)
    }

    override fun updateAdFrequencyFromStg(context: Context?, posIdInfoDataMap: ArrayMap<String, PosIdInfoData>?) {
        delegate?.updateAdFrequencyFromStg(context, posIdInfoDataMap)
    }

    override fun canRequestAd(context: Context?, posIdInfoData: PosIdInfoData?): Boolean {
        return delegate?.canRequestAd(context, posIdInfoData) ?: true
    }

    override fun recordAdExpTime(context: Context?, posId: String?) {
        delegate?.recordAdExpTime(context, posId)
    }
}
