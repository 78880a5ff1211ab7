/*
 * Bridges a WebView page and the app: page script calls the @JavascriptInterface methods to read
 * device, user-agent and theme data, open deep links or instant apps, report events and set
 * visibility, while invokeJsMethod and invokeJsFullMethod send results back by posting
 * evaluateJavascript calls to the main thread. Deep links go through isSameStackJumpSupported,
 * which asks hasDeepLinkSupport about each listed browser package to decide whether the link may
 * start from the WebView's own Activity. Shared state is the weak WebView reference, the
 * infoFlowVisible flag and pageType, which gate the open and visible reports.
 */
package com.android.calendar

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.webkit.JavascriptInterface
import android.webkit.WebView

import com.android.calendar.module.privacy.CollectPrivacyAction
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.app.specialholiday.PrivacyDialogCallback
import com.coloros.calendar.foundation.tracelib.DataReport
import com.coloros.calendar.utils.InstantUtils
import com.garberex.appcompat.R
import com.garberex.appcompat.contextutil.COUIContextUtil
import app.util.VersionUtil

import app.packages.PackageUtils
import app.util.NetworkUtils
import kkua.KkuaHelper
import log.Logger2
import openid.OpenIdHelper
import calendar.settings.CalendarPreferences
import app.util.GsonUtil
import app.util.OplusCompatUtils
import app.util.MetaDataUtils as UrlConfig

import java.lang.ref.WeakReference

import org.json.JSONException
import org.json.JSONObject

/**
 * Js Interface工具类
 */
class H5InterfaceHelper(
    private var context: Context? = null,
    private var webView: WebView?,
    private var callback: PrivacyDialogCallback? = null,
    private var pageType: Int = PAGE_TYPE_UN_KNOW
) {
    companion object {
        /**
         * Checked in this order by isSameStackJumpSupported; the first package that reports
         * support ends the search.
         */
        private val sBrowserPackages: Array<String> by lazy {
            arrayOf(
                "com.heytap.browser",
                "com.android.browser",
                "com.coloros.browser"
            )
        }

        const val TAG: String = "H5InterfaceHelper"
        private const val PAGE_TYPE_ALMANAC = 1
        private const val PAGE_TYPE_INFO_FLOW = 3
        private const val PAGE_TYPE_UN_KNOW = -1
        /**
         * Event codes passed with pageType to DataReport.reportPageAndEventType.
         */
        private const val PAGE_EVENT_OPEN = 2
        private const val PAGE_EVENT_VISIBLE = 1
        /**
         * Matched as substrings by isSameStackJumpSupported: a URL containing the first counts as
         * a video link, one containing the second as a text link.
         */
        const val SUPPORT_URI_IMMERSIVE: String = "heytapbrowser://iflow/immersiveMix"
        const val SUPPORT_URI_IFLOW_DETAIL: String = "heytapbrowser://iflow/iflowDetail"
        /**
         * Metadata keys in the browser's application info: a boolean for video deep links, and an
         * int that must equal 1 for text deep links.
         */
        private const val SUPPORT_MIX_VIDEO_DEEP_LINK = "supportMixVideoDeepLink"
        private const val SUPPORT_IFLOW_DEEP_LINK_VERSION = "supportIFlowDeepLinkVersion"

        /**
         * iFlow token 所支持的最小版本
         */
        private const val IFLOW_TOKEN_SUPPORT_VERSION_CODE: Long = 9100000L

        fun getAlmanacUrl(): String {
            // A devSubscriptionEnv of 0 selects the release base URL from app metadata, and any
            // other value selects the debug base; the appended path and query are the same either
            // way.
            val url = if (CalendarPreferences.getInstance().devSubscriptionEnv == 0) {
                UrlConfig.getMetaDataString("horoscopeReleaseUrl") +
                        "/userfiles/cms/common_feeds/index.html?flowScene=almanac_calendar&page_id=almanac&browser_partner=calendar"
            } else {
                UrlConfig.getMetaDataString("horoscopeDebugUrl") +
                        "/userfiles/cms/common_feeds/index.html?flowScene=almanac_calendar&page_id=almanac&browser_partner=calendar"
            }
            Logger2.info(TAG, "getAlmanacUrl:$url")
            return url
        }

        fun getHoroscopeUrl(): String {
            // Same base selection as getAlmanacUrl, differing only in the flowScene and page_id
            // query values.
            val url = if (CalendarPreferences.getInstance().devSubscriptionEnv == 0) {
                UrlConfig.getMetaDataString("horoscopeReleaseUrl") +
                        "/userfiles/cms/common_feeds/index.html?flowScene=constellation_calendar&page_id=constellation&browser_partner=calendar"
            } else {
                UrlConfig.getMetaDataString("horoscopeDebugUrl") +
                        "/userfiles/cms/common_feeds/index.html?flowScene=constellation_calendar&page_id=constellation&browser_partner=calendar"
            }
            Logger2.info(TAG, "getHoroscopeUrl:$url")
            return url
        }
    }

    /**
     * Last visibility reported by the page; changed only by setInfoFlowVisible and read by
     * isInfoFlowVisible.
     */
    private var infoFlowVisible = false
    private val appContext = OPlusCalendarApplication.getApplicationInstance()
    /**
     * JavascriptInterface methods are called off the main thread, so WebView script calls and the
     * privacy-dialog callback are posted through this handler.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Read by openDeepLink, openInstantApp and showPrivacyDialogCallback; get() may return null,
     * and each of these uses handles null.
     */
    private var webViewRef: WeakReference<WebView?>? = WeakReference(webView)

    @JavascriptInterface
    @Throws(JSONException::class)
    fun getCommonBrowserInfo(): String {
        val jo = JSONObject()
        // uuid and duid carry the OUID and DUID only when the recommendation preference is on, and
        // are then also passed to the privacy collection record; otherwise both are empty strings,
        // while the device, ROM, app version and network fields are added in both cases.
        if (CalendarPreferences.getInstance().informationFlowRecommend) {
            val guid = OpenIdHelper.getOuid(appContext)
            val duid = OpenIdHelper.getDuid(appContext)
            jo.put("uuid", guid)
            jo.put("duid", duid)
            CollectPrivacyAction.collectOuid(guid)
            CollectPrivacyAction.collectDuid(duid)
        } else {
            jo.put("uuid", "")
            jo.put("duid", "")
        }

        jo.put("mobileName", Build.MODEL)
        jo.put("brand", Build.BRAND)
        jo.put("colorOsVersion", VersionUtil.currentOplusVersion())
        jo.put("mobileRomVersion", OplusCompatUtils.getRomVersion())
        jo.put("androidReleaseVersion", Build.VERSION.RELEASE)
        jo.put("pkgName", appContext.packageName)
        jo.put("versionName", PackageUtils.getVersionName(appContext))
        jo.put("versionCode", PackageUtils.getVersionCode(appContext))
        val networkInfo = NetworkUtils.getNetworkType(appContext)
        jo.put("net", networkInfo)
        val info = jo.toString()
        Logger2.info(TAG, "getCommonBrowserInfo:$info")
        return info
    }

    @JavascriptInterface
    fun getGlobalColor(): String {
        // Falls back to the application context when none was given, so the attribute color then
        // comes from the application's theme.
        val context = context ?: appContext
        val colorPrimary = COUIContextUtil.getAttrColor(context, R.attr.couiColorPrimary)
        // Masks off the alpha byte and prints six uppercase hex digits, e.g. 0xFF3366CC becomes
        // #3366CC.
        return String.format("#%06X", colorPrimary and 0xFFFFFF)
    }

    @JavascriptInterface
    fun getInstantVersion(): String {
        val version =
            InstantUtils.getCloudJumpUrl(OPlusCalendarApplication.getApplicationInstance())
        Logger2.info(TAG, "instantVersion:$version")
        return version
    }

    @JavascriptInterface
    fun getKKUA(): String {
        // The provider is set on the shared KkuaHelper instance for this single getKkua call and
        // cleared afterwards, so its identifier filtering applies to this user-agent string.
        val provider = BrowserInfoProvider()
        val kkua = KkuaHelper.getInstance()
        kkua.setProvider(provider)
        val ua = kkua.getKkua(appContext)
        kkua.setProvider(null)
        Logger2.info(TAG, "getKKUA:$ua")
        return ua!!
    }

    @JavascriptInterface
    fun getNightMode(): Int {
        // Reads the system setting with 0 as the default when it is absent, and passes the raw int
        // to the page.
        val nightMode =
            Settings.System.getInt(appContext.contentResolver, "DarkMode_style_key", 0)
        Logger2.info(TAG, "getNightMode:$nightMode")
        return nightMode
    }

    fun hasDeepLinkSupport(
        browserPkg: String,
        isVideoLink: Boolean,
        isTextLink: Boolean
    ): Boolean {
        // Gives true only when the package is installed, its version code is at least
        // IFLOW_TOKEN_SUPPORT_VERSION_CODE, it has metadata, and the flag for the link kind is
        // set; a missing package or any other exception becomes false in getOrElse.
        return runCatching {
            val pm = appContext.packageManager
            val packageInfo = pm.getPackageInfo(browserPkg, 0)
            val browserVersion = packageInfo.longVersionCode
            if (browserVersion < IFLOW_TOKEN_SUPPORT_VERSION_CODE) {
                Logger2.info(
                    TAG, "browser version " + browserVersion
                            + " lower than " + IFLOW_TOKEN_SUPPORT_VERSION_CODE
                )
                // Because runCatching is inline, this return leaves hasDeepLinkSupport itself, not
                // just the lambda.
                return false
            }

            val applicationInfo = pm.getApplicationInfo(browserPkg, PackageManager.GET_META_DATA)
            val metaData = applicationInfo.metaData ?: return false

            var hasSameStackJumpSupport = false
            // Video is checked before text, so a link matching both kinds is judged only by the
            // video boolean; a link of neither kind stays false.
            if (isVideoLink) {
                if (metaData.containsKey(SUPPORT_MIX_VIDEO_DEEP_LINK)) {
                    hasSameStackJumpSupport = metaData.getBoolean(SUPPORT_MIX_VIDEO_DEEP_LINK)
                }
            } else if (isTextLink) {
                // With the default 0, an absent value or any value other than 1 leaves text
                // support false.
                if (metaData.containsKey(SUPPORT_IFLOW_DEEP_LINK_VERSION) &&
                    metaData.getInt(SUPPORT_IFLOW_DEEP_LINK_VERSION, 0) == 1
                ) {
                    hasSameStackJumpSupport = true
                }
            }
            // 添加日志记录每个浏览器的检查结果
            Logger2.info(
                TAG, "getBrowserMetadataResult, pkg = $browserPkg, version = $browserVersion, " +
                        "isVideoLink = $isVideoLink, isTextLink = $isTextLink, result = $hasSameStackJumpSupport"
            )
            hasSameStackJumpSupport
        }.getOrElse { e ->
            Logger2.info(TAG, "getBrowserMetadataResult failed: ${e.message}")
            false
        }
    }

    @JavascriptInterface
    fun isApkInstalled(apkName: String): Boolean {
        val packageManager = appContext.packageManager
        // getPackageInfo throws when the package is not found, which getOrElse turns into false; a
        // found package gives true without its activities being inspected.
        return runCatching {
            packageManager.getPackageInfo(apkName, PackageManager.GET_ACTIVITIES)
            true
        }.getOrElse { e ->
            val errorMsg = "isApkInstalled Exception:$e"
            Logger2.info(TAG, errorMsg)
            false
        }
    }

    // 用于调用全量方法
    fun invokeJsFullMethod(
        webView: WebView?,
        jsMethodName: String,
        param: String? = null,
        result: String? = null
    ) {
        // A null param calls the function with no arguments; otherwise param is inserted verbatim,
        // so it must already be valid JS, e.g. a quoted string.
        val methodCall = if (param == null) {
            "javascript:$jsMethodName()"
        } else {
            "javascript:$jsMethodName($param)"
        }
        Logger2.info(TAG, "invokeJsFullMethod:$methodCall, result: $result")
        mainHandler.post {
            try {
                // result only chooses the branch: when it is non-null, the script's return value
                // is logged, and result itself never reaches the page.
                if (result == null) {
                    webView?.evaluateJavascript(methodCall, null)
                } else {
                    webView?.evaluateJavascript(methodCall) { onResult ->
                        Logger2.info(TAG, "invokeJsFullMethod js method result $onResult")
                    }
                }
            } catch (e: Exception) {
                Logger2.error(TAG, "invokeJsFullMethod js method error, exception", e)
            }
        }
    }

    fun invokeJsMethod(webView: WebView?, method: String?, params: String) {
        // A null method name does nothing; params goes verbatim inside the parentheses, e.g.
        // method cb with params true runs javascript:cb(true).
        method?.run {
            val methodCall = "javascript:$method($params)"
            Logger2.info(TAG, "invokeJsMethod:$methodCall")
            mainHandler.post {
                // 使用 evaluateJavascript 在WebView上下文中执行JavaScript
                // 但 WebView 的 JavaScript 执行必须在主线程上进行
                // 将 evaluateJavascript 调用放在 post 中确保在主线程上执行 JavaScript
                webView?.evaluateJavascript(methodCall, null)
            }
        }
    }

    @JavascriptInterface
    @SuppressLint("UnsafeImplicitIntentLaunch")
    fun openDeepLink(deeplinkUrl: String): Boolean {
        // Any parse or launch failure, such as no activity handling the intent, becomes false, so
        // openDeepLinkSameStack can try its other link.
        return runCatching {
            // 1. 解析 Deep Link URL
            val uri = Uri.parse(deeplinkUrl)

            // 2. 创建 Intent: like a browser, the page may open only activities that take browsable links
            val intent = Intent(Intent.ACTION_VIEW, uri).addCategory(Intent.CATEGORY_BROWSABLE)

            // 3. 获取当前 Activity 上下文
            val context = webViewRef?.get()?.context
            // Null when the WebView is gone or its context is not an Activity; the launch then
            // falls to the application-context branch.
            val activityContext = context as? Activity
            val isSupport = isSameStackJumpSupported(deeplinkUrl)
            Logger2.info(
                TAG,
                "openDeepLink, has Activity Context = ${activityContext != null}, " +
                        "isSupportSameStackJump = $isSupport, url = $deeplinkUrl"
            )
            // Starting from the Activity keeps the target in the current task; this needs both an
            // Activity and a recognised link that an installed browser supports.
            if (activityContext != null && isSupport) {
                activityContext.startActivity(intent)
            } else {
                // 非同栈跳转时使用 Application Context 启动，需添加 FLAG_ACTIVITY_NEW_TASK 标志
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                appContext.startActivity(intent)
            }

            // 事件上报
            if (pageType in PAGE_TYPE_ALMANAC..PAGE_TYPE_INFO_FLOW) {
                // With PAGE_TYPE_ALMANAC 1 and PAGE_TYPE_INFO_FLOW 3, a pageType of 1, 2 or 3
                // reports an open event; the default -1 does not.
                DataReport.reportPageAndEventType(pageType, PAGE_EVENT_OPEN)
            }
            true
        }.getOrElse { e ->
            Logger2.warn(TAG, "openDeepLink failure:$e")
            false
        }
    }

    /**
     * 尝试分别调用newDeepLink和oldDeepLink，通过返回值告知是否成功
     */
    @JavascriptInterface
    fun openDeepLinkSameStack(newDplink: String, oldDplink: String): Boolean {
        Logger2.info(
            TAG,
            "openDeepLinkSameStack, newLink = $newDplink, oldLink = $oldDplink"
        )
        // The old link is tried only if the new one fails, so at most one successful launch
        // happens; false means both failed.
        val openNewIFlowRet = openDeepLink(newDplink)
        if (openNewIFlowRet) { // 成功
            return true
        }
        // 失败
        val openOldWebRet = openDeepLink(oldDplink)
        if (openOldWebRet) { // 成功
            return true
        }
        return false
    }

    @JavascriptInterface
    fun openInstantApp(instantUrl: String, callbackName: String) {
        Logger2.info(TAG, "openInstantApp url:$instantUrl,$callbackName")
        // A synchronous failure of requestCloudJump sends false to callbackName; otherwise the
        // callback later passes its boolean, e.g. javascript:cb(true).
        runCatching {
            InstantUtils.requestCloudJump(
                OPlusCalendarApplication.getApplicationInstance(),
                instantUrl,
                null
            ) { open ->
                Logger2.info(TAG, "openInstantApp result:$open")
                invokeJsMethod(webViewRef?.get(), callbackName, open.toString())
            }
        }.onFailure { e ->
            val error = e
            Logger2.info(TAG, "openInstantApp error:$error")
            invokeJsMethod(webViewRef?.get(), callbackName, "false")
        }
    }


    fun showPrivacyDialogCallback() {
        val webView = webViewRef?.get()
        // Calls the page's privacyDialogCallback() with no arguments on the main thread; nothing
        // runs if the WebView is gone.
        invokeJsFullMethod(webView, "privacyDialogCallback")
    }

    // 判断当前链接是否支持同栈跳转
    fun isSameStackJumpSupported(url: String): Boolean {
        // Matching is by substring, so the URI anywhere in the URL, even inside a query, sets the
        // kind; links of neither kind return false without touching the package manager.
        val isVideoLink = url.contains(SUPPORT_URI_IMMERSIVE)
        val isTextLink = url.contains(SUPPORT_URI_IFLOW_DETAIL)
        if (!isVideoLink && !isTextLink) {
            return false
        }
        // Stops at the first package that supports the link kind; an uninstalled package gives
        // false from hasDeepLinkSupport and the loop moves on.
        for (browserPkg in sBrowserPackages) {
            if (hasDeepLinkSupport(browserPkg, isVideoLink, isTextLink)) {
                return true
            }
        }
        return false
    }

    // 信息流是否可见
    fun isInfoFlowVisible(): Boolean {
        return infoFlowVisible
    }

    @JavascriptInterface
    fun reportWebEvent(categoryId: String, eventId: String, jsonParams: String) {
        runCatching {
            // An empty jsonParams reports with a null map; otherwise it must parse as a flat
            // string-to-string object, and a parse or report failure is only logged.
            DataReport.reportWithMap(
                categoryId, eventId,
                if (jsonParams.isEmpty()) null else GsonUtil.fromJsonType<HashMap<String, String>>(
                    jsonParams,
                    HashMapTypeToken().type
                )
            )
        }.onFailure { e ->
            Logger2.warn(TAG, "reportWebEvent failed: ${e.message}")
        }
    }

    fun isDarkMode(): Boolean {
        // Keeps only the night bits of uiMode, so the answer follows the application's current
        // configuration, not the system setting read by getNightMode.
        val uiMode =
            appContext.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        return Configuration.UI_MODE_NIGHT_YES == uiMode
    }

    @JavascriptInterface
    fun setInfoFlowVisible(isVisible: Boolean) {
        Logger2.info(TAG, "setInfoFlowVisible isVisible = $isVisible, pageType = $pageType")
        // Only a real change updates the flag; a visible report needs a false-to-true change while
        // pageType is info flow, so repeated true calls report once.
        if (infoFlowVisible != isVisible) {
            infoFlowVisible = isVisible

            if (isVisible && pageType == PAGE_TYPE_INFO_FLOW) {
                DataReport.reportPageAndEventType(PAGE_TYPE_INFO_FLOW, PAGE_EVENT_VISIBLE)
            }
        }
    }

    /**
     * 节日易游内容授权弹窗
     */
    @JavascriptInterface
    fun showHolidayPrivacyDialog() {
        val clickedAllow =
            CalendarPreferences.getInstance().informationFlowRecommend
        val clickedReject =
            CalendarPreferences.getInstance().informationFlowReject
        Logger2.info(
            TAG,
            "showHolidayPrivacyDialog clickedAllow :$clickedAllow, clickedReject: $clickedReject"
        )
        // The dialog is requested only when the user has neither allowed nor rejected
        // recommendations; it is posted to the main thread and skipped when no callback was given.
        if (!clickedAllow && !clickedReject) {
            mainHandler.post {
                callback?.onShowPrivacyDialog()
            }
        }
    }

    /**
     * 节日易游传递当前是否为暗黑模式
     */
    @JavascriptInterface
    fun toggleDarkMode(): Boolean {
        // Returns the configuration-based night state from isDarkMode.
        return isDarkMode()
    }
}
