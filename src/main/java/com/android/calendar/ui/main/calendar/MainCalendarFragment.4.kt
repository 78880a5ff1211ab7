package com.android.calendar.ui.main.calendar

import agenda.EventFragment
import android.annotation.SuppressLint
import android.os.Build
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.n0_2
import com.android.calendar.AllInOneActivity
import com.android.calendar.ui.main.MainTimeController
import com.android.calendar.ui.main.calendar.month.MonthFragment
import com.android.calendar.ui.main.calendar.overview.OverViewFragment
import com.android.calendar.ui.main.calendar.todo.TaskTodoFragment
import com.android.calendar.ui.widget.TitleSlidingTabLayout
import com.coloros.calendar.app.home.statement.StatementHelper
import com.coloros.calendar.databinding.FragmentMainCalendarBinding
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils
import com.coloros.calendar.foundation.utillib.extension.applyNavigationBarPadding
import com.coloros.calendar.foundation.utillib.extension.getBottomInset
import com.coloros.calendar.foundation.utillib.extension.isGone
import com.coloros.calendar.mvvmbase.base.BaseMvvmFragment
import com.coloros.calendar.utils.ClickUtils
import com.coloros.calendar.utils.ResourcesUtils
import com.coloros.calendar.widget.bottomsheetdialog.BottomSheetDialogHelper
import com.garberex.appcompat.poplist.COUIPopupListWindow
import com.garberex.appcompat.poplist.PopupListItem
import com.garberex.appcompat.searchview.COUISearchBar
import com.garberex.appcompat.tooltips.COUIToolTips
import com.oplus.calendar.R
import log.Logger2
import calendar.settings.CalendarPreferences
import tabmediator.TitleTabLayoutMediator
import tabview.DateTitleView
import calendar.ui.views.TabView
import app.util.ColorUtils
import app.util.FeatureStateFlows
import app.util.StyleKind
import app.util.VersionUtil
import calendar.view.CalendarViewConfig
import java.util.concurrent.atomic.AtomicBoolean

class MainCalendarFragment :
    BaseMvvmFragment<FragmentMainCalendarBinding, MainCalendarFragmentViewModel>(), CalendarCallback,
    TitleSlidingTabLayout.OnTabSelectListener, MainTimeController.TimeObserver {
    private var lastState: Int = 0
    private var lastPosition: Int = 0
    private var toolTips: COUIToolTips? = null
    private var tabLayoutMediator: TitleTabLayoutMediator? = null
    private var todoTitleHidden: Boolean = false
    private var bottomSheetHelper: BottomSheetDialogHelper? = null
    private var todoPopupWindow: COUIPopupListWindow? = null
    private var todoMenuItems: MutableList<PopupListItem>? = null
    private var titleHidden: Boolean = false
    lateinit var mSearchView: COUISearchBar
    private var dateTitleView: DateTitleView? = null
    private var popupListWindow: COUIPopupListWindow? = null
    private var cancelMenuItem: MenuItem? = null
    private var selectAllMenuItem: MenuItem? = null
    val pageMap: HashMap<Int, CalendarPageContract> = HashMap()
    private val lazyController: Lazy<MainTimeController> = lazy { MainTimeController() }
    private var pendingAction: (() -> Unit)? = null
    private var isFloatButtonAnimating: Boolean = false
    private var pickViewTypeChanged: Boolean = false
    private val firstLoadDone: AtomicBoolean = AtomicBoolean(false)
    private var needRefresh: AtomicBoolean = AtomicBoolean(false)

    // Refreshes the pages and reschedules itself at the start of the next minute.
    inner class MinuteTickRunnable : Runnable {
        override fun run() {
            // The time is read before the refresh, so the delay does not count the refresh time
            // and the next tick fires that much after the minute boundary.
            val currentTimeMillis = System.currentTimeMillis()
            refreshFragmentsData()
            if (FeatureStateFlows.styleKind().value == StyleKind.Dark) {
                // The delay is measured to the next whole minute: at 45,300 ms past a minute,
                // 60000 - 45300 = 14700 ms. The next tick is posted only while the style kind is
                // Dark, so in any other style the loop stops after this run.
                uiHandler.postDelayed(
                    minuteTickRunnable,
                    60000L - currentTimeMillis % 60000L
                )
            }
        }
    }

    override fun onTabUnselected(tab: TabView) {}

    private fun applyStatusBarStyle() {
        updateTitleVisibility(true)
        refreshFoldState(true)
        context?.let {
            bt04Button.calendarAppBarLayout.setBackgroundColor(
                ContextCompat.getColor(it,
                    ColorUtils.getBaseBackgroundColor())
            )
        }
        (activity as? AllInOneActivity)?.let {
            if (VersionUtil.isAndroidROrLater()) {
                it.applyNavigationBarPadding(
                    ResourcesUtils.getColor(R.color.label_calendar_bg), true, it.binding.slidingLayout)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // The bottom padding equals the bottom inset, so the sliding layout's content
                    // stays clear of the navigation bar.
                    it.binding.slidingLayout.setPadding(0, 0, 0, it.getBottomInset(it.binding.slidingLayout))
                }
            }
        }
        activity?.let {
            it.window?.decorView?.apply {
                findViewById<View?>(R.id.v_space)?.setBackgroundColor(
                    ResourcesUtils.getColor(ColorUtils.getBaseBackgroundColor())
                )
            }
        }
        bt04Button.toolbarMultipleChoice.setBackgroundColor(
            ResourcesUtils.getColor(ColorUtils.getBaseBackgroundColor()),
        )
        // 8 is the value of View.GONE.
        setCreateEventVisibility(8)
    }

    // Resets the month view layout when it cannot keep its normal height, then refreshes the month layout.
    private fun onMonthViewLayoutPosted(page: CalendarPageContract, runnable: Runnable?) {
        // requireActivity throws when the fragment is detached, so the layout work is skipped in
        // that case.
        if (isAdded) {
            val activity = requireActivity()
            val monthFragment = page as MonthFragment
            // In a multi-window that is neither a flexible window nor a tablet, the month layout
            // is always reset. Otherwise it is reset only when its height is below the
            // normal-state minimum. If the binding is missing, both sides are 0 and no reset
            // happens.
            val needReset = if (!activity.isInMultiWindowMode ||
                CommonUtils.isFlexibleWindow(activity) ||
                CommonUtils.isTablet()
            ) {
                val layoutHeight = monthFragment.contentBinding?.monthViewLayout?.height?.toFloat() ?: 0.0f
                val minHeight =
                    monthFragment.contentBinding?.monthViewLayout?.monthViewMinHeightOfNormalState ?: 0.0f
                layoutHeight < minHeight
            } else {
                true
            }
            if (needReset) {
                monthFragment.contentBinding?.monthViewLayout?.resetToNormalState()
            }
            Logger2.info(
                "MainCalendarFragment",
                "initMonthViewLayoutParams monthViewLayout post monthFragment = $page"
            )
            refreshMonthLayout(monthFragment)
        }
        // The callback runs even when the fragment is not added, so callers can rely on it being
        // invoked.
        runnable?.run()
    }

    private fun refreshStyle() {
        // The toolbar menu is dismissed before the style is reapplied.
        dismissToolbarMenu()
        applyStatusBarStyle()
        hideTitleForTodoTab()
    }

    private fun onCancelMenuItemClick(it: MenuItem): Boolean {
        val page = pageMap[CalendarViewConfig.getViewIndex(getViewMode())]
        // Pages that are neither EventFragment nor TaskTodoFragment, and a missing page, leave the
        // mode unchanged while the click still counts as handled.
        if (page != null) {
            if (page is EventFragment) {
                val eventFragment = page.fragment as EventFragment
                exitMultipleChoice(eventFragment.isMultiChoiceMode)
            } else if (page is TaskTodoFragment) {
                exitTodoMode(false)
            }
        }
        return true
    }

    private fun onSelectAllMenuItemClick(it: MenuItem): Boolean {
        if (toolTips?.isShowing == true) {
            toolTips?.dismiss()
        }
        // Taps that ClickUtils rejects still dismiss the tooltip and return true, but they do not
        // change the selection.
        if (ClickUtils.isValidClick()) {
            // The argument is whether the select-all item currently shows the selected_all text.
            refreshCurrentViewData(
                bt04Button.toolbarMultipleChoice.menu.findItem(R.id.action_select_all).title ==
                    ResourcesUtils.getString(R.string.selected_all)
            )
        }
        return true
    }

    private fun restorePickerExpandState() {
        Logger2.info(
            "MainCalendarFragment",
            "showPickerExpandWithHiddenChanged pickerStatus: ${viewModel.savePickerState.value}"
        )
        val value = viewModel.savePickerState.value
        // Only state 3 triggers the expansion. The state is then set to 0, so it is applied once.
        if (value == 3) {
            // Animation is skipped when system animations are disabled.
            context?.let { ctx ->
                bt04Button.foldLayout.expand(!CommonUtils.isAnimationDisabled(ctx))
                dateTitleView?.triangleIcon?.setExpanded(true, !CommonUtils.isAnimationDisabled(ctx))
                updatePickerTriangle(true)
            }
            viewModel.savePickerState.value = 0
        }
    }

    private fun resetAgendaSearch() {
        // This assumes the page at key 3 hosts an EventFragment; the cast throws for any other
        // fragment.
        val page = pageMap[3]
        if (page != null) {
            (page.fragment as EventFragment).clearSearch()
            onSearchStateChange2(0, 1)
        }
    }

    private fun refreshTitleVisibility() {
        // The title is hidden if either flag asks for it.
        updateTitleVisibility(titleHidden || todoTitleHidden)
    }

    private fun expandPickerIfCollapsed() {
        // Nothing happens while the statement is showing, and the triangle is expanded only when
        // the fold status is 0.
        if (!StatementHelper.isStatementShowing()) {
            Logger2.info(
                "MainCalendarFragment",
                "initSwitchMenu, pickerStatus: " + bt04Button.foldLayout.mTypeViewStatus
            )
            if (bt04Button.foldLayout.mTypeViewStatus == 0) {
                context?.let { ctx ->
                    dateTitleView?.triangleIcon?.setExpanded(true, !CommonUtils.isAnimationDisabled(ctx))
                    updatePickerTriangle(true)
                }
            }
        }
    }

    fun initTodoPopupMenu() {
        // The list is reused across calls and cleared first, so repeated calls never duplicate
        // items. The order is always finish, time group, priority, edit.
        if (todoMenuItems == null) {
            todoMenuItems = mutableListOf()
        }
        val itemBuilder = PopupListItem.Builder()
        todoMenuItems?.run {
            clear()
            // Each title reflects the current preference, so the item offers the opposite action.
            if (!CalendarPreferences.instance.todoFinishState2) {
                itemBuilder.setTitle(resources.getString(R.string.todo_menu_hide_finish))
            } else {
                itemBuilder.setTitle(resources.getString(R.string.todo_menu_show_finish))
            }
            itemBuilder.setIcon(resources.getDrawable(R.drawable.todo_menu_finish))
            var item = itemBuilder.build()
            add(item)
            if (!CalendarPreferences.instance.todoTimeState2) {
                itemBuilder.setTitle(resources.getString(R.string.todo_menu_time_group))
            } else {
                itemBuilder.setTitle(resources.getString(R.string.todo_menu_cancel_time_group))
            }
            itemBuilder.setIcon(resources.getDrawable(R.drawable.todo_menu_time_group))
            item = itemBuilder.build()
            add(item)
            if (!CalendarPreferences.instance.todoPriorityState2) {
                itemBuilder.setTitle(resources.getString(R.string.todo_menu_priority_sort))
            } else {
                itemBuilder.setTitle(resources.getString(R.string.todo_menu_cancel_priority_sort))
            }
            itemBuilder.setIcon(resources.getDrawable(R.drawable.bottom_menu_priority))
            item = itemBuilder.build()
            add(item)
            itemBuilder.setTitle(resources.getString(R.string.todo_menu_edit))
            itemBuilder.setIcon(resources.getDrawable(R.drawable.todo_menu_edit))
            item = itemBuilder.build()
            add(item)
        }
        // Without a popup window the rebuilt items are kept but not shown.
        todoPopupWindow?.setItemList(todoMenuItems)
    }

    fun startFloatButtonAnimation() {
        // A running animation, another view mode, or a scrolling month page ends the call without
        // animating.
        if (isFloatButtonAnimating) return
        if (getViewMode() != CalendarViewConfig.getViewIndex(1)) return
        val page = pageMap[1] ?: return
        if ((page as MonthFragment).isScrolling()) return

        // The animator runs only when the button's visibility disagrees with pickViewTypeChanged:
        // the type changed and the button is not visible, or it did not change and the button is
        // not gone.
        if (pickViewTypeChanged && bt04Button.llFloatButton.visibility == View.VISIBLE) return
        if (!pickViewTypeChanged && bt04Button.llFloatButton.visibility == View.GONE) return

        getAnimator().start()
    }

    fun addFragment(
        transaction: n0_2,
        f: Fragment?,
        i: Int,
    ) {
        if (f != null) {
            // Running animations on existing child views are cleared before the new enter/exit
            // animations are applied.
            for (fragment in childFragmentManager.fragments) {
                if (fragment.view != null) {
                    fragment.view?.clearAnimation()
                }
            }
            transaction.c(
                R.id.fragment_container,
                f,
                CalendarViewConfig.getViewModeNames()[i],
            )
                .B(true)
                .y(R.anim.main_fragment_enter, R.anim.main_fragment_exit)
                .C(f)
        }
    }

    fun initOldDatePicker(scrollTabViewId: Int) {
        TitleTabLayoutMediator(
            bt04Button.slidingDatePickerOld,
            TitleTabLayoutMediator.TabConfigurationStrategy { tab, position ->
                tab.setText(CalendarViewConfig.getCardGroupTitles()[position])
            },
            CalendarViewConfig.getCardGroupTitles().size,
            scrollTabViewId,
        ).let {
            // The mediator is kept so it stays reachable after attach, and this fragment receives
            // the tab selection events.
            it.attach()
            tabLayoutMediator = it
            bt04Button.slidingDatePickerOld.addOnTabSelectListener(this)
        }
    }

    fun setDatePickerPosition(position: Int) {
        // Positions below 1 map to 0 and all others to 1, for example 0 → 0 and 2 → 1.
        val index = if (position < 1) 0 else 1
        // On tablets the picker that gets the position depends on whether the fold layout is
        // expanded.
        if (CommonUtils.isTablet()) {
            if (bt04Button.foldLayout.isExpanded()) {
                bt04Button?.datePicker2?.setPosition(index)
            } else {
                bt04Button?.slidingDatePickerOld?.setPosition(index)
            }
        } else {
            bt04Button?.slidingDatePicker?.setPosition(index)
        }
    }

    fun updateCurrentPageTime() {
        val curFragment: CalendarPageContract? =
            pageMap[CalendarViewConfig.getViewIndex(getController().currentViewType)]
        // When no page is registered for the current view type, the call only logs.
        curFragment?.let { page ->
            getCalendarTypeFor(page)?.let { calendarTime2 ->
                page.setCalendarTime(calendarTime2)
            }
        } ?: Logger2.info(
            "MainCalendarFragment",
            "mCurrentViewType : ${getController().currentViewType}  , viewController is null"
        )
        Logger2.info(
            "MainCalendarFragment",
            "mCurrentViewType : ${getController().currentViewType}   ${
                CalendarViewConfig.getViewIndex(getController().currentViewType)
            }"
        )
    }

    override fun refreshView() {
        val monthFragment = pageMap[1] as? MonthFragment
        monthFragment?.refreshMonthView()
        val overFragment = pageMap[6] as? OverViewFragment
        overFragment?.refreshData()
    }

    fun getYearSubtitleOffset(): Int {
        if (bt04Button == null) {
            return 0
        }
        // The offset is 0 when the subtitle is gone or the fold type is not at index 0. Otherwise
        // it is clamped at 0: a subtitle bottom of 180 with an app bar bottom of 150 gives 30, and
        // 140 gives 0.
        return if (bt04Button.yearSubtitleLayout.isGone() ||
            CalendarViewConfig.getViewIndex(bt04Button.foldLayout.mType) != 0
        ) {
            0
        } else {
            (bt04Button.yearSubtitleLayout.bottom - bt04Button.calendarAppBarLayout.bottom).coerceAtLeast(0)
        }
    }

    fun isMonthMenuSelected(itemId: Int): Boolean {
        val type = CalendarPreferences.instance.mouthMenuSelectedType2
        // Item indexes 0 to 4 map to fixed preference strings; the result is true only when the
        // stored type matches.
        return when (itemId) {
            0 -> {
                type == "month_structuring"
            }

            1 -> {
                type == "month_time_line"
            }

            2 -> {
                type == "month_overview"
            }

            3 -> {
                type == "month_week"
            }

            4 -> {
                type == "month_event"
            }

            // Any other index is compared with the default month type.
            else -> {
                type == "month_structuring"
            }
        }
    }

    fun initTableButtons() {
        showMoreMenu()
        bt04Button.tableTodayButtonLayout.setOnClickListener {
            onBackTodayClick(it)
        }
        bt04Button.tableMonthButton.setOnClickListener {
            showTableMonthMenu(it)
        }
        bt04Button.tableTodoButtonLayout.setOnClickListener {
            showFloatMenuPopup(it)
        }
        bt04Button.tableAddButton.setOnClickListener {
            onTodayMenuClick(it)
        }
        bt04Button.tableMoreButton.setOnClickListener {
            showTableMoreMenu(it)
        }
    }

    @SuppressLint("RestrictedApi")
    fun updateFloatMenuButton(selectedItemCount: Int) {
        // With no selected items the normal icon is restored. Otherwise the menu icon is shown
        // with an empty content description.
        if (selectedItemCount == 0) {
            updateFloatButtonIcon()
        } else {
            bt04Button.floatViewMenuButton.contentDescription = ""
            bt04Button.floatViewMenuButton.visibility = View.VISIBLE
            bt04Button.floatViewMenuButton.blurIconView.setImageResource(R.drawable.todo_toolbar_menu_v2)
        }
    }

    fun refreshMonthLayout(monthFragment: MonthFragment) {
        initFragmentContainer()
        updateFoldLayoutHeight(monthFragment)
    }

}
