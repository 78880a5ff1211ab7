/*
 * Builds and sends ad event reports. Each reporter starts from a fresh map of shared fields: the
 * enter, category, channel and app ids from InitParamsTools. It then adds a dataType tag, the SDK
 * version code and its own fields, and hands the map to EventReportDelegate.onEvent. The map is
 * logged only when AdLogUtils.isAdLogOpen() is true. Failures while logging or sending are caught
 * and logged as warnings. Only reportBdRes moves its work onto the IO thread pool; the other
 * reporters run on the caller's thread.
 */
package com.ixtavio.acs.base.core.utils

import android.content.Context

import com.ixtavio.acs.base.ad.api.InitParamsTools
import com.ixtavio.acs.base.ad.api.SDKTools
import com.ixtavio.acs.base.core.entity.RetEntity
import com.ixtavio.ad.overseas.base.delegate.EventReportDelegate
import com.ixtavio.cmn.an.tp.ThreadPoolTool
import com.ixtavio.overseas.ad.api.IAdEntity
import com.ixtavio.overseas.ad.api.utils.AdLogUtils

import kotlin.jvm.JvmStatic

/**
 * @Description: 值信广告数据回传
 */
object BrandAdReportUtils {

    private const val TAG = "EventReportUtils"

    /**
     * Returns a new map on every call, so fields added for one event never carry into another. A
     * null enter id or a null init param is sent as an empty string.
     */
    private fun getSTCommonMap(): MutableMap<String, String> = mutableMapOf<String, String>().apply {
        put("enterId", InitParamsTools.getEnterId() ?: "")
        put("categoryId", InitParamsTools.getInitParams().category ?: "")
        put("channel", InitParamsTools.getInitParams().channel ?: "")
        put("appId", InitParamsTools.getInitParams().systemId ?: "")
    }

    /**
     * 点位请求结果上报
     */
    @Deprecated("")
    @JvmStatic
    fun reportBdRes(
        context: Context?, adPosId: String?, parEvtId: String?, adEntity: IAdEntity?, retEntity: RetEntity?, adFrom: String?
    ) {
        // Runs on the IO pool, so the map is built and sent after this method has returned, using
        // the parameters captured by the lambda.
        ThreadPoolTool.executeIOTask {
            val eventMap = getSTCommonMap()
            // When retEntity is null, or its ret is null, the value becomes the text "null",
            // because Kotlin's nullable toString does not throw.
            eventMap["ret"] = retEntity?.ret.toString()
            eventMap["adFrom"] = adFrom ?: ""
            eventMap["adposId"] = adPosId ?: ""
            eventMap["parEvtId"] = parEvtId ?: ""
            eventMap["dataType"] = "bd-res"
            eventMap["sdkVersion"] = "${SDKTools.getSDKVersionParams().versionCode}"
            // offlineShow is added only when an ad entity exists. Without one, the event has no
            // offlineShow key.
            if (adEntity != null) {
                // 扩展字段
                eventMap["offlineShow"] = if (adEntity.offlineShow) "1" else "0"
            }
            try {
                if (AdLogUtils.isAdLogOpen()) {
                    AdLogUtils.d(TAG, "reportBdSRes  ===>  eventMap is $eventMap")
                }
                // Unlike the other reporters, this passes the ad's transparent value as a separate
                // argument, or an empty one when no ad is given.
                EventReportDelegate.onEvent(
                    context, if (adEntity != null) adEntity.transparent else "", eventMap
                )
            } catch (e: Exception) {
                AdLogUtils.w(TAG, "reportBdRes err! ", e)
            }
        }
    }

    /**
     * 展示上报
     */
    @Deprecated("")
    @JvmStatic
    fun reportBdShow(
        context: Context?,
        adposId: String?,
        parEvtId: String?,
        preCostTime: Long,
        reqCostTime: Long,
        parseCostTime: Long,
        costTime: Long,
        offlineShow: String?,
        retEntity: RetEntity?,
        isRequestTimeOut: Boolean,
        isRequest: Boolean,
    ) {
        // The map is built outside the try, so the catch below covers only logging and sending.
        val eventMap = getSTCommonMap()
        eventMap["adposId"] = adposId ?: ""
        // When retEntity is null, the ret, extMsg and adId keys are left out entirely. A null ret
        // inside a present retEntity still becomes "null".
        retEntity?.apply {
            eventMap["ret"] = ret.toString()
            eventMap["extMsg"] = extMsg ?: ""
            eventMap["adId"] = adId ?: ""
        }
        // reqType "0" marks a requested show and carries parEvtId and isOverTime. reqType "1"
        // carries neither, so isRequestTimeOut is ignored when isRequest is false.
        if (isRequest) {
            eventMap["reqType"] = "0"
            eventMap["parEvtId"] = parEvtId ?: ""
            eventMap["isOverTime"] = if (isRequestTimeOut) "1" else "0"
        } else eventMap["reqType"] = "1"
        eventMap["costTime"] = costTime.toString()
        eventMap["preCostTime"] = preCostTime.toString()
        eventMap["reqCostTime"] = reqCostTime.toString()
        eventMap["parseCostTime"] = parseCostTime.toString()
        eventMap["dataType"] = "bd-show"
        eventMap["sdkVersion"] = "${SDKTools.getSDKVersionParams().versionCode}"
        eventMap["offlineShow"] = offlineShow ?: ""
        try {
            if (AdLogUtils.isAdLogOpen()) {
                AdLogUtils.d(TAG, "reportBdShow  ===>  eventMap is $eventMap")
            }
            EventReportDelegate.onEvent(context, eventMap)
        } catch (e: Exception) {
            AdLogUtils.w(TAG, "reportBdShow err! ", e)
        }
    }

    @Deprecated("")
    fun reportBdRemove(context: Context?, adId: String?, removeType: String?) {
        val eventMap = getSTCommonMap()
        eventMap["adId"] = adId ?: ""
        eventMap["removeType"] = removeType ?: ""
        eventMap["dataType"] = "bd-remove"
        eventMap["sdkVersion"] = "${SDKTools.getSDKVersionParams().versionCode}"
        try {
            if (AdLogUtils.isAdLogOpen()) {
                AdLogUtils.d(
                    TAG, "st reportBdRemove is $eventMap"
                )
            }
            EventReportDelegate.onEvent(context, eventMap)
        } catch (e: Exception) {
            AdLogUtils.w(TAG, "", e)
        }
    }

    /**
     * Same shape as reportBdRemove: the common fields plus the position id and intercept code,
     * tagged bd-intercept and built and sent on the caller's thread.
     */
    @Deprecated("")
    fun reportInterceptError(context: Context?, adposId: String?, interceptCode: String?) {
        val eventMap = getSTCommonMap()
        eventMap["adposId"] = adposId ?: ""
        eventMap["interceptCode"] = interceptCode ?: ""
        eventMap["dataType"] = "bd-intercept"
        eventMap["sdkVersion"] = "${SDKTools.getSDKVersionParams().versionCode}"
        try {
            if (AdLogUtils.isAdLogOpen()) {
                AdLogUtils.d(
                    TAG, "st reportInterceptError is $eventMap"
                )
            }
            EventReportDelegate.onEvent(context, eventMap)
        } catch (e: Exception) {
            AdLogUtils.w(TAG, "", e)
        }
    }
}
