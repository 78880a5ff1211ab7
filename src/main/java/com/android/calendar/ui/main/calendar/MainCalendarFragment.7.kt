package com.android.calendar.ui.main.calendar

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import agenda.EventFragment
import blur.setBlurBackground
import callback.ActivityFinishCallback
import app.config.listener.ColorResolver
import calendar.view.CalendarViewConfig
import calendar.settings.CalendarPreferences
import app.system.FastClickUtils
import calendar.ui.views.TabView
import tabmediator.TitleTabLayoutMediator
import app.util.ColorUtils
import app.util.FeatureStateFlows
import app.util.StyleKind
import app.util.VersionUtil
import com.android.calendar.AllInOneActivity
import com.android.calendar.todo.TodoTasksController
import com.android.calendar.ui.main.MainTimeController
import com.android.calendar.ui.main.calendar.sidebar.SidebarHelper
import com.android.calendar.ui.main.calendar.todo.TaskTodoFragment
import com.android.calendar.ui.widget.TitleSlidingTabLayout
import com.oplus.calendar.R
import com.coloros.calendar.databinding.ActivityMainBinding
import com.coloros.calendar.databinding.FragmentMainCalendarBinding
import com.coloros.calendar.foundation.tracelib.DataReport
import com.coloros.calendar.foundation.utillib.devicehelper.DeviceHelper
import com.coloros.calendar.foundation.utillib.extension.applyBottomLightToolbar4
import com.coloros.calendar.foundation.utillib.extension.applyBottomPadding
import com.coloros.calendar.foundation.utillib.extension.getBottomInset
import com.coloros.calendar.mvvmbase.base.BaseVMFragment
import com.coloros.calendar.utils.CommonUtils
import com.coloros.calendar.utils.ResourcesUtils
import com.garberex.appcompat.floatingactionbutton.COUIFloatingButton
import com.oplus.calendar.scenecard.todo.ui.ViewUtils
import java.util.HashMap
import log.Logger2

class MainCalendarFragment : BaseVMFragment<FragmentMainCalendarBinding, MainCalendarFragmentViewModel>(), CalendarCallback, TitleSlidingTabLayout.TabSelectedListener,
    MainTimeController.TimeObserver {

    var cachedHeight: Int? = null
    var datePickerController: TitleTabLayoutMediator? = null
    var isTodoEditMode = false
    var floatingButton: COUIFloatingButton? = null
    var todoTasksController: TodoTasksController? = null
    var isSearchMode = false
    var agendaFlag = false
    val fragmentMap = HashMap<Int, CalendarPage>()

    /**
     * Bound to the main looper so updateCurrentTime always runs on the UI thread.
     */
    val handler = Handler(Looper.getMainLooper())
    val minuteTicker = MinuteTickRunnable()
    lateinit var dateTabCallback: ActivityFinishCallback

    /**
     * Inner class, so every pending post holds a reference to this fragment until it runs or
     * stopTimeTick removes it.
     */
    inner class MinuteTickRunnable : Runnable {
        override fun run() {
            val currentTime = System.currentTimeMillis()
            updateCurrentTime()
            // Rescheduling happens only in Dark mode, so in any other mode the ticker runs once
            // and stops until it is posted again.
            if (FeatureStateFlows.modeFlow.value == StyleKind.Dark) {
                // Aligns the next tick to the start of the next minute: at 12,345 ms into a minute
                // the delay is 60,000 - 12,345 = 47,655 ms.
                val delayToNextMinute = 60_000L - (currentTime % 60_000L)
                handler.postDelayed(minuteTicker, delayToNextMinute)
            }
        }
    }

    fun restoreDefaultView() {
        CalendarPreferences.instance.setShowViewBeforeOpenEventSearchValue(controller.viewType)

        // Stays 0 both when no title matches and when the events title is at index 0; both cases
        // take the else branch. If several titles match, the last index wins.
        var changePosition = 0
        CalendarViewConfig.getCardGroupTitles().forEachIndexed { index, tabName ->
            if (tabName == ResourcesUtils.getString3(R.string.date_piker_events)) {
                changePosition = index
            }
        }

        if (changePosition != 0) {
            if (controller.viewType == changePosition) {
                refreshEventFragment()
            } else {//不相等需要tab定位到events
                // With no page under key 3, any EventFragment in the map is flagged to show the
                // search action before the refresh.
                if (fragmentMap.get(3) != null ) {
                    updateDate(controller.viewType, changePosition)
                    refreshEventFragment()
                } else {
                    updateDate(controller.viewType, changePosition)
                    fragmentMap?.forEach {
                        val fragment = it.value
                        if (fragment is EventFragment) {
                            fragment.showActionSearch = true
                        }
                    }
                    refreshEventFragment()
                }
            }
        } else {
            // Saves the current menu type as the "last" value before overwriting it with
            // "month_event", so it can be restored later.
            CalendarPreferences.instance.setMouthMenuSelectedTypeLast(CalendarPreferences.instance.mouthMenuSelectedType)
            CalendarPreferences.instance.setMouthMenuSelectedType("month_event")
            switchViewType(controller.viewType, 0)
            refreshEventFragment()
        }
    }

    fun applyBottomBlur() {
        // A blur failure is only logged; if setBlurBackground throws, the bottom view's background
        // is not set either.
        runCatching {
            val slidingDatePickerBg = binding.slidingDatePickerBg
            setBlurBackground(slidingDatePickerBg, true)
            slidingDatePickerBg.requestLayout()
            binding.bottomBlurView.setBackgroundResource(R.drawable.botton_no_blur_bg)
        }.onFailure {
            Logger2.e(TAG, "blur error:$it")
        }
    }

    fun toggleSearchMode(isOpenSearch: Boolean){
        Logger2.d(TAG,"searchModeCollapseTitleBar() $isOpenSearch")
        // Returns early once detached, because the steps below need the host activity and context.
        if (context == null) return
        updateTopOffsetFromActivity()
        if (isOpenSearch) {
            isSearchMode = true
            setRootViewBackAnimEnabled(false, dateTabCallback)//禁止侧滑
            binding.datePicker2.visibility = View.GONE
            searchBar.visibility = View.VISIBLE
            updateTitleVisibility(true)
        } else {
            activity?.currentFocus?.let {
                CommonUtils.hideSoftKeyboard(it, null)
            }
            isSearchMode = false
            setRootViewBackAnimEnabled(true, dateTabCallback)
            searchBar.visibility = View.GONE
            // The toolbar search bar is hidden 200 ms after the search bar goes GONE, not at the
            // same moment.
            searchBar.postDelayed({ hideSearchBarInToolbar() }, 200)
            // The date picker is shown again only if the bottom tab menu is visible.
            if (binding.foldLayout.isBottomTabMenuShown) {
                invokeAndRefreshPicker { showDatePicker() }
            }
            updateTitleVisibility(false)
        }
        binding?.foldLayout?.updateTitleStyle2(isSearchMode)
        showOrDismissTodoTips(isOpenSearch)
    }

    /**
     * Removes pending ticks from the main-thread handler so none run after the fragment stops.
     */
    fun stopTimeTick() {
        handler.removeCallbacks(minuteTicker)
    }

    fun initViews() {
        ViewUtils.applyStyle(binding.tabBack, 2)
        ViewUtils.applyStyle(binding.tableTodayButtonLayout, 2)
        ViewUtils.applyStyle(binding.tableMonthButton, 2)
        ViewUtils.applyStyle(binding.tableTodoButtonLayout, 2)
        ViewUtils.applyStyle(binding.tableAddButton, 2)
        ViewUtils.applyStyle(binding.tableMoreButton, 2)
        binding.floatButtonGroup.setOnClickListener { doNothing(it) }
        updateFloatButtonIcon()

        binding.floatViewMenuButton.setOnClickListener {
            onFloatMenuButtonClick(it)
        }
        if (DeviceHelper.isTablet()) {
            binding.tabBack.setBackgroundResource(R.drawable.bg_shape_white_table_action_button)
            binding.mainTitleLayout.layoutParams.let {
                val params = it as ConstraintLayout.LayoutParams
                params.marginStart = ResourcesUtils.getDimension(R.dimen.dp_10).toInt()
                binding.mainTitleLayout.layoutParams = params
            }
            binding.tabBack.layoutParams.let {
                val params = it as ConstraintLayout.LayoutParams
                params.marginStart = ResourcesUtils.getDimension(R.dimen.dp_12).toInt()
                binding.tabBack.layoutParams = params
            }
        } else {
            binding.tabBack.background = null
            binding.mainTitleLayout.layoutParams.let {
                val params = it as ConstraintLayout.LayoutParams
                params.marginStart = 0
                binding.mainTitleLayout.layoutParams = params
            }
            binding.tabBack.layoutParams.let {
                val params = it as ConstraintLayout.LayoutParams
                params.marginStart = 0
                binding.tabBack.layoutParams = params
            }
        }
        binding.tabBack.setOnClickListener {
            onMonthYearClick(it)
        }
    }

    fun isBackEnabled(): Boolean {
        return true
    }

    fun onAddButtonClicked() {
        // View index 4 opens task creation; repeated clicks within the FastClickUtils window are
        // ignored.
        if (CalendarViewConfig.getViewIndex(viewMode) == 4 && !FastClickUtils.isRepeatedClick()) {
            refreshTodoFragment()
            todoTasksController?.openCreateTask()
            DataReport.reportCreateTaskSource("4", "1")
        } else if (!FastClickUtils.isRepeatedClick() && isMonthViewReady()) {
            val hostActivity = activity
            // In multi-window mode the fold layout stays visible and only the floating button is
            // hidden.
            if (hostActivity != null && hostActivity.isInMultiWindowMode) {
                updateFoldState(hiddenFoldLayout = false, hiddenFloatButton = true)
            } else {
                updateFoldState(hiddenFoldLayout = true, hiddenFloatButton = true)
                cancelFloatingAnimation()
            }
            // View types 0 to 2 report a FAB click carrying their own index, 3 reports an
            // all-events click, and any other value reports nothing.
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
    }

    /**
     * Counts as active only when added, not detached, not being removed, and its view exists.
     */
    fun isFragmentActive(fragment: Fragment): Boolean {
        return fragment.isAdded && !fragment.isDetached && !fragment.isRemoving && fragment.view != null
    }

    override fun onPositionSelected(tab: TabView?) {
        tab?.let { title: TabView ->
            binding.foldLayout.setPosition(title.position)
        }
    }

    /**
     * Caches the fold status before collapsing. A non-zero status collapses at once and runs the
     * runnable now; status 0 runs it only after the shrink finishes. exitMultipleChoice clears
     * agendaFlag and restores back-swipe.
     */
    fun runAfterFoldCollapse(runnable: Runnable) {
        agendaFlag = true
        setRootViewBackAnimEnabled(false, dateTabCallback)
        cachedHeight = binding.foldLayout.mTypeViewStatus
        setTitleBold(true)
        if (binding.foldLayout.mTypeViewStatus != 0) {
            collapseFoldLayout()
            runnable.run()
        } else {
            binding?.foldLayout?.shrinkPickerThen2 {
                runWithCleanup(runnable)
            }
        }
    }

    /**
     * Returns true only when the page under key 3 exists and is in search mode 1; that search is
     * then closed. false lets the caller handle back.
     */
    fun handleBackPress(): Boolean {
        val fragmentV = fragmentMap.get(3)
        if (fragmentV != null) {
            if ((fragmentV.getFragment() as EventFragment).getSearchMode() == 1) {
                onSearchStateChange2(1, 0)
                resetSearchView()
            } else {
                return false
            }
        } else {
            return false
        }
        return true
    }

    fun setSelectAllEnabled(enable: Boolean) {
        Logger2.d(TAG, "selectAllEnable, enable: $enable")
        // When disabling, the title is also reset to the "select all" text.
        if (!enable) {
            binding.toolbarMultipleChoice.menu.findItem(R.id.action_select_all).setTitle(ResourcesUtils.getString3(R.string.selected_all))
        }
        binding.toolbarMultipleChoice.menu.findItem(R.id.action_select_all).isEnabled = enable
    }

    fun jumpToDate(timeStamp: Long) {
        controller.setTime(timeStamp)
        resetYearView()
    }

    fun exitMultipleChoice(isSetSelectNum: Boolean) {
        updateTitleVisibility(false)
        // Cleared before the check below, which expands the picker only while agendaFlag is false.
        agendaFlag = false
        setRootViewBackAnimEnabled(true, dateTabCallback)
        val fragmentV = fragmentMap.get(3)
        if (fragmentV != null) {
            val agendaFragment = fragmentV.getFragment() as EventFragment
            // When true, only the title, agendaFlag and back-swipe are reset; the toolbar, colors
            // and create button stay as they are.
            if (!isSetSelectNum) {
                setToolbarState(false)
                context?.let {
                    binding.calendarAppBarLayout.setBackgroundColor(ColorResolver.getColor(it, ColorUtils.baseBackgroundColor))
                }
                agendaFragment.hideNavigationTool()
                val baseActivity = activity as? AllInOneActivity
                baseActivity?.let {
                    // The picker is not re-expanded while the sidebar is showing or animating, but
                    // cachedHeight is cleared either way.
                    if (SidebarHelper.isSidebarShowing(it) || SidebarHelper.isSidebarAnimating(it)) {
                        Logger2.w(TAG, "onSearchStateChange, to normal")
                    } else {
                        Logger2.d(TAG, "mPickerStatusOnMultipleChoice: $cachedHeight")
                        if (!isSearchMode && !agendaFlag && !isTodoEditMode && binding.slidingDatePickerLayout.visibility == View.GONE) {
                            binding.foldLayout.expandPicker()
                        }
                    }
                    cachedHeight = null
                    if (VersionUtil.isAndroidROrLater()) {
                        baseActivity.applyBottomLightToolbar4(ResourcesUtils.getColor2(ColorUtils.baseBackgroundColorAlt), false, (baseActivity.binding as ActivityMainBinding).slidingLayout)
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            (baseActivity.binding as ActivityMainBinding).slidingLayout.setPadding(0, 0, 0, baseActivity.getBottomInset((baseActivity.binding as ActivityMainBinding).slidingLayout))
                        }
                    }
                }
                val decorView = activity?.window?.decorView
                decorView?.findViewById<View>(R.id.v_space)?.setBackgroundColor(ResourcesUtils.getColor2(ColorUtils.baseBackgroundColor))
                binding.toolbarMultipleChoice.setBackgroundColor(ResourcesUtils.getColor2(ColorUtils.baseBackgroundColor))
                setCreateEventVisibility(View.VISIBLE)
            }
        }
    }

    fun initCloudConfig() {
        viewModel.initCloudConfig()
    }

    fun resetYearView() {
        // A year-view selection is replaced with "month_structuring" before the jump, so year view
        // is never kept after jumping to a date.
        if (CalendarPreferences.instance.mouthMenuSelectedType == "month_year") {
            CalendarPreferences.instance.setMouthMenuSelectedType("month_structuring")
        }
        updateDate(-1, 0)
    }

    fun setCreateEventVisibility(visibility: Int) {
        Logger2.d(TAG, "setCreateEventVisible visible = $visibility")
        floatingButton?.visibility = visibility
    }

    fun exitTodoMode(isSetTodoNum: Boolean) {
        updateTitleVisibility(false)
        val fragmentV = fragmentMap.get(4)
        if (fragmentV != null) {
            val todoFragment = fragmentV.getFragment() as TaskTodoFragment
            if (!isSetTodoNum) {
                // Cleared before the check below, which expands the picker only while
                // isTodoEditMode is false.
                isTodoEditMode = false
                setRootViewBackAnimEnabled(true, dateTabCallback)
                setToolbarState(false)
                context?.let {
                    binding.calendarAppBarLayout.setBackgroundColor(ColorResolver.getColor(it, R.color.base_background_color))
                }
                todoFragment.exitEditMode()
                binding.titleLayout.visibility = View.VISIBLE
                val baseActivity = activity as? AllInOneActivity
                baseActivity?.let {
                    if (SidebarHelper.isSidebarShowing(it) || SidebarHelper.isSidebarAnimating(it)) {
                        Logger2.w(TAG, "onSearchStateChange, to normal")
                    } else {
                        Logger2.d(TAG, "mPickerStatusOnMultipleChoice: $cachedHeight")
                        if (!isSearchMode && !agendaFlag && !isTodoEditMode && binding.slidingDatePickerLayout.visibility == View.GONE) {
                            binding.foldLayout.expandPicker()
                        }
                    }
                    cachedHeight = null
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        val barColor = ResourcesUtils.getColor2(ColorUtils.baseBackgroundColorAlt)
                        baseActivity.applyBottomPadding(barColor, false, (baseActivity.binding as ActivityMainBinding).slidingLayout)
                    }
                }
                val decorView = activity?.window?.decorView
                decorView?.findViewById<View>(R.id.v_space)?.setBackgroundColor(ResourcesUtils.getColor2(ColorUtils.baseBackgroundColor))
                binding.toolbarMultipleChoice.setBackgroundColor(ResourcesUtils.getColor2(ColorUtils.baseBackgroundColor))
                setCreateEventVisibility(View.VISIBLE)
            }
        }
    }

    fun initDatePicker(datePickIndex: Int) {
        val datePicker2 = binding.datePicker2
        // Tab count comes from the same titles restoreDefaultView searches, so tab positions match
        // those indices.
        val tabCount = CalendarViewConfig.getCardGroupTitles().size
        val datePicker = TitleTabLayoutMediator(
            datePicker2,
            TabTextBinder(),
            tabCount,
            datePickIndex
        )
        datePicker.attach()
        datePickerController = datePicker
        binding.datePicker2.addTabSelectedListener(this)
        // Selects the starting tab only after attach and listener setup, so the listener sees the
        // selection.
        setDatePickerPosition(datePickIndex)
    }

    fun setCurrentViewType(viewType: Int, isCreated: Boolean) {
        Logger2.d(TAG, "setCurrentViewType:$viewType,isCreate:$isCreated")
        // View type 0 hides the create button whether or not the page is being created.
        if (viewType == 0) {
            setCreateEventVisibility(View.GONE)
        }
        if (isCreated) {
            controller.setViewType(viewType)
            CalendarPreferences.instance.setDaySignVersion(viewType)
            selectDatePickerTab(viewType)
            // The year subtitle stays visible only for the "month_year" menu type.
            if (CalendarPreferences.instance.mouthMenuSelectedType != "month_year") {
                binding.yearSubtitleLayout.visibility = View.GONE
            }
            updateFloatButtonIcon()
            binding.foldLayout.showBottomTabMenu()
        } else {
            // When not creating, the switch goes through updateDate from the current view type.
            updateDate(controller.viewType, viewType)
        }
    }

    fun dismissToolbarMenu() {
        binding.toolbarOptions.menuView.dismissPopupMenus(false)
    }

    companion object {
        private const val TAG = "MainCalendarFragment"
    }
}
