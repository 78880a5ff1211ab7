package com.android.calendar.ui.main.calendar

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.view.View
import app.util.FeatureStateFlows
import app.util.StyleKind
import com.android.calendar.todo.TodoTasksController
import com.android.calendar.ui.main.MainTimeController
import com.android.calendar.ui.main.calendar.day.DayFragment
import com.android.calendar.ui.main.calendar.month.MonthFragment
import com.android.calendar.ui.main.calendar.overview.OverViewFragment
import com.android.calendar.ui.main.calendar.view.DateTabFoldLayout
import com.android.calendar.ui.main.calendar.week.WeekFragment
import com.android.calendar.ui.widget.HandoffMouthMenu
import com.android.calendar.ui.widget.TitleSlidingTabLayout
import com.coloros.calendar.app.app.CustomBaseApplication
import com.coloros.calendar.databinding.FragmentMainCalendarBinding
import com.coloros.calendar.mvvmbase.base.BaseMvvmFragment
import com.coloros.calendar.utils.ResourceUtils
import com.coloros.calendar.utils.SystemUtils
import com.coloros.calendar.widget.bottomsheetdialog.CalendarBottomSheetDialog
import com.garberex.appcompat.darkmode.COUIDarkModeUtil
import com.garberex.appcompat.floatingactionbutton.COUIFloatingButton
import com.garberex.appcompat.poplist.COUIPopupListWindow
import com.garberex.appcompat.searchview.COUISearchBar
import com.garberex.appcompat.state.COUIMaskRippleDrawable
import com.oplus.calendar.R
import common.ClickUtils
import common.FeatureFlags
import data.CalendarDataHelper
import helper.CalendarHelper
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean
import listview.CalendarListFragment
import logging.LogUtils
import statistics.StatisticsHelper
import viewtype.ViewTypeUtils
import calendar.year.YearFragment

class MainCalendarFragment : BaseMvvmFragment<FragmentMainCalendarBinding,
        MainCalendarFragmentViewModel>(), CalendarCallback, TitleSlidingTabLayout.OnTabSelectedListener,
    MainTimeController.TimeObserver {
    companion object {
        const val TAG = "MainCalendarFragment"

        /**
         * Index for MONTH
         */
        private const val VIEW_INDEX_MONTH = 1

        /**
         * Index for Year
         */
        private const val VIEW_INDEX_YEAR: Int = 0

        /**
         * Index for Week
         */
        private const val VIEW_INDEX_WEEK: Int = 2
    }

    /**
     * Whether the back-to-today entry is currently showing
     */
    var backTodayShowing: Boolean = false

    /**
     * 移位高度
     * */
    private var foldHeight: Int = 0

    private var calendarDataHelper: CalendarDataHelper? = null

    private var floatingButton: COUIFloatingButton? = null

    private var todoTasksController: TodoTasksController? = null

    private var bottomSheetDialog: CalendarBottomSheetDialog? = null

    private var agendaFlag = false
    private var searchBar: COUISearchBar? = null
    private var savedState: Bundle? = null

    private var handoffMouthMenu: HandoffMouthMenu? = null
    private var mouthTypePopup: COUIPopupListWindow? = null
    private var popupListWindow2: COUIPopupListWindow? = null
    private var todoMenuItem: MenuItem? = null
    private var handoffMenuItem: MenuItem? = null
    private var addEventMenuItem: MenuItem? = null

    private var menuItem: MenuItem? = null

    /**
     * Pages are keyed by view index; VIEW_INDEX_YEAR, VIEW_INDEX_MONTH and VIEW_INDEX_WEEK cover
     * keys 0 to 2.
     */
    val fragmentMap = HashMap<Int, CalendarPageContract>()

    private val backTodayDrawable by lazy {
        ResourceUtils.getDrawable(R.drawable.label_back_today)
    }

    private val calendarHelper by lazy {
        // A lazy value is cached after its first access. If the fragment is detached at that
        // moment, this stays null for the fragment's whole life.
        context?.let { CalendarHelper(it) }
    }

    private val foldAnimator by lazy {
        createFoldAnimator()
    }

    private var dataLoaded = false
    private var layoutReady = false

    /**
     * Bound to the main looper, so posted runnables run on the UI thread.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())

    private var refreshing: AtomicBoolean = AtomicBoolean(false)

    private fun initListener() {
        // A detached fragment gets no listeners at all.
        val context = context ?: return
        getSearchBarView().functionalButton.setOnClickListener { view ->
            onFunctionalButtonClick(view)
        }
        binding.toolbarOptions.setOnTouchListener { view, motionEvent ->
            onToolbarTouch(view, motionEvent)
        }

        binding.toolbarOptions.overFlowMenuButton?.setOnTouchListener { view, motionEvent ->
            onOverflowMenuTouch(view, motionEvent)
        }

        binding.toolbarOptions.menu.findItem(R.id.search_event)?.apply {
            this.setOnMenuItemClickListener {
                onSearchMenuClick(it)
            }
        }
        binding.toolbarOptions.menu.findItem(R.id.setting)?.apply {
            this.setOnMenuItemClickListener {
                onSettingMenuClick(context, it)
            }
        }
        binding.toolbarOptions.menu.findItem(R.id.goto_specified_day)?.apply {
            this.setOnMenuItemClickListener {
                onGotoDayMenuClick(it)
            }
        }
        binding.toolbarOptions.menu.findItem(R.id.subscribe_service)?.apply {
            refreshSubscribeState()
            this.title = ResourceUtils.getString(R.string.subscribe_service)
            this.setOnMenuItemClickListener {
                onSubscribeMenuClick(context, it)
            }
        }
        binding.toolbarOptions.menu.findItem(R.id.schedule_sync_import)?.run {
            // Hidden in restricted mode; the listener is still attached.
            this.isVisible = !SystemUtils.isRestrictedMode()
            this.setOnMenuItemClickListener {
                onSyncImportMenuClick(it)
            }
        }

        binding.toolbarOptions.menu.findItem(R.id.speech)?.run {
            this.isVisible = !SystemUtils.isRestrictedMode()
            this.setOnMenuItemClickListener {
                onSpeechMenuClick(it)
            }
        }

        menuItem = binding.toolbarOptions.menu.findItem(R.id.today_menu)?.apply {
            this.actionView?.let { it ->
                val newForegroundDrawable = COUIMaskRippleDrawable(context)
                newForegroundDrawable.setCircleRippleMask(
                    COUIMaskRippleDrawable.getMaskRippleRadiusByType(
                        context, 0
                    )
                )
                it.background = newForegroundDrawable
                COUIDarkModeUtil.setForceDarkAllow(it, false)
                it.setOnClickListener {
                    // Clicks are ignored unless the back-to-today entry is currently showing.
                    if (backTodayShowing) {
                        backToToday()
                    }
                }
            }
        }

        addEventMenuItem = binding.toolbarOptions.menu.findItem(R.id.add_event_task)?.apply {
            this.actionView?.let { it ->
                val newForegroundDrawable = COUIMaskRippleDrawable(context)
                newForegroundDrawable.setCircleRippleMask(
                    COUIMaskRippleDrawable.getMaskRippleRadiusByType(
                        context, 0
                    )
                )
                it.background = newForegroundDrawable
                COUIDarkModeUtil.setForceDarkAllow(it, false)
                it.setOnClickListener {
                    createNewEvent()
                }
            }
        }

        handoffMenuItem = binding.toolbarOptions.menu.findItem(R.id.handoff_mouth)
        // If the action view is not a HandoffMouthMenu, this is null and no click listener is
        // attached.
        handoffMouthMenu = handoffMenuItem?.actionView as? HandoffMouthMenu
        handoffMouthMenu?.apply {
            val drawable = COUIMaskRippleDrawable(context)

            drawable.setCircleRippleMask(
                COUIMaskRippleDrawable.getMaskRippleRadiusByType(
                    context, 0
                )
            )
            background = drawable
            COUIDarkModeUtil.setForceDarkAllow(this, false)

            setOnClickListener {
                // The anchor is set again on every click before the popup is shown.
                mouthTypePopup?.setAnchorView(binding.pickerAnchor)
                mouthTypePopup?.show()
            }
        }

        binding.foldLayout.setMOnTitleStateChangeListener(object :
            DateTabFoldLayout.TitleStateChangeListener {
            override fun onTitleTypefaceChanged(isBold: Boolean) {
                LogUtils.d(TAG, "changeTitleTypeface isBold = $isBold")

            }

            //年视图
            override fun onYearTransChanged(transYPercent: Float) {
                val fragment = fragmentMap[VIEW_INDEX_YEAR]
                if (fragment is YearFragment) {
                    fragment.getYearBinding()?.yearViewPager?.setTransYPercent(
                        transYPercent,
                        false
                    )
                }
            }

            //月视图
            override fun onPickerTransChanged(smallPercent: Float, isScroll: Boolean, pickerTransY: Float) {
                val monthFragment = fragmentMap[VIEW_INDEX_MONTH]
                if (monthFragment is MonthFragment) {
                    // Returning here also skips the week, list, day and overview updates below, so
                    // those pages receive no picker offset while the month page is not attached.
                    if (!monthFragment.isAdded) {
                        return
                    }
                    val fragment = monthFragment.getContentBinding()
                    val monthView = fragment?.monthViewLayout
                    val daysTop = if (fragment != null && monthView != null) {
                        monthView.pickerFusionViewSchedule
                    } else {
                        null
                    }
                    if (daysTop != null) {
                        // While scrolling, the full picker is forced only when the month layout
                        // reports a scroll hint. When not scrolling it is always forced.
                        val needShow: Boolean = if (isScroll) {
                            monthFragment.getContentBinding()?.monthViewLayout?.isScrollHint() == true && isScroll
                        } else {
                            true
                        }
                        // A forced show passes 1f and 1. Otherwise the live smallPercent and 0 are
                        // passed.
                        monthFragment.getContentBinding()?.monthViewLayout?.updatePickerFusion(
                            if (needShow) 1f else smallPercent,
                            isScroll,
                            if (needShow) 1 else 0,
                            pickerTransY
                        )
                    }
                }
                fragmentMap[VIEW_INDEX_WEEK]?.let {
                    if (it is WeekFragment) {
                        it.setPickerTransY(pickerTransY)
                    }
                }

                // Keys 3, 5 and 6 are type-checked before use, so a page of any other type under
                // those keys is ignored.
                fragmentMap[3]?.let {
                    if (it is CalendarListFragment) {
                        // The list page takes an Int, so the offset is truncated toward zero: 12.8
                        // becomes 12 and -3.7 becomes -3.
                        it.setPickerTransY(pickerTransY.toInt())
                    }
                }
                fragmentMap[5]?.let {
                    if (it is DayFragment) {
                        it.setPickerTransY(pickerTransY)
                    }
                }
                fragmentMap[6]?.let {
                    if (it is OverViewFragment) {
                        it.setPickerTransY(pickerTransY)
                    }
                }
            }
        })

        binding.foldLayout.setOnSizeChangeListener(object : DateTabFoldLayout.SizeChangeListener {
            override fun onSizeChanged(foldHeight: Int) {
                val fragment = fragmentMap[VIEW_INDEX_MONTH]
                fragment?.let {
                    if (it is MonthFragment)
                        // Deferred so the month page is resized after the current layout pass.
                        binding.foldLayout.post {
                            LogUtils.d(
                                TAG,
                                "fold_layout onSizeChangeListener " +
                                        "updateFoldLayoutHeight monthFragment = $fragment"
                            )
                            updateFoldLayoutHeight(it)
                        }
                }
                // With no month page registered, the container height is set here instead of
                // through updateFoldLayoutHeight.
                if (fragment == null) {
                    prepareFoldLayout()
                    // Posting waits for layout, so the heights read below are measured values
                    // rather than 0.
                    binding?.foldLayout?.post {
                        val calendarHeight = getCalendarHeight()
                        val appBarHeight = binding?.calendarAppBarLayout?.height ?: 0
                        // A stored fold height of 0 means the current fold layout height is used
                        val totalHeight = if (this@MainCalendarFragment.foldHeight == 0) {
                            binding?.foldLayout?.height ?: 0
                        } else {
                            this@MainCalendarFragment.foldHeight
                        }
                        // For example, a total of 2000, an app bar of 200 and a calendar of 600
                        // give a container height of 1200. The result is not clamped.
                        val fragmentContainerHeight = totalHeight - appBarHeight - calendarHeight
                        if (binding?.fragmentContainer != null) {
                            val params = binding?.fragmentContainer?.layoutParams
                            params?.height = fragmentContainerHeight
                            binding?.fragmentContainer?.layoutParams = params
                        }
                    }
                }
            }
        })
    }

    private fun showCreatePopupForBottomSheet() {
        showCreatePopup(bottomSheetDialog?.getContentView())
    }

    private fun onFloatingButtonClick(view: View) {
        // Fast repeated clicks are ignored, and no popup opens while the current view type maps to
        // index 4.
        if (!ClickUtils.isFastClick() && ViewTypeUtils.toIndex(getCurrentViewType()) != 4) {
            StatisticsHelper.reportEvent(CustomBaseApplication.getAppContext(), "2001416", "200141613")
            showCreatePopup(view)
        }
    }

    private fun onBottomFloatingButtonClick(view: View) {
        if (!ClickUtils.isFastClick() && ViewTypeUtils.toIndex(getCurrentViewType()) != 4) {
            StatisticsHelper.reportEvent(CustomBaseApplication.getAppContext(), "2001416", "200141613")
            showCreatePopup(view)
        }
    }

    private fun onMonthOffsetChanged(offset: Int, type: Int) {
        scrollByMonth(offset, type)
    }

    /**
     * currentPage 是否已经在准备就绪了
     */
    private fun isCurrentPageReady(): Boolean {
        // This is false when no page is registered for the current view index.
        return fragmentMap[ViewTypeUtils.toIndex(getTimeController().getViewType())]?.isPageReady() ?: false
    }

    private fun refreshPages() {
        initPages()
        // Pages are created first so the tab state applies to the page map built by initPages.
        updateTabState(ViewTypeUtils.toIndex(getTimeController().getViewType()))
        initMonthIndicator()
        requestLatestData()
    }

    /**
     * Runs the given task once the month page has its content laid out; other pages run it directly.
     */
    private fun observeMonthContent(runnable: Runnable?) {
        // The runnable is dropped without running if the fold layout is missing, no page is
        // registered at the month index, or the month page has no view yet.
        if (binding?.foldLayout != null) {
            val page = fragmentMap[VIEW_INDEX_MONTH]
            if (page != null) {
                if (page is MonthFragment) {
                    if (page.view != null) {
                        // This drops every observer this owner has on that LiveData before adding
                        // one, so repeated calls do not stack callbacks.
                        page.getContentBindingLiveData().removeObservers(viewLifecycleOwner)
                        page.getContentBindingLiveData().observe(viewLifecycleOwner) { contentBinding ->
                            if (contentBinding != null) {
                                // Posting to the month layout delays the check until that view has
                                // been through layout.
                                page.getContentBinding()?.monthViewLayout?.post {
                                    runWhenPageReady(page, runnable)
                                }
                            }
                        }
                    }
                } else {
                    runnable?.run()
                }
            }
        }
    }

    private fun afterViewCreated() {
        // Data-loaded handling runs before the container height is set for the month page.
        onDataLoaded()
        if (FeatureFlags.containerHeightEnabled) {
            // The if has no else, so result is Unit whenever any page is registered at the month
            // index, even one that is not a MonthFragment. It is null only when no page is
            // registered.
            val result = fragmentMap[VIEW_INDEX_MONTH]?.let {
                if (it is MonthFragment) {
                    setFragmentContainerHeight(it)
                }
            }
            LogUtils.d(TAG, "onViewCreated setFragmentContainerHeight is Fragment = $result")
        }
    }

    private inner class MinuteTickRunnable : Runnable {
        override fun run() {
            // The time is read before updateCurrentTime runs, so the delay is measured from the
            // tick's start. At 45000 ms past the minute the next tick is posted 15000 ms later.
            // Exactly on a boundary it waits a full 60000 ms.
            val currentTimeMillis = System.currentTimeMillis()
            updateCurrentTime()
            // The tick only reposts itself while the mode flow is Dark. In any other mode the
            // chain stops after this run and needs an outside post to start again.
            if (FeatureStateFlows.getModeFlow().value == StyleKind.Dark) {
                // Schedule the next tick at the start of the next minute
                handler.postDelayed(
                    minuteTickRunnable,
                    60000L - currentTimeMillis % 60000L
                )
            }
        }
    }
}
