/*
 * Declares an interface whose methods take a nullable Context together with a posId, a
 * PosIdInfoData or a map of them; only canRequestAd returns a value, a Boolean decision.
 */
package com.ixtavio.overseas.ad.api.delegate

import android.content.Context
import android.util.ArrayMap
import com.ixtavio.overseas.ad.strategy.api.response.PosIdInfoData

interface IAdFrequencyDelegate {

    fun initDiskCache(context: Context?)

    fun recordAdExpTime(context: Context?, posId: String?)

    fun canRequestAd(context: Context?, posIdInfoData: PosIdInfoData?): Boolean

    fun updateAdFrequencyFromStg(
        context: Context?,
        posIdInfoDataMap: ArrayMap<String, PosIdInfoData>?
    )
}
