/*
 * Builds one mixed-strategy request event as a string map and hands it to EventReportDelegate.
 * Nothing is built or sent while event reporting is switched off, and any failure while building
 * or sending is logged as a warning instead of reaching the caller.
 */
package com.ixtavio.overseas.ad.strategy.utils

import android.content.Context
import android.text.TextUtils
import android.util.ArrayMap

import com.ixtavio.ad.overseas.base.OvCmnManger
import com.ixtavio.ad.overseas.base.delegate.EventReportDelegate
import com.ixtavio.ad.overseas.base.utils.AdCmnUtils
import com.ixtavio.ad.overseas.base.utils.CmnLogUtils

import kotlin.jvm.JvmStatic

object StrategyReport {
    /**
     * 混投策略上报
     * @param context Context
     * @param stgId 本次请求策略id
     * @param requestCostTime 策略请求耗时
     * @param errCode 策略结果错误码
     * @param willRetry 是否重试
     */
    @JvmStatic
    fun reportStrategyEvent(
        context: Context?,
        stgId: String?, requestCostTime: String?, errCode: String?, willRetry: Boolean
    ) {
        if (!EventReportDelegate.isEventReportOpen()) {
            return
        }
        try {
            val map = ArrayMap<String, String?>(8)
            val initParams = OvCmnManger.getInstance().initParams
            // A missing init params object or a null appId is sent as an empty string.
            map["appId"] = initParams?.appId ?: ""
            map["dataType"] = "mix_stg_req"
            // A new UUID is made on every call, so two reports of the same strategy request get
            // different ids.
            map["requestId"] = AdCmnUtils.getUUID()
            map["costTime"] = requestCostTime
            // stgId is left out when null or empty, while costTime and errCode are put in even
            // when null.
            if (!TextUtils.isEmpty(stgId)) {
                map["stgId"] = stgId
            }
            map["errCode"] = errCode
            // For example, willRetry true is sent as 1 and false as 0.
            map["retry"] = if (willRetry) "1" else "0"


            CmnLogUtils.d("StrategyReportUtil", "recordStrategyEvent map=$map")

            EventReportDelegate.onEvent(context, map as MutableMap<String, String>)
        } catch (t: Throwable) {
            CmnLogUtils.w("StrategyReportUtil", t.message ?: "")
        }
    }
}
