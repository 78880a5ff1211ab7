package com.android.calendar.ui.main.calendar.month

import android.util.Log
import android.os.Looper
import android.os.Message
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.android.calendar.module.weather.ExpWeatherServiceHelper
import com.android.calendar.oppo.agenda.event.EventInfo
import com.android.calendar.oppo.utils.EventDeduplicationHelper
import com.android.calendar.oppo.utils.WeakHandler
import com.android.calendar.todo.TodoTasksController
import com.android.calendar.ui.main.MainTimeController
import com.android.calendar.ui.main.calendar.CalendarCallback
import com.android.calendar.ui.main.calendar.CalendarPageContract
import com.android.calendar.ui.main.calendar.MainCalendarFragment
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthFragmentViewModel
import com.coloros.calendar.app.event.eventinfo.RelationsModel
import com.coloros.calendar.app.event.share.ShareTypeDialog
import com.coloros.calendar.app.event.suggest.SuggestEventTaskActivity
import com.coloros.calendar.databinding.FragmentMonthBinding
import com.coloros.calendar.databinding.FragmentMonthContentBinding
import com.coloros.calendar.foundation.tracelib.DataReport
import com.coloros.calendar.framework.dependeninjectability.injection.AdvertiseBridge
import com.coloros.calendar.framework.dependeninjectability.injection.KoinInjectorHolder
import com.coloros.calendar.mvvmbase.base.BaseVMFragment
import com.coloros.calendar.utils.EventInfoHelper
import com.coloros.calendar.utils.FadeAnimationHelper
import com.coloros.calendar.utils.OsVersionUtils
import com.coloros.calendar.widget.ListPopupWindowView
import com.coloros.calendar.widget.ViewInfo
import com.oplus.calendar.R
import com.oplus.todotaskability.entity.TaskInstanceEntity
import log.Logger2
import org.koin.mp.KoinPlatformTools
import garsatia.app.bean.CardConfigInfo
import recycler.ItemClickSupport
import app.calendar.util.CalendarTime2
import java.lang.ref.WeakReference
import java.text.DateFormat

/**
 * Month page of the main calendar; the companion functions receive bus messages and results with
 * the fragment passed in.
 */
class MonthFragment : BaseVMFragment<FragmentMonthBinding, MonthFragmentViewModel>(),
    CalendarPageContract,
    MainTimeController.TimeObserver {

    var eventListDataBinding: FragmentMonthContentBinding? = null
    var todoTasksController: TodoTasksController? = null
    var accountLoginStateReceiver: AccountLoginStateReceiver? = null

    var isInited = true
    var forceUpdate = false
    var isReUpdateTime = false

    var selectTime: CalendarTime2? = null
    var isTimeZoneChange = false
    var dialogHelper: FadeAnimationHelper? = null
    var dialog2: AlertDialog? = null
    var callback: CalendarCallback? = null
    val adTimes = ArrayList<Long>()
    var index = 0
    var isQuerying = false
    var firstResume = true
    var hasTouchedDown = false
    var isRequestingLocation = false

    class ViewClickListener(monthFragment: MonthFragment) : ItemClickSupport.ItemClickListener {

        /**
         * A weak reference keeps the listener from holding the fragment; clicks after it is
         * collected are ignored.
         */
        val fragmentRef = WeakReference(monthFragment)

        override fun onItemClick(view: View, position: Int, parent: ViewGroup?) {
            val fragment = fragmentRef.get() ?: return
            fragment.onViewClick(view)
        }
    }

    companion object {
        private const val TAG = "MonthFragment"

        private const val MSG_FADE_OUT_EVENTS = 3

        /**
         * selectedPosition and savedIndex are shared through the companion rather than kept per
         * instance.
         */
        fun getSelectedPosition(): Int {
            return selectedPosition
        }

        fun getSavedIndex(): Int {
            return savedIndex
        }

        fun setDefaultPosition(position: Int) {
            savedIndex = position
        }

        class MonthHandler(fragment: MonthFragment, looper: Looper) :
            WeakHandler<MonthFragment>(fragment, looper) {

            override fun onMessage(msg: Message?, fragment: MonthFragment?) {
                // Only MSG_FADE_OUT_EVENTS asks for a fade-out; every other message refreshes
                // without it.
                fragment?.onScheduledRefresh(msg?.what == MSG_FADE_OUT_EVENTS)
            }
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
            // dropped, but tips refresh only when new times arrive.
            fragment.index = 0
            fragment.adTimes.clear()
            if (list != null && list.isNotEmpty()) {
                fragment.adTimes.addAll(list)
                fragment.refreshTimeTips(true)
            }
        }

        @JvmStatic
        fun onEventRelationsChanged(fragment: MonthFragment, relations: RelationsModel) {
            val viewModel = fragment.viewModel
            if (viewModel != null && viewModel.shouldRefreshEventRelations(relations.source, relations.target)) {
                Logger2.info(TAG, "initLiveDataBus, should refresh event relations")
                fragment.eventListDataBinding?.recyclerView?.adapter?.notifyDataSetChanged()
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
                    val viewInfo = ViewInfo(
                        viewModel.touchX.toInt(), viewModel.touchY.toInt(),
                        viewModel.touchRawX.toInt(), viewModel.touchRawY.toInt(), viewModel.mView
                    )
                    val anchorView = fragment.eventListDataBinding?.monthViewLayout
                        ?.findViewById<View>(R.id.recycler_view)
                    ListPopupWindowView.showEventMenu(
                        context, info, viewInfo,
                        { _: EventInfo ->
                            fragment.context?.let { EventInfoHelper.editEvent(it, info) }
                        },
                        { eventInfo: EventInfo, _: ViewInfo ->
                            fragment.context?.let {
                                EventInfoHelper.deleteEvent(it, eventInfo, true, null, null) { dialog: AlertDialog ->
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
                // The posted value is cleared after every non-null click, including when the
                // context is gone, so the same event is not handled twice.
                fragment.viewModel?.mEventLongClick?.value = null
            }
        }

        @JvmStatic
        fun onAddSubscriptionCard(fragment: MonthFragment, config: CardConfigInfo) {
            Logger2.info("CalendarGarsatiaTAG", "receive msg to addSubscriptionCard:$config")
            // The reload waits until the fragment is resumed, so messages received in the
            // background take effect on return.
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
            // The view model is checked before launching, but it is read again inside the block
            // once resumed.
            Logger2.info("CalendarCreateCardTAG", "receive msg to refresh ums list v2:" + viewModel.loadCarded)
            fragment.lifecycleScope.launchWhenResumed {
                fragment.viewModel?.asyncLoadRecommendItemViewModel()
            }
        }

        @JvmStatic
        fun onHolidayMonitor(monitorUrl: String) {
            // Resolution failures are caught and logged, and the monitor report is then skipped.
            val result = runCatching {
                KoinInjectorHolder.resolve(lazy(KoinPlatformTools.defaultLazyMode()) {
                    KoinInjectorHolder.getKoin().get<AdvertiseBridge>(null, null)
                })
            }
            val error = result.exceptionOrNull()
            if (error != null) {
                Log.e("Injector", "inject has error:" + error.message)
            }
            (result.getOrNull() as AdvertiseBridge?)?.reportMonitor(monitorUrl, true)
        }

        @JvmStatic
        fun onTodoEventsChanged(fragment: MonthFragment, changed: Boolean) {
            if (changed) {
                // viewModel is asserted non-null here and throws if it is missing.
                fragment.viewModel!!.addAsyncTodoEvents(true)
            }
        }

        @JvmStatic
        fun onSuggestEvent(fragment: MonthFragment, show: Boolean) {
            val activity = fragment.activity ?: return
            // The suggestion screen opens only when this fragment sits inside
            // MainCalendarFragment.
            if (show && fragment.parentFragment != null && fragment.parentFragment is MainCalendarFragment) {
                val mTime = fragment.viewModel!!.mTime
                SuggestEventTaskActivity.start(activity, 0, mTime?.toMillis(true))
            }
        }

        @JvmStatic
        fun onExportWeatherChanged(fragment: MonthFragment, state: Int) {
            Logger2.info(TAG, "export weather observe: $state")
            // State 1 refreshes weather and registers the service, state 2 removes the weather
            // item and unregisters, and any other state only refreshes.
            if (state != 1) {
                if (state != 2) {
                    fragment.refreshWeather(true)
                } else {
                    fragment.viewModel?.removeExpSubWeather(true)
                    fragment.viewModel?.asyncLoadRecommendItemViewModel()
                    ExpWeatherServiceHelper.unregister()
                }
            } else {
                fragment.refreshWeather(true)
                ExpWeatherServiceHelper.register(fragment.viewModel)
            }
        }

        @JvmStatic
        fun onTaskClick(fragment: MonthFragment, entity: TaskInstanceEntity) {
            val begin = entity.begin
            val taskId: Number? = entity.taskId
            // Without a task id nothing is opened and no click is reported.
            if (taskId != null) {
                fragment.todoTasksController?.openTask(taskId.toLong(), begin)
                DataReport.reportTodoTaskClick("1", "1")
            }
        }

        @JvmStatic
        fun onRecommendRemoved(fragment: MonthFragment, remove: Boolean) {
            if (remove) {
                fragment.viewModel?.removeRecommend(207, 0, true)
            } else {
                fragment.viewModel?.asyncLoadRecommendItemViewModel()
            }
        }

        @JvmStatic
        fun createDeduplicationHelper(fragment: MonthFragment): EventDeduplicationHelper {
            return EventDeduplicationHelper(fragment.context)
        }

        // Notifies the helper only on the first touch-down.
        @JvmStatic
        fun onTouch(fragment: MonthFragment, view: View, touchedView: View, event: MotionEvent): Boolean {
            // hasTouchedDown is never reset here, so the helper hears about one touch-down for the
            // fragment's life; returning false leaves the event unconsumed.
            if (event.action == MotionEvent.ACTION_DOWN && !fragment.hasTouchedDown) {
                fragment.hasTouchedDown = true
                fragment.dialogHelper?.onTouchDown(view)
            }
            return false
        }

        @JvmStatic
        fun onSubscribePermissionResult(fragment: MonthFragment, map: Map<String, Boolean>) {
            fragment.subscribeAndSyncPresenter.onPermissionResult(map)
        }

        @JvmStatic
        fun onLocationPermissionResult(fragment: MonthFragment, map: Map<String, Boolean>?) {
            if (map != null && map.isNotEmpty()) {
                // One granted entry is enough to count the request as successful.
                if (map.containsValue(true)) {
                    Logger2.info(TAG, "location permission request success")
                    // The pending callback runs only when no location load is started, and it is
                    // cleared after use so it fires at most once.
                    if (fragment.isRequestingLocation && !fragment.hasLocationWeather()) {
                        fragment.loadLocationWeather()
                    } else {
                        fragment.viewModel?.weatherPermissionCallBack?.invoke(true)
                        fragment.viewModel?.weatherPermissionCallBack = null
                    }
                } else {
                    Logger2.info(TAG, "location permission request error")
                    // When a rationale would be shown the caller just gets false; otherwise the
                    // fragment shows its own permission dialog instead.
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
            // Acts only on Android 13 or later and only when the result map includes the
            // notification permission.
            if (map != null && map.isNotEmpty() && OsVersionUtils.isAtLeastT()
                && map["android.permission.POST_NOTIFICATIONS"] != null
            ) {
                fragment.updateNotificationPermission()
            }
        }
    }

    /**
     * Applies a newly selected time to the month view, the view model and the selected date;
     * pagerPosition is also kept as isTimeZoneChange.
     */
    private fun updateTime(newTime: CalendarTime2, pagerPosition: Boolean) {
        val time = CalendarTime2(newTime)
        // The view lifecycle being at least STARTED counts as a forced pager update, and either
        // that or pagerPosition means events are queried for the new time.
        val forceUpdatePager = viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
        val needQueryEvents = forceUpdatePager || pagerPosition

        selectTime = newTime
        isTimeZoneChange = pagerPosition
        if (forceUpdate) {
            // Only a pending forceUpdate sets this flag; it is true when the view was not yet
            // started, so the forced update still has to be redone later.
            isReUpdateTime = !forceUpdatePager
        }
        Logger2.info(TAG, "update, time: ${DateFormat.getDateInstance().format(newTime.toMillis(true))}" +
                ", isTimeZoneChange: $pagerPosition, isForceUpdate: $forceUpdate" +
                " isNeedReUpdatedTime: $isReUpdateTime, isResume: $forceUpdatePager" +
                ", isNeedQueryEventsByTime: $needQueryEvents")

        updateMonthView2(time, forceUpdate)
        refreshMonthView()
        viewModel?.let { viewModel ->
            val monthViewPager = eventListDataBinding?.monthView?.mMonthViewPager
            val monthViewScroll =
                !(monthViewPager != null && !monthViewPager.getRefreshMonthViewEvents() && !pagerPosition)
            val needQueryEvents2 = forceUpdate
            viewModel.updateTime(calendar = time, isNowTime = true, monthViewScroll = monthViewScroll, isForceMonthViewUpdate
            = needQueryEvents2, isNeedQueryEventsByTime = needQueryEvents, monthViewStatus = eventListDataBinding?.monthViewLayout?.getMCurrentStatus() ?: 0)
        }
        eventListDataBinding?.monthView?.setSelectedTime(time)
        // The refresh flag is cleared after the view model has read it, so the next update scrolls
        // only if something sets it again.
        eventListDataBinding?.monthView?.mMonthViewPager?.setRefreshMonthViewEvents(false)
        setSelectedDate(newTime)
        // forceUpdate is consumed by a single update, after both the month view and the view model
        // have seen it.
        forceUpdate = false
        resetScrollState()
    }
}
