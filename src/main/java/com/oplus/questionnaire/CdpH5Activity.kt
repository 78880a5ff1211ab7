package com.oplus.questionnaire

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ProgressBar
import log.Logger2
import questionnaire.web.QuestionnaireChromeClient
import questionnaire.web.UserSkillJsInterface
import questionnaire.web.WenjuanJsBridge

/**
 * The questionnaire's web page: the page of extra "url", with the loading view shown until the page
 * has loaded; the page submits through WenjuanJsBridge. Extras: "id" (the questionnaire's service
 * id), "content_type", "title", "is_has_title_bar".
 */
class CdpH5Activity : Activity() {
    /** Whether the page reached 100 %, so that the loading view goes only once. */
    var progressCompleted = false

    var loadingView: View? = null
        private set

    /** The page shows at once, without fading in over the loading view. */
    var skipWebFade = false
        private set

    lateinit var webView: WebView
        private set

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        val hasTitleBar = intent.getBooleanExtra("is_has_title_bar", false)
        if (!hasTitleBar) {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
        super.onCreate(savedInstanceState)
        intent.getStringExtra("title")?.let { title = it }
        val serviceId = if (intent.hasExtra("id")) intent.getIntExtra("id", -1) else null
        webView = WebView(this).apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            webViewClient = WebViewClient()
            webChromeClient = QuestionnaireChromeClient(this@CdpH5Activity)
            addJavascriptInterface(WenjuanJsBridge(this@CdpH5Activity, serviceId), "HeytapWenjuan")
            addJavascriptInterface(UserSkillJsInterface(this@CdpH5Activity), "UserSkill")
            alpha = if (skipWebFade) 1f else 0f
        }
        val progress = ProgressBar(this)
        loadingView = progress
        setContentView(FrameLayout(this).apply {
            addView(webView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            addView(progress, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER))
        })
        val url = intent.getStringExtra("url")
        Logger2.info(TAG, "load questionnaire $serviceId, type ${intent.getIntExtra("content_type", 0)}")
        if (url.isNullOrEmpty()) {
            finish()
            return
        }
        webView.loadUrl(url)
    }

    override fun onDestroy() {
        if (::webView.isInitialized) {
            webView.destroy()
        }
        super.onDestroy()
    }

    companion object {
        private const val TAG = "QuestionnaireActivity"
    }
}
