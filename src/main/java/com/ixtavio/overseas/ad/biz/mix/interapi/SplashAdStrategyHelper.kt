/*
 * After a mix ad response arrives, copies the position strategy of each splash position into
 * SplashAdPosInfoCacheManager on an IO thread. saveSplashAdStrategies decides, for each posMap
 * entry, whether it is a splash position. saveSplashAdStrategyToDisk then looks up position info
 * for the response's ids and stores the matching entries.
 */
package com.ixtavio.overseas.ad.biz.mix.interapi

import android.text.TextUtils
import com.ixtavio.ad.overseas.base.utils.ContextHelper
import com.ixtavio.cmn.an.tp.ThreadPoolTool
import com.ixtavio.overseas.ad.api.utils.AdLogUtils
import com.ixtavio.overseas.ad.biz.mix.interapi.interdata.InnerMixAdResponse
import com.ixtavio.overseas.ad.biz.mix.interapi.utils.MixAdUtils
import com.ixtavio.overseas.ad.cmn.base.delegate.AdStrategyDelegate
import com.ixtavio.overseas.ad.strategy.api.SplashAdPosInfoCacheManager

object SplashAdStrategyHelper {

    @JvmStatic
    fun saveSplashAdStrategies(response: InnerMixAdResponse?) {
        if (response == null || response.mixAdData == null || response.mixAdData?.posMap == null) {
            return
        }
        response.mixAdData?.posMap?.forEach { (key, value) ->
            if (TextUtils.isEmpty(key) || value == null) {
                return@forEach
            }
            // Only the first ad of a non-empty list is checked, so a position counts as splash if
            // that ad passes MixAdUtils.isTypeSeventeen.
            if (value.ads.isNullOrEmpty()) {
                return@forEach
            } else {
                val adData = value.ads?.firstOrNull()
                if (!MixAdUtils.isTypeSeventeen(adData?.creative ?: -1)) {
                    return@forEach
                }
                saveSplashAdStrategyAsync(response, key)
            }
        }
    }

    private fun saveSplashAdStrategyToDisk(mixAdResponse: InnerMixAdResponse, key: String) {
        try {
            // posId may hold several ids joined by "|"
            val posIdArray = mixAdResponse.posId?.split("|")
            val context = ContextHelper.getAppContext()
            val posIdInfoDataMap = AdStrategyDelegate.getPosIdInfoDataSync(context, posIdArray)
            posIdInfoDataMap?.forEach {
                // Example: posId "a|b" looks up info for both ids, but only entries whose
                // selfPosId equals the map key are cached, each under its own adPosId.
                if (it.selfPosId == key) {
                    SplashAdPosInfoCacheManager.updateSplashAdPosInfoCache(context, it.adPosId, it)
                }
            }
        } catch (e: Exception) {
            // Failures are only logged.
            AdLogUtils.e("SplashAdStrategyHelper", "saveSplashAdStrategyToDisk ===> ", e)
        }
    }


    private fun saveSplashAdStrategyAsync(mixAdResponse: InnerMixAdResponse, key: String) {
        ThreadPoolTool.executeIOTask {
            saveSplashAdStrategyToDisk(mixAdResponse, key)
        }
    }

}
