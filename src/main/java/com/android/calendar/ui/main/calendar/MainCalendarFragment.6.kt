package com.android.calendar.ui.main.calendar

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentTransaction
import calendar.settings.CalendarPreferences
import viewmode.ViewModeUtils
import calendar.year.YearFragment
import com.android.calendar.agenda.EventFragment
import app.system.ScreenUtils
import tick.TickState
import tick.TickStateHolder
import tabmediator.TitleTabLayoutMediator
import calendar.ui.views.TriangleIconLayout
import com.android.calendar.ui.main.MainTimeController
import com.android.calendar.ui.main.calendar.month.MonthFragment
import com.android.calendar.ui.main.calendar.todo.TaskTodoFragment
import com.android.calendar.ui.widget.TitleSlidingTabLayout
import com.android.calendar.ui.widget.TodoMenuView
import com.coloros.calendar.databinding.FragmentMainCalendarBinding
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils
import com.coloros.calendar.foundation.utillib.devicehelper.DeviceHelper
import com.coloros.calendar.mvvmbase.base.BaseVMFragment
import com.coloros.calendar.utils.CalendarNavigation
import com.coloros.calendar.utils.CalendarUtils2
import com.coloros.calendar.utils.DimensionUtils
import com.coloros.calendar.widget.bottomsheetdialog.TargetDateDialog
import com.coloros.subscriptionplatform.view.CardLifeCycle
import com.garberex.appcompat.contextutil.COUIContextUtil
import com.garberex.appcompat.darkmode.COUIDarkModeUtil
import com.garberex.appcompat.poplist.COUIPopupListWindow
import com.garberex.appcompat.searchview.COUISearchBar
import com.garberex.appcompat.state.COUIMaskRippleDrawable
import com.garberex.appcompat.tooltips.COUIToolTips
import com.oplus.calendar.R
import config.ConfigItem
import log.Logger2
import java.text.SimpleDateFormat
import java.util.Locale

class MainCalendarFragment :
    BaseVMFragment<FragmentMainCalendarBinding, MainCalendarFragmentViewModel>(),
    CalendarCallback,
    TitleSlidingTabLayout.TabSelectedListener,
    MainTimeController.TimeObserver {

    var agendaFlag = false
    var bottomSheetDialog: TargetDateDialog? = null
    var calendarState: TitleTabLayoutMediator? = null
    var delegate: TriangleIconLayout? = null
    val fragmentMap = HashMap<Int, CalendarPageContract>()
    var foldFlag = false
    var foldLayoutFlag = false
    var ignoreSavedState = false
    var pendingFlag = false
    var popupListWindow: COUIPopupListWindow? = null
    var popupListWindow2: COUIPopupListWindow? = null
    var savedState: Bundle? = null
    var searchBar: COUISearchBar? = null
    var showDefaultFragment = false
    var timeChangeReceiver: BroadcastReceiver? = null
    var todoMenuView: TodoMenuView? = null
    var todoMenuItem: MenuItem? = null
    var toolTips: COUIToolTips? = null

    // Refreshes the current time and reschedules itself at the start of the next minute.
    inner class MinuteTickRunnable : Runnable {
        override fun run() {
            val currentTimeMillis = System.currentTimeMillis()
            updateCurrentTime(this@MainCalendarFragment)
            if (TickStateHolder.getState().value == TickState.Active) {
                // Delay until the next whole minute, measured from the time read before the
                // refresh. At 45,300 ms into a minute this is 60,000 - 45,300 = 14,700 ms. Once
                // the tick state is no longer Active, nothing is posted and the chain stops.
                getUiHandler(this@MainCalendarFragment)
                    .postDelayed(getMinuteTickRunnable(this@MainCalendarFragment), 60000L - currentTimeMillis % 60000L)
            }
        }
    }

    fun hideFragments(fromMode: Int, toMode: Int, fragmentTransaction: FragmentTransaction) {
        for (key in fragmentMap.keys) {
            fragmentMap[key]?.let { pluginFragment ->
                if (pluginFragment is MonthFragment && fromMode == 1) {
                    pluginFragment.updateCardLifeCycle(CardLifeCycle.HIDE)

                    if (toMode != 1) {
                        pluginFragment.resetBottomPanel()
                    }
                }
                // Only active fragments are added to the hide transaction.
                if (isFragmentActive(pluginFragment.getFragment())) {
                    fragmentTransaction.hide(pluginFragment.getFragment())
                }
            } ?: Logger2.info(TAG, "hideFragment is null")

            println("Key: $key   ---------")
        }
    }

    override fun showInfo(viewMode: Int, info: String?, day: String?, month: String?, title: String?) {
        Logger2.info(TAG, "viewType = $viewMode,  title = $info, subtitle1 = $day, subtitle2 = $month, longTitle =$title")
        if (info == DimensionUtils.getString(R.string.todo_tab_title) && fragmentMap[ViewModeUtils.getViewIndex(viewMode)] !is TaskTodoFragment) {
            Logger2.info(TAG, "update taskTodoTitle ,but current fragment is not TaskTodoFragment")
            return
        }
        when (viewMode) {
            0 -> {
                // In the "month_year" style the year titles get a suffix. Chinese locales with a
                // lunar title get the lunar-year suffix, plain Chinese gets none, and other
                // locales get the year suffix.
                if (CalendarPreferences.getInstance().getYearViewStyle() == "month_year") {
                    binding.tabBack.visibility = View.GONE
                    binding.floatViewMenuButton.visibility = View.INVISIBLE
                    binding.subTitleLunarYear.text = day
                    binding.subTitleLunarFirstDay.text = month
                    binding.subTitleLunarYearV2.text = day
                    binding.subTitleLunarFirstDayV2.text = month
                    binding?.subIndicatorSecond?.post { setSubIndicatorBackground(this) }
                    if (info != null) {
                        if (CalendarUtils2.isChineseLocale()) {
                            if (CalendarNavigation.useLunarYearTitle() || CalendarNavigation.useLunarYearTitleInLocale()) {
                                binding?.largeTitle?.text = info + DimensionUtils.getString(R.string.lunar_chinese_year)
                                binding.tableYearLargeTitle.text = info + DimensionUtils.getString(R.string.lunar_chinese_year)
                            } else {
                                binding?.largeTitle?.text = info
                                binding.tableYearLargeTitle.text = info
                            }
                        } else {
                            binding?.largeTitle?.text = info + DimensionUtils.getString(R.string.date_piker_year)
                            binding.tableYearLargeTitle.text = info + DimensionUtils.getString(R.string.date_piker_year)
                        }
                    }
                } else {
                    // While multiple choice or fold mode is on, the date pickers and title rows
                    // are hidden.
                    updateTitleVisibility(agendaFlag || foldFlag)

                    if (title != null) {
                        binding?.largeTitle?.text = title
                    }
                    binding?.tvWeekTitle?.text = day
                    binding?.tvWeekTitle?.contentDescription = day
                    binding?.subTitleFirst?.text = day
                    binding?.subTitleFirst?.contentDescription = day
                    binding?.subTitleSecond?.text = month
                    binding?.tableSubTitle?.text = day
                }
            }

            1 -> {
                binding.tabBack.visibility = View.GONE
                binding.floatViewMenuButton.visibility = View.VISIBLE

                if (title != null) {
                    binding?.largeTitle?.text = title
                }
                if (CommonUtils.isLargeScreen(context)) {
                    binding?.tvWeekTitle?.text = day
                    binding?.tvWeekTitle?.contentDescription = day
                }
                binding?.subTitleFirst?.text = day
                binding?.subTitleFirst?.contentDescription = day
                binding?.subTitleSecond?.text = month
                binding?.tableSubTitle?.text = day
            }

            else -> {}
        }

        // Runs for every view mode, including ones that update no text.
        updateTopOffsetFromActivity()
    }

    override fun onInitViews() {
        super.onInitViews()
        Logger2.info(TAG, "onAcceptedLoadData $savedState  mIsShowDefaultFragment：$showDefaultFragment   mIsNonManualCloseSearch：$ignoreSavedState  ")

        // The saved view type is restored only when requested and not overridden. Otherwise the
        // override is cleared here so it applies to a single init.
        if (showDefaultFragment && !ignoreSavedState) {
            switchToFragment(ViewModeUtils.getViewIndex(getController().getViewType()))
        } else {
            ignoreSavedState = false
            showDefaultFragment()
        }

        // A missing or zero timeMillis means no jump. The key is removed afterwards so a later
        // init does not jump again.
        val startTimestamp = arguments?.getLong("timeMillis") ?: 0L
        if (startTimestamp != 0L) {
            getController().setTime(startTimestamp)
        }
        arguments?.remove("timeMillis")
    }

    // True when the month view's selected day is today.
    fun isMonthShowingToday(monthFragment: MonthFragment): Boolean {
        // A missing view model or time counts as "not today".
        val monthTime = monthFragment.viewModel?.mTime?.toMillis(true)?.toLong() ?: return false
        // Comparing yyyyMMdd strings matches on calendar day only and ignores the time of day.
        // Both sides use the same format and default time zone.
        val sdf = SimpleDateFormat("yyyyMMdd", Locale.CHINA)
        return sdf.format(monthTime) == sdf.format(System.currentTimeMillis())
    }

    fun consumePendingFlag(): Boolean {
        // Returns the flag as it was before exitTodoMode runs. Exit is only attempted when the
        // flag was set.
        return pendingFlag.also { if (it) exitTodoMode(false) }
    }

    fun updateTmpMenuMargin() {
        // The margin is matched to the toolbar's end padding only while the menu is visible.
        if (binding.tmpMenu.visibility != View.VISIBLE) return
        val params = binding.tmpMenu.layoutParams as? ViewGroup.MarginLayoutParams
        if (params != null) {
            params.marginEnd = binding.toolbarOptions.paddingEnd
            binding.tmpMenu.layoutParams = params
        }
    }

    fun consumeAgendaFlag(): Boolean {
        // Returns the flag as it was before exitMultipleChoice runs. Exit is only attempted when
        // it was set.
        return agendaFlag.also { if (it) exitMultipleChoice(false) }
    }

    @SuppressLint("RestrictedApi")
    fun initBackTodayFloatingButton() {
        // Setup errors are logged instead of thrown, and setup is skipped when there is no
        // context.
        runCatching {
            context?.let { context ->
                setToolbarVisible()
                binding.vsFbBackToday.contentDescription = DimensionUtils.getString(R.string.back_today)
                binding.vsFbBackToday.blurIconView.imageTintList = ColorStateList.valueOf(
                    COUIContextUtil.getAttrColor(context, com.garberex.appcompat.R.attr.couiColorPrimaryText)
                )
                binding.vsFbBackToday.setOnClickListener { onBackTodayFabClick(this, it) }
            }
        }.exceptionOrNull()?.let {
            Logger2.error(TAG, "initBackTodayFloatingButton error:$it")
        }
    }

    fun initPopupListWindow() {
        // The previous window is dismissed before it is replaced, so it cannot stay on screen
        // unreferenced.
        popupListWindow2?.dismiss()
        val window = COUIPopupListWindow(context)
        window.setDismissTouchOutside(true)
        popupListWindow2 = window
        window.setOnItemClickListener { parent, view, position, id ->
            onPopupItemClick(this, parent, view, position, id)
        }
        initTodoMenu()
    }

    fun initTodoMenu() {
        todoMenuItem = binding.toolbarOptions.menu.findItem(R.id.todo_button)
        todoMenuView = todoMenuItem?.actionView as? TodoMenuView
        todoMenuView?.apply {
            val ripple = COUIMaskRippleDrawable(this@MainCalendarFragment.context).apply {
                setCircleRippleMask(COUIMaskRippleDrawable.getMaskRippleRadiusByType(this@MainCalendarFragment.context, 0))
            }
            background = ripple
            //禁用view的强制反转能力，不让该view响应模式切换
            COUIDarkModeUtil.setForceDarkAllow(this, false)
            setOnClickListener {
                showSecondFloatMenuPopup(this@MainCalendarFragment, it)
            }
        }
    }

    fun dispatchUIConfigChanged(configItemList: Collection<ConfigItem>) {
        fragmentMap.forEach {
            it.value.onUIConfigChanged(configItemList)
        }
    }

    fun bindPageCallbacks() {
        fragmentMap.forEach {
            it.value?.setCalendarCallback(this)
        }
    }

    fun bindChildFragments() {
        childFragmentManager.fragments.forEach {
            // Only tagged fragments whose tag is a view mode name and that implement
            // CalendarPageContract are mapped. The key is that name's position in the list.
            val name = it.tag ?: return@forEach
            val index = ViewModeUtils.getViewModeNames().indexOf(name)
            if (index == -1 || it !is CalendarPageContract) return@forEach
            fragmentMap[index] = it
            Logger2.info(TAG, "mViewMap[index]  ${fragmentMap[index]}    +++++    $index     $name   $  ------")
            // An event page needs the agenda flag read from its current selection mode.
            if (it is EventFragment) {
                refreshAgendaState()
            }
        }
    }

    fun resetYearViewOffsetY() {
        val yearFragment = fragmentMap[ViewModeUtils.getViewIndex(getController().getViewType())] as? YearFragment ?: return

        var realTop = 0F
        // The offset is the old date picker's height plus its top margin, and only when the fold
        // layout is expanded with status 0. Height 300 and margin 16 give 316. Otherwise the
        // offset is 0.
        if (!binding.foldLayout.isCollapsed() && binding.foldLayout.mTypeViewStatus == 0) {
            binding.slidingDatePickerLayoutOld.let {
                realTop = it.height.toFloat() + ((it.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0)
            }
        }
        Logger2.info(TAG, " resetYearViewContentOffsetY:  $realTop")
        yearFragment.setContentOffsetY(realTop)
    }

    fun refreshAgendaState() {
        fragmentMap[3]?.let {
            // Key 3 must hold an EventFragment; any other page type makes this cast throw.
            agendaFlag = (it.getFragment() as EventFragment).isMultipleChoiceMode()
        }
    }

    fun checkReportAdEvent(toType: Int) {
        Logger2.info(TAG, "checkReportShowAdEvent() toType=$toType")
        // toType is used directly as the page map key.
        fragmentMap[toType]?.let {
            if (it is EventFragment) it.reportResumeAdEvent()
        }
    }

    fun updateDatePickerVisibility(foldStatusChanged: Boolean) {
        // While the fold status is changing, every picker, title row and the back tab is hidden.
        if (foldStatusChanged) {
            binding.apply {
                slidingDatePickerLayoutOld.visibility = View.GONE
                slidingDatePickerLayout.visibility = View.GONE
                tabBack.visibility = View.GONE
                mainTitleLayout.visibility = View.GONE
                tableButtonGroup.visibility = View.GONE
                datePicker2.visibility = View.GONE
            }
        } else {
            binding.mainTitleLayout.visibility = View.VISIBLE
            // On phones the sliding picker is the only one shown, and picker status is stored as
            // 1.
            if (!DeviceHelper.isTablet()) {
                CalendarPreferences.getInstance().setPickerStatus(1)
                binding.datePicker2.visibility = View.GONE
                binding.slidingDatePickerLayoutOld.visibility = View.GONE
                binding.slidingDatePickerLayout.visibility = View.VISIBLE
            } else {
                binding.tableButtonGroup.visibility = View.VISIBLE
                binding.slidingDatePickerLayout.visibility = View.GONE
                if (!ScreenUtils.isInMultiWindowMode(context) && binding.foldLayout.isCollapsed()) {
                    binding.datePicker2.visibility = View.VISIBLE
                    binding.slidingDatePickerLayoutOld.visibility = View.GONE
                } else if (binding.foldLayout.isCollapsed()) {
                    //foldLayout收起时，显示年月日星期横向排列的日期控件
                    binding.datePicker2.visibility = View.VISIBLE
                    binding.slidingDatePickerLayoutOld.visibility = View.GONE
                } else {
                    binding.datePicker2.visibility = View.GONE
                    binding.slidingDatePickerLayoutOld.visibility = if (ViewModeUtils.isTodoTabVisible()) View.VISIBLE else View.GONE
                }
            }
        }
    }

    fun updateTitleVisibility(statusChanged: Boolean) {
        if (!statusChanged) {
            fragmentMap[ViewModeUtils.getViewIndex(getViewMode())]?.let {
                binding.tabBack.visibility = if (it is TaskTodoFragment || it is YearFragment) View.GONE else View.VISIBLE
            }
        }
        updateDatePickerVisibility(statusChanged)
    }
}
