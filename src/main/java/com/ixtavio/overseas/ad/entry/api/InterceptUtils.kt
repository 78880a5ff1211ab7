/*
 * Gatekeeping checks run before an ad request. Each check function returns null to let the request
 * proceed, or builds an ErrorResult with an error code, message, posId and chainId, logs it and
 * reports a separate intercept code through EventReportUtils before returning it. Checks inside a
 * function run in a fixed order and the first failure wins, so one call reports at most one error.
 * normalIntercept and admobIconAdsIntercept end in baseIntercept, mixChannelIntercept ends in
 * strategyIntercept, and notIntercept reports the pass code "1300".
 */
package com.ixtavio.overseas.ad.entry.api

import com.ixtavio.overseas.ad.api.AdInitCallbacks
import com.ixtavio.overseas.ad.api.IBaseAdListener
import com.ixtavio.overseas.ad.api.IIconAdsListener
import com.ixtavio.overseas.ad.api.utils.AdLogUtils
import com.ixtavio.overseas.ad.api.utils.EventReportUtils
import com.ixtavio.overseas.ad.cmn.base.AppManager
import com.ixtavio.overseas.ad.cmn.base.ErrorResult
import com.ixtavio.overseas.ad.cmn.base.delegate.AdFrequencyDelegate
import com.ixtavio.overseas.ad.entry.nv.api.params.ReqNativeAdParams
import com.ixtavio.overseas.ad.entry.nv.interapi.cache.MultipleAdMemoryCache
import com.ixtavio.overseas.ad.strategy.api.StrategyUtils
import com.ixtavio.overseas.ad.strategy.api.response.PosIdInfoData
import com.ixtavio.overseas.ad.strategy.api.response.StrategyResponseData

/** 拦截工具类
*/
object InterceptUtils {

    /**
     * Icon ad requests go through the base checks only.
     */
    fun admobIconAdsIntercept(posId: String?
                              , reqNativeAdParams: ReqNativeAdParams?
                              , iconAdsListener: IIconAdsListener?): ErrorResult? {
        return  baseIntercept(posId,reqNativeAdParams)
    }

    /** 基础拦截器 未拦截返回空
     * @param posId 广告位
     * @param reqNativeAdParams 广告请求
     * @return 创建的 ErrorResult
     */
    fun baseIntercept(posId: String?,reqNativeAdParams: ReqNativeAdParams?) : ErrorResult? {
        // Params are checked first since later branches read chainId from them, then posId, then
        // whether SDK init has started, then whether any ad strategy is loaded. For example, null
        // params with an empty posId yields 1094 and report "1309", never 1095.
        var error: ErrorResult? = null
        if (reqNativeAdParams == null) {
            val errorMsg = "param is null!"
            AdLogUtils.i(InterceptUtils.TAG, errorMsg)
            error = ErrorResult(1094, errorMsg)
            error.posId = (posId)
            // Without params there is no chainId to copy, so an empty string is recorded and
            // reported.
            error.chainId = ("")
            EventReportUtils.reportInterceptError(
                AppManager.getInstance().context,
                posId,
                "",
                "1309"
            )
            return error
        } else if (posId.isNullOrEmpty()) {
            val errorMsg = "posId is null!"
            AdLogUtils.i(InterceptUtils.TAG, errorMsg)
            error =
                ErrorResult(1095, errorMsg)
            error.chainId = (reqNativeAdParams.chainId)
            EventReportUtils.reportInterceptError(
                AppManager.getInstance().context,
                posId,
                reqNativeAdParams.chainId,
                "1308"
            )
            return error
        } else if (!AdInitCallbacks.hasStartInit) {
            val errorMsg = "SDK is not init!"
            AdLogUtils.i(InterceptUtils.TAG, errorMsg)
            error =
                ErrorResult(1099, errorMsg)
            error.posId = (posId)
            error.chainId = (reqNativeAdParams.chainId)
            EventReportUtils.reportInterceptError(
                AppManager.getInstance().context,
                posId,
                reqNativeAdParams.chainId,
                "1301"
            )
            return error
        } else if (!StrategyUtils.hasAdStrategy()) {
            val errorMsg = "region does not support."
            AdLogUtils.i(InterceptUtils.TAG, errorMsg)
            error =
                ErrorResult(10010, errorMsg)
            error.posId = (posId)
            error.chainId = (reqNativeAdParams.chainId)
            EventReportUtils.reportInterceptError(
                AppManager.getInstance().context,
                posId,
                reqNativeAdParams.chainId,
                "1302"
            )
            return error
        }
        return null
    }

    /**
     * Validates a fetched strategy for the mix channel path: the response must exist and carry an
     * adServerUrl, the position must pass strategyIntercept, and it must have a non-empty
     * selfPosId with selfSwitch on.
     */
    fun mixChannelIntercept(posId: String?, chainId: String?, strategyResponseData: StrategyResponseData?) : ErrorResult? {
        var error: ErrorResult? = null
        if (strategyResponseData == null) {
            val errorMsg = "obtain strategy is null."
            AdLogUtils.i(TAG, errorMsg)
            error =
                ErrorResult(10002, errorMsg)
            error.posId = (posId)
            error.chainId = (chainId)
            EventReportUtils.reportInterceptError(
                AppManager.getInstance().context,
                posId,
                chainId,
                "1303"
            )
            return error
        }
        if (strategyResponseData.adServerUrl.isNullOrEmpty()) {
            val errorMsg = "the adServerUrl is null."
            AdLogUtils.i(TAG, errorMsg)
            error = ErrorResult(
                10012,
                errorMsg
            )
            error.posId = (posId)
            error.chainId = (chainId)
            EventReportUtils.reportInterceptError(
                AppManager.getInstance().context,
                posId,
                chainId,
                "1310"
            )
            return error
        }
        // A position missing from the map gives null here, which strategyIntercept turns into
        // error 10003.
        val posIdInfoData: PosIdInfoData? = strategyResponseData.posIdInfoDataMap[posId]
        error = strategyIntercept(posId, chainId, posIdInfoData)
        if (error != null) {
            return error
        }
        // posIdInfoData is non-null here because strategyIntercept returns an error for null. Both
        // conditions must hold; a filled selfPosId with selfSwitch false still yields 10013 and
        // "1311".
        if (!posIdInfoData!!.selfPosId.isNullOrEmpty() && posIdInfoData.selfSwitch) {
            return null
        } else {
            val errorMsg = "the adServer placementId is null."
            AdLogUtils.i(TAG, errorMsg)
            error =
                ErrorResult(10013, errorMsg)
            error.posId = (posId)
            error.chainId = (chainId)
            EventReportUtils.reportInterceptError(
                AppManager.getInstance().context,
                posId,
                chainId,
                "1311"
            )
            return error
        }
    }

    /**
     * The listener is checked before anything else, so a null listener gives 1093 whatever the
     * params or posId; chainId is read with null-tolerant access because params may also be null.
     */
    fun normalIntercept(posId: String?, reqNativeAdParams: ReqNativeAdParams?,iBaseAdListener: IBaseAdListener?) : ErrorResult? {
        var error: ErrorResult? = null
        if (iBaseAdListener == null) {
            val errorMsg = "normalIntercept...IBaseAdListener == null"
            AdLogUtils.i(TAG, errorMsg)
            error = ErrorResult(
                1093,
                "listener is null!"
            )
            error.posId = (posId)
            error.chainId = (reqNativeAdParams?.chainId)
            EventReportUtils.reportInterceptError(
                AppManager.getInstance().context,
                posId,
                reqNativeAdParams?.chainId,
                "1307"
            )
            return error
        }else{
            return baseIntercept(posId, reqNativeAdParams)
        }

    }

    /**
     * Reports the pass code only; it returns nothing and builds no error.
     */
    fun notIntercept(posId: String?,params : ReqNativeAdParams?) {
        EventReportUtils.reportInterceptError(
            AppManager.getInstance().context,
            posId,
            params?.chainId,
            "1300"
        )
    }

    /**
     * Per-position checks in order: strategy present, request allowance from AdFrequencyDelegate,
     * then the user protection window judged from the app's active time. Frequency comes before
     * protection, so a position blocked by both reports 10015 and "1312".
     */
    fun strategyIntercept(posId: String?, chainId: String?, posIdInfoData: PosIdInfoData?) : ErrorResult? {
        var error: ErrorResult? = null
        if (posIdInfoData == null) {
            val errorMsg = "the posId strategy is null."
            AdLogUtils.i(TAG, errorMsg)
            error =
                ErrorResult(10003, errorMsg)
            error.posId = (posId)
            error.chainId = (chainId)
            EventReportUtils.reportInterceptError(
                AppManager.getInstance().context,
                posId,
                chainId,
                "1304"
            )
            return error
        }
        if (!AdFrequencyDelegate.canRequestAd(AppManager.getInstance().context, posIdInfoData)) {
            val errorMsg =
                "the ad frequency limit has been reached."
            AdLogUtils.i(TAG, errorMsg)
            error = ErrorResult(
                10015,
                errorMsg
            )
            error.posId = (posId)
            error.chainId = (chainId)
            EventReportUtils.reportInterceptError(
                AppManager.getInstance().context,
                posId,
                chainId,
                "1312"
            )
            return error
        }
        if (StrategyUtils.isUserProtection(
                posId,
                AppManager.getInstance().activeTime
            )
        ) {
            val errorMsg = "during the user protection period."
            AdLogUtils.i(TAG, errorMsg)
            error = ErrorResult(
                10009,
                errorMsg
            )
            error.posId = (posId)
            error.chainId = chainId
            EventReportUtils.reportInterceptError(
                AppManager.getInstance().context,
                posId,
                chainId,
                "1305"
            )
            return error
        }
        return null
    }

    /**
     * Blocks a new load when the configured adCacheNum is at or below the number of ads already
     * cached for the position: with adCacheNum 2, one cached ad passes, while two cached ads give
     * 10011 and "1306".
     */
    fun maxAdCacheIntercept(posId: String, chainId: String, posIdInfoData: PosIdInfoData): ErrorResult? {
        var error: ErrorResult? = null
        val c = MultipleAdMemoryCache.getCacheAdCount(posId)
        AdLogUtils.i(TAG,"loadAdImpl...getCacheAdCount("+posId+") == "+c
                +", posIdInfoData.adCacheNum ="+ posIdInfoData.adCacheNum)
        if (posIdInfoData.adCacheNum <= c) {
            val errorMsg = "reaching max ad cache."
            AdLogUtils.i(TAG, errorMsg)
            error = ErrorResult(
                10011,
                errorMsg
            )
            error.posId = (posId)
            error.chainId = (chainId)
            EventReportUtils.reportInterceptError(
                AppManager.getInstance().context,
                posId,
                chainId,
                "1306"
            )
            return error
        }
        return null
    }

    private const val TAG = "InterceptUtils"
}
