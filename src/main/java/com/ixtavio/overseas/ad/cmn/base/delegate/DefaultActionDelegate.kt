/*
 * Default handlers for ad click actions: opening a URL in the system browser or as a deep link,
 * and sending the user to an app market page. Both URL paths build a VIEW intent with
 * FLAG_ACTIVITY_NEW_TASK because they may start from a non-Activity context. Deep links are
 * started only after PkgMgrTool.isActivityExists confirms that something can handle them. Market
 * jumps go directly through CmnUtils when the caller passes an Activity and through
 * OwnTransActivity otherwise. A flag in the companion object turns away calls that arrive while a
 * jump is in progress.
 */
package com.ixtavio.overseas.ad.cmn.base.delegate

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils

import com.ixtavio.ad.overseas.base.utils.CmnUtils
import com.ixtavio.cmn.an.syssvc.pkg.PkgMgrTool
import com.ixtavio.cmn.biz.ext.PkgNameTool
import com.ixtavio.overseas.ad.api.IResultCallback
import com.ixtavio.overseas.ad.api.delegate.IActionDelegate
import com.ixtavio.overseas.ad.api.utils.AdLogUtils
import com.ixtavio.overseas.ad.cmn.base.AppManager
import com.ixtavio.overseas.ad.cmn.base.data.MarketParams

class DefaultActionDelegate() : IActionDelegate {
    /**
     * Uses the context held by AppManager rather than one from the caller. urlType 0 opens the URL
     * in the browser package named by PkgNameTool, 1 treats it as a deep link, and any other value
     * opens nothing. onResult is called in every case with the same urlType and whether an
     * activity was started.
     */
    override fun executeBrowserWeb(url: String, urlType: Int, onResult: IResultCallback) {
        val context: Context? = AppManager.getInstance().context
        var isOpenSuccess: Boolean = false
        if (context != null && !TextUtils.isEmpty(url)) {
            when(urlType) {
                0 -> {
                    val browserName: String? = PkgNameTool.getBrowserName(context)
                    AdLogUtils.d(TAG, "getBrowserName=$browserName")
                    if (!TextUtils.isEmpty(browserName)) {
                        //直接启动自带浏览器
                        try {
                            val intent: Intent = Intent()
                            intent.setAction("android.intent.action.VIEW")
                            intent.setData(Uri.parse(url))
                            // Targets a fixed activity class inside the browser package, so
                            // startActivity throws, and the result stays false, when that package
                            // has no such activity.
                            intent.setClassName(browserName, "com.android.browser.BrowserActivity")
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            context.startActivity(intent)
                            isOpenSuccess = true
                        } catch (t: Exception) {
                            AdLogUtils.e(TAG, "executeBrowserWeb fail", t)
                        }
                    }
                }

                1 -> {
                    if (!TextUtils.isEmpty(url)) {
                        //启动Deeplink
                        try {
                            val intent: Intent = Intent("android.intent.action.VIEW", Uri.parse(url))
                            intent.addCategory("android.intent.category.BROWSABLE")
                            // Clearing component and selector makes the intent resolve only by
                            // action, category and data, so a link cannot name a specific
                            // component.
                            intent.setComponent(null)
                            intent.setSelector(null)
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            val existIntentActivity: Boolean =PkgMgrTool.isActivityExists(context, intent)
                            if (existIntentActivity) {
                                //存在处理Deeplink的Activity
                                context.startActivity(intent)
                                isOpenSuccess = true
                            }
                        } catch (t: Exception) {
                            AdLogUtils.w(TAG, "executeDeepLink fail", t)
                        }
                    }
                }
            }
        }
        AdLogUtils.d(TAG, "launchAppDetailPage url=" + url + ",urlType" + urlType + "result=" + isOpenSuccess)
        onResult.onResult(urlType, isOpenSuccess)
    }

    /**
     * Same steps as the deep link branch of executeBrowserWeb, but with the caller's context and
     * catching any Throwable. Returns true only when a handler exists and startActivity did not
     * throw.
     */
    override fun executeDeepLink(context: Context, deepLinkUrl: String): Boolean {
        var isOpenSuccess: Boolean = false
        if (!TextUtils.isEmpty(deepLinkUrl)) {
            try {
                val intent: Intent = Intent(Intent.ACTION_VIEW, Uri.parse(deepLinkUrl))
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                intent.setComponent(null)
                intent.setSelector(null)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                val existIntentActivity: Boolean = PkgMgrTool.isActivityExists(context, intent)
                if (existIntentActivity) {
                    context.startActivity(intent)
                    isOpenSuccess = true
                }
            } catch (t: Throwable) {
                AdLogUtils.w(TAG, "executeDeepLink fail", t)
            }
        }
        AdLogUtils.d(TAG, "launchAppDetailPage url=" + deepLinkUrl + "result=" + isOpenSuccess)
        return isOpenSuccess
    }

    override fun jumpDownloadDetail(marketParams: MarketParams): Boolean {
        return onDownloadImpl(marketParams)
    }

    /**
     * Requires a context, a non-empty market deep URL and a market package name from
     * CmnUtils.getAppMarketPkgName; if any of these is missing it returns false.
     */
    override fun onDownloadImpl(marketParams: MarketParams): Boolean {
        var isJump2Market: Boolean = false
        if (marketParams.context != null && !TextUtils.isEmpty(marketParams.getMarketDeepUrl())) {
            // While another jump has cleared transActivityFinish, the call is dropped but reported
            // as true, so the caller behaves as if the jump happened.
            if (!transActivityFinish) {
                AdLogUtils.d(TAG, "isTransActivityFinish false!")
                return true
            }
            transActivityFinish = false
            val appMarketPkgName: String? = CmnUtils.getAppMarketPkgName(marketParams.context)
            if (!TextUtils.isEmpty(appMarketPkgName)) {
                try {
                    AdLogUtils.d(TAG, "appMarketPkgName>>" + appMarketPkgName + ",marketDeepUrl>>" + marketParams.getMarketDeepUrl())
                    if (marketParams.context is Activity) {
                        AdLogUtils.d(TAG, "MarketDLTool launchDownloadPage...")
                        CmnUtils.launchMarketDownloadPage(marketParams.context as Activity, marketParams.getMarketDeepUrl())
                    } else {
                        AdLogUtils.d(TAG, "OwnTransActivity startTransActivity...")
                        OwnTransActivity.startTransActivity(marketParams, marketParams.getMarketDeepUrl())
                    }
                    isJump2Market = true
                } catch (e: Throwable) {
                    AdLogUtils.d(TAG, "jump2Market:" + e.message)
                }
                // Reset on both the success and the failure path so later calls are not blocked.
                transActivityFinish = true
            } else {
                AdLogUtils.d(TAG, "jump2Market: appMarketPkgName is null!")
                transActivityFinish = true
            }
        } else {
            AdLogUtils.d(TAG, "marketParams param error!")
        }
        return isJump2Market
    }

    companion object {
        private val TAG: String? = "DefaultActionDelegate"
        /**
         * Shared by all instances because it lives in the companion object; true means no market
         * jump is in progress.
         */
        private var transActivityFinish: Boolean = true
    }
}
