/*
 * Shows a week page made of a month or week strip (monthView) above a paged day view
 * (dayViewPager), with its content layout inflated asynchronously into the fragment's shell. Until
 * that inflation binds `binding`, view work is routed through runWhenViewReady, which keeps some
 * actions by priority and replays them once bindContentView has set the views up. Date changes
 * arrive from the shared MainTimeController through onTimeChanged, which keeps only the latest
 * request in updateJob and runs updateDate2 once the view lifecycle is started. updateDate2
 * selects the date in the month view, moves the day pager, updates the title and asks the view
 * model for events. Events come back through LiveData and are handed to the day pager by Julian
 * day, while taps on dates, events and empty slots either set the controller time or start another
 * activity.
 */
package com.android.calendar.ui.main.calendar.week

import android.content.BroadcastReceiver
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.util.keyIterator
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope

import com.android.calendar.AllInOneActivity
import com.android.calendar.CalEvent
import com.android.calendar.event.CreateEventOrTaskActivity
import com.android.calendar.event.TodoInfoActivity
import com.android.calendar.oppo.serviceevent.ServiceEventActivity
import com.android.calendar.oppo.view.dayview.DayView
import com.android.calendar.todo.TodoTasksController
import com.android.calendar.ui.main.MainActivityViewModel
import com.android.calendar.ui.main.MainTimeController
import com.android.calendar.ui.main.calendar.CalendarCallback
import com.android.calendar.ui.main.calendar.CalendarPage
import com.android.calendar.ui.main.calendar.MainCalendarFragment
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthFragmentViewModel
import com.android.calendar.ui.main.calendar.view.DateTabFoldLayout
import com.android.calendar.ui.main.calendar.week.viewmodel.WeekFragmentViewModel
import com.coloros.calendar.app.app.CustomBaseApplication
import com.coloros.calendar.app.event.eventinfo.EventInfoActivity
import com.coloros.calendar.app.home.month.EventUtils
import com.coloros.calendar.databinding.FragmentWeekBinding
import com.coloros.calendar.databinding.FragmentWeekContentBinding
import com.coloros.calendar.foundation.buslib.LiveDataBus
import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus
import com.coloros.calendar.foundation.databasedaolib.contract.OPlusCalendarCustomization
import com.coloros.calendar.foundation.uikitlib.monthview.MonthViewListener
import com.coloros.calendar.foundation.utillib.constants.SubscriptionServerState
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils
import com.coloros.calendar.foundation.utillib.devicehelper.DeviceHelper
import app.system.ScreenUtils
import com.coloros.calendar.foundation.utillib.extension.isNullOrEmpty
import com.coloros.calendar.mvvmbase.base.BaseVMFragment
import com.coloros.calendar.utils.CalendarUtils2
import com.coloros.calendar.utils.startFlexibleActivity
import com.oplus.calendar.R

import config.ConfigItem
import config.ScreenFoldConfig
import androidx.asynclayoutinflater.view.AsyncLayoutInflater as FragmentLayoutInflater
import calendar.dayview.listener.EventInteractionListener
import log.Logger2
import preference.SettingUpdateObserver
import preference.PreferenceUtils
import calendar.settings.CalendarPreferences
import app.statistics.EventReporter
import app.system.StatusBarUtils
import app.calendar.util.CalendarTime2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Calendar
import java.util.TimeZone

class WeekFragment : BaseVMFragment<FragmentWeekBinding, WeekFragmentViewModel>(), MainTimeController.TimeObserver,
    EventInteractionListener, CalendarPage, DateTabFoldLayout.PickerSpringListener {

    /**
     * Set only while reset() moves the views itself, so that onEventUpdated and onDateSelected,
     * fired by those scrolls, do not write the time back to the controller in the middle of it.
     */
    private var isUpdating = false
    private var mainCalendarController: CalendarCallback? = null
    /**
     * Translation of the current day view captured at the last spring end; onSpringProgress
     * interpolates from this value back to 0.
     */
    private var translationY = 0.0f
    lateinit var mController: MainTimeController
    /**
     * Null until the asynchronous content inflation finishes and bindContentView binds it, so
     * every use null-checks it or goes through runWhenViewReady.
     */
    var binding: FragmentWeekContentBinding? = null
        private set
    /**
     * Kept so bindContentView can restore the day pager after inflation; onViewStateRestored has
     * nothing to restore into while binding is still null.
     */
    private var savedState: Bundle? = null
    private var todoTasksController: TodoTasksController? = null
    private var updateJob: Job? = null
    /**
     * Whether the job in updateJob was started for a timezone change, so a replacing job can
     * inherit that.
     */
    private var updateJobTimeZoneChange = false
    private lateinit var mDayEventsObserver: Observer<SparseArray<ArrayList<CalEvent>>>
    /**
     * Starts true and is consumed by the first updateMonthViewDate that reaches a bound month
     * view; setForceUpdate re-arms it.
     */
    private var forceUpdate = true
    /**
     * Actions waiting for the content view, each tagged with its priority; filled by queueAction
     * and emptied by runPendingActions or clearPending.
     */
    private val pendingActions = ArrayList<Pair<Int, () -> Unit>>()

    override fun getLayoutId(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): Int = R.layout.fragment_week

    override fun getFragment(): Fragment {
        return this
    }

    /**
     * Reports the host activity's state, or INITIALIZED when detached; bindContentView uses it to
     * tell whether onResume already ran before the views existed.
     */
    override fun getLifecycleState(): Lifecycle.State {
        return activity?.lifecycle?.currentState ?: Lifecycle.State.INITIALIZED
    }

    fun setForceUpdate(forceUpdate: Boolean) {
        this.forceUpdate = forceUpdate
    }

    /**
     * The controller is looked up only for an AllInOneActivity host. A non-empty saved state means
     * recreation, so the controller time is first restored from the activity view model's
     * selectTime. Then the fragment registers as time observer, preference listener and receiver,
     * all three undone in onDestroy.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val allInOneActivity = activity as? AllInOneActivity
        if (allInOneActivity != null) {
            mController = MainTimeController.getInstance(allInOneActivity)
            if (!savedInstanceState.isNullOrEmpty()) {
                val localViewModel = allInOneActivity.viewModel as? MainActivityViewModel
                if (localViewModel != null) {
                    mController.setTime(localViewModel.selectTime)
                }
            }
        }
        mController.addObserver(this)
        PreferenceUtils.registerObserver(this.prefsListener)
        registerHolidayReceiver()
    }

    /**
     * Does nothing when not attached; the exported flag lets broadcasts from outside the app reach
     * the receiver.
     */
    private fun registerHolidayReceiver() {
        context?.let { context ->
            IntentFilter(ACTION_MONTH_VIEW_LOAD_DATA).apply {
                context.registerReceiver(holidayReceiver, this, Context.RECEIVER_EXPORTED)
            }
        }
    }

    /**
     * On the load-data action it re-initialises every month page with the pager's current calendar
     * and rechecks the view type, then calls refresh(), which is queued under priority 1 if the
     * content is not bound yet.
     */
    private val holidayReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            Logger2.debug(TAG, "holidayReceiver (week), action: ${intent?.action}")
            when (intent?.action) {
                ACTION_MONTH_VIEW_LOAD_DATA -> {
                    binding?.monthViewLayout?.mMonthViewPager?.apply {
                        mViewList?.forEach { monthItem ->
                            monthItem.initMonthWithDate(mCalendar)
                        }
                        checkViewTypeSwitch()
                    }
                    refresh()
                }
            }
        }
    }

    /**
     * The base class inflates the empty shell and returns it at once; the real content is inflated
     * off the main thread and delivered to FragmentRefHolder, which calls bindContentView.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        this.savedState = savedInstanceState
        val view = super.onCreateView(inflater, container, savedInstanceState)
        FragmentLayoutInflater(requireContext()).inflate(R.layout.fragment_week_content, null, FragmentRefHolder(this))
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeLiveData()
        EventReporter.recordEventWithoutParams(CustomBaseApplication.getAppContext(), "2001406", "200140601")
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        Logger2.debug(TAG, "onViewStateRestored${binding?.dayViewPager}")
        // Does nothing while binding is null; in that case bindContentView restores from
        // savedState instead.
        binding?.dayViewPager?.restoreInstanceState(savedInstanceState)
    }

    /**
     * The day-events observer is registered with observeForever, so it is not tied to any
     * lifecycle and must be removed by hand in onDestroy. Each key of the SparseArray is a Julian
     * day whose list goes to the day pager; because every key queues under priority 4 while
     * unbound, only the action for the last key iterated is kept. Day signs follow the fragment
     * lifecycle and use priority 3.
     */
    override fun registorUIChangeLiveDataCallBack() {
        super.registorUIChangeLiveDataCallBack()
        mDayEventsObserver = Observer { sparseArray ->
            val keys = sparseArray.keyIterator()
            while (keys.hasNext()) {
                val key = keys.next()
                runWhenViewReady(4) {
                    binding?.dayViewPager?.setEventsForJulianDay(key, sparseArray.get(key))
                }
            }
        }
        viewModel.dayViewEvents.observeForever(mDayEventsObserver)
        viewModel.daySigns.observe(this, Observer {
            runWhenViewReady(3) {
                binding?.monthView?.setDaySigns(it)
            }
        })
    }

    /**
     * Repaints the visible day view and releases the pager's day views on each resume; onPause
     * pauses them.
     */
    override fun onResume() {
        super.onResume()
        binding?.dayViewPager?.invalidateCurrentView()
        binding?.dayViewPager?.releaseDayViews()
    }

    override fun onPause() {
        super.onPause()
        binding?.dayViewPager?.pauseDayViews()
    }

    /**
     * Priority 5 is outside 1..4, so the request is dropped when the content is not bound;
     * setupMonthView later applies the stored preference instead.
     */
    fun requestDaySignVisible(show: Boolean) {
        runWhenViewReady(5) {
            binding?.monthView?.setDaySignShow(show)
        }
    }

    /**
     * Priority 6 is dropped while unbound, so this only has effect once the month view pager
     * exists.
     */
    fun requestMonthRefresh() {
        runWhenViewReady(6) {
            binding?.monthViewLayout?.mMonthViewPager?.apply {
                checkViewTypeSwitch()
            }
        }
    }

    fun updateDayViewTime() {
        binding?.dayViewPager?.updateCurrentTime2()
    }

    fun updateContentOffsetY(offset: Float) {
        binding?.dayViewPager?.applyContentOffsetY(offset)
    }

    /**
     * The content counts as ready exactly when binding is non-null.
     */
    private fun runWhenViewReady(priority: Int, action: () -> Unit) {
        runOrQueue(priority, { binding == null }, action)
    }

    /**
     * Runs the action immediately when the predicate is false, otherwise hands it to queueAction,
     * which may discard it.
     */
    private fun runOrQueue(priority: Int, predicate: () -> Boolean, action: () -> Unit) {
        if (predicate.invoke()) {
            queueAction(priority, action)
        } else {
            action.invoke()
        }
    }

    // Only priorities 1..4 are kept until the content view is inflated; a newer action replaces one of the same priority.
    private fun queueAction(priority: Int, action: () -> Unit) {
        if (priority !in 1..4) {
            return
        }
        pendingActions.removeIf { it.first == priority }
        pendingActions.add(priority to action)
    }

    /**
     * Replays in insertion order, not by priority: queuing 1, then 3, then 1 again leaves the
     * order 3, 1 because the repeat is removed and appended.
     */
    private fun runPendingActions() {
        pendingActions.forEach { (_, action) -> action() }
        pendingActions.clear()
    }

    /**
     * Used when inflation completes after the fragment has been destroyed, so queued work never
     * touches a dead view.
     */
    private fun clearPending() {
        pendingActions.clear()
    }

    /**
     * Hiding or showing a fragment does not move its lifecycle, so ON_STOP and ON_RESUME are
     * pushed into both the fragment and view registries by hand. This suspends launchWhenStarted
     * work such as updateJob while hidden. On show, refreshMonthViewEvents makes the next
     * updateDate2 reload events.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        view?.let {
            val parentRegistry = (lifecycle as? LifecycleRegistry)
            val selfRegistry = (viewLifecycleOwner.lifecycle as? LifecycleRegistry)
            if (hidden) {
                parentRegistry?.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                selfRegistry?.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
            } else {
                parentRegistry?.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
                selfRegistry?.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
                binding?.monthView?.mMonthViewPager?.apply {
                    this.refreshMonthViewEvents = true
                }
            }
        }
    }

    /**
     * Collapses rapid date changes into one update for the latest date. If the fragment is hidden
     * while its view lifecycle sits at RESUMED, it is stopped first so the new job waits instead
     * of running in the background.
     */
    override fun onTimeChanged(date: CalendarTime2, isTimeZoneChange: Boolean) {
        Log.d(TAG, "day update: " + date.toMillis(true) + ", isTimezoneChange = $isTimeZoneChange, isForceUpdate = $forceUpdate")
        (viewLifecycleOwner.lifecycle as? LifecycleRegistry)?.let {
            if (isHidden && it.currentState == Lifecycle.State.RESUMED) {
                it.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
            }
        }
        // A pending update that is replaced hands its timezone change on to the new one.
        val timeZoneChange = isTimeZoneChange || (updateJob?.isActive == true && updateJobTimeZoneChange)
        updateJob?.run { if (isActive) cancel() }
        updateJobTimeZoneChange = timeZoneChange
        // launchWhenStarted holds updateDate2 until the view lifecycle is at least STARTED, so a
        // hidden fragment applies the date only when shown again.
        updateJob = viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            updateDate2(date, timeZoneChange)
        }
    }

    /**
     * Reverses the registrations made in onCreate and the forever observer added in
     * registorUIChangeLiveDataCallBack.
     */
    override fun onDestroy() {
        super.onDestroy()
        mController.removeObserver(this)
        viewModel?.dayViewEvents?.removeObserver(mDayEventsObserver)
        PreferenceUtils.unregisterObserver(this.prefsListener)
        unregisterHolidayReceiver()
    }

    private fun unregisterHolidayReceiver() {
        context?.unregisterReceiver(holidayReceiver)
    }

    /**
     * Called by the day pager for a range of `days` days beginning at startJulianDay; the results
     * return through dayViewEvents.
     */
    override fun onLoadEvents(startJulianDay: Int, days: Int) {
        Logger2.debug(TAG, "request events requestId=$startJulianDay, startJulianDay=$startJulianDay")
        viewModel.onLoadEvents(startJulianDay, days)
    }

    /**
     * Ignores empty keys and any change made while the content is unbound; nothing is queued for
     * those. Work is posted to the month view so it runs on the UI thread after pending layout. A
     * week-start change resets the month display mode, scrolls the day pager back to the
     * controller time and refreshes the title.
     */
    private val prefsListener = SettingUpdateObserver { key: String?, value: Boolean ->
        if (!TextUtils.isEmpty(key)) {
            val binding = binding ?: return@SettingUpdateObserver
            binding.monthView.post {
                if (key == "preferences_holiday") {
                    binding.monthView.setDaySignsVisible(value)
                } else if (key == "preferences_special_holiday_key") {
                    binding.dayViewPager.reloadDayViews()
                } else if (TextUtils.equals(key, "preferences_week_start_day")) {
                    binding.monthView.setDisplayMode(SubscriptionServerState.getServerVersion() + 1)
                    binding.dayViewPager.scrollToTime(mController.copyTime())
                    setSelectedDate(mController.copyTime())
                } else if (TextUtils.equals(key, "preferences_subscribed_content")) {
                    binding.dayViewPager.reloadDayViews()
                } else if (TextUtils.equals(key, "sp_key_calendar_type")) {
                    binding.monthViewLayout.mMonthViewPager.apply {
                        mViewList.forEach { monthItem ->
                            monthItem.initMonthWithDate(mCalendar)
                        }
                    }
                }
            }
        }
    }

    /**
     * Only the day pager state is saved, and only when the content is bound.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        Logger2.debug(TAG, "onSaveInstanceState")
        binding?.dayViewPager?.saveInstanceState(outState)
    }

    override fun onMultiWindowModeChanged(isInMultiWindowMode: Boolean) {
        // Prefers the activity's current multi-window flag over the parameter; dragging in the
        // month view is enabled only in multi-window mode.
        val currentMultiWindowMode = activity?.isInMultiWindowMode ?: isInMultiWindowMode
        super.onMultiWindowModeChanged(currentMultiWindowMode)
        binding?.monthView?.let { monthView ->
            monthView.post {
                monthView.setDragEnabled(currentMultiWindowMode)
            }
        }
    }

    /**
     * Posted so it runs after the new configuration has been laid out. Month paging is again
     * enabled only in multi-window mode, and a screen-fold change reloads the day views a second
     * time after the repaint.
     */
    override fun onUIConfigChanged(configList: Collection<ConfigItem>) {
        binding?.monthView?.post {
            binding?.dayViewPager?.reloadDayViews()
            binding?.monthViewLayout?.requestLayout()
            binding?.monthView?.setViewPagerEnabled(activity?.isInMultiWindowMode ?: false)
            val isLandscape = ScreenUtils.isLandscape(context)
            binding?.monthView?.mMonthViewPager?.refreshAllViews()
            binding?.monthView?.mMonthViewPager?.setLandscape(isLandscape)
            binding?.dayViewPager?.invalidateCurrentView()
            if (configList.any { it is ScreenFoldConfig }) {
                binding?.dayViewPager?.reloadDayViews()
            }
        }
    }

    /**
     * Handles a time range chosen in the day view by opening the create screen with the insert
     * action, the range and all-day flag, then plays the slide-up transition.
     */
    override fun onDateChanged(isAllDay: Boolean, beginTime: Long, endTime: Long) {
        activity?.let {
            val intent = Intent(getContext(), CreateEventOrTaskActivity::class.java)
            intent.action = "local.intent.action.event.INSERT"
            intent.putExtra("allDay", isAllDay)
            intent.putExtra("beginTime", beginTime)
            intent.putExtra("endTime", endTime)
            intent.putExtra("createAgendaSource", 1)
            intent.putExtra("view_type", 2)
            it.startActivity(intent)
            it.overridePendingTransition(R.anim.activity_push_up_enter, R.anim.activity_stay)
        }
    }

    override fun onEventClicked(eventUri: Uri?, eventId: Long, beginTime: Long, endTime: Long, isPersonalEvent: Boolean, instanceId: Long, calEvent: CalEvent) {
        // eventId and the personal-profile flag are taken from calEvent rather than from the
        // matching parameters.
        onEventClick(eventUri, calEvent.eventId, beginTime, endTime, calEvent.personalProfileData, instanceId, calEvent)
    }

    fun onEventClick(uri: Uri?, eventId: Long, startMills: Long, endMills: Long, queryPersonalDta: Boolean, extraTime: Long, event: CalEvent) {
        if (event.flagged) {
            activity?.let {
                val intent = Intent(activity, TodoInfoActivity::class.java).apply {
                    putExtra("task_id_for_info", event.syncTime)
                    putExtra("task_begin_time", event.modifiedTime)
                }
                it.startFlexibleActivity(it, intent, useFlexOpen = true)
            }
            return
        }
        if (uri != null) {
            lifecycleScope.launch {
                val activity = activity ?: return@launch
                val eventUri = ContentUris.withAppendedId(
                    CalendarContractOPlus.Events.getContentUri(OPlusCalendarCustomization.isLocalCalendarUri(uri, true)), eventId)
                val isLocalEvent = OPlusCalendarCustomization.isLocalCalendarUri(uri, false)

                // The account query runs on the IO dispatcher so the database read stays off the
                // main thread; it yields null if the fragment is detached.
                val account = withContext(Dispatchers.IO) {
                    context?.let {
                        EventUtils.queryEventAccount(it, eventId, isLocalEvent, queryPersonalDta)
                    }
                }
                if (account != null
                    && OPlusCalendarCustomization.Calendars.isLocalServiceCalendar(account.name, account.type)
                    && !TextUtils.isEmpty(account.type)) {
                    val intent = Intent(context, ServiceEventActivity::class.java)
                    intent.putExtra("event_id", eventId)
                    // These flags bring an existing ServiceEventActivity to the front instead of
                    // stacking a new one.
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP or
                        Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                    activity.startFlexibleActivity(activity, intent, useFlexOpen = true)
                    return@launch
                }

                // The detail screen gets the event's own uri built from the caller's uri and
                // eventId, plus the instance's begin and end times.
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = ContentUris.withAppendedId(uri, eventId)
                intent.setClass(activity, EventInfoActivity::class.java)
                intent.putExtra("beginTime", startMills)
                intent.putExtra("endTime", endMills)
                intent.putExtra("isPersonalProfileData", queryPersonalDta)
                intent.putExtra("enterAgendaDetailFromSourceType", 1)
                activity.startFlexibleActivity(activity, intent, useFlexOpen = true)
            }
        }
    }

    /**
     * Ignored during reset(), which sets the controller time itself once its scrolling is done.
     */
    override fun onEventUpdated(time: CalendarTime2) {
        if (!isUpdating) {
            mController.setTime(time.toMillis(true))
        }
    }

    override fun onSpringStart() {}

    override fun setContentTranslationY(offset: Float) {
        binding?.dayViewPager?.getCurrentView()?.translationY = offset
    }

    /**
     * Moves the current day view linearly from the stored start offset to 0 as ratio goes from 0
     * to 1: a start of 120 at ratio 0.25 gives 90, and a start of -40 at ratio 0.5 gives -20.
     */
    override fun onSpringProgress(ratio: Float) {
        binding?.dayViewPager?.getCurrentView()?.apply {
            val startY = this@WeekFragment.translationY
            if (startY > 0) {
                translationY = startY - ratio * startY
            } else {
                translationY = startY * (1 - ratio)
            }
        }
    }

    override fun onSpringEnd() {
        // Stores the current day view's translation as the start offset for the next spring.
        binding?.dayViewPager?.getCurrentView()?.let { translationY = it.translationY }
    }

    /**
     * Touches below the first row, at more than item height plus week bar height, count only while
     * the current day view is scrolled to its top. With an item height of 100 and a week bar of
     * 40, a touch at 150 depends on isAtTop(). It is true when unbound.
     */
    override fun isPositionVisible(curTouchY: Float): Boolean {
        binding?.monthViewLayout?.let {
            if (curTouchY > it.mDelegate.itemHeight + it.mDelegate.getWeekBarHeight()) {
                return binding?.dayViewPager?.getCurrentView()?.isAtTop() ?: true
            }
        }
        return true
    }

    /**
     * Returns a positional array: whether y plus the status bar height lies below the day pager's
     * top on screen, whether the current day view is at its bottom, and this fragment. Callers
     * read it by index, so the order must stay.
     */
    override fun getHitInfo(x: Float, y: Float): Array<Any> {
        val location = intArrayOf(0, 0)
        binding?.dayViewPager?.getLocationOnScreen(location)
        return arrayOf(
            StatusBarUtils.getStatusBarHeightSafe(context) + y > location[1],
            binding?.dayViewPager?.getCurrentView()?.isAtBottom() ?: false,
            this
        )
    }

    /**
     * 刷新界面数据
     */
    override fun refresh() {
        // Priority 1 keeps the refresh while unbound; it reloads every day view and forces an
        // event load.
        runWhenViewReady(1) {
            binding?.dayViewPager?.refreshAllDayViews()
            viewModel.shouldLoadEvents(true)
        }
    }

    /**
     * Both isLoading and isTodayVisible derive from showTodayLabel and always return opposite
     * values.
     */
    override fun isLoading(): Boolean = showTodayLabel()

    override fun isTodayVisible(): Boolean = !showTodayLabel()

    /**
     * True when today's Julian day falls outside the seven days starting at the week start of the
     * controller time. If the week starts on Julian day 2460000, the range is 2460000..2460006, so
     * a today of 2460008 gives true. It is false while the content is unbound.
     */
    fun showTodayLabel(): Boolean {
        if (binding == null) {
            return false
        }
        val today = CalendarTime2(CalendarUtils2.getLocalTimeZoneId(context, null))
        today.setToNow()
        val todayJulianDay = CalendarTime2.getJulianDay(today.toMillis(false), today.gmtoff)
        val weekStart = mController.copyTime()
        DayView.alignToWeekStart(weekStart)
        val firstJulianDay = CalendarTime2.getJulianDay(weekStart.toMillis(false), weekStart.gmtoff)
        val lastJulianDay = firstJulianDay + 6
        Logger2.debug(TAG, "showTodayLabel() $todayJulianDay, $firstJulianDay, $lastJulianDay, ${mController.timeMillis}")
        return !(todayJulianDay in firstJulianDay..lastJulianDay)
    }

    /**
     * Jumps back to today. It compares today with the day pager's current page rather than the
     * controller time and turns the month pager one page when today lies before or after that
     * page. It then scrolls the day pager to now and sets the controller, with isUpdating
     * suppressing the echo from those scrolls.
     */
    override fun reset() {
        if (binding == null) {
            return
        }
        val today = CalendarTime2(CalendarUtils2.getLocalTimeZoneId(context, null))
        today.setToNow()
        val todayJulianDay = CalendarTime2.getJulianDay(today.toMillis(false), today.gmtoff)
        val currentView = binding?.dayViewPager?.getCurrentView() ?: return
        val firstJulianDay = currentView.firstJulianDay
        val lastJulianDay = firstJulianDay + 6
        isUpdating = true
        if (todayJulianDay < firstJulianDay) {
            binding?.monthView?.mMonthViewPager?.scrollToAdjacentPage(true)
        } else if (todayJulianDay > lastJulianDay) {
            binding?.monthView?.mMonthViewPager?.scrollToAdjacentPage(false)
        }
        binding?.dayViewPager?.scrollToTime(today, true, true)
        mController.setTime(today.toMillis(true))
        isUpdating = false
    }

    fun isDayViewScrollable(): Boolean {
        // Tablets that are not foldables always report false; otherwise the day pager decides, and
        // false is returned while unbound.
        if (DeviceHelper.isTabletDevice(context) and !DeviceHelper.isFoldDevice()) {
            return false
        }
        return binding?.dayViewPager?.isScrollable() ?: false
    }

    /**
     * Only acts in view mode 0 with the "month_week" menu type. When today is inside the displayed
     * week, the title is built from now rather than the given time.
     */
    override fun setSelectedDate(time: CalendarTime2) {
        var selectedTime = time
        val controller = mainCalendarController
        if (controller != null && controller.getViewMode() == 0 &&
            CalendarPreferences.getInstance().mouthMenuSelectedType == "month_week") {
            val context = context
            if (context != null) {
                if (!showTodayLabel()) {
                    selectedTime = CalendarTime2(CalendarUtils2.getLocalTimeZoneId(getContext(), null))
                    selectedTime.setToNow()
                }
                MainCalendarFragment.updateWeekTitle(context, selectedTime, mainCalendarController)
            }
        }
    }

    override fun setEventListener(listener: CalendarCallback?) {
        this.mainCalendarController = listener
    }

    /**
     * Called by FragmentRefHolder when inflation finishes. If the fragment has already fallen
     * below CREATED, the view and all queued actions are discarded. Otherwise the inflated view
     * replaces the shell's children and is bound, and the day pager is initialised with the
     * parent's content offset and any saved state. Because onResume may have run while binding was
     * null, releaseDayViews is repeated here for an already resumed host.
     */
    private fun bindContentView(view: View) {
        if (!(getFragment().lifecycle.currentState < Lifecycle.State.CREATED)) {
            val container = viewBinding.root
            if (container is ViewGroup) {
                container.removeAllViews()
                container.addView(view)
            }
        } else {
            clearPending()
            return
        }

        binding = FragmentWeekContentBinding.bind(view)
        binding?.apply {
            monthViewLayout?.setCalendarShowType(2)

            dayViewPager.initViews()
            dayViewPager.applyContentOffsetY(getContentOffsetY())

            savedState?.let {
                dayViewPager.restoreInstanceState(it)
            }
            if (getLifecycleState().isAtLeast(Lifecycle.State.RESUMED)) {
                dayViewPager.releaseDayViews()
            }
        }

        val currentTime = mController.copyTime()
        // Starts the first update job through the normal time path, so the bound views pick up the
        // controller's current date.
        onTimeChanged(currentTime, false)
        updateMonthViewDate(mController.copyTime())
        viewModel.shouldLoadEvents(true)
        setupMonthView()
        setupDayViewPager()
        binding?.monthView?.setViewPagerEnabled(activity?.isInMultiWindowMode ?: false)
        // Queued actions run only after both views are configured, so they act on fully set-up
        // views.
        runPendingActions()

        todoTasksController = TodoTasksController(requireActivity())
    }

    /**
     * The pager reports paging and events back to this fragment; viewTypeController is whatever
     * setEventListener last stored and may still be null.
     */
    private fun setupDayViewPager() {
        binding?.dayViewPager?.apply {
            viewTypeController = mainCalendarController
            onDayViewPagerChangeCallback = this@WeekFragment
            invalidateCurrentView()
        }
    }

    /**
     * Both observers are tied to the view lifecycle. The "updateFormTodo" bus message refreshes
     * every day view, and month events from MonthFragmentViewModel's shared LiveData go straight
     * to the month view.
     */
    private fun observeLiveData() {
        LiveDataBus.get().with("BusKeyUpdateSub", String::class.java)?.observe(viewLifecycleOwner, Observer {
            Logger2.debug("MonthFragment", "updateSubContent from: $it")
            if ("updateFormTodo" == it) {
                binding?.dayViewPager?.refreshAllDayViews()
            }
        })

        MonthFragmentViewModel.getMonthEvents().observe(viewLifecycleOwner) {
            binding?.monthView?.setEvents(it!!)
        }
    }

    /**
     * Applies the stored day-sign preference, the controller's timezone and the week-start value
     * to the month view. Choosing a date scrolls the day pager to it and, unless reset() is
     * running, makes it the controller time.
     */
    private fun setupMonthView() {
        binding?.monthView?.setDaySignShow(CalendarPreferences.getInstance().specialHolidayState)
        binding?.monthView?.setTimeZone(TimeZone.getTimeZone(mController.copyTime().timezone))
        binding?.monthView?.setIsChinese(!CalendarUtils2.isEnabledByDefault())
        binding?.monthView?.setWeekStartDay(SubscriptionServerState.getServerVersion() + 1)
        binding?.monthView?.setDateChangeListener(object : MonthViewListener {
            override fun onDateBound(selectedDate: Calendar) {}

            override fun onDateSelected(selectedDate: Calendar) {
                val date = CalendarTime2(CalendarUtils2.getLocalTimeZoneId(context, null))
                date.setMillis(selectedDate.timeInMillis)
                binding?.dayViewPager?.scrollToTimeWithoutArrows(date, true, false)
                if (!isUpdating) {
                    mController.setTime(selectedDate.timeInMillis)
                }
            }

            override fun onScrollStateChanged(bottom: Boolean, top: Boolean) {}
        })
    }

    /**
     * Order matters: the views move first, then viewModel.mTime is set before shouldLoadEvents.
     * The load is forced when the month pager is missing, when a refresh was flagged on show, or
     * on a timezone change. The flag is then cleared so the next ordinary date change does not
     * reload.
     */
    private fun updateDate2(time: CalendarTime2, timezoneChanged: Boolean) {
        updateMonthViewDate(time)
        binding?.dayViewPager?.onTimeUpdated(time)
        setSelectedDate(time)
        viewModel.mTime = time
        val shouldReload = binding?.monthView?.mMonthViewPager?.let {
            it.refreshMonthViewEvents || timezoneChanged
        } ?: true
        viewModel.shouldLoadEvents(shouldReload)
        binding?.monthView?.mMonthViewPager?.refreshMonthViewEvents = false
    }

    /**
     * Builds a Calendar in the time's own timezone so the month view selects the same wall-clock
     * day; forceUpdate is consumed only when the month view exists.
     */
    private fun updateMonthViewDate(time: CalendarTime2) {
        val selectedDate = Calendar.getInstance(TimeZone.getTimeZone(time.timezone))
        selectedDate.setTimeInMillis(time.toMillisInZone(true))
        binding?.monthView?.let {
            it.selectDate(selectedDate, forceUpdate)
            forceUpdate = false
        }
    }

    /**
     * Falls back to 0 when the fragment is not hosted by a MainCalendarFragment.
     */
    private fun getContentOffsetY(): Float {
        val fragment: Fragment? = parentFragment
        return if (fragment is MainCalendarFragment) {
            fragment.getContentOffsetY()
        } else 0f
    }

    /**
     * Holds the fragment weakly so a pending asynchronous inflation does not keep it alive; if the
     * fragment has been collected, the inflated view is simply dropped.
     */
    class FragmentRefHolder(fragment: WeekFragment) : FragmentLayoutInflater.OnInflateFinishedListener {
        private val fragmentRef = WeakReference(fragment)

        override fun onInflateFinished(view: View, resid: Int, parent: ViewGroup?) {
            val fragment = fragmentRef.get() ?: return
            fragment.bindContentView(view)
        }
    }

    companion object {
        private const val TAG = "WeekFragment"
        private const val ACTION_MONTH_VIEW_LOAD_DATA = "com.ralrazo.action.MONTH_VIEW_LOAD_DATA"
    }
}
