/*
 * Shows the horoscope detail screen for one constellation: a native block with the name, time,
 * ratings, message key/value pairs and fate list, and, when the advanced feature is on, a WebView
 * page below it. applyLayoutMode picks one of five window modes, and every apply*Layout method
 * calls the same four helpers and then records the mode in fateMode, which the next call reads to
 * decide whether to reset the fate detail toggle. The shared HoroscopeViewModel supplies the
 * default constellation, and loadConstellation asks HoroscopeDetailViewModel for details. Picker
 * choices reload the detail, and save requests persist the selection locally or through a server
 * call, then post on LiveDataBus. readArguments must run before the first load, because period and
 * isTomorrow come from the fragment arguments.
 */
package com.android.calendar.module.subscription.horoscope

import android.animation.Animator
import android.annotation.SuppressLint
import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.children
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.android.calendar.AnimatorListenerStub
import com.android.calendar.H5InterfaceHelper
import com.android.calendar.module.subscription.horoscope.viewmodel.HoroscopeDetailViewModel
import com.android.calendar.module.subscription.horoscope.viewmodel.HoroscopeViewModel
import com.coloros.calendar.databinding.FragmentHoroscopeBinding
import com.coloros.calendar.foundation.buslib.LiveDataBus
import com.coloros.calendar.foundation.tracelib.DataReport
import com.coloros.calendar.foundation.utillib.devicehelper.DeviceHelper
import com.coloros.calendar.foundation.utillib.devicehelper.WindowType
import com.coloros.calendar.foundation.utillib.devicehelper.WindowUtils
import com.coloros.calendar.foundation.utillib.extension.isGone
import com.coloros.calendar.foundation.utillib.extension.isVisible
import com.coloros.calendar.foundation.utillib.extension.setGone
import com.coloros.calendar.foundation.utillib.extension.setVisible
import com.coloros.calendar.mvvmbase.base.BaseVMFragment
import com.coloros.calendar.utils.CalendarUtils2
import com.android.calendar.module.subscription.ServerSubscribeAblitityHelper
import com.coloros.calendar.utils.CommonUtils
import com.coloros.calendar.utils.ResourcesUtils
import com.coloros.calendar.utils.ViewPaddingUtils
import com.coloros.support.FlexibleWrapperWindowManager
import com.google.gson.JsonObject
import com.oplus.calendar.R
import app.consent.PrivacyPolicyHelper
import kotlinx.coroutines.launch
import log.Logger2
import calendar.settings.CalendarPreferences
import app.system.FastClickUtils
import app.system.ScreenUtils
import app.util.StatusBarClickMonitor
import app.util.FeatureStateFlows
import app.util.ThemeAnimationUtils
import calendar.ui.views.CalendarWebViewClient

/**
 * The binding and viewModel members used throughout come from BaseVMFragment, typed here to the
 * generated FragmentHoroscopeBinding and to HoroscopeDetailViewModel.
 */
class HoroscopeFragment : BaseVMFragment<FragmentHoroscopeBinding, HoroscopeDetailViewModel>() {
    /**
     * Saved default constellation id, set by the shared view model's LiveData and after each
     * successful save. saveConstellation compares a new id against it to decide whether cached
     * subscribed content must be flagged for deletion, and loadHoroscopeDetail receives it next to
     * the selected id.
     */
    private var defaultConstellation = 1
    /**
     * current selected constellation id
     */
    private var selectedConstellation = 1
    /**
     * true for animation dont started, false means animation is started
     */
    private var animationView = true
    private var preferences: SharedPreferences? = null
    /**
     * Created on the first showChooseConstellationLD event and reused afterwards;
     * onConfigurationChanged shows it again if its dialog is open in a large window.
     */
    private var constellationPicker: ConstellationChooser? = null
    /**
     * Read from the optional "params_bundle" argument. When server subscription is enabled, both
     * this id and activityServiceId must be non-null or saveConstellation does nothing.
     */
    private var paramsId: String? = null
    private var activityServiceId: String? = null
    /**
     * Set in onConfigurationChanged while the activity is in multi-window mode; onResume consumes
     * it once to lay out the empty view again and then clears it.
     */
    private var inMultiWindow = false
    /**
     * Created in onCreate and paused and resumed together with the fragment.
     */
    private var statusBarClickMonitor: StatusBarClickMonitor? = null
    /**
     * Refreshed from WindowUtils.isInZoomMode in onViewCreated, onConfigurationChanged and
     * onHiddenChanged, and forced true by the loading-state flow; while true, applyLayoutMode
     * always picks the flexible layout.
     */
    private var zoomMode = false
    /**
     * Last progress value (0 to 100) from the WebChromeClient; only 100 allows a page-load report.
     */
    private var webProgress = 0
    /**
     * Cached result of webView.isVisible(), refreshed by updateWebVisibility and by the scroll
     * listener so reportWebLoad can test it without querying the view.
     */
    private var webVisible = false
    // 1: to-top button is being hidden, 2: to-top button is being shown
    private var toTopButtonState = 0

    /**
     * Mode constant of the layout applied last. It starts at -1, which equals no Mode value, so
     * the first layout in any mode forces the fate detail state. Example: on the first
     * applyPhoneLayout, -1 is neither PHONE nor FLEXIBLE, so forceUpdate is true.
     */
    private var fateMode = -1
    /**
     * Period argument (INTENT_PERIOD, default "1"), passed unchanged as a string to
     * loadHoroscopeDetail.
     */
    private var period = "1"

    /**
     * From the "params_is_tomorrow" argument, default false, and forwarded to loadHoroscopeDetail.
     */
    private var isTomorrow = false

    /**
     * Optional external callback that receives scrollY as a Float on every vertical scroll, in
     * both the web and non-web setups.
     */
    private var scrollYListener: ((Float) -> Unit)? = null

    /**
     * matches() requires the whole text to be digits: "12" matches, while "12 days" and "" do not.
     * It chooses the numeric text size in setTextSizeAndMinHeight.
     */
    val digitRegex by lazy { "\\d+".toRegex() }
    /**
     * The fate toggle compares its current text with this label to tell whether the next tap
     * should expand or collapse the list.
     */
    val showFateDetail by lazy { ResourcesUtils.getString3(R.string.show_fate_detail) }
    val hideFateDetail by lazy { ResourcesUtils.getString3(R.string.hide_fate_detail) }
    /**
     * In the horizontal fate list, this height value is used as the width of each divider.
     */
    val dividerHeight by lazy { ResourcesUtils.getDimensionPixelOffset3(R.dimen.divider_background_height) }
    /**
     * Pixel offsets resolved from dimension resources on first access. Each is read once and then
     * reused for text sizes, rating sizes, paddings and constraint margins in the layout methods.
     */
    val dp4 by lazy { ResourcesUtils.getDimensionPixelOffset3(R.dimen.dp_4) }
    private val dp8 by lazy { ResourcesUtils.getDimensionPixelOffset3(R.dimen.dp_8) }
    val dp10 by lazy { ResourcesUtils.getDimensionPixelOffset3(R.dimen.dp_10) }
    val dp11 by lazy { ResourcesUtils.getDimensionPixelOffset3(R.dimen.dp_11) }
    private val dp12 by lazy { ResourcesUtils.getDimensionPixelOffset3(R.dimen.dp_12) }
    val dp13 by lazy { ResourcesUtils.getDimensionPixelOffset3(R.dimen.dp_13) }
    val dp14 by lazy { ResourcesUtils.getDimensionPixelOffset3(R.dimen.dp_14) }
    val dp15 by lazy { ResourcesUtils.getDimensionPixelOffset3(R.dimen.dp_15) }
    val dp16 by lazy { ResourcesUtils.getDimensionPixelOffset3(R.dimen.dp_16) }
    private val dp20 by lazy { ResourcesUtils.getDimensionPixelOffset3(R.dimen.dp_20) }
    val dp18 by lazy { ResourcesUtils.getDimensionPixelOffset3(R.dimen.dp_18) }
    private val dp24 by lazy { ResourcesUtils.getDimensionPixelOffset3(R.dimen.dp_24) }
    val dp25 by lazy { ResourcesUtils.getDimensionPixelOffset3(R.dimen.dp_25) }
    val dp26 by lazy { ResourcesUtils.getDimensionPixelOffset3(R.dimen.dp_26) }
    val dp32 by lazy { ResourcesUtils.getDimensionPixelOffset3(R.dimen.dp_32) }
    val dp34 by lazy { ResourcesUtils.getDimensionPixelOffset3(R.dimen.dp_34) }
    val dp36 by lazy { ResourcesUtils.getDimensionPixelOffset3(R.dimen.dp_36) }
    val dp40 by lazy { ResourcesUtils.getDimensionPixelOffset3(R.dimen.dp_40) }
    val dp42 by lazy { ResourcesUtils.getDimensionPixelOffset3(R.dimen.dp_42) }
    val dp45 by lazy { ResourcesUtils.getDimensionPixelOffset3(R.dimen.dp_45) }
    val dp52 by lazy { ResourcesUtils.getDimensionPixelOffset3(R.dimen.dp_52) }
    val dp54 by lazy { ResourcesUtils.getDimensionPixelOffset3(R.dimen.dp_54) }
    val dp76 by lazy { ResourcesUtils.getDimensionPixelOffset3(R.dimen.dp_76) }
    val dp88 by lazy { ResourcesUtils.getDimensionPixelOffset3(R.dimen.dp_88) }
    val dp116 by lazy { ResourcesUtils.getDimensionPixelOffset3(R.dimen.dp_116) }
    val dp140 by lazy { ResourcesUtils.getDimensionPixelOffset3(R.dimen.dp_140) }
    val dp150 by lazy { ResourcesUtils.getDimensionPixelOffset3(R.dimen.dp_150) }
    val dp202 by lazy { ResourcesUtils.getDimensionPixelOffset3(R.dimen.dp_202) }
    val dp270 by lazy { ResourcesUtils.getDimensionPixelOffset3(R.dimen.dp_270) }

    /**
     * Scoped to the host activity, so its constellationLiveData is shared with the activity and
     * any other fragment that uses the same provider. requireActivity means it must only be read
     * while the fragment is attached.
     */
    val horoscopeViewModel by lazy {
        ViewModelProvider(requireActivity()).get(HoroscopeViewModel::class.java)
    }

    /**
     * Built lazily with the activity on the first scroll past the web title threshold.
     */
    private val throttler by lazy { PrivacyPolicyHelper(requireActivity(), null) }

    /**
     * Reports only when all three conditions hold at once: progress 100, lifecycle at least
     * RESUMED and the web view visible. It is called from the first-layout listener, from progress
     * changes and from scroll visibility changes, so a report can be sent again whenever the
     * conditions become true once more.
     */
    private fun reportWebLoad() {
        if (webProgress == 100 && this.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
            && webVisible
        ) {
            DataReport.reportPageAndEventType(2, 1)
        }
    }

    /**
     * Refreshes the cached visibility and returns it. onResume uses the return value inside its
     * reporting condition, and setFateDetailExpanded calls it after the fate list appears or
     * disappears.
     */
    fun updateWebVisibility(): Boolean {
        webVisible = binding.webView.isVisible()
        return webVisible
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        // Called only in unrestricted mode with the advanced feature on, before loadUrl. The
        // to-top button starts transparent and scaled to zero, so the first showToTopButton
        // animates it in from nothing.
        val fbToTop = binding.fbToTop
        fbToTop.alpha = 0f
        fbToTop.scaleX = 0f
        fbToTop.scaleY = 0f
        binding.webView.setVisible()
        // A transparent background (color 0) lets the fragment background show behind the page.
        binding.webView.setBackgroundColor(0)
        val settings = binding.webView.settings
        settings.javaScriptEnabled = true
        settings.builtInZoomControls = true
        settings.displayZoomControls = true
        settings.domStorageEnabled = true
        // File access and geolocation are turned off for the loaded page.
        settings.allowFileAccess = false
        settings.blockNetworkImage = false
        settings.loadWithOverviewMode = true
        settings.setGeolocationEnabled(false)
        // Dark rendering of page content is disabled: algorithmic darkening on API 33 and later,
        // and forceDark through the older setting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            settings.isAlgorithmicDarkeningAllowed = false
        }
        settings.forceDark = WebSettings.FORCE_DARK_OFF
        WebView.setWebContentsDebuggingEnabled(false)
        // Exposes H5InterfaceHelper to page scripts under the global name "CalendarWebView".
        binding.webView.addJavascriptInterface(
            H5InterfaceHelper(requireContext(), binding.webView, null, 2),
            "CalendarWebView"
        )
        // Waits for the first layout that gives the web view a nonzero height, then refreshes
        // visibility, tries a report and removes itself, so this check runs only once.
        binding.webView.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (binding.webView.height > 0) {
                    updateWebVisibility()
                    reportWebLoad()
                    binding.webView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        })
        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // The web title becomes visible once the page first reaches 100 and is not hidden
                // again here.
                if (newProgress == 100) {
                    binding.tvWebTitle.setVisible()
                }
                // Repeated callbacks with the same value are ignored, so visibility is refreshed
                // and a report attempted only when progress actually changes.
                if (webProgress != newProgress) {
                    webProgress = newProgress
                    updateWebVisibility()
                    reportWebLoad()
                }
            }
        }
        binding.webView.webViewClient = CalendarWebViewClient(2)
        // In the web setup this is the only vertical scroll listener. The button toggles on
        // whether the scroll offset has reached the web title's top. Example: with
        // webTitleLayout.top at 800 px, scrollY 820 shows the button and scrollY 600 hides it.
        binding.scrollView.setOnVerticalScrollChangeListener { _, scrollY, _, _ ->
            scrollYListener?.invoke(scrollY.toFloat())
            if (scrollY >= binding.webTitleLayout.top) {
                showToTopButton()
                // Called on every scroll event at or past the threshold with a no-op callback;
                // what PrivacyPolicyHelper shows is decided there.
                throttler.showPolicy({}, true)
            } else {
                hideToTopButton()
            }
            // Scrolling can change the web view's visibility, so the cache is compared and a
            // report attempted only on a change.
            val visible = binding.webView.isVisible()
            if (webVisible != visible) {
                webVisible = visible
                reportWebLoad()
            }
        }
        // Fast repeated taps are ignored. The cast requires the host activity to be a
        // HoroscopeActivity.
        binding.fbToTop.setFloatingButtonClickListener {
            if (!FastClickUtils.isFastClick()) {
                binding.scrollView.scrollTo(binding.constellationInfoScroll)
                (activity as HoroscopeActivity).expandAppBar()
            }
        }
    }

    /**
     * The visibility check and state 2 stop repeated scroll events from restarting the animation.
     * The button is made visible at animation start so the 250 ms fade and scale-in can be seen.
     * animate() returns the view's single ViewPropertyAnimator, so setting this listener replaces
     * a running hide's listener, and the interrupted hide no longer sets the button gone.
     */
    private fun showToTopButton() {
        if (!binding.fbToTop.isVisible() && toTopButtonState != 2) {
            val animator = binding.fbToTop.animate()
            toTopButtonState = 2
            animator.alpha(1f).scaleX(1f).scaleY(1f).setDuration(250L)
            animator.setListener(object : AnimatorListenerStub() {
                override fun onAnimationStart(animation: Animator) {
                    binding.fbToTop.setVisible()
                }
            })
            animator.start()
        }
    }

    /**
     * State 1 blocks repeated hides while the animation runs. The button becomes gone only when
     * the 250 ms fade-out ends, so the animation stays visible.
     */
    private fun hideToTopButton() {
        if (!binding.fbToTop.isGone() && toTopButtonState != 1) {
            val animator = binding.fbToTop.animate()
            toTopButtonState = 1
            animator.alpha(0f).scaleX(0f).scaleY(0f).setDuration(250L)
            animator.setListener(object : AnimatorListenerStub() {
                override fun onAnimationEnd(animation: Animator) {
                    binding.fbToTop.setGone()
                }
            })
            animator.start()
        }
    }

    //-------------------------------------布局相关------------------------------------------------------------------
    //region layout
    fun setFateDetailExpanded(expand: Boolean, forceUpdate: Boolean) {
        // Does nothing unless forceUpdate is true. The click handlers always pass true; the layout
        // methods pass true only when the previous fateMode falls outside the group they treat as
        // unchanged.
        if (!forceUpdate) {
            return
        }
        // Expanding turns the triangle 180 degrees, switches the label to the hide text and shows
        // the list; collapsing reverses all three.
        if (expand) {
            binding.imgTriangle.rotation = 180f
            binding.toggleFateDetail.text = hideFateDetail
            binding.fateListLayout.visibility = View.VISIBLE
        } else {
            binding.imgTriangle.rotation = 0f
            binding.toggleFateDetail.text = showFateDetail
            binding.fateListLayout.visibility = View.GONE
        }
        updateWebVisibility()
    }

    /**
     * Children that are ViewGroups are treated as fate items, and every other child as a divider.
     * Children without LinearLayout.LayoutParams are skipped.
     */
    fun applyFateListOrientation(vertical: Boolean) {
        binding.fateListLayout.orientation = if (vertical) {
            LinearLayout.VERTICAL
        } else {
            LinearLayout.HORIZONTAL
        }
        binding.fateListLayout.children.forEach { child ->
            (child.layoutParams as? LinearLayout.LayoutParams)?.let { param ->
                if (child is ViewGroup) {
                    // Vertical items take the full width. Horizontal items get weight 1 each, so
                    // they split the leftover row width equally.
                    if (vertical) {
                        param.width = ViewGroup.LayoutParams.MATCH_PARENT
                        param.weight = 0f
                    } else {
                        param.width = ViewGroup.LayoutParams.WRAP_CONTENT
                        param.weight = 1f
                    }
                } else {
                    // A vertical divider shrinks to 0x0 and only keeps dp8 margins above and below
                    // as spacing. A horizontal divider is dividerHeight wide, spans the row height
                    // and keeps dp24 side and dp20 vertical margins.
                    if (vertical) {
                        param.width = 0
                        param.height = 0
                        param.topMargin = dp8
                        param.bottomMargin = dp8
                        param.marginStart = 0
                        param.marginEnd = 0
                    } else {
                        param.width = dividerHeight
                        param.height = ViewGroup.LayoutParams.MATCH_PARENT
                        param.marginStart = dp24
                        param.marginEnd = dp24
                        param.topMargin = dp20
                        param.bottomMargin = dp20
                    }
                }
                // Assigning the params back makes the child request a new layout with the changed
                // values.
                child.layoutParams = param
            }
        }
    }

    fun applyPhoneLayout() {
        // The fate detail starts expanded only when the advanced feature is off. It is forced only
        // when coming from a mode other than PHONE or FLEXIBLE, so switching between those two
        // keeps the user's toggle state. The toggle row itself is shown only when the advanced
        // feature is on.
        val advancedFeatureEnabled = CommonUtils.isAdvancedFeatureEnabled()
        setFateDetailExpanded(
            !advancedFeatureEnabled,
            fateMode != Mode.PHONE && fateMode != Mode.FLEXIBLE
        )
        applyFateToggleLayout(advancedFeatureEnabled, Mode.PHONE)
        // 星座图片
        applyConstellationConstraints(Mode.PHONE, dp150)

        applyTextSizes(Mode.PHONE)
        applyRatingSizes(Mode.PHONE)
        fateMode = Mode.PHONE
    }

    fun applyMiddleWindowLayout() {
        // Always expanded with no toggle row. The reset is skipped only when the previous mode was
        // TABLET, so a repeated middle-window call applies the expanded state again.
        setFateDetailExpanded(true, fateMode != Mode.TABLET)
        applyFateToggleLayout(false, Mode.SPLITWINDOW)

        applyConstellationConstraints(Mode.SPLITWINDOW, dp202)
        applyTextSizes(Mode.SPLITWINDOW)
        applyRatingSizes(Mode.SPLITWINDOW)
        fateMode = Mode.SPLITWINDOW
    }

    fun applyTabletLayout() {
        // Same as the middle window except for the mode. A repeated tablet call skips the reset,
        // and the image becomes a 270-dp square.
        setFateDetailExpanded(true, fateMode != Mode.TABLET)
        applyFateToggleLayout(false, Mode.TABLET)

        applyConstellationConstraints(Mode.TABLET, dp270)
        applyTextSizes(Mode.TABLET)
        applyRatingSizes(Mode.TABLET)
        fateMode = Mode.TABLET
    }

    fun applyFlexibleLayout() {
        // Mirrors applyPhoneLayout and shares its unchanged group (PHONE, FLEXIBLE), but uses the
        // smallest image width, dp140.
        val advancedFeatureEnabled = CommonUtils.isAdvancedFeatureEnabled()
        setFateDetailExpanded(
            !advancedFeatureEnabled,
            fateMode != Mode.PHONE && fateMode != Mode.FLEXIBLE
        )
        applyFateToggleLayout(advancedFeatureEnabled, Mode.FLEXIBLE)

        applyConstellationConstraints(Mode.FLEXIBLE, dp140)
        applyTextSizes(Mode.FLEXIBLE)
        applyRatingSizes(Mode.FLEXIBLE)
        fateMode = Mode.FLEXIBLE
    }

    fun applyFoldLayout() {
        // Expanded with no toggle row. The reset is skipped only when the previous mode was
        // already FOLD.
        setFateDetailExpanded(true, fateMode != Mode.FOLD)
        applyFateToggleLayout(false, Mode.FOLD)

        applyConstellationConstraints(Mode.FOLD, dp270)
        applyTextSizes(Mode.FOLD)
        applyRatingSizes(Mode.FOLD)
        fateMode = Mode.FOLD
    }


    /**
     * Sizes are given in raw pixels taken from the dimension values, so they do not change with
     * font-size settings at this step. A mode outside the three branches, such as the initial -1,
     * changes nothing.
     */
    fun applyTextSizes(mode: Int) {
        when (mode) {
            Mode.PHONE, Mode.SPLITWINDOW -> {
                binding.run {
                    constellationNameTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp32.toFloat())
                    constellationTimeTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp14.toFloat())
                    allNumberTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp54.toFloat())
                    tvFateLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp14.toFloat())

                    tvLove.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp12.toFloat())
                    tvCareer.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp12.toFloat())
                    tvWealth.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp12.toFloat())
                    // Each message value gets its size from its own content (see
                    // setTextSizeAndMinHeight). These calls use the default mode, so their minimum
                    // height is dp26.
                    setTextSizeAndMinHeight(
                        tvMsgValue1, dp15, dp18, this.viewModel?.constellationMsg1?.value
                    )
                    setTextSizeAndMinHeight(
                        tvMsgValue2, dp15, dp18, this.viewModel?.constellationMsg2?.value
                    )
                    setTextSizeAndMinHeight(
                        tvMsgValue3, dp15, dp18, this.viewModel?.constellationMsg3?.value
                    )
                    setTextSizeAndMinHeight(
                        tvMsgValue4, dp15, dp18, this.viewModel?.constellationMsg4?.value
                    )
                    tvMsgKey1.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp12.toFloat())
                    tvMsgKey2.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp12.toFloat())
                    tvMsgKey3.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp12.toFloat())
                    tvMsgKey4.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp12.toFloat())

                    // Only the fate totals differ between phone and split window: dp14 in split
                    // window and dp12 on phone.
                    val totalTextSize = if (mode == Mode.SPLITWINDOW) {
                        dp14.toFloat()
                    } else {
                        dp12.toFloat()
                    }
                    tvFateLove.setTextSize(TypedValue.COMPLEX_UNIT_PX, totalTextSize)
                    tvFateLoveSingle.setTextSize(TypedValue.COMPLEX_UNIT_PX, totalTextSize)
                    tvFateLoveCouple.setTextSize(TypedValue.COMPLEX_UNIT_PX, totalTextSize)
                    tvFateCareer.setTextSize(TypedValue.COMPLEX_UNIT_PX, totalTextSize)
                    tvFateWealth.setTextSize(TypedValue.COMPLEX_UNIT_PX, totalTextSize)
                }
            }

            Mode.TABLET, Mode.FOLD -> {
                binding.run {
                    constellationNameTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp36.toFloat())
                    constellationTimeTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp18.toFloat())
                    allNumberTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp76.toFloat())
                    tvFateLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp16.toFloat())

                    tvLove.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp14.toFloat())
                    tvCareer.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp14.toFloat())
                    tvWealth.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp14.toFloat())
                    setTextSizeAndMinHeight(
                        tvMsgValue1, dp18, dp20, this.viewModel?.constellationMsg1?.value
                    )
                    setTextSizeAndMinHeight(
                        tvMsgValue2, dp18, dp20, this.viewModel?.constellationMsg2?.value
                    )
                    setTextSizeAndMinHeight(
                        tvMsgValue3, dp18, dp20, this.viewModel?.constellationMsg3?.value
                    )
                    setTextSizeAndMinHeight(
                        tvMsgValue4, dp18, dp20, this.viewModel?.constellationMsg4?.value
                    )
                    tvMsgKey1.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp12.toFloat())
                    tvMsgKey2.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp12.toFloat())
                    tvMsgKey3.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp12.toFloat())
                    tvMsgKey4.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp12.toFloat())

                    tvFateLove.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp14.toFloat())
                    tvFateLoveSingle.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp14.toFloat())
                    tvFateLoveCouple.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp14.toFloat())
                    tvFateCareer.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp14.toFloat())
                    tvFateWealth.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp14.toFloat())
                }
            }

            Mode.FLEXIBLE -> {
                binding.run {
                    constellationNameTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp20.toFloat())
                    constellationTimeTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp12.toFloat())
                    allNumberTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp40.toFloat())
                    tvFateLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp12.toFloat())

                    tvLove.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp10.toFloat())
                    tvCareer.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp10.toFloat())
                    tvWealth.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp10.toFloat())
                    // Passing the mode here gives these values the smaller dp16 minimum height.
                    setTextSizeAndMinHeight(
                        tvMsgValue1, dp14, dp16, this.viewModel?.constellationMsg1?.value, mode
                    )
                    setTextSizeAndMinHeight(
                        tvMsgValue2, dp14, dp16, this.viewModel?.constellationMsg2?.value, mode
                    )
                    setTextSizeAndMinHeight(
                        tvMsgValue3, dp14, dp16, this.viewModel?.constellationMsg3?.value, mode
                    )
                    setTextSizeAndMinHeight(
                        tvMsgValue4, dp14, dp16, this.viewModel?.constellationMsg4?.value, mode
                    )
                    tvMsgKey1.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp10.toFloat())
                    tvMsgKey2.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp10.toFloat())
                    tvMsgKey3.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp10.toFloat())
                    tvMsgKey4.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp10.toFloat())

                    tvFateLove.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp12.toFloat())
                    tvFateLoveSingle.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp12.toFloat())
                    tvFateLoveCouple.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp12.toFloat())
                    tvFateCareer.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp12.toFloat())
                    tvFateWealth.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp12.toFloat())
                }
            }
        }
    }

    /**
     * Star sizes follow the same mode grouping as applyTextSizes: dp18 and dp13 for phone and
     * split window, dp24 and dp16 for tablet and fold, dp14 and dp10 for flexible. Any other mode
     * leaves them unchanged.
     */
    fun applyRatingSizes(mode: Int) {
        when (mode) {
            Mode.PHONE, Mode.SPLITWINDOW -> {
                binding.run {
                    totalFateRatingBar.setRatingSize(dp18)
                    ratingLove.setRatingSize(dp13)
                    ratingCareer.setRatingSize(dp13)
                    ratingWealth.setRatingSize(dp13)
                }
            }

            Mode.TABLET, Mode.FOLD -> {
                binding.run {
                    totalFateRatingBar.setRatingSize(dp24)
                    ratingLove.setRatingSize(dp16)
                    ratingCareer.setRatingSize(dp16)
                    ratingWealth.setRatingSize(dp16)
                }
            }

            Mode.FLEXIBLE -> {
                binding.run {
                    totalFateRatingBar.setRatingSize(dp14)
                    ratingLove.setRatingSize(dp10)
                    ratingCareer.setRatingSize(dp10)
                    ratingWealth.setRatingSize(dp10)
                }
            }
        }
    }


    fun applyConstellationConstraints(mode: Int, width: Int) {
        // The constellation image is made a square of the given width before its constraints are
        // rebuilt.
        val imgParams = binding.imgConstellation.layoutParams as ViewGroup.MarginLayoutParams
        imgParams.width = width
        imgParams.height = width
        binding.imgConstellation.layoutParams = imgParams

        // The set is cloned from the current constraints, so anchors set by an earlier mode
        // persist unless a branch clears them. That is why every branch clears one side of
        // btn_set_default, img_constellation and rating_layout.
        val set = ConstraintSet()
        set.clone(binding.constellationInfoLayout)
        // Tablet stacks the blocks vertically: the button sits under the name at the start, the
        // image is centered below the name, and the rating block sits dp88 below the image at the
        // end.
        if (mode == Mode.TABLET) {
            set.run {
                clear(R.id.btn_set_default, ConstraintSet.END)
                clear(R.id.btn_set_default, ConstraintSet.BOTTOM)
                connect(R.id.btn_set_default, ConstraintSet.TOP, R.id.constellation_name_layout, ConstraintSet.BOTTOM, dp11)
                connect(R.id.btn_set_default, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)

                connect(R.id.constellation_name_layout, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, dp45)

                connect(R.id.img_constellation, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                connect(R.id.img_constellation, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                connect(R.id.img_constellation, ConstraintSet.TOP, R.id.constellation_name_layout, ConstraintSet.BOTTOM, dp52)
                clear(R.id.img_constellation, ConstraintSet.BOTTOM)

                connect(R.id.rating_layout, ConstraintSet.TOP, R.id.img_constellation, ConstraintSet.BOTTOM, dp88)
                connect(R.id.rating_layout, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                connect(R.id.rating_layout, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, dp16)
                clear(R.id.rating_layout, ConstraintSet.START)

                connect(R.id.total_fate_layout, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0)
            }
        } else if (mode == Mode.FLEXIBLE) {
            // Flexible moves the button to the end, vertically centered on the name block. The
            // image is centered under the name, with the rating block below it.
            set.run {
                clear(R.id.btn_set_default, ConstraintSet.START)
                connect(R.id.btn_set_default, ConstraintSet.TOP, R.id.constellation_name_layout, ConstraintSet.TOP, 0)
                connect(R.id.btn_set_default, ConstraintSet.BOTTOM, R.id.constellation_name_layout, ConstraintSet.BOTTOM, 0)
                connect(R.id.btn_set_default, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)

                connect(R.id.constellation_name_layout, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, dp16)

                connect(R.id.img_constellation, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                connect(R.id.img_constellation, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                connect(R.id.img_constellation, ConstraintSet.TOP, R.id.constellation_name_layout, ConstraintSet.BOTTOM, dp16)
                clear(R.id.img_constellation, ConstraintSet.BOTTOM)

                connect(R.id.rating_layout, ConstraintSet.TOP, R.id.img_constellation, ConstraintSet.BOTTOM, dp16)
                connect(R.id.rating_layout, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                connect(R.id.rating_layout, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, dp20)
                clear(R.id.rating_layout, ConstraintSet.START)

                connect(R.id.total_fate_layout, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, dp16)
            }
        } else if (mode == Mode.SPLITWINDOW || mode == Mode.FOLD) {
            // Split window and fold pin the image to the end, spanning top to bottom, and place
            // the rating block between total_fate_layout and the image. Example: fold uses a name
            // top margin of dp42 and an image top of dp34, while split window uses dp34 and dp45.
            val isFold = mode == Mode.FOLD
            set.run {
                clear(R.id.btn_set_default, ConstraintSet.END)
                clear(R.id.btn_set_default, ConstraintSet.BOTTOM)
                connect(R.id.btn_set_default, ConstraintSet.TOP, R.id.constellation_name_layout, ConstraintSet.BOTTOM, dp11)
                connect(R.id.btn_set_default, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)

                connect(R.id.constellation_name_layout, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, if (isFold) { dp42 } else { dp34 })

                clear(R.id.img_constellation, ConstraintSet.START)
                connect(R.id.img_constellation, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                connect(R.id.img_constellation, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, if (isFold) { dp34 } else { dp45 })
                connect(R.id.img_constellation, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0)

                clear(R.id.rating_layout, ConstraintSet.TOP)
                connect(R.id.rating_layout, ConstraintSet.END, R.id.img_constellation, ConstraintSet.START)
                connect(R.id.rating_layout, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, if (isFold) { dp20 } else { dp16 })
                connect(R.id.rating_layout, ConstraintSet.START, R.id.total_fate_layout, ConstraintSet.END, if (isFold) { dp116 } else { dp40 })

                connect(R.id.total_fate_layout, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, if (isFold) { 0 } else { dp8 })
            }
        } else {
            // The phone branch also catches any other mode. The image sits at the top end and the
            // rating block is placed dp25 below it.
            set.run {
                clear(R.id.btn_set_default, ConstraintSet.END)
                clear(R.id.btn_set_default, ConstraintSet.BOTTOM)
                connect(R.id.btn_set_default, ConstraintSet.TOP, R.id.constellation_name_layout, ConstraintSet.BOTTOM, dp11)
                connect(R.id.btn_set_default, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)

                connect(R.id.constellation_name_layout, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, dp34)

                clear(R.id.img_constellation, ConstraintSet.START)
                connect(R.id.img_constellation, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                connect(R.id.img_constellation, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, dp14)
                clear(R.id.img_constellation, ConstraintSet.BOTTOM)

                connect(R.id.rating_layout, ConstraintSet.TOP, R.id.img_constellation, ConstraintSet.BOTTOM, dp25)
                connect(R.id.rating_layout, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, dp16)
                connect(R.id.rating_layout, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                clear(R.id.rating_layout, ConstraintSet.START)

                connect(R.id.total_fate_layout, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, dp4)
            }
        }
        // Only this call writes the rebuilt constraints back to constellationInfoLayout.
        set.applyTo(binding.constellationInfoLayout)
    }

    /**
     * When the toggle row is hidden, the fate layout gets bottom padding instead: dp12 in narrow
     * modes and dp16 otherwise. Phone and flexible count as narrow and get a vertical fate list;
     * the others get a horizontal one. Example: tablet with enabled false gives a hidden toggle,
     * dp16 padding and a horizontal list.
     */
    fun applyFateToggleLayout(enabled: Boolean, mode: Int) {
        var bottom = 0
        val narrow = mode == Mode.PHONE || mode == Mode.FLEXIBLE
        if (enabled) {
            binding.toggleFateLayout.visibility = View.VISIBLE
        } else {
            binding.toggleFateLayout.visibility = View.GONE
            bottom = if (narrow) { dp12 } else { dp16 }
        }
        applyFateListOrientation(narrow)
        binding.fateLayout.run {
            setPaddingRelative(paddingStart, paddingTop, paddingEnd, bottom)
        }
    }

    fun setTextSizeAndMinHeight(
        textView: TextView, bigSize: Int, smallSize: Int, message: String?, mode: Int = Mode.PHONE
    ) {
        // An empty or null message falls back to the view's current text, so a view can still be
        // sized before its data arrives.
        val content: CharSequence = if (message.isNullOrEmpty()) textView.text else message

        // message contain only number
        if (digitRegex.matches(content)) {
            textView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX, smallSize.toFloat()
            )
        } else {
            textView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX, bigSize.toFloat()
            )
        }
        textView.minHeight = if (mode == Mode.FLEXIBLE) {
            dp16
        } else {
            dp26
        }
    }

    fun applyLayoutMode() {
        // Returns early while detached. Otherwise the checks run in priority order: flexible
        // window or zoom mode, then tablet, fold, middle-width window, and phone last.
        val activity = activity ?: return
        if (FlexibleWrapperWindowManager.isFlexibleActivitySuitable(activity.resources.configuration) || zoomMode) {
            applyFlexibleLayout()
        } else {
            if (DeviceHelper.isTabletDevice(activity)) {
                applyTabletLayout()
            } else if (DeviceHelper.isFoldScreen(activity)) {
                applyFoldLayout()
            } else if (ScreenUtils.getWindowType(activity) == WindowType.MIDDLE) {
                applyMiddleWindowLayout()
            } else {
                applyPhoneLayout()
            }
        }
    }
    //endregion

    override fun getLayoutId(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): Int {
        return R.layout.fragment_horoscope
    }

    /**
     * readArguments runs before the observer is registered, so period and isTomorrow are set
     * before the first constellation value triggers a load. The observer is tied to the view
     * lifecycle and goes away with the view.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        readArguments()
        //init constellation
        horoscopeViewModel.constellationLiveData.observe(this.viewLifecycleOwner) { constellation: Int ->
            defaultConstellation = constellation
            //初始加载默认星座
            loadConstellation(defaultConstellation)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // After a configuration change, the empty-state view is laid out again and the zoom state
        // and layout mode are re-evaluated, because the window size or type may have changed.
        CommonUtils.dealEmptyViewForActivity(binding.abnormalView, binding.abnormalView, binding.img, activity)
        zoomMode = WindowUtils.isInZoomMode()
        applyLayoutMode()
        // show the picker again while it is showing
        if (constellationPicker?.dialog?.isShowing == true && com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils.isLargeWindow(activity)) {
            constellationPicker?.show(requireContext(), selectedConstellation, false) {
                //加载星座信息
                loadConstellation(it)
            }
        }
        // Only sets the flag; onResume performs the matching empty-view update and clears it.
        if (activity?.isInMultiWindowMode == true) {
            inMultiWindow = true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The monitor's listener scrolls back to the info block and expands the app bar.
        // runCatching discards any exception from that scroll or from the activity cast, for
        // example when the event arrives without a usable view.
        preferences = PreferenceManager.getDefaultSharedPreferences(context)
        // init the status bar click monitor
        val monitor = StatusBarClickMonitor(activity)
        statusBarClickMonitor = monitor
        monitor.setListener {
            // jump to constellation info layout to show constellation, time, number
            runCatching {
                binding.scrollView.scrollTo(binding.constellationInfoScroll)
                (activity as HoroscopeActivity).expandAppBar()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger2.d(TAG, "onDestroy:$this")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (binding.webView.parent as? ViewGroup)?.removeView(binding.webView)
        binding.webView.destroy()
        Logger2.d(TAG, "onDestroyView:$this")
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Layout is re-evaluated only when the fragment becomes visible again, because the window
        // may have changed while it was hidden.
        if (!hidden) {
            zoomMode = WindowUtils.isInZoomMode()
            applyLayoutMode()
        }
    }

    override fun onPause() {
        super.onPause()
        statusBarClickMonitor?.pause()
    }

    override fun onResume() {
        super.onResume()
        statusBarClickMonitor?.resume()
        val context = context
        // The no-network theme animation is applied at most once, while the abnormal title is
        // visible; animationView then stays false.
        if (binding.abnormalTitle.visibility == View.VISIBLE && animationView) {
            context?.let {
                ThemeAnimationUtils.applyThemeAnimation(
                    binding.img, R.raw.no_network_dark, R.raw.no_network_light, it
                )
            }
            animationView = false
            if (activity?.isInMultiWindowMode == true) {
                CommonUtils.dealEmptyViewForActivity(binding.abnormalView, binding.abnormalView, binding.img, activity)
            }
        }
        // Consumes the flag set by onConfigurationChanged.
        if (inMultiWindow) {
            CommonUtils.dealEmptyViewForActivity(binding.abnormalView, binding.abnormalView, binding.img, activity)
            inMultiWindow = false
        }
        // 星座数据未报错且webview也加载完毕
        if (binding.scrollView.visibility == View.VISIBLE
            && webProgress == 100
            && updateWebVisibility()
            && CommonUtils.isAdvancedFeatureEnabled()
        ) {
            DataReport.reportPageAndEventType(2, 1)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Layout is applied before any web setup. In restricted mode neither branch runs, so no
        // scroll listener is installed and scrollYListener receives nothing.
        zoomMode = WindowUtils.isInZoomMode()
        applyLayoutMode()
        if (!CalendarUtils2.isRestrictedMode(context)) {
            if (CommonUtils.isAdvancedFeatureEnabled()) {
                setupWebView()
                binding.webView.loadUrl(H5InterfaceHelper.getHoroscopeUrl())
            } else {
                // Without the advanced feature, the source label is shown and the scroll listener
                // only forwards scrollY.
                binding.tvSource.setVisible()
                binding.scrollView.setOnVerticalScrollChangeListener { _, scrollY, _, _ ->
                    scrollYListener?.invoke(scrollY.toFloat())
                }
            }
        }
        // Both the label and the triangle expand when the label currently reads the show text, and
        // collapse otherwise.
        binding.toggleFateDetail.setOnClickListener {
            setFateDetailExpanded(showFateDetail == binding.toggleFateDetail.text, true)
        }
        binding.imgTriangle.setOnClickListener {
            setFateDetailExpanded(showFateDetail == binding.toggleFateDetail.text, true)
        }
        // New message content can change the digit-only test, so text sizes are applied again for
        // the current mode.
        viewModel.setMsgKeyValue.observe(viewLifecycleOwner) {
            applyTextSizes(fateMode)
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Collected in the view lifecycle scope. The first true value while not zoomed
            // switches to zoom mode and the flexible layout; a false value never switches back
            // here.
            FeatureStateFlows.loadingState.collect { flag ->
                if (flag && !zoomMode) {
                    zoomMode = true
                    applyLayoutMode()
                }
            }
        }
    }

    /**
     * Scroll.
     *
     * @param scrollYListener the scroll y listener
     */
    fun setScrollYListener(scrollYListener: (Float) -> Unit) {
        // The stored callback is read on every scroll event, so it can be set or replaced at any
        // time.
        this.scrollYListener = scrollYListener
    }

    override fun registorUIChangeLiveDataCallBack() {
        super.registorUIChangeLiveDataCallBack()
        // Both observers use the fragment itself as owner, not the view lifecycle. A picker choice
        // only loads that constellation and does not change the default until a save.
        viewModel.showChooseConstellationLD.observe(
            this
        ) {
            val activity = activity ?: return@observe
            if (constellationPicker == null) {
                constellationPicker = ConstellationChooser()
            }
            constellationPicker?.show(activity, selectedConstellation, false) {
                //加载星座信息
                loadConstellation(it)
            }
        }
        // Saves whatever constellation is currently selected, not a value carried by the event.
        viewModel.saveConfigLD.observe(
            this
        ) {
            saveConstellation(selectedConstellation)
        }
    }

    fun readArguments() {
        // Without arguments, period, isTomorrow and both ids keep their defaults. The nested
        // params bundle is optional.
        val arguments = arguments
        if (arguments != null) {
            period = arguments.getString(INTENT_PERIOD, "1")
            isTomorrow = arguments.getBoolean("params_is_tomorrow", false)
            val params = arguments.getBundle("params_bundle")
            if (params != null) {
                paramsId = params.getString("activity_params_id")
                activityServiceId = params.getString("activity_params_service_id")
            }
        }
    }

    fun saveConstellation(id: Int) {
        // Local path, used when server subscription ability is off. The cache flag is checked
        // before defaultConstellation is overwritten; reversed, the comparison would always see
        // equal ids.
        if (!ServerSubscribeAblitityHelper.isEnabled()) {
            if (id != defaultConstellation) {
                CalendarPreferences.getInstance().isNeedDeleteCachedSubscribedContent = true
            }
            updateConstellation(id)
            defaultConstellation = id
            Logger2.d(TAG, "updateConstellation defaultID:$id")
            viewModel.updateConfigBtnState(false)
            LiveDataBus.get().with("BusKeyUpdateSub", String::class.java)!!
                .postValue("updateFormConstellation")
        } else if (paramsId != null && activityServiceId != null) {
            val json = JsonObject()
            json.addProperty("constell", id)
            SaveServiceSettingHelper.saveServiceConfig(
                paramsId!!, activityServiceId!!, json, viewModel.viewModelScope, viewModel.repository
            ) {
                Logger2.d(TAG, "updateConstellation Success:$id,defaultID:$defaultConstellation")
                if (id != defaultConstellation) {
                    CalendarPreferences.getInstance().isNeedDeleteCachedSubscribedContent = true
                }
                updateConstellation(id)
                defaultConstellation = id
                Logger2.d(TAG, "updateConstellation defaultID:$id")
                viewModel.updateConfigBtnState(false)
                LiveDataBus.get().with("BusKeyUpdateSub", String::class.java)!!
                    .postValue("updateFormConstellation")
            }
        }
    }

    /**
     * Writes the preference first, then notifies the shared HoroscopeViewModel.
     */
    fun updateConstellation(id: Int) {
        CalendarPreferences.getInstance().defaultConstellation = id
        horoscopeViewModel.constellationChange(id)
    }

    /**
     * Records the selection first, so a later picker reopen or save uses it. Both the selected and
     * default ids are passed as strings.
     */
    fun loadConstellation(id: Int) {
        selectedConstellation = id
        viewModel.loadHoroscopeDetail(period, id.toString(), defaultConstellation.toString(), isTomorrow)
    }

    companion object {
        private const val TAG = "HoroscopeFragment"
        /**
         * Argument key for the period, read in readArguments.
         */
        const val INTENT_PERIOD = "params_period"
    }

    /**
     * Values stored in fateMode and passed to the size and constraint helpers; -1 in fateMode
     * means no mode has been applied yet.
     */
    private object Mode {
        const val PHONE = 1
        const val SPLITWINDOW = 2
        const val TABLET = 3
        const val FLEXIBLE = 4
        const val FOLD = 5
    }

}
