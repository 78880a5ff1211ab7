/*
 * Shows a holiday detail page either as a remote H5 page in a WebView or as a native local view,
 * switching between them as the view model's page state changes. onCreate sets up the layout from
 * the intent's holiday id, hands the view model a background-colour query fragment, registers a
 * locale receiver, configures the WebView and its JavaScript bridge, and only then starts
 * observing the view model. onResume either rebuilds the URL after a dark-mode change or asks the
 * view model to check H5 support for the current intent. The observed state then calls showWebView
 * or showLocalView. An exposure event is reported only once the page has finished loading and the
 * WebView is visible.
 */
package com.coloros.calendar.app.specialholiday

import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Bundle
import android.os.PersistableBundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.animation.LinearInterpolator
import android.webkit.RenderProcessGoneDetail
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.webkit.WebChromeClient
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.android.calendar.H5InterfaceHelper
import com.coloros.calendar.databinding.ActivitySpecialFestivalWebviewDetailBinding
import com.coloros.calendar.foundation.tracelib.DataReport
import com.coloros.calendar.foundation.utillib.extension.applyBottomPadding
import com.coloros.calendar.foundation.utillib.extension.applyNavigationBarPadding
import com.coloros.calendar.mvvmbase.base.OBaseActivity
import com.coloros.calendar.utils.CalendarNavigation
import com.coloros.calendar.utils.CalendarUtils2
import com.coloros.calendar.utils.IntentExtras
import com.coloros.support.FlexibleWrapperWindowManager
import com.garberex.appcompat.toolbar.COUIToolbar
import com.heytap.webview.extension.theme.H5ThemeHelper
import com.oplus.calendar.R
import app.immersive.ImmersiveStatusHelper
import app.util.MetaDataUtils
import app.util.VersionUtil
import app.system.NightModeUtils
import app.system.TypefaceUtils
import app.consent.PrivacyPolicyHelper
import callback.ActivityFinishCallback
import lifecycle.ActivityFinishManager
import log.Logger2

class SpecialHolidayWebviewDetailActivity :
    OBaseActivity<ActivitySpecialFestivalWebviewDetailBinding, SpecialHolidayWebViewDetailViewModel>() {

    companion object {
        private const val TAG = "SpecialHoliday"
    }

    /**
     * Meta-data key read once at construction to give wholeUrl its starting value.
     */
    private val webViewTestUrlKey: String = "webViewTestUrl"
    /**
     * Overwritten each time mWholeUrl emits; showWebView loads whatever this holds at the moment
     * SHOW_WEBVIEW is observed.
     */
    var wholeUrl: String = MetaDataUtils.getMetaDataString(webViewTestUrlKey)
    /**
     * Stays -1 until adjustWebViewLayout reads the intent extra; the value 202 selects the
     * transparent, full-bleed toolbar layout here and in getToolbarBackgroundRes.
     */
    private var specialHolidayId: Int = -1
    /**
     * Cached so onConfigurationChanged rebuilds the colour parameter and reloads only when the
     * flexible-window state actually flips.
     */
    private var isFlexibleLayout: Boolean = false
    /**
     * Set by onPageFinished; reportExposure does nothing while it is false.
     */
    private var pageLoaded: Boolean = false

    /**
     * Created in initWebView3 and cleared in onDestroy; every use is a safe call, so calls after
     * destroy do nothing.
     */
    private var jsBridge: H5InterfaceHelper? = null

    /**
     * Read from the IS_FORM_CARD extra in onCreate and again in onNewIntent; decides whether
     * finish sets RESULT_OK.
     */
    private var isFormCard: Boolean = false
    /**
     * Set only after onCreate registers the receiver, so onDestroy never unregisters a receiver
     * that was not registered.
     */
    private var receiverRegistered: Boolean = false

    private val webView: WebView
        get() = binding.holidayWebview

    /**
     * Lazy, so the helper is built only when a page first asks for the privacy dialog.
     */
    private val privacyHelper: PrivacyPolicyHelper by lazy {
        PrivacyPolicyHelper(this, null)
    }

    /**
     * Registered with ActivityFinishManager for form-card launches, letting that manager close
     * this activity through the overridden finish.
     */
    private val exitHandler = ActivityFinishCallback {
        finish()
    }

    /**
     * Handed to the JavaScript bridge; when the page requests the dialog, the lambda given to
     * showPolicy forwards to invokeJsPrivacyCallback so the result reaches the page.
     */
    private val privacyCallback = object : PrivacyDialogCallback {
        override fun onShowPrivacyDialog() {
            privacyHelper.showPolicy({
                invokeJsPrivacyCallback()
            }, true)
        }
    }


    /**
     * For holiday id 202 with the WebView visible, the toolbar is transparent so the page shows
     * through beneath it; every other case uses the base background.
     */
    override fun getToolbarBackgroundRes(): Int {
        if (specialHolidayId == 202 && binding.holidayWebview.visibility == View.VISIBLE) {
            return R.color.transparent
        }
        return super.getToolbarBackgroundRes()
    }

    /**
     * Fades alpha from 1 to 0 over 200 ms at a constant rate, and sets the view to GONE only in
     * onAnimationEnd, so the view keeps its space until the fade ends.
     */
    fun fadeOutView(view: View) {
        val animator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f).apply {
            duration = 200
            interpolator = LinearInterpolator()
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                Logger2.d(TAG, "onAnimationStart")
            }

            override fun onAnimationEnd(animation: Animator) {
                view.visibility = View.GONE
                Logger2.d(TAG, "onAnimationEnd")
            }

            override fun onAnimationCancel(animation: Animator) {
                Logger2.d(TAG, "onAnimationCancel")
            }

            override fun onAnimationRepeat(animation: Animator) {
                Logger2.d(TAG, "onAnimationRepeat")
            }

        })
        animator.start()
    }

    /**
     * On a locale change, landscape or compact layouts reload the local data in place, while any
     * other layout closes the page instead.
     */
    private val localeReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            Logger2.d(TAG, "SpecialHolidayDetailActivity onReceive: $action")
            if (Intent.ACTION_LOCALE_CHANGED == action) {
                if (CalendarNavigation.isLandscapeLayout() || CalendarNavigation.isCompactMode()) {
                    viewModel.loadLocalData()
                } else {
                    finish()
                }
            }
        }
    }

    private fun registerLocaleReceiver() {
        val localeFilter = IntentFilter()
        localeFilter.addAction(Intent.ACTION_LOCALE_CHANGED)
        // Passing a permission string means the system delivers the broadcast only from senders
        // that hold that permission, even though the receiver is exported.
        registerReceiver(
            localeReceiver,
            localeFilter,
            "oppo.permission.OPPO_COMPONENT_SAFE",
            null,
            Context.RECEIVER_EXPORTED
        )
    }

    /**
     * Adds nothing to WebChromeClient, so the default behaviour applies to every chrome callback.
     */
    private class WebChromeClientImpl : WebChromeClient() {
    }


    /**
     * Also stores the intent's holiday id in specialHolidayId, which getToolbarBackgroundRes reads
     * later. If the WebView's params are not ConstraintLayout params, nothing in the block runs,
     * including the toolbar styling.
     */
    fun adjustWebViewLayout() {
        specialHolidayId = IntentExtras.getIntExtra(
            intent,
            "key_specified_holiday_id", -1
        )
        val layoutParams = webView.layoutParams
        (layoutParams as? ConstraintLayout.LayoutParams)?.let { webViewLayout ->
            if (specialHolidayId == 202) {
                // Id 202 pins the WebView to the top of content_view so it extends under the app
                // bar; other ids place it below the app bar.
                webViewLayout.topToTop = R.id.content_view
                if (VersionUtil.isAndroidROrLater()) {
                    mRootView?.let {
                        // On Android R and later the root view's bottom and navigation-bar padding
                        // are set to zero, so the page reaches the screen edge.
                        applyBottomPadding(0, false, it, null);
                        applyNavigationBarPadding(0, false, it)
                    }
                }
                // White toolbar icon and title are needed because the content background becomes
                // black in this layout.
                val textColor = getColor(R.color.white_no_force_dark)
                val toolbar = findViewById<COUIToolbar>(R.id.toolbar)
                toolbar?.let {
                    it.navigationIcon?.setTint(textColor)
                    (it.titleView as? TextView)?.setTextColor(textColor)
                    it.setBackgroundResource(R.color.transparent)
                }
                binding.appbar.appBarLayout.setBackgroundResource(R.color.transparent)
                ImmersiveStatusHelper.applyImmersiveWindow(this)
                binding.contentView.setBackgroundResource(R.color.black)
            } else {
                webViewLayout.topToBottom = R.id.appbar
            }
            // Reassigning the params is what makes the changed constraint take effect.
            webView.layoutParams = webViewLayout
        }
    }


    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView3() {
        Logger2.d(TAG, "initWebView()")
        // Both content views start INVISIBLE; the observed page state later decides which one
        // becomes visible.
        webView.visibility = View.INVISIBLE
        binding.localContentView.visibility = View.INVISIBLE
        webView.clearCache(true)
        webView.clearHistory()
        H5ThemeHelper.e(webView, true)
        // A transparent WebView background lets the activity background show until the page
        // paints.
        webView.setBackgroundColor(0)
        val webSettings: WebSettings = webView.settings
        webSettings.setJavaScriptEnabled(true)
        webSettings.builtInZoomControls = false
        webSettings.domStorageEnabled = true
        jsBridge = H5InterfaceHelper(this, webView, privacyCallback, 3)
        // Page scripts reach the bridge under the name CalendarWebView.
        webView.addJavascriptInterface(jsBridge as Any, "CalendarWebView")
        WebView.setWebContentsDebuggingEnabled(false)
        webView.webChromeClient = WebChromeClientImpl()
        webView.webViewClient = object : WebViewClient() {

            override fun onPageCommitVisible(view: WebView?, url: String?) {
                super.onPageCommitVisible(view, url)
                Logger2.d(TAG, "onPageCommitVisible,url = $url")
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                Logger2.d(TAG, "onPageFinished,url= $url")
                // Flag is set before reporting, so the page-finished path can pass
                // reportExposure's load check.
                pageLoaded = true
                reportExposure()
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                Logger2.d(TAG, "onPageStarted,url= $url")
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                Logger2.d(TAG, "onReceivedError,error=$error")
                super.onReceivedError(view, request, error)
            }

            override fun onReceivedHttpError(
                view: WebView?,
                request: WebResourceRequest?,
                errorResponse: WebResourceResponse?
            ) {
                Logger2.d(TAG, "onReceivedHttpError,error=$errorResponse")
                super.onReceivedHttpError(view, request, errorResponse)
            }

            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?
            ) {
                Logger2.w(TAG, "onReceivedSslError,$error")
                // Any SSL error cancels the load instead of proceeding.
                handler?.cancel()
            }

            override fun onRenderProcessGone(
                view: WebView?,
                detail: RenderProcessGoneDetail?
            ): Boolean {
                Logger2.w(TAG, "RenderProcessGoneDetail = ${detail?.didCrash()?.toString()}")
                // Returning true tells the WebView the loss was handled; the activity finishes
                // because the dead WebView cannot be used again.
                finish()
                return true
            }

            // 链接交给外部应用打开，失败时交回 WebView 处理
            @SuppressLint("UnsafeImplicitIntentLaunch")
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                // Every navigation is sent to an external ACTION_VIEW activity, and returning true
                // keeps the WebView from loading it itself. The return inside the inline lambda
                // exits the whole method.
                runCatching {
                    Logger2.d(
                        TAG,
                        "shouldOverrideUrlLoading:$request,url = ${request?.url}"
                    )
                    this@SpecialHolidayWebviewDetailActivity.startActivity(
                        Intent(Intent.ACTION_VIEW, request?.url).addCategory(Intent.CATEGORY_BROWSABLE)
                    )
                    return true;
                }.onFailure {
                    Logger2.w(TAG, "url parse exception,$it")
                    return super.shouldOverrideUrlLoading(view, request)
                }
                return super.shouldOverrideUrlLoading(view, request)
            }
        }
        webView.setOnKeyListener { view: View?, i: Int, keyEvent: KeyEvent ->
            Logger2.d(
                TAG,
                "keyCode = $i,keyEvent = $keyEvent"
            )
            // Key code 4 is KEYCODE_BACK and action 1 is ACTION_UP, so on release Back steps
            // through WebView history before the activity handles it.
            if (i == 4 && keyEvent.action == 1 && webView.canGoBack()) {
                webView.goBack()
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }
        // A 100 percent text zoom keeps page text independent of the system font scale.
        webView.settings.setTextZoom(100)
    }

    private fun observeViewModel() {
        // Registered before the state observer, and showWebView reads wholeUrl, so the URL must be
        // emitted before SHOW_WEBVIEW for the right page to load.
        viewModel.mWholeUrl.observe(this) { value ->
            Logger2.d(TAG, "mWholeUrl value changed,val = $value")
            wholeUrl = value
        }

        viewModel.mCurrentState.observe(this) { value ->
            Logger2.d(TAG, "page state changed:$value, wholeH5Url: $wholeUrl")
            when (value) {
                PAGE_STATE.SHOW_WEBVIEW -> showWebView(wholeUrl)
                PAGE_STATE.SHOW_LOCAL_VIEW -> showLocalView()
                // LOADING_DATA only logs, so both content views stay invisible and the loading
                // view stays shown.
                PAGE_STATE.LOADING_DATA -> Logger2.d(TAG, "Loading data ing...")
            }
        }

    }

    private fun refreshWeb() {
        Logger2.d(TAG, "refreshWeb")
        // Without a base URL there is nothing to rebuild, so nothing reloads.
        if (!TextUtils.isEmpty(viewModel.mWholeUrlWithoutDarkParam)) {
            viewModel.refixeWholeUrlAccordingDarkMode()
        }
    }


    /**
     * Stores the new mode in the view model as a side effect, so a second call with no change
     * returns false.
     */
    fun checkDarkModeChanged(): Boolean {
        val mode = getDarkModeFromConfiguration(resources.configuration)
        if (mode != viewModel.mDarkMode) {
            viewModel.setDarkMode(mode)
            return true
        }
        return false
    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_special_festival_webview_detail
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Logger2.d(TAG, "onConfigurationChanged,newConfig = $newConfig")
        val isCurFlexibleLayout =
            FlexibleWrapperWindowManager.isFlexibleActivitySuitable(resources.configuration)
        // When the flexible-window state flips, the colour parameter changes, so the URL is
        // rebuilt with the new colour fragment.
        if (isCurFlexibleLayout != isFlexibleLayout) {
            isFlexibleLayout = isCurFlexibleLayout
            viewModel.bgColorParam = buildColorParam()
            refreshWeb()
        }
    }

    override fun finish() {
        // Form-card launches get RESULT_OK on every finish path, including locale change and
        // renderer loss.
        if (isFormCard) {
            setResult(RESULT_OK)
        }
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isFormCard = IntentExtras.getBooleanExtra(intent, "IS_FORM_CARD", false)
        isFlexibleLayout =
            FlexibleWrapperWindowManager.isFlexibleActivitySuitable(resources.configuration)
        Logger2.d(TAG, "onCreate, isFormCard: $isFormCard")
        adjustWebViewLayout()
        viewModel.bgColorParam = buildColorParam()
        registerLocaleReceiver()
        // The WebView is configured before observing starts, so a SHOW_WEBVIEW state delivered at
        // once finds it ready.
        initWebView3()
        observeViewModel()
        receiverRegistered = true
        if (isFormCard) {
            ActivityFinishManager.getInstance().register(this, exitHandler)
        }
    }

    override fun onStop() {
        super.onStop()
        Logger2.d(TAG, "onStop()")
    }

    @SuppressLint("VisibleForTests")
    override fun onResume() {
        super.onResume()
        val darkChecked = checkDarkModeChanged()
        val urlWithOutDark = viewModel.mWholeUrlWithoutDarkParam
        Logger2.d(TAG, "onResume() : darkModeNotSame $darkChecked, urlWithOutDark: $urlWithOutDark")
        // Cases: dark mode changed and a URL exists, so the URL is rebuilt; no URL yet, whatever
        // the dark mode, so H5 support is checked for the intent; URL exists and dark mode
        // unchanged, so nothing is reloaded.
        if (darkChecked && !TextUtils.isEmpty(urlWithOutDark)) {
            viewModel.refixeWholeUrlAccordingDarkMode()
        } else if (!(!darkChecked && !TextUtils.isEmpty(urlWithOutDark))) {
            if (TextUtils.isEmpty(urlWithOutDark)) {
                viewModel.checkCurHolidaySupportH5Show(intent)
            }
        }
        reportExposure()
    }

    fun reportExposure() {
        // Both conditions are needed because onResume calls this before a page may have loaded.
        if (webView.visibility != View.VISIBLE || !pageLoaded) {
            return
        }
        // The event is sent only when the bridge reports the info flow as visible.
        if (jsBridge?.isInfoFlowVisible() == true) {
            DataReport.reportPageAndEventType(3, 1)
        }
    }

    override fun onPause() {
        super.onPause()
        Logger2.d(TAG, "onPause()")
    }

    override fun onDestroy() {
        super.onDestroy()
        if (receiverRegistered) {
            unregisterReceiver(localeReceiver)
        }
        // Dropping the bridge makes later privacy callbacks do nothing.
        jsBridge = null
        Logger2.d(TAG, "onDestroy")
    }

    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        Logger2.d(TAG, "onSaveInstanceState,${resources.configuration.uiMode}")
        // The saved uiMode is only logged on restore; nothing else reads it.
        outState.putInt("uimode", resources.configuration.uiMode)
    }

    override fun onRestoreInstanceState(
        savedInstanceState: Bundle?,
        persistentState: PersistableBundle?
    ) {
        super.onRestoreInstanceState(savedInstanceState, persistentState)
        if (savedInstanceState != null) {
            Logger2.d(
                TAG, "savedMode = ${savedInstanceState.getInt("uimode")}," +
                        "curMode = ${resources.configuration.uiMode}"
            )
        } else {
            Logger2.d(
                TAG,
                "onRestoreInstanceState, savedInstanceState is null"
            )
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        isFormCard = IntentExtras.getBooleanExtra(intent, "IS_FORM_CARD", false)
        Logger2.d(TAG, "onNewIntent, isFormCard = $isFormCard")
        setIntent(intent)
        // Clearing the URL and id makes the next onResume take the empty-URL branch and re-check
        // H5 support against the new intent.
        viewModel.mWholeUrlWithoutDarkParam = ""
        viewModel.specialHolidayId = -1

    }

    /**
     * Example: a colour int of 0xFF1A2B3C masks to 0x1A2B3C and formats as "#1A2B3C".
     */
    fun getElevatedCardColorHex(): String {
        // 获取颜色整数值
        val colorInt = resources.getColor(R.color.coui_color_background_elevatedWithCard)

        // 转换为 #RRGGBB 格式的字符串
        return String.format("#%06X", colorInt and 0xFFFFFF) // 掩码确保只保留 RGB
    }

    fun getCardColorHex(): String {
        // 获取颜色整数值
        val colorInt = resources.getColor(R.color.coui_color_background_with_card)

        // 转换为 #RRGGBB 格式的字符串
        return String.format("#%06X", colorInt and 0xFFFFFF) // 掩码确保只保留 RGB
    }

    /**
     * Results: flexible and night gives "&darkColor=#…"; flexible and day gives "&lightColor=#…"
     * with the elevated colour; non-flexible and night gives an empty string; non-flexible and day
     * gives "&lightColor=#…" with the card colour.
     */
    fun buildColorParam(): String {
        return if (FlexibleWrapperWindowManager.isFlexibleActivitySuitable(resources.configuration)) {
            val colorString = getElevatedCardColorHex();
            if (NightModeUtils.isNightMode()) {
                "&darkColor=$colorString"
            } else {
                "&lightColor=$colorString"
            }
        }else{
            if (NightModeUtils.isNightMode()) {
                ""
            } else {
                "&lightColor=${getCardColorHex()}"
            }
        }
    }


    fun showWebView(webUrl: String) {
        // Reports the launch source extra, or -1 when it is absent, together with the H5 result
        // mark.
        DataReport.reportSpecialHolidayDetail(
            this, IntentExtras.getIntExtra(
                intent,
                "jump_detail_page_source", -1
            ).toString(), JumpResult.RESULT_H5_PAGE.mark.toString()
        )
        setLoadingVisible(true)
        webView.visibility = View.VISIBLE
        var curUrl = webUrl
        // In simple layout every "showAd=1" becomes "showAd=0", so "a?showAd=1&x=2" loads as
        // "a?showAd=0&x=2"; other URLs load unchanged.
        if (CalendarUtils2.isSimpleLayout(this) && curUrl.contains("showAd=1")) {
            curUrl = curUrl.replace("showAd=1", "showAd=0")
            Logger2.d(TAG, "showWebView,url = $curUrl")
        }
        webView.loadUrl(curUrl)

    }

    fun showLocalView() {
        DataReport.reportSpecialHolidayDetail(
            this, IntentExtras.getIntExtra(
                intent,
                "jump_detail_page_source", -1
            ).toString(), JumpResult.RESULT_ORIGIN_PAGE.mark.toString()
        )
        setLoadingVisible()
        // The WebView is GONE, so reportExposure never fires on this path.
        webView.visibility = View.GONE
        // Local content is filled from the intent's holiday data rather than from a URL.
        viewModel.parseHolidayDataFromIntent(intent)
        binding.localContentView.visibility = View.VISIBLE
        binding.holidayTitleTv.typeface = TypefaceUtils.getSansSerifRegular()
        binding.holidayContentTv.typeface = TypefaceUtils.getSansSerifRegular()
    }

    /**
     * The default false hides the loader at once, while true fades it out over 200 ms.
     */
    fun setLoadingVisible(firstShowWebView: Boolean = false) {
        if (!firstShowWebView) {
            binding.loadingViewSpecialPage.visibility = View.GONE
        } else {
            fadeOutView(binding.loadingViewSpecialPage)
        }
    }

    override fun setActionBar() {
        mActionBar.setDisplayOptions(14)
        mActionBar.setDisplayHomeAsUpEnabled(true)
        mActionBar.setTitle(R.string.detail)
    }

    /**
     * 显示隐私协议弹窗回调
     */
    private fun invokeJsPrivacyCallback() {
        // A no-op once onDestroy has cleared the bridge.
        jsBridge?.let {
            Logger2.i(TAG, "InformationPrivacyCallback invokeJsPrivacyDialogCallback")
            it.showPrivacyDialogCallback()
        }
    }

    /**
     * Overridden with an empty body, replacing the base class behaviour here.
     */
    override fun setFrameMarginTop() {
    }
}
