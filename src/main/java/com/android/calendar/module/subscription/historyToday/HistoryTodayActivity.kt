/*
 * Shows a web page whose address comes from a deep-link query or an intent extra, keeping a
 * loading view until progress first reaches 100, then cross-fading to the page. After each page
 * commit, script assets are read on the IO dispatcher and injected on the main thread: night mode
 * only when dark, the scroll bridge every time. Page scroll fades the app bar from transparent to
 * themed, while main-frame offline errors show an error view and keep the page hidden. Back walks
 * web history first, may offer a guide dialog driven by a stored counter, and finish returns to a
 * main tab.
 */
package com.android.calendar.module.subscription.historyToday

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.foundation.tracelib.DataReport
import com.coloros.calendar.foundation.utillib.extension.applyNavigationBarPadding
import com.coloros.calendar.foundation.utillib.extension.configureSystemWindows
import com.coloros.calendar.mvvmbase.base.ViewModelFactory
import com.coloros.calendar.push.PushAbilityHelper
import com.coloros.calendar.utils.IntentExtras
import com.coloros.calendar.utils.PictorialSwitchUtils
import com.coloros.calendar.widget.bottomsheetdialog.LehuaGuideDialog
import com.coloros.calendar.widget.bottomsheetdialog.LehuaGuideListener
import com.garberex.appcompat.contextutil.COUIContextUtil
import com.garberex.appcompat.progressbar.COUILoadingView
import com.garberex.appcompat.theme.COUIThemeOverlay
import com.garberex.appcompat.toolbar.COUIToolbar
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.JsonObject
import com.heytap.webview.extension.theme.H5ThemeHelper
import com.oplus.anim.EffectiveAnimationView
import com.oplus.calendar.R
import app.system.NightModeUtils
import app.system.StatusBarUtils
import app.util.ThemeAnimationUtils
import app.ui.message.MessageHelper
import calendar.settings.CalendarPreferences
import log.Logger2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.apache.commons.io.IOUtils
import java.io.IOException
import java.io.InputStream

class HistoryTodayActivity : AppCompatActivity() {
    /**
     * Assigned in setUpWebView; every other method that touches it, onDestroy included, relies on
     * that having run.
     */
    lateinit var webView: WebView

    private var appBarLayout: AppBarLayout? = null
    var toolbar: COUIToolbar? = null
        private set
    private lateinit var loadingView: COUILoadingView
    var abnormalView: FrameLayout? = null
        private set
    /**
     * Cached on the first scroll after the app bar has a nonzero measured height; while it stays 0
     * it is read again on each call.
     */
    private var appBarHeight = 0
    private var appBarBackgroundColor = 0
    private var translucentIconColor = 0
    /**
     * Dark tint for the up icon, used once the bar is fully opaque or the error view is shown; the
     * real value is filled in by setUpToolbar.
     */
    var opaqueIconColor = Color.BLACK
        private set
    private var url: String? = null
    /**
     * Guards revealPage so the loading-to-page fade runs only the first time progress reaches 100,
     * even when later navigations report 100 again.
     */
    private var pageLoaded = false
    /**
     * Last progress from the chrome client; handleBack and onStop treat only exactly 100 as a
     * fully loaded page.
     */
    private var progress: Int? = 0
    private var darkMode = false
    /**
     * Cached night-mode script text; an empty value means it is not read yet or the read failed,
     * so the next page commit reads it again.
     */
    var nightModeScript = ""
    /**
     * Scroll bridge script, re-read on every page commit rather than cached.
     */
    var scrollScript = ""
    private var pictorialDialog: LehuaGuideDialog? = null
    /**
     * Created on first access through createViewModel in the companion.
     */
    val viewModel by lazy {
        createViewModel(this)
    }
    /**
     * Set only for main-frame host lookup or disconnected errors; fadeIn consults it so a page
     * that later finishes loading stays hidden.
     */
    var lastError: WebResourceError? = null
    private var startTime: Long = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (window == null) return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.attributes.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS
        }
        setContentView(R.layout.history_today_activity)
        // Toolbar setup comes first because it fills the colors that the web view's scroll and
        // error callbacks read.
        setUpToolbar()
        // setUpWebView assigns both webView and url, so it must run before loadUrl2 below.
        setUpWebView()
        val intent = intent
        if (intent != null) {
            if (intent.hasExtra("extra_push_back_main_tab")) {
                // Push launches record the tab to return to, with -1 passed as the default, plus
                // the title; finish hands both to PushAbilityHelper.
                viewModel.pushBackPage = IntentExtras.getIntExtra(
                    intent,
                    "extra_push_back_main_tab",
                    -1
                )
                viewModel.pushTitle = IntentExtras.getStringExtra(intent, "extra_title")
                DataReport.reportTitle(
                    "200144806",
                    viewModel.pushTitle
                )
            }
        }
        // When neither launch source supplies an address, nothing is loaded and the loading view
        // stays up.
        loadUrl2(url)
        StatusBarUtils.applyDefaultNavigationBar(this)
        COUIThemeOverlay.getInstance().applyThemeOverlays(this)
        val rootView = findViewById<ConstraintLayout>(R.id.root_view)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            applyNavigationBarPadding(resources.getColor(R.color.color_background), false, rootView)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the WebView after the activity's own teardown.
        webView.destroy()
    }

    override fun finish() {
        super.finish()
        // Every finish call in this class, from back handling and from the dialog buttons alike,
        // passes through here before the main-tab jump.
        PushAbilityHelper.jumpToMainTab(this, viewModel.pushBackPage, viewModel.pushTitle)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar up arrow shares back-key handling, so it also walks web history first.
        if (item.itemId == android.R.id.home) {
            handleBack()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun setUpWebView() {
        webView = findViewById(R.id.webView)
        abnormalView = findViewById(R.id.abnormal_view)
        H5ThemeHelper.e(webView, true)
        val data = intent.data
        // A deep link whose source query is sub_card carries the page address in its detailUrl
        // query; any other launch reads the url extra instead.
        url = if (data?.getQueryParameter("source") == "sub_card") {
            intent.data?.getQueryParameter("detailUrl")
        } else {
            IntentExtras.getStringExtra(intent, "url")
        }
        Logger2.debug(TAG, "setUpWebView, mUrl=$url")
        webView.settings.javaScriptEnabled = true
        webView.settings.builtInZoomControls = true
        // Fixes text scale at 100 percent instead of the WebView's default.
        webView.settings.textZoom = 100
        webView.settings.domStorageEnabled = true
        val userAgentString = webView.settings.userAgentString
        // Appends a marker to the default user agent instead of replacing it.
        webView.settings.userAgentString = "$userAgentString; calendar"
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                Logger2.debug(TAG, "onProgressChanged $newProgress")
                // The reveal check runs before progress is stored, and fires on the first report
                // of 100 only.
                if (newProgress == 100 && !pageLoaded) {
                    pageLoaded = true
                    revealPage()
                }
                progress = newProgress
            }
        }
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                val uri: Uri? = request?.url
                Logger2.debug(TAG, "shouldOverrideUrlLoading, request url =$uri, mUrl=$url")
                val requestUrl = request?.url
                // Every navigation is loaded in this same WebView and true is returned, so links
                // stay inside the activity; a null request or view simply blocks the navigation.
                if (requestUrl != null && view != null) {
                    view.loadUrl(requestUrl.toString())
                }
                return true
            }

            override fun onPageCommitVisible(view: WebView?, url: String?) {
                super.onPageCommitVisible(view, url)
                // Dark mode is sampled at each commit, so a theme change takes effect from the
                // next page.
                darkMode = NightModeUtils.isNightMode()
                Logger2.debug(TAG, "onPageCommitVisible, isDarkMode=$darkMode")
                if (darkMode) {
                    if (!TextUtils.isEmpty(nightModeScript)) {
                        applyNightMode2()
                    } else lifecycleScope.launch(Dispatchers.IO) {
                        nightModeScript = readAssetText(this@HistoryTodayActivity)
                        withContext(Dispatchers.Main) {
                            applyNightMode2()
                        }
                    }
                }
                // Runs on every commit whatever the theme, reading the scroll bridge asset afresh
                // each time.
                lifecycleScope.launch(Dispatchers.IO) {
                    scrollScript = readAssetText(
                        this@HistoryTodayActivity,
                        "AndroidScrollBridge.js"
                    )
                    withContext(Dispatchers.Main) { applyScrollBridge() }
                }
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                // Subresource failures and null requests get default handling; only the main
                // document can switch to the error view.
                if (request == null || !request.isForMainFrame) {
                    super.onReceivedError(view, request, error)
                    return
                }
                // Only host lookup errors, or any error whose description mentions
                // INTERNET_DISCONNECTED, count as offline; every other error code goes to super.
                if ((error == null
                            || error.errorCode != WebViewClient.ERROR_HOST_LOOKUP
                    )
                    && error?.description?.contains("INTERNET_DISCONNECTED") != true
                ) {
                    super.onReceivedError(view, request, error)
                    return
                }
                // Stored before the view switch so a later fadeIn from the chrome client leaves
                // the page hidden.
                lastError = error
                if (null != abnormalView) {
                    abnormalView!!.visibility = View.VISIBLE
                }
                if (null != toolbar) {
                    val navigationIcon = toolbar!!.navigationIcon
                    // The up icon takes the opaque tint, the same one used at full scroll.
                    navigationIcon?.setTint(opaqueIconColor)
                }
                val view2 = findViewById<View>(
                    R.id.img
                ) as EffectiveAnimationView
                // Picks one of the two raw animations according to the current theme.
                ThemeAnimationUtils.setThemeAnimation(
                    view2,
                    R.raw.no_network_dark,
                    R.raw.no_network_light,
                    this@HistoryTodayActivity
                )
            }
        }
        // Exposes HistoryTodayJsBridge to page scripts under the name ApiBridge; the bridge holds
        // a reference to this activity.
        webView.addJavascriptInterface(HistoryTodayJsBridge(this), "ApiBridge")
        // Page scroll, not activity scroll, drives the app bar fade.
        webView.setOnScrollChangeListener { _, _, scrollY, _, _ ->
            applyScrollAlpha(scrollY.toFloat())
        }
    }

    fun fadeIn(v: View) {
        // Ramps alpha from fully transparent to opaque over 100 ms at constant speed.
        val fadeIn = ObjectAnimator.ofFloat(v, "alpha", 0f, 1f)
        fadeIn.duration = 100
        fadeIn.interpolator = LinearInterpolator()
        fadeIn.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                // Keep the page hidden while the offline view is shown
                if (lastError?.errorCode == WebViewClient.ERROR_HOST_LOOKUP || lastError?.description?.contains("INTERNET_DISCONNECTED") == true) {
                    return
                }
                // Visibility is set at animation start so the alpha ramp is actually seen.
                v.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        fadeIn.start()
    }

    private fun fadeOut(v: View) {
        // Mirror of fadeIn; the listener removes the view from layout once the fade ends.
        val fadeOut = ObjectAnimator.ofFloat(v, "alpha", 1f, 0f)
        fadeOut.duration = 100
        fadeOut.interpolator = LinearInterpolator()
        fadeOut.addListener(HideOnAnimationEnd(v))
        fadeOut.start()
    }

    private fun revealPage() {
        // This is the only place loadingView is assigned, so it stays uninitialized until the
        // first reveal.
        loadingView = findViewById(R.id.loading_view)
        fadeOut(loadingView)
        fadeIn(webView)
    }

    private fun setUpToolbar() {
        appBarLayout = findViewById(R.id.appbar)
        appBarLayout?.setPadding(
            0, StatusBarUtils.getStatusBarHeightSafe(this) + resources
                .getDimensionPixelOffset(R.dimen.tab_searchview_margin_top), 0, 0
        )
        toolbar = findViewById(R.id.toolbar)
        // The empty title leaves only the up icon visible in the toolbar.
        toolbar?.title = ""
        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }
        configureSystemWindows(false, null)
        appBarBackgroundColor = COUIContextUtil.getAttrColor(
            this,
            R.attr.couiColorBackground
        )
        translucentIconColor = getColor(R.color.white_85)
        opaqueIconColor = getColor(R.color.black)
        if (null != toolbar) {
            val upDrawable = toolbar!!.navigationIcon
            if (null != upDrawable) {
                // The up icon starts with the translucent tint, matching the zero-scroll state of
                // applyScrollAlpha.
                upDrawable.setTint(translucentIconColor)
            }
        }
    }

    fun applyScrollAlpha(scrollY: Float) {
        val fraction = computeScrollFraction(scrollY)
        // Icon tint changes only at the two ends; in between only the background alpha moves.
        // Example: with a 200 px app bar and scrollY 50, fraction is 0.25 and alpha is 0.25*255 =
        // 63.75, truncated to 63.
        if (fraction == 1f) {
            toolbar?.navigationIcon?.setTint(opaqueIconColor)
            appBarLayout?.setBackgroundColor(appBarBackgroundColor)
        } else if (fraction == 0f) {
            toolbar?.navigationIcon?.setTint(translucentIconColor)
            // At zero the background is reset to the transparent color resource rather than a
            // zero-alpha copy of the themed color.
            appBarLayout?.setBackgroundResource(R.color.transparent)
        } else {
            try {
                val alpha = (fraction * 255).toInt()
                appBarLayout?.setBackgroundColor(
                    ColorUtils.setAlphaComponent(appBarBackgroundColor, alpha)
                )
            } catch (throwable: Throwable) {
                Logger2.error(TAG, "appBarLayout setAlphaComponent error, " + throwable.message)
            }
        }
    }

    // Scroll offset relative to the app bar height, clamped to [0, 1]
    fun computeScrollFraction(scrollY: Float): Float {
        if (appBarHeight == 0) {
            appBarHeight = appBarLayout?.height ?: 0
        }
        // Example: scrollY 500 over a 200 px bar gives 2.5, clamped to 1; a positive scrollY over
        // a height of 0 gives Infinity, also clamped to 1.
        var result = scrollY / appBarHeight
        if (result > 1f) {
            result = 1f
        } else if (result < 0f) {
            result = 0f
        }
        return result
    }

    fun loadUrl2(url: String?) {
        // A null address is ignored without logging.
        url?.let { webView.loadUrl(it) }
    }

    fun applyNightMode2() {
        val url = "javascript:$nightModeScript"
        webView.loadUrl(url)
        // This call relies on the script injected just above having defined applyNightMode, so the
        // two loads must keep this order.
        webView.loadUrl("javascript:applyNightMode();")
    }

    fun applyScrollBridge() {
        val url = "javascript:$scrollScript"
        // The script is run by loading it as a javascript: URL in the current page.
        webView.loadUrl(url)
    }

    override fun onStart() {
        super.onStart()
        startTime = System.currentTimeMillis()
    }

    override fun onStop() {
        super.onStop()
        if (null != progress && progress == 100) {
            val endTime = System.currentTimeMillis()
        }
    }

    override fun onBackPressed() {
        handleBack()
    }

    fun handleBack() {
        // Web history is consumed first; only at its root does back close the page or prompt.
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            // An unfinished load closes the page directly and leaves the counter untouched.
            if (null == progress || progress != 100) {
                finish()
            } else {
                // Stored count of exits from a fully loaded page, which decides when the guide
                // dialog appears.
                val showTimes = CalendarPreferences.getInstance().showPictorialDialog
                Logger2.debug(TAG, "showTimes =$showTimes")
                var newType: Int = showTimes + 1
                // These locals are captured and changed by the dialog listener and reported
                // together in onDismiss; action stays 0 when neither button is pressed.
                var action = 0
                var switchStatus = 0
                var selectedType = 0
                // The pictorial dialog is only offered on the first, fifth and thirteenth time
                if (showTimes != 0 && showTimes != 4 && showTimes != 12) {
                    finish()
                    // Past 13 the counter is frozen: showTimes 1 stores 2, 13 stores 14, and 14
                    // returns here without writing, so no further dialogs follow.
                    if (showTimes > 13) {
                        return
                    }
                    CalendarPreferences.getInstance().showPictorialDialog = newType
                    Logger2.debug(TAG, "other time showPictorialDialog =$newType")
                } else {
                    // When the switch status already equals 7 the dialog is skipped and the
                    // counter is not advanced, so the same count is checked again on the next
                    // exit.
                    if (PictorialSwitchUtils.getPictorialSwitchStatus(applicationContext) == 7) {
                        finish()
                        return
                    }
                    // Built once per activity and reused on later back presses.
                    if (pictorialDialog == null) {
                        pictorialDialog = LehuaGuideDialog(this, object : LehuaGuideListener {
                            override fun onPositive() {
                                switchStatus =
                                    PictorialSwitchUtils.openPictorialSwitch(applicationContext)
                                if (switchStatus == 7) {
                                    MessageHelper.showToastById(R.string.toast_lehua_switch_opened)
                                    // Setting 13 moves the counter past the trigger values; the
                                    // next exit stores 14 and later exits stop counting.
                                    newType = 13
                                }
                                action = 1
                                finish()
                            }

                            override fun onFrequencySelected(type: Int) {
                                // Choosing type 2 has the same effect as an opened switch; any
                                // other type keeps the normal increment.
                                newType = if (type == 2) 13 else showTimes + 1
                                selectedType = type
                            }

                            override fun onNegative() {
                                action = 2
                                finish()
                            }

                            override fun onDismiss() {
                                DataReport.reportHistoryTodayEvent(
                                    buildReportJson(
                                        action,
                                        switchStatus,
                                        selectedType
                                    )
                                )
                                // On the dialog path the counter is saved only here, after the
                                // report is sent.
                                CalendarPreferences.getInstance().showPictorialDialog = newType
                                Logger2.debug(TAG, "showPictorialDialog =$newType")
                            }
                        })
                    }
                    pictorialDialog?.showDialog()
                }
            }
        }
    }

    fun buildReportJson(
        action: Int,
        switchStatus: Int,
        selectedType: Int
    ): String {
        // Example: action 2, switchStatus 0, selectedType 0 yields
        // {"eventMap":{"refer":"2","case":2,"result":0,"type":0}}; refer is a string while the
        // other values are numbers.
        val jsonObject = JsonObject()
        val eventMap = JsonObject()
        eventMap.addProperty("refer", "2")
        eventMap.addProperty("case", action)
        eventMap.addProperty("result", switchStatus)
        eventMap.addProperty("type", selectedType)
        jsonObject.add("eventMap", eventMap)
        return jsonObject.toString()
    }

    fun readAssetText(
        context: Context?,
        jsFileName: String = "android-read-new-night.js"
    ): String {
        // The default asset is the night-mode script; on IOException the error is logged and an
        // empty string returned, which callers treat as not loaded.
        var inputStream: InputStream? = null
        try {
            inputStream = context?.assets?.open(
                jsFileName
            )
            return IOUtils.toString(
                inputStream
            )
        } catch (e: IOException) {
            Logger2.error(TAG, "parseLocalJs, error: " + e.message)
        } finally {
            try {
                // Closing in finally releases the stream whether reading succeeded or not; a close
                // failure is only logged.
                inputStream?.close()
            } catch (e: IOException) {
                Logger2.error(
                    TAG,
                    "parseLocalJs, error: " + e.message
                )
            }
        }
        return ""
    }

    // Hides the view once its fade-out has finished
    private class HideOnAnimationEnd(private val view: View) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            // GONE also drops the view from layout, so it no longer takes space over the page.
            view.visibility = View.GONE
        }
    }

    companion object {
        private const val TAG = "HistoryTodayActivity"

        private fun createViewModel(activity: HistoryTodayActivity): HistoryTodayViewModel {
            val viewModelFactory = ViewModelFactory.getInstance(
                OPlusCalendarApplication.getApplicationInstance()
            )
            // ViewModelProvider scopes the instance to this activity, so recreation after a
            // configuration change returns the same one; a null factory makes the non-null
            // assertion throw.
            return ViewModelProvider(activity, viewModelFactory!!)[HistoryTodayViewModel::class.java]
        }
    }
}
