package com.android.calendar.ui.main.calendar.month

import adapter.BaseRecyclerAdapter.ItemClickListener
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
import broadcast.BroadcastHelper
import callback.PageCacheListener
import com.android.calendar.module.subscription.cache.TipsHelper
import com.android.calendar.oppo.agenda.event.EventInfo
import com.android.calendar.oppo.preferences.CalendarDisplayItemActivity
import com.android.calendar.oppo.utils.WeakHandler
import com.android.calendar.todo.TodoTasksController
import com.android.calendar.ui.main.MainTimeController
import com.android.calendar.ui.main.calendar.CalendarCallback
import com.android.calendar.ui.main.calendar.CalendarPageContract
import com.android.calendar.ui.main.calendar.MainCalendarFragment
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthFragmentViewModel
import com.android.calendar.ui.main.calendar.view.QuestionnaireGuideTipView
import com.coloros.calendar.app.event.eventinfo.RelationsModel
import com.coloros.calendar.app.home.statement.LocationRequestDialog
import com.coloros.calendar.databinding.FragmentMonthBinding
import com.coloros.calendar.databinding.FragmentMonthContentBinding
import com.coloros.calendar.foundation.buslib.LiveDataBus
import com.coloros.calendar.foundation.uikitlib.monthview.MonthViewLayout
import com.coloros.calendar.foundation.utillib.devicehelper.DeviceHelper
import com.coloros.calendar.mvvmbase.base.BaseVMFragment
import com.coloros.calendar.utils.DimensionUtils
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
import time.CalendarTime

class MonthFragment :
    BaseVMFragment<FragmentMonthBinding, MonthFragmentViewModel>(),
    CalendarPageContract, MainTimeController.TimeObserver {

    /**
     * Holds the fragment weakly so a pending click listener never keeps a destroyed fragment
     * alive; clicks arriving after the fragment is collected are dropped.
     */
    class ViewClickListener(monthFragment: MonthFragment) : ItemClickListener {
        private val fragmentRef: WeakReference<MonthFragment> = WeakReference(monthFragment)
        override fun onItemClick(view: View, position: Int, data: ViewGroup?) {
            val fragment = fragmentRef.get() ?: return
            fragment.onViewClick(view)
        }
    }

    /**
     * These fields live in the companion, so every MonthFragment instance shares them and they
     * outlive fragment recreation.
     */
    companion object {
        private const val TAG = "MonthFragment"

        private var lastLoadTime: Long = 0L
        private var defaultPosition = -1
        private var selectedPosition = -1

        /**
         * Returns defaultPosition, which stays -1 until setDefaultPosition is called.
         */
        fun getMaxSpacing() = defaultPosition
        /**
         * Returns selectedPosition, which stays -1 because nothing here assigns it.
         */
        fun getDefaultSpacing() = selectedPosition

        fun setDefaultPosition(position: Int) {
            defaultPosition = position
        }

        class MonthHandler(fragment: MonthFragment, looper: Looper) :
            WeakHandler<MonthFragment>(fragment, looper) {
            /**
             * A null message counts as no refresh, and a collected fragment drops the message.
             */
            override fun handleMessage(message: Message?, fragment: MonthFragment?) {
                // 消息 3 表示需要刷新
                fragment?.onHandlerMessage(message?.what == 3)
            }
        }
    }

    private var isFolded = false
    private var hasShowedEvent = false
    private var isTimeZoneChange = false
    private var mIsLoadingEvents = false

    private var mContentBinding: FragmentMonthContentBinding? = null

    private var currentYear = 0
    private var currentMonth = 0
    private var currentDay = 0
    private var currentPosition = 0
    private var hasSavedState = false
    private var bannerPosition = 0
    private var savedState: Bundle? = null
    private var backgroundColorApplied = false
    private lateinit var todoTasksController: TodoTasksController
    private var accountLoginStateReceiver: AccountLoginStateReceiver? = null
    private var localBroadcastManager: BroadcastHelper? = null
    private lateinit var mController: MainTimeController

    private var awaitingData = false
    private var isInitialized = false
    private var hasShownBanner = false
    private var subContentJob: Job? = null
    private var dialogHelper: FadeAnimationHelper? = null
    private var spacingSmall = 0
    private var itemDecoration: RecyclerView.o_2? = null
    private var spacingLarge = 0
    private var rootView: View? = null
    private var firstItemView: View? = null
    private var isRefreshScheduled = false
    private var updateJob: Job? = null
    private var currentPageIndex = 0
    private var alternateScheduledTimesIndex = 0
    private var dialog: AlertDialog? = null
    private var dialog2: AlertDialog? = null

    private var mCallback: CalendarCallback? = null

    private var questionnaireTipView: QuestionnaireGuideTipView? = null
    private var statementHelper: LocationRequestDialog? = null

    private var selectTime: CalendarTime? = null
    private var isBannerShown = false

    private val eventIdList = ArrayList<Long>()
    private val alternateScheduledTimes = ArrayList<Long>()

    /**
     * Bound to the main looper, so handleMessage always runs on the UI thread whichever thread
     * sends.
     */
    private var handler =
        MonthHandler(this, Looper.getMainLooper())

    private var dimensionsPending = true
    private var needScrollToCurrentPosition = true
    private var pendingPosition = -1

    private val pageCache = PageCacheListener { key, flag -> onPageCacheChanged(key, flag) }

    private val binding = MutableLiveData<FragmentMonthContentBinding>()

    private var flagSetV = true

    /**
     * 广播接收器：
     * 1. 月视图加载数据时，刷新各月视图的日期并重新加载事件。
     * 2. 特殊节假日更新时，按当前时间刷新选中日期并重新加载事件。
     */
    private val specialHolidayReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            Logger2.info(TAG, "holidayReceiver (month), action: ${intent?.action}")
            // Only these two actions are handled; any other action is ignored.
            when (intent?.action) {
                "com.ralrazo.action.MONTH_VIEW_LOAD_DATA" -> {
                    // Each page's date is updated before checkViewTypeSwitch, so the switch sees
                    // the new dates before events reload.
                    val monthViewPager = getMonthContentBinding()?.monthViewLayout?.mMonthViewPager
                    monthViewPager?.mViewList?.forEach {
                        it.updateDate(monthViewPager.mCalendar)
                    }
                    monthViewPager?.checkViewTypeSwitch()
                    viewModel?.getEvents(false, true) //加载当前月内的事件信息
                }

                "update_special_holiday" -> {
                    onDateChangedCallback(mController.copyTime(), true)
                    viewModel?.getEvents(false, true) //加载当前月内的事件信息
                }
            }
        }
    }

    //监听待办变化
    private val contentObserver: ContentObserver = object : ContentObserver(Handler()) {
        // Returning true makes changes this app writes itself also trigger onChange.
        override fun deliverSelfNotifications(): Boolean {
            return true
        }

        // Every change, whatever the uri, reloads the month's events.
        override fun onChange(selfChange: Boolean, uri: Uri?) {
            Logger2.info(TAG, "mObserverToDo todo task change")
            viewModel?.getEvents(needUpdate = true, launch = true)
        }
    }

    private var needRefresh = true

    /**
     * Activity-result launchers must be registered before the fragment reaches CREATED, which is
     * why all three are field initializers rather than set up later.
     */
    private val permissionsLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            onPermissionsResult(it)
        }

    private val locationManager by lazy { createLocationManager() }

    private val locationPermissionsLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            onLocationPermissionsResult(it)
        }

    private val extraPermissionsLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            onExtraPermissionsResult(it)
        }

    private val eventDeduplicationHelper by lazy { createEventDeduplicationHelper() }

    private val subscribeAndSyncPresenter by lazy { createSubscribeAndSyncPresenter() }

    private var needUpdate = true

    private val stateHolder = StateHolder()

    /**
     * mEventClick is reset to null after use so a LiveData replay to a new observer does not
     * reopen the same detail; the null check ignores that reset.
     */
    private fun onEventClick(info: EventInfo?) {
        if (info != null) {
            dismissMenu()
            showEventDetail(info)
            viewModel?.mEventClick?.value = null
        }
    }

    private fun updateMonthViewItemHeight(layout: MonthViewLayout) {
        // Requires the parent to be a MainCalendarFragment; any other parent, or none, makes the
        // cast throw.
        layout.setMonthViewItemHeightMap((parentFragment as MainCalendarFragment).getSlideOffset())
    }

    /**
     * 显示定位请求弹窗，弹窗期间暂停 banner 轮播
     *
     * @param onConfirm 确认后执行的操作
     */
    private fun showLocationRequestDialog(onConfirm: () -> Unit) {
        if (statementHelper == null) {
            statementHelper = LocationRequestDialog()
        }
        // The dialog is reused, so each call replaces both actions; only the latest onConfirm
        // runs. The banner is resumed before onConfirm runs.
        statementHelper?.setPositiveAction {
            viewModel.stopBanner(false)
            onConfirm()
        }
        statementHelper?.setDismissAction {
            viewModel.stopBanner(false)
        }
        // Banner rotation pauses for as long as the dialog is up and resumes on confirm or
        // dismiss.
        viewModel.stopBanner(true)
        statementHelper?.show(requireContext())
    }

    private fun unregisterHolidayReceiver() {
        // unregisterReceiver throws IllegalArgumentException if the receiver is not registered, so
        // call this only once after registering.
        context?.unregisterReceiver(specialHolidayReceiver)
    }

    private fun updateCardLayoutSize(contentBinding: FragmentMonthContentBinding) {
        Logger2.info(TAG, "initContentBindingView, recyclerView width ${contentBinding.recyclerView.width}")
        // Card width is the recycler width minus a 16dp margin on each side, e.g. 1080 - 2 × 48 =
        // 984 px; before layout the width is 0.
        CardManager.getDefaultInstance().setCardSize(
            contentBinding.recyclerView.width - DimensionUtils.getDimensionPixelSize(R.dimen.dp_16) * 2
        )
    }

    /**
     * LiveDataBus的事件通知，使用viewLifecycleOwner观察
     */
    private fun initLiveDataBus() {
        // viewLifecycleOwner throws if the view does not exist, so call this between onCreateView
        // and onDestroyView; observers are removed when the view is destroyed.
        LiveDataBus.get().with("dismiss_by_touch")
            ?.observe(viewLifecycleOwner, Observer { this.refreshTimeLine(it) })
        LiveDataBus.get().with("BusKeyUpdateSub", String::class.java)
            ?.observe(viewLifecycleOwner, Observer { this.updateSubContent(it) })
        LiveDataBus.get().with("BusKeyRemoveRelation", Boolean::class.java)
            ?.observe(viewLifecycleOwner, Observer { this.handleRemoveRelationNote(it) })
        LiveDataBus.get().with("updateRelation", RelationsModel::class.java)
            ?.observe(viewLifecycleOwner, Observer { this.handleEventRelationRefresh(it) })
        LiveDataBus.get().with("subscribe", CardConfigInfo::class.java)
            ?.observe(viewLifecycleOwner, Observer { this.handleSubscriptionCardAdded(it) })
        LiveDataBus.get().with("unSubscribe", Int::class.java)
            ?.observe(viewLifecycleOwner, Observer { this.handleCardRemoved(it) })
        LiveDataBus.get().with("refresh", List::class.java)?.observe(
            viewLifecycleOwner,
            Observer { this.handleUmsListRefresh(it) })
        LiveDataBus.get().with("ums_refresh", List::class.java)?.observe(
            viewLifecycleOwner,
            Observer { this.handleCardListRefresh(it) })
        LiveDataBus.get().with("BusKeyChangeTodo", Boolean::class.java)
            ?.observe(viewLifecycleOwner, Observer { this.handleAsyncTodoEvents(it) })
        LiveDataBus.get().with("BusKeyExportWeather", Int::class.java)?.observe(
            viewLifecycleOwner,
            Observer { id -> handleWeatherExport(id) })
        LiveDataBus.get().with("BusKeyExportWeatherRecommendRemove", Boolean::class.java)
            ?.observe(viewLifecycleOwner, Observer { this.handleRecommendRefresh(it) })
    }

    private fun refreshTimeLine(value: Any) {
        // The old timeline is cleared before recomputing for the controller's time; the bus value
        // itself is ignored.
        viewModel?.mTimeLineData?.value = null
        viewModel?.updateTimeLine(mController.copyTime(), context)
    }

    private fun showDisplayItemSettings(show: Boolean) {
        // false does nothing, and nothing opens while detached from an activity.
        if (show) {
            activity?.let {
                dismissMenu()
                CalendarDisplayItemActivity.start(
                    it,
                    source = 92,
                    highlightKey = TipsHelper.getHighlightKey()
                )
            }
        }
    }

    private fun updateSubContent(busKey: String) {
        Logger2.info(TAG, "updateSubContent from: $busKey")
        // Constellation data loads only on supported devices; on others that key falls through to
        // the general sub-content load.
        if (busKey == "updateFormTodo") {
            viewModel?.getEvents(needUpdate = false)
            //加载待办
            viewModel?.addAsyncTodoEvents(true)
        } else if (busKey == "updateFormConstellation" && DeviceHelper.isSupported()) {
            // Runs in viewModelScope, so it is cancelled when the ViewModel is cleared, not when
            // the view is destroyed.
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                loadFormConstellation()
            }
        } else {
            viewModel?.asyncLoadSubContent(true, true)
        }
    }

    private fun onEventIdsChanged(list: List<Long>?) {
        // The list is replaced, not merged; the page index resets even for a null or empty list,
        // but updateEventPosition runs only when ids exist.
        currentPageIndex = 0
        eventIdList.clear()
        if (!list.isNullOrEmpty()) {
            eventIdList.addAll(list)
            updateEventPosition()
        }
    }
}
