/*
 * Hosts a full-screen WebView that loads an H5 URL taken from the launching intent and shows
 * either the page or an error panel. onCreate reads the title and URL, registers a locale
 * receiver, configures the WebView and its JavaScript bridge, and wires the ViewModel observers.
 * It then sets viewModel.url, which flows into wholeH5Url and from there into loadUrl or a
 * network-error panel. WebViewClient callbacks share the hasError flag to decide whether to reveal
 * the page or the error panel. Every back path steps through WebView history first and only closes
 * the activity when none is left.
 */
package com.android.calendar.module.subscription.almanac

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.net.http.SslError
import android.os.Bundle
import android.os.PersistableBundle
import android.view.KeyEvent
import android.view.View
import android.webkit.RenderProcessGoneDetail
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView

import com.android.calendar.module.subscription.almanac.viewmodel.MryqOrJrcxWebViewViewModel
import com.android.calendar.module.subscription.almanac.viewmodel.PageState
import com.android.calendar.H5InterfaceHelper
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.app.specialholiday.PrivacyDialogCallback
import com.coloros.calendar.databinding.ActivityMryqOrJrcxWebviewBinding
import com.coloros.calendar.mvvmbase.base.OBaseActivity
import com.coloros.calendar.utils.CalendarNavigation
import com.coloros.calendar.utils.IntentExtras as IntentUtils
import com.coloros.support.FlexibleWrapperWindowManager
import com.heytap.webview.extension.theme.H5ThemeHelper
import com.oplus.calendar.R

import callback.ActivityFinishCallback
import app.consent.PrivacyPolicyHelper
import log.Logger2
import app.util.NetworkUtils
import app.util.VersionUtil

class MryqOrJrcxWebviewActivity :
    OBaseActivity<ActivityMryqOrJrcxWebviewBinding, MryqOrJrcxWebViewViewModel>() {
    /**
     * Comes from the "key_title" extra, or is empty when that extra is missing. It is pushed into
     * the toolbar title view in initWebView2 and again in onNewIntent.
     */
    private var title: String = ""

    /**
     * Lazy, so the helper is only built the first time the page asks for the privacy dialog.
     */
    private val privacyHelper by lazy {
        PrivacyPolicyHelper(this, null)
    }

    /**
     * Registered to page scripts as "CalendarWebView". It is set to null in onDestroy, so a late
     * privacy-dialog result no longer reaches it.
     */
    private var jsBridge: H5InterfaceHelper? = null

    /**
     * Set by main-frame load errors, HTTP errors and SSL errors, and reset in onPageStarted.
     * onPageCommitVisible reads it so that an error panel is not replaced by the page.
     */
    private var hasError = false

    private var pageFinished = false

    /**
     * Becomes true only after a full onCreate. It guards unregisterReceiver, so an activity closed
     * early from saved state does not unregister a receiver it never registered.
     */
    private var receiverRegistered = false
    /**
     * Holds the last known flexible-window suitability. onConfigurationChanged reloads the page
     * only when this value flips.
     */
    private var isFlexibleSuitable = false

    /**
     * Handed to the bridge. After the policy dialog completes, it calls back into the page, but
     * only while the bridge is still alive.
     */
    private val privacyCallback = object : PrivacyDialogCallback {
        override fun onShowPrivacyDialog() {
            privacyHelper.showPolicy({
                this@MryqOrJrcxWebviewActivity.jsBridge?.let {
                    Logger2.info(TAG, "InformationPrivacyCallback invokeJsPrivacyDialogCallback")
                    it.showPrivacyDialogCallback()
                }
            }, true)
        }

    }

    /**
     * Because finish() is overridden, a locale change while the WebView has history steps back one
     * page instead of closing. The receiver does nothing in landscape or compact layout.
     */
    private val localeReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            Logger2.debug(TAG, "MryqOrJrcxWebviewActivity onReceive: $action")
            if (Intent.ACTION_LOCALE_CHANGED == action
                && !CalendarNavigation.isLandscapeLayout()
                && !CalendarNavigation.isCompactMode()
            ) {
                finish()
            }
        }
    }

    private val backAnimHolder = ActivityFinishCallback { handleRootBack() }

    /**
     * Only broadcasts from senders holding the named permission are delivered. The receiver is
     * registered as exported.
     */
    private fun registerLocaleReceiver() {
        val localeFilter = IntentFilter()
        localeFilter.addAction(Intent.ACTION_LOCALE_CHANGED)
        registerReceiver(
            localeReceiver,
            localeFilter,
            "oppo.permission.OPPO_COMPONENT_SAFE",
            null,
            Context.RECEIVER_EXPORTED
        )
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun initWebView2() {
        Logger2.debug(TAG, "initWebView()")
        getWebView().clearCache(true)
        getWebView().clearHistory()
        H5ThemeHelper.e(getWebView(), true)
        getWebView().setBackgroundColor(Color.TRANSPARENT)
        val webSettings: WebSettings = getWebView().settings
        webSettings.javaScriptEnabled = true
        webSettings.setBuiltInZoomControls(false)
        webSettings.domStorageEnabled = true
        val bridge = H5InterfaceHelper(this, getWebView(), privacyCallback, 3)
        jsBridge = bridge
        getWebView().addJavascriptInterface(bridge, "CalendarWebView")
        WebView.setWebContentsDebuggingEnabled(false)
        getWebView().webChromeClient = WebChromeClient()
        getWebView().webViewClient = object : WebViewClient() {

            // The page is revealed only if no main-frame error has arrived since the last
            // onPageStarted.
            override fun onPageCommitVisible(view: WebView?, url: String?) {
                super.onPageCommitVisible(view, url)
                Logger2.debug(TAG, "pageState onPageCommitVisible,url = $url")
                if (!hasError) {
                    showWebPage()
                }
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                Logger2.debug(TAG, "pageState onPageFinished,url= $url")
                pageFinished = true
            }

            // hasError is reset on every navigation, so a reload after a failure can still reveal
            // the page.
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                Logger2.debug(TAG, "pageState onPageStarted,url= $url")
                hasError = false
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                Logger2.debug(TAG, "pageState onReceivedError,error=$error")
                super.onReceivedError(view, request, error)
                // Errors from subresources are ignored. A null request gives null == false, which
                // is false, so it is treated as a main-frame error.
                if (request?.isForMainFrame == false) return
                hasError = true
                showErrorPage(false)
            }

            override fun onReceivedHttpError(
                view: WebView?,
                request: WebResourceRequest?,
                errorResponse: WebResourceResponse?
            ) {
                Logger2.debug(TAG, "pageState onReceivedHttpError,error=$errorResponse")
                super.onReceivedHttpError(view, request, errorResponse)
                if (request?.isForMainFrame == false) return
                hasError = true
                showErrorPage(false)
            }

            // Cancelling the handler aborts the load, and the generic "open failed" text is shown.
            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                Logger2.warn(TAG, "pageState onReceivedSslError," + error)
                handler?.cancel()
                hasError = true
                showErrorPage(false)
            }

            // Returning true reports the crash as handled. finishActivity bypasses the history
            // step in the overridden finish().
            override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
                Logger2.warn(TAG, "pageState RenderProcessGoneDetail = ${detail?.didCrash()}")
                finishActivity()
                return true
            }

            @SuppressLint("UnsafeImplicitIntentLaunch")
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                // Every navigation that has a URL is sent to an external browsable ACTION_VIEW
                // activity, and true keeps the WebView from loading it. If startActivity throws,
                // for example when no app handles the URL, the default WebViewClient result is
                // returned instead. A null request or URL starts nothing but still returns true.
                kotlin.runCatching {
                    Logger2.debug(TAG, "pageState shouldOverrideUrlLoading:$request,url = ${request?.url}")
                    request?.url?.let {
                        startActivity(Intent(Intent.ACTION_VIEW, it).addCategory(Intent.CATEGORY_BROWSABLE))
                    }
                    true
                }.onFailure {
                    Logger2.warn(TAG, "url parse exception,$it")
                    return super.shouldOverrideUrlLoading(view, request)
                }
                return true
            }

        }

        // Back on key-up goes back in history when possible. Returning false otherwise lets the
        // activity handle the key.
        getWebView().setOnKeyListener { _, keyCode: Int, keyEvent: KeyEvent ->
            Logger2.debug(TAG, "keyCode = $keyCode,keyEvent = $keyEvent")
            when {
                keyCode == KeyEvent.KEYCODE_BACK && keyEvent.action == KeyEvent.ACTION_UP && getWebView().canGoBack() -> {
                    getWebView().goBack()
                    true
                }

                else -> {
                    false
                }
            }
        }
        // Pins page text at 100 percent.
        getWebView().settings.textZoom = 100

        // The title view is only set when it really is a TextView.
        val titleView = binding.appbar.toolbar.titleView
        if (titleView is TextView){
            titleView.text = title
        }

        viewModel.mCurrentState.value = PageState.SHOW_WEBVIEW
    }

    private fun getWebView() = binding.almanacWebview

    /**
     * Runs in two stages. Any url value is copied into wholeH5Url, and wholeH5Url either loads or
     * shows the no-network panel. The observers are registered before onCreate sets url, so the
     * first value is delivered once the lifecycle becomes active.
     */
    fun observeUrls() = with(viewModel) {
        this.url.observe(this@MryqOrJrcxWebviewActivity, {
            Logger2.debug(TAG, "page state url: $it")
            viewModel.wholeH5Url.value = it
        })
        this.wholeH5Url.observe(this@MryqOrJrcxWebviewActivity, {
            Logger2.debug(TAG, "page state wholeH5Url: $it")
            when {
                NetworkUtils.isNetworkAvailable(OPlusCalendarApplication.getApplicationInstance()) -> {
                    binding.almanacWebview.loadUrl(it)
                }
                else -> {
                    showErrorPage(true)
                }
            }
        })
    }

    /**
     * Toolbar navigation, the locale receiver and handleRootBack all end up here. The activity
     * really finishes only when the WebView has no history left.
     */
    override fun finish() {
        var canGoBack = goBackIfPossible()
        Logger2.info(TAG, "finish canGoBack:$canGoBack")
        if (!canGoBack) {
            super.finish()
        }
    }

    /**
     * Closes immediately without consulting WebView history.
     */
    private fun finishActivity() {
        super.finish()
    }

    override fun setFrameMarginTop() {
        //do nothing
    }


    override fun setActionBar() {
        mActionBar?.run {
            setDisplayOptions(14)
            setDisplayHomeAsUpEnabled(true)
            setTitle(R.string.app_label)
        }
    }

    /**
     * The toolbar is transparent while the WebView is visible. The binding is safe-called, since
     * this may run before the binding exists.
     */
    override fun getToolbarBackgroundRes(): Int = when {
        binding?.almanacWebview?.visibility == View.VISIBLE -> R.color.transparent
        else -> super.getToolbarBackgroundRes()
    }

    override fun initContentView(savedInstanceState: Bundle?): Int = R.layout.activity_mryq_or_jrcx_webview

    /**
     * Going back and reporting success happen together, so callers only decide whether to close.
     */
    fun goBackIfPossible(): Boolean = when {
        binding.almanacWebview.canGoBack() -> {
            binding.almanacWebview.goBack()
            true
        }
        else -> false

    }

    fun refreshWeb() {
        Logger2.debug(TAG, "refreshWeb")
        binding.almanacWebview.reload()
    }


    /**
     * isNetWorkError is true only from observeUrls when there is no network. The WebView error
     * callbacks pass false, which selects the page-open-failure text.
     */
    private fun showErrorPage(isNetWorkError: Boolean) {
        binding.loadingViewPage.visibility = View.GONE
        binding.almanacWebview.visibility = View.GONE
        binding.llErrorPage.visibility = View.VISIBLE
        val errorResId =
            if (isNetWorkError) R.string.network_not_connect_tip else R.string.web_page_open_fail
        binding.tvFailReason.text = getString(errorResId)
    }

    private fun showWebPage() {
        binding.loadingViewPage.visibility = View.GONE
        binding.llErrorPage.visibility = View.GONE
        binding.almanacWebview.visibility = View.VISIBLE
    }

    /**
     * Reads the flexible state from resources.configuration, not newConfig, and reloads only on a
     * change. For example, the value goes false→true, so it reloads; then true→true, so it does
     * nothing.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Logger2.debug(TAG, "onConfigurationChanged,newConfig = $newConfig")
        val currentFlexible =
            FlexibleWrapperWindowManager.isFlexibleActivitySuitable(resources.configuration)
        if (currentFlexible != isFlexibleSuitable) {
            isFlexibleSuitable = currentFlexible
            refreshWeb()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The title is read before the saved-state check, so it is set even when the activity
        // closes at once.
        title = IntentUtils.getStringExtra(intent, "key_title") ?: ""
        // A recreated activity closes immediately through super.finish, skipping the history step
        // and all setup. receiverRegistered therefore stays false.
        savedInstanceState?.run {
            super.finish()
            Logger2.error(TAG, "onCreate, need to finish")
            return
        }
        isFlexibleSuitable =
            FlexibleWrapperWindowManager.isFlexibleActivitySuitable(resources.configuration)
        Logger2.debug(TAG, "onCreate, url: ${viewModel.wholeH5Url.value}")
        binding.appbar.toolbar.setNavigationOnClickListener(android.view.View.OnClickListener {
            finish()
        })
        registerLocaleReceiver()
        initWebView2()
        observeUrls()
        // Assigning url last sets off the url → wholeH5Url → loadUrl chain.
        viewModel.url.value = IntentUtils.getStringExtra(intent, "url") ?: ""
        receiverRegistered = true
        enableRootViewBackAnim(false, backAnimHolder)
    }

    /**
     * After goBackIfPossible returns false, finish() calls it again. It is still false, so
     * super.finish runs.
     */
    private fun handleRootBack() {
        val canGoBack = goBackIfPossible()
        if (!canGoBack) {
            finish()
        }
    }

    /**
     * The WebView is destroyed after the bridge reference is dropped. Safe calls cover a binding
     * that was never set up.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (receiverRegistered) {
            unregisterReceiver(localeReceiver)
        }
        jsBridge = null
        binding?.almanacWebview?.destroy()
        Logger2.debug(TAG, "onDestroy")

    }

    /**
     * Before Android T, back key-down steps back in history and consumes the event. From T on, the
     * key goes to the superclass.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean = when {
        !VersionUtil.isAndroidTOrLater() && keyCode == KeyEvent.KEYCODE_BACK -> {
            val canGoBack = goBackIfPossible()
            Logger2.info(TAG, "onKeyDown canGoBack:$canGoBack")
            when {
                canGoBack -> {
                    true
                }
                else -> super.onKeyDown(keyCode, event)
            }
        }
        else -> super.onKeyDown(keyCode, event)
    }


    /**
     * url is only set when it differs, so re-sending the same URL does not reload the page.
     * setIntent makes later getIntent calls see the new extras.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        Logger2.debug(TAG, "onNewIntent")
        val url = IntentUtils.getStringExtra(intent, "url") ?: ""
        if (url != viewModel.url.value) {
            viewModel.url.value = url
        }
        title = IntentUtils.getStringExtra(intent, "key_title") ?: ""
        val titleView = binding.appbar.toolbar.titleView
        if (titleView is TextView) {
            titleView.text = title
        }
        setIntent(intent)
    }

    override fun onPause() {
        super.onPause()
        Logger2.debug(TAG, "onPasuse()")
    }

    /**
     * Compares the uiMode saved in onSaveInstanceState with the current one, and only logs the
     * result.
     */
    override fun onRestoreInstanceState(
        savedInstanceState: Bundle?,
        persistentState: PersistableBundle?
    ) {
        Logger2.debug(TAG, "onSaveInstanceState,$savedInstanceState")
        super.onRestoreInstanceState(savedInstanceState, persistentState)
        savedInstanceState?.run {
            val savedMode = getInt(SAVED_NIGHT_MODE)
            val currentMode = resources.configuration.uiMode
            Logger2.debug(TAG, "savedMode = $savedMode,curMode = $currentMode")
            if (savedMode != currentMode) {
                Logger2.debug(TAG, "should not report")

            }
        }
    }

    @SuppressLint("VisibleForTests")
    override fun onResume() {
        super.onResume()
    }

    /**
     * Saves the current uiMode under SAVED_NIGHT_MODE for the comparison in
     * onRestoreInstanceState.
     */
    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        Logger2.debug(TAG, "onSaveInstanceState,${resources}.configuration.uiMode")
        outState.putInt(SAVED_NIGHT_MODE, resources.configuration.uiMode)
    }

    override fun onStop() {
        super.onStop()
        Logger2.debug(TAG, "onStop()")
    }


    companion object {
        private const val TAG = "MryqOrJrcx"
        /**
         * Bundle key shared by onSaveInstanceState and onRestoreInstanceState.
         */
        private const val SAVED_NIGHT_MODE = "uimode"
    }

}
