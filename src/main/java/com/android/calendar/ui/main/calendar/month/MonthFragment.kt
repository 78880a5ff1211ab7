/*
 * Drives the calendar's month page: a month grid on top and, below it, a RecyclerView of cards for
 * the selected day. The content layout is inflated asynchronously after onCreateView and bound
 * later in initBinding. Each time MainTimeController reports a new time, onTimeChanged calls
 * updateTime, which moves the grid and asks MonthFragmentViewModel to query events. The view
 * model's LiveData and flows then come back through the companion's static handlers into the
 * adapter, the grid's day signs and the dialogs. Broadcast receivers, a content observer, a
 * settings observer and LiveDataBus keys start reloads. Dragging the grid drives the list's bottom
 * padding, the grip animations and the floating button, while dispatchLifeCycle mirrors the
 * fragment's own lifecycle onto the subscription, weather and recommendation cards.
 */
package com.android.calendar.ui.main.calendar.month

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.database.ContentObserver
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import preference.SettingUpdateObserver
import com.android.calendar.module.subscription.cache.TipsHelper
import com.android.calendar.oppo.agenda.event.EventInfo
import com.android.calendar.oppo.preferences.CalendarDisplayItemActivity
import com.android.calendar.oppo.utils.WeakHandler
import com.android.calendar.todo.TodoTasksController
import com.android.calendar.ui.main.MainTimeController
import com.android.calendar.ui.model.AccountManager2
import com.android.calendar.ui.main.calendar.CalendarCallback
import com.android.calendar.ui.main.calendar.CalendarPage
import com.android.calendar.ui.main.calendar.MainCalendarFragment
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthFragmentViewModel
import com.android.calendar.ui.main.calendar.view.QuestionnaireGuideTipView
import com.coloros.calendar.app.event.eventinfo.RelationsModel
import com.coloros.calendar.app.home.statement.LocationRequestDialog
import com.coloros.calendar.databinding.FragmentMonthBinding
import com.coloros.calendar.databinding.FragmentMonthContentBinding
import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus
import com.coloros.calendar.foundation.buslib.LiveDataBus
import com.coloros.calendar.foundation.uikitlib.monthview.MonthViewLayout
import com.coloros.calendar.foundation.utillib.devicehelper.DeviceHelper
import com.coloros.calendar.mvvmbase.base.BaseVMFragment
import com.coloros.calendar.utils.ResourcesUtils as DimensionUtils
import com.coloros.calendar.utils.FadeAnimationHelper
import com.coloros.subscriptionplatform.manager.CardManager
import com.oplus.calendar.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import log.Logger2
import java.lang.ref.WeakReference
import garsatia.app.bean.CardConfigInfo
import state.StateHolder
import android.util.Log
import android.view.MotionEvent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.android.calendar.module.weather.ExpWeatherServiceHelper
import com.android.calendar.oppo.utils.EventDeduplicationHelper
import com.coloros.calendar.app.event.share.ShareTypeDialog
import com.coloros.calendar.app.event.suggest.SuggestEventTaskActivity
import com.coloros.calendar.foundation.tracelib.DataReport
import com.coloros.calendar.framework.dependeninjectability.injection.AdvertiseBridge
import com.coloros.calendar.framework.dependeninjectability.injection.KoinInjectorHolder
import com.coloros.calendar.utils.EventInfoHelper
import com.coloros.calendar.widget.ListPopupWindowView
import com.coloros.calendar.widget.ViewInfo
import com.oplus.todotaskability.entity.TaskInstanceEntity
import org.koin.mp.KoinPlatformTools
import app.calendar.util.CalendarTime2
import java.text.DateFormat
import app.adapter.MonthEventsListAdapter
import android.graphics.PointF
import holiday.HolidayEntity
import android.location.LocationManager
import android.text.TextUtils
import android.util.SparseArray
import androidx.recyclerview.widget.COUIRecyclerView
import com.android.calendar.network.subscription.SubscriptionUtils
import com.android.calendar.ui.main.calendar.month.viewmodel.BaseItemViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthRecommendInternetServiceItemViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthSubscriptionCardViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthSuggestEventItemViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthTimeItemViewModel
import com.coloros.calendar.foundation.uikitlib.monthview.BaseMonthView
import com.coloros.calendar.foundation.uikitlib.entity.DaySignEntity
import com.coloros.calendar.foundation.uikitlib.monthview.LockedSparseArray
import com.coloros.calendar.foundation.utillib.constants.SubscriptionServerState
import com.coloros.calendar.utils.CalendarUtils2
import com.coloros.calendar.utils.ResourcesUtils
import com.coloros.subscriptionplatform.view.CardLifeCycle
import androidx.asynclayoutinflater.view.AsyncLayoutInflater as FragmentLayoutInflater
import java.util.ArrayList
import android.content.DialogInterface
import android.content.IntentFilter
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import com.android.calendar.module.subscription.subscribeAndSync.presenter.SubscribeAndSyncPresenter
import com.coloros.calendar.foundation.uikitlib.monthview.MonthViewUtils
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils
import app.system.ScreenUtils
import com.coloros.calendar.widget.CommonDialogView
import com.coloros.subscriptionplatform.view.CardReplyWeatherServiceStatus
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.get
import app.util.ThemeAnimationUtils
import androidx.localbroadcastmanager.content.LocalBroadcastManager as LocalBroadcaster
import com.android.calendar.oppo.utils.ThemeColorUtils
import com.android.calendar.ui.main.calendar.overview.OverviewEventNavigator
import com.android.calendar.ui.main.calendar.overview.toEventInfo
import com.android.calendar.ui.main.calendar.todo.utils.TaskTodoRequestHelper
import com.android.calendar.ui.main.calendar.view.DateTabFoldLayout
import com.coloros.calendar.foundation.uikitlib.entity.DayEventEntity
import com.coloros.calendar.foundation.uikitlib.monthview.MonthViewListener
import com.coloros.calendar.foundation.uikitlib.monthview.MonthViewPager
import app.datetime.DateUtils2
import com.oplus.anim.EffectiveAnimationView
import app.system.FastClickUtils
import app.system.PermissionUtils
import calendar.view.CalendarViewConfig
import calendar.settings.CalendarPreferences
import app.brivavik.BrivaVikRingtoneManager
import java.util.Calendar
import java.util.TimeZone
import android.annotation.SuppressLint
import app.system.MiddleBigScreenAdaptUtils
import app.ui.message.MessageHelper
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthDayItemsHolder
import com.android.calendar.ui.main.calendar.month.banner.RecommendServiceCardBanner
import com.coloros.calendar.framework.interfaceability.router.interfacebean.todoability.TodoEntity
import com.coloros.calendar.utils.CalendarUtils
import timeline.TimeLineItem
import log.Logger2 as Logger
import android.graphics.Bitmap
import androidx.fragment.app.Fragment
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.databinding.FragmentMainCalendarBinding
import com.coloros.calendar.foundation.utillib.devicehelper.WindowUtils
import com.coloros.calendar.foundation.utillib.extension.getHeightWithMargins
import com.coloros.calendar.foundation.utillib.extension.isGone
import com.coloros.calendar.foundation.utillib.extension.isInvisible
import com.coloros.calendar.foundation.utillib.extension.isVisible
import pelvavex.PelvaVex
import ad.DateAdManager
import com.coloros.calendar.utils.PreferenceUtils2
import android.graphics.Rect
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import androidx.lifecycle.LiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.calendar.module.privacy.CollectPrivacyAction
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthSubAdItemViewModel
import com.coloros.calendar.app.app.CustomBaseApplication
import ad.AdManager
import app.util.AppContextHolder
import app.util.NetworkUtils
import app.util.VersionUtil
import com.android.calendar.module.questionnaire.QuestionnaireAction
import com.android.calendar.ui.main.calendar.month.banner.BannerMonitorHelper
import com.android.calendar.ui.main.calendar.month.viewmodel.DuplicateEventTipsItemViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthCustomHolidayItemViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthEventItemViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthPromptViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthQuestionnaireItemViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthRecommendConstellationItemViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthRecommendExportWeatherItemViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthSubConstellationItemViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthSubExportWeatherItemViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthRecommendHistoryTodayItemViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthSubHistoryTodayItemViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthSubPermissionItemViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.AuthorizeTipsItemViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.NotificationPermissionViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.RecommendSyncItemViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.RecommendYellowCardViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.SubscriptionYellowCardViewModel
import androidx.core.location.LocationManagerCompat
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import android.view.LayoutInflater
import com.coloros.calendar.utils.ViewPaddingUtils
import me.goldze.mvvmhabit.base.ItemViewModel
import com.android.calendar.AllInOneActivity
import app.util.ColorUtils
import android.Manifest
import android.app.Activity
import android.content.res.Configuration
import androidx.lifecycle.LifecycleRegistry
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthDateSelectViewModel
import preference.PreferenceUtils
import ads.AdSwitchChecker
import app.util.FeatureStateFlows
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthInternetServiceItemViewModel
import com.coloros.calendar.foundation.utillib.extension.runOnceOnGlobalLayout
import com.coloros.subscriptionplatform.room.CardConfigDbImpl
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import config.ConfigItem
import kotlinx.coroutines.withContext
import barcelona.BarcelonaSupport
import com.android.calendar.event.CreateEventOrTaskActivity
import com.android.calendar.module.dayeventlist.DayEventsListActivity
import com.android.calendar.oppo.barcelona.BarceMatchInfoActivity
import com.android.calendar.ui.main.mine.MineCalendarUtils
import com.coloros.calendar.app.holiday.HolidayHelper
import com.coloros.calendar.app.specialholiday.JumpSource
import com.coloros.calendar.app.specialholiday.buildDetailIntent
import com.coloros.calendar.foundation.databasedaolib.contract.OPlusCalendarCustomization
import com.coloros.calendar.utils.startFlexibleActivity
import com.coloros.calendar.utils.startFlexibleActivityForResult
import com.coloros.calendar.widget.bottomsheetdialog.BottomDialogFactory
import org.koin.android.ext.android.inject
import questionnaire.QuestionnaireCallback
import app.statistics.EventReporter


class MonthFragment :
    BaseVMFragment<FragmentMonthBinding, MonthFragmentViewModel>(),
    CalendarPage, MainTimeController.TimeObserver {

    /**
     * 持有MonthFragment弱引用的回调
     */
    class ViewClickListener
    /**
     * 构造函数
     *
     * @param monthFragment 月视图的MonthFragment
     */(monthFragment: MonthFragment) :
        FragmentLayoutInflater.OnInflateFinishedListener {

        /**
         * 弱引用持有的月份的fragment
         */
        private val fragmentRef: WeakReference<MonthFragment> = WeakReference<MonthFragment>(
            monthFragment
        )

        /**
         * 回调处理的重写方法
         *
         * @param view      交给MonthFragment处理的View
         * @param position1 unused
         * @param p2        unused
         */
        override fun onInflateFinished(
            view: View,
            position1: Int,
            p2: ViewGroup?,
        ) {
            // The inflater keeps only a weak reference, so if the fragment has already been
            // collected when inflation finishes, the inflated view is dropped and nothing is
            // bound.
            val fragment: MonthFragment = fragmentRef.get() ?: return
            fragment.initBinding(view)
        }
    }

    private var isFolded = false
    private var hasShowedEvent = false
    /**
     * Holds the timezone flag of the latest updateTime call; reloadIfPending passes it back to
     * onTimeChanged when it re-applies the selected time.
     */
    private var isTimeZoneChange = false
    private var mIsLoadingEvents = false

    private var mContentBinding: FragmentMonthContentBinding? = null
    /**
     * currentYear and currentMonth are only set to zero by resetScrollState, which runs at the end
     * of every updateTime and in onPause.
     */
    private var currentYear: Int = 0
    private var currentMonth: Int = 0
    /**
     * onEventListChanged uses this field to hold the size of the previous item list, so the list
     * scrolls back to position 0 only when the number of items changes.
     */
    private var currentDay = 0
    private var currentPosition = 0

    /**
     * True when onCreate received saved state. showQuestionnaire reads it once to rebind the
     * questionnaire item after a recreation and then sets it back to false.
     */
    private var hasSavedState: Boolean = false
    private var bannerPosition = 0
    /**
     * Kept from onCreate and set to null in initBinding as soon as the content binding is ready.
     */
    private var savedState: Bundle? = null
    /**
     * Latches after onEventListChanged has painted the list background once, so later list updates
     * do not repaint it.
     */
    private var backgroundColorApplied = false
    private lateinit var todoTasksController: TodoTasksController
    private var accountLoginStateReceiver: AccountLoginStateReceiver? =
        AccountLoginStateReceiver()

    private var localBroadcastManager: LocalBroadcaster? = null

    /**
     * Assigned in onCreate and registered as an observer there. isLoading checks isInitialized
     * before using it; every other caller assumes onCreate has already run.
     */
    lateinit var mController: MainTimeController
        private set

    private var awaitingData = false

    /**
     * Written only by setVisibleState and read back by isPendingRefresh.
     */
    private var isInitialized: Boolean = false
    private var hasShownBanner = false
    private var subContentJob: Job? = null
    /**
     * Created in onCreate. onTouch fades rootView in on the first touch-down, and detachTouchView
     * fades it out.
     */
    private var dialogHelper: FadeAnimationHelper? = null

    //缩放时紧挨在月视图下边的View UI尺寸
    private var spacingSmall: Int = 0
    /**
     * Despite its name, this holds the list's LayoutManager. onEventListChanged captures it to
     * scroll to the top and to find the first child view.
     */
    private var itemDecoration: RecyclerView.LayoutManager? = null

    //缩放时不紧挨在月视图下边的View UI尺寸
    private var spacingLarge: Int = 0

    /**
     * The tv_date_bg view inside the first list item. It is looked up again on every list update,
     * and attachTouchListener installs the touch handler on it; onDestroy removes the handler.
     */
    @JvmField
    var rootView: View? = null
    private var firstItemView: View? = null
    private var isRefreshScheduled = false
    private var updateJob: Job? = null
    /**
     * Index into eventIdList of the next refresh time to schedule. onEventIdsChanged resets it to
     * 0, and onScheduledRefresh advances it each time an ITEM_CLICK message fires.
     */
    var currentPageIndex: Int = 0

    /**
     * Same role as currentPageIndex, but for alternateScheduledTimes: onTimesLoaded resets it, and
     * each MONTH_BROADCAST_UPDATE message advances it.
     */
    private var alternateScheduledTimesIndex: Int = 0

    /**
     * onUIConfigChanged dismisses this dialog if it is showing when the UI configuration changes.
     */
    @JvmField
    var dialog: AlertDialog? = null
    /**
     * Receives the delete dialog that onEventLongClick opens through
     * EventInfoHelper.showLongClickDelete.
     */
    private var dialog2: AlertDialog? = null

    private var mCallback: CalendarCallback? = null

    // 调查问卷引导气泡
    private var questionnaireTipView: QuestionnaireGuideTipView? = null
    /**
     * Created on first use and shared by the location request dialog and the weather service
     * dialog. Each show replaces both button callbacks, so a button always runs the callbacks of
     * the latest request.
     */
    private var statementHelper: LocationRequestDialog? = null

    /**
     * The time most recently passed to updateTime. reloadIfPending re-applies it, and
     * gotoEventActivity reads it only after checking isInitialized.
     */
    lateinit var selectTime: CalendarTime2
        private set

    /**
     * When true, the next onResume (through reloadIfPending) re-applies the selected time and
     * reloads the sub content, then clears the flag.
     */
    var isBannerShown = false

    /**
     * The values are used as epoch-millisecond times: scheduleNextEventRefresh waits until the
     * entry at currentPageIndex and then posts an ITEM_CLICK refresh.
     */
    private val eventIdList = ArrayList<Long>()
    /**
     * Refresh times delivered by mTodoEventRefreshList through onTimesLoaded. They are walked with
     * alternateScheduledTimesIndex and fire MONTH_BROADCAST_UPDATE messages.
     */
    private val alternateScheduledTimes = ArrayList<Long>()

    /**
     * Main-looper handler that onSettingChanged posts to, so settings changes are applied on the
     * UI thread. onDestroy clears its queue together with mHandler's.
     */
    private var handler =
        MonthHandler(this, Looper.getMainLooper())

    private var dimensionsPending = true
    private var needScrollToCurrentPosition = true

    private var pendingPosition: Int = -1

    /**
     * Registered in setupViews and unregistered in onDestroy. It forwards each changed preference
     * key and its boolean state to the companion's onSettingChanged.
     */
    private val settingUpdateObserver = SettingUpdateObserver { key, flag -> onSettingChanged(this, key, flag) }


    /**
     * Written by setTransitioning, which is true while the month layout reports any status other
     * than 0.
     */
    private var flagSetV: Boolean = false

    /**
     * 广播接收器：
     * 1. 月视图加载数据时，刷新各月视图的日期并重新加载事件。
     * 2. 特殊节假日更新时，按当前时间刷新选中日期并重新加载事件。
     */
    private val specialHolidayReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // Registered in onCreate through registerSpecialHolidayReceiver and unregistered in
        // onDestroy, so it receives broadcasts even while the view is gone; every access to the
        // binding inside is null-safe.
        override fun onReceive(context: Context?, intent: Intent?) {
            Logger2.info(TAG, "holidayReceiver (month), action: ${intent?.action}")
            when (intent?.action) {
                "com.ralrazo.action.MONTH_VIEW_LOAD_DATA" -> {
                    // Each page of the pager is re-initialised with the pager's own calendar
                    // before the view type is re-checked, so every page redraws its month before
                    // events are reloaded.
                    val monthViewPager = getContentBinding()?.monthViewLayout?.mMonthViewPager
                    monthViewPager?.mViewList?.forEach {
                        it.initMonthWithDate(monthViewPager.mCalendar)
                    }
                    monthViewPager?.checkViewTypeSwitch()
                    viewModel?.getEvents(false, true) //加载当前月内的事件信息
                }

                "update_special_holiday" -> {
                    // Re-applies the controller's current time with the timezone flag set. That
                    // flag makes updateTime query events even when the view is not yet started.
                    updateTime(mController.copyTime(), true)
                    viewModel?.getEvents(false, true) //加载当前月内的事件信息
                }
            }
        }
    }

    //监听日程和待办变化
    private val contentObserver: ContentObserver = object : ContentObserver(Handler()) {
        // Returning true means notifications caused by this app's own writes also reach onChange,
        // so edits made from the month page reload the month too.
        override fun deliverSelfNotifications(): Boolean {
            return true
        }

        override fun onChange(selfChange: Boolean, uri: Uri?) {
            Logger2.info(TAG, "mObserverToDo todo task change")
            // Any change under the registered event or task URIs reloads the month's events; the
            // URI itself is not examined.
            viewModel?.getEvents(needUpdate = true, launch = true)
        }
    }

    private var needRefresh = false

    /**
     * The Activity Result API requires registration during construction, before the fragment is
     * created. The result map goes to the subscribe-and-sync presenter, which receives this
     * launcher through a weak reference.
     */
    private val permissionsLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            onSubscribePermissionResult(this, it)
        }

    /**
     * Resolved on first access, so it needs an attached context at that moment.
     */
    val locationManager by lazy {
        requireContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager
    }

    /**
     * Results of the location permission request are handled by onLocationPermissionResult.
     */
    val locationPermissionsLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            onLocationPermissionResult(this, it)
        }

    /**
     * Its results go to onNotificationPermissionResult, which acts only on Android 13 or later and
     * only when the map contains a POST_NOTIFICATIONS entry.
     */
    private val extraPermissionsLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            onNotificationPermissionResult(this, it)
        }

    /**
     * Lazy, so requireContext is called only on first use, after the fragment is attached;
     * deduplicationHelper simply exposes this instance.
     */
    private val eventDeduplicationHelper by lazy { createDeduplicationHelper(this) }

    /**
     * Built on first access. onCreate touches it by adding it as a lifecycle observer, so it
     * exists before any permission result can arrive.
     */
    val subscribeAndSyncPresenter by lazy { createSubscribeAndSyncPresenter() }

    private var needUpdate = true

    /**
     * mEventClick is reset to null after handling because LiveData redelivers its last value to a
     * new observer, which would otherwise open the same event again.
     */
    private fun onEventClick(info: EventInfo?) {
        if (info != null) {
            dismissMenu()
            gotoEventActivity(info)
            viewModel?.mEventClick?.value = null
        }
    }

    /**
     * Casts the parent without checking it, so this must only run while the parent is a
     * MainCalendarFragment; the grid's row heights come from the parent's container height.
     */
    private fun updateMonthViewItemHeight(layout: MonthViewLayout) {
        layout.setMonthViewItemHeightMap((parentFragment as MainCalendarFragment).containerHeight)
    }

    /**
     * 显示定位请求弹窗，弹窗期间暂停 banner 轮播
     *
     * @param onConfirm 确认后执行的操作
     */
    private fun showLocationRequestDialog(onConfirm: () -> Unit) {
        // The dialog object is reused across calls. Both callbacks below are replaced every time,
        // so they always capture the onConfirm of the current request.
        if (statementHelper == null) {
            statementHelper = LocationRequestDialog()
        }
        statementHelper?.setPositiveCallback {
            viewModel.stopBanner(false)
            onConfirm()
        }
        statementHelper?.setNegativeCallback {
            viewModel.stopBanner(false)
        }
        // Banner rotation is paused before the dialog appears and resumed by whichever button is
        // pressed.
        viewModel.stopBanner(true)
        statementHelper?.show(requireContext())
    }

    private fun unregisterHolidayReceiver() {
        // Counterpart of registerSpecialHolidayReceiver and called from onDestroy; nothing happens
        // when the fragment has no context.
        context?.unregisterReceiver(specialHolidayReceiver)
    }

    private fun updateCardLayoutSize(contentBinding: FragmentMonthContentBinding) {
        // Cards take the list width minus 16 dp on each side. For example, a 1080 px list with
        // dp_16 = 48 px gives a card size of 984.
        Logger2.info(TAG, "initContentBindingView, recyclerView width ${contentBinding.recyclerView.width}")
        CardManager.getInstance().setCardSize(
            (contentBinding.recyclerView.width - DimensionUtils.getDimensionPixelSize(R.dimen.dp_16) * 2).toFloat()
        )
    }

    /**
     * LiveDataBus的事件通知，使用viewLifecycleOwner观察
     */
    private fun initLiveDataBus() {
        // Each bus key maps to one handler, and all observers are bound to viewLifecycleOwner, so
        // they are removed with the view. Most subscription-related keys end in launchWhenResumed
        // reloads of the recommend items in the companion handlers.
        LiveDataBus.get().with("dismiss_by_touch")
            ?.observe(viewLifecycleOwner, Observer { this.refreshTimeLine(it) })
        LiveDataBus.get().with("BusKeyUpdateSub", String::class.java)
            ?.observe(viewLifecycleOwner, Observer { this.updateSubContent(it) })
        LiveDataBus.get().with("BusKeyRemoveRelation", Boolean::class.java)
            ?.observe(viewLifecycleOwner, Observer { onRemoveRelation(this, it) })
        LiveDataBus.get().with("updateRelation", RelationsModel::class.java)
            ?.observe(viewLifecycleOwner, Observer { onEventRelationsChanged(this, it) })
        LiveDataBus.get().with("subscribe", CardConfigInfo::class.java)
            ?.observe(viewLifecycleOwner, Observer { onAddSubscriptionCard(this, it) })
        LiveDataBus.get().with("unSubscribe", Int::class.java)
            ?.observe(viewLifecycleOwner, Observer { onRemoveCard(this, it) })
        LiveDataBus.get().with("refresh", List::class.java)?.observe(
            viewLifecycleOwner,
            Observer { onRefreshUmsList(this, it) })
        LiveDataBus.get().with("ums_refresh", List::class.java)?.observe(
            viewLifecycleOwner,
            Observer { onRefreshUmsListV2(this, it) })
        LiveDataBus.get().with("BusKeyChangeTodo", Boolean::class.java)
            ?.observe(viewLifecycleOwner, Observer { onTodoEventsChanged(this, it) })
        LiveDataBus.get().with("BusKeyExportWeather", Int::class.java)?.observe(
            viewLifecycleOwner,
            Observer { id -> onExportWeatherChanged(this, id) })
        LiveDataBus.get().with("BusKeyExportWeatherRecommendRemove", Boolean::class.java)
            ?.observe(viewLifecycleOwner, Observer { onRecommendRemoved(this, it) })
    }

    private fun refreshTimeLine(value: Any) {
        // The null is delivered first and ignored by showOverAllEventList; updateTimeLine then
        // recomputes the time line for the controller's current time.
        viewModel?.mTimeLineData?.value = null
        viewModel?.updateTimeLine(mController.copyTime(), context)
    }

    private fun showDisplayItemSettings(show: Boolean) {
        // Only a true value opens the display-item settings. Any open popup menu is closed before
        // that activity starts.
        if (show) {
            activity?.let {
                dismissMenu()
                CalendarDisplayItemActivity.start(
                    it,
                    fromTips = true
                )
            }
        }
    }

    private fun updateSubContent(busKey: String) {
        Logger2.info(TAG, "updateSubContent from: $busKey")
        if (busKey == "updateFormTodo") {
            viewModel?.getEvents(needUpdate = false)
            //加载待办
            viewModel?.addAsyncTodoEvents(true)
        } else if (busKey == "updateFormConstellation" && DeviceHelper.isSupported()) {
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                liveDataBusHoroscope()
            }
        } else {
            viewModel?.asyncLoadSubContent(true, true)
        }
    }

    private fun onEventIdsChanged(list: List<Long>?) {
        currentPageIndex = 0
        // Pending ITEM_CLICK messages belong to the old list, so they are removed before the list
        // is replaced and scheduling starts again from index 0.
        mHandler.removeMessages(ITEM_CLICK)
        eventIdList.clear()
        // A null or empty list still clears the old times and the index; a new refresh is
        // scheduled only when times arrive.
        if (!list.isNullOrEmpty()) {
            eventIdList.addAll(list)
            scheduleNextEventRefresh(false)
        }
    }

    var eventListDataBinding: FragmentMonthContentBinding? = null

    var isInited = true
    var forceUpdate = false
    var isReUpdateTime = false
    var callback: CalendarCallback? = null
    val adTimes = ArrayList<Long>()
    var index = 0
    var isQuerying = false

    private var firstResume = true
    var hasTouchedDown = false
    var isRequestingLocation = false

    /**
     * Moves the grid and the view model to newTime. The view model must query events either when
     * the view lifecycle is at least STARTED or when the timezone changed. A copy of newTime is
     * handed to the grid and the view model, while selectTime keeps the original object.
     */
    private fun updateTime(newTime: CalendarTime2, pagerPosition: Boolean) {
        val time = CalendarTime2(newTime)
        // False while the view is stopped, hidden or not yet created. In that case events are
        // queried only if the timezone changed.
        val forceUpdatePager = viewLifecycleOwnerLiveData.value?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.STARTED) == true
        val needQueryEvents = forceUpdatePager || pagerPosition

        selectTime = newTime
        isTimeZoneChange = pagerPosition
        if (forceUpdate) {
            // A forced update that arrives before the view has started is marked so it can be done
            // again later.
            isReUpdateTime = !forceUpdatePager
        }
        Logger2.info(TAG, "update, time: ${DateFormat.getDateInstance().format(newTime.toMillis(true))}" +
                ", isTimeZoneChange: $pagerPosition, isForceUpdate: $forceUpdate" +
                " isNeedReUpdatedTime: $isReUpdateTime, isResume: $forceUpdatePager" +
                ", isNeedQueryEventsByTime: $needQueryEvents")

        updateMonthView2(time, forceUpdate)
        refreshMonthView()
        viewModel?.let { viewModel ->
            val monthViewPager = contentBinding?.monthView?.mMonthViewPager
            // monthViewScroll is false only when the pager exists, its refreshMonthViewEvents flag
            // is false and the timezone did not change. For example, after
            // refreshMonthViewEvents() sets the flag, the next update scrolls even without a
            // timezone change.
            val monthViewScroll =
                !(monthViewPager != null && !monthViewPager.refreshMonthViewEvents && !pagerPosition)
            val needQueryEvents2 = forceUpdate
            viewModel.updateTime(calendar = time, isNowTime = true, monthViewScroll = monthViewScroll, isForceMonthViewUpdate
            = needQueryEvents2, isNeedQueryEventsByTime = needQueryEvents, monthViewStatus = contentBinding?.monthViewLayout?.mCurrentStatus ?: 0)
        }
        // The flag is cleared after use, so a later refreshMonthViewEvents() is needed to force
        // the scroll again.
        contentBinding?.monthView?.setSelectedTime(time)
        contentBinding?.monthView?.mMonthViewPager?.refreshMonthViewEvents = false
        setSelectedDate(newTime)
        // forceUpdate applies to one update only; resetScrollState then zeroes the scroll
        // bookkeeping.
        forceUpdate = false
        resetScrollState()
    }

    var isLoadingEvents = false
        private set

    /** FragmentMonthContentBinding视图模型类数据绑定类 **/
    @JvmField
    var contentBinding: FragmentMonthContentBinding? = null

    private var emptyAnimationPending = true

    private val bindingLiveData = MutableLiveData<FragmentMonthContentBinding>()
    private val adapter: MonthEventsListAdapter = MonthEventsListAdapter()

    private fun initBinding(view: View) {
        // Inflation can finish after the fragment has been torn down or before it is created.
        // Binding is skipped below CREATED so that requireActivity and the view model are not used
        // too early.
        if (getFragment().lifecycle.currentState < Lifecycle.State.CREATED) {
            return
        }
        (binding.root as? ViewGroup)?.run {
            // The placeholder root of fragment_month loses its children and gets the inflated
            // content as its only child.
            removeAllViews()
            addView(view)
        }
        // The content binding shares the outer binding's view model, so layout expressions in both
        // layouts read the same state.
        contentBinding = FragmentMonthContentBinding.bind(view)
        contentBinding?.viewModel = binding.viewModel
        contentBinding?.also {
            initContentBindingView(it)
            // Observers of contentBindingLiveData are told only after initContentBindingView has
            // finished wiring the views.
            bindingLiveData.value = contentBinding
            savedState = null
        }
        ExpWeatherServiceHelper.setAlarm()
        // Created here rather than in onCreate, so it is available only once the content is bound.
        todoTasksController = TodoTasksController(requireActivity())
    }

    var currentDate: CalendarTime2? = null
    var exportConfirmed = false

    private var hasResumed: Boolean = false

    private var containerSizeJob: Job? = null
    private var stateFlag = false


    /**
     * 处理确认删除
     */
    private fun onConfirmDeleteEvent(eventId: Long, dialogInterface: DialogInterface, i: Int) {
        // Launched on the fragment's lifecycleScope, so the delete is cancelled if the fragment is
        // destroyed before it finishes.
        lifecycleScope.launch {
            deleteTaskAndReport(eventId)
        }
    }


    private fun onCancelDelete(dialogInterface: DialogInterface, i: Int) {
        Logger2.info("MonthFragment", "cancel delete")
    }

    lateinit var locationPermissionLauncher: ActivityResultLauncher<Array<String>>

    val calendarPermissionLauncher: ActivityResultLauncher<Array<String>> =
        this.registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { result -> onNotificationPermissionResult(this, result) }

    private lateinit var storagePermissionLauncher: ActivityResultLauncher<Array<String>>

    /**
     * 取消权限
     *
     * @param dialog DialogInterface
     * @param which Int
     */
    private fun onWeatherPermissionCancel(dialog: DialogInterface, which: Int) {
        // The pending weather permission callback is answered with false and then dropped, so it
        // fires at most once.
        viewModel?.weatherPermissionCallBack?.let { callBack ->
            callBack.invoke(false)
        }
        viewModel?.weatherPermissionCallBack = null
    }

    /**
     * 授予定位权限
     *
     * @param dialog DialogInterface
     * @param which Int
     */
    private fun openLocationSettings(dialog: DialogInterface, which: Int) {
        // Opens the system location-source settings; the result is not awaited.
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        activity?.startActivity(intent)
    }

    /**
     * 拒绝定位权限
     *
     * @param dialog DialogInterface
     * @param which Int
     */
    private fun onWeatherPermissionDenied(dialog: DialogInterface, which: Int) {
        viewModel?.weatherPermissionCallBack?.let { callBack ->
            callBack.invoke(false)
        }
        viewModel?.weatherPermissionCallBack = null
    }

    private fun onShowQuestionChanged(show: Boolean?) {
        Logger2.info("MonthFragment", "addShowQuestionObserver: $show")
        if (show != null) {
            // A null value is ignored, and the question card is not toggled on a day a forced tip
            // has been shown.
            if (!TipsHelper.isTipsShownToday()) {
                showQuestionnaire(show)
            }
        }
    }

    private fun updateLayoutForUIConfig() {
        if (context != null) {
            // Swiping between months is disabled in multi-window mode, and every page is redrawn
            // after the change.
            val swipeEnabled = !ScreenUtils.isInMultiWindowMode(context)
            contentBinding?.monthView?.mMonthViewPager?.setSwipeEnabled(swipeEnabled)
            contentBinding?.monthView?.mMonthViewPager?.refreshAllViews()
            if (!CommonUtils.isDisabled()) {
                // An unfinished earlier resize job is cancelled, so only the latest one runs once
                // the view is resumed.
                val job = containerSizeJob
                if (job != null && !job.isCompleted) {
                    containerSizeJob?.cancel()
                }
                containerSizeJob = viewLifecycleOwner.lifecycleScope.launchWhenResumed {
                    updateCardLayoutSize()
                }
            }
            // Re-emits the current card list so that item views rebind under the new
            // configuration.
            viewModel?.observableList?.refresh()
            val currentContext = context
            if (currentContext != null && DeviceHelper.isLargeScreen(currentContext)) {
                updateCardLayoutSize()
            }
            contentBinding?.recyclerView?.let { recyclerView ->
                if (recyclerView.height < recyclerView.paddingBottom + recyclerView.paddingTop) {
                    recyclerView.setPadding(
                        recyclerView.paddingLeft, recyclerView.paddingTop, recyclerView.paddingRight, 0
                    )
                } else {
                    val bottomPadding = MonthViewUtils.dpToPx(requireContext(), 60.0f).toInt()
                    recyclerView.setPadding(
                        recyclerView.paddingLeft, recyclerView.paddingTop, recyclerView.paddingRight, bottomPadding
                    )
                }
            }
        }
    }

    private fun onRequestQuestionnaireTips(request: Boolean) {
        // The request flag is put back to false after the questionnaire tip has been set up, so
        // the observer does not act on the same request twice.
        if (request) {
            initQuestionnaire()
            viewModel?.requestQuestionnaireTips?.value = false
        }
    }

    private fun onClearQuestionnaire(clear: Boolean) {
        if (clear) {
            Logger2.info("MonthFragment", "clearQuestionnaire callback")
            releaseQuestionnaireGuideTip()
            viewModel?.removeQuestionnaireItem()
            viewModel?.observableList?.value?.let { list ->
                MonthViewLayout.setFusionItemCountValue(checkQuestionnaireItem(list))
            }
            // Reset to false after handling, so the value replayed to a new observer does nothing.
            viewModel?.clearQuestionnaire?.value = false
        }
    }

    private fun showWeatherServiceDialog(callback: ((CardReplyWeatherServiceStatus) -> Unit)?) {
        Logger2.info("MonthFragment", "showWeatherServiceDialog")
        if (statementHelper == null) {
            statementHelper = LocationRequestDialog()
        }
        // The callbacks answer the card with an agree or reject status and resume the banner that
        // was paused below.
        statementHelper?.setPositiveCallback { onWeatherServiceAgree(callback) }
        statementHelper?.setNegativeCallback { onWeatherServiceReject(callback) }
        viewModel.stopBanner(true)
        statementHelper?.show(requireContext())
    }

    private fun onWeatherServiceAgree(callback: ((CardReplyWeatherServiceStatus) -> Unit)?) {
        viewModel.stopBanner(false)
        callback?.invoke(CardReplyWeatherServiceStatus(operate = "agree"))
    }

    private fun onWeatherServiceReject(callback: ((CardReplyWeatherServiceStatus) -> Unit)?) {
        viewModel.stopBanner(false)
        callback?.invoke(CardReplyWeatherServiceStatus(operate = "reject"))
    }

    private fun onRefreshEventMaxIndex(maxIndex: Int?) {
        if (maxIndex == null || maxIndex != -1) {
            contentBinding?.adapter?.notifyItemRangeChanged(1, maxIndex!!)
            viewModel?.mRefreshEventMaxIndex?.postValue(-1)
        }
    }

    private fun onTodoLongClick(entity: TaskInstanceEntity?) {
        if (entity != null) {
            val fragmentContext = context
            if (fragmentContext != null) {
                if (viewModel == null) {
                    Logger2.warn("MonthFragment", "mToDoLongClick viewModel is null")
                    return
                }
                val viewInfo = ViewInfo(
                    viewModel.touchX.toInt(), viewModel.touchY.toInt(),
                    viewModel.touchRawX.toInt(), viewModel.touchRawY.toInt(), viewModel.mView
                )
                val recyclerView = contentBinding?.monthViewLayout?.findViewById<View>(R.id.recycler_view)
                ListPopupWindowView.showTodoMenu(
                    fragmentContext, entity, viewInfo,
                    { todo: TaskInstanceEntity -> onTodoEdit(todo) },
                    { todoInfo: TaskInstanceEntity, _: ViewInfo -> onTodoDelete(todoInfo) },
                    recyclerView
                )
            }
            viewModel?.mToDoLongClick?.value = null
        }
    }

    private fun onTodoEdit(todo: TaskInstanceEntity) {
        val begin = todo.begin
        if (context != null) {
            todo.taskId?.let { taskId ->
                todoTasksController?.openEditTask(taskId.toLong(), begin)
                DataReport.reportEnterTaskDetail("1")
            }
        }
    }

    private fun onOpenPermissionSettings(list: ArrayList<String>, dialog: DialogInterface, which: Int) {
        // exportConfirmed marks that the user went to the permission settings page for the listed
        // permissions.
        exportConfirmed = true
        CommonDialogView.openAppPermissionDetail(context, list)
    }

    private fun onTodoDelete(todoInfo: TaskInstanceEntity) {
        // Deleting goes through a confirmation dialog; nothing happens without a context or a task
        // id.
        if (context != null) {
            todoInfo.taskId?.let { taskId ->
                showDeleteTodoDialog(taskId.toLong())
            }
        }
    }

    private fun onTodoFinishStateChanged(entity: TaskInstanceEntity) {
        val currentTimeMillis = System.currentTimeMillis()
        // A task counts as finished when it has a finish time other than 0
        val isFinished = if (entity.taskTodoEntity?.finishTime != null) {
            entity.taskTodoEntity?.finishTime != 0L
        } else {
            false
        }
        // finishTaskInstance runs on the IO dispatcher with the time taken on the calling thread,
        // so all callers use the moment of the click.
        lifecycleScope.launch(Dispatchers.IO) {
            finishTaskInstance(entity, isFinished, currentTimeMillis)
        }
    }

    private fun createSubscribeAndSyncPresenter(): SubscribeAndSyncPresenter {
        // The presenter gets the activity and a weak reference to the permission launcher. Its
        // state callback shows the sync snackbar only on success.
        val presenter = SubscribeAndSyncPresenter(requireActivity(), WeakReference(permissionsLauncher))
        presenter.setOnStateChanged { success: Boolean, count: Int -> showSyncTips(success, count) }
        return presenter
    }

    private fun registerSpecialHolidayReceiver() {
        // Without a context nothing is registered; the same two actions are handled in
        // specialHolidayReceiver.
        val context = context ?: return
        val filter = IntentFilter()
        filter.addAction("update_special_holiday")
        filter.addAction("com.ralrazo.action.MONTH_VIEW_LOAD_DATA")
        context.registerReceiver(
            specialHolidayReceiver, filter, Context.RECEIVER_EXPORTED
        )
    }

    /**
     * Same weak-reference inflation callback as ViewClickListener: if the fragment is gone, the
     * inflated view is dropped.
     */
    class ContentInflateListener(monthFragment: MonthFragment) : FragmentLayoutInflater.OnInflateFinishedListener {
        val fragmentRef = WeakReference(monthFragment)

        override fun onInflateFinished(view: View, resid: Int, parent: ViewGroup?) {
            val fragment = fragmentRef.get() ?: return
            fragment.initBinding(view)
        }
    }

    private var layoutState = 0

    private var isViewCreated = false

    private var dateUtils: DateUtils2? = null

    private var anchorView: View? = null

    private var maskView: View? = null

    private var scrollDistance = 0

    private var calendarCallback: CalendarCallback? = null

    private var hasScrolled = false

    private fun setupViews() {
        viewModel?.mIsTablet = CommonUtils.isTablet()
        // The bottom padding is first computed in init mode, before the list has content.
        resetBottomSpacing(true)

        // The list header item is added before any observer sees the list.
        viewModel?.addEventListHeader()
        PreferenceUtils.registerObserver(settingUpdateObserver)
        if (PermissionUtils.hasReadCalendarPermission()) {
            context?.applicationContext?.contentResolver?.let { resolver ->
                resolver.registerContentObserver(CalendarContractOPlus.Events.getContentUri(true), true, contentObserver)
                resolver.registerContentObserver(CalendarContractOPlus.Events.getContentUri(false), true, contentObserver)
                if (CalendarViewConfig.isTodoTabVisible) {
                    resolver.registerContentObserver(TaskTodoRequestHelper.TASKS_URI, true, contentObserver)
                }
            }
        }
        // Timezone and week start are set on the grid before the first updateTime, so the initial
        // selection is drawn with the right settings.
        contentBinding?.monthView?.setTimeZone(TimeZone.getTimeZone(mController.copyTime().timezone))
        contentBinding?.monthView?.setWeekStartDay(SubscriptionServerState.getServerVersion() + 1)

        // Applies the controller's time without the timezone flag, so events are queried only if
        // the view is already started.
        updateTime(mController.copyTime(), false)

        viewModel?.mControlNormalColor = ThemeColorUtils.getPrimaryColorSafe(activity)
        viewModel?.mTextSize14 = BrivaVikRingtoneManager.getTextSizeLevel3(R.dimen.sp_14, context).toString()
        viewModel?.mTextSize18 = BrivaVikRingtoneManager.getTextSizeLevel3(R.dimen.sp_18, context).toString()

        contentBinding?.monthView?.setIsChinese(!CalendarUtils2.isEnabledByDefault())
        contentBinding?.monthView?.setWeekStartDay(SubscriptionServerState.getServerVersion() + 1)
        contentBinding?.monthView?.setDaySignShow(CalendarPreferences.getInstance().specialHolidayState)
        // Date selections move the controller, which calls back into onTimeChanged. On a folded
        // medium window a selection also opens the day's event list.
        contentBinding?.monthView?.setDateChangeListener(object : MonthViewListener {
            override fun onDateSelected(calendar: Calendar) {
                // The timezone tip item is refreshed on selection without forcing.
                refreshTimeZoneTipItem(false)
                mController.setTime(calendar.timeInMillis)
                val monthFragmentViewModel = viewModel
                monthFragmentViewModel?.getRealmeAdList(false)
                context?.let {
                    if (CommonUtils.isFoldedMediumWindow(it)) {
                        gotoDayEventsList()
                    }
                }
            }

            // Binding a new date reports the month change and keeps the recommend banner rotating.
            override fun onDateBound(calendar: Calendar) {
                DataReport.reportMonthDateChange()
                refreshTimeZoneTipItem(true)
                refreshOnResume()
            }

            override fun onEventsLoaded(time: Long, eventList: MutableList<DayEventEntity.Event2>) {
                // Clicks that come too fast are ignored, so a double tap opens one page.
                if (FastClickUtils.isFastClick()) {
                    Logger2.log("MonthFragment", "onEventClick fast click, list size = ${eventList.size}")
                    return
                }
                // A single event is opened directly, several are shown as a list for the day
                if (eventList.size == 1) {
                    val event = eventList.first()
                    // Unlocked events open the detail page, locked favourites open through
                    // openNoteTodo, and other locked events are treated as tasks, with sortKey
                    // used as the task id.
                    if (!event.isLocked) {
                        activity?.let { OverviewEventNavigator.openEventDetail(it, event.toEventInfo(it)) }
                    } else if (event.isFavorite) {
                        OverviewEventNavigator.openNoteTodo(context, event, this@MonthFragment)
                    } else {
                        todoTasksController?.openEditTask(
                            event.sortKey, event.begin
                        )
                        DataReport.reportEnterTaskDetail("1")
                    }
                } else {
                    OverviewEventNavigator.showDayEvents(activity, time, eventList, childFragmentManager)
                }
            }

            // A drag that is not a fling keeps the banner rotating (ON_RESUME); a fling or a stop
            // hands it ON_CREATE.
            override fun onScrollStateChanged(isScroll: Boolean, isOnFling: Boolean) {
                if (isScroll && !isOnFling) {
                    refreshOnResume()
                } else {
                    refreshOnCreate()
                }
            }

            // When scrolling stops, the sub ad list is reloaded without forcing.
            override fun onScrollStop() {
                super.onScrollStop()
                val monthFragmentViewModel = monthViewModel
                monthFragmentViewModel?.getRealmeAdList(false)
            }
        })

        // These two latches live in setupViews and are captured by the listeners below. The status
        // listener sets them back to true; the week progress listener clears them.
        var checkResume = true
        var checkDestroy = true
        disableItemAnimator()
        // Every status change toggles the transitioning flag, and status 2 or 4 also resets the
        // bottom spacing. Afterwards the grip state and the banner visibility are re-synced with
        // the current fusion mode.
        contentBinding?.monthViewLayout?.setMonthViewStatusChangeListener { state ->
            Logger2.log("MonthFragment", "onMonthViewStatusChanged：$state")
            setTransitioning(state != 0)
            when (state) {
                2 -> {
                    checkResume = true
                    // For status 2 the bottom spacing is recomputed only when
                    // CalendarUtils2.isEnabledByDefault is true.
                    if (CalendarUtils2.isEnabledByDefault()) {
                        resetBottomSpacing(false)
                    }
                }

                4 -> {
                    checkDestroy = true
                    resetBottomSpacing(false)
                    updateSpacingByViewChange(0f, false, false)
                }
            }

            getContentBinding()?.adapter?.setGripExpanded(getContentBinding()?.monthViewLayout?.isFusionMode())
            val monthFragmentViewModel = viewModel
            monthFragmentViewModel?.updateBannerVisible(getContentBinding()?.recyclerView, getContentBinding()?.monthViewLayout)
        }

        // Records which way the user swiped between months: 1 for left, 0 for right.
        contentBinding?.monthView?.mMonthViewPager?.setPageDirectionListener(object :
            MonthViewPager.OnPageDirectionListener {
            override fun onDirectionChanged(isRollToLeft: Boolean) {
                DataReport.reportMonthViewSwitchMonth(context, (if (isRollToLeft) 1 else 0).toString())
            }
        })

        // Runs while the grid collapses towards a week row. The grip's tag records which animation
        // was last played, so each direction's animation starts at most once after progress passes
        // 0.7.
        contentBinding?.monthViewLayout?.mMovingToWeekListener = object : MonthViewLayout.WeekProgressListener {
            override fun onWeekProgress(progress: Float, isScrollUp: Boolean) {
                if (getContentBinding()?.recyclerView?.childCount != 0) {
                    var gripView = getContentBinding()?.recyclerView?.get(0)?.findViewById<EffectiveAnimationView>(
                        R.id.img
                    )
                    // The collapse animation plays only when the tag is unset or false, and the
                    // tag is then set to true.
                    if (progress > 0.7f && isScrollUp && (gripView?.tag == null || gripView?.tag == false)) {
                        gripView?.tag = true
                        checkResume = false
                        context?.let { ctx ->
                            gripView?.let {
                                ThemeAnimationUtils.setThemeAnimation(it, R.raw.grip_normal_to_week_night, R.raw.grip_normal_to_week, ctx)
                            }
                        }
                    } else if (progress > 0.7f && !isScrollUp && (gripView?.tag == null || gripView?.tag == true)) {
                        // On expanding, the list scrolls to the top first. The reverse animation
                        // is applied 50 ms later, after the first item may have been laid out.
                        checkDestroy = false
                        gripView?.tag = false
                        getContentBinding()?.recyclerView?.smoothScrollToPosition(0)
                        getContentBinding()?.recyclerView?.postDelayed({
                            // The grip view may not have been laid out yet, so look it up again
                            if (gripView == null) {
                                gripView = getContentBinding()?.recyclerView?.layoutManager?.findViewByPosition(0)
                                    ?.findViewById<EffectiveAnimationView>(R.id.img)
                            }
                            context?.let { ctx ->
                                gripView?.let {
                                    ThemeAnimationUtils.setThemeAnimation(it, R.raw.grip_week_to_normal_night, R.raw.grip_week_to_normal, ctx)
                                }
                            }
                        }, 50)
                    }
                }
                // Whatever the grip state, the list's bottom padding follows the drag progress.
                updateSpacingByTouch(progress, isScrollUp)
            }
        }

        var checkDown = true
        var checkUp = true
        // Runs while the grid moves into or out of the fusion view. checkDown and checkUp stop the
        // grip animation from restarting on every frame, and they are re-armed when progress
        // reaches 1 or 0.
        contentBinding?.monthViewLayout?.mMovingToFusionVieListener = object : MonthViewLayout.FusionViewListener {
            override fun onFusionProgress(progress: Float, isScrollUp: Boolean, isScrollToChecked: Boolean, isOpeAnim: Boolean) {
                // The spacing is updated on phones, and on tablets only in multi-window mode.
                if (!CommonUtils.isTablet() || activity?.isInMultiWindowMode == true) {
                    updateSpacingByViewChange(progress, true, isScrollUp)
                }
                // The grip and header live in the first list child. With no children there is
                // nothing to animate, but the spacing above has already been updated.
                if (getContentBinding()?.recyclerView?.childCount == 0) {
                    return
                }

                val gripView = getContentBinding()?.recyclerView?.get(0)?.findViewById<EffectiveAnimationView>(
                    R.id.img
                )
                val gripBackgroundView = getContentBinding()?.recyclerView?.get(0)?.findViewById<View>(
                    R.id.grip_background_view
                )
                if (progress == 0f) {
                    checkUp = true
                } else if (progress == 1f) {
                    checkDown = true
                }
                // A haptic tick marks each end of the move, at progress 0 and at progress 1.
                if (progress == 0f || progress == 1f) {
                    DeviceHelper.performHapticFeedback(context)
                }
                // Moving up below 0.4 plays the fusion-to-normal animation once. Moving down above
                // 0.3 plays normal-to-fusion once.
                if (progress < 0.4f && isScrollUp && checkDown) {
                    checkDown = false
                    context?.let {
                        if (gripView != null) {
                            ThemeAnimationUtils.setThemeAnimation(gripView, R.raw.grip_fusion_to_normal_night, R.raw.grip_fusion_to_normal, it)
                        }
                    }
                } else if (progress > 0.3f && !isScrollUp) {
                    if (checkUp) {
                        checkUp = false
                        context?.let {
                            if (gripView != null) {
                                ThemeAnimationUtils.setThemeAnimation(gripView, R.raw.grip_normal_to_fusion_night, R.raw.grip_normal_to_fusion, it)
                            }
                        }
                    }
                }

                // Off tablets the title line height and grip colour follow the progress through
                // updateExportGripHeight.
                if (!CommonUtils.isTablet()) {
                    val headView = getContentBinding()?.recyclerView?.get(0)?.findViewById<ConstraintLayout>(R.id.rl_title_line)
                    forwardViewAction(this@MonthFragment, headView, progress, isScrollUp, gripBackgroundView)
                }
            }

            override fun onComplete() {}
        }

        contentBinding?.recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Scrolling the list closes any open popup menu, reports newly visible cards and
                // updates the banner visibility.
                ListPopupWindowView.dismissPopup()
                handleScrollDirection(dy)
                val monthFragmentViewModel = viewModel
                monthFragmentViewModel?.updateBannerVisible(getContentBinding()?.recyclerView, getContentBinding()?.monthViewLayout)
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }
        })

        (parentFragment as? MainCalendarFragment)?.binding?.foldLayout?.setPickerOnMovingListener(object :
            DateTabFoldLayout.PickerOnMovingListener {
            override fun onPickerMoving(progress: Float, isPickSlideUp: Boolean) {
                // Dragging the parent's date picker changes the list's bottom padding in step with
                // the picker.
                updateSpacingByViewChange(progress, true, isPickSlideUp)
            }
        })
    }
    private var mCurrentDay = 0

    private var mBannerPosition: Int = 0
    private var mTodoTaskController: TodoTasksController? = null
    private lateinit var mAccountLoginReceiver: AccountLoginStateReceiver
    lateinit var mLocalBroadcastManager: LocalBroadcastManager
    private var isOnCreate = false
    private var mDialogHelper: FadeAnimationHelper? = null

    private var mCurrentPageIndex: Int = 0

    private var mStatementHelper: LocationRequestDialog? = null
    private var mShowRecoverAddEventTipsId = -1
    /**
     * 初始化内容View
     */
    fun initContentBindingView(contentBinding: FragmentMonthContentBinding) {
        // Called once per binding from initBinding. Views are set up before the cards receive
        // SUBSCRIBE and CREATE, then the advert, sub-content, holiday and date-advert loads start,
        // and finally the list observers are attached in getDataList.
        Logger.i("MonthFragment", "initContentBindingView")
        setupViews()
        dispatchLifeCycle(CardLifeCycle.SUBSCRIBE)
        dispatchLifeCycle(CardLifeCycle.CREATE)
        contentBinding.monthViewLayout.setCalendarShownFlag(activity?.isInMultiWindowMode ?: false)
        if (parentFragment != null && parentFragment is MainCalendarFragment) {
            // Only fold devices set the row heights right away. The post below sets them again
            // after layout on every device, once the parent's container height is final.
            if (MiddleBigScreenAdaptUtils.isFoldDevice) {
                contentBinding.monthViewLayout.setMonthViewItemHeightMap((parentFragment as MainCalendarFragment).containerHeight)
            }
        }
        val monthViewLayout = contentBinding.monthViewLayout
        monthViewLayout.post {
            updateMonthViewItemHeight(monthViewLayout)
        }
        if (parentFragment != null && parentFragment is MainCalendarFragment) {
            // The grid's content offset is copied from the parent, so the list starts under its
            // header.
            contentBinding.monthViewLayout.contentOffsetY = (parentFragment as MainCalendarFragment).getContentOffsetY()
        }
        viewModel?.asyncLoadOppoAdvert(false)

        // The exported ad is loaded only when CalendarUtils2.isEnabledByDefault is true.
        if (CalendarUtils2.isEnabledByDefault()) {
            viewModel?.loadExportAD(false)
        }
        viewModel?.asyncLoadSubContent(true)
        viewModel?.asyncLoadCustomHoliday()
        viewModel?.loadDateAdvert(true)

        //在recyclerView绘制完成后处理
        contentBinding.recyclerView.post { updateCardLayoutSize(contentBinding) }

        setBackgroundColors()
        getDataList()
    }

    /**
     * 取消广播监听
     *
     */
    fun unregisterAccountLoginReceiver() {
        try {
            // mLocalBroadcastManager is lateinit. If registerAccountLoginReceiver never ran,
            // reading it throws, and that exception is caught and logged like any unregister
            // failure.
            mLocalBroadcastManager.unregisterReceiver(mAccountLoginReceiver)
        } catch (exception: Exception) {
            Logger.e("MonthFragment", "onDestroy unregisterReceiver exception: ${exception.message}")
        }

    }

    /**
     * 显示sync的提示
     *
     * @param syncEnabled
     */
    private fun showSyncTips(syncEnabled: Boolean, tipsOptionTime: Int) {
        // The snackbar and the stored option time are used only for a successful sync; a failure
        // shows nothing.
        if (syncEnabled) {
            MessageHelper.postSnackBar(binding.root, R.string.sync_open_to_more_tips)
            viewModel?.saveTipsOptionTimeBySync(tipsOptionTime)
        }
    }

    /**
     * 添加导出的天气子卡片
     */
    fun addExportSubWeather(isClose: Boolean) {
        viewModel?.addAsyncExportSubWeather(isClose)
    }


    /**
     * 更新banner位置
     *
     */
    fun updateBannerPosition(layoutManager: RecyclerView.LayoutManager?, position: Int) {
        // Reads the page of the recommend banner shown at the given list position. A banner with
        // exactly one item always counts as page 0, and the result is kept in mBannerPosition for
        // reportCardType.
        val recommendHolder = layoutManager?.findViewByPosition(position)
        val recommendBanner: RecommendServiceCardBanner? =
            recommendHolder?.findViewById(R.id.banner_sub_services)
        recommendBanner?.cOUIBannerOnPageChangeCallback?.let {
            mBannerPosition = it.realPage;
        }
        if (recommendBanner != null) {
            if (recommendBanner.bannerDateList != null && recommendBanner.bannerDateList!!.size == 1) {
                mBannerPosition = 0
            }
        }
    }

    /**
     * 刷新指定类型卡片的尺寸
     */
    @SuppressLint("NotifyDataSetChanged")
    fun updateCardLayoutSize() {
        // Rebinds only the items whose type is one of the six listed values, so those cards pick
        // up the new card size. An empty list or a missing view model is logged and skipped.
        val viewModel = viewModel
        if (viewModel == null) {
            Logger.e("MonthFragment", "updateCardLayoutSize, viewModel is null")
            return
        }
        if (viewModel.observableList.isEmpty()) {
            Logger.e("MonthFragment", "updateCardLayoutSize, observableList is null or empty")
            return
        }
        val count = viewModel.observableList.size()
        for (i in 0 until count) {
            val itemType = viewModel.observableList.getItem(i).getItemType()
            if (itemType == 304 || itemType == 303 || itemType == 305 ||
                itemType == 201 || itemType == 202 || itemType == 203
            ) {
                contentBinding?.recyclerView?.adapter?.notifyItemChanged(i)
            }
        }
    }

    override fun onTimeChanged(data: CalendarTime2, timeZoneChanged: Boolean) {
        // A still-running earlier update is cancelled, so only the newest time is applied.
        // launchWhenStarted holds the update until the view is at least STARTED, and this needs an
        // existing view because viewLifecycleOwner throws without one.
        if (updateJob != null && updateJob?.isCompleted == false) {
            updateJob?.cancel()
        }
        updateJob = viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            updateTime(data, timeZoneChanged)
        }
    }

    var questionnaireGuideTipView: QuestionnaireGuideTipView? = null

    /**
     * 计算间距
     *
     * @return 返回的间距
     */
    fun calculateSpacing(): Int {
        // Computes the list's bottom padding so that content clears the floating buttons and, in
        // some layouts, the date picker. Without a context, or without a floating button, it
        // returns 0.
        val context: Context? = context
        if (context == null) {
            Logger2.log(TAG, "calculationSpacing context is null.")
            return 0
        }

        var spacing = 0
        val parentFragment: Fragment? = getParentFragment()
        if (parentFragment != null && parentFragment is MainCalendarFragment) {
            val mainCalendarFragment: MainCalendarFragment = parentFragment
            val fragmentBinding: FragmentMainCalendarBinding? = mainCalendarFragment.getBinding()

            if (fragmentBinding != null) {
                // 三个按钮的总体排列的对象
                val llFloatButton: View? = fragmentBinding.llFloatButton
                if (llFloatButton != null) {
                    // The add-event button is required; without it the spacing is 0.
                    val vsFbAddEvent: View = mainCalendarFragment.getFloatingButton() ?: return 0
                    val backTodayView: View? = mainCalendarFragment.getBinding()?.vsFbBackToday

                    // Which picker counts depends on the device: tablets use the sliding layout in
                    // small multi-window or zoom mode and datePicker2 otherwise; fold hardware
                    // uses datePicker2 only when really unfolded, not in small multi-window and
                    // not zoomed; all other devices use the sliding layout.
                    var datePicker: View?
                    if (CommonUtils.isTablet()) {
                        datePicker =
                            if (getActivity() != null && getActivity()!!.isInMultiWindowMode()
                                && CommonUtils.isSmallWindow(requireContext())
                                || WindowUtils.isZoomMode()
                            ) {
                                mainCalendarFragment.getBinding()?.slidingDatePickerLayout
                            } else {
                                mainCalendarFragment.getBinding()?.datePicker2
                            }
                    } else if (CommonUtils.hasFoldHardware()) {
                        val isInMultiWindowScreenUnfoldStatus = CommonUtils.isScreenRealUnfold(
                            requireContext()
                        ) && getActivity() != null &&
                                getActivity()!!.isInMultiWindowMode()
                                && CommonUtils.isSmallWindow(requireContext())
                        datePicker = if (CommonUtils.isScreenRealUnfold(
                                requireContext()
                            )
                            && !isInMultiWindowScreenUnfoldStatus && !WindowUtils.isZoomMode()
                        ) {
                            mainCalendarFragment.getBinding()?.datePicker2
                        } else {
                            mainCalendarFragment.getBinding()?.slidingDatePickerLayout
                        }
                    } else {
                        datePicker = mainCalendarFragment.getBinding()?.slidingDatePickerLayout
                    }

                    // Five flags decide whether the picker's height is added. Each flag combines
                    // the device type, multi-window and small-window state, real unfold and zoom
                    // mode, and all but one also require month status 4.
                    val shouldAddMarginForEmptyHomeInTablet = CommonUtils.isTablet()
                            && getActivity() != null
                            && getActivity()!!.isInMultiWindowMode()
                            && CommonUtils.isSmallWindow(requireContext())
                            && contentBinding!!.monthViewLayout.mCurrentStatus == 4
                    val shouldAddMarginForEmptyHomeInSmallTablet = CommonUtils
                        .isSmallWindow(requireContext())
                            && getActivity() != null
                            && !getActivity()!!.isInMultiWindowMode()
                            && !CommonUtils.hasFoldHardware()
                            && !CommonUtils.isTablet()
                    val shouldAddMarginForEmptyHomeInTabletInMulti =
                        (CommonUtils.hasFoldHardware()
                                && CommonUtils.isScreenRealUnfold(requireContext())
                                && getActivity() != null
                                && getActivity()!!.isInMultiWindowMode()
                                && CommonUtils.isSmallWindow(requireContext())
                                && contentBinding!!.monthViewLayout.mCurrentStatus == 4)
                    val shouldAddMarginForEmptyHomeInFold =
                        (CommonUtils.hasFoldHardware()
                                && !CommonUtils.isScreenRealUnfold(requireContext())
                                && getActivity() != null && !getActivity()!!.isInMultiWindowMode()
                                && contentBinding!!.monthViewLayout.mCurrentStatus == 4)
                    val shouldAddMarginInZoomMode = WindowUtils.isZoomMode()
                            && contentBinding!!.monthViewLayout.mCurrentStatus == 4

                    // 满足任一条件时,日期选择器可见的情况下需计入其高度
                    val datePickerHeight: Int =
                        if (shouldAddMarginForEmptyHomeInTablet ||
                            shouldAddMarginForEmptyHomeInSmallTablet ||
                            shouldAddMarginForEmptyHomeInTabletInMulti ||
                            shouldAddMarginForEmptyHomeInFold ||
                            shouldAddMarginInZoomMode
                        ) {
                            datePicker.getHeightWithMargins()
                        } else {
                            0
                        }

                    val addBottomHeightVal: Int =
                        resources.getDimensionPixelSize(com.oplus.calendar.R.dimen.dp_24) // 上下间距

                    // 按钮排列对象的底部边距,没有边距参数时为0
                    val bottomMargin: Int =
                        (llFloatButton.getLayoutParams() as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0

                    // Six combinations of picker and back-today visibility are handled, and the
                    // add button counts with its margins only when back-today is visible. Example:
                    // bottom margin 48, button 168 (192 with margins), back-today 120, dp_24 = 72
                    // and no picker height give 48 + 192 + 120 + 72 = 432. An unlisted
                    // combination, such as back-today invisible, leaves the spacing at 0.
                    if (datePicker.isVisible() && backTodayView.isVisible()) {
                        spacing = bottomMargin + vsFbAddEvent.getHeightWithMargins() +
                                backTodayView!!.getHeight() + addBottomHeightVal + datePickerHeight
                    } else if (datePicker.isVisible() && backTodayView.isGone()
                    ) {
                        spacing = bottomMargin + vsFbAddEvent.getHeight() + addBottomHeightVal +
                                datePickerHeight
                    } else if (datePicker.isGone()
                        && backTodayView.isVisible()
                    ) {
                        spacing = bottomMargin + vsFbAddEvent.getHeightWithMargins() +
                                backTodayView!!.getHeight() + addBottomHeightVal
                    } else if (datePicker.isGone()
                        && backTodayView.isGone()
                    ) {
                        spacing = bottomMargin + vsFbAddEvent.getHeight() + addBottomHeightVal
                    } else if (datePicker.isInvisible()
                        && backTodayView.isVisible()
                    ) {
                        spacing = bottomMargin + vsFbAddEvent.getHeightWithMargins() +
                                backTodayView!!.getHeight() + addBottomHeightVal
                    } else if (datePicker.isInvisible() && backTodayView.isGone()
                    ) {
                        spacing = bottomMargin + vsFbAddEvent.getHeight() + addBottomHeightVal
                    }
                }
            }

        }
        return spacing
    }

    /**
     * 更新月视图的图标
     */
    fun refreshMonthView() {
        // Takes the current date-advert data from DateAdManager and hands its subtitle, bitmaps,
        // timestamp and the local timezone to the grid. The business entrance is reported only
        // when a cover bitmap exists.
        val pelvaVex: PelvaVex = DateAdManager.getPelvaVex(1)

        val icon: Bitmap? = pelvaVex.getCoverBitmap()
        val marketingIcon: Bitmap? = pelvaVex.getThumbnail()
        val jumpUrl: Long? = pelvaVex.getTimestamp()
        contentBinding?.monthView?.setIconBitmaps(
            pelvaVex.getSubtitle(), icon, marketingIcon, jumpUrl,
            CalendarUtils2.getLocalTimeZoneId(OPlusCalendarApplication.getApplicationInstance(), null)
        )
        if (icon != null) {
            DataReport.reportHolidayEntrance(
                pelvaVex.getSubtitle(),
                DataReport.HolidayEntrance.ENTRANCE_BUSINESS
            )
        }

    }

    // 标识是否需要初始化各个控件的尺寸
    private var isNeedInit: Boolean = true

    /**
     * Animated form of calculateSpacing. fraction moves the picker's share of the padding, so
     * expanding adds from 0 up to the full picker height and collapsing removes it again.
     */
    fun calculationSpacingByAnim(fraction: Float, isExpand: Boolean): Int {
        if (context == null) {
            Logger2.warn("MonthFragment", "calculationSpacingByAnim context is null.")
            return 0
        }
        var spacing = 0
        if (parentFragment != null && parentFragment is MainCalendarFragment) {
            val fragment = parentFragment as MainCalendarFragment
            val llFloatButton = fragment.binding?.llFloatButton
            if (llFloatButton != null) {
                val view = fragment.getFloatingButton() ?: return 0
                val vsFbBackToday = fragment.binding?.vsFbBackToday
                // 根据设备形态选择当前使用的日期选择器
                val slidingDatePickerLayout: ViewGroup? = if (CommonUtils.isTablet()) {
                    // Picker selection works as in calculateSpacing, but uses portrait instead of
                    // small-window checks and DeviceHelper's fold checks.
                    if (activity?.isInMultiWindowMode == true && !ScreenUtils.isLandscape(requireContext())
                        || WindowUtils.isZoomMode()
                    ) {
                        fragment.binding?.slidingDatePickerLayout
                    } else {
                        fragment.binding?.datePicker2
                    }
                } else if (DeviceHelper.isFoldDevice()) {
                    val isExpandedMultiWindow = DeviceHelper.isFoldOpen(requireContext())
                            && activity?.isInMultiWindowMode == true
                            && !ScreenUtils.isLandscape(requireContext())
                    if (DeviceHelper.isFoldOpen(requireContext()) && !isExpandedMultiWindow
                        && !WindowUtils.isZoomMode()
                    ) {
                        fragment.binding?.datePicker2
                    } else {
                        fragment.binding?.slidingDatePickerLayout
                    }
                } else {
                    fragment.binding?.slidingDatePickerLayout
                }
                val isTabletMultiWindowFolded = CommonUtils.isTablet()
                        && activity?.isInMultiWindowMode == true
                        && !ScreenUtils.isLandscape(requireContext())
                        && contentBinding!!.monthViewLayout.mCurrentStatus == 4
                // Unlike the other four flags, the phone-portrait case does not require month
                // status 4.
                val isPhonePortrait = !ScreenUtils.isLandscape(requireContext())
                        && activity?.isInMultiWindowMode == false
                        && !DeviceHelper.isFoldDevice()
                        && !CommonUtils.isTablet()
                val isFoldExpandedMultiWindowFolded = DeviceHelper.isFoldDevice()
                        && DeviceHelper.isFoldOpen(requireContext())
                        && activity?.isInMultiWindowMode == true
                        && !ScreenUtils.isLandscape(requireContext())
                        && contentBinding!!.monthViewLayout.mCurrentStatus == 4
                val isFoldClosedFolded = DeviceHelper.isFoldDevice()
                        && !DeviceHelper.isFoldOpen(requireContext())
                        && activity?.isInMultiWindowMode == false
                        && contentBinding!!.monthViewLayout.mCurrentStatus == 4
                val isZoomFolded = WindowUtils.isZoomMode()
                        && contentBinding!!.monthViewLayout.mCurrentStatus == 4
                // The picker height counts only when one of the five flags holds; otherwise
                // pickerOffset is 0 and the padding does not move.
                val pickerHeight = if (!isTabletMultiWindowFolded && !isPhonePortrait && !isFoldExpandedMultiWindowFolded
                    && !isFoldClosedFolded && !isZoomFolded
                ) {
                    0
                } else {
                    slidingDatePickerLayout.getHeightWithMargins()
                }
                val pickerOffset = (pickerHeight * fraction).toInt()
                val dimensionPixelSize = resources.getDimensionPixelSize(R.dimen.dp_24)
                // Example: margin 48, button 192 with margins, back-today 120, dp_24 = 72,
                // pickerHeight 200 and fraction 0.25 give an offset of 50, so expanding yields 482
                // and collapsing 48 + 192 + 120 + 72 + 150 = 582. An invisible back-today falls to
                // else and yields 0.
                when {
                    vsFbBackToday.isVisible() && isExpand -> {
                        spacing = (llFloatButton.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: spacing
                        spacing += view.getHeightWithMargins()
                        spacing = spacing + vsFbBackToday!!.height + dimensionPixelSize + pickerOffset
                    }

                    vsFbBackToday.isGone() && isExpand -> {
                        spacing = (llFloatButton.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: spacing
                        spacing = spacing + view.height + dimensionPixelSize + pickerOffset
                    }

                    vsFbBackToday.isVisible() && !isExpand -> {
                        spacing = (llFloatButton.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: spacing
                        spacing += view.getHeightWithMargins()
                        return spacing + vsFbBackToday!!.height + dimensionPixelSize + pickerHeight - pickerOffset
                    }

                    vsFbBackToday.isGone() && !isExpand -> {
                        spacing = (llFloatButton.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: spacing
                        return spacing + view.height + dimensionPixelSize + pickerHeight - pickerOffset
                    }

                    else -> return spacing
                }
            }
        }
        return spacing
    }

    fun updateExportGripColor(fraction: Float, view: View?) {
        if (context == null) {
            Logger2.info("MonthFragment", "updateExportGripColor context is null")
            return
        }
        // The background is set only at fraction exactly 0 and only when the grip follows the
        // background (outside the fusion view, where it takes the card colour).
        if (contentBinding?.monthViewLayout?.isFusionMode() != true && fraction == 0.0f) {
            // The colour is read from the fragment's resources, so it follows the fragment's
            // current night mode.
            val color = resources.getColor(R.color.schedule_color_background)
            view?.setBackgroundColor(color)
        }
    }

    fun updateExportGripHeight(view: View?, fraction: Float, isExpand: Boolean, gripView: View?) {
        if (view == null) {
            return
        }
        // The two sizes are read once, on the first call, and cached in the fields.
        if (isNeedInit) {
            spacingSmall = resources.getDimensionPixelSize(R.dimen.dp_24)
            spacingLarge = resources.getDimensionPixelSize(R.dimen.dp_30)
            isNeedInit = false
        }
        val status = contentBinding?.monthViewLayout?.mCurrentStatus
        // The height is spacingSmall plus a fraction of spacingLarge. With dp_24 = 72 px, dp_30 =
        // 90 px and fraction 0.5, the view becomes 72 + 45 = 117 px.
        val offset = spacingLarge * fraction
        // Expanding in status 8, or resting at fraction 0 in status 2, also updates the grip
        // colour. The opposite pair only resizes. Other combinations leave the height unchanged,
        // but the grip alpha is always updated.
        if (isExpand && status == 8 || fraction == 0.0f && status == 2) {
            view.layoutParams.height = spacingSmall + offset.toInt()
            view.requestLayout()
            updateExportGripColor(fraction, gripView)
        } else if (!isExpand && status == 2 || fraction == 1.0f && status == 8) {
            view.layoutParams.height = spacingSmall + offset.toInt()
            view.requestLayout()
        }
        updateExportGripState(fraction, gripView)
    }

    fun resetMonthOffset() {
        // Puts the grid's content offset back to 0, undoing the offset copied from the parent in
        // initContentBindingView.
        updateMonthOffset(0)
    }

    private fun updateMonthOffset(offset: Int) {
        contentBinding?.monthViewLayout?.contentOffsetY = offset.toFloat()
    }

    /**
     * The grip's background fades out as the list folds into the fusion view.
     */
    private fun updateExportGripState(fraction: Float, gripView: View?) {
        gripView?.alpha = 1f - fraction
    }

    /**
     * While the month grid is dragged the recommend banner keeps rotating (ON_RESUME); when the
     * drag ends in a fling or a stop it is handed ON_CREATE, which leaves it as it is.
     */
    private fun refreshOnResume() {
        viewModel?.dispatchBannerEvent(Lifecycle.Event.ON_RESUME)
    }

    private fun refreshOnCreate() {
        viewModel?.dispatchBannerEvent(Lifecycle.Event.ON_CREATE)
    }

    fun updateSpacingByTouch(fraction: Float, isExpand: Boolean) {
        if (context == null) {
            Logger2.warn("MonthFragment", "updateSpacingByTouch context is null.")
            return
        }
        // Touch-driven padding is skipped for phone multi-window, closed-fold multi-window and
        // zoom mode outside status 4.
        val isPortrait = !ScreenUtils.isLandscape(requireContext())
        val isPhoneMultiWindow = isPortrait && activity?.isInMultiWindowMode == true
                && !DeviceHelper.isFoldDevice()
                && !CommonUtils.isTablet()
        val isFoldClosedMultiWindow = DeviceHelper.isFoldDevice()
                && !DeviceHelper.isFoldOpen(requireContext())
                && activity?.isInMultiWindowMode == true
        val isZoomNotFolded = WindowUtils.isZoomMode()
                && contentBinding?.monthViewLayout?.mCurrentStatus != 4
        if (contentBinding != null && !isPhoneMultiWindow && !isFoldClosedMultiWindow && !isZoomNotFolded) {
            // Expanding scales the full calculated spacing, while collapsing scales a fixed 60 dp.
            // For example, fraction 0.5 with a spacing of 432 gives 216, and with dp_60 = 180
            // gives 90.
            updateContentBottomPadding(
                (fraction * (if (isExpand) calculateSpacing() else resources.getDimensionPixelSize(R.dimen.dp_60))).toInt()
            )
            return
        }
        Logger2.info("MonthFragment", "updateSpacingByTouch, no need to process")
    }

    fun removePickerMovingListener() {
        // Detaches the listener that setupViews put on the parent's fold layout, so the parent no
        // longer calls into this fragment.
        if (parentFragment != null && parentFragment is MainCalendarFragment) {
            (parentFragment as MainCalendarFragment).binding?.foldLayout?.setPickerOnMovingListener(null)
        }
    }

    fun updateSpacingByViewChange(fraction: Float, isAnimating: Boolean, isExpand: Boolean) {
        if (contentBinding == null) {
            Logger2.info("MonthFragment", "contentBinding null")
            return
        }
        if (context == null) {
            Logger2.warn("MonthFragment", "updateSpacingByViewChange context is null.")
            return
        }
        val isPortrait = !ScreenUtils.isLandscape(requireContext())
        // On a portrait phone this case always applies in multi-window, and otherwise only when
        // the month status is not 4.
        val isPhoneNotFolded = if (isPortrait && !DeviceHelper.isFoldDevice() && !CommonUtils.isTablet()) {
            if (activity?.isInMultiWindowMode != true) {
                contentBinding!!.monthViewLayout.mCurrentStatus != 4
            } else {
                true
            }
        } else {
            false
        }
        val isFoldClosedMultiWindow = DeviceHelper.isFoldDevice()
                && !DeviceHelper.isFoldOpen(requireContext())
                && activity?.isInMultiWindowMode == true
        val isFoldClosedNotFolded = DeviceHelper.isFoldDevice()
                && !DeviceHelper.isFoldOpen(requireContext())
                && activity?.isInMultiWindowMode == false
                && contentBinding!!.monthViewLayout.mCurrentStatus != 4
        val isFoldExpandedMultiWindowNotFolded = DeviceHelper.isFoldDevice()
                && DeviceHelper.isFoldOpen(requireContext())
                && activity?.isInMultiWindowMode == true
                && contentBinding!!.monthViewLayout.mCurrentStatus != 4
        val isZoomNotFolded = WindowUtils.isZoomMode()
                && contentBinding?.monthViewLayout?.mCurrentStatus != 4
        // The padding is changed only when none of the five cases applies. A settled view uses
        // calculateSpacing, and a view in motion uses calculationSpacingByAnim for the current
        // fraction.
        if (!isPhoneNotFolded && !isFoldClosedMultiWindow && !isFoldClosedNotFolded
            && !isFoldExpandedMultiWindowNotFolded && !isZoomNotFolded
        ) {
            updateContentBottomPadding(if (!isAnimating) calculateSpacing() else calculationSpacingByAnim(fraction, isExpand))
            return
        }
        Logger2.debug("MonthFragment", "updateSpacingByViewChange, no need to process")
    }

    fun releaseQuestionnaireGuideTip() {
        // The tip view is dismissed and dropped, and the adapter loses its reference too, so no
        // card keeps the old view.
        questionnaireTipView?.dismiss()
        questionnaireTipView = null
        contentBinding?.adapter?.setQuestionnaireView(null)
    }

    fun disableItemAnimator() {
        // Without an item animator, item changes and rebinds from notifyItemChanged appear at
        // once, without an animation.
        contentBinding?.recyclerView?.itemAnimator = null
    }

    fun refreshSubscriptionPermission() {
        viewModel?.refreshSubscriptionPermission(true)
    }

    var isContentReady = false
        private set

    /**
     * The first data has arrived (ScopeCancelCollector).
     */
    fun onDataUpdated() {
        isContentReady = true
    }

    // Last and first visible positions seen by the previous scroll report
    private var lastVisiblePosition = 0

    private var firstVisiblePosition = 0

    // Next position to report while the list is idle
    private var nextReportPosition = 0

    val contentBindingLiveData: LiveData<FragmentMonthContentBinding>
        get() = bindingLiveData

    private fun refreshEvents() {
        // Refreshes the note-uninstall tip and then reloads events with needUpdate set and without
        // launch.
        viewModel?.refreshNoteUninstallTips(true)
        viewModel?.getEvents(true, false)
    }

    fun refreshTimeItem(context: Context) {
        // Rebuilds the time item for the controller's current time.
        viewModel?.onRefreshTimeItem(mController.copyTime(), context)
    }

    private fun updateTimeLayoutPadding() {
        var padding: Int
        val context = context ?: return
        // Compact screens get 24 dp of horizontal padding on the time layout, other screens 32 dp;
        // the adapter then applies its own horizontal padding to match.
        if (DeviceHelper.isCompactScreen(context)) {
            padding = ResourcesUtils.getDimensionPixelOffset3(R.dimen.dp_24)
        } else {
            padding = ResourcesUtils.getDimensionPixelOffset3(R.dimen.dp_32)
        }
        contentBinding?.timeLayout?.root?.setPaddingRelative(
            padding,
            contentBinding?.timeLayout?.root?.paddingTop ?: 0,
            padding,
            contentBinding?.timeLayout?.root?.paddingBottom ?: 0
        )
        contentBinding?.adapter?.applyHorizontalPadding()
    }

    fun dealSettingsAdSwitchChange(isSwitchOn: Boolean) {
        // Turning the ad switch on reloads adverts and the subscription and history items once the
        // fragment is started. Turning it off removes the three ad kinds at once.
        if (isSwitchOn) {
            lifecycleScope.launchWhenStarted {
                viewModel?.asyncLoadOppoAdvert(true)
                viewModel?.updateSubscribeShow(CalendarPreferences.instance.showSubContent)
                viewModel?.updateSubHistoryTodayShow(CalendarPreferences.instance.isTodayHistorySubscribed)
                viewModel?.getRealmeAdList(true)
                if (CalendarUtils2.isEnabledByDefault()) {
                    viewModel?.loadExportAD(true)
                }
            }
        } else {
            viewModel?.removeOppoSubAd(true)
            viewModel?.removeRealmeSubAd(true)
            viewModel?.removeExportAd(true)
        }
    }

    private fun adjustTitleLineHeight() {
        // The title line lives in the first list child, so nothing happens when the list has no
        // children.
        if (contentBinding?.recyclerView?.childCount == 0) {
            return
        }
        val titleView = contentBinding?.recyclerView?.get(0)?.findViewById<View>(R.id.rl_title_line)
        titleView?.layoutParams?.height = resources.getDimensionPixelSize(R.dimen.dp_24)
        titleView?.requestLayout()
    }

    fun attachTouchListener() {
        // A touch listener is installed only when rootView exists; onTouch never consumes the
        // event.
        val rootView = rootView ?: return
        rootView.setOnTouchListener { view, event ->
            onTouch(this, rootView, view, event)
        }
    }

    fun detachTouchView() {
        val rootView = rootView ?: return
        dialogHelper?.fadeOut(rootView)
    }

    fun registerAccountLoginReceiver() {
        // A new receiver is created on each call and registered with the app-wide
        // LocalBroadcastManager for the logout and login actions handled in
        // AccountLoginStateReceiver.
        mAccountLoginReceiver = AccountLoginStateReceiver()
        val filter = IntentFilter().apply {
            addAction("com.heytap.usercenter.account_logout")
            addAction("oppo.intent.action.usercenter.ACCOUNT_LOGIN")
        }
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(CustomBaseApplication.getAppContext())
        mLocalBroadcastManager.registerReceiver(mAccountLoginReceiver, filter)
    }

    fun reloadIfPending() {
        // Only runs when isBannerShown was set. The flag is cleared first, isLoadingEvents makes
        // the next list update dispatch SHOW, and the saved time and timezone flag are applied
        // again.
        if (isBannerShown) {
            isBannerShown = false
            isLoadingEvents = true
            onTimeChanged(selectTime, isTimeZoneChange)
            viewModel?.asyncLoadSubContent(true)
        }
    }

    fun reportNumbers() {
        viewModel?.reportNumberData()
    }

    fun isNotExpanded(): Boolean {
        // Content state 1 is the only state that counts as expanded; a missing binding counts as
        // not expanded.
        return contentBinding?.monthViewLayout?.contentState != 1
    }

    fun handleScrollDirection(direction: Int) {
        // Reports cards as they become visible. Any exception inside, such as an index beyond the
        // item list, is swallowed by runCatching, so scroll callbacks never throw.
        runCatching {
            val viewModel = viewModel ?: return
            val layoutManager = contentBinding?.recyclerView?.layoutManager

            if (layoutManager is LinearLayoutManager) {
                val lastPosition = layoutManager.findLastVisibleItemPosition()
                val firstPosition = layoutManager.findFirstVisibleItemPosition()
                // A dy of 0 means the list is idle. Every on-screen position from
                // nextReportPosition up to the last visible one is reported, and the counter moves
                // past each reported position.
                if (direction == 0) {
                    // Idle: report every not yet reported card that is on screen
                    for (position in nextReportPosition..lastPosition) {
                        val view = layoutManager.findViewByPosition(position)
                        if (view != null && view.getGlobalVisibleRect(Rect())) {
                            nextReportPosition++
                            reportCardType(viewModel.observableList.itemList[position], position, direction)
                        }
                    }
                } else if (lastVisiblePosition != lastPosition || firstVisiblePosition != firstPosition) {
                    // Records whether the ad position lies within the visible range.
                    DataReport.isAdInVisibleRange = DataReport.adPosition in firstPosition..lastPosition
                    if (lastVisiblePosition < lastPosition && direction > 0) {
                        updateBannerPosition(layoutManager, lastPosition)
                        reportCardType(viewModel.observableList.itemList[lastPosition], lastPosition, direction)
                    } else if (firstVisiblePosition > firstPosition && direction < 0) {
                        updateBannerPosition(layoutManager, firstPosition)
                        reportCardType(viewModel.observableList.itemList[firstPosition], firstPosition, direction)
                    }
                }
                // The range just seen is stored so the next scroll can tell which edge moved.
                firstVisiblePosition = firstPosition
                lastVisiblePosition = lastPosition
            }
        }
    }

    fun checkNotScrolledCard() {
        // If a sub ad card is visible on screen it is reported as shown; otherwise a not-scrolled
        // ad report is sent. Exceptions are swallowed as in handleScrollDirection.
        runCatching {
            val viewModel = viewModel ?: return
            val layoutManager = contentBinding?.recyclerView?.layoutManager

            if (layoutManager is LinearLayoutManager) {
                val allItems = viewModel.observableList.itemList
                if (!reportVisibleSubAd(allItems, layoutManager)) {
                    reportNotScrolledCard(allItems)
                }
            }
        }
    }

    // Reports the first sub ad card that is visible on screen, if any
    private fun reportVisibleSubAd(list: List<BaseItemViewModel<*>>, manager: LinearLayoutManager): Boolean {
        // Walks the visible positions in order and stops at the first sub ad card whose view has a
        // visible rectangle on screen.
        val lastPosition = manager.findLastVisibleItemPosition()
        val firstPosition = manager.findFirstVisibleItemPosition()
        for (position in firstPosition..lastPosition) {
            val view = manager.findViewByPosition(position)
            if (view != null && view.getGlobalVisibleRect(Rect()) && list[position] is MonthSubAdItemViewModel) {
                val sourceType = AdManager.instance.sourceType
                CollectPrivacyAction.collectOperateInfo(null)
                DataReport.reportAdsShow(true, "null", "null", position, sourceType)
                return true
            }
        }
        return false
    }

    private fun reportNotScrolledCard(viewModels: List<BaseItemViewModel<*>>) {
        // The reported position is -1 when the list has no sub ad card, and the card-showing flag
        // is cleared before the report.
        val adPosition = viewModels.indexOfFirst { it is MonthSubAdItemViewModel }
        val sourceType = AdManager.instance.sourceType
        DataReport.isCardShowing = false
        DataReport.reportAdsShow(false, "notScrolledCard", "null", adPosition, sourceType)
    }

    fun reportCustomHolidayEntrance(entity: BaseItemViewModel<*>?) {
        // The cast throws for null or for any other item type, so callers must pass a
        // MonthCustomHolidayItemViewModel.
        val holidayItem = entity as MonthCustomHolidayItemViewModel
        val holidayEntity = holidayItem.entity
        // The exposure monitor URL is rewritten through ReplaceMonitorHelper only when it is not
        // empty, and the rewritten URL reaches onHolidayMonitor.
        if (holidayEntity.exposeDetectUrl.isNotEmpty()) {
            ReplaceMonitorHelper.replaceMonitor(lifecycleScope, holidayEntity.exposeDetectUrl) { monitorUrl ->
                onHolidayMonitor(monitorUrl)
            }
        }
        DataReport.reportHolidayAdPosition(holidayItem.entity.name, DataReport.HolidayEntrance.ENTRANCE_APP, "adPosMonthView")
    }

    private var mLastZoomMode = false
    private var mRaiseDown = false

    private var mBottomSpacingState: Int = 0

    private var mCurrentYear: Int = 0

    private var mHasResumed = false


    private var duplicateDialog: AlertDialog? = null

    /**
     * Sends the show report for one card, chosen by its view-model class; classes not listed send
     * nothing. The subscription card reports only with network and when showViewNow is 1, and the
     * internet-service card reports only with network.
     */
    fun reportCardType(itemViewModel: BaseItemViewModel<*>, switchState: Int, position: Int) {
        Logger2.i("MonthFragment", "getCardType, model: ${itemViewModel.getDisplayName()}")
        when (itemViewModel) {
            is MonthCustomHolidayItemViewModel -> {
                // 自定义节假日
                reportCustomHolidayEntrance(itemViewModel)
            }

            is MonthSubAdItemViewModel -> {
                // 广告模块，订阅
                val adSource: String? = AdManager.getAdSource()
                CollectPrivacyAction.collectOperateInfo(null)
                DataReport.reportAdsShow(
                    true, "null", "null", switchState, adSource
                )
            }

            is MonthSubHistoryTodayItemViewModel -> {
                // 历史上今天
                DataReport.reportCardShowParamsTwo(
                    AppContextHolder.application,
                    "Today in history",
                    "subscription services"
                )
            }

            is RecommendSyncItemViewModel -> {
                // 万能推荐
                var name = itemViewModel.reminder.type.toString()
                DataReport.reportCardShowParamsTwo(
                    AppContextHolder.application,
                    "ubiquitous_recommended services",
                    name ?: "null"
                )
            }

            is SubscriptionYellowCardViewModel -> {
                // 万年历
                DataReport.reportCardShowParamsTwo(
                    AppContextHolder.application,
                    "almanac",
                    "subscription services"
                )
            }

            is MonthSubConstellationItemViewModel -> {
                // 星座
                DataReport.reportCardShowParamsTwo(
                    AppContextHolder.application,
                    "constellation",
                    "subscription services"
                )
            }

            is MonthSubscriptionCardViewModel -> {
                // 投放运营
                if (NetworkUtils.isNetworkAvailable(AppContextHolder.application)) {
                    val showViewNow = CalendarPreferences.instance.showViewNow
                    if (showViewNow == 1) {
                        DataReport.reportSubContentCardShow(
                            AppContextHolder.application,
                            "banner subscription services",
                            itemViewModel.observableCardModel.get()?.cardConfigInfo?.name,
                            "subscription services"
                        )
                        DataReport.reportCardShowParamsTwo(
                            AppContextHolder.application,
                            itemViewModel.observableCardModel.get()?.cardConfigInfo?.serviceId
                                ?: "banner subscription services",
                            "subscription services"
                        )
                    } else {
                        Logger2.w(
                            "MonthFragment",
                            "getCardType showViewNow: ${CalendarPreferences.instance.showViewNow}"
                        )
                    }
                }
            }

            is MonthEventItemViewModel -> {
                // 日程内的卡片
                if (itemViewModel.event.mAccountName != null) {
                    DataReport.reportCardShowParamsTwo(
                        AppContextHolder.application,
                        "create card name",
                        itemViewModel.event.mAccountName
                    )
                } else {
                    DataReport.reportCardShowParamsTwo(
                        AppContextHolder.application,
                        "festival and holiday",
                        "subscription services"
                    )
                }
            }

            is RecommendYellowCardViewModel -> {
                // 万年历推荐
                DataReport.reportCardShowParamsTwo(
                    AppContextHolder.application,
                    "almanac",
                    "recommended services"
                )
            }

            is MonthRecommendConstellationItemViewModel -> {
                // 星座推荐
                DataReport.reportCardShowParamsTwo(
                    AppContextHolder.application,
                    "constellation",
                    "recommended services"
                )
            }

            is MonthRecommendHistoryTodayItemViewModel -> {
                // 历史今天推荐
                DataReport.reportCardShowParamsTwo(
                    AppContextHolder.application,
                    "Today in history",
                    "recommended services"
                )
            }

            is MonthRecommendInternetServiceItemViewModel -> {
                // 互联网服务推荐
                if (NetworkUtils.isNetworkAvailable(AppContextHolder.application)) {
                    val itemLiveData = itemViewModel.itemsLiveData.value
                    // The banner page is used only when it lies within the item list. Its tracks
                    // are reported before the show event, and an out-of-range page means no tracks
                    // are reported.
                    val trackUrls = if (itemLiveData != null && mBannerPosition < (itemLiveData.size) && mBannerPosition >= 0) {
                        val tracks = itemLiveData[mBannerPosition].netCardModel?.tracksInfo?.tracks
                        // 先上报track，在上报展现事件
                        BannerMonitorHelper.reportTrackUrls(tracks)
                        tracks
                    } else null
                    // If tracks exist, the card name comes from the current page's card config,
                    // falling back to the default when it has none, and a different scene string
                    // is used.
                    val isShowBanner = trackUrls?.isNotEmpty() ?: false
                    var cardName = "recommended services"
                    var sentScene = "banner subscription services"
                    if (isShowBanner) {
                        val name =
                            itemViewModel.itemsLiveData.value?.get(mBannerPosition)?.cardItemObservable?.get()?.cardConfigInfo?.name
                        if (name != null) {
                            cardName = name
                        }
                        sentScene = "banner bussiness platform card"
                    }
                    DataReport.reportCardShowParamsTwo(
                        AppContextHolder.application,
                        cardName,
                        sentScene
                    )
                    // The value passed as switchState is remembered in DataReport after the
                    // report.
                    DataReport.lastSwitchState = switchState
                }
            }

            is MonthPromptViewModel, is AuthorizeTipsItemViewModel, is MonthSubPermissionItemViewModel, is DuplicateEventTipsItemViewModel, is MonthQuestionnaireItemViewModel, is NotificationPermissionViewModel -> {
                DataReport.reportRemindShowType(
                    AppContextHolder.application,
                    itemViewModel.getItemType().toString()
                )
            }

            is MonthRecommendExportWeatherItemViewModel -> {
                // The recommended weather card is reported without a model, as "recommend"; the
                // subscribed card below passes its own.
                ExpWeatherServiceHelper.reportCardShow()
            }

            is MonthSubExportWeatherItemViewModel -> {
                ExpWeatherServiceHelper.reportCardShow(itemViewModel)
            }

            else -> {}
        }

    }

    /**
     * Reports false when there is no activity or no location manager.
     */
    fun isLocationEnabled() = getLocationManager(this)?.let { LocationManagerCompat.isLocationEnabled(it) } ?: false

    fun getContentBinding(): FragmentMonthContentBinding? = contentBinding

    /**
     * 重新计算月视图底部预留高度
     */
    fun resetBottomSpacing(isInit: Boolean) {

        context ?: Logger2.e("MonthFragment", "resetBottomSpacing context is null.").run { return }
        //小窗模式
        var isSmallWindow = CommonUtils.isSmallWindow(requireContext()) && isInit
                && !CommonUtils.hasFoldHardware() && !CommonUtils.isTablet()

        // With fold hardware, a real unfold counts in init mode only when the month status is not
        // 4; without a real unfold, init mode alone counts.
        var isHalfUnFoldHover =
            CommonUtils.hasFoldHardware() && CommonUtils.isScreenRealUnfold(requireContext()) && isInit
                    && contentBinding?.monthViewLayout?.mCurrentStatus != 4

        var isUnfoldTablet =
            CommonUtils.hasFoldHardware() && !CommonUtils.isScreenRealUnfold(requireContext()) && isInit

        var isZoom = WindowUtils.isZoomMode() && contentBinding?.monthViewLayout?.mCurrentStatus != 4
        var needCalculateBottom =
            isSmallWindow || isHalfUnFoldHover || isUnfoldTablet || isZoom
        // mRaiseDown is true only on the first call after zoom mode has changed.
        if (mLastZoomMode != WindowUtils.isZoomMode()) {
            mRaiseDown = true
            mLastZoomMode = WindowUtils.isZoomMode()
        } else {
            mRaiseDown = false
        }
        // A zoom change, or none of the four special cases, applies the full calculated spacing.
        // Otherwise the bottom padding is set to 0.
        if (mRaiseDown || !needCalculateBottom) {
            updateBottomSpacing()
        } else {
            updateContentBottomPadding(0)
        }
    }

    /**
     * Bottom padding that keeps the list clear of the floating buttons and the date picker.
     */
    private fun updateBottomSpacing() {
        // The padding goes to both the list and the month layout through
        // updateContentBottomPadding.
        updateContentBottomPadding(calculateSpacing())
    }

    private fun dismissMenu() {
        ListPopupWindowView.dismissPopup()
    }

    fun getDataList() {
        // The same adapter instance is attached to each new binding, and its grip state is synced
        // with the current fusion mode.
        contentBinding?.adapter = adapter
        adapter.setGripExpanded(contentBinding?.monthViewLayout?.isFusionMode())
        // These observers are bound to the view lifecycle and removed with the view. The
        // observers registered with this further below stay for the fragment's lifecycle.
        viewModel?.observableList?.observe(viewLifecycleOwner) { list -> onEventListChanged(this, list) }
        viewModel?.mDaySigns?.observe(viewLifecycleOwner, Observer { array -> applyDaySigns(this, array) })
        MonthFragmentViewModel
            .eventLiveData
            .observe(viewLifecycleOwner, Observer { events -> applyEvents(this, events) })
        viewModel?.mMonthCustomHoliday?.observe(viewLifecycleOwner) { list -> applyCustomHolidays(this, list) }
        viewModel?.dateAdvertBitmap?.observe(viewLifecycleOwner) { refreshOnEvent(this, Unit) }
        viewModel?.dingTalkLogin?.observe(viewLifecycleOwner, Observer { login -> onDingTalkLoginRequest(this, login) })
        viewModel?.loadAd?.observe(viewLifecycleOwner, Observer { load -> onLoadAdChanged(this, load) })

        // Each emission shows the clear-all dialog, and the dialog is kept in duplicateDialog. The
        // collection stops with the view.
        viewModel?.clearDuplicateEvent
            ?.onEach {
                duplicateDialog = deduplicationHelper.showClearAllDialog(activity, true)
            }?.launchIn(viewLifecycleOwner.lifecycleScope)
        loadLifeCycle()
        // The questionnaire observer is added only on Android 11 or later.
        if (VersionUtil.isAndroidROrLater()) {
            QuestionnaireAction
                .addShowQuestionObserver(this) { show -> onShowQuestionChanged(show) }
        }
        viewModel?.requestQuestionnaireTips?.observe(
            this
        ) { request -> onRequestQuestionnaireTips(request) }
        viewModel?.clearQuestionnaire?.observe(this) { clear -> onClearQuestionnaire(clear) }
        viewModel?.showWeatherServiceDialog?.observe(
            this
        ) { callback -> showWeatherServiceDialog(callback) }

        viewModel?.mRefreshEventMaxIndex?.observe(
            this
        ) { index -> onRefreshEventMaxIndex(index) }
    }

    /**
     * Each flow gets its own coroutine because collect suspends until its flow ends, so one launch
     * cannot serve several flows. The view's lifecycleScope cancels them all with the view's
     * lifecycle. A null viewModel ends each coroutine without collecting.
     */
    fun loadLifeCycle() {
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            viewModel?.notificationPermAuthorize?.collect(NotificationPermissionCollector(this@MonthFragment))
        }
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            viewModel?.goToSettingAuthorize?.collect(CalendarSettingCollector(this@MonthFragment))
        }
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            viewModel?.requestWeatherPermission?.collect(LocationPermissionCollector(this@MonthFragment))
        }
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            viewModel?.openSyncClickFlow?.collect(PageSelectCollector(this@MonthFragment))
        }
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            viewModel?.scrollTopFlow?.collect(ScrollToTopCollector(this@MonthFragment))
        }
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            viewModel?.showLoginAccountFlow?.collect(LoginAccountCollector(this@MonthFragment))
        }
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            viewModel?.timeChanged?.collect(VisibilityCollector(this@MonthFragment))
        }
    }

    var bottomSpacingState: Int = 0

    override fun getLayoutId(
            inflater: LayoutInflater?,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): Int {
        // Only the outer shell is inflated here; the month content comes later from the
        // asynchronous inflater started in onCreateView.
        return R.layout.fragment_month
    }

    fun dispatchLifeCycle(lifeCycleState: CardLifeCycle, isResume: Boolean = false) {
        // Sends one card lifecycle state to every subscription card in the list and to every
        // cached weather card, and then to the recommend cards described below.
        val sbList =
                viewModel?.observableList?.filter { it is MonthSubscriptionCardViewModel }
        val weather = viewModel?.weatherCacheList?.size
        Logger.log("CalendarGarsatiaTAG", "rCycle:$lifeCycleState, sbList:${sbList?.size},weather:$weather")
        sbList?.forEach {
                    val monthSubscriptionCardViewModel = (it as MonthSubscriptionCardViewModel)
                    when (lifeCycleState) {
                        CardLifeCycle.SUBSCRIBE -> monthSubscriptionCardViewModel.onCardSubscribe()
                        CardLifeCycle.CREATE -> monthSubscriptionCardViewModel.onCardCreate()
                        CardLifeCycle.SHOW -> monthSubscriptionCardViewModel.onCardShow()
                        CardLifeCycle.UNSUBSCRIBE ->
                            monthSubscriptionCardViewModel.onCardUnsubscribe()
                        CardLifeCycle.HIDE -> monthSubscriptionCardViewModel.onCardHide()
                        CardLifeCycle.DESTROY -> monthSubscriptionCardViewModel.onCardDestroy()
                    }
                }

        viewModel?.weatherCacheList?.forEach {
            when (lifeCycleState) {
                CardLifeCycle.SUBSCRIBE -> it.onCardSubscribe()
                CardLifeCycle.CREATE -> it.onCardCreate()
                CardLifeCycle.SHOW -> it.onCardShow()
                CardLifeCycle.UNSUBSCRIBE -> it.onCardUnsubscribe()
                CardLifeCycle.HIDE -> it.onCardHide()
                CardLifeCycle.DESTROY -> it.onCardDestroy()
            }
        }

        // Recommend cards in the list get the state, and on a resume after the first one their
        // banner is rebuilt. If the list has none, the cached banner cards get the state and are
        // added back from the cache.
        val recommendList =
                viewModel?.observableList?.filter { it is MonthRecommendInternetServiceItemViewModel }
        if (!recommendList.isNullOrEmpty()) {
            recommendList.forEach {
                dispatchCardLifeCycle(lifeCycleState, it as MonthRecommendInternetServiceItemViewModel)
            }
            if (isResume && !firstResume) {
                refreshRecommendCardBanner()
            }
        } else {
            viewModel?.bannerCardCacheList?.forEach { item -> dispatchCardLifeCycle(lifeCycleState, item) }
            if (!viewModel?.bannerCardCacheList.isNullOrEmpty()) {
                viewModel?.addRecommendFromCache()
            }
        }
    }

    fun applyTranslation(v: Float, view: View?) {
        // Only phones move the view: translationY = bottom * v. For example, a view with bottom
        // 300 and v 0.5 moves down 150 px.
        if (!CommonUtils.isTablet() && !MiddleBigScreenAdaptUtils.isFoldDevice) {
            val top = view?.bottom?.toFloat() ?: 0F
            view?.translationY = top * v
        }
    }

    fun resetSubContentRequestTime() {
        viewModel?.resetSubContentRequestTime()
    }

    fun resetScrollState() {
        bottomSpacingState = 0
        currentYear = 0
        currentMonth = 0
    }

    fun releaseCards() {
        // Cards are hidden, then unsubscribed, then destroyed, in the same order that onStop and
        // onDestroy use.
        dispatchLifeCycle(CardLifeCycle.HIDE)
        dispatchLifeCycle(CardLifeCycle.UNSUBSCRIBE)
        dispatchLifeCycle(CardLifeCycle.DESTROY)
    }

    override fun isPositionVisible(touchMovePosition: Float): Boolean {
        // True when the grid's content is at the top for the given touch position.
        return contentBinding?.monthViewLayout?.isContentAtTop(touchMovePosition) == true
    }

    fun onObservableListChangedForLarge(it: List<ItemViewModel<*>>) {
        // Sets the fusion item count, then shows the empty state or the list on tablets and folds,
        // or sets up the time item's collapse button elsewhere. Nothing happens until the sub
        // content has loaded.
        val questionnaireItemCount = checkQuestionnaireItem(it)
        MonthViewLayout.setFusionItemCountValue(questionnaireItemCount)
        if (viewModel == null) {
            Logger.log("MonthFragment", "observableListOnChangedForLarge, viewModel is null")
            return
        }
        if (viewModel?.loadSubSuccess != true) {
            Logger.log("MonthFragment", "load not success,is not need update empty view")
            return
        }

        val isFoldDevice = MiddleBigScreenAdaptUtils.isFoldDevice
        if (context != null && (MiddleBigScreenAdaptUtils.isTabletDevice or isFoldDevice)) { // fold may be go here
            // The list is shown only when it holds more than the header-like items counted by
            // checkQuestionnaireItem. For example, 5 items with 3 counted show the list, while
            // exactly 3 show the empty view.
            contentBinding?.emptyView?.visibility =
                    if (it.size > questionnaireItemCount) View.GONE else View.VISIBLE
            contentBinding?.floatLayout?.visibility = View.VISIBLE
            contentBinding?.recyclerView?.visibility =
                    if (it.size > questionnaireItemCount) View.VISIBLE else View.GONE
            val marginLayoutParams =
                    contentBinding?.emptyView?.layoutParams as? ViewGroup.MarginLayoutParams
            val layoutParam = contentBinding?.img?.layoutParams
            // The empty view's measured height plus its bottom margin decides below whether the
            // illustration fits.
            val realMeasuredHeight =
                    (contentBinding?.emptyView?.measuredHeight?.plus(marginLayoutParams?.bottomMargin ?: 0))
                            ?: 0
            val emptyViewHeight = contentBinding?.emptyView?.measuredHeight ?: 0
            val emptyViewWidth = contentBinding?.emptyView?.measuredWidth ?: 0
            val appResources = OPlusCalendarApplication.getApplicationInstance().resources
            val minBottomHeight = appResources.getDimensionPixelSize(R.dimen.dp_200)
            val minChangeHeight = appResources.getDimensionPixelSize(R.dimen.dp_empty_420)
            val minChangeWidth = appResources.getDimensionPixelSize(R.dimen.dp_360)
            // An empty view narrower than dp_360 or lower than dp_empty_420 shrinks the
            // illustration to 60% of its normal size.
            if (emptyViewHeight < minChangeHeight || emptyViewWidth < minChangeWidth) {
                layoutParam?.height = (appResources.getDimensionPixelSize(R.dimen.empty_iv_h) * 0.6f).toInt()
                layoutParam?.width = (appResources.getDimensionPixelSize(R.dimen.empty_iv_w) * 0.6f).toInt()
            } else {
                layoutParam?.height = appResources.getDimensionPixelSize(R.dimen.empty_iv_h)
                layoutParam?.width = appResources.getDimensionPixelSize(R.dimen.empty_iv_w)
            }
            contentBinding?.img?.layoutParams = layoutParam
            // Below dp_200 of available height the illustration is hidden completely.
            if (realMeasuredHeight < minBottomHeight) {
                contentBinding?.img?.visibility = View.GONE
            } else {
                contentBinding?.img?.visibility = View.VISIBLE
                // The empty-state animation is only set up the first time the image is shown.
                if (emptyAnimationPending) {
                    context?.let { ctx ->
                        contentBinding?.img?.let { img ->
                            ThemeAnimationUtils.applyThemeAnimation(
                                img,
                                R.raw.no_events_results_dark,
                                R.raw.no_events_results_light,
                                ctx
                            )
                        }
                    }
                    emptyAnimationPending = false
                }
            }
        } else {
            // Outside tablets and folds, the branch taken depends on whether the empty view is
            // currently visible.
            if (contentBinding?.emptyView == null ||
                            contentBinding?.emptyView?.visibility != View.VISIBLE
            ) {
                if (isFoldDevice &&
                                MiddleBigScreenAdaptUtils.isTabletDevice
                ) {
                    return
                }
                runCatching {
                    Logger.log("MonthFragment", "observableListOnChangedForLarge  timeViewModel set empty")
                    val screenWidthDp = resources.configuration.screenWidthDp
                    val screenHeightDp = resources.configuration.screenHeightDp
                    // Screens narrower or lower than 600 dp, on non-tablets, always show the
                    // collapse button. Larger screens hide it when only header-like items remain.
                    val needExpand =
                            (screenWidthDp < 600 || screenHeightDp < 600) && !CommonUtils.isTablet()
                    val timeItemModel =
                            it.firstOrNull { it is MonthTimeItemViewModel } as?
                                    MonthTimeItemViewModel
                    if (!needExpand) {
                        if (it.size == questionnaireItemCount) {
                            timeItemModel?.hideCollapseButton()
                        } else {
                            timeItemModel?.showCollapseButton()
                        }
                    } else {
                        timeItemModel?.showCollapseButton()
                    }
                }
            } else {
                // A visible empty view is hidden together with the time layout. The list is shown
                // when its size is at least the header count.
                contentBinding?.emptyView?.visibility = View.GONE
                contentBinding?.timeLayout?.root?.visibility = View.GONE
                contentBinding?.recyclerView?.visibility =
                        if (it.size >= questionnaireItemCount) View.VISIBLE
                        else View.GONE
            }
        }
    }

    fun clearDuplicateEventTip() {
        // indexOfFirst gives -1 when there is no duplicate tip, and findViewByPosition(-1) then
        // finds no view, so nothing is cleared.
        val index =
                viewModel?.observableList?.list?.indexOfFirst { m ->
                    m is DuplicateEventTipsItemViewModel
                } ?: return

        val linearLayoutManager = kotlin.run {
            val mContentLayoutManager = contentBinding?.recyclerView?.layoutManager
            if (mContentLayoutManager is LinearLayoutManager) {
                mContentLayoutManager
            } else {
                null
            }
        }
        linearLayoutManager
                ?.findViewByPosition(index)
                ?.findViewById<View>(R.id.top_tip_duplicate)
                ?.let { view ->
                    if (ViewPaddingUtils.isVisibleInRoot(view, viewBinding.root)) {
                        viewModel?.clearDuplicateEvent(view)
                    }
                }
    }

    private var monthRowSize: Int = 0

    private var mHandler: MonthHandler = MonthHandler(this, Looper.getMainLooper())

    private var preView: View? = null

    private var menuPosition: Int = -1

    override fun setEventListener(listener: CalendarCallback?) {
        // The callback is used by setSelectedDate to read the view mode and update the lunar
        // title.
        this.calendarCallback = listener
    }

    fun setSelectedPosition2(
        ratio: Float,
        revert: Boolean,
        checkAlpha: Boolean,
    ) {
        // The floating button never animates here when CalendarUtils2.isEnabledByDefault is true.
        if (CalendarUtils2.isEnabledByDefault()) {
            return
        }
        val fragmentActivity = activity
        val activity: AllInOneActivity? = fragmentActivity as? AllInOneActivity
        val calendarFragment = activity?.getCalendarFragment()
        val floatingButton: View? = calendarFragment?.getFloatingButton()
        // With checkAlpha set, only a button that is partly faded is updated
        if (floatingButton == null ||
            (!checkAlpha) ||
            (floatingButton.getAlpha() > 0.0f && floatingButton.getAlpha() < 1.0f)
        ) {
            // The button fades and scales only in month view mode.
            if (mController.viewType != VIEW_MODE_MONTH) {
                return
            }
            // Forward, the animation runs from ratio 0.7 to 1; in reverse, from 0.7 down to 0. For
            // example, ratio 0.85 forward gives 1 - 0.15 / 0.3 = 0.5, and ratio 0.35 in reverse
            // gives 0.35 / 0.7 = 0.5.
            if (if (revert) ratio < MONTH_FLOATING_BUTTON_START_ANIM_RATIO else ratio >= MONTH_FLOATING_BUTTON_START_ANIM_RATIO) {
                val progress =
                    if (!revert) {
                        1 - (ratio - MONTH_FLOATING_BUTTON_START_ANIM_RATIO) / (1 - MONTH_FLOATING_BUTTON_START_ANIM_RATIO)
                    } else {
                        (MONTH_FLOATING_BUTTON_START_ANIM_RATIO - ratio) /
                            MONTH_FLOATING_BUTTON_START_ANIM_RATIO
                    }
                if (null != this.activity && floatingButton != null) {
                    floatingButton.setAlpha(progress)
                    floatingButton.setScaleX(progress)
                    floatingButton.setScaleY(progress)
                    // At ratio 1 or more the button is hidden, with its alpha set back to 1 so it
                    // appears at full opacity when shown again.
                    if (ratio >= 1.0f) {
                        floatingButton.setAlpha(1.0f)
                        floatingButton.visibility = View.GONE
                    } else {
                        floatingButton.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * Schedules the next refresh message at the next pending time of the chosen list.
     */
    fun scheduleNextEventRefresh(alternate: Boolean) {
        if (alternate) {
            if (alternateScheduledTimesIndex < alternateScheduledTimes.size) {
                val timestamp: Long = alternateScheduledTimes.get(alternateScheduledTimesIndex)
                // A time already in the past gives a negative wait, which Handler treats as 0, so
                // the refresh runs at once. Each fired message calls onScheduledRefresh, which
                // moves to the next entry.
                val wait: Long = timestamp - System.currentTimeMillis()
                mHandler.sendEmptyMessageDelayed(MONTH_BROADCAST_UPDATE, wait)
            }
        } else {
            if (currentPageIndex < eventIdList.size) {
                val timestamp: Long = eventIdList.get(currentPageIndex)
                val wait: Long = timestamp - System.currentTimeMillis()
                mHandler.sendEmptyMessageDelayed(ITEM_CLICK, wait)
            }
        }
    }

    fun showQuestionnaire(isShow: Boolean) {
        Logger2.info(
            TAG,
            "onQuestionCardCallBack show -> $isShow, isRestoreState = $hasSavedState",
        )
        val viewModel: MonthFragmentViewModel? = this.viewModel

        // Showing registers the questionnaire with the view model, installs the tip view on the
        // adapter and adds the item. It also stops ad requests and removes the sub ad.
        if (isShow) {
            viewModel?.setQuestionnaireShow(true)

            initQuestionnaire()
            contentBinding?.adapter?.setQuestionnaireView(questionnaireTipView)
            viewModel?.addQuestionnaireItem(true)

            // 当重新打开日历时,如果此时问卷界面打开，则刷新下整个问卷item
            if (hasSavedState) {
                // After a recreation the questionnaire item is rebound once. If it is not found,
                // the index passed to notifyItemChanged stays -1.
                val items = viewModel?.getObservableList()
                if (items != null) {
                    var index: Int = -1
                    var idx: Int = 0
                    val it = items.list.iterator()
                    while (it.hasNext()) {
                        val item = it.next()
                        if (item is BaseItemViewModel<*> && item is MonthQuestionnaireItemViewModel) {
                            index = idx
                            break
                        }
                        idx++
                    }
                    contentBinding?.adapter?.notifyItemChanged(index)
                }
                hasSavedState = false
            }
            viewModel?.setCanRequestAd(false)
            viewModel?.removeRealmeSubAd(true)
        } else {
            // Hiding allows ad requests again, reloads the sub ad list and removes the
            // questionnaire item.
            viewModel?.setQuestionnaireShow(false)
            viewModel?.setCanRequestAd(true)
            viewModel?.getRealmeAdList(true)
            viewModel?.removeQuestionnaireItem()

            // The tip view is dismissed and dropped; a later show makes a new one for the adapter.
            questionnaireTipView?.dismiss()
            questionnaireTipView = null
        }
        // The empty-state and collapse-button layout is re-evaluated for the changed list.
        viewModel?.getObservableList()?.value?.let { onObservableListChangedForLarge(it) }
    }

    fun setBackgroundColors() {
        if ((context == null)) {
            Logger2.warn(TAG, "setBackgroundColors, context is null.")
            return
        }
        // The grid always takes the default card colour. The list, grip and float layout colours
        // differ between large-screen devices and other devices.
        val bgColor = resources.getColor(ColorUtils.getDefaultCardColor())
        contentBinding?.monthView?.setBackgroundColor(bgColor)
        if (MiddleBigScreenAdaptUtils.isTabletDevice || MiddleBigScreenAdaptUtils.isFoldDevice) {
            Logger2.info(TAG, "setBackgroundColors, LargeWindowLand or LeftToRightLayout")
            val bgColor2 = resources.getColor(R.color.event_fragment_event_info_view_bg_color)
            contentBinding?.recyclerView?.setBackgroundColor(bgColor2)
            contentBinding?.floatLayout?.setBackgroundColor(bgColor2)
            printColorLog(R.color.month_color_background, "0")
        } else {
            Logger2.info(TAG, "setBackgroundColors, vertical")
            val bgColor3 = resources.getColor(R.color.schedule_color_background)
            val layout = contentBinding?.monthViewLayout
            // In fusion mode, when CalendarUtils2.isEnabledByDefault is true, the list keeps its
            // colour; otherwise it gets the schedule background.
            if (!CalendarUtils2.isEnabledByDefault() ||
                layout == null ||
                !layout.isFusionMode()
            ) {
                contentBinding?.recyclerView?.setBackgroundColor(bgColor3)
            }
            if (contentBinding?.recyclerView == null || contentBinding?.recyclerView?.childCount != 0) {
                val rootView = contentBinding?.recyclerView?.get(0)
                val gripLayout = rootView?.findViewById<View>(R.id.grip_background_view)
                // The grip background matches the grid in fusion mode and the list otherwise.
                if (CalendarUtils2.isEnabledByDefault() &&
                    layout != null &&
                    layout.isFusionMode()
                ) {
                    gripLayout?.setBackgroundColor(bgColor)
                } else {
                    gripLayout?.setBackgroundColor(bgColor3)
                }
            }
            contentBinding?.floatLayout?.setBackgroundColor(bgColor3)
            printColorLog(R.color.color_background, "1")
        }
    }

    fun printColorLog(
        resId: Int,
        eventId: String,
    ) {
        val application = OPlusCalendarApplication.getApplicationInstance()
        val agColor = application.resources.getColor(resId)
        val akColor = resources.getColor(resId)
        // Looks the colour up in both the application's and the fragment's resources. Only when
        // the two differ are their night-mode flags and hex values reported and logged.
        if (akColor != agColor) {
            val nightModeAg = ResourcesUtils.isNightMode(application!!)
            val nightModeAk = context?.let { ResourcesUtils.isNightMode(it) } ?: false
            val nagString = if (nightModeAg) "1" else "0"
            val nakString = if (nightModeAk) "1" else "0"
            val agColorStr = "#${Integer.toHexString(agColor)}"
            val akColorStr = "#${Integer.toHexString(akColor)}"

            DataReport.reportDeviceNightMode(eventId, nagString, nakString, agColorStr, akColorStr)
            Logger2.warn(
                TAG,
                "printColorLog, Color activity : $akColorStr, application : $agColorStr " +
                    "NightMode activity: $nightModeAk, application: $nightModeAg",
            )
        }
    }

    fun setTransitioning(value: Boolean) {
        // True while a month layout status change is in progress, that is, for any status other
        // than 0.
        flagSetV = value
    }

    override fun isLoading(): Boolean =
        if (!::mController.isInitialized) {
            false
        } else {
            !mController.isSameDay()
        }

    override fun refresh() {
        // Tells the view model that events changed, with the flag set.
        viewModel?.eventsChanged(true)
    }

    /**
     * Performs a manual refresh of the calendar and reschedules another automatic refresh.
     */
    fun onScheduledRefresh(isFirst: Boolean) {
        // Called from MonthHandler when a scheduled time is reached. It refreshes events, advances
        // the index of the list that fired and schedules that list's next entry, so the chain
        // stops once the index reaches the list size.
        viewModel?.refreshEvents()
        if (isFirst) {
            ++alternateScheduledTimesIndex
        } else {
            ++currentPageIndex
        }
        scheduleNextEventRefresh(isFirst)
    }

    fun updateContentBottomPadding(height: Int) {
        val paddingBottom: Int = height
        // The same bottom padding goes to both the list and the month layout so they stay in step.
        // It is the height passed in.
        contentBinding?.recyclerView?.let {
            it.setPadding(it.paddingLeft, it.paddingTop, it.paddingRight, paddingBottom)
        }
        contentBinding?.monthViewLayout?.mContentBottomPadding = paddingBottom
    }

    fun refreshTimeZoneTipItem(isRefresh: Boolean) {
        // Runs in the fragment's lifecycleScope, so the refresh is cancelled when the fragment is
        // destroyed.
        lifecycleScope.launch {
            viewModel?.refreshExitTimeZoneChangedTipItem(isRefresh)
        }
    }

    fun setDaySignVisible(show: Boolean) {
        contentBinding?.monthView?.setDaySignShow(show)
    }

    fun setAwaitingData(value: Boolean) {
        // awaitingData is only written here.
        awaitingData = value
    }

    fun refreshRecommendItem() {
        // With the weather export subscribed, the weather sub card is added; otherwise the
        // recommend items are reloaded.
        if (CalendarPreferences.getInstance().isExpWeatherSubscribed) {
            addExportSubWeather(true)
        } else {
            viewModel?.asyncLoadRecommendItemViewModel()
        }
    }

    fun setVisibleState(isVisible: Boolean) {
        isInitialized = isVisible
    }

    fun onFragmentContainerSizeChanged() {
        val monthViewLayout = contentBinding?.monthViewLayout
        // The grid's item width is read only for the log line.
        val fragmentWidth = monthViewLayout?.mDelegate?.getItemWidth()
        Logger2.info(
            TAG,
            "onFragmentContainerSizeChanged, mItemHeightInit: $fragmentWidth",
        )
        val activity = activity ?: return
        val type = CommonUtils.getCurrentWindowType(activity)
        // Only devices with fold hardware are handled, and a fold device whose window type equals
        // menuPosition is skipped.
        if (!CommonUtils.hasFoldHardware() ||
            (type == menuPosition && MiddleBigScreenAdaptUtils.isFoldDevice)
        ) {
            return
        }
        // Like updateLayoutForUIConfig, a newer resize cancels the older job. The deferred layout
        // and the stored window type wait until the view is resumed.
        if (containerSizeJob?.isCompleted == false) {
            containerSizeJob?.cancel()
        }
        containerSizeJob =
            viewLifecycleOwner.lifecycleScope.launchWhenResumed {
                contentBinding?.monthViewLayout?.postDeferredLayout()
                updateSelectedPosition(type)
            }
    }
    var scrollOffset = 0

    fun refreshMonthViewPager() {
        // Makes the pager re-check its view type.
        contentBinding?.monthViewLayout?.mMonthViewPager?.checkViewTypeSwitch()
    }

    fun refreshMonthViewEvents() {
        // The next updateTime passes monthViewScroll = true and then clears this flag.
        contentBinding?.monthView?.mMonthViewPager?.refreshMonthViewEvents = true
    }

    override fun getFragment(): Fragment = this

    /**
     * 统计卡片列表中需要过滤的 Item 数量，问卷卡仅在不显示问卷时计入
     */
    fun checkQuestionnaireItem(items: List<ItemViewModel<*>>): Int {
        // Counts the header-like items that do not count as content: date select, time and suggest
        // items, plus the questionnaire item while the questionnaire is not shown. For example,
        // [date select, time, suggest, questionnaire, event] gives 3 with the questionnaire shown
        // and 4 with it hidden.
        return items.count { it is MonthDateSelectViewModel
                || it is MonthTimeItemViewModel
                || it is MonthSuggestEventItemViewModel
                || (it is MonthQuestionnaireItemViewModel && !viewModel.getQuestionnaireShow())
        }.also {
            Logger2.d("MonthFragment", "checkQuestionnaireItem() questionnaireShow=${viewModel.getQuestionnaireShow()}  filterCount=$it")
        }

    }

    //通知卡片开关刷新
    fun refreshNotificationItem(isRefresh: Boolean) {
        // Does nothing when notification permission is already granted. Otherwise the card's
        // button text is set and the permission item is refreshed in lifecycleScope.
        if (!PermissionUtils.hasPermissionInContext(Manifest.permission.POST_NOTIFICATIONS, requireActivity())) {
            viewModel?.run {
                setAuthorizeText(R.string.notification_permission_setting)
            }
            lifecycleScope.launch {
                viewModel?.refreshNotificationPermItem(isRefresh)
            }
        }
    }

    fun dispatchCardLifeCycle(cycle: CardLifeCycle, internetServiceRecommendItemVM: MonthRecommendInternetServiceItemViewModel) {
        (internetServiceRecommendItemVM.itemsLiveData.value)?.forEach {
            when (cycle) {
                CardLifeCycle.SUBSCRIBE -> it.onCardSubscribe()
                CardLifeCycle.CREATE -> it.onCardCreate()
                CardLifeCycle.SHOW -> it.onCardShow()
                CardLifeCycle.UNSUBSCRIBE -> it.onCardUnsubscribe()
                CardLifeCycle.HIDE -> it.onCardHide()
                CardLifeCycle.DESTROY -> it.onCardDestroy()
            }
        }

        (internetServiceRecommendItemVM.selectedModel)?.apply {
            when (cycle) {
                CardLifeCycle.SUBSCRIBE -> onCardSubscribe()
                CardLifeCycle.CREATE -> onCardCreate()
                CardLifeCycle.SHOW -> onCardShow()
                CardLifeCycle.UNSUBSCRIBE -> onCardUnsubscribe()
                CardLifeCycle.HIDE -> onCardHide()
                CardLifeCycle.DESTROY -> onCardDestroy()
            }
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 10001 is the one used by gotoDayEventsList. On RESULT_OK the guide and
        // permission cards are removed when the preferences no longer ask to show them.
        if (resultCode == Activity.RESULT_OK && requestCode == 10001) {
            // 登录成功返回后检查订阅引导卡和权限卡是否需要移除
            if (!CalendarPreferences.INSTANCE.showSubscriptionGuideV2) {
                viewModel?.removeSubGuide(true)
            }

            if (!CalendarPreferences.INSTANCE.showSubscriptionPermission) {
                viewModel?.removeSubPermissionItem(true)
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The card width is recomputed after the next layout pass, when the list's width reflects
        // the new configuration.
        contentBinding?.recyclerView?.let { listView ->
            listView.post {
                updateCardWidth(listView)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Whether a saved state arrived is remembered for showQuestionnaire.
        savedState = savedInstanceState
        hasSavedState = savedInstanceState != null

        // Adding the presenter as an observer also creates it through the lazy delegate.
        lifecycle.addObserver(subscribeAndSyncPresenter)
        // The controller is shared per activity; this fragment observes it until onDestroy.
        mController = MainTimeController.getInstance(requireActivity())
        mController.addObserver(this)

        // A failure while registering either receiver is logged and onCreate continues.
        try {
            registerSpecialHolidayReceiver()
            registerAccountLoginReceiver()
        } catch (e: Throwable) {
            Logger2.d("MonthFragment", "registerReceiver error ${e.message}")
        }

        // The activity's task id is kept in the companion, or -1 without an activity.
        createTaskId = activity?.taskId ?: -1
        dialogHelper = FadeAnimationHelper()
        checkLoginStatus()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The base class creates the placeholder root. The real content is inflated off the main
        // thread, and its callback, which AsyncLayoutInflater delivers on the main thread, swaps
        // it into that root through initBinding.
        val view: View? = super.onCreateView(inflater, container, savedInstanceState)
        //起到预加载作用
        AsyncLayoutInflater(requireContext()).inflate(R.layout.fragment_month_content, null, ViewClickListener(this))
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        //清理binding持有的引用
        contentBinding?.let {
            contentBinding?.monthViewLayout?.mMonthViewStatusChangeListener = null
            contentBinding?.viewModel = null
        }
        contentBinding = null

        // The parent, the tip view and the cards are released before the observers, handlers and
        // receivers.
        removePickerMovingListener()
        questionnaireTipView?.dismiss()
        questionnaireTipView = null
        // Cards get UNSUBSCRIBE and then DESTROY, and the view model then clears its card cache.
        dispatchLifeCycle(CardLifeCycle.UNSUBSCRIBE)
        dispatchLifeCycle(CardLifeCycle.DESTROY)
        viewModel?.clearCardCache()

        PreferenceUtils.unregisterObserver(settingUpdateObserver)

        // Both handlers drop all pending messages, which ends any scheduled refresh chains.
        handler.removeCallbacksAndMessages(null)
        mHandler.removeCallbacksAndMessages(null)
        mController.removeObserver(this)
        unregisterHolidayReceiver()
        unregisterAccountLoginReceiver()
        viewModel?.cleanRealmeAdCached(true)
        ListPopupWindowView.dismissAndReset()
        CommonDialogView.dismissCurrentDialog()
        rootView?.setOnTouchListener(null)

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Observers of contentBindingLiveData see null once the view is gone.
        bindingLiveData.value = null
        // Uses the same permission condition as setupViews, which registered the observer only
        // with that permission.
        if (PermissionUtils.hasReadCalendarPermission()) {
            context?.applicationContext?.contentResolver?.unregisterContentObserver(contentObserver)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        if (view != null) {
            if (!hidden) {
                //显示时更新间距
                resetBottomSpacing(false)
            }

            //手动分发fragment及其view的生命周期事件
            val lifecycleRegistry = lifecycle as? LifecycleRegistry
            // Hidden fragments are not stopped by the FragmentManager, so both lifecycles are
            // driven here by hand. ON_STOP pauses launchWhenStarted work and the LiveData
            // observers until ON_RESUME.
            val viewLifecycleRegistry = viewLifecycleOwner.lifecycle as? LifecycleRegistry
            if (hidden) {
                lifecycleRegistry?.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                viewLifecycleRegistry?.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
            } else {
                lifecycleRegistry?.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
                viewLifecycleRegistry?.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
            }

            // With ads enabled, hiding clears the sub ad cache and showing reloads the sub ads.
            if (AdSwitchChecker.isEnabled()) {
                if (hidden) {
                    viewModel?.cleanRealemeAdCachedWhenHide()
                } else {
                    viewModel?.getRealmeAdListWhenShow()
                }
            }

            //隐藏时取消天气上报，显示时上报
            if (CalendarUtils2.isEnabledByDefault()) {
                if (hidden) {
                    ExpWeatherServiceHelper.cancelReportRunnable()
                } else {
                    ExpWeatherServiceHelper.exportWeatherReport(viewModel.getObservableList(), contentBinding)
                }
            }
        }
    }

    override fun onMultiWindowModeChanged(isInMultiWindowMode: Boolean) {
        // The activity's own multi-window state takes precedence over the value passed in.
        var multiWindow = isInMultiWindowMode
        activity?.let {
            multiWindow = it.isInMultiWindowMode
        }
        super.onMultiWindowModeChanged(multiWindow)
        // The layout state is applied after the next layout pass.
        contentBinding?.monthViewLayout?.let { layout ->
            layout.post {
                applyLayoutState(layout, multiWindow)
            }
        }

        adjustTitleLineHeight()
        resetBottomSpacing(isInMultiWindowMode)
    }

    override fun onPause() {
        super.onPause()
        resetScrollState()
    }

    override fun onResume() {
        super.onResume()
        refreshNotificationItem(false)
        // The timezone tip item is refreshed on every resume except the first.
        if (hasResumed) {
            refreshTimeZoneTipItem(false)
        }
        hasResumed = true
        lastScrolledPosition = activity?.taskId ?: -1
        // The first resume only clears firstResume; later resumes redraw the grid's days, and any
        // error from that is ignored.
        if (!firstResume) {
            // 恢复刷新日历月份显示
            try {
                contentBinding?.monthView?.refreshDays()
            } catch (e: Throwable) {
                // Do nothing
            }
        } else {
            firstResume = false
        }
        // 页面显示
        dispatchLifeCycle(CardLifeCycle.SHOW, true)
        setBackgroundColors()
        // Bottom spacing is recomputed on each resume, and a reload left pending by isBannerShown
        // runs last.
        resetBottomSpacing(false)
        reloadIfPending()
    }

    override fun onStop() {
        super.onStop()
        // Cards are hidden on stop. With ads enabled the sub ad cache is also cleared, without
        // forcing.
        dispatchLifeCycle(CardLifeCycle.HIDE)
        if (AdSwitchChecker.isEnabled()) {
            viewModel?.cleanRealmeAdCached(false)
        }
    }

    val deduplicationHelper by lazy {
        // A second name for eventDeduplicationHelper, created on first use.
        eventDeduplicationHelper
    }

    // ============ OVERRIDDEN METHODS ============

    override fun onUIConfigChanged(configList: Collection<ConfigItem>) {
        // The layout update waits for the grid's next global layout, when the new sizes are known.
        contentBinding?.monthView?.runOnceOnGlobalLayout {
            updateLayoutForUIConfig()
        }
        
        if (dialog?.isShowing == true) {
            dialog?.dismiss()
            viewLifecycleOwner.lifecycleScope.launch {
                FeatureStateFlows.visibleState.collect {
                }
            }
        }

        // Spacing, colours and time layout padding are recomputed for the new UI configuration.
        resetBottomSpacing(activity?.isInMultiWindowMode ?: false)
        setBackgroundColors()
        updateTimeLayoutPadding()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The LiveDataBus observers are registered here, when viewLifecycleOwner becomes
        // available.
        initLiveDataBus()
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // After recreation from saved state, the subscription and banner recommend cards are
        // removed and the views set up again before the cards are reloaded. Otherwise the weather
        // helper is attached to the view model.
        if (savedInstanceState != null) {
            // Recreated by the system, re-initialize UI
            viewModel?.removeAllSubscriptionCard()
            viewModel?.removeBannerRecommendCard()
            setupViews()
            viewModel?.cardConfigChanged()
            viewModel?.asyncLoadRecommendItemViewModel()
        } else {
            ExpWeatherServiceHelper.attachViewModel(viewModel)
        }
    }

    fun showDeleteTodoDialog(todoId: Long) {
        val context = this.context ?: return
        val title = context.resources.getString(R.string.delete_this_todos)
        // The message depends on whether the cloud switch is on.
        val message = if (CalendarPreferences.getInstance().cloudSwitchIsOpen) {
            context.resources.getString(R.string.delete_cloud_todo_forever_title)
        } else {
            context.resources.getString(R.string.delete_todo_forever_title)
        }

        COUIAlertDialogBuilder(context, R.style.COUIAlertDialog_Bottom).apply {
            setNeutralButton(ResourcesUtils.getString3(R.string.delete)) { dialogInterface, which ->
                onConfirmDeleteEvent(todoId, dialogInterface, which)
            }
            setTitle(title)
            setMessage(message)
            // The dialog cannot be cancelled; only delete or cancel closes it.
            setCancelable(false)
            setNegativeButton(android.R.string.cancel) { dialogInterface, which -> onCancelDelete(dialogInterface, which) }
        }.show()
    }

    override fun isTodayVisible(): Boolean {
        // Medium windows on non-tablets never report today as visible. Otherwise today counts as
        // visible in fusion mode or while moving out of it.
        if (CommonUtils.isMediumWindow(this.context) and !CommonUtils.isTablet()) {
            return false
        }
        return contentBinding?.monthViewLayout?.let {
            it.isFusionMode() || it.mIsMovingFromFusionView
        } ?: false
    }

    fun refreshRecommendCardBanner() {
        Logger.d(TAG, "refreshRecommendCardBanner")
        lifecycleScope.launch(Dispatchers.IO) {
            // Runs on the IO dispatcher and uses only the first recommend card. Nothing happens
            // when there is none or when it has no items.
            val mList = viewModel.getObservableList().value as Iterable<*>
            val recommendModels = mList.filterIsInstance<MonthRecommendInternetServiceItemViewModel>()
            if (recommendModels.isEmpty()) return@launch
            val model = recommendModels[0]
            if ((model.itemsLiveData.value?.size ?: 0) <= 0) return@launch

            // Cards already subscribed are removed from the banner. If the selected card is one of
            // them, the weather card is cleared as well.
            val allSubscribedCards = CardConfigDbImpl
                .getAllSubscribedCardIds(OPlusCalendarApplication.getApplication())
            val newListValue = model.itemsLiveData.value as List<MonthInternetServiceItemViewModel>?
            val newListForItemsLiveData = ArrayList<MonthInternetServiceItemViewModel>()
            
            if (allSubscribedCards.contains(model.selectedModel?.cardItem?.cardConfigInfo?.type)) {
                viewModel.clearWeatherCard()
            }
            
            // Items whose type is subscribed are left out and their type is recorded as dismissed,
            // or -1 without a type.
            for (monthItemViewModel in newListValue.orEmpty()) {
                if (!allSubscribedCards.contains(monthItemViewModel.data?.cardModel?.cardConfigInfo?.type)) {
                    newListForItemsLiveData.add(monthItemViewModel)
                } else {
                    model.dismissedTypes.add(
                        monthItemViewModel.data?.cardModel?.cardConfigInfo?.type ?: -1
                    )
                }
            }
            
            // The banner is topped up from overflowCards to at most 5 items. Subscribed overflow
            // cards are taken off but not added. For example, 3 kept items and overflow [a, b, c]
            // add a and b.
            while (newListForItemsLiveData.size < 5 && model.overflowCards.size > 0) {
                val cardItem = model.overflowCards.removeAt(0)
                val itemViewModel = MonthInternetServiceItemViewModel(viewModel as MonthFragmentViewModel, cardItem)
                if (!allSubscribedCards.contains(itemViewModel.data?.cardModel?.cardConfigInfo?.type)) {
                    newListForItemsLiveData.add(itemViewModel)
                }
            }
            
            // The banner is updated on the main thread.
            withContext(Dispatchers.Main) {
                refreshRecommendBanner(newListForItemsLiveData, this@MonthFragment, model)
            }
        }
    }

    override fun setSelectedDate(date: CalendarTime2) {
        val cb = calendarCallback ?: return
        // The lunar title is updated only in view mode 0 with the month_structuring menu type
        // selected.
        if (cb.getViewMode() == 0 &&
            CalendarPreferences.getInstance().mouthMenuSelectedType == "month_structuring"
        ) {
            val context = this.context ?: return
            MainCalendarFragment.updateLunarTitle(context, date, calendarCallback)
        }
    }

    /**
     * Returns the value last set through setVisibleState.
     */
    fun isPendingRefresh(): Boolean = isInitialized

    fun refreshSuggestEvent() {
        Logger.d(TAG, "refreshSuggestEvent()")
        // Suggested events are loaded on the IO dispatcher, with the flag set.
        lifecycleScope.launch(Dispatchers.IO) {
            viewModel?.loadSuggestEventItemViewModel(true)
        }
    }

    override fun registorUIChangeLiveDataCallBack() {
        super.registorUIChangeLiveDataCallBack()
        // These observers follow the fragment's lifecycle, not the view's, so they stay registered
        // across view recreation.
        viewModel?.mTimeLineData?.observe(this) { pair -> showOverAllEventList(this, pair) }
        viewModel?.mEventClick?.observe(this, Observer { eventInfo ->
            onEventClick(eventInfo)
        })
        viewModel.showAgreeWeatherDialog.observe(this) { agreeLambda ->
            agreeLambda?.let { showLocationRequestDialog(it) }
        }
        viewModel?.mGoToRelationClick?.observe(this, Observer { value ->
            showDisplayItemSettings(value)
        })
        viewModel?.mEventRefreshList?.observe(this, Observer { value ->
            onEventIdsChanged(value)
        })
        viewModel?.mTodoEventRefreshList?.observe(this) { eventList ->
            onTimesLoaded(this, eventList)
        }
        viewModel?.mEventLongClick?.observe(this, Observer { eventInfo ->
            onEventLongClick(this, eventInfo)
        })
        viewModel?.showSuggestEventPanel?.observe(this) { shouldShow ->
            onSuggestEvent(this, shouldShow)
        }
        viewModel?.mToDoEditClick?.observe(this, Observer { todoTaskInstanceEntity ->
            onTaskClick(this, todoTaskInstanceEntity ?: return@Observer)
        })
        viewModel?.mToDoLongClick?.observe(this, Observer { todoTaskInstanceEntity ->
            onTodoLongClick(todoTaskInstanceEntity)
        })
        viewModel?.mToDoItemStateClick?.observe(this, Observer { todoTaskInstanceEntity ->
            onTodoFinishStateChanged(todoTaskInstanceEntity ?: return@Observer)
        })
    }

    private fun refreshEvents2() {
        contentBinding?.monthViewLayout?.run {
            if (isFusionMode()) {
                viewModel?.eventsChanged(true)
                return
            }
        }
        viewModel?.getEvents(true, false)
        viewModel?.addAsyncTodoEvents(true)
    }

    /**
     * 弹出系统定位服务对话框
     */
    private fun showLocationServiceDialog() {
        // Any failure while building or showing the dialog is swallowed by runCatching. Denying
        // answers the weather callback with false.
        kotlin.runCatching {
            val builder = COUIAlertDialogBuilder(
                requireContext()
            )
            builder.setWindowGravity(
                BottomDialogFactory.getWindowGravity(
                    requireContext()
                )
            )
            builder
                .setTitle(R.string.open_location_service)
                .setMessage(R.string.not_open_location_service_details_tips)
                .setPositiveButton(R.string.notification_permission_setting,
                    { dialogInterface, which ->
                        openLocationSettings(dialogInterface, which)
                    }, false)
                .setNegativeButton(
                    R
                        .string.notification_permission_cancel
                ) { dialogInterface, which ->
                    onWeatherPermissionDenied(dialogInterface, which)
                }
                .setCancelable(false)
                .show()
        }

    }

    val monthViewModel: MonthFragmentViewModel?
        get() = viewModel

    private fun startCreateEventActivity() {
        // Opens event creation at the controller's time with offSetTime set, using a push-up enter
        // animation.
        activity?.let { activity ->
            val intent = Intent(activity, CreateEventOrTaskActivity::class.java)
            intent.putExtra(
                "beginTime",
                mController.timeMillis
            )
            intent.action = "local.intent.action.event.INSERT"
            intent.putExtra("offSetTime", true)
            activity.startActivity(intent)
            activity.overridePendingTransition(
                R.anim.activity_push_up_enter,
                R.anim.activity_stay
            )
        }
    }

    private fun initQuestionnaire() {
        // The tip view is created only when the view model allows it and none exists yet.
        activity?.let { activity ->
            val isCanInjectQuestionnaire = viewModel?.isCanInjectQuestionnaire ?: false
            Logger2.i(TAG, "isCanInjectQuestionnaire: $isCanInjectQuestionnaire")
            // 注册问卷底部气泡
            if (isCanInjectQuestionnaire && questionnaireTipView == null) {
                Logger2.i(TAG, "registerQuestionnaire")
                questionnaireTipView = QuestionnaireGuideTipView(activity, object : QuestionnaireCallback {
                    private val fragmentRef = WeakReference(this@MonthFragment)
                })
            }
        }
    }

    private fun gotoDayEventsList() {
        // lastLoadTime lives in the companion, so this 400 ms guard is shared by every instance. A
        // call 250 ms after the last accepted one is ignored.
        if (System.currentTimeMillis() - lastLoadTime < 400L) {
            return
        }
        lastLoadTime = System.currentTimeMillis()

        activity?.let { activity ->
            val intent = Intent(activity, DayEventsListActivity::class.java)
            // Opened for a result with request code 10001, which onActivityResult handles.
            intent.putExtra(HOME_TIME, mController.timeMillis)
            context?.let { startFlexibleActivityForResult(it, intent, 10001, useFlexOpen = true) }
        }
    }

    /**
     * 弹出定位权限对话框
     */
    private fun showLocationPermissionDialog() {
        kotlin.runCatching {
            // Allowing opens the app's permission settings for fine location; cancelling answers
            // the weather callback with false.
            val permissionList: ArrayList<String> = ArrayList()
            permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION)
            val builder = COUIAlertDialogBuilder(
                requireContext()
            )
            builder.setWindowGravity(
                BottomDialogFactory.getWindowGravity(
                    requireContext()
                )
            )
            builder
                .setTitle(R.string.open_location_permission)
                .setMessage(R.string.weather_location_permission)
                .setPositiveButton(
                    R.string.notification_permission_setting,
                    { dialogInterface, which ->
                        onOpenPermissionSettings(permissionList, dialogInterface, which)
                    }, false
                )
                .setNegativeButton(
                    R
                        .string.notification_permission_cancel
                ) { dialogInterface, which ->
                    onWeatherPermissionCancel(dialogInterface, which)
                }
                .setCancelable(false)
                .show()
        }

    }

    fun gotoEventActivity(event: EventInfo) {
        // Special festivals return before DataReport.reportEnterAgendaDetail, so that click report
        // covers only the non-festival paths.
        if (event.specialFestival) {
            // Special festivals open the holiday detail for the selected date. Without a
            // selectTime the date stays at the current time.
            val calendar = Calendar.getInstance()
            if (::selectTime.isInitialized) {
                calendar.timeInMillis = selectTime.normalize(false)
            } else {
                Logger2.w(TAG, "gotoEventActivity, selectTime is null, something is wrong!check your code!")
            }
            val intent = buildDetailIntent(context, calendar, JumpSource.FROM_MONTH_PAGE)
            intent.putExtra("key_title", event.mTitle)
            val holiday = HolidayHelper.getHolidayByName(event.mTitle)
            intent.putExtra("key_content", holiday?.desc ?: "")
            intent.putExtra("key_specified_date", calendar.timeInMillis)
            intent.putExtra("key_specified_holiday_id", holiday?.id)
            context?.let { startFlexibleActivity(it, intent, useFlexOpen = true) }
            EventReporter.recordEvent(context, "2001406", "200140605", null, true)
            return
        }
        DataReport.reportEnterAgendaDetail("0")
        // Events matched by BarcelonaSupport.isBarcelonaEvent open BarceMatchInfoActivity and skip
        // the account lookup.
        if (BarcelonaSupport.isBarcelonaEvent(event.mType)) {
            val intent = Intent(context, BarceMatchInfoActivity::class.java)
            intent.putExtra("event_info", event)
            intent.putExtra("no_anim", false)
            context?.let { startFlexibleActivity(it, intent, useFlexOpen = true) }
            return
        }
        val startTime = event.mBegin
        val endTime = event.mEnd
        // Whether the event is local is decided from its URI before the coroutine starts.
        val isLocalEvent = OPlusCalendarCustomization.isLocalCalendarUri(event.mUri, false)
        // The account lookup runs off the main thread, the detail page is opened on it
        viewModel.viewModelScope.launch {
            val account = withContext(Dispatchers.IO) {
                resolveEventAccount(event, isLocalEvent)
            }
            withContext(Dispatchers.Main) {
                // gotoEventActivityAction opens the detail page with the resolved account and the
                // event's begin and end.
                gotoEventActivityAction(this, account, this@MonthFragment, event, startTime, endTime)
            }
        }
    }

    override fun getHitInfo(x: Float, y: Float): Array<out Any?> {
        // Always returns false, false and null.
        return arrayOf(false, false, null)
    }

    private fun updateMonthView2(time: CalendarTime2, needSetCurMonth: Boolean) {
        // The selection is converted into a Calendar in the time's own timezone before it reaches
        // the grid.
        val timeMillis = time.getTimeMillis(true)
        val calendar = Calendar.getInstance(TimeZone.getTimeZone(time.timeZoneId))
        calendar.timeInMillis = timeMillis
        contentBinding?.monthView?.selectDate(calendar, needSetCurMonth)
    }

    override fun reset() {
        // Redraws the grid's events.
        contentBinding?.monthView?.refreshEvents()
    }

    inner class AccountLoginStateReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            Logger2.i(TAG, "AccountLoginStateReceiver action: " + intent?.action)
            // Both actions first reload the sub content and the recommend items, and then each
            // action has its own clean-up.
            viewModel?.asyncLoadSubContent(true, true)
            viewModel?.asyncLoadRecommendItemViewModel()
            when (intent?.action) {
                "com.heytap.usercenter.account_logout" -> {
                    // On logout the subscription state and the cached items are cleared, and the
                    // permission card is removed.
                    SubscriptionUtils.onLogout()
                    MineCalendarUtils.cacheSubscriptionItems(null)
                    viewModel?.removeSubPermission(true)
                }
                "oppo.intent.action.usercenter.ACCOUNT_LOGIN" -> {
                    // The account manager reports back through ModelCallback.
                    AccountManager2.getInstance().refreshUserModel(
                        CustomBaseApplication.getApplication(),
                        ModelCallback(this@MonthFragment)
                    )
                    // On login the cached subscription items are also cleared after the user model
                    // refresh starts.
                    MineCalendarUtils.cacheSubscriptionItems(null)
                }
            }
        }
    }

    companion object {
        private const val TAG = "MonthFragment"

        /**
         * Shared by every instance, so the day-list debounce in gotoDayEventsList applies across
         * fragments.
         */
        private var lastLoadTime: Long = 0L
        private var defaultPosition = -1
        /**
         * Readable everywhere through getSelectedPosition(), assignable only inside this class.
         */
        private var selectedPosition: Int = 0

        fun getMaxSpacing() = defaultPosition
        fun getDefaultSpacing() = selectedPosition
        fun setDefaultPosition(selectedPosition: Int) {
            defaultSpacing = selectedPosition
        }

        class MonthHandler(fragment: MonthFragment, looper: Looper) : WeakHandler<MonthFragment?>(fragment, looper) {
            override fun onMessage(msg: Message?, fragment: MonthFragment?) {
                // Message 3 (MONTH_BROADCAST_UPDATE) advances the alternate list; any other
                // message, such as ITEM_CLICK, advances eventIdList. A collected fragment receives
                // nothing.
                fragment?.onScheduledRefresh(msg != null && msg.what == 3)
            }
        }

        private const val MSG_FADE_OUT_EVENTS = 3

        fun getSelectedPosition(): Int {
            return selectedPosition
        }

        fun getSavedIndex(): Int {
            return savedIndex
        }

        @JvmStatic
        fun onRemoveRelation(fragment: MonthFragment, remove: Boolean) {
            if (remove) {
                Logger2.info(TAG, "LiveDataBus from: BusKeyRemoveRelation")
                fragment.viewModel?.removeRelationNoteTip(true)
            }
        }

        @JvmStatic
        fun onTimesLoaded(fragment: MonthFragment, list: List<Long>?) {
            // The index and list are reset even for a null or empty list, so old times are
            // dropped, but a refresh is scheduled only when new times arrive.
            fragment.alternateScheduledTimesIndex = 0
            // Only MONTH_BROADCAST_UPDATE messages are removed; ITEM_CLICK refreshes keep running.
            fragment.mHandler.removeMessages(MONTH_BROADCAST_UPDATE)
            fragment.alternateScheduledTimes.clear()
            if (list != null && list.isNotEmpty()) {
                fragment.alternateScheduledTimes.addAll(list)
                fragment.scheduleNextEventRefresh(true)
            }
        }

        @JvmStatic
        fun onEventRelationsChanged(fragment: MonthFragment, relations: RelationsModel) {
            val viewModel = fragment.viewModel
            // The adapter is fully rebound only when the view model says the relation change
            // affects a shown event.
            if (viewModel != null && viewModel.shouldRefreshEventRelations(relations.eventId, relations.isRelation)) {
                Logger2.info(TAG, "initLiveDataBus, should refresh event relations")
                fragment.contentBinding?.recyclerView?.adapter?.notifyDataSetChanged()
            }
        }

        @JvmStatic
        fun onEventLongClick(fragment: MonthFragment, info: EventInfo?) {
            if (info != null) {
                val context = fragment.context
                if (context != null) {
                    val viewModel = fragment.viewModel
                    if (viewModel == null) {
                        Logger2.warn(TAG, "EventLongClick viewModel is null")
                        return
                    }
                    // The menu is placed at the touch point recorded by the view model and
                    // anchored to the card list.
                    val viewInfo = ViewInfo(
                        viewModel.touchX.toInt(), viewModel.touchY.toInt(),
                        viewModel.touchRawX.toInt(), viewModel.touchRawY.toInt(), viewModel.mView
                    )
                    val anchorView = fragment.contentBinding?.monthViewLayout
                        ?.findViewById<View>(R.id.recycler_view)
                    // The menu callbacks edit the event, delete it (keeping the dialog in
                    // dialog2), or share it.
                    ListPopupWindowView.onEventLongClick(
                        context, info, viewInfo,
                        { _: EventInfo ->
                            fragment.context?.let { EventInfoHelper.editEvent(it, info) }
                        },
                        { eventInfo: EventInfo, _: ViewInfo ->
                            fragment.context?.let {
                                EventInfoHelper.showLongClickDelete(it, eventInfo, true, null, null) { dialog: AlertDialog ->
                                    fragment.dialog2 = dialog
                                }
                            }
                        },
                        anchorView,
                        { eventInfo: EventInfo, _: ViewInfo ->
                            ShareTypeDialog.show(context, eventInfo)
                        }
                    )
                }
                // mEventLongClick is set back to null so a replayed value does not open the menu
                // again.
                fragment.viewModel?.mEventLongClick?.value = null
            }
        }

        @JvmStatic
        fun onAddSubscriptionCard(fragment: MonthFragment, config: CardConfigInfo) {
            Logger2.info("CalendarGarsatiaTAG", "receive msg to addSubscriptionCard:$config")
            // These handlers only reload the recommend items, and only once the fragment is
            // resumed.
            fragment.lifecycleScope.launchWhenResumed {
                fragment.viewModel?.asyncLoadRecommendItemViewModel()
            }
        }

        @JvmStatic
        fun onRemoveCard(fragment: MonthFragment, cardId: Int) {
            Logger2.info("CalendarGarsatiaTAG", "receive msg to removeCardId:$cardId")
            fragment.lifecycleScope.launchWhenResumed {
                fragment.viewModel?.asyncLoadRecommendItemViewModel()
            }
        }

        @JvmStatic
        fun onRefreshUmsList(fragment: MonthFragment, list: List<*>) {
            Logger2.info("CalendarGarsatiaTAG", "receive msg to refresh ums list")
            fragment.lifecycleScope.launchWhenResumed {
                fragment.viewModel?.asyncLoadRecommendItemViewModel()
            }
        }

        @JvmStatic
        fun onRefreshUmsListV2(fragment: MonthFragment, list: List<*>) {
            val viewModel = fragment.viewModel
            if (viewModel == null) {
                Logger2.info("CalendarCreateCardTAG", "receive msg to refresh ums list viewModel is null")
                return
            }
            Logger2.info("CalendarCreateCardTAG", "receive msg to refresh ums list v2:" + viewModel.loadCarded)
            fragment.lifecycleScope.launchWhenResumed {
                fragment.viewModel?.asyncLoadRecommendItemViewModel()
            }
        }

        @JvmStatic
        fun onHolidayMonitor(monitorUrl: String) {
            val result = runCatching {
                // Looks up AdvertiseBridge through Koin. A failure is logged and the flag is then
                // not set.
                KoinInjectorHolder.resolve(lazy(KoinPlatformTools.defaultLazyMode()) {
                    KoinInjectorHolder.getKoin().get<AdvertiseBridge>(null, null)
                })
            }
            val error = result.exceptionOrNull()
            if (error != null) {
                Log.e("Injector", "inject has error:" + error.message)
            }
            (result.getOrNull() as AdvertiseBridge?)?.setAdvertiseFlag(monitorUrl, true)
        }

        @JvmStatic
        fun onTodoEventsChanged(fragment: MonthFragment, changed: Boolean) {
            if (changed) {
                fragment.viewModel!!.addAsyncTodoEvents(true)
            }
        }

        @JvmStatic
        fun onSuggestEvent(fragment: MonthFragment, show: Boolean) {
            val activity = fragment.activity ?: return
            // The suggest page opens only under a MainCalendarFragment, at the view model's time.
            if (show && fragment.parentFragment != null && fragment.parentFragment is MainCalendarFragment) {
                val mTime = fragment.viewModel!!.mTime
                SuggestEventTaskActivity.start(activity, 0, mTime?.toMillis(true))
            }
        }

        @JvmStatic
        fun onExportWeatherChanged(fragment: MonthFragment, state: Int) {
            Logger2.info(TAG, "export weather observe: $state")
            // State 1 adds the weather sub card and attaches the helper. State 2 removes it,
            // reloads the recommend items and detaches the helper. Any other state only adds the
            // card.
            if (state != 1) {
                if (state != 2) {
                    fragment.addExportSubWeather(true)
                } else {
                    fragment.viewModel?.removeExpSubWeather(true)
                    fragment.viewModel?.asyncLoadRecommendItemViewModel()
                    ExpWeatherServiceHelper.attachViewModel(null)
                }
            } else {
                fragment.addExportSubWeather(true)
                ExpWeatherServiceHelper.attachViewModel(fragment.viewModel)
            }
        }

        @JvmStatic
        fun onTaskClick(fragment: MonthFragment, entity: TaskInstanceEntity) {
            val begin = entity.begin
            val taskId: Number? = entity.taskId
            if (taskId != null) {
                // Opens the task editor for the instance's begin time; a null task id does
                // nothing.
                fragment.todoTasksController?.openEditTask(taskId.toLong(), begin)
                DataReport.reportEnterTaskDetail("1")
            }
        }

        @JvmStatic
        fun onRecommendRemoved(fragment: MonthFragment, remove: Boolean) {
            if (remove) {
                // True removes the recommend item; false reloads the recommend items.
                fragment.viewModel?.removeRecommend(207, 0, true)
            } else {
                fragment.viewModel?.asyncLoadRecommendItemViewModel()
            }
        }

        @JvmStatic
        fun createDeduplicationHelper(fragment: MonthFragment): EventDeduplicationHelper {
            return EventDeduplicationHelper(fragment.requireContext())
        }

        // Notifies the helper only on the first touch-down.
        @JvmStatic
        fun onTouch(fragment: MonthFragment, view: View, touchedView: View, event: MotionEvent): Boolean {
            if (event.action == MotionEvent.ACTION_DOWN && !fragment.hasTouchedDown) {
                fragment.hasTouchedDown = true
                fragment.dialogHelper?.fadeIn(view)
            }
            // Returning false leaves the touch to the rest of the view hierarchy.
            return false
        }

        @JvmStatic
        fun onSubscribePermissionResult(fragment: MonthFragment, map: Map<String, Boolean>) {
            // The presenter handles the subscribe permission results.
            fragment.subscribeAndSyncPresenter.handlePermissionResult(map)
        }

        @JvmStatic
        fun onLocationPermissionResult(fragment: MonthFragment, map: Map<String, Boolean>?) {
            if (map != null && map.isNotEmpty()) {
                // Any granted entry counts as success. While a location request is pending and no
                // weather sub card exists, the card is added; otherwise the pending weather
                // callback gets true.
                if (map.containsValue(true)) {
                    Logger2.info(TAG, "location permission request success")
                    if (fragment.isRequestingLocation &&
                        fragment.viewModel?.observableList?.anyMatch { it is MonthSubExportWeatherItemViewModel } != true
                    ) {
                        fragment.addExportSubWeather(true)
                    } else {
                        fragment.viewModel?.weatherPermissionCallBack?.invoke(true)
                        fragment.viewModel?.weatherPermissionCallBack = null
                    }
                } else {
                    Logger2.info(TAG, "location permission request error")
                    // When a rationale may still be shown, the callback gets false. When Android
                    // no longer offers the prompt, a dialog leads to the app's settings instead.
                    if (fragment.shouldShowRequestPermissionRationale("android.permission.ACCESS_FINE_LOCATION")) {
                        fragment.viewModel?.weatherPermissionCallBack?.invoke(false)
                        fragment.viewModel?.weatherPermissionCallBack = null
                    } else {
                        fragment.showLocationPermissionDialog()
                    }
                }
            }
        }

        @JvmStatic
        fun onNotificationPermissionResult(fragment: MonthFragment, map: Map<String, Boolean>?) {
            if (map != null && map.isNotEmpty() && VersionUtil.isAndroidTOrLater()
                && map["android.permission.POST_NOTIFICATIONS"] != null
            ) {
                fragment.refreshNotificationItem(true)
            }
        }
        @JvmStatic
        fun onEventListChanged(fragment: MonthFragment, list: List<BaseItemViewModel<*>>) {
            // The list background is set once, when CalendarUtils2.isEnabledByDefault is true.
            if (CalendarUtils2.isEnabledByDefault() && !fragment.backgroundColorApplied) {
                val primaryColor = fragment.resources.getColor(R.color.schedule_color_background)
                Logger2.d("MonthFragment", "recyclerView setBackgroundColors,")
                fragment.contentBinding?.recyclerView?.setBackgroundColor(primaryColor)
                fragment.backgroundColorApplied = true
            }
            val timeViewModel = list.firstOrNull { it is MonthTimeItemViewModel } as? MonthTimeItemViewModel
            val suggestViewModel = list.firstOrNull { it is MonthSuggestEventItemViewModel } as? MonthSuggestEventItemViewModel
            Logger2.d("MonthFragment", "timeViewModel: $timeViewModel  suggestViewModel: $suggestViewModel")
            // The time and suggest layouts are rebound only when their view model actually
            // changed.
            if (fragment.contentBinding?.timeLayout?.timeViewModel != timeViewModel) {
                fragment.contentBinding?.timeLayout?.timeViewModel = timeViewModel
            }
            if (fragment.contentBinding?.suggestLayout?.viewModel != suggestViewModel) {
                fragment.contentBinding?.suggestLayout?.viewModel = suggestViewModel
            }
            // The adapter gets a copy, so later changes to the source list do not change the
            // adapter's items.
            val itemList = ArrayList(list)
            fragment.adapter.setItems(itemList)
            val timeLineData = fragment.viewModel?.mTimeLineData?.value
            fragment.viewModel?.updateTimeLine(fragment.mController.copyTime(), fragment.context)
            fragment.itemDecoration = fragment.contentBinding?.recyclerView?.layoutManager
            // A change in item count scrolls to the top. For example, growing from 4 to 5 items
            // returns to position 0, while an unchanged count keeps the scroll position.
            if (fragment.currentDay != itemList.size) {
                fragment.currentDay = itemList.size
                fragment.itemDecoration?.scrollToPosition(0)
            }
            // The first visible child provides rootView, which gets the touch listener again.
            fragment.firstItemView = fragment.itemDecoration?.findViewByPosition(0)
            val firstItemView = fragment.firstItemView
            fragment.rootView = firstItemView?.findViewById(R.id.tv_date_bg)
            fragment.attachTouchListener()
            // The empty and large-screen layout is applied after the list's next layout pass.
            fragment.contentBinding?.recyclerView?.post {
                bindEventList(fragment, itemList)
            }
            fragment.viewModel?.updateBannerPosition(
                fragment.contentBinding?.recyclerView,
                fragment.contentBinding?.monthViewLayout
            )
            var hasSubscribeCard = false
            fragment.viewModel?.observableList?.forEachItem {
                if (it is MonthSubscriptionCardViewModel) {
                    hasSubscribeCard = true
                }
            }
            // SHOW is dispatched only when subscription cards are present and a reload or
            // card-lifecycle refresh was requested; both flags are cleared.
            val shouldSubscribeCard = hasSubscribeCard
                    && (fragment.isLoadingEvents || fragment.viewModel.refreshCardLifecycle)
            if (shouldSubscribeCard) {
                fragment.viewModel.refreshCardLifecycle = false
                fragment.isLoadingEvents = false
                fragment.dispatchLifeCycle(CardLifeCycle.SHOW)
            }
        }

        @JvmStatic
        fun getLocationManager(fragment: MonthFragment) = fragment.activity?.getSystemService(Context.LOCATION_SERVICE) as? LocationManager

        @JvmStatic
        fun bindEventList(fragment: MonthFragment, list: List<BaseItemViewModel<*>>) {
            fragment.onObservableListChangedForLarge(list)
        }

        @JvmStatic
        fun onSettingChanged(fragment: MonthFragment, key: String?, state: Boolean) {
            // Empty keys are ignored. All handling is posted to the main-looper handler.
            if (TextUtils.isEmpty(key)) {
                return
            }
            Logger2.d("MonthFragment", "Settings Switch mObserver key: $key, state: $state")
            fragment.handler.post {
                if (TextUtils.equals(key, "preferences_holiday")) {
                    fragment.contentBinding?.monthView?.setDaySignsVisible(state)
                } else if (TextUtils.equals(key, "preferences_special_holiday_key")) {
                    fragment.viewModel?.updateSpecialHoliday(state)
                } else if (TextUtils.equals(key, "preferences_week_start_day")) {
                    // A new week start updates the grid's display mode and the lunar title.
                    fragment.contentBinding?.monthView?.setDisplayMode(SubscriptionServerState.getServerVersion() + 1)
                    fragment.setSelectedDate(fragment.mController.copyTime())
                } else if (TextUtils.equals(key, "preferences_subscribed_content")
                    || TextUtils.equals(key, "key_subscribed_content_with_resume")
                ) {
                    fragment.lifecycleScope.launchWhenStarted {
                        if (state) {
                            fragment.viewModel?.getEvents(false, false, false)
                            fragment.viewModel?.asyncLoadRecommendItemViewModel()
                        } else {
                            fragment.viewModel?.removeSubContentResumeItem(true)
                        }
                    }
                } else if (TextUtils.equals(key, "key_subscribed_content_with_resume")) {
                    fragment.lifecycleScope.launchWhenResumed {
                        if (!PreferenceUtils2.getSubscribedContent()) {
                            fragment.viewModel?.removeSubContentResumeItem(true)
                        }
                    }
                } else if (TextUtils.equals(key, "preference_today_in_history")) {
                    fragment.viewModel?.updateSubHistoryTodayShow(state)
                    DataReport.reportHistoryTodayEventJson("history_sub", if (state) 1 else 0)
                } else if (TextUtils.equals(key, "preferences_note")) {
                    fragment.viewModel?.getEvents(forceRefresh = true)
                    if (state) {
                        fragment.viewModel?.removeRelationNoteTip(true)
                    }
                } else if (TextUtils.equals(key, "preferences_subscribed_recommend")) {
                    fragment.viewModel?.asyncLoadRecommendItemViewModel()
                } else if (TextUtils.equals(key, "preferences_content_promotion")
                    || TextUtils.equals(key, "key_content_promotion_with_resume")
                ) {
                    // The two ad switch keys turn ads on or off through
                    // dealSettingsAdSwitchChange.
                    fragment.dealSettingsAdSwitchChange(state)
                } else if (TextUtils.equals(key, "sp_key_calendar_type")) {
                    // A calendar type change re-initialises every month page and the time item,
                    // and sets the view model's time again.
                    val monthViewPager = fragment.contentBinding?.monthViewLayout?.mMonthViewPager
                    val monthViews = monthViewPager?.mViewList as Iterable<BaseMonthView>?
                    if (monthViewPager != null && monthViews != null) {
                        for (monthView in monthViews) {
                            monthView.initMonthWithDate(monthViewPager.mCalendar)
                        }
                    }
                    fragment.activity?.let { fragment.refreshTimeItem(it) }
                    fragment.viewModel?.setTime(fragment.mController.copyTime())
                }
            }
        }

        @JvmStatic
        fun isSubscriptionCard(it: BaseItemViewModel<*>) = it is MonthSubscriptionCardViewModel

        @JvmStatic
        fun isRecommendInternetService(it: BaseItemViewModel<*>) = it is MonthRecommendInternetServiceItemViewModel

        @JvmStatic
        fun applyDaySigns(fragment: MonthFragment, array: SparseArray<SparseArray<DaySignEntity>>?) {
            fragment.contentBinding?.monthView?.setDaySigns(array!!)
        }

        @JvmStatic
        fun applyEvents(fragment: MonthFragment, events: LockedSparseArray<DayEventEntity>?) {
            fragment.contentBinding?.monthView?.setEvents(events!!)
        }

        @JvmStatic
        fun applyCustomHolidays(fragment: MonthFragment, customHolidays: List<HolidayEntity>?) {
            fragment.contentBinding?.monthView?.setCustomHoliday(customHolidays!!)
        }

        @JvmStatic
        fun updateCardWidth(view: COUIRecyclerView) {
            // Only a laid-out list (width above 0) sets the card size. For example, a width of
            // 1080 with dp_16 = 48 gives 984.
            if (view.width > 0) {
                CardManager.getInstance().setCardSize(
                    view.width - 2 * ResourcesUtils.getDimension3(R.dimen.dp_16)
                )
            }
        }

        @JvmStatic
        fun refreshOnEvent(fragment: MonthFragment, value: Unit) {
            fragment.refreshMonthView()
        }

        @JvmStatic
        fun onDingTalkLoginRequest(fragment: MonthFragment, value: Boolean?) {
            // Without a context only a log line is written. The login result goes to
            // onDingTalkLoginResult.
            fragment.context?.let { context ->
                SubscriptionUtils.dingTalkLoginResult(
                    context,
                    fragment.viewModel.getModel(),
                    fragment.viewModel
                ) {
                    onDingTalkLoginResult(fragment, it == true)
                }
            } ?: Logger2.i("MonthFragment", "dingTalkLogin context = null")
        }

        @JvmStatic
        fun forwardViewAction(
            fragment: MonthFragment,
            view: View?,
            offset: Float,
            expand: Boolean,
            targetView: View?
        ) {
            // Forwards to updateExportGripHeight with the title view and the grip background.
            fragment.updateExportGripHeight(view, offset, expand, targetView)
        }

        @JvmStatic
        fun onDingTalkLoginResult(fragment: MonthFragment, success: Boolean) {
            if (success) {
                // On success the tip option time is saved with the value 86 and the permission
                // card is removed.
                fragment.viewModel?.saveTipsOptionTime(86)
                fragment.viewModel?.removeSubPermissionItem(true)
            } else {
                Logger2.d("MonthFragment", "DingTalk login failed")
            }
        }

        @JvmStatic
        fun applyLayoutState(layout: MonthViewLayout, shown: Boolean) {
            layout.updateCalendarShown(shown)
        }

        @JvmStatic
        fun onLoadAdChanged(fragment: MonthFragment, flag: Boolean?) {
            // Acts only while loadAd is true, then sets it back to false so the check runs once
            // per request.
            if (fragment.viewModel?.loadAd?.value == true) {
                fragment.viewModel?.loadAd?.value = false
                fragment.checkNotScrolledCard()
            }
        }
        var createTaskId = -1
            private set
        var lastPosition = -1
            private set
        private const val MSG_SCHEDULED_REFRESH = 3

        private var defaultSpacing: Int = 0

        fun showOverAllEventList(fragment: MonthFragment, pair: Pair<TimeLineItem, MonthDayItemsHolder?>?) {
            if (pair == null) {
                return
            }
            // A dialog is shown only when the view model asked for one, and that request is
            // consumed here.
            if (fragment.viewModel?.mNeedShowDialog == true) {
                fragment.viewModel?.mNeedShowDialog = false
                if (pair.second == null) {
                    val cal: Calendar = Calendar.getInstance()
                    cal.timeInMillis = pair.first.data

                    // Split startTime (hours) into hour and minute, truncating both. For example, 9.75
                    // gives 9:45 and 9.999 gives 9:59. Seconds and milliseconds are kept from
                    // the day's time (data).
                    var hourOfDay = pair.first.startTime.toInt()
                    if (hourOfDay < pair.first.startTime) {
                        hourOfDay = Math.max(0, hourOfDay)
                    }

                    cal.set(Calendar.HOUR_OF_DAY, hourOfDay)
                    cal.set(Calendar.MINUTE, ((pair.first.startTime - hourOfDay) * 60).toInt())
                    // The new event lasts one hour. Multi-window passes false as the first
                    // argument of startCreateEvent, a full window passes true.
                    var startTime: Long = cal.timeInMillis
                    cal.add(Calendar.HOUR, 1)
                    if (fragment.parentFragment is MainCalendarFragment) {
                        if (fragment.activity != null && fragment.activity!!.isInMultiWindowMode()) {
                            (fragment.parentFragment as MainCalendarFragment).startCreateEvent(
                                false,
                                false,
                                startTime,
                                cal.timeInMillis
                            )
                        } else {
                            (fragment.parentFragment as MainCalendarFragment).startCreateEvent(
                                true,
                                false,
                                startTime,
                                cal.timeInMillis
                            )
                        }
                    }
                } else {
                    val monthDayItemsHolder = pair.second as MonthDayItemsHolder
                    fragment.activity?.let {
                        val eventList = monthDayItemsHolder.eventList
                        val taskList: List<TaskInstanceEntity> = monthDayItemsHolder.taskList
                        val todoList: MutableList<TodoEntity> = ArrayList()
                        val timeMillis = pair.first.data
                        OverviewEventNavigator.showOverAllEventList(
                            it,
                            eventList, taskList, todoList,
                            timeMillis, fragment.childFragmentManager, false
                        )
                    }
                }
            }
        }

        private var savedIndex: Int = Int.MIN_VALUE
        val DEFAULT_SPACING: Int
            get() = selectedPosition

        val MAX_SPACING: Int
            get() = savedIndex
        private const val ITEM_CLICK = 1
        /**
         * MonthHandler treats this value as the alternate-list message; ITEM_CLICK (1) belongs to
         * eventIdList.
         */
        private const val MONTH_BROADCAST_UPDATE = 3
        private const val VIEW_MODE_MONTH = 1
        /**
         * Above this ratio the floating button starts to fade; see setSelectedPosition2.
         */
        private const val MONTH_FLOATING_BUTTON_START_ANIM_RATIO = 0.7f

        fun updateSelectedPosition(position: Int) {
            selectedPosition = position
        }
        var lastScrolledPosition = -1
        private const val PENDING_REFRESH = 3

        var cachedPosition = 0

        var cachedOffset = 0
        /**
         * Extra key for the time passed to the day event list.
         */
        private const val HOME_TIME: String = "home_time"
    }
}

