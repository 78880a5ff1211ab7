/*
 * Serves icon ads for each position id, either by loading them through the third-party ad manager
 * or by handing out stored batches from an in-memory cache. loadIconAds is the entry point: it
 * runs an admob-specific intercept, then calls loadAds at once if strategy init has completed, or
 * registers an init callback that calls it later. loadAds can answer from the cache, then applies
 * a strategy intercept and calls loadThirdAd. For preload, cache-only or listener-less requests,
 * loadThirdAd stores an empty batch in the shared map first and fills it as ads arrive, so a later
 * getIconAdsCache call can return it.
 */
package com.ixtavio.overseas.ad.entry.nv.interapi.iconads

import com.ixtavio.ad.overseas.base.utils.CmnLogUtils
import com.ixtavio.overseas.ad.api.AdInitCallbacks
import com.ixtavio.overseas.ad.api.IIconAdsListener
import com.ixtavio.overseas.ad.api.IInitCallback
import com.ixtavio.overseas.ad.api.IErrorResult
import com.ixtavio.overseas.ad.api.IMultipleAd
import com.ixtavio.overseas.ad.api.utils.AdLogUtils
import com.ixtavio.overseas.ad.api.utils.EventReportUtils
import com.ixtavio.overseas.ad.cmn.base.AppManager
import com.ixtavio.overseas.ad.cmn.base.ErrorResult
import com.ixtavio.overseas.ad.cmn.base.delegate.AdStrategyDelegate
import com.ixtavio.overseas.ad.entry.api.InterceptUtils
import com.ixtavio.overseas.ad.entry.nv.api.params.ReqNativeAdParams
import com.ixtavio.overseas.ad.strategy.api.AdStrategyLoader
import com.ixtavio.overseas.ad.strategy.api.StrategyUtils
import com.ixtavio.overseas.ad.strategy.api.response.ChannelAppInfoData
import com.ixtavio.overseas.ad.strategy.api.response.PosIdInfoData
import com.ixtavio.overseas.ad.third.api.ThirdAdManager
import com.ixtavio.overseas.ad.third.api.ThirdAdParams

import android.view.View

import java.util.ArrayDeque
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap

object IconAdsEntryManager {
    /**
     * For each position id, a FIFO of loaded batches: getIconAdsCache removes batches from the
     * head and saveIconAdsCache appends to the tail.
     */
    private val cache: ConcurrentHashMap<String, ArrayDeque<IconAdsListBean>> = ConcurrentHashMap()
    private val strategyLoader: AdStrategyLoader by lazy { AdStrategyLoader.getInstance() }


    private fun loadAds(
        posId: String?,
        params: ReqNativeAdParams?,
        listener: IIconAdsListener?
    ) {
        // Plain loads skip this block. Only requests with isUseCache read the cache, and a pure
        // preload falls through to the load below.
        if (!params!!.isPreload && !params.isUseCache) {
            //normal load
        } else {
            //preload or cache(only)
            if (params.isUseCache) {
                // Taking a batch from the cache removes it, so the same ads are not delivered
                // twice.
                val cache: IconAdsListBean? = getIconAdsCache(posId)

                if (cache == null || cache.adCacheList.isEmpty()) {
                    // cache is null
                    val errorResult = ErrorResult(1097, "no cache ad!")
                    errorResult.chainId = params.chainId
                    errorResult.posId = posId
                    errorResult.channel = 1
                    errorResult.placementId = AdStrategyDelegate.getPlacementId(posId)
                    listener?.onAdsLoadError(errorResult)
                    AdLogUtils.e("IconAdsEntryManager", "loadIconAds error:  $posId =====  use cache is empty")
                    EventReportUtils.recordAdResEventError(errorResult, true, "")
                } else {
                    // cache: success
                    AdLogUtils.i(
                        "IconAdsEntryManager",
                        "loadIconAds  $posId =====  get cache  ok !! size is ${cache?.adCacheList?.size}"
                    )
                    val ad = cache.adCacheList.first().ad
                    // Each cached ad goes out through its own onAdLoaded call, while success is
                    // recorded once, using the first ad.
                    cache.adCacheList.forEach {
                        listener?.onAdLoaded(it.ad, it.adView)
                    }
                    EventReportUtils.recordAdResEventSuccess(ad, true, "")
                }
            }
        }
        // Every path reaches this line, including after a cache answer, so a cache-only request
        // also starts a fresh load that refills the cache.
        val posData = strategyLoader.getPosIdInfoData(posId ?: "")
        val errorResult =
            InterceptUtils.strategyIntercept(posId, params.chainId, posData)
        if (errorResult != null) {
            AdLogUtils.e("IconAdsEntryManager", "Intercept errorResult= $errorResult")
            // With isUseCache the listener already got a cache result or error above, so an
            // intercept error is only logged.
            if (!params.isUseCache) {
                listener?.onAdsLoadError(errorResult)
            }
            return
        }

        // A null posId or posData here throws NullPointerException. That exception, like one from
        // a null params at the top of this method, ends in the log through the try blocks in
        // loadIconAds.
        loadThirdAd(posId!!, params, posData!!, listener)
    }

    /**
     * Returns null without touching the map when no strategy is loaded or when user protection
     * applies to this position at the app's active time.
     */
    fun getIconAdsCache(positionId: String?): IconAdsListBean? {
        if (!StrategyUtils.hasAdStrategy()) {
            CmnLogUtils.i("AdEntryManager", "getIconAdsCache : " + StrategyUtils.getNoAdStrategyMsg())
            return null
        }
        if (StrategyUtils.isUserProtection(positionId, AppManager.getInstance().activeTime)) {
            CmnLogUtils.i("AdEntryManager", "getIconAdsCache : isUserProtection=true")
            return null
        }
        // A position that was never saved has no deque and yields null.
        val d: ArrayDeque<IconAdsListBean>? = cache.get(positionId)
        if (d == null) {
            AdLogUtils.i("IconAdsEntryManager", "getIconAdsCache : positionId:$positionId no cache")
            return null
        }
        var cache: IconAdsListBean? = null
        // Polls until it finds a batch with at least one valid ad, and batches without one,
        // including empty ones, are dropped for good. Example: with [A having no valid ad, B
        // valid, C], A is discarded, B is returned, and only C remains.
        while (cache == null && !d.isEmpty()) {
            val c: IconAdsListBean = d.poll()
            if (c.hasValidAd()) {
                cache = c
            }
        }
        return cache
    }

    private fun saveIconAdsCache(ad: String?, c: IconAdsListBean?) {
        if (ad == null || c == null) {
            AdLogUtils.e("IconAdsEntryManager", "save iconAd cache error :  ad:$ad  cache:$c")
            return
        }
        AdLogUtils.e("IconAdsEntryManager", "save iconAd cache  :  ad:$ad  cache size:${c.adCacheList}")
        // putIfAbsent followed by get makes concurrent savers for the same id append to one shared
        // deque instead of replacing each other's.
        cache.putIfAbsent(ad, ArrayDeque())
        val d: ArrayDeque<IconAdsListBean>? = cache.get(ad)
        d?.offer(c)
    }

    /**
     * 第三方广告位加载 带结果返回
     */
    fun loadIconAds(
        posId: String?,
        params: ReqNativeAdParams?,
        listener: IIconAdsListener?
    ) {
        try {
            // This check runs before init status is looked at, so it also applies to requests that
            // are deferred until strategy init.
            val errorResult = InterceptUtils.admobIconAdsIntercept(posId, params, listener)
            if (errorResult != null) {
                AdLogUtils.e("IconAdsEntryManager", "Intercept errorResult= $errorResult")
                listener?.onAdsLoadError(errorResult)
                return
            }
            val hasStrategyInitComplete = AdInitCallbacks.hasStrategyInitComplete
            AdLogUtils.i(
                "IconAdsEntryManager",
                "loadIconAds   ===>  posId:$posId  hasSdkInitComplete:$hasStrategyInitComplete request:$params"
            )
            // Without completed strategy init the request is kept: the callback below replays
            // loadAds with the same arguments once onStrategyInitComplete fires.
            if (hasStrategyInitComplete) {
                loadAds(posId, params, listener)
            } else {
                val callback: IInitCallback = object : IInitCallback {
                    override fun onInitComplete() {
                        AdLogUtils.i(
                            "IconAdsEntryManager",
                            "loadIconAds   ===>  posId:$posId onInitComplete"
                        )
                    }

                    override fun onMixAdInitComplete() {
                        AdLogUtils.i(
                            "IconAdsEntryManager",
                            "loadIconAds   ===>  posId:$posId onMixAdInitComplete"
                        )
                    }

                    override fun onStrategyInitComplete() {
                        AdLogUtils.i(
                            "IconAdsEntryManager",
                            "loadIconAds   ===>  posId:$posId onStrategyInitComplete"
                        )
                        // The callback runs later, outside the outer try, so it needs its own
                        // catch.
                        try {
                            loadAds(posId, params, listener)
                        } catch (e: java.lang.Exception) {
                            AdLogUtils.e("IconAdsEntryManager", e)
                        }
                    }

                    override fun onChannelInitComplete(
                        channel: Int,
                        body: ChannelAppInfoData?
                    ) {
                        AdLogUtils.i(
                            "IconAdsEntryManager",
                            "loadIconAds   ===>  posId:$posId onChannelInitComplete:$body"
                        )
                    }
                }
                AdInitCallbacks.addCallback(callback)
            }
        } catch (e: java.lang.Exception) {
            AdLogUtils.e("IconAdsEntryManager", e)
        }
    }

    /**
     * 第三方广告加载
     */
    private fun loadThirdAd(
        posId: String,
        params: ReqNativeAdParams,
        posIdInfoData: PosIdInfoData,
        listener: IIconAdsListener?
    ) {
        // Copies the request fields into the third-party parameters; setOnlyUseCache carries
        // isUseCache.
        val thirdAdParams = ThirdAdParams.Builder()
            .setTestDeviceList(params.testDeviceList)
            .setPosId(posId)
            .setUseTemplate(params.isUseTemplate)
            .setChainId(params.chainId)
            .setAdChoicesPlacement(params.adChoicesPlacement)
            .setIconAdInnerCardSize(params.iconAdInnerCardSize)
            .setIconAdOutCardSize(params.iconAdOutCardSize)
            .setIconAdsTempLayoutRes(params.iconAdsTempLayoutRes)
            .setIconAdsDisplayParam(params.iconAdsDisplayParam)
            .setIsPreload(params.isPreload)
            .setAdCallbackThreadOn(params.adCallbackThreadOn)
            .setOnlyUseCache(params.isUseCache)
            .setIconAdsLoadCount(params.iconAdsLoadCount)
            .build()
        AdLogUtils.i(
            "IconAdsEntryManager", "loadThirdAdByCreativePosData..."
                    + thirdAdParams
        )
        // Only the first channel entry is loaded. A null or empty list means no load starts and
        // the listener hears nothing.
        posIdInfoData.channelPosInfoDataList?.let { creativePosDataList ->
            creativePosDataList.firstOrNull()?.let { creativePosData ->
                val isPreload =
                    params.isPreload
                val isUseCache =
                    params.isUseCache
                var adPosListener =
                    listener// 无回调、预加载或只用缓存时，加载结果存入缓存
                // In these cases the caller's listener is replaced, so it receives nothing from
                // this load, and results go only into the batch stored under posId.
                if (listener == null || isPreload || isUseCache) {
                    val list: MutableList<IconAdsTemplateBean> = ArrayList()
                    val ad = IconAdsListBean(posId, list)
                    // Stored before loading, so the batch sits in the cache while still empty and
                    // grows as onAdLoaded adds entries to the same list.
                    saveIconAdsCache(posId, ad)
                    adPosListener = object : IIconAdsListener {
                        override fun onAdLoaded(iconAd: IMultipleAd?, iconView: View?) {
                            // Only entries with both an ad and a view are kept, since
                            // IconAdsTemplateBean takes both as non-null.
                            if (iconAd != null && iconView != null) {
                                AdLogUtils.i(
                                    "IconAdsEntryManager",
                                    "loadIconAds onAdLoaded: $posId  preload:$isPreload useCache:$isUseCache  add to cache  iconAd:$iconAd"
                                )
                                list.add(IconAdsTemplateBean(iconAd, iconView))
                            } else {
                                AdLogUtils.e(
                                    "IconAdsEntryManager",
                                    "loadIconAds  onAdLoaded $posId =====  null ad:$iconAd  view:$iconView"
                                )
                            }
                        }

                        // Errors are only logged, and the empty batch stays in the cache.
                        override fun onAdsLoadError(error: IErrorResult?) {
                            AdLogUtils.e(
                                "IconAdsEntryManager",
                                "loadIconAds onAdsLoadError $posId ===== " + "ThirdAdParams:" + thirdAdParams + "  preload:" + isPreload + " useCache:" + isUseCache + "  err:" + error + " "
                            )
                        }
                    }
                }
                // adPosListener is the caller's listener for plain loads, or the caching wrapper
                // above otherwise.
                ThirdAdManager.getInstance().loadAds(thirdAdParams, creativePosData, adPosListener)
            }
        }
    }
}
