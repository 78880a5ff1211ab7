/*
 * Swaps the web presenter that the base AdActivity installs for a NewWebPresenter, reaching
 * private fields by reflection after the base initialisation has run. The replacement presenter
 * receives the base activity's JS engine under the bridge name "mixad". A static launcher packs
 * the page settings into intent extras.
 */
package com.ixtavio.acs.base.ad.api.webhook

import android.content.Context
import android.content.Intent

import com.ixtavio.cmn.biz.webview.AdActivity
import com.ixtavio.cmn.biz.webview.IAdStrategy
import com.ixtavio.cmn.biz.webview.WebViewEngine
import com.ixtavio.cmn.biz.webview.WebViewInitParams
import com.ixtavio.overseas.ad.api.utils.AdLogUtils

import java.util.HashMap

import kotlin.jvm.JvmStatic

/**
 * Description : New Activity using New WebView Presenter
 */
class NewWebAdActivity : AdActivity() {

    val tag = "NewWebAdActivity"

    override fun initWebView() {
        AdLogUtils.i(tag, "===> initWebView")
        // Runs first so the later reflective assignment overrides whatever presenter the base
        // initialisation installed.
        super.initWebView()
        try {
            var mWebViewEngineField = AdActivity::class.java.getDeclaredField("mWebViewEngine")
            mWebViewEngineField.isAccessible = true
            val webViewEngine = mWebViewEngineField[this]

            var mIWebPresenterField = WebViewEngine::class.java.getDeclaredField("mIWebPresenter")
            mIWebPresenterField.isAccessible = true

            var mIJSEngineField = AdActivity::class.java.getDeclaredField("mIJSEngine")
            mIJSEngineField.isAccessible = true

            var jsBridgeMap = HashMap<String, Any>()
            // The !! throws if the JS engine field is null. The catch below turns that into a log
            // line, and the original presenter stays in place.
            jsBridgeMap["mixad"] = mIJSEngineField[this]!!

            var newWebPresenter = NewWebPresenter(
                this, WebViewInitParams.Builder().setContext(this)
                    .setJsInterfaces(jsBridgeMap)
                    .build()
            )

            mIWebPresenterField[webViewEngine] = newWebPresenter
        }catch (e: Exception){
            AdLogUtils.e(tag, " initWebView  err!  $e")
        }

    }

    companion object {
        @JvmStatic
        fun startSelf(
            context: Context,
            forceJsSign: Boolean,
            jsSign: String?,
            loadUrl: String?,
            strategy: IAdStrategy?
        ) {
            val intent = Intent(context, NewWebAdActivity::class.java)
            intent.putExtra("forceJsSign", forceJsSign)
            intent.putExtra("jsSign", jsSign)
            intent.putExtra("loadUrl", loadUrl)
            intent.putExtra("adStrategy", strategy)
            // NEW_TASK is needed because context may not be an Activity; assigning flags replaces
            // any other flags.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }

}
