/*
 * Loads a list of template icon ads in three stages: a basic interception check, a wait for
 * strategy initialization if it has not finished, and a channel check against the in-memory
 * strategy. Only then is the request handed to MixAdManager. Any interception result goes to
 * listener.onError and stops the load. When strategy init is still pending, the request, posId and
 * listener are captured in an IInitCallback registered with AdInitCallbacks, and the real load
 * runs from onStrategyInitComplete. The strategy data supplies the server URL, the timeout, and
 * the per-posId placement and strategy IDs used to build the MixAdRequest.
 */
package com.ixtavio.overseas.ad.entry.nv.interapi.templateicon

import com.ixtavio.overseas.ad.api.AdInitCallbacks
import com.ixtavio.overseas.ad.api.IInitCallback
import com.ixtavio.overseas.ad.api.ITemplateIconListAdsListener
import com.ixtavio.overseas.ad.api.utils.AdLogUtils
import com.ixtavio.overseas.ad.biz.mix.api.MixAdManager
import com.ixtavio.overseas.ad.biz.mix.api.MixAdRequest
import com.ixtavio.overseas.ad.entry.api.InterceptUtils
import com.ixtavio.overseas.ad.entry.nv.api.params.ReqNativeAdParams
import com.ixtavio.overseas.ad.strategy.api.AdStrategyLoader
import com.ixtavio.overseas.ad.strategy.api.response.ChannelAppInfoData

object TemplateIconAdsEntryManager {
    private const val TAG = "TemplateIconAdsEntryManager"

    @JvmStatic
    fun loadTemplateIconListAds(
        posId: String?,
        request: ReqNativeAdParams,
        listener: ITemplateIconListAdsListener?
    ) {
        // apply is inline, so the return inside it leaves loadTemplateIconListAds itself, and a
        // non-null baseIntercept result ends the load here.
        InterceptUtils.baseIntercept(posId, request).apply {
            if (this != null) {
                AdLogUtils.e(TAG, "Intercept errorResult= $this")
                listener?.onError(this)
                return
            }
        }

        val hasStrategyInitComplete = AdInitCallbacks.hasStrategyInitComplete
        AdLogUtils.i(TAG, "loadTemplateIconListAds   ===>  posId:$posId  hasStrategyInitComplete:$hasStrategyInitComplete request:$request")

        // If init is already done, the load runs now in this call; otherwise it runs later, from
        // inside the registered callback.
        if (hasStrategyInitComplete) {
            loadTemplateIconListAdsAfterSdkInit(posId, request, listener)
        } else {
            val initCallbacks = object : IInitCallback {
                override fun onChannelInitComplete(channelType: Int, data: ChannelAppInfoData?) {
                    AdLogUtils.i(TAG, "loadTemplateIconListAds   ===>  posId:$posId onChannelInitComplete:$data")
                }

                override fun onInitComplete() {
                }

                override fun onMixAdInitComplete() {
                    AdLogUtils.i(TAG, "loadTemplateIconListAds   ===>  posId:$posId onMixAdInitComplete")
                }

                // Only this callback starts the load; the channel and mix-ad callbacks just log,
                // and onInitComplete does nothing.
                override fun onStrategyInitComplete() {
                    AdLogUtils.i(TAG, "loadTemplateIconListAds   ===>  posId:$posId onStrategyInitComplete")
                    AdLogUtils.i(TAG, "loadTemplateIconListAds   ===>  posId:$posId onInitComplete")
                    loadTemplateIconListAdsAfterSdkInit(posId, request, listener)
                }
            }
            AdInitCallbacks.addCallback(initCallbacks)
        }
    }

    private fun loadTemplateIconListAdsAfterSdkInit(
        posId: String?,
        request: ReqNativeAdParams,
        listener: ITemplateIconListAdsListener?
    ) {
        AdLogUtils.i(TAG, "loadTemplateIconListAdsAfterSdkInit   ===>  posId:$posId ")
        // Passing true asks for the strategy with the ad refresh check, the same
        // checkAdRefreshStrategy flag IAdStrategyLoader exposes.
        val strategyResponseData = AdStrategyLoader.getInstance().obtainStrategyFromMemory(true)
        InterceptUtils.mixChannelIntercept(posId, request.chainId, strategyResponseData).apply {
            if (this != null) {
                AdLogUtils.e(TAG, "Intercept errorResult= $this")
                listener?.onError(this)
                return
            }
        }
        // A posId missing from the map gives null here, so the builder receives an empty placement
        // ID and an empty strategy ID.
        val posIdInfoData = strategyResponseData!!.posIdInfoDataMap[posId]

        val mixRequest = MixAdRequest.Builder()
            .setPosId(posId)
            .setPlacementIdList(arrayListOf(posIdInfoData?.selfPosId?:""))
            .setChainId(request.chainId)
            .setStgId(posIdInfoData?.strategyId?:"")
            .setUseCache(request.isUseCache)
            .setPreLoad(request.isPreload)
            .setAdCallbackThreadOn(request.adCallbackThreadOn)
            .build()

        // The listener goes straight to MixAdManager, so any result after this point comes from
        // there rather than from this object.
        MixAdManager.getInstance().requestMixAdList(
            strategyResponseData.adServerUrl,
            strategyResponseData.adServerRequestTimeout.toLong(),
            mixRequest,
            listener
        )
    }
}
