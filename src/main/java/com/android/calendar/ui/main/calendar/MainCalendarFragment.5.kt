package com.android.calendar.ui.main.calendar

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.AdapterView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import tabmediator.TitleTabLayoutMediator
import app.calendar.agenda.EventFragment
import app.calendar.util.CalendarTime2
import app.util.FeatureStateFlows
import app.util.StyleKind
import calendar.settings.CalendarPreferences
import com.android.calendar.AllInOneActivity
import com.android.calendar.event.CreateEventOrTaskActivity
import com.android.calendar.ui.main.MainTimeController
import com.android.calendar.ui.main.calendar.day.DayFragment
import com.android.calendar.ui.main.calendar.month.MonthFragment
import com.android.calendar.ui.main.calendar.todo.TaskTodoFragment
import com.android.calendar.ui.main.calendar.todo.TodoFragment
import com.android.calendar.ui.main.calendar.week.WeekFragment
import com.android.calendar.ui.widget.HandoffMouthMenu
import com.android.calendar.ui.widget.TitleSlidingTabLayout
import com.coloros.calendar.databinding.FragmentMainCalendarBinding
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils
import com.coloros.calendar.foundation.utillib.devicehelper.DeviceHelper
import com.coloros.calendar.foundation.utillib.extension.getNavigationBarHeight
import com.coloros.calendar.mvvmbase.base.BaseVMFragment
import com.coloros.calendar.utils.CalendarUtils2
import com.coloros.calendar.utils.ResourcesUtils
import com.coloros.calendar.widget.bottomsheetdialog.TargetDateDialog
import com.garberex.appcompat.floatingactionbutton.COUIFloatingButton
import com.garberex.appcompat.poplist.COUIPopupListWindow
import com.garberex.appcompat.poplist.PopupListItem
import com.garberex.appcompat.searchview.COUISearchBar
import com.oplus.calendar.R
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.u0_2
import kotlinx.coroutines.launch
import p8.Logger2

class MainCalendarFragment : BaseVMFragment<FragmentMainCalendarBinding, MainCalendarFragmentViewModel>(),
    CalendarCallback, TitleSlidingTabLayout.TabSelectedListener, MainTimeController.TimeObserver {

    private val minuteTickRunnable by lazy { MinuteTickRunnable() }
    private var foldHeight = 0
    private var appBarHeight = 0
    private var containerHeight = 0f
    private var lastTypeViewStatus: Int? = null//记录上个页面状态
    private var currentTab = 0
    private val fragmentMap = HashMap<Int, CalendarPageContract>()
    private var calendarState: TitleTabLayoutMediator? = null
    private var foldLayoutFlagU = false
    private var handoffMouthRunnable: Runnable? = null
    private var pendingClockRunnable: Runnable? = null
    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    private var globalLayoutListener2: ViewTreeObserver.OnGlobalLayoutListener? = null
    private var listenedView: View? = null
    private var floatingButton: COUIFloatingButton? = null
    private var bottomSheetDialog: TargetDateDialog? = null
    private var foldFlagK = false
    private var agendaFlag = false
    private var searchBar: COUISearchBar? = null
    private var handoffMouthMenu: HandoffMouthMenu? = null
    private var popupListWindow2: COUIPopupListWindow? = null
    private val handler = Handler(Looper.getMainLooper())
    private val configChangedFlag = AtomicBoolean(false)
    private lateinit var handoffTipsShowing: AtomicBoolean

    /**
     * Reposts itself only while the style mode is Dark, so the tick loop stops on its own once the
     * mode changes. The delay lines the next run up with the next minute boundary. For example, a
     * startTime % 60000 of 12345 gives a delay of 47655 ms.
     */
    inner class MinuteTickRunnable : Runnable {
        override fun run() {
            val startTime = System.currentTimeMillis()
            updateCurrentTime()
            if (FeatureStateFlows.getModeFlow().value == StyleKind.Dark) {
                // Re-post aligned to the start of the next minute
                handler.postDelayed(minuteTickRunnable, 60000 - startTime % 60000)
            }
        }
    }

    fun handleTodoMenuAction(action: Int) {
        val page = fragmentMap[4]
        if (page != null && page.getFragment() is TaskTodoFragment) {
            val todoFragment = page as TaskTodoFragment
            when (action) {
                1 -> {
                    todoFragment.reportTodoState()
                }

                // Sort actions 3 to 6 run only on a non-empty list. The preference is saved before
                // sorting, so a re-created page reads the new order. Any other action value is
                // ignored.
                3 -> checkTodoNotEmpty().takeIf { it }?.let {
                    CalendarPreferences.instance.setTodoTimeState(true)
                    todoFragment.sortByDate()
                }

                4 -> checkTodoNotEmpty().takeIf { it }?.let {
                    CalendarPreferences.instance.setTodoTimeState(false)
                    todoFragment.sortByDefault()
                }

                5 -> checkTodoNotEmpty().takeIf { it }?.let {
                    CalendarPreferences.instance.setTodoPriorityState(true)
                    todoFragment.sortTodoByPriority()
                }

                6 -> checkTodoNotEmpty().takeIf { it }?.let {
                    CalendarPreferences.instance.setTodoPriorityState(false)
                    todoFragment.cancelSortTodoByPriority()
                }
            }
        }
    }

    fun getContentOffsetY(): Float {
        if (binding.slidingDatePickerLayoutOld.visibility == View.VISIBLE && binding.foldLayout.getMTypeViewStatus() == 0) {
            val baseDimen = context?.resources?.getDimension(R.dimen.dp_20) ?: 0f
            // currentTab caches the picker height here, in pixels, and not a tab index. It is
            // measured again only when the cache is 0 or smaller than the dp_20 dimension, and is
            // then reused until it changes.
            if (currentTab == 0 || currentTab < baseDimen) {
                binding.foldLayout.getSlidingDateViewPickerLayout()?.let {
                    currentTab = it.height +
                            ((it.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0)
                }
            }
            return currentTab.toFloat()
        }
        return 0f
    }

    fun registerTimeReceiver() {
        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_TIME_CHANGED)
            addAction(Intent.ACTION_TIMEZONE_CHANGED)
            addAction(Intent.ACTION_DATE_CHANGED)
            addAction("com.android.calendar.oppo.HOME_TIMEZONE_CHANGED")
            addAction("com.oplus.calendar.JUMP_TO_DATE")
            addAction(Intent.ACTION_LOCALE_CHANGED)
            // Location provider changes are listened for only when
            // CalendarUtils2.isEnabledByDefault() is true.
            if (CalendarUtils2.isEnabledByDefault()) {
                addAction(LocationManager.PROVIDERS_CHANGED_ACTION)
            }
        }
        // Registration happens inside a lifecycleScope coroutine, so it is skipped if the
        // lifecycle ends first. The receiver is exported, but only broadcasters holding the named
        // permission reach it.
        lifecycleScope.launch(u0_2.b()) {
            activity?.registerReceiver(
                getTimeChangeReceiver(), filter, "oppo.permission.OPPO_COMPONENT_SAFE", null,
                Context.RECEIVER_EXPORTED
            )
        }
    }

    fun updateTopOffsetFromActivity() {
        // An open sliding pane maps to 1f, and a closed pane or no activity maps to 0f. The host
        // activity must be an AllInOneActivity, or the cast throws.
        val activityPersent = activity?.let {
            if ((it as AllInOneActivity).isSlidingPaneOpen()) {
                1f
            } else {
                0f
            }
        } ?: 0f
        updateTitlePosition(activityPersent)
    }

    override fun onTimeChanged(date: CalendarTime2, filter: Boolean) {
        refreshTodayButton()

    }

    /**
     * handoffTipsShowing is lateinit and must be assigned before this runs, or the set throws.
     */
    fun clearPendingLayoutListener() {
        handoffMouthRunnable?.let { handler.removeCallbacks(it) }
        handoffMouthRunnable = null
        if (handoffMouthMenu != null && globalLayoutListener2 != null) {
            handoffMouthMenu!!.viewTreeObserver.removeOnGlobalLayoutListener(
                globalLayoutListener2
            )
            globalLayoutListener2 = null
        }
        handoffTipsShowing.set(true)
    }

    fun getBottomSheet(): TargetDateDialog? {
        return bottomSheetDialog
    }

    fun reloadEventData() {
        // A failure while reloading is logged and not thrown to the caller.
        runCatching {
            (fragmentMap[3] as? EventFragment)?.loadMoreEvents(0, 0)
        }.onFailure {
            Logger2.e("MainCalendarFragment", "reloadEventData, error: ${it.message}")
        }
    }

    fun applyContentOffsets() {
        (fragmentMap[1] as? MonthFragment)?.getContentBinding()?.monthViewLayout?.setContentOffsetY(
            getContentOffsetY()
        )
        (fragmentMap[2] as? WeekFragment)?.getBinding5()?.dayViewPager?.setContentOffsetY(
            getContentOffsetY()
        )
        (fragmentMap[3] as? EventFragment)?.setBottomPadding(0)
        // The day page's content padding is reset to 0 alongside the month and week offsets.
        if (fragmentMap[5] is DayFragment) {
            (fragmentMap[5] as DayFragment).updateContentPadding(0f)
        }
        if (fragmentMap[6] is TodoFragment) {
        }
    }

    /**
     * Cancels any posted runnable and detaches the pending layout listener, then marks
     * configChangedFlag. Both listener and view are cleared even when only one of them was set.
     */
    fun clearPendingRunnable() {
        pendingClockRunnable?.let { handler.removeCallbacks(it) }
        pendingClockRunnable = null
        if (globalLayoutListener != null && listenedView != null) {
            listenedView!!.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
        }
        globalLayoutListener = null
        listenedView = null
        configChangedFlag.set(true)
    }

    /**
     * Runs callback at most once, with the first positive width. It returns null when the width is
     * already known. Otherwise it returns the listener, so a caller can remove it before layout
     * ever produces a width.
     */
    fun awaitViewWidth(
        view: View,
        callback: (Int) -> Unit
    ): ViewTreeObserver.OnGlobalLayoutListener? {
        if (view.width > 0) {
            callback(view.width)
            return null
        } else {
            val listener = object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if (view.width > 0) {
                        // The listener removes itself before calling back, so later layout passes
                        // cannot repeat the callback.
                        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        callback(view.width)
                    }
                }
            }
            view.viewTreeObserver.addOnGlobalLayoutListener(listener)
            return listener
        }
    }

    fun updateTabView() {
        val curType = getController().getViewType()
        // Positive view types pass 4 as the second argument, and all others pass 0.
        if (curType > 0) {
            updateDate(curType, 4)
        } else {
            updateDate(curType, 0)
        }
        Logger2.d("MainCalendarFragment", "updateTabView, changeType  SPRepo.INSTANCE.isWeekAndSchedule: " +
                "${CalendarPreferences.instance.isWeekAndSchedule2()}   curType : $curType ")
    }

    fun updateContainerHeight(
        monthFragment: MonthFragment?,
        clockBottomMargin: Int,
        init: Boolean
    ) {
        val yearSubtitleHeight = getYearSubtitleOffset()
        val containerHeightChange =
            foldHeight - appBarHeight - yearSubtitleHeight
        if (init && binding?.fragmentContainer != null) {
            val layoutParams = binding?.fragmentContainer?.layoutParams
            layoutParams?.height = containerHeightChange
            binding?.fragmentContainer?.layoutParams = layoutParams
        } else {
            Logger2.e("MainCalendarFragment", "fragment_container = null")
        }
        // The month view gets the container height minus the navigation bar height. This is
        // recomputed on every call, including non-init ones.
        containerHeight = (containerHeightChange.toFloat()
                - getNavigationBarHeight(context as? Activity))
        monthFragment?.getContentBinding()?.monthViewLayout?.setMContainerHeight(containerHeight)
        if (binding.foldLayout.getMTypeViewStatus() == 0 && monthFragment != null) {
            monthFragment?.getContentBinding()?.monthViewLayout?.resetSwipeOffset()
        }

        val pickerFusionViewSchedule =
            monthFragment?.getContentBinding()?.monthViewLayout?.getPickerFusionViewSchedule()
        if (pickerFusionViewSchedule != null && pickerFusionViewSchedule <= 0f) {
            monthFragment?.getContentBinding()?.monthViewLayout?.setPickerFusionViewSchedule(
                (foldHeight - appBarHeight - currentTab).toFloat() / (foldHeight - appBarHeight).toFloat()
            )
        }
        Logger2.d(
            "MainCalendarFragment", "containerHeight = ${
                containerHeightChange
            }, yearSubtitleHeight = ${
                yearSubtitleHeight
            }, pickerFusionViewSchedule: ${
                monthFragment?.getContentBinding()?.monthViewLayout?.getPickerFusionViewSchedule()
            }, pickerHeight: ${currentTab}, pickerStatus: ${binding.foldLayout.getMTypeViewStatus()}"
        )
    }

    fun startCreateEvent(
        floatingButtonIdEntry: Boolean,
        enterPageByClick: Boolean,
        startTimeMillis: Long?,
        endMillis: Long?
    ) {
        activity?.let { activity ->
            var taskOnly = false

            Intent(
                activity,
                CreateEventOrTaskActivity::class.java
            ).run {
                // beginTime falls back to the controller time. endTime is added only when given.
                putExtra("beginTime", startTimeMillis ?: getController().getTimeMillis())
                endMillis?.let { putExtra("endTime", it) }
                action = "local.intent.action.event.INSERT"
                putExtra("offSetTime", true)
                putExtra("from_type", getController().getViewType())
                putExtra("enter_page_by_click", enterPageByClick)

                val viewType = getController().getViewType()
                // In month view with the "month_structuring" menu type, the flag depends on the
                // month page showing today. It is false if that page is absent. In any other view
                // it is true only for view type 3.
                if (viewType == 1 && CalendarPreferences.instance.getMouthMenuSelectedType2() == "month_structuring") {
                    taskOnly = (fragmentMap[1] as? MonthFragment)?.let { isMonthShowingToday(it) } ?: false
                } else {
                    taskOnly = viewType == 3
                }
                Logger2.d("MainCalendarFragment", "intent isNlpValid: ${taskOnly}")
                putExtra("isNlpValid", taskOnly)
                putExtra("createAgendaSource", 0)

                // The shared element target must be added before startActivity, or the create
                // button takes no part in the transition. If floatingButton is null, the options
                // bundle is null and the start is plain.
                if (floatingButtonIdEntry) {
                    requireActivity().window.sharedElementExitTransition.addTarget(R.id.fb_create_event)
                    val transitionOption = floatingButton?.getSeamlessViewBundle()
                    activity.startActivity(this, transitionOption)
                    activity.overridePendingTransition(
                        R.anim.activity_push_up_enter,
                        R.anim.activity_stay
                    )
                } else {
                    activity.startActivity(this)
                }
            }
        }
    }

    fun updateSlidingPickerMargins() {
        val layoutParams = binding.slidingDatePicker.layoutParams as ConstraintLayout.LayoutParams
        // Large screens use dp_136 side margins and others use dp_20. The params are reassigned so
        // the new margins take effect.
        if (DeviceHelper.isLargeScreen(activity)) {
            layoutParams.marginStart =
                ResourcesUtils.getDimension3(R.dimen.dp_136).toInt()
            layoutParams.marginEnd =
                ResourcesUtils.getDimension3(R.dimen.dp_136).toInt()
        } else {
            layoutParams.marginStart =
                ResourcesUtils.getDimension3(R.dimen.dp_20).toInt()
            layoutParams.marginEnd =
                ResourcesUtils.getDimension3(R.dimen.dp_20).toInt()
        }
        binding.slidingDatePicker.layoutParams = layoutParams
    }

    // 待办列表为空时提示并返回false
    fun checkTodoNotEmpty(): Boolean {
        val page = fragmentMap[4]
        if (page != null && page.getFragment() is TaskTodoFragment && (page as TaskTodoFragment).getTodoCount() <= 0) {
            Toast.makeText(
                context, resources.getString(R.string.todo_tips_empty),
                Toast.LENGTH_SHORT
            ).show()
            return false
        }
        return true
    }

    fun updateFoldStateIfNeeded() {
        // Any one of the three flags forces the title visible.
        if (foldFlagK || agendaFlag || foldLayoutFlagU) {
            updateTitleVisibility(true)
        }
    }

    fun updateFoldLayoutState() {
        // binding is not used when the fragment is not added.
        if (!isAdded) {
            return
        }
        binding.foldLayout.updateTitleStyle2(foldFlagK || agendaFlag || foldLayoutFlagU)
    }

    // 检查MonthFragment的视图是否已经准备好
    fun isMonthViewReady(): Boolean {
        // Reports ready when there is no month page, so callers do not wait on a page that does
        // not exist.
        return (fragmentMap[1] as? MonthFragment)?.let { monthFragment ->
            monthFragment.isViewReady()
        } ?: true
    }

    fun toggleFoldLayout() {
        // The status is recorded before the toggle, so it holds the state being left.
        lastTypeViewStatus = binding.foldLayout.getMTypeViewStatus()
        // From status 0 the picker collapses first, and the calendar refreshes only after the
        // collapse finishes.
        if (binding.foldLayout.getMTypeViewStatus() == 0) {
            binding?.foldLayout?.collapsePickerThen {
                refreshCalendarView()
            }
        } else {
            restoreDefaultView()
        }
    }

    /**
     * Item order fixes the click positions. The tablet menu has four items (search, go to date,
     * subscribe, settings) at 0 to 3. The other menu has six: search, go to date, voice,
     * subscribe, import, settings. The builder is reused, so a group id stays in force until it is
     * set again.
     */
    fun showMoreMenu() {
        val isTablet = CommonUtils.isFoldOverride()
        val popupListWindow = COUIPopupListWindow(activity)
        val menuList: MutableList<PopupListItem> = ArrayList()
        val iPopupListItemBuilder = PopupListItem.Builder()
        //搜索我的日程
        iPopupListItemBuilder.setGroupId(1)
        iPopupListItemBuilder.setTitle(getString(R.string.search_title))
        menuList.add(iPopupListItemBuilder.build()) //0
        if (isTablet) {
            iPopupListItemBuilder.setTitle(getString(R.string.goto_specified_day))
            menuList.add(iPopupListItemBuilder.build()) //跳转到指定日期
        } else {
            iPopupListItemBuilder.setTitle(getString(R.string.goto_specified_day))
            menuList.add(iPopupListItemBuilder.build()) //跳转到指定日期
            //语音创建日程
            iPopupListItemBuilder.setTitle(getString(R.string.speech_create_event))
            menuList.add(iPopupListItemBuilder.build()) //语音创建日程
            iPopupListItemBuilder.setGroupId(2)
        }
        //订阅服务
        iPopupListItemBuilder.setTitle(getString(R.string.subscribe_service))
        menuList.add(iPopupListItemBuilder.build()) //进入订阅服务
        if (!isTablet) {
            iPopupListItemBuilder.setTitle(getString(R.string.mine_schedule_import))
            menuList.add(iPopupListItemBuilder.build()) //我的日程
        }
        if (!isTablet) {
            iPopupListItemBuilder.setGroupId(3)
        }
        //设置
        iPopupListItemBuilder.setTitle(getString(R.string.preferences_title))
        menuList.add(iPopupListItemBuilder.build()) //进入设置页
        popupListWindow.setItemList(menuList)
        val itemClickListener = PopupMenuItemClickListener(popupListWindow, this)
        popupListWindow.setOnItemClickListener(itemClickListener)
        // The window is only built and stored here, not shown.
        popupListWindow2 = popupListWindow
    }

    /**
     * Positions must match the item order built in showMoreMenu for the same isFoldOverride()
     * result.
     */
    private inner class PopupMenuItemClickListener(
        private val popupListWindow: COUIPopupListWindow?,
        frgment: MainCalendarFragment
    ) : AdapterView.OnItemClickListener {
        private val frgment: MainCalendarFragment
        override fun onItemClick(parent: AdapterView<*>?, p1: View?, position: Int, id: Long) {
            run {
                val isTablet = CommonUtils.isFoldOverride()
                if (isTablet) {
                    when (position) {
                        // Search opens only when overOneClickResponse(800) returns false.
                        0 -> if (!overOneClickResponse(800)) {
                            //搜索我的日程
                            frgment.startActivity(
                                Intent(
                                    frgment.context,
                                    SearchActivity::class.java
                                ).apply {
                                    putExtra(
                                        CalendarConstants.INTENT_KEY_SEARCH_TYPE,
                                        SearchActivity.TYPE_SCHEDULE
                                    )
                                }
                            )
                        }

                        1 -> {
//                        跳转到指定日期
                            frgment.bottomSheetDialog = (TargetDateDialog(
                                requireActivity(),
                                frgment, AllInOneActivity.MAIN_TAB_CALENDAR
                            )).also {
                                it.show()
                            }
                            if (getController().isOnlyTodoAccount()) {
                                bottomSheetDialog?.hideDialog()
                            }
                        }

                        2 -> {
                            frgment.startActivity(
                                Intent(
                                    frgment.getContext(),
                                    SubscriberListActivity::class.java
                                )
                            ) //进入订阅服务
                        }

                        3 -> frgment.startActivity(
                            Intent(
                                frgment.context,
                                CalendarPreferencesActivity::class.java
                            ).apply {
                                putExtra("is_login", SettingModel.hasCredential(frgment.context))
                            }
                        ) //进入设置页
                    }
                    // Dismissal is delayed 200 ms after the item action has started.
                    handler.postDelayed({
                        popupListWindow?.dismiss()
                    }, 200)
                } else {
                    when (position) {
                        0 -> if (!overOneClickResponse(800)) {
                            //搜索我的日程
                            frgment.startActivity(
                                Intent(
                                    frgment.context,
                                    SearchActivity::class.java
                                ).apply {
                                    putExtra(
                                        CalendarConstants.INTENT_KEY_SEARCH_TYPE,
                                        SearchActivity.TYPE_SCHEDULE
                                    )
                                }
                            )
                        }

                        1 -> frgment.bottomSheetDialog = (TargetDateDialog(
                            requireActivity(),
                            frgment, AllInOneActivity.MAIN_TAB_CALENDAR
                        )).also { it.show() } //跳转到指定日期

                        2 -> frgment.refreshVoiceDataManager2()
                        3 -> frgment.startActivity(
                            Intent(
                                frgment.getContext(),
                                SubscriberListActivity::class.java
                            )
                        ) //进入订阅服务

                        4 -> frgment.selectPicture2()
                        5 -> frgment.startActivity(
                            Intent(
                                frgment.context,
                                CalendarPreferencesActivity::class.java
                            ).apply {
                                putExtra("is_login", SettingModel.hasCredential(frgment.context))
                            }
                        ) //进入设置页
                    }
                    handler.postDelayed({
                        popupListWindow?.dismiss()
                    }, 200)
                }
            }
        }

        init {
            this.frgment = frgment
        }
    }
}
