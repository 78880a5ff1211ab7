/*
 * Builds flat string maps that describe ad lifecycle events and hands each one to
 * EventReportDelegate.onEvent. The events are request result, show, expose, click, close, play,
 * interception and third-party SDK init failure. Every reporting path checks
 * EventReportDelegate.isEventReportOpen before launching a new coroutine on
 * CoroutineUtils.ioCoroutine, so callers return before the map is filled and sent. Most maps start
 * from createBaseParams, which seeds appId, while the request-result methods build their own
 * ArrayMap and put appId into it directly. Strategy fields (stgId, expIds, sttype, adSource) come
 * from AdStrategyDelegate, keyed by position id or channel. Exceptions thrown while building or
 * sending are caught inside the coroutine and logged under TAG rather than rethrown.
 */
package com.ixtavio.overseas.ad.api.utils

import android.content.Context
import android.util.ArrayMap
import com.ixtavio.ad.overseas.base.delegate.EventReportDelegate
import com.ixtavio.ad.overseas.base.utils.CmnLogUtils
import com.ixtavio.ad.overseas.base.utils.CmnUtils
import com.ixtavio.ad.overseas.base.utils.CoroutineUtils
import com.ixtavio.cmn.an.crypt.UrlCoderTool
import com.ixtavio.cmn.an.syssvc.pkg.PkgMgrTool
import com.ixtavio.overseas.ad.api.IAdData
import com.ixtavio.overseas.ad.api.IBaseAd
import com.ixtavio.overseas.ad.api.IErrorResult
import com.ixtavio.overseas.ad.cmn.base.AppManager
import com.ixtavio.overseas.ad.cmn.base.delegate.AdStrategyDelegate
import com.ixtavio.overseas.ad.strategy.api.StrategyConstants
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 数据上报类
 */
object EventReportUtils {

    /**
     * TAG prefixes every log line written here, including the map dump printed just before each
     * onEvent call.
     */
    private const val TAG = "OVERSEAS_AD:REPORT: EventReportUtils"

    /**
     * 记录广告展示事件
     *
     * @param chainId
     * @param mediaPosId
     * @param placementId
     * @param adSource
     * @param ret
     * @param errCode
     * @param costTime
     * @param reqId
     * @param adId
     */
    private fun dispatchAdShowEvent(
        chainId: String,
        mediaPosId: String,
        placementId: String,
        adSource: String,
        ret: Boolean,
        errCode: String,
        reqId: String?,
        costTime: Long,
        adId: String
    ) {
        // Shared by reportShowSuccess and reportShowError, it builds the mix_fr_show map from
        // strings the callers have already resolved, so it reads no IBaseAd itself. Returning here
        // when reporting is off means neither caller launches anything.
        if(!EventReportDelegate.isEventReportOpen()){
            return
        }
        // A fresh CoroutineScope is created for each event and is not kept anywhere, so the job is
        // not tied to any caller lifecycle. The map is filled on the IO dispatcher after this
        // method has returned.
        CoroutineScope(CoroutineUtils.ioCoroutine).launch {
            try {
                // The base map holds only appId; every other key of the show event is added here.
                val map = createBaseParams().apply {
                    this["dataType"] = "mix_fr_show"
                    this["chainId"] = chainId
                    // mdPos and placementId both carry placementId, while adPos carries
                    // mediaPosId; the strategy lookups below are keyed by mediaPosId.
                    this["mdPos"] = placementId
                    this["adPos"] = mediaPosId
                    this["placementId"] = placementId

                    this["stgId"] = AdStrategyDelegate.getStrategyId(mediaPosId)
                    this["reqId"] = reqId
                    this["adSource"] =  adSource
                    // The success path passes true, so reqRet is "1" with errCode "0". The error
                    // path passes false, so reqRet is "0" with the error code text.
                    this["reqRet"] = if(ret) "1" else "0"
                    this["errCode"] = errCode
                    this["costTime"] = costTime.toString()

                    this["sdkVersion"] = CmnUtils.getSdkVerName()
                    this["expIds"] = AdStrategyDelegate.getExpIds(mediaPosId)
                    this["sttype"] = AdStrategyDelegate.getStType(mediaPosId).toString()
                    this["adId"] = adId
                    // phoneState is "1" when PkgMgrTool.checkCallingOrSelfPermission reports
                    // READ_PHONE_STATE for the app context, otherwise "0". The show event is the
                    // only one here that carries this key.
                    this["phoneState"] = if(PkgMgrTool.checkCallingOrSelfPermission(AppManager.getInstance().context, "android.permission.READ_PHONE_STATE")) "1" else "0"
                }
                CmnLogUtils.d(TAG, "recordAdShowEvent map=$map")
                // The cast to MutableMap<String, String> does not inspect values at runtime, so a
                // null entry such as reqId from reportShowError is passed to onEvent as null.
                EventReportDelegate.onEvent(AppManager.getInstance().context, map as MutableMap<String, String>)
            } catch (e: Exception){
                // Failures from strategy lookups, the permission check or onEvent are logged with
                // an empty message, and the event is dropped.
                CmnLogUtils.w(TAG, "", e)
            }
        }
    }

    /**
     * 记录广告曝光事件
     */
    @JvmStatic
    fun recordAdExpEvent(baseAd: IBaseAd?) {
        // The switch is checked before the null check, so nothing is logged when reporting is off;
        // a null baseAd only writes a debug line.
        if(!EventReportDelegate.isEventReportOpen()){
            return
        }
        if(baseAd == null){
            CmnLogUtils.d(TAG, "recordAdExpEvent:  baseAd == null")
            return
        }
        CoroutineScope(CoroutineUtils.ioCoroutine).launch {
            try {
                val map = createBaseParams().apply {
                    this["dataType"] = "mix_fr_expose"
                    // chainId and traceId both carry baseAd.getChainId(); the click, close and
                    // play events use the same pairing.
                    this["chainId"] =  baseAd.getChainId()
                    this["traceId"] =  baseAd.getChainId()
                    this["mdPos"] = baseAd.getPlacementId()
                    this["adPos"] = baseAd.getPosId()
                    this["placementId"] = baseAd.getPlacementId()

                    this["stgId"] = AdStrategyDelegate.getStrategyId(baseAd.getPosId())
                    this["reqId"] = baseAd.getReqId()
                    // adSpec is getCreative() rendered with toString().
                    this["adSpec"] = baseAd.getCreative().toString()
                    this["adSource"] =  AdStrategyDelegate.getAdSource(baseAd.getChannel())

                    this["sdkVersion"] = CmnUtils.getSdkVerName()
                    this["expIds"] = AdStrategyDelegate.getExpIds(baseAd.getPosId())
                    this["sttype"] = AdStrategyDelegate.getStType(baseAd.getPosId()).toString()
                    this["adId"] = baseAd.getAdId()
                }
                CmnLogUtils.d(TAG, "recordAdExpEvent map=$map")
                // The extra key for onEvent is the ad id and ad source joined by "&", passed
                // through UrlCoderTool.encode, with every "-" in the encoded text then replaced by
                // "$". For adId "a1" and source "x" the encoded input is "a1&x". The replacement
                // works on the encoded output, not on the inputs.
                val md5AdIdAdSource: String = UrlCoderTool.encode("${baseAd.getAdId()}&${
                    AdStrategyDelegate.getAdSource(baseAd.getChannel())}").replace("-", "$")
                // This is the only call here that uses the onEvent overload taking "102" and the
                // derived key; every other event passes just the context and the map.
                EventReportDelegate.onEvent(AppManager.getInstance().context, map as MutableMap<String, String>, "102", md5AdIdAdSource)
            } catch (e: Exception) {
                CmnLogUtils.w(TAG, "", e)
            }
        }
    }

    /**
     * 请求后埋点
     *
     * @param chainId       消息id
     * @param mediaPosId    位置id
     * @param isCache       是否缓存
     * @param ret           结果
     * @param errorResult   错误结果
     */

    @Deprecated("")
    @JvmStatic
    fun recordAdResEventError(chainId: String?, mediaPosId: String?, isCache: Boolean, ret: String?, errorResult: IErrorResult) {
        if(!EventReportDelegate.isEventReportOpen()){
            return
        }
        // The error result supplies lastChainId, mdPos, placementId, adSource and errCode, while
        // chainId and adPos come from the arguments.
        CoroutineScope(CoroutineUtils.ioCoroutine).launch{
            try {
                // 每次请求请求出错 记录res事件, 不支持去重
                val map = ArrayMap<String, String?>(16).apply {
                    this["appId"] = AppManager.getInstance().appId

                    this["dataType"] = "mix_fr_res"
                    this["chainId"] =  chainId
                    this["lastChainId"] =  errorResult.getChainId()
                    this["mdPos"] =  errorResult.getPlacementId()
                    this["adPos"] =  mediaPosId
                    this["placementId"] =  errorResult.getPlacementId()
                    // isCache becomes "1" or "0", and reqRet is fixed at "0" on this error path.
                    this["isCache"] = if(isCache) "1" else "0"

                    this["stgId"] =  AdStrategyDelegate.getStrategyId(mediaPosId)
                    this["adSource"] =  AdStrategyDelegate.getAdSource(errorResult.getChannel())
                    this["reqRet"] =  "0"
                    this["errCode"] =  errorResult.getErrCode().toString()

                    this["sdkVersion"] = CmnUtils.getSdkVerName()
                    this["expIds"] = AdStrategyDelegate.getExpIds(mediaPosId)
                    this["sttype"] = AdStrategyDelegate.getStType(mediaPosId).toString()
                    // ret is stored as given and may be null.
                    this["ret"] = ret
                }
                CmnLogUtils.d(TAG, "recordAdResEventError map=$map")
                EventReportDelegate.onEvent(AppManager.getInstance().context, map as MutableMap<String, String>)
            } catch (e: Exception) {
                CmnLogUtils.w(TAG, "", e)
            }
        }
    }

    /**
     * This is the older form of the success record, with every field passed as an argument;
     * recordAdResEventSuccess(IBaseAd, ...) derives the same fields from the ad and its raw data.
     */
    @Deprecated("")
    @JvmStatic
    fun recordAdResEventSuccess(chainId: String?, lastChainId: String?, channel: Int, posId: String?,
                                placementId: String?, adId: String?, adServerSource: String?,
                                offlineShow: String?, isCache: Boolean, ret: String?) {
        if(!EventReportDelegate.isEventReportOpen()){
            return
        }
        CoroutineScope(CoroutineUtils.ioCoroutine).launch{
            try {
                // Logs the coroutine context and thread name, which shows the dispatcher that
                // actually ran the job.
                CmnLogUtils.d(TAG, "recordAdResEventSuccess coroutine=$coroutineContext, thread=${Thread.currentThread().name} ")
                // 每次请求都记录res成功事件, 不支持去重
                val map = ArrayMap<String, String?>(16).apply {
                    this["appId"] = AppManager.getInstance().appId

                    this["dataType"] = "mix_fr_res"
                    this["chainId"] =  chainId
                    this["lastChainId"] =  lastChainId
                    this["mdPos"] =  placementId
                    this["adPos"] =  posId
                    this["placementId"] =  placementId
                    this["isCache"] = if(isCache) "1" else "0"

                    this["stgId"] =  AdStrategyDelegate.getStrategyId(posId)
                    // adSource is looked up from the channel argument, and the other strategy keys
                    // from posId.
                    this["adSource"] =  AdStrategyDelegate.getAdSource(channel)
                    this["reqRet"] =  "1"

                    this["sdkVersion"] = CmnUtils.getSdkVerName()
                    this["expIds"] = AdStrategyDelegate.getExpIds(posId)
                    this["sttype"] = AdStrategyDelegate.getStType(posId).toString()
                    this["adId"] = adId
                }
                // The three adserver keys are added only when channel equals
                // StrategyConstants.CHANNEL_ADSERVER. For any other channel, ret, adServerSource
                // and offlineShow are left out even when given.
                if(channel == StrategyConstants.CHANNEL_ADSERVER) {
                    map["ret"] = ret
                    map["adServerSource"] = adServerSource
                    map["offlineShow"] = offlineShow
                }
                CmnLogUtils.d(TAG, "recordAdResEventSuccess map=$map")
                EventReportDelegate.onEvent(AppManager.getInstance().context, map as MutableMap<String, String>)
            } catch (e: Exception) {
                CmnLogUtils.w(TAG, "", e)
            }
        }
    }

    /**
     * 用户点击事件
     *
     * @param baseAd
     */
    @JvmStatic
    fun reportClick(baseAd: IBaseAd) {
        if(!EventReportDelegate.isEventReportOpen()){
            return
        }
        // This log is written on the caller's thread before launching, using AdDataUtil names for
        // the channel and creative.
        CmnLogUtils.d(
            TAG,
            "reportClick channel=${AdDataUtil.getChannelName(baseAd.getChannel())},creative=${AdDataUtil.getCreativeName(
                baseAd.getCreative())},chainId=${baseAd.getChainId()}"
        )
        // The outer try covers creating the scope and launching, while failures during map
        // building are caught by the inner try.
        try {
            CoroutineScope(CoroutineUtils.ioCoroutine).launch {
                try {
                    val map = createBaseParams().apply {
                        this["dataType"] = "mix_fr_click"
                        this["chainId"] = baseAd.getChainId()
                        this["traceId"] = baseAd.getChainId()
                        this["adPos"] = baseAd.getPosId()
                        this["mdPos"] = baseAd.getPlacementId()
                        this["placementId"] = baseAd.getPlacementId()

                        this["stgId"] = AdStrategyDelegate.getStrategyId(baseAd.getPosId())
                        this["reqId"] = baseAd.getReqId()
                        this["adSpec"] = baseAd.getCreative().toString()
                        this["adSource"] = AdStrategyDelegate.getAdSource(baseAd.getChannel())
                        // jumpRet is always "1", and click events carry no adId key.
                        this["jumpRet"] = "1"

                        this["sdkVersion"] = CmnUtils.getSdkVerName()
                        this["expIds"] = AdStrategyDelegate.getExpIds(baseAd.getPosId())
                        this["sttype"] =
                            AdStrategyDelegate.getStType(baseAd.getPosId()).toString()
                    }
                    CmnLogUtils.d(TAG, "recordAdClickEvent map=$map")
                    EventReportDelegate.onEvent(AppManager.getInstance().context, map as MutableMap<String, String>)
                } catch (e: Exception) {
                    CmnLogUtils.w(TAG, "", e)
                }
            }

        } catch (e: Exception) {
            CmnLogUtils.w(TAG, "", e)
        }
    }

    /**
     * 关闭事件
     *
     * @param baseAd
     */
    @JvmStatic
    fun reportClose(baseAd: IBaseAd) {
        if(!EventReportDelegate.isEventReportOpen()){
            return
        }
        // A destroyed ad produces no close event. The check runs on the caller's thread, while the
        // getters below run later inside the coroutine.
        if(baseAd.isDestroyed()){
            return
        }
        try {
            CoroutineScope(CoroutineUtils.ioCoroutine).launch{
                try {
                    val map = createBaseParams().apply {
                        this["dataType"] = "mix_fr_close"
                        this["chainId"] = baseAd.getChainId()
                        this["traceId"] =  baseAd.getChainId()
                        this["adPos"] = baseAd.getPosId()
                        this["mdPos"] = baseAd.getPlacementId()
                        // isVideoAd and isRewardGet map the ad's booleans to "1" or "0". Close
                        // events carry no expIds key.
                        this["isVideoAd"] = if(baseAd.isVideo()) "1" else "0"
                        this["placementId"] = baseAd.getPlacementId()

                        this["stgId"] = AdStrategyDelegate.getStrategyId(baseAd.getPosId())
                        this["reqId"] = baseAd.getReqId()
                        this["adId"] = baseAd.getAdId()
                        this["adSpec"] = baseAd.getCreative().toString()
                        this["adSource"] =  AdStrategyDelegate.getAdSource(baseAd.getChannel())
                        this["isRewardGet"] = if(baseAd.isEarnedReward()) "1" else "0"

                        this["sdkVersion"] = CmnUtils.getSdkVerName()
                        this["sttype"] = AdStrategyDelegate.getStType(baseAd.getPosId()).toString()
                    }
                    CmnLogUtils.d(TAG, "reportClose map=$map")
                    EventReportDelegate.onEvent(AppManager.getInstance().context, map as MutableMap<String, String>)
                } catch (e: Exception) {
                    CmnLogUtils.w(TAG, "", e)
                }
            }
        } catch (e: Exception) {
            CmnLogUtils.w(TAG, "", e)
        }
    }

    /**
     * 拦截上报
     *
     * @param context
     * @param posId
     * @param chainId
     * @param errCode
     */
    @JvmStatic
    fun reportInterceptError(
        context: Context?,
        posId: String?,
        chainId: String?,
        errCode: String?,
    ) {
        if(!EventReportDelegate.isEventReportOpen()){
            return
        }
        // The context is used only for its applicationContext, which is passed to onEvent in place
        // of AppManager's context.
        if (context == null) {
            CmnLogUtils.d(TAG, "reportInterceptError: context == null ")
            return
        }
        CoroutineScope(CoroutineUtils.ioCoroutine).launch {
            try {
                val map = createBaseParams().apply {
                    this["dataType"] = "mix_fr_intercept"
                    this["sdkVersion"] = CmnUtils.getSdkVerName()
                    this["adPos"] = posId
                    this["chainId"] = chainId
                    // A null errCode becomes "", while posId and chainId are stored as given.
                    // posId also keys the expIds and sttype lookups.
                    this["errCode"] = errCode ?: ""
                    this["expIds"] = AdStrategyDelegate.getExpIds(posId)
                    this["sttype"] = AdStrategyDelegate.getStType(posId).toString()
                }
                CmnLogUtils.d(TAG, "reportInterceptError map=$map")
                EventReportDelegate.onEvent(context.applicationContext, map as MutableMap<String, String>)
            } catch (e: Exception) {
                CmnLogUtils.w(TAG, "", e)
            }
        }
    }

    /**
     * 广告播放上报
     *
     * @param baseAd
     * @param enterId 入口
     * @param exposeDur 曝光时长
     */
    @JvmStatic
    fun reportPlay(baseAd: IBaseAd, enterId: String?, exposeDur: String?) {
        if(!EventReportDelegate.isEventReportOpen()){
            return
        }
        try {
            // Logging sits inside the try, so a failing name lookup is caught and no coroutine is
            // launched.
            CmnLogUtils.d(
                TAG,
                "reportPlay channel=${AdDataUtil.getChannelName(baseAd.getChannel())},creative=${AdDataUtil.getCreativeName(
                    baseAd.getCreative())}"
            )
            CoroutineScope(CoroutineUtils.ioCoroutine).launch {
                try {
                    val map = createBaseParams().apply {
                        this["dataType"] = "mix_fr_play"
                        this["chainId"] = baseAd.getChainId()
                        this["traceId"] = baseAd.getChainId()
                        this["adPos"] = baseAd.getPosId()
                        this["mdPos"] = baseAd.getPlacementId()
                        this["placementId"] = baseAd.getPlacementId()

                        this["stgId"] = AdStrategyDelegate.getStrategyId(baseAd.getPosId())
                        this["reqId"] = baseAd.getReqId()
                        this["adSpec"] = baseAd.getCreative().toString()
                        this["adSource"] =  AdStrategyDelegate.getAdSource(baseAd.getChannel())

                        this["sdkVersion"] = CmnUtils.getSdkVerName()
                        this["sttype"] = AdStrategyDelegate.getStType(baseAd.getPosId()).toString()

                        // enterId and exposeDur are stored as given and may be null. Play events
                        // carry no expIds key.
                        this["enterId"] = enterId
                        this["adId"] = baseAd.getAdId()
                        this["exposeDur"] = exposeDur
                    }
                    CmnLogUtils.d(TAG, "reportPlay map=$map")
                    EventReportDelegate.onEvent(AppManager.getInstance().context, map as MutableMap<String, String>)
                } catch (e: Exception) {
                    CmnLogUtils.w(TAG, "", e)
                }
            }
        } catch (e: Exception) {
            CmnLogUtils.w(TAG, "", e)
        }
    }

    /**
     * 广告展示出错事件
     *
     */
    @JvmStatic
    fun reportShowError(thirdErrorResult: IErrorResult) {
        // There is no switch check here: the debug line is always written, and dispatchAdShowEvent
        // checks the switch only after the arguments below are computed.
        CmnLogUtils.d(TAG, "notifyOnError $thirdErrorResult")
        try {
            // Null chainId, posId and placementId become "", reqId is null and adId is "". A
            // failed show therefore reports reqRet "0", the error code text and the error's cost
            // time.
            dispatchAdShowEvent(
                thirdErrorResult.getChainId() ?: "",
                thirdErrorResult.getPosId() ?: "",
                thirdErrorResult.getPlacementId() ?: "",
                AdStrategyDelegate.getAdSource(thirdErrorResult.getChannel()),
                false,
                thirdErrorResult.getErrCode().toString(),
                null,
                thirdErrorResult.getCostTime(),
                "",
            )
        } catch (e: Exception) {
            CmnLogUtils.e(TAG, "reportShowError", e)
        }
    }

    /**
     * 广告展示事件
     *
     */
    @JvmStatic
    fun reportShowSuccess(baseAd: IBaseAd) {
        try {
            CmnLogUtils.d(
                TAG,
                "reportShow channel=${AdDataUtil.getChannelName(baseAd.getChannel())},creative=${AdDataUtil.getCreativeName(
                    baseAd.getCreative())},chainId=${baseAd.getChainId()}"
            )
            // Passes ret true and errCode "0", with reqId, costTime and adId taken from the ad.
            dispatchAdShowEvent(
                baseAd.getChainId(),
                baseAd.getPosId(),
                baseAd.getPlacementId(),
                AdStrategyDelegate.getAdSource(baseAd.getChannel()),
                true,
                "0",
                baseAd.getReqId(),
                baseAd.getCostTime(),
                baseAd.getAdId()
            )
        } catch (e: Exception) {
            CmnLogUtils.w(TAG, "", e)
        }
    }

    /**
     * Reports a third-party SDK init failure. Each nullable argument is replaced by "", and no
     * position or strategy keys are set.
     */
    @JvmStatic
    fun reportThirdSdkInitError(adSource: String?,errCode: String?, error: String?){
        if(!EventReportDelegate.isEventReportOpen()){
            return
        }
        CoroutineScope(CoroutineUtils.ioCoroutine).launch{
            try {
                val map = createBaseParams().apply {
                    this["dataType"] = "mix_fr_sdk_init_err"
                    this["sdkVersion"] = CmnUtils.getSdkVerName()

                    this["adSource"] = adSource?:""
                    this["errCode"] = errCode?:""
                    this["errMsg"] = error?:""
                }
                CmnLogUtils.d(TAG, "reportThirdSdkInit map=$map")
                EventReportDelegate.onEvent(AppManager.getInstance().context, map as MutableMap<String, String>)
            } catch (e: Exception) {
                CmnLogUtils.w(TAG, "", e)
            }
        }
    }

    /** 构建上报的基础参数
     *
     */
    private fun createBaseParams(): MutableMap<String, String?> {
        // The capacity of 10 is only a sizing hint, and ArrayMap grows as callers add keys; the
        // show event, for example, adds eighteen. A new map is returned on each call, so each
        // caller owns and fills its own copy.
        return ArrayMap<String, String?>(10).apply {
            this["appId"] = AppManager.getInstance().appId
        }
    }

    /**
     * Takes chainId, lastChainId and adPos from the error result itself. For an error whose
     * chainId is "c1", both chainId and lastChainId are "c1".
     */
    @JvmStatic
    fun recordAdResEventError(errorResult: IErrorResult, isCache: Boolean, ret: String?) {
        if(!EventReportDelegate.isEventReportOpen()){
            return
        }
        CoroutineScope(CoroutineUtils.ioCoroutine).launch{
            try {
                // 每次请求请求出错 记录res事件, 不支持去重
                val map = ArrayMap<String, String?>(16).apply {
                    this["appId"] = AppManager.getInstance().appId

                    this["dataType"] = "mix_fr_res"
                    this["chainId"] =  errorResult.getChainId()
                    this["lastChainId"] =  errorResult.getChainId()
                    this["mdPos"] =  errorResult.getPlacementId()
                    this["adPos"] =  errorResult.getPosId()
                    this["placementId"] =  errorResult.getPlacementId()
                    this["isCache"] = if(isCache) "1" else "0"

                    this["stgId"] =  AdStrategyDelegate.getStrategyId(errorResult.getPosId())
                    this["adSource"] =  AdStrategyDelegate.getAdSource(errorResult.getChannel())
                    this["reqRet"] =  "0"
                    // errCode is the error result's code rendered as text, and reqRet stays "0"
                    // for this path.
                    this["errCode"] =  errorResult.getErrCode().toString()

                    this["sdkVersion"] = CmnUtils.getSdkVerName()
                    this["expIds"] = AdStrategyDelegate.getExpIds(errorResult.getPosId())
                    this["sttype"] = AdStrategyDelegate.getStType(errorResult.getPosId()).toString()
                    this["ret"] = ret
                }
                CmnLogUtils.d(TAG, "recordAdResEventError map=$map")
                EventReportDelegate.onEvent(AppManager.getInstance().context, map as MutableMap<String, String>)
            } catch (e: Exception) {
                CmnLogUtils.w(TAG, "", e)
            }
        }
    }

    @JvmStatic
    fun recordAdResEventSuccess(baseAd: IBaseAd, isCache: Boolean, ret: String?) {
        if(!EventReportDelegate.isEventReportOpen()){
            return
        }
        CoroutineScope(CoroutineUtils.ioCoroutine).launch{
            try {
                CmnLogUtils.d(TAG, "recordAdResEventSuccess coroutine=$coroutineContext, thread=${Thread.currentThread().name} ")
                // posId and channel are read once and reused for the strategy lookups and the
                // adserver check.
                val posId = baseAd.getPosId()
                val channel = baseAd.getChannel()
                // 每次请求都记录res成功事件, 不支持去重
                val map = ArrayMap<String, String?>(16).apply {
                    this["appId"] = AppManager.getInstance().appId

                    this["dataType"] = "mix_fr_res"
                    this["chainId"] =  baseAd.getChainId()
                    // chainId and lastChainId both carry the ad's chain id.
                    this["lastChainId"] =  baseAd.getChainId()
                    this["mdPos"] =  baseAd.getPlacementId()
                    this["adPos"] =  posId
                    this["placementId"] =  baseAd.getPlacementId()
                    this["isCache"] = if(isCache) "1" else "0"

                    this["stgId"] =  AdStrategyDelegate.getStrategyId(posId)
                    this["adSource"] =  AdStrategyDelegate.getAdSource(channel)
                    this["reqRet"] =  "1"

                    this["sdkVersion"] = CmnUtils.getSdkVerName()
                    this["expIds"] = AdStrategyDelegate.getExpIds(posId)
                    this["sttype"] = AdStrategyDelegate.getStType(posId).toString()
                    this["adId"] = baseAd.getAdId()
                }
                // The adserver keys are added only when the channel is CHANNEL_ADSERVER and
                // getRawData() is an IAdData. Otherwise the map has no ret, adServerSource or
                // offlineShow, even when ret is passed.
                if(channel == StrategyConstants.CHANNEL_ADSERVER && baseAd.getRawData() is IAdData) {
                    (baseAd.getRawData() as IAdData).run {
                        map["ret"] = ret
                        // admSource is rendered with toString(), and offlineShow true becomes "1".
                        map["adServerSource"] =  this.admSource.toString()
                        map["offlineShow"] =  if(this.offlineShow) "1" else "0"
                    }
                }
                CmnLogUtils.d(TAG, "recordAdResEventSuccess map=$map")
                EventReportDelegate.onEvent(AppManager.getInstance().context, map as MutableMap<String, String>)
            } catch (e: Exception) {
                CmnLogUtils.w(TAG, "", e)
            }
        }
    }

}
