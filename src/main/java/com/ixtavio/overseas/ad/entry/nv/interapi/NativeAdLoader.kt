/*
 * Starts native ad loading for one placement. loadAd checks its inputs, then the work moves off
 * the main thread and runs two requests one after the other on the same thread: first a mix bid
 * request to the ad server taken from the strategy held in memory, then a load through
 * ThirdAdManager. Both calls are handed the AdEntryManager instance; the mix call wraps it in
 * MixBidAdDataListenerImpl. Fields of PosIdInfoData decide which paths run: selfSwitch and
 * selfPosId gate the mix request, and selfSwitch with channelPosInfoDataList gates the third-party
 * load.
 */
package com.ixtavio.overseas.ad.entry.nv.interapi

import android.content.Context
import android.text.TextUtils

import com.ixtavio.ad.overseas.base.utils.CheckUtils
import com.ixtavio.cmn.an.tp.ThreadPoolTool
import com.ixtavio.overseas.ad.api.utils.AdLogUtils
import com.ixtavio.overseas.ad.api.utils.OverseasAdLoaderLogger
import com.ixtavio.overseas.ad.biz.mix.api.MixAdManager
import com.ixtavio.overseas.ad.biz.mix.api.MixAdRequest
import com.ixtavio.overseas.ad.cmn.base.AppManager
import com.ixtavio.overseas.ad.entry.nv.api.params.ReqNativeAdParams
import com.ixtavio.overseas.ad.strategy.api.AdStrategyLoader
import com.ixtavio.overseas.ad.strategy.api.response.PosIdInfoData
import com.ixtavio.overseas.ad.third.api.ThirdAdManager
import com.ixtavio.overseas.ad.third.api.ThirdAdParams

import kotlin.jvm.JvmStatic

object NativeAdLoader {

    private const val TAG = "OVERSEAS_AD:AD_LOADER: AdLoaders"

    /**
     * Public entry point. If any argument is null, or posId is null or empty, it logs one error
     * listing all four values and returns without loading, so nothing is reported back for that
     * call. Otherwise it logs the placement data and carries on.
     */
    @JvmStatic
    fun loadAd(
        context: Context?,
        posId: String?,
        posIdInfoData: PosIdInfoData?,
        reqNativeAdParams: ReqNativeAdParams?
    ) {
        // The bid priority is read with a safe call because posIdInfoData has not been checked yet
        // at this point.
        val loadLog = "loadAd ===> posId:$posId adBidPriority:${posIdInfoData?.adBidPriority} "
        if (context == null || posIdInfoData == null || reqNativeAdParams == null || posId.isNullOrEmpty()) {
            AdLogUtils.delayAsyncLog {
                AdLogUtils.e(
                    TAG,
                    loadLog +
                            " something is null?!!! \ncontext:$context \nposId:$posId \nposIdInfoData:$posIdInfoData \nreqNativeAdParams:$reqNativeAdParams"
                )
            }
            return
        }
        AdLogUtils.delayAsyncLog { AdLogUtils.i(TAG, loadLog + " \nposIdInfoData:$posIdInfoData ") }

        loadPerformanceAd(context, posId, posIdInfoData, reqNativeAdParams)
    }

    private fun loadPerformanceAd(
        context: Context,
        posId: String,
        posIdInfoData: PosIdInfoData,
        reqNativeAdParams: ReqNativeAdParams
    ) {
        AdLogUtils.d(
            TAG,
            "loadPerformanceAd ===> posId:$posId  currentThread:${Thread.currentThread()}"
        )
        // Loading must not start on the main thread. From the main thread the work is posted to
        // the network task pool and this method returns at once. From any other thread both loads
        // start on the calling thread before this method returns.
        if (CheckUtils.isOnMainThread()) {
            ThreadPoolTool.executeNetTask {
                loadInBackground(context, posId, posIdInfoData, reqNativeAdParams)
            }
        } else {
            loadInBackground(context, posId, posIdInfoData, reqNativeAdParams)
        }
    }

    private fun loadInBackground(
        context: Context,
        posId: String,
        posIdInfoData: PosIdInfoData,
        reqNativeAdParams: ReqNativeAdParams
    ) {
        // The mix request is issued before the third-party load. Each one decides on its own
        // whether to skip, so either, both or neither may run.
        loadMixAd(context, posId, posIdInfoData, reqNativeAdParams)
        loadThirdAd(context, posId, posIdInfoData, reqNativeAdParams)
    }

    private fun loadThirdAd(
        context: Context,
        posId: String,
        posIdInfoData: PosIdInfoData,
        reqNativeAdParams: ReqNativeAdParams
    ) {
        val selfSwitch = posIdInfoData.selfSwitch
        val channelPosInfoDataList = posIdInfoData.channelPosInfoDataList
        val noThirdSdk = channelPosInfoDataList.isNullOrEmpty()
        // Third-party loading is skipped only when selfSwitch is on and there is no channel entry.
        // For example, selfSwitch=true with a null or empty list skips it, while selfSwitch=false
        // with an empty list still calls ThirdAdManager.
        val skipLoadThirdAd = selfSwitch && noThirdSdk
        AdLogUtils.d(
            TAG,
            "loadThirdAd ===> posId:$posId  skipLoadThirdAd:$skipLoadThirdAd selfSwitch：$selfSwitch  noThirdSdk:$noThirdSdk"
        )
        if (!skipLoadThirdAd) {
            // Only test devices, posId, the template flag, chainId and width go to the third-party
            // side. Location, the data map and the cache flags go only into the mix request.
            val thirdAdParams = ThirdAdParams.Builder().setTestDeviceList(reqNativeAdParams.testDeviceList).setPosId(posId).setUseTemplate(
                reqNativeAdParams.isUseTemplate
            ).setChainId(reqNativeAdParams.chainId).setAdWidthPixels(reqNativeAdParams.adWidthPixels).build()
            ThirdAdManager.getInstance().loadAd(context, thirdAdParams, posIdInfoData, AdEntryManager.getInstance())
        }
    }

    private fun loadMixAd(
        context: Context,
        posId: String,
        posIdInfoData: PosIdInfoData,
        reqNativeAdParams: ReqNativeAdParams
    ) {
        // The request builder is built before it is known whether a mix request will be sent. Its
        // logging and any bid token lookup therefore happen on every call.
        val adRequestBuilder = getAdRequestBuilder(context, posId, posIdInfoData, reqNativeAdParams)
        // Only the strategy already in memory is used, so if none is loaded yet, no mix request
        // goes out on this call.
        val adStrategyData = AdStrategyLoader.getInstance().obtainStrategyFromMemory()
        val selfPosId = posIdInfoData.selfPosId
        // Three things are required: a non-empty selfPosId, a strategy in memory and a non-empty
        // adServerUrl. If any one fails, the reason is logged and the request is skipped.
        if (!TextUtils.isEmpty(selfPosId) && adStrategyData != null && !TextUtils.isEmpty(
                adStrategyData.adServerUrl
            )
        ) {
            AdLogUtils.d(
                TAG,
                "loadMixAd ===> posId:$posId load mix ad==>  selfPosId:$selfPosId selfSwitch: ${posIdInfoData.selfSwitch}"
            )
            // Even when the conditions above hold, with selfSwitch off only the log line is
            // written and nothing is requested.
            if (posIdInfoData.selfSwitch) {
                // The strategy timeout is converted to Long for the request, and the listener
                // wraps the AdEntryManager instance.
                MixAdManager.getInstance().requestMixBidAd(
                    adStrategyData.adServerUrl,
                    adStrategyData.adServerRequestTimeout.toLong(),
                    adRequestBuilder.build(),
                    AdEntryManager.MixBidAdDataListenerImpl(AdEntryManager.getInstance())
                )
            }
        } else {
            AdLogUtils.d(
                TAG,
                "loadMixAd ===> posId:$posId don`t request mix ad!  selfPosId:$selfPosId, adServerUrl = ${adStrategyData?.adServerUrl}"
            )
        }
    }

    private fun getAdRequestBuilder(
        context: Context,
        posId: String,
        posIdInfoData: PosIdInfoData,
        reqNativeAdParams: ReqNativeAdParams
    ): MixAdRequest.Builder {
        val chainId = reqNativeAdParams.chainId
        val adStrategyLoader = AdStrategyLoader.getInstance()
        OverseasAdLoaderLogger.i(TAG, "loadMixAd ===> posId:$posId chainId = $chainId posIdInfoData: $posIdInfoData")

        // selfPosId becomes the only entry of the placement id list, and the strategy id is looked
        // up by posId.
        val mixAdRequestBuilder = MixAdRequest.Builder().setPosId(posId)
            .setPlacementIdList(mutableListOf(posIdInfoData.selfPosId))
            .setLocation(reqNativeAdParams.lat, reqNativeAdParams.lon)
            .setDataMap(reqNativeAdParams.dataMap)
            .setChainId(chainId)
            .setStgId(adStrategyLoader.getStrategyId(posId))
            .setPosSize(reqNativeAdParams.posSize)
            .setAdCallbackThreadOn(reqNativeAdParams.adCallbackThreadOn)
            .setUseCache(reqNativeAdParams.isUseCache)
            .setPreLoad(reqNativeAdParams.isPreload)
            .setPage(reqNativeAdParams.reqPage)
            .setEnableAdDiskCache(reqNativeAdParams.enableAdDiskCache)
        // Only when fbBidSwitch is on does the request carry the bid flag, a token from
        // ThirdAdManager and the test devices. Debug mode is 0 in release builds and 1 otherwise.
        if (posIdInfoData.fbBidSwitch) {
            mixAdRequestBuilder.setBidSwitch(true)
            val fbToken = ThirdAdManager.getInstance().getFbBidToken(context)
            mixAdRequestBuilder.setFbToken(fbToken)
            mixAdRequestBuilder.setFbDebugMode(if (AppManager.getInstance().isRelease) 0 else 1)
            mixAdRequestBuilder.setTestDeviceList(reqNativeAdParams.testDeviceList)
        }
        return mixAdRequestBuilder
    }
}
