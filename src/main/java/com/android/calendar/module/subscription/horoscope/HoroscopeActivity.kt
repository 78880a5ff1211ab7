/*
 * Shows horoscope forecasts for one constellation in a five-tab pager, with one HoroscopeFragment
 * per tab configured by period arguments. onCreate reads intent extras, builds the action bar and
 * the pager, picks the constellation for the view model and makes the navigation bar transparent.
 * refreshPagerPadding recomputes the root background and the side padding of the tab strip and
 * pager after layout. It runs on creation and on every UI configuration change, and it depends on
 * window size, flexible or zoom window mode and device type. expandAppBar lets callers reopen the
 * app bar.
 */
package com.android.calendar.module.subscription.horoscope

import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.preference.PreferenceManager
import android.text.TextUtils
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.android.calendar.module.subscription.horoscope.viewmodel.HoroscopeViewModel
import com.android.calendar.oppo.utils.ScrollAnimationHelper
import com.coloros.calendar.databinding.ActivityHoroscopeBinding
import com.coloros.calendar.foundation.tracelib.DataReport
import com.coloros.calendar.foundation.utillib.devicehelper.DeviceHelper
import com.coloros.calendar.foundation.utillib.devicehelper.WindowType
import com.coloros.calendar.foundation.utillib.devicehelper.WindowUtils
import com.coloros.calendar.mvvmbase.base.OBaseActivity
import com.coloros.calendar.utils.CommonUtils
import com.coloros.calendar.utils.IntentExtras
import com.coloros.calendar.utils.ResourcesUtils
import com.coloros.support.FlexibleWrapperWindowManager
import com.garberex.appcompat.tablayout.COUITabLayoutMediator
import com.garberex.appcompat.viewpager.adapter.COUIFragmentStateAdapter
import com.google.android.material.appbar.AppBarLayout
import com.oplus.calendar.R
import config.ConfigItem
import app.immersive.ImmersiveStatusHelper
import app.system.ScreenUtils

/**
 * 日历订阅 - 十二星座运势页面
 */
class HoroscopeActivity :
    OBaseActivity<ActivityHoroscopeBinding, HoroscopeViewModel>() {

    /**
     * paramsId, serviceId, constellationId and resource are filled from intent extras in
     * readIntentParams, which is the first step after super.onCreate.
     */
    private var paramsId: String? = null

    private var serviceId: String? = null

    /**
     * Defaults to 1, both here and when the intent lacks activity_params_constellation_id.
     */
    private var constellationId = 1

    /**
     * A non-empty value causes a home_page_click_into report on a fresh start of the activity.
     */
    private var resource: String? = null

    private var preferences: SharedPreferences? = null

    /**
     * Each padding value is resolved from its dimension resource on first use inside the block
     * that refreshPagerPadding posts.
     */
    private val pagerPaddingPx by lazy { ResourcesUtils.getDimensionPixelOffset(R.dimen.dp_8) }

    private val tabPaddingSmallPx by lazy { ResourcesUtils.getDimensionPixelOffset(R.dimen.dp_12) }

    private val tabPaddingMediumPx by lazy { ResourcesUtils.getDimensionPixelOffset(R.dimen.dp_20) }

    private val tabPaddingLargePx by lazy { ResourcesUtils.getDimensionPixelOffset(R.dimen.dp_24) }

    /**
     * The order here must match the positions handled in createFragment. The mediator labels tab i
     * with tabTitles[i], and getItemCount returns this array's size, five.
     */
    private val tabTitles = intArrayOf(
        R.string.constellation_today,
        R.string.constellation_tomorrow,
        R.string.constellation_week,
        R.string.constellation_month,
        R.string.constellation_year
    )
    override fun applyCommonBg(): Boolean = false

    override fun getNavigationBackgroundRes(): Int = R.color.horoscopeBc


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        readIntentParams()
        setUpActionBar()
        setUpViewPager()
        preferences = PreferenceManager.getDefaultSharedPreferences(this)
        refreshPagerPadding()
        // Only on a fresh start, not on recreation, is the home-page click reported and the launch
        // uri consulted for the constellation.
        if (savedInstanceState == null) {
            if (!TextUtils.isEmpty(resource)) {
                DataReport.reportHoroscopeDetailClick(
                    application,
                    "home_page_click_into"
                )
            }
            // On this path, a launch uri that carries the query parameter wins. If there is no uri
            // data or no such parameter, the id is 1, not the extra. Only a parse failure falls
            // back to the intent extra; for example, the value "abc" makes toInt throw
            // NumberFormatException.
            if (com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils.isDisabled()) {
                // Prefer the constellation id from the launch uri, else fall back to the intent extra
                try {
                    val queryConstellationId =
                        intent.data?.getQueryParameter("activity_params_constellation_id")?.toInt() ?: 1
                    viewModel.constellationChange(queryConstellationId)
                } catch (e: Throwable) {
                    viewModel.constellationChange(
                        IntentExtras.getIntExtra(
                            intent,
                            "activity_params_constellation_id",
                            1
                        )
                    )
                }
            } else {
                viewModel.constellationChange(
                    IntentExtras.getIntExtra(
                        intent,
                        "activity_params_constellation_id",
                        1
                    )
                )
            }
        } else {
            // After recreation, the constellation is sent again from the intent extra only outside
            // multi-window mode. In multi-window mode no constellationChange call is made here.
            val isMultiFilesLaunch = isInMultiWindowMode
            if (!isMultiFilesLaunch) {
                viewModel.constellationChange(
                    IntentExtras.getIntExtra(
                        intent,
                        "activity_params_constellation_id",
                        1
                    )
                )
            }
        }
        // Turning off contrast enforcement stops the system from drawing a scrim, so the
        // transparent colour set next lets content show behind the navigation bar.
        window.isNavigationBarContrastEnforced = false
        window.navigationBarColor = Color.TRANSPARENT
        // With this feature on, the tab strip gets SCROLL_FLAG_SCROLL so it scrolls away with the
        // content. The cast requires colorTabLayout to be a direct child of the AppBarLayout;
        // otherwise it throws ClassCastException.
        if (CommonUtils.isAdvancedFeatureEnabled()) {
            val layoutParams: ViewGroup.LayoutParams =
                binding.colorTabLayout.layoutParams as ViewGroup.LayoutParams
            (layoutParams as AppBarLayout.LayoutParams).scrollFlags =
                AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
        }
    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_horoscope
    }

    /**
     * Runs background and padding selection again after each UI configuration change, after the
     * base handling.
     */
    override fun onUIConfigChanged(configList: Collection<ConfigItem>) {
        super.onUIConfigChanged(configList)
        refreshPagerPadding()
    }

    private fun refreshPagerPadding() {
        updateRootBackground()
        val contentViewPager = binding.contentViewPager
        // Posting to the pager runs the window checks on a later UI-thread pass, after the pager's
        // pending layout, instead of during onCreate.
        contentViewPager.post {
            val windowType = ScreenUtils.getWindowType(this)
            val inFlexibleWindowMode =
                FlexibleWrapperWindowManager.isFlexibleActivitySuitable(resources.configuration)
            val isMulti = WindowUtils.isInZoomMode()

            val currentPagerPadding: Int
            val currentTabLayoutPadding: Int

            // The checks apply in order. A flexible window, zoom mode or a small window gets no
            // side padding. Otherwise a large window or a pad device gets dp_24 pager padding and
            // dp_20 tab padding, and anything else gets dp_8 and dp_12. For example, a pad in zoom
            // mode matches the first branch and gets 0.
            if (inFlexibleWindowMode || isMulti || windowType == WindowType.SMALL) {
                currentTabLayoutPadding = 0
                currentPagerPadding = 0
            } else if (windowType == WindowType.LARGE || DeviceHelper.isPadDevice(this)) {
                currentPagerPadding = tabPaddingLargePx
                currentTabLayoutPadding = tabPaddingMediumPx
            } else {
                currentPagerPadding = pagerPaddingPx
                currentTabLayoutPadding = tabPaddingSmallPx
            }

            binding.colorTabLayout.apply {
                setTabPaddingStart(currentTabLayoutPadding)
                setTabPaddingEnd(currentTabLayoutPadding)
                updateTabViews(true)
            }
            // Only the left and right padding change; the current top and bottom padding are kept.
            contentViewPager.setPadding(
                currentPagerPadding,
                contentViewPager.paddingTop,
                currentPagerPadding,
                contentViewPager.paddingBottom
            )
        }
    }


    /**
     * The navigation icon and title are tinted white to sit over the immersive window background,
     * and the title is left-aligned rather than centred.
     */
    private fun setUpActionBar() {
        ImmersiveStatusHelper.applyImmersiveWindow(this)
        mActionBar.setHomeButtonEnabled(true)
        mActionBar.setTitle(getString(R.string.horoscope))
        mActionBar.setDisplayHomeAsUpEnabled(true)
        mToolbar.setIsTitleCenterStyle(false)
        mToolbar.navigationIcon?.setTint(Color.WHITE)
        mToolbar.setTitleTextColor(Color.WHITE)
    }

    private fun setUpViewPager() {
        binding.contentViewPager.apply {
            // Keeps one page on each side of the current page alive.
            this.offscreenPageLimit = 1
            adapter = object : COUIFragmentStateAdapter(this@HoroscopeActivity) {
                override fun createFragment(position: Int): Fragment {
                    return HoroscopeFragment().apply {
                        arguments = Bundle().apply {
                            // Today and tomorrow share period "1" and differ only by
                            // params_is_tomorrow. Week, month and year use "2", "3" and "4". Any
                            // other position falls back to the today arguments.
                            when(position){
                                0 -> {
                                    putString(
                                        "params_period",
                                        "1"
                                    )
                                    putBoolean("params_is_tomorrow", false)
                                }
                                1 -> {
                                    putString(
                                        "params_period",
                                        "1"
                                    )
                                    putBoolean("params_is_tomorrow", true)
                                }
                                2 -> {
                                    putString(
                                        "params_period",
                                        "2"
                                    )
                                    putBoolean("params_is_tomorrow", false)
                                }
                                3 -> {
                                    putString(
                                        "params_period",
                                        "3"
                                    )
                                    putBoolean("params_is_tomorrow", false)
                                }
                                4 -> {
                                    putString(
                                        "params_period",
                                        "4"
                                    )
                                    putBoolean("params_is_tomorrow", false)
                                }
                                else -> {
                                    putString(
                                        "params_period",
                                        "1"
                                    )
                                    putBoolean("params_is_tomorrow", false)
                                }
                            }
                            // Every fragment receives the full set of launch extras under
                            // params_bundle, including the constellation id extra the activity
                            // reads.
                            putBundle("params_bundle", intent.extras)
                        }
                        // Each page reports its vertical scroll offset, which drives the shared
                        // lineView divider through ScrollAnimationHelper.
                        setScrollYListener {
                            ScrollAnimationHelper.updateDividerByScroll(
                                it.toFloat(),
                                this@HoroscopeActivity.binding.lineView
                            )
                        }
                    }
                }

                override fun getItemCount(): Int = tabTitles.size
            }
        }
        // Attaching the mediator keeps tab selection and pager swipes in step, and its callback
        // labels tab i with tabTitles[i].
        COUITabLayoutMediator(
            binding.colorTabLayout,
            binding.contentViewPager
        ) { tab, i -> tab.text = resources?.getString(tabTitles[i]) }.attach()
    }

    private fun readIntentParams() {
        intent?.also {
            paramsId = IntentExtras.getStringExtra(it, "activity_params_id")
            serviceId = IntentExtras.getStringExtra(
                it, "activity_params_service_id"
            )
            constellationId = IntentExtras.getIntExtra(
                it, "activity_params_constellation_id",
                1
            )
            resource = IntentExtras.getStringExtra(
                it, "activity_params_resource"
            )
        }
    }

    /**
     * Reopens the app bar after it has collapsed; setExpanded(true) animates the change.
     */
    fun expandAppBar() {
        binding.appBarLayout.setExpanded(true)
    }

    /**
     * Chosen again on every padding refresh, so the tablet or phone drawable follows the current
     * device check.
     */
    private fun updateRootBackground() {
        binding.rootView.background = if (DeviceHelper.isTabletDevice(this)) {
            ResourcesUtils.getDrawable(R.drawable.constell_bg_tablet)
        } else {
            ResourcesUtils.getDrawable(R.drawable.constell_bg_phone)
        }
    }

    companion object
}
