/*
 * Gates an ad request for one placement through an ordered chain of checks, stopping at the first
 * that fails. interceptSingleModule checks the caller's state (listener, posId, SDK init, strategy
 * availability), checkStrategy checks the strategy response, and checkPosIdStrategy checks the
 * placement's own strategy. Each failure logs, builds an ErrorResult with a numeric code and
 * message, and reports an intercept event with its own string code. A null return means the
 * request may proceed.
 */
package com.ixtavio.overseas.ad.biz.mix.interapi.utils

import com.ixtavio.overseas.ad.api.AdInitCallbacks
import com.ixtavio.overseas.ad.api.IBaseAdListener
import com.ixtavio.overseas.ad.api.utils.AdLogUtils
import com.ixtavio.overseas.ad.api.utils.EventReportUtils
import com.ixtavio.overseas.ad.cmn.base.AppManager
import com.ixtavio.overseas.ad.cmn.base.ErrorResult
import com.ixtavio.overseas.ad.cmn.base.delegate.AdFrequencyDelegate
import com.ixtavio.overseas.ad.strategy.api.StrategyUtils
import com.ixtavio.overseas.ad.strategy.api.response.PosIdInfoData
import com.ixtavio.overseas.ad.strategy.api.response.StrategyResponseData

object MixInterceptUtils {
    private const val TAG = "MixInterceptUtils"

    /**
     * return the ErrorResult else null.
     */
    fun interceptSingleModule(
        posId: String?,
        chainId: String?,
        strategyResponseData: StrategyResponseData?,
        iBaseAdListener: IBaseAdListener?,
    ): ErrorResult? {
        // Checks run in a fixed order and each one returns at once, so with a null listener and an
        // empty posId only error 1093 and event 1307 come out.
        if (iBaseAdListener == null) {
            AdLogUtils.i(TAG, "mixSingleModuleIntercept...IBaseAdListener == null")
            return ErrorResult(1093, "listener is null!").apply {
                this.posId = posId
                this.chainId = chainId
                EventReportUtils.reportInterceptError(AppManager.getInstance().context,
                    posId, chainId, "1307"
                )
            }
        }

        // isNullOrEmpty lets the later map lookup use posId without a null case; an empty string
        // fails here just like null.
        if (posId.isNullOrEmpty()) {
            AdLogUtils.i(TAG, "posId is null!")
            // posId is left unset on this result, since it holds null or an empty string.
            return ErrorResult(1095, "posId is null!").apply {
                this.chainId = chainId
                EventReportUtils.reportInterceptError(AppManager.getInstance().context, posId,
                    chainId, "1308"
                )
            }
        }

        // SDK init is checked before the strategy, so an uninitialised SDK reports 1099 even where
        // no strategy exists.
        if (!AdInitCallbacks.hasMixAdInitComplete) {
            AdLogUtils.i(TAG, "SDK is not init!")
            return ErrorResult(1099, "SDK is not init!").apply {
                this.posId = posId
                this.chainId = chainId
                EventReportUtils.reportInterceptError(AppManager.getInstance().context, posId,
                    chainId,
                    "1301"
                )
            }
        }

        if (!StrategyUtils.hasAdStrategy()) {
            AdLogUtils.i(TAG, "region does not support.")
            return ErrorResult(10010, "region does not support.").apply {
                this.posId = posId
                this.chainId = chainId
                EventReportUtils.reportInterceptError(AppManager.getInstance().context, posId,
                    chainId,
                    "1302"
                )
            }
        }

        // Only reached when every check above has passed; the strategy result is returned as is.
        return checkStrategy(posId, chainId, strategyResponseData)
    }

    private fun checkStrategy(
        posId: String?,
        chainId: String?,
        strategyResponseData: StrategyResponseData?,
    ): ErrorResult? {
        // After this null check Kotlin smart-casts strategyResponseData, which lets the lines
        // below read its fields directly.
        if (strategyResponseData == null) {
            AdLogUtils.i(TAG, "obtain strategy is null.")
            return ErrorResult(10002, "obtain strategy is null.")
                .apply {
                    this.posId = posId
                    this.chainId = chainId
                    EventReportUtils.reportInterceptError(AppManager.getInstance().context,
                        posId, chainId, "1303"
                    )
                }
        }
        if (strategyResponseData.adServerUrl.isNullOrEmpty()) {
            AdLogUtils.i(TAG, "the adServerUrl is null.")
            return ErrorResult(
                10012,
                "the adServerUrl is null."
            ).apply {
                this.posId = posId
                this.chainId = chainId
                EventReportUtils.reportInterceptError(AppManager.getInstance().context, posId,
                    chainId, "1310"
                )
            }
        }
        // A posId with no entry in posIdInfoDataMap gives null here, which checkPosIdStrategy
        // turns into 10003.
        val posIdStrategy = strategyResponseData.posIdInfoDataMap[posId]
        return checkPosIdStrategy(posId, chainId, posIdStrategy)
    }

    /**
     * 校验placementId下发状态
     */
    fun checkPosIdStrategy(
        posId: String?, chainId: String?,
        posIdStrategy: PosIdInfoData?,
    ): ErrorResult? {
        // The method is public, so a caller that already holds a PosIdInfoData can run just these
        // placement checks. Null here, whether passed in or missing from the map, gives 10003.
        if (posIdStrategy == null) {
            AdLogUtils.i(TAG, "the posId strategy is null.")
            return ErrorResult(10003, "the posId strategy is null.")
                .apply {
                    this.posId = posId
                    this.chainId = chainId
                    EventReportUtils.reportInterceptError(AppManager.getInstance().context, posId,
                        chainId, "1304"
                    )
                }
        }
        // The frequency cap is checked before the placement switch, so a capped placement reports
        // 10015 even when its switch is off.
        if (!AdFrequencyDelegate.canRequestAd(AppManager.getInstance().context, posIdStrategy)) {
            AdLogUtils.i(TAG, "the ad frequency limit has been reached.")
            return ErrorResult(10015, "the ad frequency limit has " +
                "been " +
                "" +
                "reached."
            ).apply {
                this.posId = posId
                this.chainId = chainId
                EventReportUtils.reportInterceptError(AppManager.getInstance().context, posId,
                    chainId,
                    "1312"
                )
            }
        }
        // An empty selfPosId and a false selfSwitch both give the same 10013 and event 1311, so
        // the two cases can't be told apart from the result.
        if (posIdStrategy.selfPosId.isNullOrEmpty() || !posIdStrategy.selfSwitch) {
            AdLogUtils.i(TAG, "the adServer placementId is null.")
            return ErrorResult(
                10013,
                "the adServer placementId is null."
            ).apply {
                this.posId = posId
                this.chainId = chainId
                EventReportUtils.reportInterceptError(AppManager.getInstance().context, posId,
                    chainId, "1311"
                )
            }
        }
        // Checked last, using the app's activeTime, so user protection only shows up once every
        // other condition has passed.
        if (StrategyUtils.isUserProtection(posIdStrategy, AppManager.getInstance().activeTime)) {
            AdLogUtils.i(TAG, "during the user protection period.")
            return ErrorResult(
                10009,
                "during the user protection period."
            ).apply {
                this.posId = posId
                this.chainId = chainId
                EventReportUtils.reportInterceptError(AppManager.getInstance().context, posId,
                    chainId, "1305"
                )
            }
        }
        return null
    }
}
