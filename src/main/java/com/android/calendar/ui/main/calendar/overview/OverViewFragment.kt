/*
 * Shows a week-by-week calendar overview whose content layout is inflated asynchronously and wired
 * up only once that inflation finishes. Selection stays in sync with the shared MainTimeController
 * in both directions. Taps and week changes push a time to the controller and set setTimeBySelf,
 * so the echo through onTimeChanged is skipped; outside time changes scroll the view instead. The
 * view asks for events through a listener. Scroll-driven requests are debounced by ScrollHandler,
 * while other requests go straight to the view model, whose LiveData results are fed back into the
 * view. The title follows mFirstShowWeekTime, and the preference and controller registrations are
 * released in onDestroy.
 */
package com.android.calendar.ui.main.calendar.overview

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.lifecycleScope
import com.android.calendar.agenda.adapter.common.SmoothScrollLinearLayoutManager
import com.android.calendar.module.dayeventlist.DayEventsListActivity
import com.android.calendar.oppo.utils.WeakHandler
import com.android.calendar.todo.TodoTasksController
import com.android.calendar.ui.main.MainTimeController
import com.android.calendar.ui.main.calendar.CalendarCallback
import com.android.calendar.ui.main.calendar.CalendarPage
import com.android.calendar.ui.main.calendar.MainCalendarFragment
import com.android.calendar.ui.main.calendar.month.viewmodel.OverViewViewModel
import com.coloros.calendar.databinding.FragmentOverViewBinding
import com.coloros.calendar.databinding.FragmentOverViewContentBinding
import com.coloros.calendar.foundation.buslib.LiveDataBus
import com.coloros.calendar.foundation.uikitlib.entity.DayEventEntity
import com.coloros.calendar.foundation.uikitlib.weekview.DateSelectListener
import com.coloros.calendar.foundation.uikitlib.weekview.TimeRangeListener
import com.coloros.calendar.foundation.uikitlib.weekview.WeekEventListener
import com.coloros.calendar.foundation.uikitlib.weekview.WeekViewDelegate
import com.coloros.calendar.mvvmbase.base.BaseVMFragment
import com.coloros.calendar.utils.startFlexibleActivityForResult
import com.oplus.calendar.R
import app.calendar.util.CalendarTime2
import app.system.FastClickUtils
import preference.SettingUpdateObserver
import preference.PreferenceUtils
import app.util.FeatureStateFlows
import calendar.view.CalendarViewConfig
import log.Logger2
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.TimeZone

class OverViewFragment : BaseVMFragment<FragmentOverViewBinding, OverViewViewModel>(),
    CalendarPage, MainTimeController.TimeObserver {

    companion object {
        private const val TAG = "OverViewFragment-TAG"
        /**
         * Message id shared by the sender in onDateSelected and by ScrollHandler; pending messages
         * with this id are removed before each send, so only the latest scroll range is loaded.
         */
        private const val HANDLER_GET_EVENTS_MSG: Int = 100
    }

    /**
     * Stays null until async inflation reaches bindContentView, so every use goes through a safe
     * call and does nothing before then.
     */
    private var contentBinding: FragmentOverViewContentBinding? = null

    private lateinit var mController: MainTimeController

    private var eventListener: CalendarCallback? = null

    /**
     * True when today is not the selected day, or today's instant lies outside the visible range;
     * isLoading hands this value to the parent's today button.
     */
    private var isOffCurrentDay = false

    /**
     * Raised just before this fragment pushes a time into the controller, so the next
     * onTimeChanged returns early instead of scrolling the view a second time; that callback
     * clears it again.
     */
    private var setTimeBySelf = false
    /**
     * Set by markTimeChanged; the next onTimeChanged passes false as scrollToTargetTime's second
     * argument and then clears the flag.
     */
    private var timeChange = false

    /**
     * Millis used as the title date: the first shown week, or the first day of the next month
     * after a week-start change.
     */
    private var mFirstShowWeekTime: Long = 0

    private var bottomPadding: Float = 0f

    /**
     * Captured once at construction and never refreshed, so onTimeRangeChanged tests the visible
     * range against this instant, not the current clock.
     */
    private var mInitTime: Long = System.currentTimeMillis()

    /**
     * Scratch instance reused by isSelectedSameDay, which overwrites its zone and time on every
     * call.
     */
    private val calendar: Calendar = Calendar.getInstance()

    private val mHandler = Handler(Looper.getMainLooper())

    /**
     * Empty keys are dropped. Each handled key updates the view on the main thread through
     * mHandler; unknown keys fall through the when and are ignored.
     */
    private val mPreferenceChangeLis = SettingUpdateObserver { key, state ->
        if (TextUtils.isEmpty(key)) {
            return@SettingUpdateObserver
        }
        Logger2.info(TAG,  "key: $key, state: $state")
        mHandler.post {
            when {
                TextUtils.equals(key, "preferences_holiday") -> {
                    contentBinding?.overContentView?.setDisplayFlag(state)
                }
                TextUtils.equals(key, "preferences_special_holiday_key") -> {
                    viewModel?.updateSpecialHoliday(state)
                }
                TextUtils.equals(key, "preferences_week_start_day") -> {
                    // refresh week name state
                    contentBinding?.overContentView?.refreshWeekBar()
                    // adjust first show week
                    contentBinding?.overContentView?.getEdgeWeek(true)?.let {
                        Logger2.info(TAG, "mFirstShowWeekTime = $mFirstShowWeekTime " +
                                "newWeekTime = $it ")
                        // A nextMonthFirstDay of -1L selects weekTime; any other value is used as
                        // the title date itself.
                        mFirstShowWeekTime = if (it.nextMonthFirstDay == -1L) {
                            it.weekTime
                        }else {
                            it.nextMonthFirstDay
                        }
                    }
                    updateTitle()
                }
                TextUtils.equals(key, "sp_key_calendar_type") -> {
                    contentBinding?.overContentView?.notifyAllItemsChanged()
                    updateTitle()
                }
            }
        }
    }

    private lateinit var mTodoController:TodoTasksController
    /** delays loading the events while the overview is being scrolled */
    private var mScrollHandler: Handler? = null
    /**
     * Holds the latest title update launched by onTimeChanged, so an unfinished earlier one can be
     * cancelled first.
     */
    private var updateJob: Job? = null
    /**
     * Order matters: setDate and the layout offset consume the restored week item, event height
     * and top, and clearInfo then drops them so they apply only once. The load listener is
     * assigned before requestVisibleEvents, so the first request reaches it.
     */
    private fun initOverView() {
        contentBinding?.overContentView?.initScaleDetector()
        contentBinding?.overContentView?.setDate(
            mController.copyTime(),
            viewModel.firstShowWeekItem, viewModel.eventCurrentHeight
        )
        contentBinding?.overContentView?.setLayoutManagerWithOffset(SmoothScrollLinearLayoutManager(context), viewModel.firstShowItemTop)

        // clear some info freshly after restore some records
        viewModel.clearInfo()

        contentBinding?.overContentView?.onOverViewLoadListener = object : DateSelectListener {
            override fun onDateSelected(
                startTime: Long,
                endTime: Long,
                fromScroll: Boolean
            ) {
                // Debounce example: ranges reported at 0 ms, 50 ms and 120 ms each cancel the
                // pending message, so only the last one loads, at about 220 ms.
                if (fromScroll) {
                    mScrollHandler?.removeMessages(HANDLER_GET_EVENTS_MSG)
                    mScrollHandler?.let {
                        val msg = Message.obtain()
                        msg.what = HANDLER_GET_EVENTS_MSG
                        val bundle = Bundle()
                        bundle.putLong("startTime", startTime)
                        bundle.putLong("endTime", endTime)
                        msg.data = bundle
                        it.sendMessageDelayed(msg, 100L)
                    }
                } else {
                    viewModel.getEvents(startTime, endTime)
                }
            }
        }
        contentBinding?.overContentView?.requestVisibleEvents()
        contentBinding?.overContentView?.mOnOverViewScrollListener = object : TimeRangeListener {
            override fun onTimeRangeChanged(startTime: Long, showWeekItemTime: Long, endTime: Long) {
                // True means off today. With mInitTime inside [startTime, endTime] the result
                // depends on whether the selection is today's date; outside that range it is
                // always true.
                val currentDay: Boolean =
                    if (mInitTime in startTime..endTime) {
                        val selectedTime =
                            contentBinding?.overContentView?.getSelectedTime() ?: 0L
                        !isSelectedSameDay(selectedTime)
                    } else {
                        true
                    }

                // The parent is asked to refresh only when the state flips, not on every scroll
                // callback.
                if (currentDay != isOffCurrentDay) {
                    isOffCurrentDay = currentDay
                    if (parentFragment is MainCalendarFragment){
                        (parentFragment as MainCalendarFragment).refreshTodayButton()
                    }
                }

                // The title is recomputed only when the first visible week actually changes.
                if (mFirstShowWeekTime != showWeekItemTime) {
                    mFirstShowWeekTime = showWeekItemTime
                    Logger2.info(TAG, "onOverViewScroll mFirstShowWeekTime=$showWeekItemTime")
                    updateTitle()
                }
            }
        }

        contentBinding?.overContentView?.mOnOverViewClickListener = object : WeekEventListener {
            override fun onDaySelected(selectedTime: Long) {
                setTimeAndNotify(selectedTime)
                updateOffCurrentDay(selectedTime)
            }

            override fun onEventsLoaded(
                day: Long,
                events: List<DayEventEntity.Event2>
            ) {
                // A rapid repeated tap is dropped completely.
                if(FastClickUtils.isFastClick()) {
                    Logger2.info(TAG, "onEventClick fast click, list size = ${events.size}")
                    return
                }
                if (events.size == 1) {
                    val it: DayEventEntity.Event2 = events.first()
                    if (!it.isLocked) {
                        activity?.let { fragmentActivity ->
                            OverviewEventNavigator.openEventDetail(fragmentActivity, it.toEventInfo(fragmentActivity))
                        }
                    } else if (it.isFavorite) {
                        OverviewEventNavigator.openNoteTodo(context, it, this@OverViewFragment)
                    } else {
                        OverviewEventNavigator.openTodoInfo(context, it, this@OverViewFragment)
                    }
                } else {
                    OverviewEventNavigator.showDayEvents(activity, day, events,
                            childFragmentManager)
                }
            }

            // With endTime, opens DayEventsListActivity full screen with request code 10001 and
            // the time as "home_time". Otherwise the parent opens the selected day, passing false
            // in multi-window mode.
            override fun onWeekChanged(selectedTime: Long, endTime: Boolean) {
                setTimeAndNotify(selectedTime)
                updateOffCurrentDay(selectedTime)
                if (endTime) {
                    context?.let {
                        val intent = Intent(it, DayEventsListActivity::class.java)
                        intent.putExtra("home_time", selectedTime)
                        this@OverViewFragment.startFlexibleActivityForResult(it, intent, 10001, openInFullScreen = true)
                    }
                } else {
                    if(parentFragment is MainCalendarFragment){
                        val activity = activity
                        val parentFragment: MainCalendarFragment =
                            parentFragment as MainCalendarFragment

                        if (null != activity && activity.isInMultiWindowMode) {
                            parentFragment.openSelectedDay(false)
                        } else {
                            parentFragment.openSelectedDay(true)
                        }
                    }
                }

            }
        }
    }

    /**
     * The flag must be set before setTime, so the controller's resulting onTimeChanged is
     * recognised as this fragment's own change.
     */
    private fun setTimeAndNotify(selectedTime: Long) {
        setTimeBySelf = true
        mController.setTime(selectedTime)
    }

    private fun onDateChange(time: CalendarTime2, isFastSwitched: Boolean) {
        updateTitle()
    }

    /**
     * Inflation finishes later on the main thread. If the fragment's state is below CREATED
     * (destroyed, for instance), the view is discarded. Otherwise it replaces all children of the
     * shell root, gets the shell's view model and runs the one-time setup.
     */
    private fun bindContentView(view: View) {
        if (getFragment().lifecycle.currentState < Lifecycle.State.CREATED) {
            return
        }
        val viewGroup = binding.root
        if (viewGroup is ViewGroup){
            viewGroup.removeAllViews()
            viewGroup.addView(view)
        }
        contentBinding = FragmentOverViewContentBinding.bind(view)
        contentBinding?.viewModel = binding.viewModel
        contentBinding?.let { setupContentBindingView(it) }
        mTodoController = TodoTasksController(requireActivity())
    }

    /**
     * to load custom Holiday
     */
    private fun loadCustomHoliday() {
        viewModel.asyncLoadCustomHoliday()
    }


    override fun onTimeChanged(date: CalendarTime2, isTimeZoneChange: Boolean) {
        Logger2.info(TAG, "time update scrollToTargetTime setTimeBySelf = $setTimeBySelf time = $date")
        // Swallows the single callback caused by setTimeAndNotify.
        if (setTimeBySelf) {
            setTimeBySelf = false
            return
        }

        // reset the view when the time zone differs from the one shown
        if ( (isTimeZoneChange || date.timeZoneId != WeekViewDelegate.defaultTimeZone.id)) {
            contentBinding?.overContentView?.setTimeZone(TimeZone.getTimeZone(MainTimeController.timeZoneId))
            contentBinding?.overContentView?.resetWeekRange()
            contentBinding?.overContentView?.refreshEvents()
        }
        // The second argument is false only right after markTimeChanged.
        contentBinding?.overContentView?.scrollToTargetTime(date.millis(false), !timeChange)
        if (updateJob != null && updateJob?.isCompleted == false) {
            updateJob?.cancel()
        }
        timeChange = false
        // The title update waits until the view lifecycle is at least STARTED, so it is held back
        // while the page is hidden.
        updateJob = viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            onDateChange(date, isTimeZoneChange)
        }
    }

    override fun getLayoutId(inflater: LayoutInflater?, parent: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.fragment_over_view
    }

    /**
     * No y position is ever reported as visible.
     */
    override fun isPositionVisible(y: Float): Boolean {
        return false
    }

    override fun setEventListener(l: CalendarCallback?) {
        eventListener = l
    }

    fun getContentBinding(): FragmentOverViewContentBinding? {
        return contentBinding
    }

    /**
     * Initializes the content view once it has been inflated.
     */
    fun setupContentBindingView(binding: FragmentOverViewContentBinding) {
        // Observers are registered before initOverView issues its first event request; custom
        // holidays are loaded last.
        Logger2.info(TAG, "initContentBindingView")
        initObservers()
        initOverView()
        initViewStatus()
        loadCustomHoliday()
    }

    /**
     * The LiveData observers use the fragment as owner, while the flow collection below is tied to
     * the view lifecycle and ends with the view.
     */
    fun initObservers() {
        PreferenceUtils.register(mPreferenceChangeLis)

        // 1. 监听当前展示的月份的事件数据
        viewModel.mOverViewEvents.observe(this) { events ->
            contentBinding?.overContentView?.updateEvents(events)
        }

        // 1. 监听当前展示的月份的自定义节假日数据
        viewModel.mMonthCustomHoliday.observe(this) { events ->
            contentBinding?.overContentView?.setDayEvents(events)
        }

        // 2. 监听当前展示的月份数据
        viewModel.mDaySigns.observe(this) { daySigns ->
            contentBinding?.overContentView?.setDaySigns(daySigns)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Each emission only triggers a refresh of the visible items; the emitted value itself
            // is not read.
            FeatureStateFlows.progressState.collect{
                contentBinding?.overContentView?.refreshVisibleItems()
            }
        }

        LiveDataBus.get().with("BusKeyUpdateSub", String::class.java)?.observe(this) {
            // Of the strings on this bus key, only "updateFormTodo" reloads the events.
            if ("updateFormTodo" == it) {
                refresh()
            }
        }

    }

    override fun refresh() {
        contentBinding?.overContentView?.refreshEvents()
    }

    /**
     * Returns the off-today state, not any loading progress.
     */
    override fun isLoading(): Boolean {
        return isOffCurrentDay
    }

    fun initViewStatus() {
        Logger2.info(TAG, "initViewStatus")
    }

    override fun getFragment(): Fragment {
        return this
    }

    /**
     * Compares calendar fields in WeekViewDelegate.defaultTimeZone. For example, 23:30 and 00:10
     * of the next day differ even though they are 40 minutes apart.
     */
    private fun isSelectedSameDay(selectedTime: Long): Boolean {
        val defaultTimeZoneId = WeekViewDelegate.defaultTimeZone
        calendar.timeZone = defaultTimeZoneId
        calendar.timeInMillis = System.currentTimeMillis()
        val currentYear: Int = calendar.get(Calendar.YEAR)
        val currentMonth = calendar.get(Calendar.MONTH)
        val currentDay = calendar.get(Calendar.DAY_OF_MONTH)
        calendar.timeInMillis = selectedTime
        val selectYear: Int = calendar.get(Calendar.YEAR)
        val selectMonth = calendar.get(Calendar.MONTH)
        val selectDay = calendar.get(Calendar.DAY_OF_MONTH)
        return (currentYear == selectYear
                && currentMonth == selectMonth
                && currentDay == selectDay)
    }

    /**
     * Registers with the controller and creates ScrollHandler before any view exists; onDestroy
     * removes the observer.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mController = MainTimeController.getInstance(requireActivity())
        mController.addObserver(this)
        mScrollHandler = ScrollHandler(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // AsyncLayoutInflater builds the content off the main thread with no parent and delivers
        // it on the main thread. The weak listener keeps a pending inflation from holding the
        // fragment.
        AsyncLayoutInflater(requireContext()).inflate(
            R.layout.fragment_over_view_content,
            null,
            WeakFragmentListener(this)
        )
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the registrations made in initObservers and onCreate.
        PreferenceUtils.unregister(mPreferenceChangeLis)
        mController.removeObserver(this)
    }

    /**
     * Hiding does not stop a fragment by itself, so both lifecycle registries are driven by hand.
     * Hidden sends ON_STOP and pauses launchWhenStarted work; shown sends ON_RESUME. A registry
     * whose cast fails is skipped.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if(view == null) return
        // Forward the visibility change to the fragment and view lifecycles
        val lifecycle = lifecycle as? LifecycleRegistry
        val lifecycleContent: LifecycleRegistry? = viewLifecycleOwner.lifecycle as? LifecycleRegistry
        if (hidden) {
            lifecycle?.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
            lifecycleContent?.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        } else {
            lifecycle?.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
            lifecycleContent?.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
            lifecycleScope.launchWhenStarted {
                getContentBinding()?.overContentView?.notifyEventsChange(true)
            }
            updateTitle();
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        contentBinding?.overContentView?.apply {
            // Stores the first week, its top offset and the event height, which initOverView
            // restores and then clears.
            viewModel.saveInfo(getEdgeWeek(), getFirstVisibleTop(), getCurrentEventHeight())
        }

    }

    override fun isTodayVisible(): Boolean {
        return true
    }

    /**
     * Without a context nothing is pushed to the lunar title.
     */
    override fun setSelectedDate(time: CalendarTime2) {
        context?.let {
            MainCalendarFragment.updateLunarTitle(
                it,
                time,
                eventListener
            )
        }
    }

    fun markTimeChanged() {
        timeChange = true
    }

    /**
     * Acts only when a listener exists and its view mode maps to index 6. It waits for STARTED and
     * then for the view's post, so mFirstShowWeekTime is read when the post runs, not when this is
     * called.
     */
    fun updateTitle() {
        if(eventListener != null) {
            val viewIndex: Int = CalendarViewConfig.getViewIndex(
                eventListener!!.getViewMode()
            )
            if (viewIndex == 6) {
                lifecycleScope.launchWhenStarted {
                    val view: View? = contentBinding?.overContentView
                    view?.post {
                        val calendarTime = CalendarTime2()
                        calendarTime.setTimeMillis(mFirstShowWeekTime)
                        setSelectedDate(calendarTime)
                    }
                }
            }
        }
    }

    /**
     * Unlike the scroll listener, this notifies the parent even when the state has not changed.
     */
    fun updateOffCurrentDay(selectedTime: Long) {
        isOffCurrentDay = !isSelectedSameDay(selectedTime)

        if (parentFragment is MainCalendarFragment){
            (parentFragment as MainCalendarFragment).refreshTodayButton()
        }
    }

    /**
     * returns a fixed hit result, no item is looked up here
     */
    override fun getHitInfo(x:Float, y:Float): Array<Any?> {
        return arrayOf(true, false, null)
    }

    fun setBottomPadding(padding: Float) {
        this.bottomPadding = padding
        // If contentBinding is null, the safe call skips the whole call and its !! arguments are
        // never evaluated; only bottomPadding is stored.
        contentBinding?.overContentView?.setPadding(contentBinding?.overContentView!!.paddingLeft, contentBinding?.overContentView!!.paddingTop,
            contentBinding?.overContentView!!.paddingRight, bottomPadding.toInt())
    }

    /**
     * The date picker above moved by pickerTransY; the page follows it.
     */
    fun setPickerTransY(pickerTransY: Float) {
        view?.translationY = pickerTransY
    }

    /**
     * Takes today from WeekViewDelegate, pushes it to the controller and scrolls to it directly.
     */
    override fun reset() {
        Logger2.info(TAG, "OverViewFragment == gotoToday")
        val time = WeekViewDelegate.getCalendarInstance().timeInMillis
        setTimeAndNotify(time)
        contentBinding?.overContentView?.scrollToTargetTime(time)
        // Cleared here, so a callback already consumed by setTimeAndNotify does not leave the flag
        // raised and swallow the next external change.
        setTimeBySelf = false

        updateOffCurrentDay(time)
    }

    /**
     *  Receives the inflated content view while holding the fragment weakly
     */
    class WeakFragmentListener(fragment: OverViewFragment) : AsyncLayoutInflater.OnInflateFinishedListener {
        val reference = WeakReference<OverViewFragment>(fragment)
        override fun onInflateFinished(view: View, layoutResource: Int, root: ViewGroup?) {
            // If the fragment has already been collected, the inflated view is dropped.
            val fragment = reference.get() ?: return
            fragment.bindContentView(view)
        }
    }

    class ScrollHandler(private val mOverViewFragment: OverViewFragment?) : WeakHandler<OverViewFragment>(mOverViewFragment) {
        /**
         * Reads back the range that onDateSelected packed into the bundle and loads it through the
         * view model.
         */
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                HANDLER_GET_EVENTS_MSG -> {
                    Logger2.info(TAG, "getEvents from scroll")
                    mOverViewFragment?.viewModel?.getEvents(msg.data.getLong("startTime"),
                        msg.data.getLong("endTime"))
                }
            }
        }
    }

}
