package com.android.calendar.ui.main.calendar

import android.animation.ValueAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver
import android.widget.AdapterView
import agenda.EventFragment
import backpress.ActivityFinishCallback
import com.android.calendar.AllInOneActivity
import com.android.calendar.module.subscription.cache.TipsHelper
import com.android.calendar.module.weather.ExpWeatherService
import com.android.calendar.todo.TodoTasksController
import com.android.calendar.ui.main.MainTimeController
import com.android.calendar.ui.main.calendar.day.DayFragment
import com.android.calendar.ui.main.calendar.month.MonthFragment
import com.android.calendar.ui.main.calendar.todo.TaskTodoFragment
import com.android.calendar.ui.main.calendar.week.WeekFragment
import com.android.calendar.ui.widget.HandoffMouthMenu
import com.android.calendar.ui.widget.TitleSlidingTabLayout
import com.android.calendar.ui.widget.TodoMenuView
import com.coloros.calendar.app.app.CustomBaseApplication
import com.coloros.calendar.app.holiday.HolidayHelper
import com.coloros.calendar.databinding.FragmentMainCalendarBinding
import com.coloros.calendar.foundation.lunarcalendarlib.ExportHolidayCalendar
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils
import com.coloros.calendar.launcher.widget.todo.TodoWidgetProvider
import com.coloros.calendar.mvvmbase.base.BaseVMFragment
import com.coloros.calendar.utils.CalendarUtils2
import com.coloros.calendar.utils.IntentExtras
import com.coloros.calendar.widget.bottomsheetdialog.TargetDateDialog
import com.garberex.appcompat.contextutil.COUIContextUtil
import com.garberex.appcompat.floatingactionbutton.COUIFloatingButton
import com.garberex.appcompat.poplist.COUIPopupListWindow
import com.garberex.appcompat.poplist.PopupListItem
import com.garberex.appcompat.searchview.COUISearchBar
import com.garberex.appcompat.tooltips.COUIToolTips
import device.RegionUtils
import app.system.ScreenUtils
import drawable.ViewModelHelper
import app.util.FeatureStateFlows
import app.util.StyleKind
import logging.Logger2
import preference.LifecycleObserver2
import calendar.settings.CalendarPreferences
import support.CalendarSupport
import tabmediator.TitleTabLayoutMediator
import calendar.view.CalendarViewConfig
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.functions.Function0

class MainCalendarFragment : BaseVMFragment<FragmentMainCalendarBinding, MainCalendarFragmentViewModel>(),
    CalendarCallback, TitleSlidingTabLayout.TabSelectedListener, MainTimeController.TimeObserver {
    var primaryColor = COUIContextUtil.getAttrColor(
        CustomBaseApplication.getApplication(),
        com.garberex.appcompat.R.attr.couiColorPrimary, 0
    )

    var currentTab = 0

    var ignoreSavedState = false

    /**
     * Registered actions are timezone, locale, location-provider, jump-to-date, time-set and
     * date-changed. A null action is ignored.
     */
    var timeChangeReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            Logger2.debug(TAG, "onReceive, action: $action")
            if (action == null) return
            when (action) {
                "android.intent.action.TIMEZONE_CHANGED", "com.android.calendar.oppo.HOME_TIMEZONE_CHANGED" -> {
                    // Only the system broadcast updates the timezone setting and reads the
                    // "time-zone" extra. The home-timezone broadcast goes straight to the month
                    // reset and the controller notification.
                    if ("android.intent.action.TIMEZONE_CHANGED" == intent.action) {
                        CalendarUtils2.updateTimezoneSetting(context)
                        val timeZoneString = IntentExtras.getStringExtra(intent, "time-zone")
                        if (timeZoneString != null) {
                            updateTimeZone(timeZoneString)
                        }
                    }
                    // Map values are typed as CalendarPageContract, so the month-only call needs
                    // the type check.
                    val monthFragment = fragmentMap[1]
                    if (monthFragment != null && monthFragment is MonthFragment) {
                        monthFragment.resetSubContentRequestTime()
                    }
                    controller.onTimeZoneChanged()
                }

                "android.intent.action.LOCALE_CHANGED" -> {
                    // Only when the holiday country was never set explicitly: it follows the new
                    // region. The cached content and local version 0 are cleared so the holidays
                    // are reloaded for that region.
                    if (!CalendarPreferences.getInstance().hadSetHolidayCountry2) {
                        CalendarPreferences.getInstance()
                            .setHolidayCountry(RegionUtils.getRegion())
                        CalendarPreferences.getInstance().setHolidayCountryContent("")
                        CalendarPreferences.getInstance().setCalendarLocalVersion(0)
                        if (HolidayHelper.isExportHolidayAbilityUsable()) {
                            ExportHolidayCalendar.loadCountryHolidays(true)
                        } else {
                            Logger2.warn(TAG, "ExportHolidayAbility Not Config")
                        }
                    }
                    // Weather is force-updated together with the month reload, and only when a
                    // month page exists.
                    if (CalendarUtils2.isEnabledByDefault() && !CalendarPreferences.getInstance()
                            .isWorkVersion2
                    ) {
                        val monthFragment = fragmentMap[1]
                        if (monthFragment != null && monthFragment is MonthFragment) {
                            ExpWeatherService.forceUpdate()
                            monthFragment.reloadData()
                        }
                    }
                }

                "android.location.PROVIDERS_CHANGED" -> {
                    val monthFragment = fragmentMap[1]
                    if (monthFragment != null && monthFragment is MonthFragment) {
                        monthFragment.reloadData()
                    }
                }

                "com.oplus.calendar.JUMP_TO_DATE" -> {
                    // A missing "date" extra skips the jump. A value that is not a plain number
                    // makes toLong throw NumberFormatException.
                    val jumpToTime = IntentExtras.getStringExtra(intent, "date")?.toLong()
                    if (jumpToTime != null) {
                        scrollToTime(jumpToTime)
                    }
                }

                "android.intent.action.TIME_SET", "android.intent.action.DATE_CHANGED" -> {
                    // With no pages built, the activity in the foreground and the day changed, the
                    // activity is finished rather than refreshed. In DARK mode it is first
                    // relaunched with NEW_TASK and CLEAR_TASK so a fresh task replaces it. The
                    // return skips every per-page refresh below.
                    if (fragmentMap.isEmpty() && AllInOneActivity.isForeground() && !controller.isSameDay) {
                        if (FeatureStateFlows.getModeFlow().value == StyleKind.DARK) {
                            val intent2 = Intent(activity, AllInOneActivity::class.java)
                            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            startActivity(intent2)
                        }
                        activity?.finish()
                        return
                    }
                    TipsHelper.updateTipsShowTime()
                    // Pages get their refresh flags before the controller is told about the new
                    // time. Keys: 1 is month, 5 is day, 2 is week, 3 is the list page.
                    val fragment = fragmentMap[1]
                    if (fragment != null && fragment is MonthFragment) {
                        fragment.setAwaitingData(true)
                        val viewModel = fragment.getViewModel()
                        if (viewModel != null) {
                            viewModel.setTimeChange(true)
                        }
                    }
                    val dayFragment = fragmentMap[5]
                    if (dayFragment != null && dayFragment is DayFragment) {
                        dayFragment.setForceUpdate(true)
                    }
                    val weekFragment = fragmentMap[2]
                    if (weekFragment != null && weekFragment is WeekFragment) {
                        weekFragment.setForceUpdate(true)
                    }
                    (fragmentMap[2] as? WeekFragment)?.releaseDayView()
                    (fragmentMap[5] as? DayFragment)?.resetDayViewPager()
                    controller.onTimeOrDateChanged(System.currentTimeMillis())
                    // Page 3 is always refreshed; isTimeChange is set only when it is an
                    // EventFragment.
                    val fragment2 = fragmentMap[3]
                    if (fragment2 != null) {
                        if (fragment2 is EventFragment) {
                            fragment2.isTimeChange = true
                        }
                        fragment2.refresh()
                    }
                }
            }
        }
    }
    var foldHeight = 0
    var vSpaceHeight: Int = 0
    var appBarHeight: Int = 0
    var containerHeight: Float = 0f
    var cachedHeight: Int? = null
    var cachedTop: Int? = null
    private var toolTips: COUIToolTips? = null
    private var handoffMouthTips: COUIToolTips? = null
    private var initialized = true
    var floatButtonVisible = true
    var slidingPickerController: TitleTabLayoutMediator? = null
    var datePickerController: TitleTabLayoutMediator? = null
    var calendarState: TitleTabLayoutMediator? = null
    var slideOffset = 0f

    var isFoldScreen = false

    private var floatingButton: COUIFloatingButton? = null
    lateinit var controller: MainTimeController
    private var todoTasksController: TodoTasksController? = null
    var bottomSheetDialog: TargetDateDialog? = null
    var popupListWindow: COUIPopupListWindow? = null

    var popupListItems: MutableList<PopupListItem>? = null
    var agendaFlag = false

    lateinit var searchBar: COUISearchBar

    var savedState: Bundle? = null

    var calendarSupport: CalendarSupport? = null

    var handoffMouthMenu: HandoffMouthMenu? = null
    var todoMenuView: TodoMenuView? = null


    private var todoMenuItem: MenuItem? = null
    private var handoffMenuItem: MenuItem? = null
    private var addEventMenuItem: MenuItem? = null

    /**
     * Keys are view indexes; see the receiver for which index holds which page.
     */
    val fragmentMap = HashMap<Int, CalendarPageContract>()

    /**
     * Created on first access and reused afterwards.
     */
    val helper: ViewModelHelper by lazy {
        createDateHelper(this)
    }

    val lazyDrawable: Drawable by lazy {
        getTodayLabelDrawable()
    }

    var networkCallback: Function0<Unit> = {
        resetViews(this)
    }

    val lazyAnimator: ValueAnimator by lazy {
        getFoldAnimator(this)
    }

    var backTodayShowing = false
        private set

    private var showDefaultFragment = false
    /**
     * Bound to the main looper, so the minute tick always runs on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val minuteTicker = MinuteTickRunnable()
    private val dateTabCallback = ActivityFinishCallback {
        onBackPressedCompat(this)
    }
    private var menuItem: MenuItem? = null
    /**
     * Both flags start true.
     */
    private val configChangedFlag = AtomicBoolean(true)
    private var foldFlag = false

    var foldLayoutFlag = false
    var handoffTipsShowing = AtomicBoolean(true)
    private var handoffMouthRunnable: Runnable? = null
    private var pendingClockRunnable: Runnable? = null

    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    var globalLayoutListener2: ViewTreeObserver.OnGlobalLayoutListener? = null

    private var listenedView: View? = null

    var mouthTypePopup: COUIPopupListWindow? = null
    var popupListWindow2: COUIPopupListWindow? = null
    private val lifecycleObserver = LifecycleObserver2 { key, state ->
        onPreferenceChanged(this, key, state)
    }

    inner class MinuteTickRunnable : Runnable {
        override fun run() {
            // Example: at 12:00:45.300 the remainder is 45300 ms, so the next run is posted 14700
            // ms later, at 12:01:00.000. Outside DARK mode the tick runs once and is not posted
            // again.
            val currentTimeMillis = System.currentTimeMillis()
            updateCurrentTime()
            if (FeatureStateFlows.getModeFlow().value == StyleKind.DARK) {
                // Fire again at the start of the next minute.
                handler.postDelayed(minuteTicker, 60000L - currentTimeMillis % 60000L)
            }
        }
    }

    private fun refreshMonthFragment() {
        val fragment = fragmentMap[1]
        if (fragment != null && fragment is MonthFragment) {
            fragment.refreshView()
        }
    }

    private fun refreshListPage(force: Boolean) {
        val page = fragmentMap[CalendarViewConfig.getViewIndex(getViewMode())]
        if (page != null) {
            if (page is EventFragment) {
                (page.getFragment() as EventFragment).refreshList()
            } else if (page is TaskTodoFragment) {
                (page.getFragment() as TaskTodoFragment).refreshList(force)
            }
        }
    }

    companion object {
        private const val TAG = "MainCalendarFragment"

        fun onMonthFragmentBound(mainCalendarFragment: MainCalendarFragment, monthFragment: MonthFragment) {
            mainCalendarFragment.updateMonthFragment(monthFragment)
        }

        fun refreshFoldLayout(mainCalendarFragment: MainCalendarFragment) {
            // Folding is applied only when no fold, agenda or fold-layout flag is set and the
            // sliding date picker is gone. Non-large screens fold. The !! throws if the binding
            // view is absent.
            if (!mainCalendarFragment.foldFlag && !mainCalendarFragment.agendaFlag && !mainCalendarFragment.foldLayoutFlag && mainCalendarFragment.binding.slidingDatePickerLayout!!.visibility == View.GONE) {
                val context = mainCalendarFragment.context
                if (context != null) {
                    mainCalendarFragment.binding.foldLayout!!.setFolded(!CommonUtils.isLargeScreen(context))
                }
            }
        }

        fun onBackTodayClick(mainCalendarFragment: MainCalendarFragment, view: View?) {
            if (mainCalendarFragment.backTodayShowing) {
                mainCalendarFragment.backToToday()
            }
        }

        /**
         * The anchor is set before showing. With no popup, nothing happens.
         */
        fun showTableMonthMenu(mainCalendarFragment: MainCalendarFragment, view: View?) {
            var curr = mainCalendarFragment.mouthTypePopup
            if (curr != null) {
                curr.setAnchorView(mainCalendarFragment.binding.tableMonthButton)
            }
            curr = mainCalendarFragment.mouthTypePopup
            if (curr != null) {
                curr.show()
            }
        }


        fun showFloatMenuPopup(mainCalendarFragment: MainCalendarFragment, view: View?) {
            mainCalendarFragment.refreshTodoFragment()
            mainCalendarFragment.buildTodoMenuItems()
            val curr = mainCalendarFragment.popupListWindow
            if (curr != null) {
                curr.show(view)
            }
        }

        fun onTodayMenuClick(mainCalendarFragment: MainCalendarFragment, view: View?) {
            mainCalendarFragment.onAddButtonClicked()
        }

        fun setSubIndicatorBackground(mainCalendarFragment: MainCalendarFragment) {
            val b1 = mainCalendarFragment.binding
            if (b1 != null) {
                val v1 = b1.subIndicatorSecond
                if (v1 != null) {
                    v1.setBackgroundResource(com.oplus.calendar.R.drawable.theme_color_background)
                }
            }
        }


        fun showTableMoreMenu(mainCalendarFragment: MainCalendarFragment, view: View?) {
            var curr = mainCalendarFragment.popupListWindow2
            if (curr != null) {
                curr.setAnchorView(mainCalendarFragment.binding.tableMoreButton)
            }
            curr = mainCalendarFragment.popupListWindow2
            if (curr != null) {
                curr.show()
            }
        }

        fun refreshCalendarView(mainCalendarFragment: MainCalendarFragment) {
            mainCalendarFragment.restoreDefaultView()
        }

        fun onPopupItemClick(
            mainCalendarFragment: MainCalendarFragment,
            view: AdapterView<*>?,
            itemView: View?,
            position: Int,
            id: Long
        ) {
            val curr = mainCalendarFragment.popupListWindow
            if (curr != null) {
                curr.dismiss()
            }
            when (position) {
                0 -> {
                    val y2 = CalendarPreferences.Companion.getInstance()
                    y2.setTodoFinishState(!CalendarPreferences.Companion.getInstance().todoFinishState2)
                    mainCalendarFragment.handleTodoMenuAction(1)
                    val context = mainCalendarFragment.context
                    if (context != null) {
                        TodoWidgetProvider.providerComponent(context)
                    }
                }

                1 -> {
                    if (!CalendarPreferences.Companion.getInstance().todoTimeState2) {
                        mainCalendarFragment.handleTodoMenuAction(3)
                    } else {
                        mainCalendarFragment.handleTodoMenuAction(4)
                    }
                    val context = mainCalendarFragment.context
                    if (context != null) {
                        TodoWidgetProvider.providerComponent(context)
                    }
                }

                2 -> {
                    if (!CalendarPreferences.Companion.getInstance().todoPriorityState2) {
                        mainCalendarFragment.handleTodoMenuAction(5)
                    } else {
                        mainCalendarFragment.handleTodoMenuAction(6)
                    }
                    val context = mainCalendarFragment.context
                    if (context != null) {
                        TodoWidgetProvider.providerComponent(context)
                    }
                }

                3 -> {
                    if (mainCalendarFragment.checkTodoNotEmpty()) {
                        mainCalendarFragment.togglePickerState()
                    }
                }
            }
        }

        fun onBackTodayFabClick(mainCalendarFragment: MainCalendarFragment, view: View?) {
            Logger2.info(
                "MainCalendarFragment",
                "initBackTodayFloatingButton, isBackTodayShowing: " + mainCalendarFragment.backTodayShowing
            )
            if (mainCalendarFragment.backTodayShowing) {
                mainCalendarFragment.backToToday()
            }
        }

        fun showSecondFloatMenuPopup(mainCalendarFragment: MainCalendarFragment, view: View?) {
            mainCalendarFragment.refreshTodoFragment()
            mainCalendarFragment.buildTodoMenuItems()
            val curr = mainCalendarFragment.popupListWindow
            if (curr != null) {
                curr.show(view)
            }
        }

        fun hideSearchBarInToolbar(mainCalendarFragment: MainCalendarFragment) {
            mainCalendarFragment.searchBar.hideInToolBar()
        }

        fun doNothing(view: View?) {}

        fun showDatePicker(mainCalendarFragment: MainCalendarFragment) {
            mainCalendarFragment.binding.datePicker2.visibility = View.VISIBLE
        }

        fun onFloatMenuButtonClick(mainCalendarFragment: MainCalendarFragment, view: View?) {
            val currentViewType = mainCalendarFragment.getViewMode()
            when (currentViewType) {
                0 -> {
                    val curr = mainCalendarFragment.mouthTypePopup
                    if (curr != null) {
                        curr.show(mainCalendarFragment.binding.floatViewMenuButton)
                    }
                }

                else -> {
                    val currentVisibility = CalendarViewConfig.isTodoTabVisible()
                    if (currentVisibility) {
                        mainCalendarFragment.refreshTodoFragment()
                        mainCalendarFragment.buildTodoMenuItems()
                        val curr = mainCalendarFragment.popupListWindow
                        if (curr != null) {
                            curr.show(mainCalendarFragment.binding.floatViewMenuButton)
                        }
                    } else {
                        val curr = mainCalendarFragment.mouthTypePopup
                        if (curr != null) {
                            curr.show(mainCalendarFragment.binding.floatViewMenuButton)
                        }
                    }
                }
            }
        }

        /**
         * The toolbar menu is dismissed and the status bar style restored before the finish
         * runnable runs.
         */
        fun runWithCleanup(mainCalendarFragment: MainCalendarFragment, activityFinishRunnable: Runnable) {
            mainCalendarFragment.dismissToolbarMenu()
            mainCalendarFragment.applyStatusBarStyle()
            activityFinishRunnable.run()
        }

        /**
         * The current month menu type is saved as the last one before switching to month_year. The
         * same view type is passed as both old and new so only the range is recomputed.
         */
        fun onMonthYearClick(mainCalendarFragment: MainCalendarFragment, view: View?) {
            CalendarPreferences.getInstance()
                .setMouthMenuSelectedTypeLast(CalendarPreferences.getInstance().mouthMenuSelectedType2)
            CalendarPreferences.getInstance().setMouthMenuSelectedType("month_year")
            mainCalendarFragment.onDateRangeChanged(
                mainCalendarFragment.controller.viewType,
                mainCalendarFragment.controller.viewType
            )
        }

        /**
         * Index 3 is the agenda view: its flag is consumed before the back press is handled. Other
         * views only consume the pending flag when the current page is TaskTodoFragment.
         */
        fun onBackPressedCompat(mainCalendarFragment: MainCalendarFragment) {
            val viewIndex = CalendarViewConfig.getViewIndex(mainCalendarFragment.controller.viewType)
            Logger2.info(
                "MainCalendarFragment",
                "OnBackInvokedCallbackCompat, mCurrentViewType: " + mainCalendarFragment.controller.viewType + " realViewType: " + viewIndex
            )
            if (viewIndex == 3) {
                mainCalendarFragment.consumeAgendaFlag()
                mainCalendarFragment.handleBackPress()
            } else {
                if (mainCalendarFragment.getCurrentFragment() is TaskTodoFragment) {
                    mainCalendarFragment.consumePendingFlag()
                }
            }
        }

        fun resetViews(mainCalendarFragment: MainCalendarFragment) {
            mainCalendarFragment.openAddCalendar()
        }

        /**
         * A null or empty key is ignored.
         */
        fun onPreferenceChanged(mainCalendarFragment: MainCalendarFragment, key: String?, state: Boolean) {
            if (!TextUtils.isEmpty(key)) {
                Logger2.debug(MainCalendarFragment.TAG, "key: $key, state: $state")
                when (key) {
                    "sp_key_calendar_type" -> {
                        mainCalendarFragment.updateFoldLayoutState()
                    }

                    "preferences_week_and_schedule" -> {
                        // month_week and month_event fall back to month_structuring when this
                        // preference changes.
                        val y2 = CalendarPreferences.Companion.getInstance()
                        if (y2.mouthMenuSelectedType2 == "month_week" || CalendarPreferences.Companion.getInstance().mouthMenuSelectedType2 == "month_event") {
                            CalendarPreferences.Companion.getInstance().setMouthMenuSelectedType("month_structuring")
                        }
                        val activity = mainCalendarFragment.activity
                        if (activity != null) {
                            // runOnUiThread keeps updateTabView on the main thread whichever
                            // thread reported the change. With no activity attached, the tab view
                            // is not updated.
                            activity.runOnUiThread({
                                MainCalendarFragment.refreshAfterPreferenceChange(mainCalendarFragment)
                            })
                        }
                    }
                }
            }
        }

        fun refreshAfterPreferenceChange(mainCalendarFragment: MainCalendarFragment) {
            mainCalendarFragment.updateTabView()
        }

        /**
         * On tablets, compact width shows the floating button and wider screens show the table
         * button. Other devices always use the floating button. The icon comes from helper when
         * back is enabled, else from lazyDrawable. Hiding clears the floating button, the table
         * button and the menu item.
         */
        fun updateBackTodayVisibility(
            show: Boolean,
            mainCalendarFragment: MainCalendarFragment
        ) {
            if (show) {
                if (CommonUtils.isTablet()) {
                    if (null != mainCalendarFragment.menuItem) {
                        mainCalendarFragment.menuItem!!.isVisible = true
                    }
                    if (ScreenUtils.isCompactWidth(mainCalendarFragment.context)) {
                        mainCalendarFragment.binding.tableTodayButtonLayout!!.visibility = View.GONE
                        mainCalendarFragment.binding.vsFbBackToday.visibility = View.VISIBLE
                    } else {
                        mainCalendarFragment.binding.tableTodayButtonLayout!!.visibility = View.VISIBLE
                        mainCalendarFragment.binding.vsFbBackToday.visibility = View.GONE
                    }
                } else {
                    mainCalendarFragment.binding.vsFbBackToday.visibility = View.VISIBLE
                }
                val imageView = mainCalendarFragment.binding.vsFbBackToday.blurIconView
                val drawable = if (mainCalendarFragment.isBackEnabled) {
                    mainCalendarFragment.helper
                } else {
                    mainCalendarFragment.lazyDrawable
                }
                imageView.setImageDrawable(drawable)
                val image = if (mainCalendarFragment.isBackEnabled) {
                    mainCalendarFragment.helper
                } else {
                    mainCalendarFragment.lazyDrawable
                }
                mainCalendarFragment.binding.tableTodayButtonLayout!!.setImageDrawable(image)
            } else {
                mainCalendarFragment.binding.vsFbBackToday.visibility = View.GONE
                if (null != mainCalendarFragment.menuItem) {
                    mainCalendarFragment.menuItem!!.isVisible = false
                }
                mainCalendarFragment.binding.tableTodayButtonLayout!!.visibility = View.GONE
            }

            // Set after the views change, so click handlers only call backToToday once a button is
            // shown.
            mainCalendarFragment.backTodayShowing = show
            val fragment = mainCalendarFragment.fragmentMap[1]
            if (fragment != null && fragment is MonthFragment
                && CalendarPreferences.getInstance()
                    .mouthMenuSelectedType2 == "month_structuring"
            ) {
                // A height of 0 means the back-today button has not been laid out yet, so the
                // month view is reset 10 ms later instead of applying the slide offset now.
                if (mainCalendarFragment.binding.vsFbBackToday.height == 0) {
                    mainCalendarFragment.binding.vsFbBackToday.postDelayed(
                        { MainCalendarFragment.resetMonthView(fragment) }, 10L
                    )
                } else {
                    fragment.setSlideOffset()
                }
            }
        }
    }

}
