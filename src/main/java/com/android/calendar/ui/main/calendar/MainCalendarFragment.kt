/*
 * Hosts the calendar pages (year, month, week, agenda, to-do, day, overview) as child fragments.
 * Each page is created on first use by createFragment and cached in pageMap under the view index
 * that CalendarViewConfig.getViewIndex derives from the controller's view type. MainTimeController
 * holds the shared selected time and view type. The fold layout's type listener, the month-type
 * popup and updateDate all lead into onDateViewChange, which hides every cached page and shows or
 * adds the target in one transaction. A broadcast receiver turns time, date, zone and locale
 * changes into refresh flags on cached pages, while fold-layout callbacks resize the page
 * container.
 */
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
import callback.ActivityFinishCallback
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
import app.system.ScreenUtils
import dayicon.DayOfMonthDrawable
import app.util.FeatureStateFlows
import app.util.StyleKind
import log.Logger2
import preference.SettingUpdateObserver
import preference.PreferenceUtils
import calendar.settings.CalendarPreferences
import tabmediator.TitleTabLayoutMediator
import calendar.view.CalendarViewConfig
import java.util.concurrent.atomic.AtomicBoolean
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import android.view.MotionEvent
import android.widget.Button
import androidx.databinding.ViewDataBinding
import com.android.calendar.module.subscription.subscribeAndSync.SubscribeActivity
import com.android.calendar.oppo.preferences.CalendarSettingActivity
import com.android.calendar.oppo.utils.ScrollAnimationHelper
import com.coloros.calendar.foundation.tracelib.DataReport
import com.garberex.appcompat.tooltips.COUIIconBubbleStyleImpl
import com.garberex.appcompat.tooltips.COUIImageBubbleStyleImpl
import com.oplus.calendar.R
import config.ConfigItem
import com.android.calendar.ui.main.calendar.overview.OverViewFragment
import com.android.calendar.ui.main.calendar.view.DateTabFoldLayout
import com.garberex.appcompat.darkmode.COUIDarkModeUtil
import com.garberex.appcompat.state.COUIMaskRippleDrawable
import java.util.HashMap
import log.Logger2 as LogUtils
import calendar.year.YearFragment
import android.annotation.SuppressLint
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.coloros.calendar.foundation.utillib.extension.applyNavigationBarPadding
import com.coloros.calendar.foundation.utillib.extension.getBottomInset
import com.coloros.calendar.foundation.utillib.extension.isGone
import com.coloros.calendar.utils.ResourcesUtils
import calendar.ui.views.TabView
import app.util.ColorUtils
import app.util.VersionUtil
import android.app.Activity
import android.content.IntentFilter
import android.location.LocationManager
import android.view.ViewGroup
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import app.calendar.util.CalendarTime2
import com.android.calendar.event.CreateEventOrTaskActivity
import com.android.calendar.ui.main.calendar.todo.TodoFragment
import com.coloros.calendar.foundation.utillib.devicehelper.DeviceHelper
import com.coloros.calendar.foundation.utillib.extension.getNavigationBarHeight
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import android.content.res.ColorStateList
import androidx.fragment.app.FragmentTransaction
import app.calendar.agenda.EventFragment
import calendar.ui.views.TriangleIconLayout
import com.coloros.calendar.utils.CalendarNavigation
import com.coloros.calendar.utils.ResourcesUtils as DimensionUtils
import com.coloros.subscriptionplatform.view.CardLifeCycle
import java.text.SimpleDateFormat
import java.util.Locale
import blur.applyBlur
import app.config.listener.ColorResolver
import app.system.FastClickUtils
import app.gemini.isLoggedIn
import com.coloros.calendar.foundation.utillib.constants.CalendarConstants
import com.android.calendar.ui.main.calendar.sidebar.SidebarHelper
import com.coloros.calendar.databinding.ActivityMainBinding
import com.coloros.calendar.foundation.utillib.extension.updateNavigationBarColor
import com.coloros.calendar.foundation.utillib.extension.applyBottomPadding
import com.oplus.calendar.scenecard.todo.ui.ViewUtils
import android.animation.Animator
import android.view.LayoutInflater
import com.garberex.appcompat.animation.COUIEaseInterpolator
import app.system.MiddleBigScreenAdaptUtils
import app.system.OplusSystemPropertiesUtils
import androidx.fragment.app.FragmentManager
import com.android.calendar.module.weather.ExpWeatherServiceHelper
import com.coloros.calendar.foundation.utillib.extension.setVisible
import com.coloros.calendar.framework.dependeninjectability.injection.CloudSyncBridge
import com.coloros.calendar.framework.dependeninjectability.injection.Injector
import com.coloros.calendar.utils.SyncInterfaceHelper
import com.coloros.calendar.utils.AccessibilityHelper
import com.coloros.support.FlexibleWrapperWindowManager
import com.garberex.appcompat.panel.COUIBottomSheetDialogFragment
import androidx.core.content.ContextCompat as ColorCompat
import calendar.settings.BirthdayRemindPrefs
import app.statistics.EventReporter
import app.system.PermissionUtils
import android.content.res.Configuration
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.android.calendar.ui.main.MainActivityViewModel
import com.android.calendar.oppo.view.dayview.DayViewColors
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.app.home.statement.RequestInternetDialog
import com.coloros.calendar.app.home.statement.StatementBottomSheetFragment
import com.coloros.calendar.utils.uiconfig.UIConfigMonitor
import com.garberex.appcompat.grid.COUIResponsiveUtils
import config.ScreenFoldConfig
import config.ZoomWindowConfig
import config.ScreenSizeConfig
import config.WindowModeConfig
import androidx.localbroadcastmanager.content.LocalBroadcastManager as LocalBroadcaster
import androidx.core.content.ContextCompat as ResourceUtils
import java.util.ArrayList
import android.widget.RelativeLayout
import com.coloros.calendar.foundation.utillib.extension.isGestureNavigationEnabled
import com.coloros.calendar.foundation.utillib.extension.setToolbarCompact
import android.widget.TextView
import com.android.calendar.ui.main.mine.AddCalendarActivity
import com.android.calendar.ui.widget.CreateEventTabLayout
import log.Logger2 as Logger
import android.animation.ObjectAnimator
import android.text.format.DateUtils
import ads.AdSwitchChecker
import com.coloros.calendar.foundation.lunarcalendarlib.LunarYearUtils
import com.coloros.calendar.foundation.uikitlib.monthview.toHebrewDateFields
import com.coloros.calendar.foundation.uikitlib.monthview.toIslamicDateFields
import com.coloros.calendar.utils.CalendarUtils
import com.coloros.calendar.widget.bottomsheetdialog.DismissCallback
import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.TimeZone

/**
 * Same string that the other checks in this class write out as a literal "month_year"; when it is
 * the stored month menu type, refreshCustomMenu hides the month-type button and menu item on
 * tablets, because the year layout has no month types to switch between.
 */
private const val TAB_ID_TYPE_MOUTH = "month_year"

/**
 * [MainCalendarFragment] manages main calendar function.
 *
 * - Display calendar year month week selector
 * - Display [MonthFragment] view
 * - Set click action for modules
 *
 */
class MainCalendarFragment : BaseVMFragment<FragmentMainCalendarBinding, MainCalendarFragmentViewModel>(),
    CalendarCallback, TitleSlidingTabLayout.TabSelectedListener, MainTimeController.TimeObserver {
    /**
     * Read first from the application context, which carries no activity theme, and read again
     * from the view's themed context in onViewCreated, so the value seen after view creation
     * follows the activity theme.
     */
    var primaryColor = COUIContextUtil.getAttrColor(
        CustomBaseApplication.getApplication(),
        com.garberex.appcompat.R.attr.couiColorPrimary, 0
    )

    /**
     * Holds a pixel height: the old sliding picker's height plus its top margin, filled in lazily
     * by getContentOffsetY. 0 means not measured yet; updateFoldLayoutHeight clamps negatives to 0
     * and only sizes month rows for the full container while it is 0, and updateContainerHeight
     * subtracts it when deriving the fusion schedule.
     */
    var currentTab = 0

    /**
     * Copied from controller.isViewTypeSaved in onCreate. When true the base onCreate is given
     * null instead of the saved bundle, and onInitViews takes the showDefaultFragment path,
     * clearing the flag so the next init follows the restored state again.
     */
    var ignoreSavedState = false

    /**
     * Registered by registerTimeReceiver and unregistered in onDestroy. Every branch reads pages
     * from pageMap through safe lookups and type checks, so a page that was never created is
     * skipped rather than created here.
     */
    var timeChangeReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            Logger2.debug(TAG, "onReceive, action: $action")
            // An intent without an action is ignored, so the when below only ever sees the
            // registered action strings.
            if (action == null) return
            when (action) {
                "android.intent.action.TIMEZONE_CHANGED", "com.android.calendar.oppo.HOME_TIMEZONE_CHANGED" -> {
                    // Both zone actions share this branch, but only the system action refreshes
                    // the stored zone setting and records the new zone id; the app's home-zone
                    // action only resets the month page's request time and notifies the
                    // controller.
                    if ("android.intent.action.TIMEZONE_CHANGED" == intent.action) {
                        CalendarUtils2.updateTimezoneSetting(context)
                        val timeZoneString = IntentExtras.getStringExtra(intent, "time-zone")
                        // The zone extra is optional; without it the setting is still refreshed
                        // but updateTimeZone is not called, so no new zone value is stored.
                        if (timeZoneString != null) {
                            updateTimeZone(timeZoneString)
                        }
                    }
                    // Map values are typed as CalendarPage, so the month-only call needs
                    // the type check.
                    val monthFragment = pageMap[1]
                    if (monthFragment != null && monthFragment is MonthFragment) {
                        monthFragment.resetSubContentRequestTime()
                    }
                    // Runs for both zone actions after the month page reset, whether or not a
                    // month page exists.
                    controller.onTimeZoneChanged()
                }

                "android.intent.action.LOCALE_CHANGED" -> {
                    // Only when the user never chose a holiday country: the country follows the
                    // system region, and the cached holiday content and its version are cleared to
                    // empty and 0 so that the forced load below fetches them afresh. A country the
                    // user chose is left untouched.
                    if (!CalendarPreferences.getInstance().hadSetHolidayCountry) {
                        CalendarPreferences.getInstance()
                            .holidayCountry = OplusSystemPropertiesUtils.getRegion()
                        CalendarPreferences.getInstance().countryHolidayContent = ""
                        CalendarPreferences.getInstance().countryHolidayLocalVersion = 0
                        // When the export holiday ability is not usable nothing is loaded, and the
                        // cleared content stays empty until a later load succeeds.
                        if (HolidayHelper.getExportHolidayAbilityUsable()) {
                            ExportHolidayCalendar.loadCountryHolidays(true)
                        } else {
                            Logger2.warn(TAG, "ExportHolidayAbility Not Config")
                        }
                    }
                    // Weather is refreshed only in the build where isEnabledByDefault holds and
                    // the work version is off, and only if a month page exists; forceUpdate is
                    // called before the month page refresh.
                    if (CalendarUtils2.isEnabledByDefault() && !CalendarPreferences.getInstance()
                            .isWorkVersion
                    ) {
                        val monthFragment = pageMap[1]
                        if (monthFragment != null && monthFragment is MonthFragment) {
                            ExpWeatherService.forceUpdate()
                            monthFragment.refresh()
                        }
                    }
                }

                "android.location.PROVIDERS_CHANGED" -> {
                    // This action is registered only when isEnabledByDefault holds (see
                    // registerTimeReceiver); just the month page is refreshed, other pages are
                    // left alone.
                    val monthFragment = pageMap[1]
                    if (monthFragment != null && monthFragment is MonthFragment) {
                        monthFragment.refresh()
                    }
                }

                "com.oplus.calendar.JUMP_TO_DATE" -> {
                    // The date extra carries epoch milliseconds as a decimal string; when the
                    // extra is missing the controller time stays as it is.
                    val jumpToTime = IntentExtras.getStringExtra(intent, "date")?.toLong()
                    if (jumpToTime != null) {
                        jumpToDate(jumpToTime)
                    }
                }

                "android.intent.action.TIME_SET", "android.intent.action.DATE_CHANGED" -> {
                    // Case with no page created yet, the activity in the foreground and the
                    // controller's day no longer today: there is nothing to flag, so the activity
                    // finishes. In the StyleKind.Dark mode state a fresh AllInOneActivity task is
                    // started first with NEW_TASK and CLEAR_TASK, which replaces the finishing
                    // one.
                    if (pageMap.isEmpty() && AllInOneActivity.isForeground() && !controller.isSameDay()) {
                        if (FeatureStateFlows.modeState.value == StyleKind.Dark) {
                            val intent2 = Intent(activity, AllInOneActivity::class.java)
                            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            startActivity(intent2)
                        }
                        activity?.finish()
                        // Returning here skips the page flags below, since the activity is already
                        // finishing.
                        return
                    }
                    // From here on each existing page is only flagged or reset; pages missing from
                    // pageMap are skipped by the type checks.
                    TipsHelper.updateTipsShowTime()
                    val fragment = pageMap[1]
                    if (fragment != null && fragment is MonthFragment) {
                        // The month page is marked as awaiting data, and its view model, when it
                        // has one, is told that the time changed.
                        fragment.setAwaitingData(true)
                        val viewModel = fragment.getViewModel()
                        if (viewModel != null) {
                            viewModel.timeChange = true
                        }
                    }
                    // Keys 5 and 2 hold the day and week pages, as createFragment maps them. Both
                    // get a forced update, and then the week page's day views are released and the
                    // day page's pager is reset.
                    val dayFragment = pageMap[5]
                    if (dayFragment != null && dayFragment is DayFragment) {
                        dayFragment.setForceUpdate(true)
                    }
                    val weekFragment = pageMap[2]
                    if (weekFragment != null && weekFragment is WeekFragment) {
                        weekFragment.setForceUpdate(true)
                    }
                    (pageMap[2] as? WeekFragment)?.binding?.dayViewPager?.releaseDayViews()
                    (pageMap[5] as? DayFragment)?.resetDayViewPager()
                    // The controller receives the wall-clock time only after all pages have been
                    // flagged.
                    controller.onTimeOrDateChanged(System.currentTimeMillis())
                    // Key 3 holds the agenda page. It is marked as time-changed only when it is an
                    // EventFragment, but whatever page is stored there gets refreshed.
                    val fragment2 = pageMap[3]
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
    /**
     * Set by initFragmentContainer from the fold layout's measured height. 0 means not measured;
     * updateLayoutHeight and the fold size listener then fall back to the live height.
     */
    var foldHeight = 0
    /**
     * Height of the activity's v_space view, read by initFragmentContainer; in this class it is
     * only logged.
     */
    var vSpaceHeight: Int = 0
    /**
     * App bar height captured together with foldHeight; both are subtracted to get the page
     * container height.
     */
    var appBarHeight: Int = 0
    /**
     * Page container height in pixels after the navigation bar is subtracted. It is pushed into
     * the month view layout's mContainerHeight, and updateFoldLayoutHeight compares the old and
     * new value to decide whether the current month item needs invalidating.
     */
    var containerHeight: Float = 0f
    /**
     * Stores a picker status: the fold layout's mTypeViewStatus taken by runAfterFoldCollapse, or
     * the stored pickerStatus taken by togglePickerState. It is cleared when those modes end and,
     * while still set, written to pickerStatus in onSaveInstanceState.
     */
    var cachedHeight: Int? = null
    var cachedTop: Int? = null
    /**
     * The to-do picker guide bubble. It is kept while pending or showing, so clearPendingRunnable,
     * batch mode, search mode and onDestroy can dismiss it, and setTitleBold treats a non-null
     * value as a tip that takes priority.
     */
    private var toolTips: COUIToolTips? = null
    /**
     * The month-type guide bubble created by showHandoffMouthTips; it is cleared only when a real
     * dismiss marks it as seen.
     */
    private var handoffMouthTips: COUIToolTips? = null
    private var initialized = true
    /**
     * Target visibility of llFloatButton for the swipe animation: the start listener shows the
     * button only while this is true, and the end listener hides it only while this is false.
     */
    var floatButtonVisible = true
    /**
     * Mediator for the phone bottom picker, rebuilt by initSwitchMenu each time the switch menu is
     * set up.
     */
    var slidingPickerController: TitleTabLayoutMediator? = null
    /**
     * Mediator for the tablet's datePicker2; initSwitchMenu clears it and initDatePicker sets it.
     * invokeAndRefreshPicker updates its selection only while that picker is visible, so a null
     * mediator just skips that update.
     */
    var datePickerController: TitleTabLayoutMediator? = null
    var calendarState: TitleTabLayoutMediator? = null
    /**
     * Sidebar slide fraction; refreshFloatingButtonPosition subtracts slideOffset times the slide
     * width from the screen width on the day page.
     */
    var slideOffset = 0f

    /**
     * Set in onPause and cleared in onResume only on tablets. While it and isTablet both hold, the
     * tooltip dismiss listeners return without marking a tip as seen. On phones it stays true
     * after the first pause, which those checks ignore because they also require isTablet.
     */
    var isFoldScreen = false

    private var floatingButton: COUIFloatingButton? = null
    /**
     * Assigned in onCreate before super.onCreate, because the saved-state choice made just before
     * that call reads controller.isViewTypeSaved; every view-type lookup in this class goes
     * through this controller.
     */
    lateinit var controller: MainTimeController
    private var todoTasksController: TodoTasksController? = null
    /**
     * Created on the first setAnchorView and reused afterwards; getBottomSheet exposes it to
     * TargetDateCallback, which reads the picked milliseconds from it.
     */
    var bottomSheetDialog: TargetDateDialog? = null
    var popupListWindow: COUIPopupListWindow? = null

    /**
     * Rebuilt in place by initTodoPopupMenu every time a to-do menu opens, so the item titles
     * follow the current preference states.
     */
    var popupListItems: MutableList<PopupListItem>? = null
    /**
     * True while the agenda page is in multiple choice, or after runAfterFoldCollapse collapsed
     * the picker. It keeps the title hidden, blocks picker re-expansion, the small-window button
     * restore and the month-type tip, and exitMultipleChoice clears it.
     */
    var agendaFlag = false

    /**
     * Set by setupSearchBar in onViewCreated, which runs before initListener attaches the bar's
     * button listener; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var searchBar: COUISearchBar

    /**
     * The bundle passed to onCreate, kept even when the base class was given null. A non-null
     * value makes initFragments rebuild pageMap from the restored child fragments.
     */
    var savedState: Bundle? = null


    /**
     * Action view of the handoff_mouth menu item, assigned in initListener; buildMouthTypeMenu and
     * the month-type click listener set its icon.
     */
    var handoffMouthMenu: HandoffMouthMenu? = null
    var todoMenuView: TodoMenuView? = null


    private var todoMenuItem: MenuItem? = null
    private var handoffMenuItem: MenuItem? = null
    private var addEventMenuItem: MenuItem? = null

    /**
     * Cached pages keyed by view index, following createFragment: 0 year, 1 month, 2 week, 3
     * agenda, 4 to-do (a month page when the to-do tab is hidden), 5 day, 6 overview. Entries are
     * added on first show and rebuilt from child fragment tags after recreation; nothing in this
     * class removes them.
     */
    val pageMap = HashMap<Int, CalendarPage>()

    /**
     * Day-of-month icon for the back-today controls. Since isBackEnabled returns true,
     * updateBackTodayVisibility always uses this one. It is lazy because requireContext needs the
     * fragment to be attached.
     */
    val helper: Drawable by lazy {
        DayOfMonthDrawable(requireContext())
    }

    /**
     * Alternative back-today icon, used only if isBackEnabled is false; getDrawable exposes it.
     */
    val lazyDrawable: Drawable by lazy {
        ResourcesUtils.getDrawable(R.drawable.label_back_today)
    }

    /**
     * Runs once the user agrees in the network dialog and opens the add-calendar page through
     * resetViews. onViewStateRestored hands it again to a dialog that the FragmentManager
     * restored.
     */
    var networkCallback: Function0<Unit> = {
        resetViews(this)
    }

    /**
     * Built on the first getAnimator call, so every swipe reuses the same 0-to-1 animator and its
     * two visibility listeners.
     */
    val lazyAnimator: ValueAnimator by lazy {
        createFloatButtonAnimator()
    }

    /**
     * Written only by updateBackTodayVisibility; the today click handlers do nothing while it is
     * false.
     */
    var backTodayShowing = false
        private set

    /**
     * Read from the saved bundle in onCreate and saved back in onSaveInstanceState; onInitViews
     * reuses the restored page while it is true.
     */
    private var showDefaultFragment = false
    /**
     * Main-thread handler for the minute tick, delayed tip shows and popup dismissals;
     * stopTimeTick and the two clear methods remove its callbacks.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * A single runnable instance, so removeCallbacks in stopTimeTick cancels whatever tick is
     * pending.
     */
    private val minuteTicker = MinuteTickRunnable()
    /**
     * Back handler passed to setRootViewBackAnimEnabled while search, multiple choice or to-do
     * edit turns swipe-back off; it routes back presses to onBackPressedCompat.
     */
    private val dateTabCallback = ActivityFinishCallback {
        onBackPressedCompat(this)
    }
    /**
     * Today item from the action menu. initListener gives its action view a ripple and click, and
     * updateBackTodayVisibility and refreshCustomMenu set its visibility.
     */
    private var menuItem: MenuItem? = null
    /**
     * Starts true; the delayed to-do tip show sets it false. Picker status changes, configuration
     * changes and clearPendingRunnable set it true again, and the tip's dismiss listener only
     * records the tip as seen while it is false, so dismissals caused by those events are not
     * counted.
     */
    private val configChangedFlag = AtomicBoolean(true)
    private var foldFlag = false

    var foldLayoutFlag = false
    /**
     * Same role as configChangedFlag for the month-type tip: false once that tip is shown, true
     * again after clearPendingLayoutListener or a picker or configuration change.
     */
    var handoffTipsShowing = AtomicBoolean(true)
    /**
     * Delayed show of the month-type tip, kept so clearPendingLayoutListener can cancel it before
     * it fires.
     */
    private var handoffMouthRunnable: Runnable? = null
    /**
     * Delayed show of the to-do tip, kept so clearPendingRunnable can cancel it before it fires.
     */
    private var pendingClockRunnable: Runnable? = null

    /**
     * Width wait for the to-do tip; clearPendingRunnable removes it from listenedView's tree.
     */
    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * Width wait for the month-type tip; clearPendingLayoutListener removes it from
     * handoffMouthMenu's tree.
     */
    var globalLayoutListener2: ViewTreeObserver.OnGlobalLayoutListener? = null

    /**
     * The view whose tree holds globalLayoutListener, set by showPickerGuideTips.
     */
    private var listenedView: View? = null

    /**
     * Month-type popup built by buildMouthTypeMenu; rebuilt on every updateDate so its checked
     * item follows the stored type.
     */
    var mouthTypePopup: COUIPopupListWindow? = null
    /**
     * More-menu popup built by showMoreMenu and shown by showTableMoreMenu.
     */
    var popupListWindow2: COUIPopupListWindow? = null
    /**
     * Registered in onViewCreated and unregistered in onDestroy; forwards each changed key and
     * state to onPreferenceChanged.
     */
    private val settingUpdateObserver = SettingUpdateObserver { key, state ->
        onPreferenceChanged(this, key, state)
    }

    private var pendingAction: (() -> Unit)? = null

    private var needsRefresh: Boolean = false


    private var dataLoaded = false
    private var layoutReady = false

    private var refreshing: AtomicBoolean = AtomicBoolean(false)
    private var lastState: Int = 0
    private var lastPosition: Int = 0
    private var tabLayoutMediator: TitleTabLayoutMediator? = null
    private var todoTitleHidden: Boolean = false
    private var titleHidden: Boolean = false
    private var cancelMenuItem: MenuItem? = null
    private var selectAllMenuItem: MenuItem? = null
    private var isFloatButtonAnimating: Boolean = false
    private var pickViewTypeChanged: Boolean = false
    private val firstLoadDone: AtomicBoolean = AtomicBoolean(false)
    private var needRefresh: AtomicBoolean = AtomicBoolean(false)
    /**
     * Set by toggleFoldLayout to the status before the switch; onSaveInstanceState writes it to
     * pickerStatus.
     */
    private var lastTypeViewStatus: Int? = null//记录上个页面状态
    private var foldLayoutFlagU = false
    private var foldFlagK = false
    /**
     * Host of the picker triangle icon; all calls use safe calls, so while it is null the icon
     * direction and accessibility text are simply not updated.
     */
    var delegate: TriangleIconLayout? = null
    var pendingFlag = false
    /**
     * True during to-do edit mode; exitMultipleChoice and exitTodoMode check it before
     * re-expanding the picker.
     */
    var isTodoEditMode = false
    /**
     * True while search is open; checked together with agendaFlag before the picker re-expands.
     */
    var isSearchMode = false
    var pendingTab: Int? = null
    var delayedRunnable: Runnable? = null

    var layoutHandled = false
    /**
     * Only logged and reset to null when search closes.
     */
    private var pickerStatusOnSearch: Int? = null
    private var isDefaultFragmentShown = false
    private val stateFlag = AtomicBoolean(false)
    private var isInOverlayMode = false
    /**
     * Set alongside isSearchMode by toggleSearchMode; setTitleBold and onUIConfigChanged read this
     * copy.
     */
    private var isInSearchMode = false
    /**
     * Refreshed on each UI config change; in a small window a hidden float button is brought back.
     */
    private var isSmallWindowMode = false
    private var isSmallWindow = false

    //Sliding panel position change distance
    var lastSlideOffset = 0f
    private var secondMenuItem: MenuItem? = null
    private var thirdMenuItem: MenuItem? = null

    /**
     * While true, initSwitchMenu skips the tablet picker visibility refresh.
     */
    private var skipDatePickerRefresh: Boolean = false

    private var popupWindow: COUIPopupListWindow? = null
    private var extraMenuItem: MenuItem? = null

    private var hasPendingRefresh = false

    /**
     * Refreshes month events and to-do items each time it runs; scheduleRefresh starts it and
     * stopTimeTick stops it.
     */
    inner class MinuteTickRunnable : Runnable {
        override fun run() {
            val currentTimeMillis = System.currentTimeMillis()
            refreshFragmentsData()
            // The tick reschedules itself only in the StyleKind.Dark mode state; otherwise it runs
            // once per scheduleRefresh. The delay is the time left in the current minute: 42,500
            // ms into a minute gives 60,000 - 42,500 = 17,500 ms.
            if (FeatureStateFlows.modeState.value == StyleKind.Dark) {
                // Fire again at the start of the next minute.
                handler.postDelayed(minuteTicker, 60000L - currentTimeMillis % 60000L)
            }
        }
    }

    /**
     * Refreshes only the month page; an absent or different page at key 1 is ignored.
     */
    private fun refreshMonthFragment() {
        val fragment = pageMap[1]
        if (fragment != null && fragment is MonthFragment) {
            fragment.refresh()
        }
    }

    /**
     * Picks the current page by view index and reloads its list: an agenda page refreshes its
     * list, a to-do page reloads its data, and other pages are untouched.
     */
    private fun refreshListPage(force: Boolean) {
        val page = pageMap[CalendarViewConfig.getViewIndex(getViewMode())]
        if (page != null) {
            if (page is EventFragment) {
                (page.getFragment() as EventFragment).refreshList()
            } else if (page is TaskTodoFragment) {
                (page.getFragment() as TaskTodoFragment).reloadData2()
            }
        }
    }


    /**
     * Cancels any running animation on the floating button and starts the activity's mask
     * animation; it runs right after a full-window create launch.
     */
    private fun cancelFloatingAnimation() {
        floatingButton?.animate()?.cancel()
        (activity as AllInOneActivity?)?.startMaskAppearAnimation()
    }

    private fun reloadMonthView() {
        refreshMonthFragment()
    }

    /**
     * The cast is unchecked, so only the month page may be passed in; updateBackTodayVisibility
     * passes the page it has already checked.
     */
    private fun resetMonthView(fragment: CalendarPage?) {
        (fragment as MonthFragment).resetBottomSpacing(false)
    }

    /**
     * Shows the to-do picker guide over pickView. A width of 0 or less means the picker has not
     * been laid out, so nothing is shown. Otherwise pickView is resized to one tab's share, and
     * the bubble is shown 500 ms later through a runnable that clearPendingRunnable can cancel.
     */
    private fun showPickViewTips(pickView: View, fragment: MainCalendarFragment, width: Int) {
        if (width <= 0) {
            Logger2.w("MainCalendarFragment", "Failed to get valid width for pickView")
            return
        }
        pickView.post {
            val builder = COUIImageBubbleStyleImpl.Builder()
                .setTitle(fragment.resources.getString(R.string.user_guidance_todo_title)) // 设置标题
                .loadImage(R.drawable.guide_big_img) // 加载图片
                .setContentText(fragment.resources.getString(R.string.user_guidance_todo_content)) // 设置内容文字
                .setDismissText(fragment.resources.getString(R.string.user_guidance_todo_sure)) // 设置确认按钮文字
                .build()
            val coloredTips = COUIToolTips(fragment.context, builder)
            coloredTips.setDismissOnTouchOutside(true)
            // While a tablet is paused the dismiss changes nothing. Otherwise the tip counts as
            // seen only while configChangedFlag is false, that is after the delayed show ran and
            // before any configuration or picker change; then the month-type tip gets its chance
            // through setTitleBold(false).
            coloredTips.setOnDismissListener {
                if (fragment.isFoldScreen && CommonUtils.isTablet()) {
                    return@setOnDismissListener
                }
                if (!fragment.configChangedFlag.get()) {
                    fragment.toolTips = null
                    CalendarPreferences.getInstance().todoTipsShowed = true
                    fragment.setTitleBold(false)
                }
            }
            // Each tab gets an equal share of the picker: a 900 px picker with 3 titles makes
            // pickView 300 px wide.
            pickView.layoutParams.width =
                width / CalendarViewConfig.getCardGroupTitles().size
            pickView.requestLayout()
            fragment.toolTips = coloredTips
            fragment.pendingClockRunnable = Runnable {
                fragment.toolTips?.showWithDirection(pickView, 128)
                // The flag is cleared only after the show call, so a dismiss that comes before the
                // bubble appears still sees true and is not recorded.
                fragment.configChangedFlag.set(false)
            }
            fragment.handler.postDelayed(fragment.pendingClockRunnable!!, 500L)
        }
    }

    /**
     * Wires the toolbar menu items, the search bar button, the action views and the fold layout
     * callbacks. It needs the menu already inflated and searchBar already set, both done earlier
     * in onViewCreated, and returns without wiring when detached. Items missing from the inflated
     * menu resource are skipped by the safe calls.
     */
    private fun initListener() {
        val context = context ?: return
        searchBar.functionalButton.setOnClickListener { view ->
            onFunctionalButtonClick(this@MainCalendarFragment, view)
        }
        // Touching the toolbar closes an open to-do swipe menu and consumes the event, since
        // onToolbarTouch returns true; the overflow button's handler returns false, so its menu
        // still opens.
        binding.toolbarOptions.setOnTouchListener { view, motionEvent ->
            onToolbarTouch(this@MainCalendarFragment, view, motionEvent)
        }

        binding.toolbarOptions.overFlowMenuButton?.setOnTouchListener { view, motionEvent ->
            onOverflowButtonTouch(this@MainCalendarFragment, view, motionEvent)
        }

        // The search_event item doesn't open the search bar directly: it reports a click and
        // toggles the fold layout, which ends in restoreDefaultView switching to the agenda.
        binding.toolbarOptions.menu.findItem(R.id.search_event)?.apply {
            this.setOnMenuItemClickListener {
                onMenuItemFourSelected(this@MainCalendarFragment, it)
            }
        }
        binding.toolbarOptions.menu.findItem(R.id.setting)?.apply {
            this.setOnMenuItemClickListener {
                onSettingClick(this@MainCalendarFragment, context, it)
            }
        }
        binding.toolbarOptions.menu.findItem(R.id.goto_specified_day)?.apply {
            this.setOnMenuItemClickListener {
                onGotoDateClick(this@MainCalendarFragment, it)
            }
        }
        binding.toolbarOptions.menu.findItem(R.id.subscribe_service)?.apply {
            // Visibility is worked out by updateSubscribeMenuVisibility, which can hide the entry
            // depending on the build and weather support.
            updateSubscribeMenuVisibility()
            this.title = ResourcesUtils.getString(R.string.subscribe_service)
            this.setOnMenuItemClickListener {
                onSubscribeClick(this@MainCalendarFragment, context, it)
            }
        }
        binding.toolbarOptions.menu.findItem(R.id.schedule_sync_import)?.run {
            // Both the import item and the speech item are hidden in restricted mode.
            this.isVisible = !CalendarUtils2.isRestrictedMode()
            this.setOnMenuItemClickListener {
                onCalendarMenuSelected(this@MainCalendarFragment, it)
            }
        }

        binding.toolbarOptions.menu.findItem(R.id.speech)?.run {
            this.isVisible = !CalendarUtils2.isRestrictedMode()
            this.setOnMenuItemClickListener {
                onAllInOneMenuSelected(this@MainCalendarFragment, it)
            }
        }

        // The today action view gets a circular ripple and is kept out of forced dark inversion;
        // its click goes to today only while the back-today state is showing.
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
                    if (backTodayShowing) {
                        gotoToday()
                    }
                }
            }
        }

        // Same ripple setup for the add action view, whose click runs onAddButtonClicked just like
        // the floating buttons.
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
                    onAddButtonClicked()
                }
            }
        }

        // The handoff menu view opens the month-type popup anchored to pickerAnchor. The popup
        // comes from buildMouthTypeMenu, which runs after this in onViewCreated; until it exists,
        // the safe calls skip the show.
        handoffMenuItem = binding.toolbarOptions.menu.findItem(R.id.handoff_mouth)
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
                mouthTypePopup?.setAnchorView(binding.pickerAnchor)
                mouthTypePopup?.show()
            }
        }

        // Fold layout title callbacks: the typeface callback only logs, the year callback moves
        // the year pager, and the picker callback passes the picker's movement to each cached page
        // that can follow it.
        binding.foldLayout.setMOnTitleStateChangeListener(object :
            DateTabFoldLayout.TitleStateChangeListener {
            override fun onTitleTypefaceChanged(isBold: Boolean) {
                LogUtils.d(TAG, "changeTitleTypeface isBold = $isBold")

            }

            //年视图
            override fun onYearTransChanged(transYPercent: Float) {
                // The year pager follows the translation fraction without animation; other page
                // types at index 0 are ignored.
                val fragment = pageMap[VIEW_INDEX_YEAR]
                if (fragment is YearFragment) {
                    fragment.getYearBinding()?.yearViewPager?.setTransYPercent(
                        transYPercent,
                        false
                    )
                }
            }

            //月视图
            override fun onPickerTransChanged(smallPercent: Float, isScroll: Boolean, pickerTransY: Float) {
                // Month, week, agenda, day and overview pages each receive the picker's Y
                // translation, and the month page also gets a scale. A month page that is not yet
                // added makes the whole callback return, so the pages after it get no update that
                // time.
                val monthFragment = pageMap[VIEW_INDEX_MONTH]
                if (monthFragment is MonthFragment) {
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
                        // Without scrolling the content is shown at full scale (1f, flag 1). While
                        // scrolling it is full only when the fusion view is in feedback; otherwise
                        // it takes smallPercent with flag 0. Example: scrolling, no feedback and
                        // smallPercent 0.6 give scale 0.6. All of this runs only while
                        // pickerFusionViewSchedule is available.
                        val needShow: Boolean = if (isScroll) {
                            monthFragment.getContentBinding()?.monthViewLayout?.mIsFusionViewInFeedback == true && isScroll
                        } else {
                            true
                        }
                        monthFragment.getContentBinding()?.monthViewLayout?.applyContentOffsetAndScale(
                            if (needShow) 1f else smallPercent,
                            isScroll,
                            if (needShow) 1 else 0,
                            pickerTransY
                        )
                    }
                }
                pageMap[VIEW_INDEX_WEEK]?.let {
                    if (it is WeekFragment) {
                        it.updateContentOffsetY(pickerTransY)
                    }
                }

                pageMap[3]?.let {
                    if (it is EventFragment) {
                        // The agenda page takes the translation as whole pixels, so 12.7f becomes
                        // 12.
                        it.setPickerTransY(pickerTransY.toInt())
                    }
                }
                pageMap[5]?.let {
                    if (it is DayFragment) {
                        it.setPickerTransY(pickerTransY)
                    }
                }
                pageMap[6]?.let {
                    if (it is OverViewFragment) {
                        it.setPickerTransY(pickerTransY)
                    }
                }
            }
        })

        // On a fold layout size change the month page's heights are recomputed after the next
        // layout pass; without a month page the container height is set directly.
        binding.foldLayout.setOnSizeChangeListener(object : DateTabFoldLayout.SizeChangeListener {
            override fun onSizeChanged(foldHeight: Int) {
                val fragment = pageMap[VIEW_INDEX_MONTH]
                fragment?.let {
                    if (it is MonthFragment)
                        binding.foldLayout.post {
                            LogUtils.d(
                                TAG,
                                "fold_layout onSizeChangeListener " +
                                        "updateFoldLayoutHeight monthFragment = $fragment"
                            )
                            updateFoldLayoutHeight(it)
                        }
                }
                // Without a month page the stored heights are refreshed, then the container is
                // sized after layout. Example: stored foldHeight 0 with a live height of 2000, an
                // app bar of 200 and a subtitle offset of 60 gives 2000 - 200 - 60 = 1740 px.
                if (fragment == null) {
                    initFragmentContainer()
                    binding?.foldLayout?.post {
                        val calendarHeight = getCalendarHeight(this@MainCalendarFragment)
                        val appBarHeight = binding?.calendarAppBarLayout?.height ?: 0
                        // A stored fold height of 0 means the current fold layout height is used
                        val totalHeight = if (this@MainCalendarFragment.foldHeight == 0) {
                            binding?.foldLayout?.height ?: 0
                        } else {
                            this@MainCalendarFragment.foldHeight
                        }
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
        onAddButtonClicked()
    }

    /**
     * Repeat taps and the to-do page (index 4) are ignored here; onAddButtonClicked itself also
     * has a to-do branch for other callers. The report uses fixed event ids before the create flow
     * starts.
     */
    private fun onFloatingButtonClick(view: View) {
        if (!FastClickUtils.isFastClick() && CalendarViewConfig.getViewIndex(controller.viewType) != 4) {
            EventReporter.recordEvent(CustomBaseApplication.getAppContext(), "2001416", "200141613", null)
            onAddButtonClicked()
        }
    }

    /**
     * Same guard and flow as onFloatingButtonClick for the bottom button.
     */
    private fun onBottomFloatingButtonClick(view: View) {
        if (!FastClickUtils.isFastClick() && CalendarViewConfig.getViewIndex(controller.viewType) != 4) {
            EventReporter.recordEvent(CustomBaseApplication.getAppContext(), "2001416", "200141613", null)
            onAddButtonClicked()
        }
    }

    /**
     * Applies select-all (true) or deselect-all (false) to the agenda or to-do page shown now;
     * other pages ignore it.
     */
    private fun refreshCurrentViewData(selectAll: Boolean) {
        when (val page = pageMap[CalendarViewConfig.getViewIndex(getViewMode())]) {
            is EventFragment -> page.setAllChecked(selectAll)
            is TaskTodoFragment -> page.setAllChecked(selectAll)
        }
    }

    /**
     * currentPage 是否已经在准备就绪了
     */
    private fun isCurrentPageReady(): Boolean {
        // A page's isLoading() is true while it is off today (month: another day, year: another
        // month, todo: never); false when no page is registered for the current view index.
        return pageMap[CalendarViewConfig.getViewIndex(controller.viewType)]?.isLoading() ?: false
    }

    /**
     * Runs 10 ms after onViewCreated: shows the start page, points the date picker at it, rebuilds
     * the switch menu and then refreshes data, so the data refresh finds the page in pageMap.
     */
    private fun refreshPages() {
        showDefaultFragment()
        setDatePickerPosition(CalendarViewConfig.getViewIndex(controller.viewType))
        initSwitchMenu(false, CalendarViewConfig.getViewIndex(controller.viewType))
        refreshFragmentsData()
    }

    /**
     * Runs the given task once the month page has its content laid out; other pages run it directly.
     */
    private fun observeMonthContent(runnable: Runnable? = null) {
        // Nothing runs without a fold layout, without a page at the month index, or while the
        // month page has no view yet; in those cases the runnable is dropped. It runs directly
        // only when the page at the month index is not a MonthFragment.
        if (binding?.foldLayout != null) {
            val page = pageMap[VIEW_INDEX_MONTH]
            if (page != null) {
                if (page is MonthFragment) {
                    if (page.view != null) {
                        // Earlier observers are removed first, since this is called from
                        // onViewCreated, onResume and onHiddenChanged; LiveData also delivers its
                        // current value to the new observer straight away.
                        page.contentBindingLiveData.removeObservers(viewLifecycleOwner)
                        page.contentBindingLiveData.observe(viewLifecycleOwner) { contentBinding ->
                            if (contentBinding != null) {
                                // Posting waits for the month view layout's next layout pass, so
                                // its height is measured before it is compared.
                                page.getContentBinding()?.monthViewLayout?.post {
                                    onMonthViewLayoutPosted(page, runnable)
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

    /**
     * Posted from onViewCreated, so the fold layout has a height before the month layout is sized.
     */
    private fun afterViewCreated() {
        refreshTodayButton()
        if (isAdded) {
            val result = pageMap[VIEW_INDEX_MONTH]?.let {
                if (it is MonthFragment) {
                    // result is Unit when a page exists at the month index and null otherwise; it
                    // is only logged.
                    refreshMonthLayout(it)
                }
            }
            LogUtils.d(TAG, "onViewCreated setFragmentContainerHeight is Fragment = $result")
        }
    }

    override fun onTabUnselected(tab: TabView?) {}

    /**
     * Edit styling for the header: titles and all pickers hidden, app bar, v_space and edit
     * toolbar painted the base background, the navigation bar padded from Android R, and the
     * create button hidden.
     */
    private fun applyStatusBarStyle() {
        updateTitleVisibility(true)
        binding.foldLayout.updateTitleStyle2(true)
        context?.let {
            binding.calendarAppBarLayout.setBackgroundColor(
                ContextCompat.getColor(it,
                    ColorUtils.getBaseBackgroundColor())
            )
        }
        (activity as? AllInOneActivity)?.let {
            if (VersionUtil.isAndroidROrLater()) {
                it.applyNavigationBarPadding(
                    ResourcesUtils.getColor(R.color.label_calendar_bg), true, it.binding.slidingLayout)
                // The bottom inset padding on the sliding layout is only applied from Android R.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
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
        binding.toolbarMultipleChoice.setBackgroundColor(
            ResourcesUtils.getColor(ColorUtils.getBaseBackgroundColor()),
        )
        setCreateEventVisibility(View.GONE)
    }

    // Resets the month view layout when it cannot keep its normal height, then refreshes the month layout.
    private fun onMonthViewLayoutPosted(page: CalendarPage, runnable: Runnable?) {
        // Once the fragment is detached nothing is reset or sized, but the runnable still runs.
        if (isAdded) {
            val activity = requireActivity()
            val monthFragment = page as MonthFragment
            // Plain multi-window that is neither a flexible window nor a tablet always resets.
            // Otherwise it resets only when the measured height is below the normal-state minimum:
            // 600 < 720 resets, 800 does not; with no layout both are 0 and 0 < 0 is false, so
            // there is no reset.
            val needReset = if (!activity.isInMultiWindowMode ||
                FlexibleWrapperWindowManager.isFlexibleActivity(activity?.resources?.configuration) ||
                CommonUtils.isTablet()
            ) {
                val layoutHeight = monthFragment.contentBinding?.monthViewLayout?.height?.toFloat() ?: 0.0f
                val minHeight =
                    monthFragment.contentBinding?.monthViewLayout?.getMonthViewMinHeightOfNormalState() ?: 0.0f
                layoutHeight < minHeight
            } else {
                true
            }
            if (needReset) {
                monthFragment.contentBinding?.monthViewLayout?.expandToNormalState()
            }
            Logger2.info(
                "MainCalendarFragment",
                "initMonthViewLayoutParams monthViewLayout post monthFragment = $page"
            )
            refreshMonthLayout(monthFragment)
        }
        runnable?.run()
    }

    /**
     * Edit styling applied after the picker shrinks, followed by hideTitleForTodoTab, which puts
     * the to-do page into edit mode.
     */
    private fun refreshStyle() {
        dismissToolbarMenu()
        applyStatusBarStyle()
        hideTitleForTodoTab()
    }

    /**
     * Passes the agenda page's own multiple-choice flag, and exitMultipleChoice restores the
     * toolbar only when that flag is false; the to-do page leaves edit mode fully.
     */
    private fun onCancelMenuItemClick(it: MenuItem): Boolean {
        val page = pageMap[CalendarViewConfig.getViewIndex(getViewMode())]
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

    /**
     * The item's title decides the action: while it reads the select-all string everything is
     * selected, otherwise everything is deselected, and updateMultiChoiceToolbar keeps the title
     * in step. Fast repeats do nothing, but any to-do tip is dismissed first.
     */
    private fun onSelectAllMenuItemClick(it: MenuItem): Boolean {
        if (toolTips?.isShowing == true) {
            toolTips?.dismiss()
        }
        if (!FastClickUtils.isFastClick()) {
            refreshCurrentViewData(
                binding.toolbarMultipleChoice.menu.findItem(R.id.action_select_all).title ==
                    ResourcesUtils.getString(R.string.selected_all)
            )
        }
        return true
    }

    /**
     * savePickerState 3 asks once for the picker to expand; after expanding with the system
     * animator setting, the state goes back to 0. Any other value leaves the picker as it is.
     */
    private fun restorePickerExpandState() {
        Logger2.info(
            "MainCalendarFragment",
            "showPickerExpandWithHiddenChanged pickerStatus: ${viewModel.savePickerState.value}"
        )
        val value = viewModel.savePickerState.value
        if (value == 3) {
            context?.let { ctx ->
                binding.foldLayout.expand(ValueAnimator.areAnimatorsEnabled())
                delegate?.triangleIcon?.setDirection2(true, ValueAnimator.areAnimatorsEnabled())
                updatePickerTriangle(true)
            }
            viewModel.savePickerState.value = 0
        }
    }

    /**
     * Clears the agenda's search text and reports a search state change from 0 to 1, which opens
     * search mode and hides the create button.
     */
    private fun resetAgendaSearch() {
        val page = pageMap[3]
        if (page != null) {
            (page.fragment as EventFragment).clearSearch()
            onSearchStateChange(0, 1)
        }
    }

    /**
     * The title stays hidden when either flag is set.
     */
    private fun refreshTitleVisibility() {
        updateTitleVisibility(titleHidden || todoTitleHidden)
    }

    /**
     * Skipped while the statement dialog shows. At status 0 only the triangle icon and its
     * accessibility text turn to the open state; the layout itself is not moved here.
     */
    private fun expandPickerIfCollapsed() {
        if (!AllInOneActivity.isStatementShowing()) {
            Logger2.info(
                "MainCalendarFragment",
                "initSwitchMenu, pickerStatus: " + binding.foldLayout.mTypeViewStatus
            )
            if (binding.foldLayout.mTypeViewStatus == 0) {
                context?.let { ctx ->
                    delegate?.triangleIcon?.setDirection2(true, ValueAnimator.areAnimatorsEnabled())
                    updatePickerTriangle(true)
                }
            }
        }
    }

    /**
     * Builds four items in the order onPopupItemClick expects: finished items, time grouping,
     * priority sort, edit. The first three titles offer the opposite of the current preference,
     * such as hide when finished items show and cancel when grouped.
     */
    fun initTodoPopupMenu() {
        if (popupListItems == null) {
            popupListItems = mutableListOf()
        }
        val itemBuilder = PopupListItem.Builder()
        // The builder is reused, and each build takes the title and icon set just before it.
        popupListItems?.run {
            clear()
            if (!CalendarPreferences.instance.todoFinishState) {
                itemBuilder.setTitle(resources.getString(R.string.todo_menu_hide_finish))
            } else {
                itemBuilder.setTitle(resources.getString(R.string.todo_menu_show_finish))
            }
            itemBuilder.setIcon(resources.getDrawable(R.drawable.todo_menu_finish))
            var item = itemBuilder.build()
            add(item)
            if (!CalendarPreferences.instance.todoTimeState) {
                itemBuilder.setTitle(resources.getString(R.string.todo_menu_time_group))
            } else {
                itemBuilder.setTitle(resources.getString(R.string.todo_menu_cancel_time_group))
            }
            itemBuilder.setIcon(resources.getDrawable(R.drawable.todo_menu_time_group))
            item = itemBuilder.build()
            add(item)
            if (!CalendarPreferences.instance.todoPriorityState) {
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
        popupListWindow?.setItemList(popupListItems)
    }

    /**
     * Runs the float button animation only when the view mode equals getViewIndex(1) and a page
     * exists at key 1; it returns while the month pager reports not idle. With pickViewTypeChanged
     * false, a button that is already GONE is left alone.
     */
    fun startFloatButtonAnimation() {
        if (isFloatButtonAnimating) return
        if (getViewMode() != CalendarViewConfig.getViewIndex(1)) return
        val page = pageMap[1] ?: return
        // The month pager reports enabledState false while it is not idle.
        if (page is MonthFragment && !FeatureStateFlows.enabledState.value) return

        if (pickViewTypeChanged && binding.llFloatButton.visibility == View.VISIBLE) return
        if (!pickViewTypeChanged && binding.llFloatButton.visibility == View.GONE) return

        getAnimator().start()
    }

    /**
     * Adds f to the container tagged with its view mode name; bindChildFragments relies on that
     * tag to map restored fragments back to their index. Running view animations on the existing
     * children are cleared first, so the enter and exit animations start from a clean state.
     */
    fun addFragment(
        transaction: FragmentTransaction,
        f: Fragment?,
        i: Int,
    ) {
        if (f != null) {
            for (fragment in childFragmentManager.fragments) {
                if (fragment.view != null) {
                    fragment.view?.clearAnimation()
                }
            }
            transaction.add(
                R.id.fragment_container,
                f,
                CalendarViewConfig.viewModeNames[i],
            )
                .setReorderingAllowed(true)
                .setCustomAnimations(R.anim.main_fragment_enter, R.anim.main_fragment_exit)
                .show(f)
        }
    }

    /**
     * Attaches the tablet's expanded-state picker with one tab per card group title, starting at
     * scrollTabViewId, and keeps the mediator in tabLayoutMediator.
     */
    fun initOldDatePicker(scrollTabViewId: Int) {
        TitleTabLayoutMediator(
            binding.slidingDatePickerOld,
            TabTextBinder(),
            CalendarViewConfig.getCardGroupTitles().size,
            scrollTabViewId,
        ).let {
            it.attach()
            tabLayoutMediator = it
            binding.slidingDatePickerOld.addTabSelectedListener(this)
        }
    }

    fun setDatePickerPosition(position: Int) {
        // The pickers have two tabs: 0 stays 0 and any larger position becomes 1, so both 1 and 4
        // become 1.
        val index = if (position < 1) 0 else 1
        // Tablets have two pickers, datePicker2 while the fold layout is expanded and the old
        // sliding picker otherwise; phones use the bottom sliding picker.
        if (CommonUtils.isTablet()) {
            if (binding.foldLayout.isExpanded()) {
                binding?.datePicker2?.setPosition(index)
            } else {
                binding?.slidingDatePickerOld?.setPosition(index)
            }
        } else {
            binding?.slidingDatePicker?.setPosition(index)
        }
    }

    /**
     * Pushes the selected time to the current page: an agenda page keeps its own shown time, other
     * pages get a copy of the controller time, and a missing page is only logged.
     */
    fun updateCurrentPageTime() {
        val curFragment: CalendarPage? =
            pageMap[CalendarViewConfig.getViewIndex(controller.viewType)]
        curFragment?.let { page ->
            getCalendarTypeFor(page)?.let { calendarTime2 ->
                page.setSelectedDate(calendarTime2)
            }
        } ?: Logger2.info(
            "MainCalendarFragment",
            "mCurrentViewType : ${controller.viewType}  , viewController is null"
        )
        Logger2.info(
            "MainCalendarFragment",
            "mCurrentViewType : ${controller.viewType}   ${
                CalendarViewConfig.getViewIndex(controller.viewType)
            }"
        )
    }

    /**
     * Page callback that redraws the month and overview pages when they are cached.
     */
    override fun refreshView() {
        val monthFragment = pageMap[1] as? MonthFragment
        monthFragment?.refreshMonthView()
        val overFragment = pageMap[6] as? OverViewFragment
        overFragment?.refresh()
    }

    /**
     * Extra height the year subtitle adds below the app bar, used in every container height
     * calculation. It is 0 when the subtitle is gone or the fold layout's type is not the year
     * index; a subtitle bottom of 320 and an app bar bottom of 260 give 60, and a negative
     * difference becomes 0.
     */
    fun getYearSubtitleOffset(): Int {
        if (binding == null) {
            return 0
        }
        return if (binding.yearSubtitleLayout.isGone() ||
            CalendarViewConfig.getViewIndex(binding.foldLayout.mType) != 0
        ) {
            0
        } else {
            (binding.yearSubtitleLayout.bottom - binding.calendarAppBarLayout.bottom).coerceAtLeast(0)
        }
    }

    /**
     * Maps a popup position to its stored month type; positions follow the item order of
     * buildMouthTypeMenu, and unknown positions compare against the list type.
     */
    fun isMonthMenuSelected(itemId: Int): Boolean {
        val type = CalendarPreferences.instance.mouthMenuSelectedType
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

    /**
     * showMoreMenu runs first so that popupListWindow2 exists before the more button can show it.
     */
    fun initTableButtons() {
        showMoreMenu()
        binding.tableTodayButtonLayout.setOnClickListener {
            onBackTodayClick(this@MainCalendarFragment, it)
        }
        binding.tableMonthButton.setOnClickListener {
            showTableMonthMenu(this@MainCalendarFragment, it)
        }
        binding.tableTodoButtonLayout.setOnClickListener {
            showFloatMenuPopup(this@MainCalendarFragment, it)
        }
        binding.tableAddButton.setOnClickListener {
            onTodayMenuClick(this@MainCalendarFragment, it)
        }
        binding.tableMoreButton.setOnClickListener {
            showTableMoreMenu(this@MainCalendarFragment, it)
        }
    }

    /**
     * 0 restores the month-type icon through updateFloatButtonIcon; any other value shows the
     * to-do menu icon with an empty description. onDateViewChange passes its toType here.
     */
    @SuppressLint("RestrictedApi")
    fun updateFloatMenuButton(selectedItemCount: Int) {
        if (selectedItemCount == 0) {
            updateFloatButtonIcon()
        } else {
            binding.floatViewMenuButton.contentDescription = ""
            binding.floatViewMenuButton.visibility = View.VISIBLE
            binding.floatViewMenuButton.blurIconView.setImageResource(R.drawable.todo_toolbar_menu_v2)
        }
    }

    /**
     * Order matters: initFragmentContainer reads the current heights that updateFoldLayoutHeight
     * then uses.
     */
    fun refreshMonthLayout(monthFragment: MonthFragment) {
        initFragmentContainer()
        updateFoldLayoutHeight(monthFragment)
    }

    /**
     * Runs a to-do menu action on the page at key 4: 1 reloads, 3 and 4 turn time grouping on and
     * off, 5 and 6 turn priority sort on and off. The sort actions need at least one item
     * (checkTodoNotEmpty shows a toast otherwise), and each stores its preference before sorting.
     */
    fun handleTodoMenuAction(action: Int) {
        val page = pageMap[4]
        if (page != null && page.getFragment() is TaskTodoFragment) {
            val todoFragment = page as TaskTodoFragment
            when (action) {
                1 -> {
                    todoFragment.refreshTodoList()
                }

                3 -> checkTodoNotEmpty().takeIf { it }?.let {
                    CalendarPreferences.instance.todoTimeState = true
                    todoFragment.sortByDate()
                }

                4 -> checkTodoNotEmpty().takeIf { it }?.let {
                    CalendarPreferences.instance.todoTimeState = false
                    todoFragment.onSortDefault()
                }

                5 -> checkTodoNotEmpty().takeIf { it }?.let {
                    CalendarPreferences.instance.todoPriorityState = true
                    todoFragment.sortTodoByPriority()
                }

                6 -> checkTodoNotEmpty().takeIf { it }?.let {
                    CalendarPreferences.instance.todoPriorityState = false
                    todoFragment.cancelSortTodoByPriority()
                }
            }
        }
    }

    /**
     * Offset that month and week content keep below the expanded old picker; 0 whenever that
     * picker is hidden or the status is not 0.
     */
    fun getContentOffsetY(): Float {
        if (binding.slidingDatePickerLayoutOld.visibility == View.VISIBLE && binding.foldLayout.mTypeViewStatus == 0) {
            val baseDimen = context?.resources?.getDimension(R.dimen.dp_20) ?: 0f
            // The cached height is measured again when it is 0 or below the 20 dp threshold: with
            // a 60 px threshold, 0 becomes a height of 144 plus a margin of 12, that is 156.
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
            // The location action is added only when isEnabledByDefault holds, matching the
            // receiver branch that handles it.
            if (CalendarUtils2.isEnabledByDefault()) {
                addAction(LocationManager.PROVIDERS_CHANGED_ACTION)
            }
        }
        // Registration is launched on the IO dispatcher in the lifecycle scope, so it happens
        // after this method returns; the receiver only accepts senders holding the named
        // permission and is registered as exported.
        lifecycleScope.launch(Dispatchers.IO) {
            activity?.registerReceiver(
                timeChangeReceiver, filter, "oppo.permission.OPPO_COMPONENT_SAFE", null,
                Context.RECEIVER_EXPORTED
            )
        }
    }

    /**
     * Input for updateTitlePosition: 1 while the activity's sliding pane is open, 0 when it is
     * closed or the fragment is detached.
     */
    fun updateTopOffsetFromActivity() {
        val activityPersent = activity?.let {
            if ((it as AllInOneActivity).isSlidingPaneOpen()) {
                1f
            } else {
                0f
            }
        } ?: 0f
        updateTitlePosition(activityPersent)
    }

    /**
     * A controller time change only refreshes the back-today state; filter is not used.
     */
    override fun onTimeChanged(date: CalendarTime2, filter: Boolean) {
        refreshTodayButton()

    }

    /**
     * Cancels a pending month-type tip and its width wait, then sets handoffTipsShowing true so a
     * later dismiss is not taken as the user closing the tip.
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

    /**
     * Reloads the agenda page from offset 0; a failure is logged instead of thrown.
     */
    fun reloadEventData() {
        runCatching {
            (pageMap[3] as? EventFragment)?.loadMoreEvents(0, 0)
        }.onFailure {
            Logger2.e("MainCalendarFragment", "reloadEventData, error: ${it.message}")
        }
    }

    /**
     * Pushes the current content offset to the month and week pages and zero padding to the agenda
     * and day pages; missing pages are skipped.
     */
    fun applyContentOffsets() {
        (pageMap[1] as? MonthFragment)?.getContentBinding()?.monthViewLayout?.contentOffsetY =
            getContentOffsetY()
        (pageMap[2] as? WeekFragment)?.binding?.dayViewPager?.applyContentOffsetY(
            getContentOffsetY()
        )
        (pageMap[3] as? EventFragment)?.setBottomPadding(0)
        if (pageMap[5] is DayFragment) {
            (pageMap[5] as DayFragment).updateContentPadding(0f)
        }
        if (pageMap[6] is TodoFragment) {
        }
    }

    /**
     * Cancels a pending to-do tip and removes its width wait, then sets configChangedFlag so a
     * later dismiss is not recorded as seen.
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
     * Calls callback with the view's width at once when it is already positive and returns null.
     * Otherwise it returns a listener that waits for the first layout with a positive width,
     * removes itself and calls back; callers keep it so they can remove it before it fires.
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
                        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        callback(view.width)
                    }
                }
            }
            view.viewTreeObserver.addOnGlobalLayoutListener(listener)
            return listener
        }
    }

    /**
     * Re-selects the tab after the week-and-schedule setting changes: a positive view type goes to
     * updateDate with 4 (tab 1), type 0 or less with 0 (tab 0).
     */
    fun updateTabView() {
        val curType = controller.viewType
        if (curType > 0) {
            updateDate(curType, 4)
        } else {
            updateDate(curType, 0)
        }
        Logger2.d("MainCalendarFragment", "updateTabView, changeType  SPRepo.INSTANCE.isWeekAndSchedule: " +
                "${CalendarPreferences.instance.isWeekAndSchedule}   curType : $curType ")
    }

    /**
     * Sets the container height after a picker status change and feeds it to the month view.
     * Example: foldHeight 2000, app bar 200 and subtitle offset 0 give 1800 px; a 120 px
     * navigation bar leaves containerHeight at 1680.
     */
    fun updateContainerHeight(
        monthFragment: MonthFragment?,
        clockBottomMargin: Int,
        init: Boolean
    ) {
        val yearSubtitleHeight = getYearSubtitleOffset()
        val containerHeightChange =
            foldHeight - appBarHeight - yearSubtitleHeight
        // The height is applied only when init is true, which onPickerStatusChanged passes when
        // the picker was set; containerHeight is recomputed either way.
        if (init && binding?.fragmentContainer != null) {
            val layoutParams = binding?.fragmentContainer?.layoutParams
            layoutParams?.height = containerHeightChange
            binding?.fragmentContainer?.layoutParams = layoutParams
        } else {
            Logger2.e("MainCalendarFragment", "fragment_container = null")
        }
        containerHeight = (containerHeightChange.toFloat()
                - getNavigationBarHeight(context as? Activity))
        monthFragment?.getContentBinding()?.monthViewLayout?.mContainerHeight = containerHeight
        if (binding.foldLayout.mTypeViewStatus == 0 && monthFragment != null) {
            monthFragment?.getContentBinding()?.monthViewLayout?.resetScrollStates()
        }

        val pickerFusionViewSchedule =
            monthFragment?.getContentBinding()?.monthViewLayout?.pickerFusionViewSchedule
        // A schedule not set yet (0 or less) is derived from the picker height: with foldHeight
        // 2000, app bar 200 and picker 150, (2000 - 200 - 150) / (2000 - 200) = 0.9167.
        if (pickerFusionViewSchedule != null && pickerFusionViewSchedule <= 0f) {
            monthFragment?.getContentBinding()?.monthViewLayout?.pickerFusionViewSchedule =
                (foldHeight - appBarHeight - currentTab).toFloat() / (foldHeight - appBarHeight).toFloat()
        }
        Logger2.d(
            "MainCalendarFragment", "containerHeight = ${
                containerHeightChange
            }, yearSubtitleHeight = ${
                yearSubtitleHeight
            }, pickerFusionViewSchedule: ${
                monthFragment?.getContentBinding()?.monthViewLayout?.pickerFusionViewSchedule
            }, pickerHeight: ${currentTab}, pickerStatus: ${binding.foldLayout.mTypeViewStatus}"
        )
    }

    /**
     * Opens the create screen with the begin time (given, or the controller's), an optional end,
     * the source view type and whether the entry came from a click. The floating button path adds
     * a shared-element exit transition; otherwise the activity starts plainly.
     */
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
                putExtra("beginTime", startTimeMillis ?: controller.timeMillis)
                endMillis?.let { putExtra("endTime", it) }
                action = "local.intent.action.event.INSERT"
                putExtra("offSetTime", true)
                putExtra("from_type", controller.viewType)
                putExtra("enter_page_by_click", enterPageByClick)

                val viewType = controller.viewType
                // isNlpValid: in view type 1 with the list type it is true only when the month
                // shows today; in view type 3 it is always true; otherwise false. Example: the
                // month list on another day gives false.
                if (viewType == 1 && CalendarPreferences.instance.mouthMenuSelectedType == "month_structuring") {
                    taskOnly = (pageMap[1] as? MonthFragment)?.let { isMonthShowingToday(it) } ?: false
                } else {
                    taskOnly = viewType == 3
                }
                Logger2.d("MainCalendarFragment", "intent isNlpValid: ${taskOnly}")
                putExtra("isNlpValid", taskOnly)
                putExtra("createAgendaSource", 0)

                if (floatingButtonIdEntry) {
                    // The floating button's id is added to the exit transition targets before
                    // starting; when floatingButton is null the options bundle is null and the
                    // start is plain.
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

    /**
     * Large screens use 136 dp side margins for the bottom picker, other screens 20 dp.
     */
    fun updateSlidingPickerMargins() {
        val layoutParams = binding.slidingDatePicker.layoutParams as ConstraintLayout.LayoutParams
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
        val page = pageMap[4]
        if (page != null && page.getFragment() is TaskTodoFragment && (page as TaskTodoFragment).getTodoCount() <= 0) {
            Toast.makeText(
                context, resources.getString(R.string.todo_tips_empty),
                Toast.LENGTH_SHORT
            ).show()
            return false
        }
        return true
    }

    /**
     * Any of the three title-hiding flags forces the hidden title and picker state after a UI
     * change.
     */
    fun updateFoldStateIfNeeded() {
        if (foldFlagK || agendaFlag || foldLayoutFlagU) {
            updateTitleVisibility(true)
        }
    }

    /**
     * The title style follows the same three flags; it is skipped when detached, since binding
     * needs the view.
     */
    fun updateFoldLayoutState() {
        if (!isAdded) {
            return
        }
        binding.foldLayout.updateTitleStyle2(foldFlagK || agendaFlag || foldLayoutFlagU)
    }

    // 检查MonthFragment的视图是否已经准备好
    fun isMonthViewReady(): Boolean {
        return (pageMap[1] as? MonthFragment)?.let { monthFragment ->
            monthFragment.getContentBinding() != null
        } ?: true
    }

    /**
     * Bound to the search_event menu item. At picker status 0 the picker collapses first and
     * restoreDefaultView runs afterwards; otherwise it runs at once. The status is kept in
     * lastTypeViewStatus for onSaveInstanceState.
     */
    fun toggleFoldLayout() {
        lastTypeViewStatus = binding.foldLayout.mTypeViewStatus
        if (binding.foldLayout.mTypeViewStatus == 0) {
            binding?.foldLayout?.collapsePickerThen {
                refreshCalendarView(this@MainCalendarFragment)
            }
        } else {
            restoreDefaultView()
        }
    }

    /**
     * Builds the more-menu popup. With isFoldOverride there are 4 items (search, go to date,
     * subscribe, settings), otherwise 6 (search, go to date, voice create, subscribe, import,
     * settings); PopupMenuItemClickListener reads positions with the same test.
     * onConfigurationChanged rebuilds it.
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
            // Group ids split the phone list into three groups; the tablet list stays in group 1.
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
        popupListWindow2 = popupListWindow
    }

    /**
     * Click handler for the more menu; it reads isFoldOverride again on each click to choose the
     * position table, and dismisses the popup 200 ms later through the fragment's handler.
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
                        // Search opens only when the click is not a fast repeat.
                        0 -> if (!FastClickUtils.isFastClick()) {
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

                        // Position 1 opens the date dialog anchored to the large title.
                        1 -> frgment.setAnchorView(frgment.binding.largeTitle) //跳转到指定日期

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
                                CalendarSettingActivity::class.java
                            ).apply {
                                putExtra("is_login", isLoggedIn(frgment.requireContext()))
                            }
                        ) //进入设置页
                    }
                    handler.postDelayed({
                        popupListWindow?.dismiss()
                    }, 200)
                } else {
                    when (position) {
                        0 -> if (!FastClickUtils.isFastClick()) {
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

                        1 -> frgment.setAnchorView(frgment.binding.largeTitle) //跳转到指定日期

                        2 -> (frgment.activity as? AllInOneActivity)?.startAiCreateEvent()
                        3 -> frgment.startActivity(
                            Intent(
                                frgment.getContext(),
                                SubscriberListActivity::class.java
                            )
                        ) //进入订阅服务

                        4 -> frgment.checkNetworkAndShowDialog()
                        5 -> frgment.startActivity(
                            Intent(
                                frgment.context,
                                CalendarSettingActivity::class.java
                            ).apply {
                                putExtra("is_login", isLoggedIn(frgment.requireContext()))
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


    /**
     * Hides every active cached page in ft. A month page leaving mode 1 gets the HIDE card
     * lifecycle and, unless the target is also mode 1, a scroll reset. Pages that are not added,
     * detached, being removed or without a view are not hidden.
     */
    fun hideFragments(fromMode: Int, toMode: Int, fragmentTransaction: FragmentTransaction) {
        for (key in pageMap.keys) {
            pageMap[key]?.let { pluginFragment ->
                if (pluginFragment is MonthFragment && fromMode == 1) {
                    pluginFragment.dispatchLifeCycle(CardLifeCycle.HIDE)

                    if (toMode != 1) {
                        pluginFragment.resetScrollState()
                    }
                }
                if (isFragmentActive(pluginFragment.getFragment())) {
                    fragmentTransaction.hide(pluginFragment.getFragment())
                }
            } ?: Logger2.info(TAG, "hideFragment is null")

            println("Key: $key   ---------")
        }
    }

    /**
     * Page callback with the title parts. A to-do title that arrives while the page at that mode's
     * index is not the to-do page is dropped. Mode 0 shows either the year header (year type) or
     * the month header, mode 1 fills the month header fields and shows the float menu button, and
     * other modes change nothing here.
     */
    override fun showInfo(viewMode: Int, info: String, day: String, month: String, title: String) {
        Logger2.info(TAG, "viewType = $viewMode,  title = $info, subtitle1 = $day, subtitle2 = $month, longTitle =$title")
        if (info == DimensionUtils.getString(R.string.todo_tab_title) && pageMap[CalendarViewConfig.getViewIndex(viewMode)] !is TaskTodoFragment) {
            Logger2.info(TAG, "update taskTodoTitle ,but current fragment is not TaskTodoFragment")
            return
        }
        when (viewMode) {
            0 -> {
                // In the year type, Chinese locales with other calendar type 1 append the lunar
                // year suffix, other Chinese settings show the bare year, and other locales append
                // the year label.
                if (CalendarPreferences.getInstance().mouthMenuSelectedType == "month_year") {
                    binding.tabBack.visibility = View.GONE
                    binding.floatViewMenuButton.visibility = View.INVISIBLE
                    binding.subTitleLunarYear.text = day
                    binding.subTitleLunarFirstDay.text = month
                    binding.subTitleLunarYearV2.text = day
                    binding.subTitleLunarFirstDayV2.text = month
                    binding?.subIndicatorSecond?.post { setSubIndicatorBackground(this) }
                    if (info != null) {
                        if (CalendarUtils2.isChineseLocale()) {
                            if (CalendarPreferences.getInstance().otherCalendarType == 1) {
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
                if (DeviceHelper.isLargeScreen(context)) {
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

        // The title alpha is applied again last, so the new text follows the sidebar state.
        updateTopOffsetFromActivity()
    }

    /**
     * Chooses how the first page appears: a restored default-fragment flag reuses the cached page
     * unless saved state is ignored; otherwise the default page is shown or created.
     */
    override fun onInitViews() {
        super.onInitViews()
        Logger2.info(TAG, "onAcceptedLoadData $savedState  mIsShowDefaultFragment：$showDefaultFragment   mIsNonManualCloseSearch：$ignoreSavedState  ")

        if (showDefaultFragment && !ignoreSavedState) {
            switchToFragment(CalendarViewConfig.getViewIndex(controller.viewType))
        } else {
            ignoreSavedState = false
            showDefaultFragment()
        }

        // A timeMillis argument moves the controller once; it is removed so a later init does not
        // jump back to it.
        val startTimestamp = arguments?.getLong("timeMillis") ?: 0L
        if (startTimestamp != 0L) {
            controller.setTime(startTimestamp)
        }
        arguments?.remove("timeMillis")
    }

    // True when the month view's selected day is today.
    fun isMonthShowingToday(monthFragment: MonthFragment): Boolean {
        val monthTime = monthFragment.getViewModel()?.mTime?.toMillis(true)?.toLong() ?: return false
        val sdf = SimpleDateFormat("yyyyMMdd", Locale.CHINA)
        return sdf.format(monthTime) == sdf.format(System.currentTimeMillis())
    }

    /**
     * Returns pendingFlag; when it is set, to-do edit mode is left first.
     */
    fun consumePendingFlag(): Boolean {
        return pendingFlag.also { if (it) exitTodoMode(false) }
    }

    /**
     * Keeps the temporary menu's end margin equal to the toolbar's end padding; nothing happens
     * while it is not visible.
     */
    fun updateTmpMenuMargin() {
        if (binding.tmpMenu.visibility != View.VISIBLE) return
        val params = binding.tmpMenu.layoutParams as? ViewGroup.MarginLayoutParams
        if (params != null) {
            params.marginEnd = binding.toolbarOptions.paddingEnd
            binding.tmpMenu.layoutParams = params
        }
    }

    /**
     * Returns agendaFlag; when it is set, the normal toolbar is restored by leaving multiple
     * choice.
     */
    fun consumeAgendaFlag(): Boolean {
        return agendaFlag.also { if (it) exitMultipleChoice(false) }
    }

    /**
     * Sets up the back-today button: main toolbar on, description, tint from the primary text
     * attribute and a click to onBackTodayFabClick. Any exception is logged, not thrown.
     */
    @SuppressLint("RestrictedApi")
    fun initBackTodayFloatingButton() {
        runCatching {
            context?.let { context ->
                switchToolbar(true)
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

    /**
     * Replaces the to-do popup, dismissing the old one so it does not stay on screen, then wires
     * the to-do action view.
     */
    fun initPopupListWindow() {
        popupListWindow?.dismiss()
        val window = COUIPopupListWindow(context)
        window.setDismissTouchOutside(true)
        popupListWindow = window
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

    /**
     * Forwards the changed config items to every cached page.
     */
    fun dispatchUIConfigChanged(configItemList: Collection<ConfigItem>) {
        pageMap.forEach {
            it.value.onUIConfigChanged(configItemList)
        }
    }

    /**
     * Sets this fragment again as the listener of every cached page after rebinding.
     */
    fun bindPageCallbacks() {
        pageMap.forEach {
            it.value?.setEventListener(this)
        }
    }

    /**
     * Rebuilds pageMap from the child fragments the FragmentManager restored, since the map itself
     * is empty after recreation.
     */
    fun bindChildFragments() {
        childFragmentManager.fragments.forEach {
            // Only tagged fragments whose tag is a view mode name and that implement
            // CalendarPage are mapped. The key is that name's position in the list.
            val name = it.tag ?: return@forEach
            val index = CalendarViewConfig.viewModeNames.indexOf(name)
            if (index == -1 || it !is CalendarPage) return@forEach
            pageMap[index] = it
            Logger2.info(TAG, "mViewMap[index]  ${pageMap[index]}    +++++    $index     $name   $  ------")
            if (it is EventFragment) {
                refreshAgendaState()
            }
        }
    }

    /**
     * The year page's content starts below the old picker while the fold layout is open at status
     * 0 (picker height plus top margin, for example 144 + 12 = 156); otherwise it starts at 0.
     * Nothing happens unless the current page is the year page.
     */
    fun resetYearViewOffsetY() {
        val yearFragment = pageMap[CalendarViewConfig.getViewIndex(controller.viewType)] as? YearFragment ?: return

        var realTop = 0F
        if (!binding.foldLayout.isCollapsed() && binding.foldLayout.mTypeViewStatus == 0) {
            binding.slidingDatePickerLayoutOld.let {
                realTop = it.height.toFloat() + ((it.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0)
            }
        }
        Logger2.info(TAG, " resetYearViewContentOffsetY:  $realTop")
        yearFragment.setContentOffsetY(realTop)
    }

    /**
     * agendaFlag follows the agenda page's multiple-choice mode; the cast expects key 3 to hold an
     * EventFragment.
     */
    fun refreshAgendaState() {
        pageMap[3]?.let {
            agendaFlag = (it.getFragment() as EventFragment).isMultipleChoiceMode()
        }
    }

    /**
     * Only an agenda page reports an ad resume event; toType is a view index.
     */
    fun checkReportAdEvent(toType: Int) {
        Logger2.info(TAG, "checkReportShowAdEvent() toType=$toType")
        pageMap[toType]?.let {
            if (it is EventFragment) it.reportResumeAdEvent()
        }
    }

    /**
     * true hides every header picker and title group; false restores the title and chooses one
     * picker. Phones show only the bottom picker and store pickerStatus 1; tablets show the button
     * group, datePicker2 while collapsed, and the old picker while expanded when the to-do tab is
     * visible.
     */
    fun updateDatePickerVisibility(foldStatusChanged: Boolean) {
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
            if (!DeviceHelper.isTablet()) {
                CalendarPreferences.getInstance().pickerStatus = 1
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
                    binding.slidingDatePickerLayoutOld.visibility = if (CalendarViewConfig.isTodoTabVisible) View.VISIBLE else View.GONE
                }
            }
        }
    }

    /**
     * When not hiding, the back tab shows except on the to-do and year pages; picker visibility
     * then follows statusChanged.
     */
    fun updateTitleVisibility(statusChanged: Boolean) {
        if (!statusChanged) {
            pageMap[CalendarViewConfig.getViewIndex(getViewMode())]?.let {
                binding.tabBack.visibility = if (it is TaskTodoFragment || it is YearFragment) View.GONE else View.VISIBLE
            }
        }
        updateDatePickerVisibility(statusChanged)
    }

    /**
     * Switches to the agenda for search. The current view type is saved first so that leaving
     * search can return to it. If a tab carries the events title, updateDate moves to it;
     * otherwise the month type becomes month_event with the previous type kept in the Last
     * preference. Either way the agenda then leaves search mode.
     */
    fun restoreDefaultView() {
        CalendarPreferences.instance.showViewBeforeOpenEventSearch = controller.viewType

        var changePosition = 0
        CalendarViewConfig.getCardGroupTitles().forEachIndexed { index, tabName ->
            if (tabName == ResourcesUtils.getString3(R.string.date_piker_events)) {
                changePosition = index
            }
        }

        // changePosition 0 means there is no events tab, or it is the first tab; then the month
        // view is switched to the event type instead.
        if (changePosition != 0) {
            if (controller.viewType == changePosition) {
                refreshEventFragment()
            } else {//不相等需要tab定位到events
                if (pageMap.get(3) != null ) {
                    updateDate(controller.viewType, changePosition)
                    refreshEventFragment()
                } else {
                    updateDate(controller.viewType, changePosition)
                    // Any cached EventFragment is asked to show its search action before the tab
                    // switch settles.
                    pageMap?.forEach {
                        val fragment = it.value
                        if (fragment is EventFragment) {
                            fragment.showActionSearch = true
                        }
                    }
                    refreshEventFragment()
                }
            }
        } else {
            CalendarPreferences.instance.mouthMenuSelectedTypeLast = CalendarPreferences.instance.mouthMenuSelectedType
            CalendarPreferences.instance.mouthMenuSelectedType = "month_event"
            onDateViewChange(controller.viewType, 0)
            refreshEventFragment()
        }
    }

    /**
     * Blurs the bottom picker background and sets the plain bottom background; any failure is
     * logged.
     */
    fun applyBottomBlur() {
        runCatching {
            val slidingDatePickerBg = binding.slidingDatePickerBg
            slidingDatePickerBg.applyBlur(true)
            slidingDatePickerBg.requestLayout()
            binding.bottomBlurView.setBackgroundResource(R.drawable.botton_no_blur_bg)
        }.onFailure {
            Logger2.e(TAG, "blur error:$it")
        }
    }

    /**
     * Opening search hides the date picker and title, shows the search bar and turns swipe-back
     * off. Closing hides the keyboard, turns swipe-back on, hides the bar, removes it from the
     * toolbar 200 ms later and brings back the picker. The to-do tip is dismissed while search is
     * open.
     */
    fun toggleSearchMode(isOpenSearch: Boolean){
        Logger2.d(TAG,"searchModeCollapseTitleBar() $isOpenSearch")
        if (context == null) return
        updateTopOffsetFromActivity()
        if (isOpenSearch) {
            isSearchMode = true
            isInSearchMode = true
            setRootViewBackAnimEnabled(false, dateTabCallback)//禁止侧滑
            binding.datePicker2.visibility = View.GONE
            searchBar.visibility = View.VISIBLE
            updateTitleVisibility(true)
        } else {
            activity?.currentFocus?.let {
                com.coloros.calendar.utils.CommonUtils.hideSoftKeyboard(it, null)
            }
            isSearchMode = false
            isInSearchMode = false
            setRootViewBackAnimEnabled(true, dateTabCallback)
            searchBar.visibility = View.GONE
            searchBar.postDelayed({ hideSearchBarInToolbar(this@MainCalendarFragment) }, 200)
            if (binding.foldLayout.isBottomTabMenuShown) {
                invokeAndRefreshPicker { showDatePicker(this@MainCalendarFragment) }
            }
            updateTitleVisibility(false)
        }
        binding?.foldLayout?.updateTitleStyle2(isSearchMode)
        showOrDismissTodoTips(isOpenSearch)
    }

    fun stopTimeTick() {
        handler.removeCallbacks(minuteTicker)
    }

    /**
     * Applies style 2 to the header buttons and sets tablet or phone margins and backgrounds for
     * the back tab and title.
     */
    fun initViews() {
        ViewUtils.applyStyle(binding.tabBack, 2)
        ViewUtils.applyStyle(binding.tableTodayButtonLayout, 2)
        ViewUtils.applyStyle(binding.tableMonthButton, 2)
        ViewUtils.applyStyle(binding.tableTodoButtonLayout, 2)
        ViewUtils.applyStyle(binding.tableAddButton, 2)
        ViewUtils.applyStyle(binding.tableMoreButton, 2)
        // An empty click listener makes the group clickable, so taps on it are consumed instead of
        // reaching the views behind it.
        binding.floatButtonGroup.setOnClickListener { doNothing(it) }
        updateFloatButtonIcon()

        binding.floatViewMenuButton.setOnClickListener {
            onFloatMenuButtonClick(this@MainCalendarFragment, it)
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
            onMonthYearClick(this@MainCalendarFragment, it)
        }
    }

    fun isBackEnabled(): Boolean {
        return true
    }

    /**
     * Create action: on the to-do page (index 4) a new task opens; elsewhere an event opens once
     * the month view is ready. Repeated clicks are ignored, multi-window skips the shared-element
     * transition, and view types 0 to 3 each report their own source.
     */
    fun onAddButtonClicked() {
        if (CalendarViewConfig.getViewIndex(getViewMode()) == 4 && !FastClickUtils.isRepeatedClick()) {
            refreshTodoFragment()
            todoTasksController?.openCreateTask()
            DataReport.reportCreateTaskSource("4", "1")
        } else if (!FastClickUtils.isRepeatedClick() && isMonthViewReady()) {
            val hostActivity = activity
            if (hostActivity != null && hostActivity.isInMultiWindowMode) {
                startCreateEvent(false, true, null, null)
            } else {
                startCreateEvent(true, true, null, null)
                cancelFloatingAnimation()
            }
            if (controller.viewType == 3) {
                DataReport.reportAllEventCreateEvent(context, "1")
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
     * True only for a fragment that is added, attached, not being removed and has a view.
     */
    fun isFragmentActive(fragment: Fragment): Boolean {
        return fragment.isAdded && !fragment.isDetached && !fragment.isRemoving && fragment.view != null
    }

    /**
     * A tab click only tells the fold layout the position; type changes come back through the
     * listener set in onViewCreated.
     */
    override fun onTabSelected(tab: TabView?) {
        tab?.let { title: TabView ->
            binding.foldLayout.setPosition(title.position)
        }
    }

    /**
     * Collapses the picker for multiple choice and runs runnable afterwards. agendaFlag is set
     * first, and the current status is saved in cachedHeight. A status other than 0 collapses at
     * once; status 0 shrinks the picker and then applies edit styling before the runnable.
     */
    fun runAfterFoldCollapse(runnable: Runnable) {
        agendaFlag = true
        setRootViewBackAnimEnabled(false, dateTabCallback)
        cachedHeight = binding.foldLayout.mTypeViewStatus
        setTitleBold(true)
        if (binding.foldLayout.mTypeViewStatus != 0) {
            binding.foldLayout.collapse()
            runnable.run()
        } else {
            binding?.foldLayout?.shrinkPickerThen2 {
                runWithCleanup(this@MainCalendarFragment, runnable)
            }
        }
    }

    /**
     * Back press on the agenda: true after leaving search (state 1 to 0, text cleared); false when
     * not searching or without an agenda page, so the caller handles the press.
     */
    fun handleBackPress(): Boolean {
        val fragmentV = pageMap.get(3)
        if (fragmentV != null) {
            if ((fragmentV.getFragment() as EventFragment).getSearchMode() == 1) {
                onSearchStateChange(1, 0)
                searchBar.searchEditText.setText("")
            } else {
                return false
            }
        } else {
            return false
        }
        return true
    }

    /**
     * Disabling also resets the title to select-all, so enabling again starts from select-all.
     */
    fun setSelectAllEnabled(enable: Boolean) {
        Logger2.d(TAG, "selectAllEnable, enable: $enable")
        if (!enable) {
            binding.toolbarMultipleChoice.menu.findItem(R.id.action_select_all).setTitle(ResourcesUtils.getString3(R.string.selected_all))
        }
        binding.toolbarMultipleChoice.menu.findItem(R.id.action_select_all).isEnabled = enable
    }

    /**
     * Moves the controller to timeStamp and returns to the list month type through resetYearView.
     */
    fun jumpToDate(timeStamp: Long) {
        controller.setTime(timeStamp)
        resetYearView()
    }

    /**
     * Opens the day page ("month_time_line") on the controller's date, keeping the previous
     * menu type as the last one. The overview passes false in multi-window mode.
     */
    fun openSelectedDay(isFullWindow: Boolean) {
        Logger2.info(TAG, "openSelectedDay isFullWindow=$isFullWindow")
        CalendarPreferences.instance.mouthMenuSelectedTypeLast = CalendarPreferences.instance.mouthMenuSelectedType
        CalendarPreferences.instance.mouthMenuSelectedType = "month_time_line"
        onDateViewChange(controller.viewType, 0)
    }

    /**
     * Leaves agenda multiple choice. With isSetSelectNum true only the title and agendaFlag reset.
     * Otherwise the toolbar, app bar color, navigation bar and create button are restored, and the
     * picker expands again unless the sidebar, search, to-do edit or the bottom picker holds it.
     */
    fun exitMultipleChoice(isSetSelectNum: Boolean) {
        updateTitleVisibility(false)
        agendaFlag = false
        setRootViewBackAnimEnabled(true, dateTabCallback)
        val fragmentV = pageMap.get(3)
        if (fragmentV != null) {
            val agendaFragment = fragmentV.getFragment() as EventFragment
            if (!isSetSelectNum) {
                switchToolbar(true)
                context?.let {
                    binding.calendarAppBarLayout.setBackgroundColor(ColorResolver.getColor(it, ColorUtils.getBaseBackgroundColor()))
                }
                agendaFragment.hideNavigationTool()
                val baseActivity = activity as? AllInOneActivity
                baseActivity?.let {
                    if (SidebarHelper.isSidebarShowing(it) || SidebarHelper.isSidebarAnimating(it)) {
                        Logger2.w(TAG, "onSearchStateChange, to normal")
                    } else {
                        Logger2.d(TAG, "mPickerStatusOnMultipleChoice: $cachedHeight")
                        // The picker expands only when no other mode holds the header and the
                        // bottom picker is hidden.
                        if (!isSearchMode && !agendaFlag && !isTodoEditMode && binding.slidingDatePickerLayout.visibility == View.GONE) {
                            binding.foldLayout.expandPicker()
                        }
                    }
                    // The saved status is dropped once the mode ends, so onSaveInstanceState no
                    // longer writes it.
                    cachedHeight = null
                    if (VersionUtil.isAndroidROrLater()) {
                        baseActivity.updateNavigationBarColor(ResourcesUtils.getColor2(ColorUtils.getBaseBackgroundColorAlt()), false, (baseActivity.binding as ActivityMainBinding).slidingLayout)
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            (baseActivity.binding as ActivityMainBinding).slidingLayout.setPadding(0, 0, 0, baseActivity.getBottomInset((baseActivity.binding as ActivityMainBinding).slidingLayout))
                        }
                    }
                }
                val decorView = activity?.window?.decorView
                decorView?.findViewById<View>(R.id.v_space)?.setBackgroundColor(ResourcesUtils.getColor2(ColorUtils.getBaseBackgroundColor()))
                binding.toolbarMultipleChoice.setBackgroundColor(ResourcesUtils.getColor2(ColorUtils.getBaseBackgroundColor()))
                setCreateEventVisibility(View.VISIBLE)
            }
        }
    }

    fun initCloudConfig() {
        viewModel.initCloudConfig()
    }

    /**
     * Leaves the year type for the list type and asks updateDate to select tab 0, passing -1 as
     * fromType.
     */
    fun resetYearView() {
        if (CalendarPreferences.instance.mouthMenuSelectedType == "month_year") {
            CalendarPreferences.instance.mouthMenuSelectedType = "month_structuring"
        }
        updateDate(-1, 0)
    }

    /**
     * With no floatingButton nothing changes.
     */
    fun setCreateEventVisibility(visibility: Int) {
        Logger2.d(TAG, "setCreateEventVisible visible = $visibility")
        floatingButton?.visibility = visibility
    }

    /**
     * Leaves to-do edit mode in the same way as exitMultipleChoice; isSetTodoNum true only updates
     * the title.
     */
    fun exitTodoMode(isSetTodoNum: Boolean) {
        updateTitleVisibility(false)
        val fragmentV = pageMap.get(4)
        if (fragmentV != null) {
            val todoFragment = fragmentV.getFragment() as TaskTodoFragment
            if (!isSetTodoNum) {
                isTodoEditMode = false
                setRootViewBackAnimEnabled(true, dateTabCallback)
                switchToolbar(true)
                context?.let {
                    binding.calendarAppBarLayout.setBackgroundColor(ColorResolver.getColor(it, R.color.base_background_color))
                }
                todoFragment.exitEditMode()
                binding.titleLayout.visibility = View.VISIBLE
                binding.floatButtonGroup.visibility = View.VISIBLE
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
                        val barColor = ResourcesUtils.getColor2(ColorUtils.getBaseBackgroundColorAlt())
                        baseActivity.applyBottomPadding(barColor, false, (baseActivity.binding as ActivityMainBinding).slidingLayout)
                    }
                }
                val decorView = activity?.window?.decorView
                decorView?.findViewById<View>(R.id.v_space)?.setBackgroundColor(ResourcesUtils.getColor2(ColorUtils.getBaseBackgroundColor()))
                binding.toolbarMultipleChoice.setBackgroundColor(ResourcesUtils.getColor2(ColorUtils.getBaseBackgroundColor()))
                setCreateEventVisibility(View.VISIBLE)
            }
        }
    }

    /**
     * Attaches datePicker2 with one tab per title, keeps the mediator for invokeAndRefreshPicker
     * and sets the starting position (0 stays 0, larger becomes 1).
     */
    fun initDatePicker(datePickIndex: Int) {
        val datePicker2 = binding.datePicker2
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
        setDatePickerPosition(datePickIndex)
    }

    /**
     * isCreated true stores the view type in the controller and preferences and restyles; false
     * goes through updateDate so that the tab follows. Type 0 hides the create button either way.
     */
    fun setCurrentViewType(viewType: Int, isCreated: Boolean) {
        Logger2.d(TAG, "setCurrentViewType:$viewType,isCreate:$isCreated")
        if (viewType == 0) {
            setCreateEventVisibility(View.GONE)
        }
        if (isCreated) {
            controller.viewType = viewType
            CalendarPreferences.instance.daySignVersion = viewType
            setDatePickerPosition(viewType)
            if (CalendarPreferences.instance.mouthMenuSelectedType != "month_year") {
                binding.yearSubtitleLayout.visibility = View.GONE
            }
            updateFloatButtonIcon()
            binding.foldLayout.showBottomTabMenu()
        } else {
            updateDate(controller.viewType, viewType)
        }
    }

    fun dismissToolbarMenu() {
        binding.toolbarOptions.menuView.dismissPopupMenus(false)
    }

    /**
     * In mode 0 the button shows the icon of the stored month type; the year type makes it
     * INVISIBLE, keeping its space in the layout. Other modes show the to-do menu icon.
     */
    @SuppressLint("RestrictedApi")
    fun updateFloatButtonIcon() {
        if (getViewMode() == 0) {
            binding.floatViewMenuButton.contentDescription = context?.getString(R.string.user_guidance_mouth_title)
            when (CalendarPreferences.instance.mouthMenuSelectedType) {
                "month_overview" -> {
                    binding.floatViewMenuButton.visibility = View.VISIBLE
                    binding.floatViewMenuButton.blurIconView.setImageResource(R.drawable.menu_mouth_handoff_overview_icon_v2)
                }

                "month_event" -> {
                    binding.floatViewMenuButton.visibility = View.VISIBLE
                    binding.floatViewMenuButton.blurIconView.setImageResource(R.drawable.menu_mouth_handoff_event_icon)
                }

                "month_year" -> {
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

    /**
     * Closes the swipe menu on the to-do page when that page is current; called before menus open
     * and on toolbar touches.
     */
    fun refreshTodoFragment() {
        val fragment = pageMap[CalendarViewConfig.getViewIndex(getViewMode())]
        if (fragment != null && fragment is TaskTodoFragment) {
            (fragment.getFragment() as TaskTodoFragment).closeSwipeMenu()
        }
    }

    /**
     * Stores device-class flags in MiddleBigScreenAdaptUtils; it runs again on each configuration
     * change, so the flags follow the current window.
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

    /**
     * Readiness is read now and applied in a post to the back-today button; with a null viewModel
     * it only logs.
     */
    @SuppressLint("RestrictedApi")
    fun refreshTodayButton() {
        if (viewModel == null) {
            Logger2.warn(
                TAG,
                "setFloatingStatus, viewModel is null and isBackTodayShowing: " + this.backTodayShowing
            )
        } else {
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
     * A 100 ms animator from 0 to 1. The update listener calls updateAnimatedValue; one listener
     * shows the button on start when it should be visible, the other hides it on end when it
     * should not, so hiding waits for the animation to finish.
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
                if (floatButtonVisible) {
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
                if (!floatButtonVisible) {
                    binding.llFloatButton.visibility = View.GONE
                }
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })
        return initOrCreateAnimator
    }

    /**
     * Floating button wiring; every call on floatingButton is null-safe, and its color is set
     * after layout.
     */
    fun initFloatingButtons() {
        binding.floatAddButton.setOnClickListener {
            onGuideClick(this@MainCalendarFragment, it)
        }
        floatingButton?.mainFloatingButton?.contentDescription =
            ResourcesUtils.getString3(R.string.event_create)
        binding.floatAddButton.contentDescription = ResourcesUtils.getString3(R.string.event_create)
        floatingButton?.post {
            applyFloatingButtonColor(this@MainCalendarFragment)
        }
        floatingButton?.setOnChangeListener(object : COUIFloatingButton.OnChangeListener {
            // Same flow as onAddButtonClicked, but the to-do branch first closes open menus; false
            // is returned in every case.
            override fun onMainActionSelected(): Boolean {
                if (CalendarViewConfig.getViewIndex(getViewMode()) == 4
                    && !FastClickUtils.isRepeatedClick()
                ) {
                    hideMenuOnTouch(this@MainCalendarFragment)
                    todoTasksController?.openCreateTask()
                    DataReport.reportCreateTaskSource("4", "1")
                } else if (!FastClickUtils.isRepeatedClick()
                    && canShowMenuTips(this@MainCalendarFragment)
                ) {
                    if (activity != null && requireActivity().isInMultiWindowMode) {
                        startCreateEvent(false, true, null, null)
                    } else {
                        startCreateEvent(true, true, null, null)
                        cancelFloatingAnimation()
                    }
                    if (controller.viewType == 3) {
                        DataReport.reportAllEventCreateEvent(context, "1")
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

    override fun getLayoutId(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.fragment_main_calendar
    }

    /**
     * Creates the page for a view index. Index 4 falls back to a month page when the to-do tab is
     * hidden, and so does any unknown index. Pages that are CalendarPage get this fragment as
     * their listener.
     */
    fun createFragment(viewType: Int): Fragment {
        val fragment = when (viewType) {
            2 -> WeekFragment()
            1 -> MonthFragment()
            3 -> EventFragment.newInstance(null)
            0 -> YearFragment()
            4 -> if (CalendarViewConfig.isTodoTabVisible) TaskTodoFragment() else MonthFragment()
            5 -> DayFragment()
            6 -> OverViewFragment()
            else -> MonthFragment()
        }
        if (fragment is CalendarPage) {
            fragment.setEventListener(this@MainCalendarFragment)
        }
        return fragment
    }

    /**
     * Batch mode hides the header picker and the temporary menu and dismisses the to-do tip;
     * leaving it restores the main toolbar and shows datePicker2 only on tablets with a medium or
     * large window. The container height is recomputed after layout.
     */
    fun handleMultipleChoiceMode(isBatch: Boolean, isAnim: Boolean) {
        Logger2.info(
            TAG,
            "multipleChoiceModeCollapseTitleBar() $isBatch $isAnim"
        )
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
            if (binding.foldLayout.isMediumOrLargeWindow() && CommonUtils.isTablet()) {
                binding?.datePicker2?.visibility = View.VISIBLE

            } else {
                binding?.datePicker2?.visibility = View.GONE
            }

        }
        binding?.foldLayout?.updateTitleStyle2(isBatch)

        binding?.foldLayout?.post {
            updateLayoutHeight(this@MainCalendarFragment)
        }

        showOrDismissTodoTips(isBatch)
    }

    /**
     * Resizes the page container and month grid. Example: foldHeight 2200, app bar 220 and offset
     * 0 give 1980; a 120 px navigation bar leaves containerHeight at 1860; with a 60 px week bar,
     * six rows get (1860 - 60) / 6 = 300 px each.
     */
    fun updateFoldLayoutHeight(fragment: MonthFragment?) {
        val yearSubtitleOffset = getYearSubtitleOffset()
        val height = foldHeight - appBarHeight - yearSubtitleOffset
        if (currentTab <= 0) {
            currentTab = 0
        }
        // Month rows are sized from the full height only while no picker height is cached.
        if (currentTab == 0 && fragment?.getContentBinding()?.monthViewLayout != null) {
            fragment.getContentBinding()?.monthViewLayout?.setMonthViewItemHeightWithFusion(height.toFloat())
        }
        if (binding.fragmentContainer != null) {
            val layoutParams = binding.fragmentContainer?.layoutParams
            layoutParams?.height = height
            binding.fragmentContainer?.layoutParams = layoutParams
            Logger2.info(TAG, "fragment_container  height = $height")
        } else {
            Logger2.error(TAG, "fragment_container = null")
        }
        val previousHeight = this.containerHeight
        this.containerHeight = height.toFloat() - getNavigationBarHeight(context as? Activity)
        if (fragment?.getContentBinding()?.monthViewLayout != null) {
            fragment.getContentBinding()?.monthViewLayout?.mContainerHeight = containerHeight
        }
        if (binding.foldLayout.mTypeViewStatus == 0 && fragment?.getContentBinding()?.monthViewLayout != null) {
            fragment.getContentBinding()?.monthViewLayout?.resetScrollStates()
        }
        val containerHeight = this.containerHeight
        val weekBarHeight = if (fragment?.getContentBinding()?.monthViewLayout != null)
            fragment.getContentBinding()?.monthViewLayout?.mDelegate?.getWeekBarHeight() ?: 0.0f
        else
            0.0f
        val itemHeightMap = HashMap<Int, Float>()
        // The row height map is built only for the log; the layout gets containerHeight and
        // derives its own heights.
        itemHeightMap[4] = (containerHeight - weekBarHeight) / 4
        itemHeightMap[5] = (containerHeight - weekBarHeight) / 5
        itemHeightMap[6] = (containerHeight - weekBarHeight) / 6
        if (fragment?.getContentBinding()?.monthViewLayout != null) {
            fragment.getContentBinding()?.monthViewLayout?.setMonthViewItemHeightMap(containerHeight)
        }
        val heightResult = binding.foldLayout?.height
        val fragmentContainerHeight =
            fragment?.getContentBinding()?.monthViewLayout?.mContainerHeight
        Logger2.info(
            TAG,
            "updateFoldLayoutHeight exec: " + heightResult + ", yearSubtitleHeight : " + yearSubtitleOffset + ", fragment_container: " + fragmentContainerHeight + ", mItemHeightMap: " + itemHeightMap
        )
        if (fragment?.getContentBinding()?.monthViewLayout != null) {
            fragment.getContentBinding()?.monthViewLayout?.refreshAllItemViews()
        }
        // The current month item is invalidated only when containerHeight actually changed.
        if (previousHeight != this.containerHeight && fragment != null) {
            fragment.getContentBinding()?.monthView?.invalidateCurrentItem()
        }
        fragment?.onFragmentContainerSizeChanged()
    }

    /**
     * Waits for the month-type anchor (the table button on tablets, the float menu button
     * elsewhere) to get a width, then shows the month-type tip; the listener is kept for
     * clearPendingLayoutListener.
     */
    fun initTableMonthButtonListener() {
        val view: View
        if (CommonUtils.isTablet()) {
            view = binding.tableMonthButton
        } else {
            view = binding.floatViewMenuButton
        }

        globalLayoutListener2 = awaitViewWidth(view) {
            showHandoffMouthTips(this, view, it)
        }
    }

    /**
     * On recreation (savedState set) the pages and listeners are rebound before the receiver is
     * registered. Then, if the user never chose a holiday country and the region differs, the
     * holiday cache is cleared and reloaded.
     */
    fun initFragments() {
        Logger2.info(TAG, "initFragments $savedState")
        savedState?.let {
            bindChildFragments()
            bindPageCallbacks()
            setCurrentViewMode(CalendarViewConfig.getViewIndex(controller.viewType))
        }


        registerTimeReceiver()

        CalendarPreferences.instance.let {
            if (!it.hadSetHolidayCountry && it.holidayCountry != OplusSystemPropertiesUtils.getRegion()) {
                it.holidayCountry = OplusSystemPropertiesUtils.getRegion()
                it.countryHolidayContent = ""
                it.countryHolidayLocalVersion = 0
                if (HolidayHelper.getExportHolidayAbilityUsable()) {
                    ExportHolidayCalendar.loadCountryHolidays(true)
                } else {
                    Logger2.debug(TAG, "ExportHolidayAbility Not Config")
                }
            }
        }

    }

    /**
     * Minute tick and resume refresh: month events only while the controller is on today, to-do
     * items every time.
     */
    fun refreshFragmentsData() {
        val monthFragment = pageMap[1]
        if (monthFragment is MonthFragment) {
            if (controller.isSameDay()) {
                monthFragment.getViewModel()?.refreshEvents()
            }
        }
        val taskTodoFragment = pageMap[4]
        if (taskTodoFragment is TaskTodoFragment) {
            taskTodoFragment.notifyItemsChanged()
        }
    }

    /**
     * Subscription shows when isEnabledByDefault is off, or when it is on with the work version
     * off and weather supported. Example: enabled by default with the work version on gives
     * hidden.
     */
    fun updateSubscribeMenuVisibility() {
        val showSubscribe = !CalendarUtils2.isEnabledByDefault() || (!CalendarPreferences.instance.isWorkVersion && ExpWeatherServiceHelper.isWeatherServiceSupported())
        binding.toolbarOptions.menu.findItem(R.id.subscribe_service).isVisible = showSubscribe
    }

    /**
     * Exactly one of the two toolbars is visible at a time.
     */
    fun switchToolbar(isShowMenu: Boolean) {
        binding.toolbarMultipleChoice.visibility = if (!isShowMenu) View.VISIBLE else View.GONE
        binding.toolbarOptions.visibility = if (isShowMenu) View.VISIBLE else View.GONE
        // The search button stands on the main toolbar's row: it goes and comes back with that toolbar.
        binding.tableMoreButton.visibility = binding.toolbarOptions.visibility
    }

    /**
     * Shows the to-do picker guide over the visible picker: on large screens datePicker2 or the
     * old picker, otherwise the bottom picker. A tip that is showing and any pending work are
     * cleared first; a new one is scheduled only while the tip is not yet seen.
     */
    fun showPickerGuideTips() {
        val shouldShowTips = !CalendarPreferences.instance.todoTipsShowed
        var guideView: View
        val datePicker: TitleSlidingTabLayout
        if (DeviceHelper.isLargeScreen()) {
            if (binding.datePicker2.visibility == View.VISIBLE) {
                datePicker = binding.datePicker2
                guideView = binding.pickerGuideIconImg
            } else {
                datePicker = binding.slidingDatePickerOld
                guideView = binding.pickerGuideBigImgOld
            }
        } else {
            datePicker = binding.slidingDatePicker
            guideView = binding.pickerGuideBigImg
        }
        if (toolTips?.isShowing == true) {
            toolTips?.dismiss()
        }
        clearPendingRunnable()
        listenedView = guideView
        if (shouldShowTips) {
            globalLayoutListener = awaitViewWidth(datePicker) { width ->
                showPickViewTips(guideView, this@MainCalendarFragment, width)
            }
        }
    }

    /**
     * Central page switch: it stores the new type, hides the cached pages, shows or creates the
     * target in one transaction, then updates buttons, menus and preferences.
     */
    fun onDateViewChange(fromType: Int, toType: Int) {
        Logger2.info(
            "MainCalendarFragment",
            "onDateViewChange() fromType=$fromType, toType=$toType" + "  newType=" + CalendarViewConfig.getViewIndex(toType) + " "
        )
        // Skipped only when the target index equals fromType, fromType is not 0 and the target is
        // not the month index 1. Example: fromType 2 to a type mapping to 2 returns; the month
        // index always runs again, so a new month type is applied.
        if (CalendarViewConfig.getViewIndex(toType) == fromType && fromType != 0 && CalendarViewConfig.getViewIndex(
                toType
            ) != 1
        ) {
            return
        }
        // Open to-do swipe menus close before the page changes.
        refreshTodoFragment()

        // The controller and fold layout take toType, the raw type; pageMap uses its index.
        controller.viewType = toType
        binding?.foldLayout?.mType = toType
        binding?.foldLayout?.updateTitleStyle2(foldFlag || agendaFlag || foldLayoutFlag)
        updateCurrentPageTime()
        val fm: FragmentManager = childFragmentManager
        val ft = fm.beginTransaction()
        // pageMap is keyed by this view index, not by toType. The controller and the
        // preferences store toType.
        val newType = CalendarViewConfig.getViewIndex(toType)
        hideFragments(fromType, newType, ft)
        val fragmentItem = pageMap[newType]
        if (fragmentItem != null) {
            val f = fragmentItem.getFragment()
            attachFragmentWithAnimation(ft, f)
            if (fragmentItem is MonthFragment) {
                fragmentItem.dispatchLifeCycle(CardLifeCycle.SHOW)
                // On foldable devices the month content's translation is reset to 0, ignoring
                // landscape.
                if (MiddleBigScreenAdaptUtils.isFoldDevice) {
                    val contentBinding = fragmentItem.getContentBinding()
                    contentBinding?.monthViewLayout?.setContentViewTranslationY(0f, ignoreLandscape = true)
                }
            } else {
                checkReportAdEvent(newType)
            }
        } else {
            // A fragment is created only the first time its index is shown and is then cached. The
            // cast throws if createFragment returns a fragment that does not implement
            // CalendarPage.
            val fragment = createFragment(newType)
            pageMap[newType] = fragment as CalendarPage
            when (newType) {
                0 -> {
                    resetYearViewOffsetY()
                }
                3 -> {
                    EventReporter.recordEvent(
                        this.context,
                        "2001403",
                        "200140303",
                        null
                    )
                }
                else -> {}
            }
            // A new page receives the controller time in its arguments, since
            // updateCurrentPageTime ran before the page existed.
            activity?.let {
                val bundle = Bundle()
                val time = MainTimeController.getInstance(it).time
                bundle.putLong("bundle_params_long_time", time.toMillis(false))
                fragment.arguments = bundle
            }
            addFragment(ft, fragment, newType)
        }
        // commitAllowingStateLoss lets the switch commit even after the state is saved; such a
        // change is not kept across recreation.
        ft.commitAllowingStateLoss()

        if (newType == 4) {
            Logger2.info("MainCalendarFragment", "switch tasksFragment, hide backTodayButton")
            binding.tableTodayButtonLayout.visibility = View.GONE
        }
        (activity as? AllInOneActivity)?.let {
            // A year page refreshes the back-today state only once it has its controller; other
            // pages always do.
            val currentFragment = pageMap[newType]
            if (currentFragment is YearFragment) {
                if (currentFragment.hasController()) {
                    refreshTodayButton()
                }
            } else {
                refreshTodayButton()
            }
        }
        // showViewNow stores the raw type.
        CalendarPreferences.instance.showViewNow = toType
        // toType 0 with the list type waits for the month content before sizing it.
        if (toType == 0 && CalendarPreferences.instance.mouthMenuSelectedType == "month_structuring") {
            observeMonthContent()
        }
        if (CalendarPreferences.instance.mouthMenuSelectedType == "month_year") {
            binding?.rootView?.post {
                reloadMonthView()
            }
        }
        // isYearFragmentBack is consumed once, and the month reload is posted after this layout.
        if (CalendarPreferences.instance.isYearFragmentBack) {
            binding?.rootView?.post {
                reloadMonthViewState(this@MainCalendarFragment)
            }
            CalendarPreferences.instance.isYearFragmentBack = false
        }
        // Switching to to-do on fold-override devices starts cloud recovery when sync is usable.
        if (toType == 4) {
            if (CommonUtils.isFoldOverride()) {
                if (SyncInterfaceHelper.isCloudSyncUsable()) {
                    Logger2.info("MainCalendarFragment", "switch todo tab,trigRecoveryNow")
                    val cloudSyncBridge: CloudSyncBridge? = Injector.injectFactory()
                    cloudSyncBridge?.trigRecoveryNow(3)
                } else {
                    Logger2.info("MainCalendarFragment", "not need trigRecoveryNow")
                }
            }
        }
        // The last steps refresh the floating button position, the menus and the float menu icon
        // for the new page.
        setCurrentViewMode(newType)
        refreshFloatingButtonPosition()
        refreshCustomMenu(toType)
        updateFloatMenuButton(toType)
    }

    /**
     * Reads the heights the container calculations need; each is 0 before layout or without a
     * binding.
     */
    fun initFragmentContainer() {
        if (activity is AllInOneActivity) {
            vSpaceHeight = (activity as? AllInOneActivity)?.binding?.vSpace?.height ?: 0
        }
        foldHeight = binding?.foldLayout?.height ?: 0
        appBarHeight = binding?.calendarAppBarLayout?.height ?: 0
        Logger2.info(
            "MainCalendarFragment",
            "vSpaceHeight = $vSpaceHeight, foldLayoutHeight = $foldHeight, appBarHeight = $appBarHeight,"
        )
    }

    /**
     * Sets the triangle's accessibility description for the open or closed state.
     */
    fun updatePickerTriangle(open: Boolean) {
        delegate?.triangleIcon?.let {
            AccessibilityHelper.setAccessibilityDelegate(it) { info ->
                applyExpandCollapseAccessibility(open, this@MainCalendarFragment, info)
            }
        }
    }

    /**
     * Search state changes. Going to 0 clears the saved pre-search view type, restores the month
     * type saved before search and selects tab 4 when that type was 1 or 4, else 0; then it closes
     * search, restores the fold state unless the side pane holds it, and recolors. Going to 1
     * opens search and hides the create button.
     */
    fun onSearchStateChange(fromState: Int, toState: Int) {
        Logger2.info("MainCalendarFragment", "onSearchStateChange() $fromState $toState")
        when (toState) {
            0 -> {
                val viewTypeBeforeSearch = CalendarPreferences.instance.showViewBeforeOpenEventSearch
                if (viewTypeBeforeSearch > -1) {
                    CalendarPreferences.instance.showViewBeforeOpenEventSearch = -1
                }
                val monthMenuType = CalendarPreferences.instance.mouthMenuSelectedTypeLast
                if (monthMenuType != "") {
                    CalendarPreferences.instance.mouthMenuSelectedType = monthMenuType
                    CalendarPreferences.instance.mouthMenuSelectedTypeLast = ""
                    // Example: a pre-search type of 2 gives 0, a type of 4 gives 4.
                    val targetType = if (viewTypeBeforeSearch != 1 && viewTypeBeforeSearch != 4) 0 else 4
                    updateDate(controller.viewType, targetType)
                }
                setCreateEventVisibility(View.VISIBLE)
                toggleSearchMode(false)
                val eventFragment = pageMap[3]
                if (eventFragment is EventFragment) {
                    eventFragment.onExitSearch()
                }
                (activity as? AllInOneActivity)?.let { mainActivity ->
                    if (!SidebarHelper.isSidePaneOpened(mainActivity) && !SidebarHelper.isSidePaneFloating(mainActivity)) {
                        Logger2.info("MainCalendarFragment", "pickerStatusOnSearch: $pickerStatusOnSearch")
                        binding.foldLayout.restoreFoldState()
                    } else {
                        Logger2.warn("MainCalendarFragment", "onSearchStateChange, to normal")
                    }
                    pickerStatusOnSearch = null
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        val windowColor = ResourcesUtils.getColor(ColorResolver.getWindowColorRes())
                        mainActivity.updateNavigationBarColor(windowColor, false, mainActivity.binding.slidingLayout)
                    }
                }
                updateSearchBackground()
            }
            1 -> {
                toggleSearchMode(true)
                setCreateEventVisibility(View.GONE)
                val mainActivity = activity as? AllInOneActivity
                if (mainActivity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    val windowColor = ResourcesUtils.getColor(ColorResolver.getWindowColorRes())
                    mainActivity.updateNavigationBarColor(windowColor, false, mainActivity.binding.slidingLayout)
                }
                updateSearchBackground()
            }
        }
    }

    /**
     * Search and normal modes share this background color; requireActivity throws if the fragment
     * is detached.
     */
    private fun updateSearchBackground() {
        context?.let {
            binding.calendarAppBarLayout.setBackgroundColor(ColorCompat.getColor(it, ColorResolver.getBackgroundColorRes()))
        }
        requireActivity().window.decorView.findViewById<View>(R.id.v_space)
            ?.setBackgroundColor(ResourcesUtils.getColor(ColorResolver.getBackgroundColorRes()))
        binding.toolbarOptions.setBackgroundColor(ResourcesUtils.getColor(ColorResolver.getBackgroundColorRes()))
    }

    /**
     * The new zone id is stored only while the home time zone setting is off.
     */
    fun updateTimeZone(newTimeZone: String) {
        if (!BirthdayRemindPrefs.isHomeTimeZoneEnabled(CustomBaseApplication.getApplication())) {
            CalendarPreferences.instance.timeZoneChangedNewValue = newTimeZone
        }
    }

    /**
     * The no-argument overload: the bottom picker and the tablet picker frame both follow the
     * to-do tab setting.
     */
    fun updateDatePickerVisibility() {
        if (CalendarViewConfig.isTodoTabVisible) {
            binding.slidingDatePicker.visibility = View.VISIBLE
            binding.flDataPicker2.visibility = View.VISIBLE
        } else {
            binding.slidingDatePicker.visibility = View.GONE
            binding.flDataPicker2.visibility = View.GONE
        }
    }

    /**
     * Shows a cached page and hides all others by tag in a synchronous commit; it returns false
     * when the page is not cached, so the caller creates it.
     */
    fun switchToFragment(newType: Int): Boolean {
        var fragment: Fragment? = null
        val toFragment = pageMap[newType]
        if (toFragment != null) {
            val fm: FragmentManager = childFragmentManager
            val ft = fm.beginTransaction()
            // Every other view mode name is looked up, including pages that pageMap does not hold.
            val removeFragmentModes =
                CalendarViewConfig.viewModeNames.filter { it != toFragment.getFragment().tag }
            for (fragmentModeItem in removeFragmentModes) {
                fragment = fm.findFragmentByTag(fragmentModeItem)
                fragment?.let {
                    ft.hide(it)
                }
            }
            attachFragmentWithAnimation(ft, toFragment.getFragment())
            ft.commitNowAllowingStateLoss()
            return true
        }
        return false
    }

    /**
     * Shows the start page once calendar permission is granted. A view type at or beyond the title
     * count resets to 0 with the list type (3 titles and type 4 give 0). A cached page is reused;
     * otherwise a new one is added under its mode tag and ad reporting is set.
     */
    fun showDefaultFragment() {
        if (!PermissionUtils.hasCalendarPermission()) return
        var viewType = controller.viewType
        Logger2.info("MainCalendarFragment", "showDefaultFragment before:" + viewType)
        if (viewType >= CalendarViewConfig.getCardGroupTitles().size) {
            Logger2.info("MainCalendarFragment", "showDefaultFragment after:" + viewType)
            controller.viewType = 0
            CalendarPreferences.instance.mouthMenuSelectedType = "month_structuring"
            viewType = 0
        }
        val defaultViewType = CalendarViewConfig.getViewIndex(viewType)
        val switched = switchToFragment(defaultViewType)
        if (switched) return
        val fragment = createFragment(defaultViewType)
        pageMap[defaultViewType] = fragment as CalendarPage
        val fragmentManager = childFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction
            .add(R.id.fragment_container, fragment, CalendarViewConfig.viewModeNames[defaultViewType])
            .show(fragment)
            .commitAllowingStateLoss()
        isDefaultFragmentShown = true
        if (defaultViewType == 1 && CalendarPreferences.instance.mouthMenuSelectedType == "month_structuring") {
            DataReport.isPendingReport = true
        } else {
            DataReport.isCardShowing = false
            DataReport.reportAdsShow(
                false,
                "notEnteredMonthView", "null", -1, "null"
            )
        }
        setCurrentViewMode(defaultViewType)
        // The receiver is registered here as well as in initFragments.
        registerTimeReceiver()
        refreshCustomMenu(viewType)
    }

    fun dismissEventFilterDialog() {
        val dialog = childFragmentManager.findFragmentByTag("EventFilterDialogFragment")
        (dialog as? COUIBottomSheetDialogFragment)?.dismiss()
    }

    /**
     * Shows fragment in the transaction with the enter and exit animations after clearing running
     * view animations; a null fragment only clears them.
     */
    fun attachFragmentWithAnimation(fragmentTransaction: FragmentTransaction, fragment: Fragment?) {
        val fragments = childFragmentManager.fragments
        for (item in fragments) {
            item.view?.clearAnimation()
        }
        fragment?.let {
            fragmentTransaction
                .setReorderingAllowed(true)
                .setCustomAnimations(R.anim.main_fragment_enter, R.anim.main_fragment_exit)
                .show(it)
        }
    }
    fun dismissBottomSheet() {
        if (bottomSheetDialog?.isShowing() == true) {
            bottomSheetDialog?.dismiss()
        }
    }

    /**
     * Opens the date dialog under calendarTitle; its callback holds this fragment through a weak
     * reference.
     */
    fun setAnchorView(calendarTitle: View) {
        if (bottomSheetDialog == null) {
            bottomSheetDialog = TargetDateDialog()
        }
        context?.let {
            bottomSheetDialog?.showTargetDate(it, TargetDateCallback(this), view = calendarTitle)
        }
    }

    fun dismissToolbarPopupMenus() {
        binding?.toolbarOptions?.dismissPopupMenus()
    }

    /**
     * Returns the raw view type; pageMap lookups wrap it in getViewIndex.
     */
    override fun getViewMode(): Int {
        return controller.viewType
    }

    /**
     * Posts to the fold layout, so the month observer attaches after the next layout.
     */
    fun postToFoldLayout(runnable: Runnable) {
        binding.foldLayout.post {
            observeMonthContent(runnable)
        }
    }

    /**
     * Without network consent the dialog is shown, and networkCallback runs once the user agrees;
     * with consent the add-calendar page opens at once.
     */
    fun checkNetworkAndShowDialog() {
        val dialogCompanion = RequestInternetDialog
        if (!dialogCompanion.getAgreeInternet()) {
            // Agreeing in the dialog runs networkCallback, which opens the add-calendar page.
            dialogCompanion.showWithTag(childFragmentManager, "network_dialog", networkCallback)
        } else {
            openAddCalendar()
        }
    }

    /**
     * Refreshes every cached page; no page is removed.
     */
    fun cleanUpFragments() {
        for (entry in pageMap.entries) {
            val contract = entry.value
            contract?.refresh()
        }
    }

    /**
     * Controls the month-type tip. z true or the month page dismisses it at once. It can show only
     * when search, hiding and statements allow and no to-do tip, temporary menu or unseen to-do
     * guide takes priority; then pending work is cleared and, unless it is already seen or
     * multiple choice is on, a new width wait starts.
     */
    fun setTitleBold(z: Boolean) {
        if (activity == null) {
            Logger2.warn(TAG, "showOrDismissMonthTips activity is null.")
            return
        }
        val activity1: Activity? = activity
        val fragmentContainerMain =
            activity1?.findViewById<CoordinatorLayout>(R.id.fragment_container_main)
        if (fragmentContainerMain == null || fragmentContainerMain.visibility != View.VISIBLE) {
            Logger2.warn(TAG, "showOrDismissMonthTips, fragment is not visible")
            return
        }
        if (z) {
            handoffMouthTips?.dismissImmediately()
            return
        }
        if (getViewMode() == 1) {
            handoffMouthTips?.dismissImmediately()
            return
        }
        val statementFragment = StatementBottomSheetFragment.Companion
        val haveToAgreeStatement =
            (statementFragment.needShowUpdateStatement() || statementFragment.needShowStatement())
        if (!isInSearchMode && !isHidden && !haveToAgreeStatement) {
            val flagMonthTips =
                (this.toolTips?.isShowing == true || this.toolTips != null)
            val tmpMenuVisible: Boolean = binding.tmpMenu.visibility == View.VISIBLE
            val pres = CalendarPreferences.Companion
            val flagTodo =
                !pres.getInstance().todoTipsShowed && CalendarViewConfig.isTodoTabVisible
            // Any to-do tip state blocks this tip: a showing or pending to-do tip, a visible
            // temporary menu, or a to-do guide not yet seen.
            if (flagMonthTips || tmpMenuVisible || flagTodo) {

                return
            }
            if (handoffMouthTips?.isShowing == true) {
                handoffMouthTips?.dismiss()
            }
            clearPendingLayoutListener()
            if (pres.getInstance().monthTipsShowed || agendaFlag) {
                return
            } else {
                initTableMonthButtonListener()
                return
            }
        }
        handoffMouthTips?.dismissImmediately()
    }

    /**
     * Adds bottom padding from Android R, creates the to-do controller, posts the title position
     * update and listens for picker status changes.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (activity as? AllInOneActivity)?.let {
            val naviColor = ResourcesUtils.getColor(ColorUtils.getBaseBackgroundColorAlt())
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                it.applyBottomPadding(
                    naviColor,
                    false,
                    (it.binding as ActivityMainBinding).slidingLayout
                )
            }
            todoTasksController = TodoTasksController(it)
        }
        val updateTime = Runnable {
            refreshAfterChange(this@MainCalendarFragment)
        }
        binding.toolbarOptions.post(updateTime)
        binding.foldLayout.setOnStatusChangeListener(object : DateTabFoldLayout.PickerStatusListener {
            override fun onPickerStatusChanged(toStatus: Int, isPickerSet: Boolean) {
                val viewIndex =
                    CalendarViewConfig.getViewIndex(getViewMode())
                // Only the month page's container is resized, and only when the status change came
                // from setting the picker.
                if (viewIndex == 1) {
                    val contract = pageMap[1]
                    if (contract is MonthFragment && isPickerSet) {
                        // In fusion mode the month view keeps its own height
                        val binding = contract.contentBinding
                        // A null content binding makes this comparison false, so the height update
                        // still runs. Only an explicit true returns early.
                        if (binding?.monthViewLayout?.isFusionMode() == true) {
                            Logger2.debug(TAG, "sizeChanged, picker status changed height on fusion mode")
                            return
                        }

                        Logger2.debug(TAG, "onPickerStatusChanged: toStatus: " + toStatus + ", isPickerSet: " + isPickerSet)
                        updateContainerHeight(contract, toStatus, isPickerSet)
                    }
                }
                // Any status change invalidates pending tips: both flags go true, the to-do tip is
                // evaluated again, and so is the month-type tip once the to-do tip is no longer
                // needed.
                configChangedFlag.set(true)
                handoffTipsShowing.set(true)
                showOrDismissTodoTips(false)
                val pres = CalendarPreferences.Companion.getInstance()
                if (pres.todoTipsShowed || !CalendarViewConfig.isTodoTabVisible) {
                    setTitleBold(false)
                }
            }
        })
    }

    /**
     * Configuration change: the same tip reset as a picker change, refreshed device flags, an add
     * icon chosen by screen width, and a rebuilt more menu.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        configChangedFlag.set(true)
        handoffTipsShowing.set(true)
        showOrDismissTodoTips(false)
        val pres = CalendarPreferences.Companion.getInstance()
        if (pres.todoTipsShowed || !CalendarViewConfig.isTodoTabVisible) {
            setTitleBold(false)
        }
        initCalendarParams()
        floatingButton?.setMainFabDrawable(
            (CalendarNavigation.getAddButtonIcon(
                COUIResponsiveUtils.isSmallScreenDp(newConfig.screenWidthDp)
            ))
        )
        showMoreMenu()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        controller = MainTimeController.getInstance(requireActivity())
        ignoreSavedState = controller.isViewTypeSaved
        // With isViewTypeSaved the base onCreate receives null instead of the bundle, while
        // savedState still keeps it.
        super.onCreate(if (ignoreSavedState) null else savedInstanceState)
        savedState = savedInstanceState
        showDefaultFragment = savedInstanceState?.getBoolean("isShowDefaultFragment") ?: false

        // Day view colors load from the application instance before any page draws.
        DayViewColors.loadColors(OPlusCalendarApplication.getApplicationInstance())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        initCalendarParams()
        // This observer is removed again in onDestroy.
        controller.addObserver(this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver not registered
            // with that manager; the catch lets onDestroy continue.
            activity?.unregisterReceiver(timeChangeReceiver)
            LocalBroadcaster.getInstance(CustomBaseApplication.getApplication()).unregisterReceiver(timeChangeReceiver)
        } catch (e: Exception) {
            Logger2.error(TAG, "onDestroy unregisterReceiver exception: " + e.message)
        }
        CalendarPreferences.Companion.getInstance().previousVersionSupportToDo =
            CalendarViewConfig.isTodoTabVisible
        // A tip still showing at destroy is marked as not seen, so it can show again later.
        if (toolTips != null && toolTips!!.isShowing) {
            toolTips!!.dismissImmediately()
            CalendarPreferences.Companion.getInstance().todoTipsShowed = false
            CalendarPreferences.Companion.getInstance().monthTipsShowed = false
        }
        if (handoffMouthTips != null && handoffMouthTips!!.isShowing) {
            handoffMouthTips!!.dismissImmediately()
            CalendarPreferences.Companion.getInstance().monthTipsShowed = false
        }
        bottomSheetDialog?.release()
        binding.foldLayout.setOnStatusChangeListener(null)
        binding.slidingDatePicker.clearTabSelectedListeners()
        binding.slidingDatePickerOld.clearTabSelectedListeners()
        binding.datePicker2.clearTabSelectedListeners()
        // This pairs with addObserver in onCreateView, and the registry unregister pairs with
        // the registerObserver in onViewCreated.
        controller.removeObserver(this)
        PreferenceUtils.unregisterObserver(settingUpdateObserver)
        // The month page is refreshed after the listeners are removed.
        refreshMonthFragment()
    }

    /**
     * Tells the activity's view model whether this fragment is hidden, re-observes month content
     * and re-applies the fold state when shown, and passes hidden on to the month page and the
     * to-do tip.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        (activity as? AllInOneActivity)?.viewModel.let {
            (it as? MainActivityViewModel)?.mIsMineShowing = hidden
        }
        if (!hidden) {
            observeMonthContent()
        }
        val contract: CalendarPage? = pageMap[1]
        if (contract != null && contract is MonthFragment) {
            contract.onHiddenChanged(hidden)
        }
        if (!hidden) {
            postFoldLayoutUpdate()
        }
        showOrDismissTodoTips(hidden)
    }

    override fun onPause() {
        super.onPause()
        // isFoldScreen marks the pause for onResume's tablet tip check.
        isFoldScreen = true
        stopTimeTick()
        Logger2.debug(TAG, "state isInMulti = onPause  $isFoldScreen")
    }

    override fun onResume() {
        super.onResume()
        Logger2.debug(TAG, "onResume()")
        if (isFoldScreen && CommonUtils.isTablet()) {
            showOrDismissTodoTips(false)
            val pres = CalendarPreferences.Companion.getInstance()
            if (pres.todoTipsShowed || !CalendarViewConfig.isTodoTabVisible) {
                setTitleBold(false)
            }
            isFoldScreen = false
        }
        // Restarts the minute tick 150 ms later, reloads the agenda and reports ads for the
        // current page.
        scheduleRefresh()
        reloadEventData()
        observeMonthContent()
        checkReportAdEvent(CalendarViewConfig.getViewIndex(controller.viewType))
    }

    /**
     * cachedHeight is written after lastTypeViewStatus, so when both are set the multiple-choice
     * status wins.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("isShowDefaultFragment", showDefaultFragment)
        lastTypeViewStatus?.let {
            Logger2.info(TAG, "onSaveInstanceState pickerStatusOnSearch: $lastTypeViewStatus")
            CalendarPreferences.Companion.getInstance().pickerStatus = it
        }
        cachedHeight?.let {
            Logger2.info(TAG, "onSaveInstanceState mPickerStatusOnMultipleChoice: $cachedHeight")
            CalendarPreferences.Companion.getInstance().pickerStatus = it
        }
    }

    /**
     * Handles window size, fold and mode changes. A small window restores the float button unless
     * multiple choice or overlay holds it. Fold or size changes recolor the header, reset the view
     * mode, update overlay mode and forward copies of the config items to pages after month
     * content is laid out. Then pickers, title, tips, date dialog and margins are refreshed.
     */
    @SuppressLint("RestrictedApi")
    override fun onUIConfigChanged(configList: Collection<ConfigItem>) {
        isSmallWindowMode = CommonUtils.isSmallWindow(context)
        // The button is restored only when it is hidden in one of the two ways.
        if (isSmallWindowMode && (!floatButtonVisible || binding.llFloatButton.visibility != View.VISIBLE) && !agendaFlag && !isInOverlayMode) {
            floatButtonVisible = true
            binding.llFloatButton.visibility = View.VISIBLE
        }
        Logger2.debug(TAG, "onUIConfigChanged() onConfigurationChanged  showOrDismissTodoTips  showOrDismissMonthTips")
        binding.foldLayout.updateWindowSizeFlags()

        updateTmpMenuMargin()
        if (configList.any { it is ScreenFoldConfig || it is ScreenSizeConfig }) {
            Logger2.debug(TAG, "onUIConfigChanged() isInSearchMode=$isInSearchMode mIsInMultipleChoiceMode=$agendaFlag")
            if (isInSearchMode || agendaFlag || isInOverlayMode) {
                context?.let {
                    binding.calendarAppBarLayout.setBackgroundColor(
                        ResourceUtils.getColor(it, ColorUtils.getBaseBackgroundColor())
                    )
                }
                (activity as? AllInOneActivity)?.let {
                    if (isInSearchMode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        val naviColor = ResourcesUtils.getColor(ColorUtils.getBaseBackgroundColorAlt())
                        it.applyBottomPadding(
                            naviColor,
                            false,
                            (it.binding as ActivityMainBinding).slidingLayout
                        )
                    } else if (it.isInMultiWindowMode && VersionUtil.isAndroidROrLater()) {
                        it.applyNavigationBarPadding(
                            ResourcesUtils.getColor(R.color.label_calendar_bg), true,
                            (it.binding as ActivityMainBinding).slidingLayout
                            )
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            (it.binding as ActivityMainBinding).slidingLayout.setPadding(
                                0,
                                0,
                                0,
                                it.getBottomInset(
                                    (it.binding as ActivityMainBinding).slidingLayout
                                )
                            )
                        }
                    }
                }
            } else {
                context?.let {
                    binding.calendarAppBarLayout.setBackgroundColor(
                        ResourceUtils.getColor(it, ColorUtils.getBaseBackgroundColor())
                    )
                }
                if (!agendaFlag && !isInOverlayMode) {
                    val viewIndex = CalendarViewConfig.getViewIndex(controller.viewType)
                    setCurrentViewMode(viewIndex)

                }
            }
            binding.foldLayout.setOverlayMode(isInSearchMode || agendaFlag || isInOverlayMode)



            (pageMap[4] as TaskTodoFragment?)?.onUIConfigChanged(configList)
            (pageMap[5] as DayFragment?)?.onUIConfigChanged(configList)
            (pageMap[3] as EventFragment?)?.onUIConfigChanged(configList)

            binding.foldLayout.post {
                refreshMonthFragmentIfAttached(this@MainCalendarFragment)
            }

            // Pass copies of the changed config items on to the pages
            val eventsTemp: MutableList<ConfigItem> = ArrayList<ConfigItem>()
            for (item in configList) {
                if (item is ScreenFoldConfig) {
                    eventsTemp.add(ScreenFoldConfig(item.foldStatus))
                } else if (item is ScreenSizeConfig) {
                    eventsTemp.add(ScreenSizeConfig(item.value))
                } else if (item is WindowModeConfig) {
                    eventsTemp.add(WindowModeConfig(item.value))
                } else if (item is ZoomWindowConfig) {
                    eventsTemp.add(ZoomWindowConfig(item.windowShow, item.windowPortrait))
                }
            }
            postToFoldLayout {
                onEventsLoaded(this@MainCalendarFragment, eventsTemp)
            }

            (pageMap[1] as? MonthFragment)?.let {
                Logger2.debug(TAG, "onUIConfigChanged updateTitleItem ")
                it.refreshTimeItem(requireContext())
            }
        }
        updateDatePickerVisibility()
        updateTopOffsetFromActivity()
        setTitleBold(false)
        // isChanging is false when the activity or its handler is missing.
        val isChanging = (activity as? AllInOneActivity)?.mUiSizeChangeHandle?.isStateChanged() ?: false

        // Reopen the date dialog once the UI size change has settled
        if (bottomSheetDialog?.isShowing() == true && bottomSheetDialog?.anchorView != null && !isChanging) {
            // The anchored dialog is dismissed and reopened under the large title after 500 ms.
            bottomSheetDialog?.dismiss()
            binding?.largeTitle?.postDelayed({
                setAnchorView(binding.largeTitle)
            }, 500)
        }
        updateSlidingPickerMargins()
        updateFoldStateIfNeeded()
    }

    override fun onTabReselected(event: TabView?) {
    }

    /**
     * Order: pages and receiver first, then the device's action menu, the search bar, listeners
     * that need both, popups, the month-type menu (which needs handoffMouthMenu from initListener)
     * and the picker status.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        primaryColor = COUIContextUtil.getAttrColor(
            view.context,
            com.garberex.appcompat.R.attr.couiColorPrimary,
            0
        )

        val layoutParams = binding.calendarAppBarLayout.layoutParams as RelativeLayout.LayoutParams
        if (CommonUtils.isTablet()) layoutParams.height = ResourcesUtils.getDimension3(R.dimen.dp_68).toInt()
        else layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        binding.calendarAppBarLayout.layoutParams = layoutParams

        initFragments()
        if (CommonUtils.isTablet()) {
            binding.tableButtonGroup.visibility = View.VISIBLE
            // Tablets use the table menu; other devices pick the export or normal menu by
            // isEnabledByDefault, so later findItem calls can return null.
            binding.toolbarOptions.inflateMenu(R.menu.all_in_one_action_menu_table)
        } else {
            binding.tableButtonGroup.visibility = View.GONE
            val menuResId = if (CalendarUtils2.isEnabledByDefault()) {
                R.menu.all_in_one_action_menu_export
            } else {
                R.menu.all_in_one_action_menu
            }
            binding.toolbarOptions.inflateMenu(menuResId)
        }
        binding.toolbarOptions.setIsTitleCenterStyle(false)
        binding.toolbarOptions.title = " "
        binding.toolbarOptions.titleView.visibility = View.GONE

        binding.largeTitle.setOnClickListener {
            setAnchorView(it)
        }
        binding.tableYearLargeTitle.setOnClickListener {
            setAnchorView(it)
        }
        setupSearchBar()

        //多选toolbar初始化
        initMultipleChoiceToolbar()

        if (binding.foldLayout.isMediumOrLargeWindow() ||
            CommonUtils.hasFoldHardware()
        ) {
            updateFoldLayoutState()
        }
        initListener()
        initPopupListWindow()
        buildMouthTypeMenu()
        // A saved expanded-lower state (2) is restored as 1; a fresh start uses 0
        val status = CalendarPreferences.getInstance().pickerStatus
        binding.foldLayout.mTypeViewStatus = (if (savedInstanceState == null) 0 else {
            if (status == 2) 1 else status
        })
        binding.foldLayout.setFragment(this@MainCalendarFragment)
        // The fold layout reports a new type; fromType here is the current view index.
        binding.foldLayout.setMTypeChangeListener { mType, pickerState ->
            onDateViewChange(CalendarViewConfig.getViewIndex(controller.viewType), mType)
        }
        binding.foldLayout.mType = controller.viewType
        observeMonthContent()
        setTitleBold(false)
        binding.foldLayout.showBottomTabMenu()

        isSmallWindow = CommonUtils.isSmallWindow(context)
        // Horizontal swipes always show the float button; vertical swipes toggle it.
        binding.foldLayout.setSwipeListener(object : DateTabFoldLayout.SwipeListener {
            override fun onHorizontalSwipe() {
                floatButtonVisible = true
                startFloatButtonAnimation()
            }

            override fun onVerticalSwipe() {
                floatButtonVisible = !floatButtonVisible
                startFloatButtonAnimation()
            }

        })

        // Page setup waits 10 ms after view creation.
        view.postDelayed({
            refreshPages()
        }, 10)

        binding.foldLayout.post {
            afterViewCreated()
        }
        PreferenceUtils.registerObserver(settingUpdateObserver)
        applyBottomBlur()
        initViews()
        initFloatingButtons()
        initBackTodayFloatingButton()
        updateSlidingPickerMargins()
        initTableButtons()
        val floatViewMenuButton = binding.floatViewMenuButton.layoutParams as ConstraintLayout.LayoutParams
        val slidingDatePicker = binding.slidingDatePicker.layoutParams as ConstraintLayout.LayoutParams
        val floatAddButton = binding.floatAddButton.layoutParams as ConstraintLayout.LayoutParams
        // Gesture navigation uses 30 dp bottom margins, button navigation 24 dp.
        if ((context as Activity).isGestureNavigationEnabled()) {
            floatViewMenuButton.bottomMargin = ResourcesUtils.getDimension3(R.dimen.dp_30).toInt()
            slidingDatePicker.bottomMargin = ResourcesUtils.getDimension3(R.dimen.dp_30).toInt()
            floatAddButton.bottomMargin = ResourcesUtils.getDimension3(R.dimen.dp_30).toInt()
        } else {
            floatViewMenuButton.bottomMargin = ResourcesUtils.getDimension3(R.dimen.dp_24).toInt()
            slidingDatePicker.bottomMargin = ResourcesUtils.getDimension3(R.dimen.dp_24).toInt()
            floatAddButton.bottomMargin = ResourcesUtils.getDimension3(R.dimen.dp_24).toInt()
        }
        binding.floatViewMenuButton.layoutParams = floatViewMenuButton
        binding.slidingDatePicker.layoutParams = slidingDatePicker
        binding.floatAddButton.layoutParams = floatAddButton
        updateDatePickerVisibility()
    }


    /**
     * After recreation a restored network dialog gets networkCallback again, and the menu is
     * refreshed for the current mode.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        if (savedInstanceState == null) {
            return
        }
        childFragmentManager.findFragmentByTag("network_dialog").let {
            if (it is RequestInternetDialog)
                it
            else null
        }?.apply {
            setAgreeAction(networkCallback)
        }
        refreshCustomMenu(getViewMode())
    }

    /**
     * 显示或隐藏提示气泡
     */
    fun showOrDismissTodoTips(forceDismiss: Boolean) {
        // 核心开关逻辑
        if (!CalendarViewConfig.isTodoTabVisible) {
            return
        }

        // 检查Activity是否存在
        if (activity == null) {
            Logger2.warn("MainCalendarFragment", "showOrDismissTodoTips activity is null.")
            return
        }

        // Fragment可见性检查
        val fragmentContainer = activity?.findViewById<CoordinatorLayout>(
            R.id.fragment_container_main
        )
        val isFragmentVisible = fragmentContainer?.visibility == View.VISIBLE

        // Fragment可见性检查
        if (!isFragmentVisible) {
            Logger2.warn("MainCalendarFragment", "showOrDismissTodoTips, fragment is not visible")
            return
        }

        //强制隐藏提示
        if (forceDismiss) {
            toolTips?.dismissImmediately()
            return
        }
        // The tip is shown only when no fold flag is set, the fragment is not hidden and no
        // statement is pending; otherwise it is dismissed at once.
        val statementHidden = !StatementBottomSheetFragment.needShowStatement() && !StatementBottomSheetFragment.needShowUpdateStatement()
        if (!foldFlag && !isHidden && statementHidden) {
            // 显示tips
            showPickerGuideTips()
        } else {
            // 隐藏tips
            toolTips?.dismissImmediately()
        }
    }

    fun clearFoldLayoutFlag() {
        binding?.foldLayout?.setFromMiniAppContinueFlagWhenOnMeasure(true)
    }

    /**
     * Enters to-do edit mode from the to-do menu. The stored picker status is saved in
     * cachedHeight; at status 0 the picker shrinks first, otherwise edit styling applies at once.
     */
    fun togglePickerState() {
        val status = CalendarPreferences.getInstance().pickerStatus
        cachedHeight = status
        setTitleBold(true)
        if (binding.foldLayout.mTypeViewStatus == 0) {
            binding?.foldLayout?.shrinkPickerThen { refreshStyle() }
        } else {
            applyStatusBarStyle()
            hideTitleForTodoTab()
        }
    }

    /**
     * Initialize multiple choice toolbar
     */
    fun initMultipleChoiceToolbar() {
        binding.toolbarMultipleChoice.inflateMenu(R.menu.menu_edit_mode)
        binding.toolbarMultipleChoice.setToolbarCompact(false)
        binding.toolbarMultipleChoice.setIsTitleCenterStyle(true)
        binding.toolbarMultipleChoice.title = ResourcesUtils.getString3(R.string.choose_item)
        binding.toolbarMultipleChoice.menu.findItem(R.id.action_select_cancel)
            .setOnMenuItemClickListener {
            onCancelMenuItemClick(it)
        }
        binding.toolbarMultipleChoice.menu.findItem(R.id.action_select_all)
            .setOnMenuItemClickListener {
            onSelectAllMenuItemClick(it)
        }
    }


    /**
     * Open picker
     * @param needAnimation needAnimation
     */
    fun showPickerExpand(needAnimation: Boolean) {
        if (binding == null || binding.foldLayout == null) return
        Logger2.debug("MainCalendarFragment", "showPickerExpand pickerStatus: ${CalendarPreferences.getInstance().pickerStatus}")
        if (CalendarPreferences.getInstance().pickerStatus == 0
            || viewModel.savePickerState.value == 3
        ) {
            delegate?.triangleIcon?.setDirection2(true, needAnimation)
            updatePickerTriangle(true)
            binding.foldLayout.schedulePickerExpand(needAnimation)
            viewModel.savePickerState.value = 0
        }
    }

    fun getFloatingButton(): COUIFloatingButton? {
        return floatingButton
    }

    /**
     * Makes the event page leave search mode
     */
    fun refreshEventFragment() {
        val eventFragment = pageMap[3]
        if (eventFragment != null) {
            (eventFragment.getFragment() as EventFragment).exitSearchMode()
        }
    }

    /**
     * Get current fragment
     */
    fun getCurrentFragment(): CalendarPage? {
        val viewType = CalendarViewConfig.getViewIndex(controller.viewType)
        return pageMap[viewType]
    }

    /**
     * for panelSlideTitlePosition
     */
    fun updateTitlePosition(slideOffset: Float) {
        if (!isAdded) return
        Logger2.debug("MainCalendarFragment", "panelSlideTitlePosition slideOffset = $slideOffset")
        val yearFragment = pageMap[0]
        if (yearFragment is YearFragment) {
            yearFragment.setPagerProgress(slideOffset)
        }
        val titleMargin = ResourcesUtils.getDimension3(R.dimen.main_title_margin_start)
            .toInt()
        when {
            SidebarHelper.isSidebarMode(context) -> {
                SidebarHelper.applyAlpha(slideOffset, binding.toolbarOptions, 0, context)
                SidebarHelper.applyAlpha(slideOffset, binding.toolbarMultipleChoice, 0, context)
                if (getViewMode() == 0) {
                    if (CalendarPreferences.getInstance().mouthMenuSelectedType == "month_year") {
                        SidebarHelper.applyAlpha(slideOffset, binding.titleLayout, titleMargin, context)
                    } else {
                        SidebarHelper.applyAlpha(slideOffset, binding.titleLayout, 0, context)
                    }
                } else SidebarHelper.applyAlpha(slideOffset, binding.titleLayout, titleMargin, context)
                SidebarHelper.applySubtitleAlpha(slideOffset, binding.yearSubtitleLayout, titleMargin, context)
            }
            SidebarHelper.isSidebarHidden(context) -> {
                SidebarHelper.applyAlpha(0f, binding.toolbarOptions, 0, context)
                SidebarHelper.applyAlpha(0f, binding.toolbarMultipleChoice, 0, context)
                SidebarHelper.applyAlpha(0f, binding.titleLayout, titleMargin, context)
                if (getViewMode() == 0) {
                    if (CalendarPreferences.getInstance().mouthMenuSelectedType == "month_year") {
                        SidebarHelper.applyAlpha(0f, binding.titleLayout, titleMargin, context)
                    } else {
                        SidebarHelper.applyAlpha(0f, binding.titleLayout, 0, context)
                    }
                } else SidebarHelper.applyAlpha(0f, binding.titleLayout, titleMargin, context)
                SidebarHelper.applySubtitleAlpha(0f, binding.yearSubtitleLayout, titleMargin, context)
            }
            else -> {
                SidebarHelper.applyAlpha(1f, binding.toolbarOptions, 0, context)
                SidebarHelper.applyAlpha(1f, binding.toolbarMultipleChoice, 0, context)
                if (getViewMode() == 0) {
                    if (CalendarPreferences.getInstance().mouthMenuSelectedType == "month_year") {
                        SidebarHelper.applyAlpha(1f, binding.titleLayout, titleMargin, context)
                    } else {
                        SidebarHelper.applyAlpha(1f, binding.titleLayout, 0, context)
                    }
                } else SidebarHelper.applyAlpha(1f, binding.titleLayout, titleMargin, context)
                SidebarHelper.applySubtitleAlpha(1f, binding.yearSubtitleLayout, titleMargin, context)
            }
        }
        lastSlideOffset = slideOffset
        refreshFloatingButtonPosition(true)
    }

    /**
     * 更新开合状态（延迟执行）
     */
    fun postFoldLayoutUpdate() {
        binding?.foldLayout?.postDelayed({
            refreshFoldLayout(this@MainCalendarFragment)
        }, 200)
    }

    /**
     * 获取日程类页面的CalendarTime2
     * @param page 日历页面
     * @return CalendarTime2或null
     */
    fun getCalendarTypeFor(page: CalendarPage?): CalendarTime2? {
        return when (page) {
            null -> null
            is EventFragment -> page.getCurrentShowTime()
            else -> controller.copyTime()
        }
    }

    /**
     * Builds the month-type popup: list, time line and overview, plus week and event when
     * week-and-schedule is on. The item matching the stored type is checked and its icon and title
     * copied to the menu view, table button and item; with the setting off and type month_week,
     * nothing is checked.
     */
    fun buildMouthTypeMenu() {
        val listWindow = COUIPopupListWindow(this.activity)
        val itemList = ArrayList<PopupListItem>()
        val headItemBuilder = PopupListItem.Builder()
        headItemBuilder.setIconId(R.drawable.menu_mouth_handoff_default_icon_list).setTitle(this.getString(R.string.mouth_type_list))
            .setGroupId(1)
        itemList.add(headItemBuilder.build())
        headItemBuilder.setTitle(this.getString(R.string.mouth_type_time_line))
            .setIconId(R.drawable.menu_mouth_handoff_timeline_icon_list).setGroupId(1)
        itemList.add(headItemBuilder.build())
        headItemBuilder.setTitle(this.getString(R.string.mouth_type_overview))
            .setIconId(R.drawable.menu_mouth_handoff_overview_icon_list).setGroupId(1)
        itemList.add(headItemBuilder.build())
        if (CalendarPreferences.getInstance().isWeekAndSchedule) {
            headItemBuilder.setTitle(this.getString(R.string.tab_week_view))
                .setIconId(R.drawable.menu_mouth_handoff_week_icon_list).setGroupId(2)
            itemList.add(headItemBuilder.build())
            headItemBuilder.setTitle(this.getString(R.string.tab_event_view))
                .setIconId(R.drawable.menu_mouth_handoff_event_icon_list).setGroupId(2)
            itemList.add(headItemBuilder.build())
        }

        for ((index, item) in itemList.withIndex()) {
            if (this.isMonthMenuSelected(index)) {
                item.setChecked(true)
                when (index) {
                    1 -> {
                        this.handoffMouthMenu?.setHandoffMouthMenuIcon(R.drawable.menu_mouth_handoff_timeline_icon_v2)
                        this.binding.tableMonthButton.setImageResource(R.drawable.menu_mouth_handoff_timeline_icon_table)
                        this.handoffMenuItem?.title = ResourcesUtils.getString(R.string.mouth_type_time_line)
                    }

                    2 -> {
                        this.handoffMouthMenu?.setHandoffMouthMenuIcon(R.drawable.menu_mouth_handoff_overview_icon_v2)
                        this.binding.tableMonthButton.setImageResource(R.drawable.menu_mouth_handoff_overview_icon_table)
                        this.handoffMenuItem?.title = ResourcesUtils.getString(R.string.mouth_type_overview)
                    }

                    3 -> {
                        this.handoffMouthMenu?.setHandoffMouthMenuIcon(R.drawable.menu_mouth_handoff_week_icon)
                        this.binding.tableMonthButton.setImageResource(R.drawable.menu_mouth_handoff_week_icon_table)
                        this.handoffMenuItem?.title = this.getString(R.string.tab_week_view)
                    }

                    4 -> {
                        this.handoffMouthMenu?.setHandoffMouthMenuIcon(R.drawable.menu_mouth_handoff_event_icon)
                        this.binding.tableMonthButton.setImageResource(R.drawable.menu_mouth_handoff_event_icon_table)
                        this.handoffMenuItem?.title = this.getString(R.string.tab_event_view)
                    }

                    else -> {
                        this.handoffMouthMenu?.setHandoffMouthMenuIcon(R.drawable.menu_mouth_handoff_default_icon_v2)
                        this.binding.tableMonthButton.setImageResource(R.drawable.menu_mouth_handoff_default_icon_table)
                        this.handoffMenuItem?.title = ResourcesUtils.getString(R.string.mouth_type_list)
                    }
                }
            } else {
                item.setChecked(false)
            }
        }

        listWindow.setItemList(itemList)
        listWindow.setOnItemClickListener(MonthTypeItemClickListener(itemList, listWindow))
        this.mouthTypePopup = listWindow
    }

    /**
     * The old popup is dismissed before rebuilding, so no stale popup stays on screen.
     */
    fun refreshMouthTypeMenu() {
        this.mouthTypePopup?.dismiss()
        this.buildMouthTypeMenu()
    }

    fun getDrawable(): Drawable {
        return this.lazyDrawable
    }

    /**
     * Turns the searchView_single_icon action view into the search bar; the cast fails if that
     * action view is not a search bar. Hint and padding are set only while attached.
     */
    fun setupSearchBar() {
        val actionView = this.binding.toolbarOptions.menu.findItem(R.id.searchView_single_icon).getActionView()
        this.searchBar = actionView as COUISearchBar
        val context: Context? = this.getContext()
        if (context != null) {
            this.searchBar.getSearchEditText().setHint(ResourcesUtils.getString(R.string.search_title))
            this.searchBar.setAtBehindToolBar(
                this.binding.toolbarOptions, 48,
                this.binding.toolbarOptions.menu.findItem(R.id.searchView_single_icon)
            )
            this.searchBar.setPaddingRelative(
                context.getResources().getDimensionPixelOffset(R.dimen.coui_search_view_padding_start_in_toolbar), 0,
                context.getResources().getDimensionPixelOffset(R.dimen.coui_search_view_padding_end_in_toolbar), 0
            )
        }
    }

    /**
     * The title shows the count: 3 gives the option_nums string with 3, 0 the plain choose title.
     * The select-all title flips to deselect when everything is selected.
     */
    fun updateMultiChoiceToolbar(selectCount: Int, isSelectAll: Boolean) {
        val titleView = this.binding.toolbarMultipleChoice.getTitleView()
        if (titleView is TextView) {
            val title: String
            if (selectCount > 0) {
                title = String.format(ResourcesUtils.getString(R.string.option_nums), selectCount)
            } else {
                title = ResourcesUtils.getString(R.string.choose_item)
            }

            titleView.setText(title)
        }

        val selectAllTitle = if (isSelectAll) ResourcesUtils.getString(R.string.toolbar_deselect_all) else ResourcesUtils.getString(R.string.selected_all)
        this.binding.toolbarMultipleChoice.getMenu().findItem(R.id.action_select_all).setTitle(selectAllTitle)
    }

    /**
     * Reports and opens the add-calendar page; when detached it does nothing.
     */
    fun openAddCalendar() {
        val context: Context = this.getContext() ?: return
        DataReport.reportAddCalendarClass()
        val intent = Intent(context, AddCalendarActivity::class.java)
        this.startActivity(intent)
    }

    /**
     * Rebuilds the header switch for the device. Tablets hide the bottom picker, store status 0
     * and refresh datePicker2; phones store status 1, show the bottom picker, set the triangle,
     * attach a new mediator starting at 0 or 1 and post the position (1 for type 4).
     */
    fun initSwitchMenu(isFlowState: Boolean, startIndex: Int) {
        this.datePickerController = null
        Logger.i(
            "MainCalendarFragment",
            "initSwitchMenu: " + this.binding.foldLayout.isExpanded() + " " + this.binding.foldLayout.mTypeViewStatus
        )
        if (CommonUtils.isTablet()) {
            this.binding.slidingDatePickerLayout.visibility = View.GONE
            CalendarPreferences.getInstance().pickerStatus = 0
            this.refreshFloatingButtonPosition()
            this.setDatePickerPosition(this.controller.viewType)
            this.updateCurrentPageTime()
            if (!this.skipDatePickerRefresh) {
                this.invokeAndRefreshPicker {
                    this.updateDatePickerVisibility(false)
                }
            }
            this.binding?.datePicker2?.setPosition(if (this.controller.viewType == 4) 1 else 0)
        } else {
            CalendarPreferences.getInstance().pickerStatus = 1
            this.binding.slidingDatePickerLayout.visibility = View.VISIBLE
            val context: Context? = this.getContext()
            if (context != null) {
                this.delegate?.triangleIcon?.setDirection2(
                    this.binding.foldLayout.mTypeViewStatus == 0,
                    !CommonUtils.isLightOs(context)
                )
                this.updatePickerTriangle(this.binding.foldLayout.mTypeViewStatus == 0)
            }

            val slidingDatePicker: CreateEventTabLayout = this.binding.slidingDatePicker
            val tabCount: Int = CalendarViewConfig.getCardGroupTitles().size
            val selectedIndex: Int = if (startIndex < 1) 0 else 1
            val mediator = TitleTabLayoutMediator(slidingDatePicker, TabTextBinder(), tabCount, selectedIndex)
            mediator.attach()
            this.slidingPickerController = mediator

            this.binding?.datePicker2?.visibility = View.GONE
            this.binding.slidingDatePicker.addTabSelectedListener(this)
            if (!isFlowState) {
                this.binding.foldLayout.post {
                    this.binding.slidingDatePicker.setPosition(if (this.controller.viewType == 4) 1 else 0)
                }
            }

            this.binding.foldLayout.post {
                this.refreshFloatingButtonPosition()
            }
            this.updateDatePickerVisibility()
        }
    }

    /**
     * Tablets show the month-type button in mode 0 (except the year type) and the to-do button
     * elsewhere; phones hide all of these menu items and buttons.
     */
    fun refreshCustomMenu(viewMode: Int) {
        Logger.i("MainCalendarFragment", "refreshCustomMenu:" + viewMode)
        val fragmentBinding: FragmentMainCalendarBinding = this.binding
        if (CommonUtils.isTablet()) {
            if (viewMode == 0) {
                if (CalendarPreferences.getInstance().mouthMenuSelectedType == TAB_ID_TYPE_MOUTH) {
                    this.handoffMenuItem?.setVisible(false)
                    fragmentBinding.tableMonthButton.visibility = View.GONE
                } else {
                    this.handoffMenuItem?.setVisible(true)
                    fragmentBinding.tableMonthButton.visibility = View.VISIBLE
                }

                this.todoMenuItem?.setVisible(false)
                fragmentBinding.tableTodoButtonLayout.visibility = View.GONE
            } else {
                this.handoffMenuItem?.setVisible(false)
                fragmentBinding.tableMonthButton.visibility = View.GONE
                this.todoMenuItem?.setVisible(true)
                fragmentBinding.tableTodoButtonLayout.visibility = View.VISIBLE
            }
        } else {
            this.handoffMenuItem?.setVisible(false)
            fragmentBinding.tableMonthButton.visibility = View.GONE
            this.todoMenuItem?.setVisible(false)
            fragmentBinding.tableTodoButtonLayout.visibility = View.GONE
            this.addEventMenuItem?.setVisible(false)
            this.menuItem?.setVisible(false)
            fragmentBinding.tableTodayButtonLayout.visibility = View.GONE
        }

    }

    fun getAnimator(): ValueAnimator {
        return this.lazyAnimator
    }

    /**
     * Pending ticks are removed first, so only one chain runs; the next tick comes 150 ms later.
     */
    fun scheduleRefresh() {
        this.stopTimeTick()
        this.handler.postDelayed(this.minuteTicker, 150L)
    }

    /**
     * Only logs the new mode and the cached pages.
     */
    fun setCurrentViewMode(toType: Int) {
        Logger.i("MainCalendarFragment", "switchFabButton toType = " + toType + "," + this.pageMap)
    }

    /**
     * Tab change from a picker or a caller. The month-type popup is rebuilt so that its check
     * follows the stored type; toType 4 maps to tab 1 and others to tab 0. When the fold layout's
     * type already equals that tab the page is shown again; then the status and picker position
     * follow.
     */
    override fun updateDate(fromType: Int, toType: Int) {
        this.mouthTypePopup?.dismiss()

        this.buildMouthTypeMenu()
        Logger.i("MainCalendarFragment", "changeType  fromType: " + fromType + "   toType: " + toType)
        // The pickers report a new tab only: a new page on the same tab (a month tapped in the year view) is shown here,
        // from the tab (as the other callers pass it): the mode is already the new page's, so its index would skip the switch.
        if (this.binding.foldLayout.mType == (if (toType == 4) 1 else 0)) {
            onDateViewChange(controller.viewType, this.binding.foldLayout.mType)
        }
        if (toType == 4) {
            this.binding.foldLayout.updateTypeViewStatus(1)
            this.setDatePickerPosition(1)
        } else {
            this.binding.foldLayout.updateTypeViewStatus(0)
            this.setDatePickerPosition(0)
        }

    }

    fun refreshFloatingButtonPosition(forceUpdatePosition: Boolean = false) {
        // When forced, it runs only on the day page (index 5). The wide placement applies on the
        // day page, or on the agenda while it has a selected-day event, and only with a
        // multi-column layout.
        if (!forceUpdatePosition || CalendarViewConfig.getViewIndex(this.getViewMode()) == 5) {
            val viewMode = this.getViewMode()
            var noSelectedDayEvent = false
            if (viewMode == 3 && this.pageMap[3] is EventFragment) {
                val page = this.pageMap[this.getViewMode()]
                if (!(page as EventFragment).hasSelectDayEventFlag()) {
                    noSelectedDayEvent = true
                }
            }

            val layoutParams = this.binding.llFloatButton.getLayoutParams() as ViewGroup.MarginLayoutParams
            val isWideLayoutMode: Boolean
            val marginEnd: Int
            if (CalendarViewConfig.getViewIndex(this.getViewMode()) != 5 && (this.getViewMode() != 3 || noSelectedDayEvent)) {
                isWideLayoutMode = false
            } else {
                isWideLayoutMode = true
            }

            if (isWideLayoutMode && CalendarNavigation.isMultiColumnLayout(this.getContext())) {
                val context: Context? = this.getContext()
                if (context == null) {
                    marginEnd = ResourcesUtils.getDimensionPixelOffset(R.dimen.floating_button_main_fragment_margin_end_tablet)
                } else {
                    val screenWidth: Int
                    if (CalendarViewConfig.getViewIndex(this.getViewMode()) == 5 && SidebarHelper.isSidebarEnabled(this.getContext())) {
                        val slideWidth: Int = ResourcesUtils.getDimensionPixelOffset(R.dimen.home_slide_width)
                        screenWidth = (ScreenUtils.getScreenWidth(context) - this.slideOffset * slideWidth).toInt()
                    } else {
                        screenWidth = ScreenUtils.getScreenWidth(context)
                    }

                    // Example: a 2400 px width gives 2400 * 0.39999998 = 959 after truncation,
                    // plus 16 dp. On the day page with the sidebar enabled, slideOffset 0.5 and a
                    // 600 px slide width first reduce the width to 2100.
                    marginEnd = (screenWidth * 0.39999998f).toInt() + ResourcesUtils.getDimensionPixelOffset(R.dimen.dp_16)
                }
            } else {
                // Narrow placement, or no multi-column layout, keeps a 16 dp end margin.
                marginEnd = ResourcesUtils.getDimensionPixelOffset(R.dimen.dp_16)
            }


            layoutParams.setMarginEnd(marginEnd)
            this.binding.llFloatButton.setLayoutParams(layoutParams)
            Logger.i("MainCalendarFragment", "refreshFloatingButtonPosition() " + noSelectedDayEvent + ", " + CalendarViewConfig.getViewIndex(this.getViewMode()) + ", marginEnd=" + layoutParams.getMarginEnd())
        }
    }

    /**
     * Runs block, then on foldables applies datePicker2's visibility again and, when it is
     * visible, selects tab 1 for type 4 and tab 0 otherwise.
     */
    fun invokeAndRefreshPicker(block: () -> Unit) {
        block.invoke()
        if (MiddleBigScreenAdaptUtils.isFoldDevice) {
            val fragmentBinding = this.binding
            if (fragmentBinding?.datePicker2 != null) {
                fragmentBinding.datePicker2.setVisibility(fragmentBinding.datePicker2.getVisibility())
            }
        }

        if (this.binding.datePicker2.getVisibility() == View.VISIBLE) {
            this.datePickerController?.updateSelectedView(if (this.controller.viewType == 4) 1 else 0)
        }

    }

    /**
     * Resets the current page to today; with no page it does nothing.
     */
    fun gotoToday() {
        val page = this.pageMap[CalendarViewConfig.getViewIndex(this.controller.viewType)]
        Logger.i("MainCalendarFragment", "gotoToday == " + page)
        page?.reset()
    }

    /**
     * Enters to-do edit mode: title and floating button group hidden, edit toolbar shown,
     * swipe-back off and the page in edit mode.
     */
    fun hideTitleForTodoTab(){
        val tab = pageMap[4]
        if (tab != null && tab.getFragment() is TaskTodoFragment) {
            binding.titleLayout.visibility = View.GONE
            isTodoEditMode = true
            switchToolbar(false)
            binding.floatButtonGroup.visibility = View.GONE
            setRootViewBackAnimEnabled(false, dateTabCallback)
            (tab as TaskTodoFragment).enterEditMode()
        }
    }

    /**
     * Date dialog callback: moves the controller to the picked day, resets the month view,
     * refreshes ads and reports whether today was picked.
     */
    class TargetDateCallback(calendarFragment: MainCalendarFragment) : DismissCallback {
        var fragmentRef: WeakReference<MainCalendarFragment?>? = null

        init {
            this.fragmentRef = WeakReference<MainCalendarFragment?>(calendarFragment)
        }

        override fun onAction(): Boolean {
            val fragment = this.fragmentRef!!.get()
            if (fragment != null) {
                // With no dialog or no selection the controller moves to millisecond 0.
                fragment.controller.setTime(fragment.getBottomSheet()?.selectDateMillis ?: 0)
                // With 3 titles every mode resets, since mode 1 fails the first test but passes
                // the second; with other counts every mode except 2 resets.
                if (CalendarViewConfig.getCardGroupTitles().size == 3 &&
                    fragment.getViewMode() != 1) {
                    fragment.resetYearView()
                } else if (fragment.getViewMode() != 2) {
                    fragment.resetYearView()
                }
                // 判断广告开关是否开启
                if (AdSwitchChecker.isEnabled()) {
                    (fragment.pageMap[1] as? MonthFragment)?.getViewModel()?.getRealmeAdList(
                        false
                    )
                }

                // 进入指定日期页面时打点
                val currentMillis: Long = System.currentTimeMillis()
                val selectedMillis: Long = fragment.getBottomSheet()?.selectDateMillis ?: 0
                // Both times become whole days since the epoch: 1,700,000,000,000 ms is day 19675.
                // The same day reports 0, any other day 1.
                val currentDate: Long = currentMillis / 86400000L
                val selectedDate: Long = selectedMillis / 86400000L
                Logger2.info(TAG,"intoTargetDate currentAllDay=${currentDate},selectAllDay=${selectedDate}")
                val isUnifiedPick = if (currentDate==selectedDate) {
                    "0"
                } else {
                    "1"
                }
                DataReport.reportIntoTargetDate(fragment.context, "1", isUnifiedPick)
            }
            return true
        }
    }

    /**
     * 下拉框中的item选择监听
     */
    open inner class MonthTypeItemClickListener(private val popupListItem: List<PopupListItem>, private val popupListWindow: COUIPopupListWindow) :
        AdapterView.OnItemClickListener {
        private var posOfWindow: Int
        override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            val itemDataTemp = popupListItem[position]
            // Clicking the item that is already checked changes nothing; the popup still closes
            // and the switch runs.
            if (posOfWindow == position && itemDataTemp.isChecked) {
                //之前选中的item与当前选择item相同，且当前item保持选中状态
            } else {
                //之前选中的与当前选择item不相同，或者之前选择的item被取消了选中状态
                itemDataTemp.isChecked = itemDataTemp.isChecked.not()
                // Otherwise the item's check flips and the type for that position is stored.
                val value: String
                when (position) {
                    0 -> {
                        handoffMouthMenu?.setHandoffMouthMenuIcon(R.drawable.menu_mouth_handoff_default_icon_v2)
                        handoffMenuItem?.title = ResourcesUtils.getString(R.string.mouth_type_list)
                        binding.tableMonthButton.setImageResource(R.drawable.menu_mouth_handoff_default_icon_table)
                        value = "month_structuring"
                    }

                    1 -> {
                        handoffMouthMenu?.setHandoffMouthMenuIcon(R.drawable.menu_mouth_handoff_timeline_icon_v2)
                        handoffMenuItem?.title = ResourcesUtils.getString(R.string.mouth_type_time_line)
                        binding.tableMonthButton.setImageResource(R.drawable.menu_mouth_handoff_timeline_icon_table)
                        value = "month_time_line"
                    }

                    2 -> {
                        handoffMouthMenu?.setHandoffMouthMenuIcon(R.drawable.menu_mouth_handoff_overview_icon_v2)
                        handoffMenuItem?.title = ResourcesUtils.getString(R.string.mouth_type_overview)
                        binding.tableMonthButton.setImageResource(R.drawable.menu_mouth_handoff_overview_icon_table)
                        value = "month_overview"
                    }

                    3 -> {
                        handoffMouthMenu?.setHandoffMouthMenuIcon(R.drawable.menu_mouth_handoff_week_icon)
                        handoffMenuItem?.title = getString(R.string.tab_week_view)
                        binding.tableMonthButton.setImageResource(R.drawable.menu_mouth_handoff_week_icon_table)
                        value = "month_week"
                    }

                    4 -> {
                        handoffMouthMenu?.setHandoffMouthMenuIcon(R.drawable.menu_mouth_handoff_event_icon)
                        handoffMenuItem?.title = getString(R.string.tab_event_view)
                        binding.tableMonthButton.setImageResource(R.drawable.menu_mouth_handoff_event_icon_table)

                        value = "month_event"
                    }

                    else -> value = "month_structuring"
                }
                CalendarPreferences.getInstance().mouthMenuSelectedType = value
                Logger2.debug(TAG, "onItemClick, mouthMenuSelectedType: ${CalendarPreferences.getInstance().mouthMenuSelectedType} pos: $position prePosOfWindow: $posOfWindow")
                // The old item is unchecked and the position moved only when the old position lies
                // within the list.
                if (posOfWindow != position) {
                    val dataLength = popupListItem.size
                    if (posOfWindow in 0 until dataLength) {
                        popupListItem[posOfWindow].isChecked = false
                        posOfWindow = position
                    }
                }
            }
            if (popupListWindow.isShowing) {
                popupListWindow.dismiss() //弹窗消失
                // Closing the popup runs the switch again with the same type, so the month page
                // takes the new layout.
                onDateViewChange(controller.viewType, controller.viewType)
            }
            // The floating button icon follows the stored type even after a repeat click.
            updateFloatButtonIcon()
        }

        init {
            //根据月视图类型选中月视图类型的item
            val mouthMenuSelectedType = CalendarPreferences.getInstance().mouthMenuSelectedType
            // Unknown types start at 0, the list item.
            posOfWindow = when (mouthMenuSelectedType) {
                "month_time_line" -> {
                    //时间轴
                    1
                }

                "month_overview" -> {
                    //概览
                    2
                }

                "month_structuring" -> {
                    //列表
                    0
                }

                "month_week" -> 3
                "month_event" -> 4
                else -> 0
            }
        }
    }

    companion object {
        private const val TAG = "MainCalendarFragment"

        fun onMonthFragmentBound(mainCalendarFragment: MainCalendarFragment, monthFragment: MonthFragment) {
            mainCalendarFragment.refreshMonthLayout(monthFragment)
        }

        /**
         * Folds the layout on non-large screens only when no mode holds the header and the bottom
         * picker is gone.
         */
        fun refreshFoldLayout(mainCalendarFragment: MainCalendarFragment) {
            if (!mainCalendarFragment.foldFlag && !mainCalendarFragment.agendaFlag && !mainCalendarFragment.foldLayoutFlag && mainCalendarFragment.binding.slidingDatePickerLayout!!.visibility == View.GONE) {
                val context = mainCalendarFragment.context
                if (context != null) {
                    mainCalendarFragment.binding.foldLayout!!.setFolded(!DeviceHelper.isLargeScreen(context))
                }
            }
        }

        fun onBackTodayClick(mainCalendarFragment: MainCalendarFragment, view: View?) {
            if (mainCalendarFragment.backTodayShowing) {
                mainCalendarFragment.gotoToday()
            }
        }

        /**
         * The popup is anchored to the table button before it shows.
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


        /**
         * Closes to-do swipes and rebuilds the items before showing the popup at the clicked view.
         */
        fun showFloatMenuPopup(mainCalendarFragment: MainCalendarFragment, view: View?) {
            mainCalendarFragment.refreshTodoFragment()
            mainCalendarFragment.initTodoPopupMenu()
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

        /**
         * To-do menu click; positions match initTodoPopupMenu. Finished items toggle and reload,
         * time and priority flip their sort (an empty list shows a toast), and edit enters edit
         * mode; the first three also refresh the home-screen to-do widget.
         */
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
                    y2.todoFinishState = !CalendarPreferences.Companion.getInstance().todoFinishState
                    mainCalendarFragment.handleTodoMenuAction(1)
                    val context = mainCalendarFragment.context
                    if (context != null) {
                        TodoWidgetProvider.sendUpdateDataBroadcast(context)
                    }
                }

                1 -> {
                    if (!CalendarPreferences.Companion.getInstance().todoTimeState) {
                        mainCalendarFragment.handleTodoMenuAction(3)
                    } else {
                        mainCalendarFragment.handleTodoMenuAction(4)
                    }
                    val context = mainCalendarFragment.context
                    if (context != null) {
                        TodoWidgetProvider.sendUpdateDataBroadcast(context)
                    }
                }

                2 -> {
                    if (!CalendarPreferences.Companion.getInstance().todoPriorityState) {
                        mainCalendarFragment.handleTodoMenuAction(5)
                    } else {
                        mainCalendarFragment.handleTodoMenuAction(6)
                    }
                    val context = mainCalendarFragment.context
                    if (context != null) {
                        TodoWidgetProvider.sendUpdateDataBroadcast(context)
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
                mainCalendarFragment.gotoToday()
            }
        }

        fun showSecondFloatMenuPopup(mainCalendarFragment: MainCalendarFragment, view: View?) {
            mainCalendarFragment.refreshTodoFragment()
            mainCalendarFragment.initTodoPopupMenu()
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

        /**
         * In mode 0 it opens the month-type popup; otherwise the to-do popup when the to-do tab
         * shows, else the month-type popup.
         */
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
                    val currentVisibility = CalendarViewConfig.isTodoTabVisible
                    if (currentVisibility) {
                        mainCalendarFragment.refreshTodoFragment()
                        mainCalendarFragment.initTodoPopupMenu()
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
         * Edit styling is applied before the caller's runnable once the picker has shrunk.
         */
        fun runWithCleanup(mainCalendarFragment: MainCalendarFragment, activityFinishRunnable: Runnable) {
            mainCalendarFragment.dismissToolbarMenu()
            mainCalendarFragment.applyStatusBarStyle()
            activityFinishRunnable.run()
        }

        /**
         * Opens the year type, saving the current type in the Last preference so it can be
         * restored.
         */
        fun onMonthYearClick(mainCalendarFragment: MainCalendarFragment, view: View?) {
            CalendarPreferences.getInstance()
                .mouthMenuSelectedTypeLast = CalendarPreferences.getInstance().mouthMenuSelectedType
            CalendarPreferences.getInstance().mouthMenuSelectedType = "month_year"
            mainCalendarFragment.onDateViewChange(
                mainCalendarFragment.controller.viewType,
                mainCalendarFragment.controller.viewType
            )
        }

        /**
         * Back handler while swipe-back is off: on the agenda it leaves multiple choice and
         * search; on the to-do page it leaves edit mode when pendingFlag is set.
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
         * Preference changes: the calendar type restyles the fold layout; week-and-schedule falls
         * back from the week or event types to the list type, then selects the tab again on the UI
         * thread.
         */
        fun onPreferenceChanged(mainCalendarFragment: MainCalendarFragment, key: String?, state: Boolean) {
            if (!TextUtils.isEmpty(key)) {
                Logger2.debug(MainCalendarFragment.TAG, "key: $key, state: $state")
                when (key) {
                    "sp_key_calendar_type" -> {
                        mainCalendarFragment.updateFoldLayoutState()
                    }

                    "preferences_week_and_schedule" -> {
                        val y2 = CalendarPreferences.Companion.getInstance()
                        if (y2.mouthMenuSelectedType == "month_week" || CalendarPreferences.Companion.getInstance().mouthMenuSelectedType == "month_event") {
                            CalendarPreferences.Companion.getInstance().mouthMenuSelectedType = "month_structuring"
                        }
                        val activity = mainCalendarFragment.activity
                        if (activity != null) {
                            // runOnUiThread runs the update directly when already on the main
                            // thread and posts it otherwise.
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
         * Shows or hides the back-today controls. Tablets show the menu item and either the
         * floating button (compact screens) or the table button; phones show the floating button.
         * After the state is stored, the month list page's bottom spacing is reset, 10 ms later if
         * the button is not measured yet.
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
                    if (DeviceHelper.isCompactScreen(mainCalendarFragment.context)) {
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
                val drawable = if (mainCalendarFragment.isBackEnabled()) {
                    mainCalendarFragment.helper
                } else {
                    mainCalendarFragment.lazyDrawable
                }
                imageView.setImageDrawable(drawable)
                val image = if (mainCalendarFragment.isBackEnabled()) {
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

            mainCalendarFragment.backTodayShowing = show
            val fragment = mainCalendarFragment.pageMap[1]
            if (fragment != null && fragment is MonthFragment
                && CalendarPreferences.getInstance()
                    .mouthMenuSelectedType == "month_structuring"
            ) {
                if (mainCalendarFragment.binding.vsFbBackToday.height == 0) {
                    mainCalendarFragment.binding.vsFbBackToday.postDelayed(
                        { mainCalendarFragment.resetMonthView(fragment) }, 10L
                    )
                } else {
                    fragment.resetBottomSpacing(false)
                }
            }
        }
        fun updateAnimatedValue(
            s: MainCalendarFragment,
            valueAnimator: ValueAnimator
        ) {
            val getValue = valueAnimator.animatedValue as Float
            val visible = s.floatButtonVisible
        }


        /**
         * Reports the triangle as a Button with a hide or expand description.
         */
        fun applyExpandCollapseAccessibility(
            expanded: Boolean,
            s: MainCalendarFragment,
            host: AccessibilityNodeInfoCompat
        ) {
            host.run {
                setClassName(Button::class.java.name)
                setContentDescription(
                    if (expanded) s.getString(R.string.hide_year_month_week_selector) else s.getString(
                        R.string.expand_year_month_week_selector
                    )
                )
            }
        }

        /**
         * Reports the click, opens settings and closes the toolbar menu; the click is consumed.
         */
        fun onSettingClick(
            s: MainCalendarFragment,
            context: Context,
            menuItem2: MenuItem
        ): Boolean {
            DataReport.reportMoreItemClick(s.activity, "5")
            CalendarSettingActivity.Launcher.start(context)
            s.dismissToolbarMenu()
            return true
        }

        fun refreshMonthFragmentIfAttached(
            s: MainCalendarFragment,
        ) {
            when (val currentFragment = s.pageMap[1]) {
                is MonthFragment -> {
                    s.refreshMonthFragment()
                    return
                }
                else -> {}
            }
        }

        /**
         * Container height after multiple-choice changes: the cached foldHeight or the live
         * height, minus the app bar and subtitle offset. Example: cached 0, live 1900, app bar 180
         * and offset 0 give 1720.
         */
        fun updateLayoutHeight(s: MainCalendarFragment) {
            val calendarHeight = s.getYearSubtitleOffset()
            val appBarHeight =
                s.binding?.calendarAppBarLayout?.height ?: 0
            val targetHeight =
                if (s.foldHeight != 0) s.foldHeight else s.binding?.foldLayout?.height
                    ?: 0
            val fragmentHeight = targetHeight - appBarHeight - calendarHeight
            val layoutParams =
                s.binding?.fragmentContainer?.layoutParams
            layoutParams?.height = fragmentHeight
            s.binding?.fragmentContainer?.layoutParams =
                layoutParams
        }

        fun onGotoDateClick(
            s: MainCalendarFragment,
            menuItem: MenuItem
        ): Boolean {
            DataReport.reportMoreItemClick(s.activity, "2")
            s.setAnchorView(s.binding.largeTitle)
            return true
        }

        /**
         * Returns false, so the overflow button still opens its menu after the swipe menu closes.
         */
        fun onOverflowButtonTouch(
            s: MainCalendarFragment,
            it: View,
            touchEvent: MotionEvent
        ): Boolean {
            s.refreshTodoFragment()
            return false
        }

        fun canShowMenuTips(s: MainCalendarFragment): Boolean =
            s.isMonthViewReady()


        fun refreshAfterChange(s: MainCalendarFragment) {
            s.updateTopOffsetFromActivity()
        }

        fun getCalendarHeight(s: MainCalendarFragment): Int {
            return s.getYearSubtitleOffset()
        }

        fun onCalendarMenuSelected(
            s: MainCalendarFragment,
            menuItem2: MenuItem
        ): Boolean {
            DataReport.reportMoreItemClick(s.activity, "8")
            s.checkNetworkAndShowDialog()
            return true
        }

        /**
         * The search_event item: reports the click and switches to the agenda through
         * toggleFoldLayout.
         */
        fun onMenuItemFourSelected(
            s: MainCalendarFragment,
            menuItem: MenuItem
        ): Boolean {
            DataReport.reportMoreItemClick(s.activity, "4")
            s.toggleFoldLayout()
            return true
        }

        fun onToolbarTouch(
            s: MainCalendarFragment,
            it: View,
            touchEvent: MotionEvent
        ): Boolean {
            s.refreshTodoFragment()
            return true
        }

        fun applyFloatingButtonColor(s: MainCalendarFragment) {
            s.context?.let { context ->
                s.floatingButton?.getMainFloatingButton()
                    ?.setBackgroundColor(ScrollAnimationHelper.getPrimaryColorSafe(context))
            }
        }

        fun onSubscribeClick(
            s: MainCalendarFragment,
            context: Context,
            menuItem2: MenuItem
        ): Boolean {
            DataReport.reportClickSubscribeService()
            s.startActivity(Intent(context, SubscribeActivity::class.java))
            return true
        }

        /**
         * A dismiss counts as seen only after the tip actually showed; dismisses during a tablet
         * pause are ignored.
         */
        fun onHandoffMouthDismissed(s: MainCalendarFragment) {
            if (s.isFoldScreen && CommonUtils.isTablet()) {
                return
            }
            if (!s.handoffTipsShowing.get()) {
                s.handoffMouthTips = null
                CalendarPreferences.getInstance().monthTipsShowed = true
                s.binding.tmpMenu.visibility = View.GONE
            }
        }

        fun onEventsLoaded(
            s: MainCalendarFragment,
            configItems: List<ConfigItem>?
        ) {
            configItems?.let { s.dispatchUIConfigChanged(it) }
        }

        fun reloadMonthViewState(s: MainCalendarFragment) {
            s.refreshMonthFragment()
        }

        /**
         * Builds the month-type tip. A width of 0 or less stops it only while the tip is not yet
         * seen. It is shown 500 ms later through a runnable that clearPendingLayoutListener can
         * cancel, and handoffTipsShowing turns false once shown.
         */
        fun showHandoffMouthTips(
            s: MainCalendarFragment,
            mouthView: View,
            width: Int
        ) {
            if (width <= 0 && !CalendarPreferences.getInstance().monthTipsShowed) {
                Logger2.w("MainCalendarFragment", "Failed to get valid width for mHandoffMouthView")
                return
            }
            val bubbleStyle = COUIIconBubbleStyleImpl.Builder()
                .setTitle(s.resources.getString(R.string.user_guidance_mouth_title)) // 设置标题
                .loadIcon(R.drawable.guide_small_img) // 加载图片
                .setContentText(s.resources.getString(R.string.user_guidance_mouth_content)) // 设置内容文字
                .setDismissText(s.resources.getString(R.string.user_guidance_todo_sure)) // 设置确认按钮文字
                .build()
            val tooltip = COUIToolTips(s.context, bubbleStyle)
            tooltip.setDismissOnTouchOutside(true)
            tooltip.setOnDismissListener {
                onHandoffMouthDismissed(s)
            }
            s.handoffMouthTips = tooltip
            s.updateTmpMenuMargin()
            s.handoffMouthRunnable = Runnable {
                s.handoffMouthTips?.showWithDirection(mouthView, 128)
                s.handoffTipsShowing.set(false)
            }
            s.handler.postDelayed(s.handoffMouthRunnable!!, 500L)
        }

        fun hideMenuOnTouch(s: MainCalendarFragment) {
            s.refreshTodoFragment()
        }

        /**
         * Reports and starts voice creation in the activity; returning false leaves the click to
         * the menu's normal handling.
         */
        fun onAllInOneMenuSelected(
            s: MainCalendarFragment,
            menuItem2: MenuItem
        ): Boolean {
            DataReport.reportMoreItemClick(s.activity, "1")
            val pickView = s.activity
            val fab = if (pickView is AllInOneActivity) pickView else null
            fab?.startAiCreateEvent()
            return false
        }

        fun onGuideClick(s: MainCalendarFragment, guideTextView: View) {
            s.onAddButtonClicked()
        }

        fun getBinding(s: MainCalendarFragment): ViewDataBinding? {
            return s.binding
        }

        /**
         * Search bar back button: closes search and leaves agenda search mode.
         */
        fun onFunctionalButtonClick(s: MainCalendarFragment, backButton: View) {
            s.onSearchStateChange(1, 0)
            s.refreshEventFragment()
        }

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

        /**
         * Copies the day's year, month and day into a default-zone Calendar, which keeps its
         * current time of day, and asks CalendarUtils2 for the week number.
         */
        fun getWeekOfYear(context: Context, currentTime: CalendarTime2): Int {
            val calendar = Calendar.getInstance(TimeZone.getTimeZone(currentTime.timeZoneId))
            calendar.timeInMillis = currentTime.toMillisWithZone(true)
            val itemCal = Calendar.getInstance()
            itemCal[calendar[Calendar.YEAR], calendar[Calendar.MONTH]] = calendar[Calendar.DAY_OF_MONTH]
            return CalendarUtils2.getWeekOfYear(itemCal, context)
        }

        /**
         * Week title: pad mode uses numeric dates. It sends the short date, the week number and
         * the year-month line with the caller's mode.
         */
        fun updateWeekTitle(context: Context, currentTime: CalendarTime2, callback: CalendarCallback?) {
            if (callback == null) return
            val dateTime = CalendarUtils.toCalendarDay(currentTime)
            val millis = dateTime.toMillis(true)
            //时间日期获取
            val format = if (CalendarNavigation.isPadMode()) {
                DateUtils.FORMAT_NUMERIC_DATE or DateUtils.FORMAT_NO_MONTH_DAY or
                        DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_NO_YEAR
            } else DateUtils.FORMAT_NO_MONTH_DAY or DateUtils.FORMAT_SHOW_DATE or
                    DateUtils.FORMAT_NO_YEAR
            val actionTitle = CalendarUtils2.formatTime(context, millis, format)
            val dateTitle = CalendarUtils2.formatTime(context, millis, DateUtils.FORMAT_NO_MONTH_DAY or DateUtils.FORMAT_SHOW_YEAR)
            //周数显示
            val weekTitle = String.format(ResourcesUtils.getString(R.string.number_week), getWeekOfYear(context, dateTime))
            callback.showInfo(callback.getViewMode(), actionTitle, weekTitle, "", dateTitle)
        }

        /**
         * To-do title: an empty subtitle for 0, otherwise the plural count string; the title
         * matches the string that showInfo checks.
         */
        fun updateTodoTitle(callback: CalendarCallback?, todoCount: Int) {
            if (callback == null) return
            val subTitle = if (todoCount == 0) {
                ""
            } else {
                ResourcesUtils.getQuantityString(R.plurals.todo_tab_sub_title, todoCount, todoCount.toString())
            }
            callback.showInfo(callback.getViewMode(), ResourcesUtils.getString(R.string.todo_tab_title), subTitle, "", ResourcesUtils.getString(R.string.todo_tab_title))
        }

        /**
         * The year page's title: the year, with the lunar (or other calendar) year under it, as
         * updateLunarTitle gives the month page.
         */
        fun openMonthFromYear(context: Context, currentTime: CalendarTime2, callback: CalendarCallback?) {
            updateLunarTitle(context, currentTime, callback, currentTime.year.toString())
        }

        /**
         * Month header: by default the action title is the day of the month. In the
         * enabled-by-default build other calendar type 1 gives the lunar year, 2 Hebrew, 3 Islamic
         * and anything else blank; otherwise the lunar year always shows. showInfo is called with
         * mode 0.
         */
        fun updateLunarTitle(
            context: Context,
            currentTime: CalendarTime2,
            callback: CalendarCallback?,
            actionTitle: String = currentTime.dayOfMonth.toString()
        ) {
            if (callback == null) return
            val timeInMillis = CalendarUtils.toCalendarDay(currentTime).toMillis(true)
            val smallTitle1: String
            val smallTitle2: String
            val calendar: Calendar = Calendar.getInstance(TimeZone.getTimeZone(currentTime.timeZoneId))
            calendar.timeInMillis = currentTime.toMillisWithZone(true)
            val isShowLunar = CalendarPreferences.getInstance().otherCalendarType
            if (CalendarUtils2.isEnabledByDefault()) {
                when (isShowLunar) {
                    1 -> {
                        smallTitle1 = LunarYearUtils.getTrunkBranchAnimalYear(calendar[Calendar.YEAR])
                        smallTitle2 = ResourcesUtils.getString(R.string.lunar_first_day_month)
                    }
                    2 -> {
                        val hebrewDateFields = toHebrewDateFields(calendar)
                        smallTitle1 = ResourcesUtils.getString(R.string.other_calendar_hebrew) +
                                " " + hebrewDateFields[0] + " " +
                                ResourcesUtils.getString(R.string.year_label)
                        smallTitle2 = ResourcesUtils.getString(R.string.every_month_hebrew_hint)
                    }
                    3 -> {
                        val islamicDateFields = toIslamicDateFields(calendar)
                        smallTitle1 = ResourcesUtils.getString(R.string.other_calendar_islamic) +
                                " " + islamicDateFields[0] + " " +
                                ResourcesUtils.getString(R.string.year_label)
                        smallTitle2 = ResourcesUtils.getString(R.string.every_month_islamic_hint)
                    }
                    else -> {
                        smallTitle1 = ""
                        smallTitle2 = ""
                    }
                }
            } else {
                smallTitle1 = LunarYearUtils.getTrunkBranchAnimalYear(calendar[Calendar.YEAR])
                smallTitle2 = ResourcesUtils.getString(R.string.every_month_lunar_hint)
            }
            callback.showInfo(0, actionTitle, smallTitle1, smallTitle2, CalendarUtils2.formatTime(context, timeInMillis, DateUtils.FORMAT_NO_MONTH_DAY or DateUtils.FORMAT_SHOW_YEAR))
        }
    }

}
