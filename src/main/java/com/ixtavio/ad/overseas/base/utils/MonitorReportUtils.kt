/*
 * Sends monitoring GET requests to tracking URLs after filling their placeholder tokens, and
 * reports which ones failed. report and triggerMonitorLinkUrl check their input and then run on a
 * ThreadPoolTool network task, passing each URL to reportAndCallbackErrorLinks. That method calls
 * fillUrl, sends the request through MixNet with Accept and Route-Data headers, follows one 302
 * redirect, and returns the failed URL's domain or an empty string. fillUrl caches device values
 * in a map shared across tasks under synchronization, and re-reads network type and carrier on
 * every call.
 */
package com.ixtavio.ad.overseas.base.utils

import android.content.Context
import android.text.TextUtils
import android.util.ArrayMap
import com.ixtavio.cmn.an.dvcinfo.LocalTool
import com.ixtavio.cmn.an.dvcinfo.OSBuildTool
import com.ixtavio.cmn.an.dvcinfo.UATool
import com.ixtavio.cmn.an.logan.LogTool
import com.ixtavio.cmn.an.syssvc.conn.ConnMgrTool
import com.ixtavio.cmn.an.syssvc.pkg.PkgMgrTool
import com.ixtavio.cmn.an.syssvc.tel.TelMgrTool
import com.ixtavio.cmn.an.syssvc.win.WinMgrTool
import com.ixtavio.cmn.an.tp.ThreadPoolTool
import com.ixtavio.cmn.biz.ext.BrandTool
import com.ixtavio.cmn.biz.ext.RegionTool
import com.ixtavio.cmn.biz.ext.RouteDataTool
import com.ixtavio.cmn.func.mixnet.api.MixNet
import com.ixtavio.cmn.func.mixnet.api.NetRequest
import com.ixtavio.cmn.func.mixnet.api.NetResponse
import java.net.HttpURLConnection
import java.util.UUID

/**
 * 替换url中的动态属性后上报
 */
object MonitorReportUtils {

    const val TAG = "MonitorReportUtils"
    /**
     * Device token values, filled on first use and shared by concurrent network tasks, so every
     * access goes through synchronized(valueMap). A null result is stored as well; containsKey is
     * then true, so that key is not looked up again and its token stays unreplaced in later URLs.
     */
    private val valueMap: ArrayMap<String, String?> = ArrayMap()

    /**
     * 填充url中的动态属性
     *
     * @param url 需要变换动态属性的url
     * @param monitorEvent 用户点击的监控数据类
     * @return 变换后的url
     */
    private fun fillUrl(
        context: Context,
        url: String?,
        monitorEvent: MonitorTrackEvent?
    ): String {
        var resultString: String = url ?: ""
        LogTool.d(TAG, "url = $url")
        // 设备相关的网络地址动态参数获取
        for (key in MonitorConstants.KEY_ARRAY_DEVICE) {
            // Only tokens present in the URL are looked up, so a URL without device tokens causes
            // no device queries.
            if (resultString.contains(key)) {
                var value: String? = null
                synchronized(valueMap) {
                    // Network type and carrier can change between reports, so they are always
                    // recomputed and overwrite the cache; every other key is computed once.
                    if (key != MonitorConstants.KEY_NET_TYPE && key != MonitorConstants.KEY_CARRIER
                        && valueMap.containsKey(key)) {
                        value = valueMap[key]
                    } else {
                        value = getReportValueByKey(context, key)
                        valueMap[key] = value
                    }
                }
                // A null value leaves the token in the URL as it is.
                if (value != null) {
                    resultString = resultString.replace(key, value)
                }
            }
        }

        // 用户点击事件相关的网络地址动态参数获取
        if (monitorEvent != null) {
            for (key in MonitorConstants.KEY_ARRAY_EVENT) {
                // This reads the original url, not resultString. reportAndCallbackErrorLinks
                // returns early on null, so url is not null when it reaches here.
                if (url!!.contains(key)) {
                    val value = getMonitorEventByKey(key, monitorEvent)
                    if (value != null) {
                        resultString = resultString.replace(key, value)
                    }
                }
            }
        }

        // 客户端时间t字段的设置
        val clientTime = System.currentTimeMillis()
        // replace swaps every occurrence, so all $t$ tokens in one URL get the same millisecond
        // value.
        if (resultString.contains(MonitorConstants.KEY_CLIENT_TIME)) {
            resultString =
                resultString.replace(MonitorConstants.KEY_CLIENT_TIME, clientTime.toString())
        }
        // 点击id
        if (resultString.contains(MonitorConstants.KEY_CLICK_ID)) {
            // The id is a random UUID with the same millisecond value appended and no separator,
            // for example "<uuid>123". It is regenerated per URL, so each URL in one report gets a
            // different id.
            resultString =
                resultString.replace(MonitorConstants.KEY_CLICK_ID, UUID.randomUUID().toString() + clientTime)
        }
        LogTool.d(TAG, "resultString = $resultString")
        return resultString
    }

    /**
     * 用户行为埋点需要的属性
     *
     * @param key           待替换的动态字段
     * @param motionEvent 用户点击的监控数据类
     * @return 替换的值
     */
    private fun getMonitorEventByKey(key: String, motionEvent: MonitorTrackEvent): String? {
        var value: String? = null
        // Numeric fields are sent through toString; string fields pass through unchanged. A key
        // with no branch here returns null and its token stays in the URL.
        when (key) {
            MonitorConstants.KEY_VIDEO_PROGRESS -> value = motionEvent.mVideoPlayedTime.toString()
            MonitorConstants.KEY_CLICK_DOWN_X -> value = motionEvent.mClickDownX.toString()
            MonitorConstants.KEY_CLICK_DOWN_Y -> value = motionEvent.mClickDownY.toString()
            MonitorConstants.KEY_CLICK_UP_X -> value = motionEvent.mClickUpX.toString()
            MonitorConstants.KEY_CLICK_UP_Y -> value = motionEvent.mClickUpY.toString()
            MonitorConstants.KEY_CLICK_POSITION_TYPE -> value = motionEvent.mClickPosType
            MonitorConstants.KEY_CLICK_RESULT_TYPE -> value = motionEvent.mClickResultType
            MonitorConstants.KEY_CLICK_AD_INDEX -> value = motionEvent.mClickAdIndex.toString()
            MonitorConstants.KEY_JUMP_RET -> value = motionEvent.mJumpRet
            MonitorConstants.KEY_ACT_SOURCE -> value = motionEvent.mActSource
            MonitorConstants.KEY_CONTENT -> {
                // Without content URLs the value stays null, so __CONTENT__ is left unreplaced.
                if (null != motionEvent.mContentUrls) {
                    value = motionEvent.mContentUrls.toString()
                }
            }
        }
        return value
    }

    /**
     * 设备属性替换的值
     *
     * @param context 上下文
     * @param key     待替换的属性
     * @return 替换的值
     */
    private fun getReportValueByKey(context: Context, key: String): String? {
        var value: String? = null
        // An unmatched key returns null.
        when (key) {
            MonitorConstants.KEY_APP_PKG -> value = context.packageName
            MonitorConstants.KEY_APP_VERSION -> value = PkgMgrTool.getAppVerName(
                context,
                context.packageName
            )//获取版本名字
            MonitorConstants.KEY_OV -> value = OSBuildTool.getAnVerName()
            MonitorConstants.KEY_MODEL -> value = OSBuildTool.getModel()
            MonitorConstants.KEY_BRAND -> value = BrandTool.getBrand(context)
            MonitorConstants.KEY_LANG -> value = LocalTool.getLanguage()
            MonitorConstants.KEY_COUNTRY -> value = LocalTool.getCountry()
            MonitorConstants.KEY_REGION -> value =
                RegionTool.getRegion(context)
            MonitorConstants.KEY_SCREEN_WIDTH -> {
                // The default is set before the call, so a thrown exception yields "0" instead of
                // null.
                value = MonitorConstants.DEFAULT_SCREEN_WIDTH.toString()
                try {
                    value = WinMgrTool.getScreenWidth(context).toString()
                } catch (e: Exception) {
                    LogTool.d(TAG, "get width fail", e)
                }
            }
            MonitorConstants.KEY_SCREEN_HEIGHT -> {
                value = MonitorConstants.DEFAULT_SCREEN_HEIGHT.toString()
                try {
                    value = WinMgrTool.getScreenHeight(context).toString()
                } catch (e: Exception) {
                    LogTool.d(TAG, "get height fail", e)
                }
            }
            MonitorConstants.KEY_UA -> value = UATool.getSysUA()
            MonitorConstants.KEY_OS -> value = MonitorConstants.OS_ANDROID
            MonitorConstants.KEY_NET_TYPE -> value = ConnMgrTool.getNetEnv(context)//获取网络类型
            // Referrer and city are always the empty string, which removes their tokens from the
            // URL.
            MonitorConstants.KEY_REFERRER -> value = MonitorConstants.DEFAULT_STRING_VALUE
            MonitorConstants.KEY_CITY -> value = MonitorConstants.DEFAULT_STRING_VALUE
            MonitorConstants.KEY_CARRIER -> value = TelMgrTool.getNetOperator(context)
        }
        return value
    }


    /**
     * 上报监控地址
     *
     * @param context     上下文
     * @param urls        监测地址url集
     * @param clickArea   点击区域类型，替换url中的$area$
     * @param evtType     行为类型，替换url中的$eveType$
     * @param motionEvent 点击相关属性
     * @param callback    上报结果的回调
     */
    fun report(
        context: Context?,
        urls: List<String>?,
        clickArea: String?,
        evtType: String?,
        motionEvent: MonitorTrackEvent?,
        callback: IReportErrorCallback?
    ) {
        CmnLogUtils.d(
            TAG,
            "report clickArea>>$clickArea, evtType>>$evtType"
        )
        // With no context or no URLs, the callback gets null at once on the calling thread and no
        // request is made.
        if (context == null || CheckUtils.isListEmpty(urls)) {
            if (callback != null) {
                callback.onReportErrorCallback(null)
            }
            return
        }

        // Everything below runs asynchronously, so the callback fires on a network-pool thread
        // after this method has returned.
        ThreadPoolTool.executeNetTask {
            var errorLinks: ArrayList<String>? = null
            try {
                if (urls != null && urls.isNotEmpty()) {
                    for (url in urls) {
                        var tmpUrl: String = url
                        // An empty URL skips the area and event substitution but is still passed
                        // on to be reported.
                        if (!TextUtils.isEmpty(tmpUrl)) {
                            if (!TextUtils.isEmpty(clickArea)) {
                                tmpUrl = tmpUrl.replace(MonitorConstants.AREA_VALUE, clickArea!!)
                            }
                            if (!TextUtils.isEmpty(evtType)) {
                                tmpUrl = tmpUrl.replace(MonitorConstants.EVT_VALUE, evtType!!)
                            }
                        }
                        val errorLink = reportAndCallbackErrorLinks(context, tmpUrl, motionEvent)
                        CmnLogUtils.d(TAG, "errorLink>>$errorLink")
                        // Failed domains are collected only when a callback exists to receive
                        // them.
                        if (callback != null && !TextUtils.isEmpty(errorLink)) {
                            if (errorLinks == null) {
                                errorLinks = ArrayList<String>()
                            }
                            errorLinks.add(errorLink)
                        }
                    }
                }
                // A run with no failures passes null, not an empty list. For example, if three
                // URLs are sent and only the second gets a 500, the list holds that URL's domain.
                if (callback != null) {
                    callback.onReportErrorCallback(errorLinks)
                }
            } catch (e: Exception) {
                CmnLogUtils.w(TAG, "", e)
            }
        }
    }

    /**
     * Sends each URL as given, with no area, event type or event data, so those tokens stay
     * literal; failures are ignored and nothing is reported back.
     */
    fun triggerMonitorLinkUrl(context: Context?, urls: List<String>?) {
        if (context == null || CheckUtils.isListEmpty(urls)) {
            return
        }
        CmnLogUtils.d(TAG, "triggerMonitorLinkUrl...urls=$urls")
        ThreadPoolTool.executeNetTask(Runnable {
            try {
                if (urls != null && urls.isNotEmpty()) {
                    for (url: String in urls) {
                        reportAndCallbackErrorLinks(context, url, null)
                    }
                }
            } catch (e: Exception) {
                CmnLogUtils.w(TAG, "", e)
            }
        })
    }

    /**
     * 上报并根据上报返回码判断上报结果，以便回调
     *
     * @return 上报失败时地址的域名，否则为空串
     */
    private fun reportAndCallbackErrorLinks(
        context: Context, url: String?, event: MonitorTrackEvent?
    ): String {
        // Null counts as success, since callers treat an empty result as no error.
        if (url == null) {
            return ""
        }
        var errorLinks = ""
        var response: NetResponse? = null
        try {
            var replacedUrl = fillUrl(context, url, event)
            // Every request, including a redirect, is sent with just the Accept and Route-Data
            // headers.
            val headers: MutableMap<String, String> = ArrayMap(4)
            headers["Accept"] = "application/json"
            val routeData: String = RouteDataTool.getRouteDataValue(context)

            headers["Route-Data"] = routeData

            val request = NetRequest.Builder()
                .setHeaderMap(headers)
                .setHttpMethod("GET")
                .setUrl(replacedUrl)
                .build()

            // With no network, no request is made and the URL's domain is counted as a failure.
            if (ConnMgrTool.isNetAvailable(context)) {
                response = MixNet.getInstance().execSync(context, request)
                CmnLogUtils.d(
                    TAG,
                    "netRequest is = $request. url = ${request.url}, response is = $response"
                )
                // Only a 302 is followed, and only once. Any other 3xx code falls through and
                // counts as a failure because it is neither 200 nor 204.
                if (response != null && HttpURLConnection.HTTP_MOVED_TEMP == response.code) {
                    val tempHeader = response.headers
                    if (tempHeader != null) {
                        // The lowercase header name is tried first, then the capitalised one.
                        replacedUrl = tempHeader.get("location")
                        if (TextUtils.isEmpty(replacedUrl)) {
                            replacedUrl = response.headers.get("Location")
                        }
                        if (!TextUtils.isEmpty(replacedUrl)) {
                            CmnLogUtils.d(TAG, "retry with url:$replacedUrl")
                            // The first response is closed here because response is about to be
                            // replaced; the finally block closes only the last one.
                            response.close()
                            val redirectRequest = NetRequest.Builder()
                                .setHeaderMap(headers)
                                .setHttpMethod("GET")
                                .setUrl(replacedUrl)
                                .build()
                            response = MixNet.getInstance().execSync(context, redirectRequest)
                        }
                    }
                }
                // A null response leaves errorLinks empty, so it is treated as success.
                if (response != null) {
                    val resCode = response.code
                    // Only 200 and 204 count as success. After a redirect, the domain comes from
                    // the redirect target rather than the original URL.
                    if (HttpURLConnection.HTTP_OK != resCode && HttpURLConnection.HTTP_NO_CONTENT != resCode) {
                        errorLinks = AdCmnUtils.getDomainName(replacedUrl)
                    }
                }
            } else {
                errorLinks = AdCmnUtils.getDomainName(replacedUrl)
            }
        } catch (ex: Exception) {
            CmnLogUtils.d(TAG, "redirect netResponse close", ex)
        } finally {
            response?.close()
        }
        return errorLinks
    }
}
