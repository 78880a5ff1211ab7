package com.android.calendar.ui.main.calendar

import app.calendar.agenda.EventFragment
import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.fragment.app.Fragment
import com.android.calendar.ui.main.MainTimeController
import com.android.calendar.ui.main.calendar.day.DayFragment
import com.android.calendar.ui.main.calendar.month.MonthFragment
import com.android.calendar.ui.main.calendar.overview.OverViewFragment
import com.android.calendar.ui.main.calendar.todo.TaskTodoFragment
import com.android.calendar.ui.main.calendar.week.WeekFragment
import com.android.calendar.ui.widget.TitleSlidingTabLayout
import com.coloros.calendar.app.app.CustomBaseApplication
import com.coloros.calendar.app.holiday.HolidayHelper
import com.coloros.calendar.databinding.FragmentMainCalendarBinding
import com.coloros.calendar.foundation.lunarcalendarlib.ExportHolidayCalendar
import com.coloros.calendar.foundation.tracelib.DataReport
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils
import com.coloros.calendar.foundation.utillib.extension.getNavigationBarHeight
import com.coloros.calendar.mvvmbase.base.BaseVMFragment
import com.coloros.calendar.utils.ResourcesUtils
import com.garberex.appcompat.animation.COUIEaseInterpolator
import com.garberex.appcompat.contextutil.COUIContextUtil
import com.garberex.appcompat.floatingactionbutton.COUIFloatingButton
import com.garberex.appcompat.poplist.COUIPopupListWindow
import com.garberex.appcompat.searchview.COUISearchBar
import com.garberex.appcompat.tooltips.COUIToolTips
import com.oplus.calendar.R
import app.util.FeatureStateFlows
import app.util.StyleKind
import log.Logger2
import calendar.settings.CalendarPreferences
import app.system.FastClickUtils
import app.system.MiddleBigScreenAdaptUtils
import app.system.OplusSystemPropertiesUtils
import calendar.view.CalendarViewConfig
import calendar.year.YearFragment

class MainCalendarFragment : BaseVMFragment<FragmentMainCalendarBinding, MainCalendarFragmentViewModel>(),
    CalendarCallback, TitleSlidingTabLayout.TabSelectedListener,
    MainTimeController.TimeObserver {

    companion object {
        private const val TAG = "MainCalendarFragment"
    }

    var backTodayShowing = false
    var foldHeight = 0
    var appBarHeight = 0
    var containerHeight = 0.0f
    var pendingTab: Int? = null
    var currentTab = 0
    var toolTips: COUIToolTips? = null
    var delayedRunnable: Runnable? = null

    var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    var globalLayoutListener2: ViewTreeObserver.OnGlobalLayoutListener? = null

    var floatingButton: COUIFloatingButton? = null
    var searchBar: COUISearchBar? = null
    var savedState: Bundle? = null
    var mouthTypePopup: COUIPopupListWindow? = null

    var todoMenuItem: MenuItem? = null
    var menuItem: MenuItem? = null

    val fragmentMap = HashMap<Int, CalendarPageContract>()

    /**
     * Falls back to 0 when the theme does not define the primary color attribute.
     */
    var primaryColor = COUIContextUtil.getAttrColor(
        CustomBaseApplication.getApplication(), com.garberex.appcompat.R.attr.couiColorPrimary,
        0
    )

    var layoutHandled = false

    // Refreshes the current time and re-posts itself aligned to the next full minute.
    inner class MinuteTickRunnable : Runnable {
        override fun run() {
            val currentTimeMillis = System.currentTimeMillis()
            updateCurrentTime(this@MainCalendarFragment)
            if (FeatureStateFlows.styleKind.value == StyleKind.Standard) {
                getUiHandler(this@MainCalendarFragment).postDelayed(
                    getMinuteTickRunnable(this@MainCalendarFragment),
                    60000L - currentTimeMillis % 60000L
                )
            }
        }
    }

    @SuppressLint("RestrictedApi")
    fun updateFloatButtonIcon() {
        if (viewMode == 0) {
            binding.floatViewMenuButton.contentDescription = context?.getString(R.string.user_guidance_mouth_title)
            when (CalendarPreferences.instance.mouthMenuSelectedType2) {
                "month_overview" -> {
                    binding.floatViewMenuButton.visibility = View.VISIBLE
                    binding.floatViewMenuButton.blurIconView.setImageResource(R.drawable.menu_mouth_handoff_overview_icon_v2)
                }

                "month_event" -> {
                    binding.floatViewMenuButton.visibility = View.VISIBLE
                    binding.floatViewMenuButton.blurIconView.setImageResource(R.drawable.menu_mouth_handoff_event_icon)
                }

                "month_year" -> {
                    // INVISIBLE rather than GONE, so the button keeps its space in the layout.
                    binding.floatViewMenuButton.visibility = View.INVISIBLE
                }

                "month_week" -> {
                    binding.floatViewMenuButton.visibility = View.VISIBLE
                    binding.floatViewMenuButton.blurIconView.setImageResource(R.drawable.menu_mouth_handoff_week_icon)
                }

                "month_time_line" -> {
                    binding.floatViewMenuButton.visibility = View.VISIBLE
                    binding.floatViewMenuButton.blurIconView.setImageResource(R.drawable.menu_mouth_handoff_timeline_icon_v2)
                }

                "month_structuring" ->{
                    binding.floatViewMenuButton.visibility = View.VISIBLE
                    binding.floatViewMenuButton.blurIconView.setImageResource(R.drawable.menu_mouth_handoff_default_icon_v2)

                }

                else -> {
                    binding.floatViewMenuButton.visibility = View.VISIBLE
                    binding.floatViewMenuButton.blurIconView.setImageResource(R.drawable.menu_mouth_handoff_default_icon_v2)

                }
            }
        } else {
            binding.floatViewMenuButton.contentDescription = ""
            binding.floatViewMenuButton.visibility = View.VISIBLE
            binding.floatViewMenuButton.blurIconView.setImageResource(R.drawable.todo_toolbar_menu_v2)
        }
    }

    fun refreshTodoFragment() {
        val fragment = fragmentMap[CalendarViewConfig.getViewIndex(viewMode)]
        // Only the page at the current view index is touched, and only when it is a
        // TaskTodoFragment.
        if (fragment != null && fragment is TaskTodoFragment) {
            (fragment.getFragment() as TaskTodoFragment).closeSwipeMenu()
        }
    }

    /**
     * Fills the global device-type flags from the current activity. These flags hold whatever the
     * last call computed.
     */
    fun initCalendarParams() {
        MiddleBigScreenAdaptUtils.isFoldDevice = MiddleBigScreenAdaptUtils.isFoldable(activity)
        MiddleBigScreenAdaptUtils.isTabletDevice =
            MiddleBigScreenAdaptUtils.isSupportMiddleBigScreen(activity)
        MiddleBigScreenAdaptUtils.isPadDevice = MiddleBigScreenAdaptUtils.isMiddleBigScreenPad(
            activity
        )
        MiddleBigScreenAdaptUtils.isFlipDevice =
            MiddleBigScreenAdaptUtils.isMiddleBigScreenFold(activity)
    }

    @SuppressLint("RestrictedApi")
    fun refreshTodayButton() {
        if (viewModel == null) {
            Logger2.warn(
                TAG,
                "setFloatingStatus, viewModel is null and isBackTodayShowing: " + this.backTodayShowing
            )
        } else {
            // Page readiness is read now, but the visibility change is posted so it runs after the
            // back-today view's pending layout.
            val isCurrentPageReady = isCurrentPageReady()
            binding.vsFbBackToday.post {
                updateBackTodayVisibility(
                    isCurrentPageReady,
                    this@MainCalendarFragment
                )
            }
        }
    }

    /**
     * Builds a 100 ms animator from 0 to 1. The button is only made visible at the start if the
     * fragment is visible to the user, and only removed with GONE at the end if it is not. This
     * lets one animator serve both showing and hiding.
     */
    fun createFloatButtonAnimator(): ValueAnimator {
        val initOrCreateAnimator = ValueAnimator.ofFloat(0.0f, 1.0f)
        initOrCreateAnimator.duration = 100L
        initOrCreateAnimator.interpolator = COUIEaseInterpolator()
        initOrCreateAnimator.addUpdateListener {
            updateAnimatedValue(
                this@MainCalendarFragment,
                initOrCreateAnimator
            )
        }
        initOrCreateAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                if (isVisibleToUser(this@MainCalendarFragment)) {
                    binding.llFloatButton.visibility = View.VISIBLE
                }
            }

            override fun onAnimationEnd(animation: Animator) {}

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })
        initOrCreateAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                if (!isVisibleToUser(this@MainCalendarFragment)) {
                    binding.llFloatButton.visibility = View.GONE
                }
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })
        return initOrCreateAnimator
    }

    fun initFloatingButtons() {
        binding.floatAddButton.setOnClickListener {
            onGuideClick(this@MainCalendarFragment, it)
        }
        floatingButton?.mainFloatingButton?.contentDescription =
            ResourcesUtils.getString3(R.string.event_create)
        binding.floatAddButton.contentDescription = ResourcesUtils.getString3(R.string.event_create)
        // Posted so the color is applied once the button is attached.
        floatingButton?.post {
            applyFloatingButtonColor(this@MainCalendarFragment)
        }
        floatingButton?.setOnChangeListener(object : COUIFloatingButton.OnChangeListener {
            override fun onMainActionSelected(): Boolean {
                if (CalendarViewConfig.getViewIndex(viewMode) == 4
                    && !FastClickUtils.isRepeatedClick()
                ) {
                    hideMenuOnTouch(this@MainCalendarFragment)
                    todoTasksController?.openCreateTask()
                    DataReport.reportCreateTaskSource("4", "1")
                } else if (!FastClickUtils.isRepeatedClick()
                    && canShowMenuTips(this@MainCalendarFragment)
                ) {
                    // In multi-window mode the editor opens with false as its first argument, and
                    // the add menu state is not reset.
                    if (activity != null && requireActivity().isInMultiWindowMode) {
                        showEventEditor(false, true)
                    } else {
                        showEventEditor(true, true)
                        resetAddMenuState(this@MainCalendarFragment)
                    }
                    // Only view types 0 to 3 report a click, and any other type reports nothing.
                    // Returning false is what this listener always does, whichever branch runs.
                    if (controller.viewType == 3) {
                        DataReport.reportAllEventCreateClick(context, "1")
                    } else if (controller.viewType == 0) {
                        DataReport.reportFabClick(context, "1", "0")
                    } else if (controller.viewType == 1) {
                        DataReport.reportFabClick(context, "1", "1")
                    } else if (controller.viewType == 2) {
                        DataReport.reportFabClick(context, "1", "2")
                    }
                }
                return false
            }

            override fun onToggleChanged(isOpen: Boolean) {
            }
        })
    }

    override fun getLayoutId(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle): Int {
        return R.layout.fragment_main_calendar
    }

    fun createFragment(viewType: Int): Fragment {
        val fragment = when (viewType) {
            2 -> WeekFragment()
            1 -> MonthFragment()
            3 -> EventFragment.newInstance(null)
            0 -> YearFragment()
            4 -> if (CalendarViewConfig.isTodoTabVisible()) TaskTodoFragment() else MonthFragment()
            5 -> DayFragment()
            6 -> OverViewFragment()
            else -> MonthFragment()
        }
        if (fragment is CalendarPageContract) {
            fragment.setEventListener(this@MainCalendarFragment)
        }
        return fragment
    }

    fun handleMultipleChoiceMode(isBatch: Boolean, isAnim: Boolean) {
        Logger2.info(
            TAG,
            "multipleChoiceModeCollapseTitleBar() $isBatch $isAnim"
        )
        // A detached fragment has no context, so nothing is changed.
        if (context == null) {
            return
        }
        updateTopOffsetFromActivity()
        if (isBatch) {
            switchToolbar(false)
            binding?.datePicker2?.visibility = View.GONE

            if (binding.tmpMenu.visibility == View.VISIBLE) {
                binding.tmpMenu.visibility = View.GONE
            }
            if (toolTips != null && toolTips!!.isShowing) {
                toolTips?.dismiss()
            }
        } else {
            switchToolbar(true)
            // The date picker is shown only on a tablet in a medium or large window, and is always
            // hidden in batch mode.
            if (binding.foldLayout.isMediumOrLargeWindow && CommonUtils.isTablet()) {
                binding?.datePicker2?.visibility = View.VISIBLE

            } else {
                binding?.datePicker2?.visibility = View.GONE
            }

        }
        binding?.foldLayout?.updateTitleStyle2(isBatch)

        // Posted so that the height is measured after the title style change above has been laid
        // out.
        binding?.foldLayout?.post {
            updateLayoutHeight(this@MainCalendarFragment)
        }

        showOrDismissTodoTips(isBatch)
    }

    /**
     * Height left for the month page is foldHeight - appBarHeight - yearSubtitleOffset. For
     * example, 2000 - 200 - 100 = 1700 px. The navigation bar height is then taken off for the
     * container.
     */
    fun updateFoldLayoutHeight(fragment: MonthFragment?) {
        val yearSubtitleOffset = getYearSubtitleOffset()
        val height = foldHeight - appBarHeight - yearSubtitleOffset
        // A negative tab index is clamped to 0, so month item height fusion still applies to the
        // first tab.
        if (currentTab <= 0) {
            currentTab = 0
        }
        if (currentTab == 0 && fragment?.getContentBinding()?.monthViewLayout != null) {
            fragment.getContentBinding()?.monthViewLayout?.setMonthViewItemHeightWithFusion(height)
        }
        if (binding.fragmentContainer != null) {
            val layoutParams = binding.fragmentContainer?.layoutParams
            layoutParams?.height = height
            binding.fragmentContainer?.layoutParams = layoutParams
            Logger2.info(TAG, "fragment_container  height = $height")
        } else {
            Logger2.error(TAG, "fragment_container = null")
        }
        // The old height is captured before being overwritten. The current item is invalidated
        // only when the height actually changed.
        val previousHeight = this.containerHeight
        this.containerHeight = height.toFloat() - (context as? Activity).getNavigationBarHeight()
        if (fragment?.getContentBinding()?.monthViewLayout != null) {
            fragment.getContentBinding()?.monthViewLayout?.setMContainerHeight(containerHeight)
        }
        if (binding.foldLayout.mTypeViewStatus == 0 && fragment?.getContentBinding()?.monthViewLayout != null) {
            fragment.getContentBinding()?.monthViewLayout?.resetContentTranslation()
        }
        val containerHeight = this.containerHeight
        val weekBarHeight = if (fragment?.getContentBinding()?.monthViewLayout != null)
            fragment.getContentBinding()?.monthViewLayout?.getMDelegate()?.getWeekBarHeight() ?: 0.0f
        else
            0.0f
        // Row heights for months spanning 4, 5 or 6 weeks. For example, with a container of 1600
        // and a week bar of 100, they are 375, 300 and 250.
        val itemHeightMap = HashMap<Int, Float>()
        itemHeightMap[4] = (containerHeight - weekBarHeight) / 4
        itemHeightMap[5] = (containerHeight - weekBarHeight) / 5
        itemHeightMap[6] = (containerHeight - weekBarHeight) / 6
        if (fragment?.getContentBinding()?.monthViewLayout != null) {
            fragment.getContentBinding()?.monthViewLayout?.getMDelegate()?.setItemHeightMap(itemHeightMap)
        }
        val heightResult = binding.foldLayout?.height
        val fragmentContainerHeight =
            fragment?.getContentBinding()?.monthViewLayout?.getMContainerHeight()
        Logger2.info(
            TAG,
            "updateFoldLayoutHeight exec: " + heightResult + ", yearSubtitleHeight : " + yearSubtitleOffset + ", fragment_container: " + fragmentContainerHeight + ", mItemHeightMap: " + itemHeightMap
        )
        if (fragment?.getContentBinding()?.monthViewLayout != null) {
            fragment.getContentBinding()?.monthViewLayout?.refreshAllItemViews()
        }
        if (previousHeight != this.containerHeight && fragment != null) {
            fragment.getContentBinding()?.monthView?.invalidateCurrentItem()
        }
        fragment?.onFragmentContainerSizeChanged()
    }

    fun initTableMonthButtonListener() {
        val view: View
        if (CommonUtils.isTablet()) {
            view = binding.tableMonthButton
        } else {
            view = binding.floatViewMenuButton
        }

        // The tips need the anchor's width, so they wait for a layout pass that gives it one.
        // Tablets anchor on the table month button, and other devices on the floating menu button.
        globalLayoutListener2 = awaitViewWidth(view) {
            showHandoffMouthTips(this, view, it)
        }
    }

    fun initFragments() {
        Logger2.info(TAG, "initFragments $savedState")
        // Child fragments are rebound here only when restoring from saved state.
        savedState?.let {
            bindChildFragments()
            notifyFragmentsHost()
            setCurrentViewMode(CalendarViewConfig.getViewIndex(controller.viewType))
        }


        registerTimeReceiver()

        CalendarPreferences.instance.let {
            // Runs only if the user never chose a holiday country and the stored one differs from
            // the device region. Clearing the content and setting the version to 0 makes the
            // region's holidays load again from scratch.
            if (!it.hadSetHolidayCountry2 && it.holidayCountry2 != OplusSystemPropertiesUtils.getRegion()) {
                it.setHolidayCountry(OplusSystemPropertiesUtils.getRegion())
                it.setHolidayCountryContent("")
                it.otherCalendarLocalVersion = 0
                if (HolidayHelper.isExportHolidayAbilityUsable) {
                    ExportHolidayCalendar.loadCountryHolidays(true)
                } else {
                    Logger2.debug(TAG, "ExportHolidayAbility Not Config")
                }
            }
        }

    }
}
