/*
 * Builds mixed-ad requests and sends them online through MixAdManager, either for one splash
 * position or as a batch preload of the positions the strategy marks for preloading. loadSplashAd
 * first refreshes the splash position cache. It then resolves the server URL and timeout from
 * stored preferences, falling back to the in-memory strategy, and checks that the first returned
 * ad has a type-seventeen creative. preloadAdList takes its URL and timeout only from the
 * in-memory strategy and joins all position ids into one request. Both log at debug level for ret
 * 0 or 200 and at error level otherwise, and return the response object they received.
 */
package com.ixtavio.acs.base.core.apiimpl

import android.content.Context

import com.ixtavio.ad.overseas.base.utils.mergeListToStrByDivider
import com.ixtavio.overseas.ad.api.utils.AdLogUtils
import com.ixtavio.overseas.ad.biz.mix.api.MixAdManager
import com.ixtavio.overseas.ad.biz.mix.api.MixAdRequest
import com.ixtavio.overseas.ad.biz.mix.interapi.interdata.InnerMixAdResponse
import com.ixtavio.overseas.ad.biz.mix.interapi.utils.MixAdUtils
import com.ixtavio.overseas.ad.cmn.base.AppManager
import com.ixtavio.overseas.ad.strategy.api.AdStrategyLoader
import com.ixtavio.overseas.ad.strategy.api.SplashAdPosInfoCacheManager
import com.ixtavio.overseas.ad.strategy.api.response.PosIdInfoData

import kotlin.Pair
import kotlin.jvm.JvmStatic
import kotlin.math.min

object MixAdLoader {
    private const val TAG = "OVERSEAS_AD:AD_LOADER: NewBrandAdLoader"

    /**
     * 请求开屏新品牌广告
     * 根据StrategyId 组合策授权接口参数
     * @return 具体广告位下的广告数据
     */
    @JvmStatic
    fun loadSplashAd(context: Context, posIdInfoData: PosIdInfoData, timeOutFromClient: Long, chainId: String): InnerMixAdResponse {
        // Start time for the three cost figures logged at the end.
        val serverRequestStart = System.currentTimeMillis()
        SplashAdPosInfoCacheManager.updateSplashAdPosInfoCacheWhenLoad(context, posIdInfoData)
        val adPosId = posIdInfoData.adPosId
        val selfPosId = posIdInfoData.selfPosId
        val strategyInstance = AdStrategyLoader.getInstance()
        var adServerUrlFromSP = strategyInstance.getAdServerUrlFromSP(context)
        var adServerTimeOutFromSP = strategyInstance.getAdServerTimeOutFromSP(context)
        // When the stored URL is missing, both URL and timeout come from the in-memory strategy,
        // so a stored timeout is replaced too; with no strategy the URL becomes empty and the
        // timeout 10000 ms.
        if (adServerUrlFromSP.isNullOrEmpty()) {
            val strategyResponseData = strategyInstance.obtainStrategyFromMemory(true)
            adServerUrlFromSP = strategyResponseData?.adServerUrl ?: ""
            val defaultTimeOut = 10_000L
            adServerTimeOutFromSP = strategyResponseData?.adServerRequestTimeout?.toLong() ?: defaultTimeOut
        }
        // Time spent resolving the server URL and timeout.
        val findServerTimeConsume = System.currentTimeMillis() - serverRequestStart
        // The smaller of the server and client timeouts is used; for example server 10000 and
        // client 3000 gives 3000.
        val timeOut = min(adServerTimeOutFromSP, timeOutFromClient)
        val innerMixAdRequest = MixAdRequest.Builder()
            .setPreLoad(false)
            .setUseCache(false)
            .setPosId(posIdInfoData.adPosId)
            .setPlacementIdList(listOf(selfPosId))
            .setStgId(posIdInfoData.strategyId)
            .setChainId(chainId)
            .build()
        val referMixAdRequest = System.currentTimeMillis()
        // Time spent building the request, excluding the lookup time already counted above.
        val referConsume = referMixAdRequest - serverRequestStart - findServerTimeConsume

        val innerMixAdResponse = MixAdManager.getInstance().requestMixOnline(adServerUrlFromSP, timeOut, innerMixAdRequest)
        var ret = innerMixAdResponse.ret
        // Only a ret of 0 is format-checked, using the first ad of the first position in posMap; a
        // null or empty map or ad list skips the check.
        if (ret == 0) {
            val adDataFromRsp = innerMixAdResponse.mixAdData?.posMap?.values?.firstOrNull()?.ads?.firstOrNull()
            if (null != adDataFromRsp) {
                val creative = adDataFromRsp.creative
                val styleCode = adDataFromRsp.styleCode
                // A creative that is not type seventeen turns the response into error 1115, which
                // also sends the log below to error level.
                if (!MixAdUtils.isTypeSeventeen(adDataFromRsp.creative)) {
                    innerMixAdResponse.setResponseError(1115, "ad response is wrong format or style! creative:$creative  styleCode:$styleCode ")
                    ret = 1115
                }
            }
        }
        // Duration of the online request plus the format check.
        val serverRequestConsume = System.currentTimeMillis() - referMixAdRequest
        val msg = "loadSplashAd ===> adPosId:$adPosId \n" +
                "placementId:$selfPosId \n" +
                "adServerUrl:$adServerUrlFromSP \n" +
                "timeOut:$timeOut \n" +
                "cost time:$findServerTimeConsume $referConsume $serverRequestConsume\n" +
                "innerMixAdResponse:$innerMixAdResponse "
        if (ret == 0 || ret == 200) {
            AdLogUtils.d(TAG, msg)
        } else {
            AdLogUtils.e(TAG, msg)
        }
        return innerMixAdResponse
    }

    /**
     * 预加载广告
     */
    fun preloadAdList(): InnerMixAdResponse {
        // The !! throws if AppManager holds no context.
        val adPosIdList = AdStrategyLoader.getInstance().getNeedPreloadAdListSync(AppManager.getInstance().context!!)
        // A null list is treated as empty; each position becomes an (adPosId, selfPosId) pair, so
        // the two lists derived below stay index-aligned.
        val itemsPosInfoList = adPosIdList.orEmpty().map { Pair(it.adPosId, it.selfPosId) }
        if (itemsPosInfoList.isEmpty()) {
            AdLogUtils.i(TAG, "preloadAdList ===> adPosIdList is empty , no need to preload ......")
            // Returns code 1301 with no data, without making any network request.
            return InnerMixAdResponse(1301, "preload ads list is empty, no need to preload ad resource", null)
        }

        val adPosIdListString = itemsPosInfoList.map { it.first }
        val placementIdList = itemsPosInfoList.map { it.second }
        //获取策略数据
        val strategyResponseData = AdStrategyLoader.getInstance().obtainStrategyFromMemory(true)
        val adSourcePreloadUrl = strategyResponseData?.adSourcePreloadServerUrl ?: ""
        val defaultTimeOut = 10_000L
        val timeOut = strategyResponseData?.adServerRequestTimeout?.toLong()
        val innerMixAdRequest = MixAdRequest.Builder()
            .setPreLoad(false)
            .setUseCache(false)
            .setPosId(adPosIdListString.mergeListToStrByDivider())
            .setPlacementIdList(placementIdList)
            .setStgId("")
            .setPreloadAdListResource(true)
            .build()
        // A missing strategy gives an empty URL, and a missing timeout falls back to 10000 ms.
        val innerMixAdResponse = MixAdManager.getInstance().requestMixOnline(adSourcePreloadUrl, timeOut ?: defaultTimeOut, innerMixAdRequest)
        val msg = "preloadAdList ===> adPosIdList:$adPosIdListString \n" +
                "placementIdList:$placementIdList \n" +
                "adSourcePreloadUrl:$adSourcePreloadUrl \n" +
                "timeOut:$timeOut \n" +
                "innerMixAdResponse:$innerMixAdResponse "
        val ret = innerMixAdResponse.ret
        if (ret == 0 || ret == 200) {
            AdLogUtils.d(TAG, msg)
        } else {
            AdLogUtils.e(TAG, msg)
        }
        return innerMixAdResponse
    }
    
}
