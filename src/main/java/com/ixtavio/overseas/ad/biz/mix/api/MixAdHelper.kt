/*
 * Thin static facade over MixAdJsonDiskCache and MixAdUtils, marked JvmStatic so Java callers can
 * reach each function without going through INSTANCE.
 */
package com.ixtavio.overseas.ad.biz.mix.api

import android.content.Context
import com.ixtavio.overseas.ad.api.IAdEntity
import com.ixtavio.overseas.ad.api.IMultipleAd
import com.ixtavio.overseas.ad.biz.mix.interapi.cache.MixAdJsonDiskCache
import com.ixtavio.overseas.ad.biz.mix.interapi.utils.MixAdUtils

object MixAdHelper {
    @JvmStatic
    fun getMixDiskAdCache(context: Context, adPosId: String?): String {
        // A missing entry comes back as an empty string, the same value updateMixDiskAdCache
        // writes for null content.
        return MixAdJsonDiskCache.get(context, adPosId) ?: ""
    }

    @JvmStatic
    fun isMultiIconAd(multipleAd: IMultipleAd?): Boolean {
        return MixAdUtils.isMixTemplateTwo(multipleAd)
    }

    @JvmStatic
    fun isSplashAd(adEntity: IAdEntity?): Boolean {
        // A null entity is checked as creative -1 instead of throwing.
        return MixAdUtils.isTypeSeventeen(adEntity?.creative ?: -1)
    }

    @JvmStatic
    fun removeMixDiskAdCache(context: Context, adPosId: String?): Boolean {
        return MixAdJsonDiskCache.remove(context, adPosId)
    }

    @JvmStatic
    fun updateMixDiskAdCache(context: Context, adPosId: String?, content: String?) {
        MixAdJsonDiskCache.put(context, adPosId, content ?: "")
    }
}
