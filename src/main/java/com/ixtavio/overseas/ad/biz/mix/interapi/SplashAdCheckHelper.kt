/*
 * Makes sure each splash ad's creative is available locally before the response is used, and drops
 * ads whose resource is not. checkSplashResourceSync walks the single position of the response and
 * sends each ad to checkAdResValid. That method takes the brand path, an AdEntityUtils check with
 * a background download on failure, or the performance path, a blocking Glide download of picUrl.
 * A null RetEntity means ready; any other value is a failure that may become the response's error.
 */
package com.ixtavio.overseas.ad.biz.mix.interapi

import android.text.TextUtils
import com.bumptech.glide.Glide
import com.ixtavio.acs.base.core.apiimpl.BrandAdResourceHelper
import com.ixtavio.acs.base.core.entity.RetEntity
import com.ixtavio.acs.base.core.utils.AdEntityUtils
import com.ixtavio.ad.overseas.base.utils.ContextHelper
import com.ixtavio.cmn.an.tp.ThreadPoolTool
import com.ixtavio.overseas.ad.api.utils.AdLogUtils
import com.ixtavio.overseas.ad.biz.mix.api.MixAdRequest
import com.ixtavio.overseas.ad.biz.mix.interapi.entity.AdData
import com.ixtavio.overseas.ad.biz.mix.interapi.interdata.InnerMixAdResponse
import com.ixtavio.overseas.ad.biz.mix.interapi.utils.MixAdUtils
import com.ixtavio.overseas.ad.cmn.base.delegate.AdStrategyDelegate

object SplashAdCheckHelper {

    @JvmStatic
    fun checkSplashResourceSync(mixAdRequest: MixAdRequest, innerMixAdResponse: InnerMixAdResponse): InnerMixAdResponse {
        AdLogUtils.d("SplashAdCheckHelper", "checkSplashResourceSync ===> posId:${mixAdRequest.posId} ")
        // Acts only when preloadAdListResource is exactly false, so null or true skip, and posMap
        // holds exactly one entry; otherwise the response is returned untouched.
        if (mixAdRequest.preloadAdListResource != false || innerMixAdResponse.mixAdData == null || innerMixAdResponse.mixAdData?.posMap.isNullOrEmpty() || innerMixAdResponse.mixAdData?.posMap?.size != 1) {
            return innerMixAdResponse
        }
        // Keeps the last failure seen, so with two failing ads the error response carries the
        // second one's ret and extMsg.
        var retEntity: RetEntity? = null
        innerMixAdResponse.mixAdData?.posMap?.forEach label@{ (_, mixAdPosData) ->
            var bResourceReady = false
            kotlin.run f@{
                val adDataList = mixAdPosData?.ads
                if (adDataList == null) {
                    // A null ad list leaves the response unchanged.
                    return@f
                }
                var newAdLust = ArrayList<AdData>()
                adDataList.forEach { adData ->
                    if (adData == null) {
                        return@forEach
                    }
                    if (!MixAdUtils.isTypeSeventeen(adData.creative)) {
                        // This is a non-local return from checkSplashResourceSync. One ad that
                        // fails MixAdUtils.isTypeSeventeen stops the check and returns the
                        // original response unfiltered, even if earlier ads were already checked.
                        return innerMixAdResponse
                    } else {
                        val resValidRet = checkAdResValid(adData, innerMixAdResponse)
                        if (resValidRet == null) {
                            bResourceReady = true
                            newAdLust.add(adData)
                        } else {
                            retEntity = resValidRet
                        }
                    }
                }

                // Example: ads [A ready, B missing] keep only A. Ads [B missing, C missing], or an
                // empty list, yield an error response, which falls back to code 10012 and its
                // message when no failure was recorded.
                if (bResourceReady.not()) {
                    val ret = retEntity?.ret ?: 10012
                    val extMsg = retEntity?.extMsg ?: "ad file not exit"
                    return InnerMixAdResponse(ret, extMsg, innerMixAdResponse.mixAdData)
                } else {
                    // 将没有资源的广告过滤
                    mixAdPosData?.ads = newAdLust
                }
            }
        }

        return innerMixAdResponse
    }

    private fun checkAdValidAndPreload(adData: AdData, mixAdResponse: InnerMixAdResponse): RetEntity? {
        val resValidRet = AdEntityUtils.checkSplashAdValid(adData)
        // Only result code 10012 schedules the brand download. The failure is still returned, so
        // the ad is dropped from this response while the download runs on an IO thread.
        if (resValidRet != null && resValidRet.ret != null && resValidRet.ret == 10012) {
            ThreadPoolTool.executeIOTask {
                preloadBrandSplashAdPic(mixAdResponse, adData)
            }
        }
        return resValidRet
    }

    private fun checkAdResValid(adData: AdData, mixAdResponse: InnerMixAdResponse): RetEntity? {
        var resValidRet: RetEntity? = null
        try {
            resValidRet = if (adData.isBrandAd == true) {
                checkAdValidAndPreload(adData, mixAdResponse)
            } else {
                checkAndLoadPerformanceSplashAdRes(adData)
            }
        } catch (e: Exception) {
            // Any exception, including one from the blocking Glide download, becomes a 10012
            // failure for this ad instead of propagating.
            resValidRet = RetEntity(10012, "ad file not exit", adData.id ?: "")
        }
        AdLogUtils.d("SplashAdCheckHelper", "checkAdResValid ===> posId:${mixAdResponse.posId} RetEntity:$resValidRet")
        return resValidRet
    }

    private fun preloadBrandSplashAdPic(mixAdResponse: InnerMixAdResponse, adData: AdData) {
        try {
            AdLogUtils.i("SplashAdCheckHelper", "checkAndPreloadBrandSplashAdPicResource ====>  posId:${mixAdResponse.posId}" + " has no ad pic resource , download pic res, adData:" + adData)
            ContextHelper.getAppContext()?.let {
                // Does nothing when there is no app context or no position info for posId.
                val posIdInfoData = AdStrategyDelegate.getPosIdInfoDataSync(it, mixAdResponse.posId)
                if (posIdInfoData != null) {
                    BrandAdResourceHelper.downloadBrandAdResources(mixAdResponse, posIdInfoData)
                }
            }
        } catch (e: Exception) {
            AdLogUtils.e("SplashAdCheckHelper", "checkAndPreloadBrandSplashAdPicResource", e)
        }
    }

    private fun checkAndLoadPerformanceSplashAdRes(adData: AdData): RetEntity? {
        val resValidRet: RetEntity = RetEntity()
        resValidRet.adId = adData.id
        // An empty or null picUrl fails at once with 10013, before any download.
        if (TextUtils.isEmpty(adData.picUrl)) {
            resValidRet.ret = 10013
            resValidRet.extMsg = "pic url or md5 is null"
            return resValidRet
        }
        val start = System.currentTimeMillis()
        var bExist = false
        ContextHelper.getAppContext()?.let {
            // Download the picture synchronously into Glide's file cache
            val file = Glide
                .with(it)
                .downloadOnly()
                .load(adData.picUrl)
                .submit().get()
            bExist = file.exists()
            val end = System.currentTimeMillis()
            AdLogUtils.d("SplashAdCheckHelper", "checkAndLoadPerformanceSplashAdRes ===> posId:${adData.posId} \nplacementId:${adData.placementId} \ncost time:${end - start} \nexists:$bExist \npicUrl:${adData.picUrl} \nsave path:${file.absolutePath}")
            // Returning null from inside let exits the whole method, signalling success with
            // storeUri pointing at the cached file.
            if (bExist) {
                adData.storeUri = file.absolutePath
                return null
            }
        }
        // Reached when there is no app context or the downloaded file does not exist.
        return RetEntity(10012, "ad file not exit", adData.id ?: "")
    }
}
