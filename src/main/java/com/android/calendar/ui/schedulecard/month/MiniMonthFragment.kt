/*
 * Shows a compact month grid with the selected day's event list beneath it, driven by a
 * MainTimeController that is created in onAttach only when the host is a FragmentActivity. When
 * the controller reports a new time, onTimeChanged updates the month and week titles and the grid
 * selection, then asks the view model for that day's events. The view model's LiveData feeds the
 * grid's day signs and events and the list adapter. Database, date/time, settings and holiday
 * observers bound to the view lifecycle trigger reloads or move the controller. A main-thread
 * handler walks a list of event times from the view model and refreshes events at each one in
 * turn, and onDestroyView removes the observer, the layout listener and pending messages.
 */
package com.android.calendar.ui.schedulecard.month

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import app.calendar.util.CalendarTime2
import app.system.FastClickUtils
import calendar.settings.CalendarPreferences
import com.android.calendar.oppo.agenda.event.EventInfo
import com.android.calendar.ui.main.MainTimeController
import com.android.calendar.ui.main.calendar.MainCalendarFragment
import com.android.calendar.ui.main.calendar.month.viewmodel.BaseItemViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthEventItemViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthFragmentViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthTimeItemViewModel
import com.android.calendar.ui.schedulecard.utils.MiniDataBaseObserverUtils
import com.android.calendar.ui.schedulecard.utils.MiniDateTimeObserverUtils
import com.android.calendar.ui.schedulecard.utils.MiniHolidayDataObserverUtils
import com.android.calendar.ui.schedulecard.utils.MiniSettingsSwitchObserverUtils
import com.coloros.calendar.app.event.eventinfo.mini.EventContinueManager
import com.coloros.calendar.app.holiday.HolidayHelper
import com.coloros.calendar.databinding.FragmentMiniMonthBinding
import com.coloros.calendar.foundation.lunarcalendarlib.ExportHolidayCalendar
import com.coloros.calendar.foundation.lunarcalendarlib.LunarCalendar
import com.coloros.calendar.foundation.tracelib.DataReport
import com.coloros.calendar.foundation.uikitlib.monthview.MonthViewListener
import com.coloros.calendar.mvvmbase.base.BaseVMFragment
import com.coloros.calendar.utils.CalendarUtils
import com.coloros.calendar.utils.CalendarUtils2
import com.coloros.calendar.utils.ResourcesUtils
import com.coloros.calendar.foundation.utillib.constants.SubscriptionServerState
import log.Logger2
import com.oplus.calendar.R
import java.util.Calendar
import java.util.TimeZone

/**
 * Serves as the controller's time observer, the grid's date listener and the list's layout
 * listener; setupMonthView registers all three and onDestroyView removes the observer and the
 * layout listener.
 */
class MiniMonthFragment : BaseVMFragment<FragmentMiniMonthBinding, MiniMonthViewModel>(),
    MainTimeController.TimeObserver, MonthViewListener, View.OnLayoutChangeListener {
    /**
     * Null unless attached to a FragmentActivity; every use is null-safe, so without it day taps
     * and time updates do nothing.
     */
    private var calendarController: MainTimeController? = null

    private val eventAdapter = MonthScheduleAdapter()

    /**
     * Created once and reused, so the placeholder added to the list is the same instance that
     * updateContentOffset updates. The cast requires the view model to be a
     * MonthFragmentViewModel.
     */
    private val headerItemLazy by lazy {
        MiniMonthItemViewModel((viewModel as MonthFragmentViewModel))
    }

    /**
     * Rapid repeat taps are dropped by the fast-click check; an accepted tap redraws the grid days
     * and reports the click.
     */
    private val eventClickListener = View.OnClickListener {
        if (!FastClickUtils.isFastClick()) {
            binding?.monthView?.refreshDays()
            DataReport.reportMiniMonthClickOne()
        }
    }

    /**
     * Back-to-today shows only when the controller is off today's date. Any failure in the steps
     * below is logged instead of thrown.
     */
    override fun onTimeChanged(time: CalendarTime2, forceRefresh: Boolean) {
        runCatching {
            viewModel?.showBackToday?.set(if (calendarController?.isSameDay() == false) View.VISIBLE else View.GONE)
            updateTitle(time)
            setMonthViewDate(time)
            updateTime(CalendarTime2(time), forceRefresh)
        }.onFailure {
            Logger2.error("MiniMonthFragment", "update", it)
        }
    }

    /**
     * Mode 2 (collapsed) is reported as "0"; any other mode is reported as "1".
     */
    override fun onViewModeChanged() {
        DataReport.reportMiniMonthStatus(if (getViewMode() == 2) "0" else "1")
    }

    /**
     * A tapped day only moves the controller; views are redrawn through the observer path, not
     * here.
     */
    override fun onDateSelected(calendar: Calendar) {
        calendarController?.setTime(calendar.timeInMillis)
    }

    override fun getLayoutId(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.fragment_mini_month
    }

    /**
     * Returns -1 when no controller exists.
     */
    fun getCurrentTimeMillis(): Long {
        return calendarController?.timeMillis ?: -1L
    }

    /**
     * The Calendar is built in the time's own zone, so the grid selects the same wall-clock day.
     */
    fun setMonthViewDate(time: CalendarTime2) {
        val calendarTime = Calendar.getInstance(TimeZone.getTimeZone(time.timeZoneId))
        calendarTime.timeInMillis = time.toMillis(true)
        binding.monthView.setSelectedDate(calendarTime)
    }

    /**
     * The view model callback set here is cleared in onDestroyView, so it stops referring to this
     * fragment once the view is gone.
     */
    fun bindEventClick() {
        binding.setVariable(16, eventClickListener)
        viewModel.onClickOnEvent = { onEventClicked(it) }
    }

    /**
     * Only event items carry an EventInfo. Time and placeholder items, a detached fragment or a
     * fast repeat tap are all ignored.
     */
    private fun onEventClicked(item: BaseItemViewModel<*>) {
        val activity = activity
        val info: EventInfo? = (item as? MonthEventItemViewModel)?.event
        if (activity != null && info != null && !FastClickUtils.isFastClick()) {
            EventContinueManager.startContinue(activity, info, calendarController?.timeMillis)
        }
    }

    /**
     * The date listener and the time observer are registered before setTime, so the initial time
     * already reaches onTimeChanged. The layout listener is removed before it is added, so
     * repeated setup never registers it twice.
     */
    fun setupMonthView() {
        binding.monthView.setDaySignShow(CalendarPreferences.getInstance().specialHolidayState)
        binding.monthView.setTimeZone(TimeZone.getTimeZone(calendarController?.time?.timeZoneId ?: MainTimeController.timeZoneId))
        binding.monthView.setWeekStartDay(SubscriptionServerState.getServerVersion() + 1)
        binding.monthView.setDateChangeListener(this)
        calendarController?.addObserver(this)
        // The card opens on today: its observers take the title, the selected day and the day's events from it.
        calendarController?.setTime(System.currentTimeMillis())
        binding.monthView.refreshDays()
        binding.recyclerView.itemAnimator = null
        binding.adapter = eventAdapter
        binding.recyclerView.removeOnLayoutChangeListener(this)
        binding.recyclerView.addOnLayoutChangeListener(this)

        // Title weight on the 'wght' axis depends on the SDK level: 633 above UPSIDE_DOWN_CAKE,
        // 900 otherwise.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            binding.tvMonthTitle.fontVariationSettings = "${fontVariationTag} 633"
        } else {
            binding.tvMonthTitle.fontVariationSettings = "${fontVariationTag} 900"
        }
    }

    /**
     * Every observer is tied to viewLifecycleOwner and stops with the view. The utility objects
     * register themselves and are not kept. A null day-sign or event value throws at the !!
     * operator.
     */
    fun observeViewModel() {
        viewModel.mDaySigns.observe(viewLifecycleOwner) { binding.monthView.setDaySigns(it!!) }
        MonthFragmentViewModel.eventLiveData.observe(viewLifecycleOwner) { binding.monthView.setEvents(it!!) }
        viewModel.observableList.observe(viewLifecycleOwner) { onObservableListChanged(it) }
        binding.monthViewLayout.contentViewTranslationY.observe(viewLifecycleOwner) { updateContentOffset() }
        MiniDataBaseObserverUtils(viewLifecycleOwner) { onDatabaseChanged() }
        MiniDateTimeObserverUtils(viewLifecycleOwner) { onDateTimeChanged(it) }
        MiniSettingsSwitchObserverUtils(viewLifecycleOwner) { key, enabled -> onSettingChanged(key, enabled) }
        MiniHolidayDataObserverUtils(viewLifecycleOwner) { onEventsLoadedChanged() }
        viewModel.mEventRefreshList.observe(viewLifecycleOwner, eventTimesObserver)
    }

    // Keeps time and event items; adds the placeholder item when no event item is left.
    private fun onObservableListChanged(list: List<BaseItemViewModel<*>>?) {
        // Example: [time A, event B, other C] becomes [A, B]; [time A] becomes [A, placeholder];
        // an empty list becomes [placeholder].
        val items = ArrayList<BaseItemViewModel<*>>()
        items.addAll(list!!.filter { it is MonthTimeItemViewModel || it is MonthEventItemViewModel })
        if (items.filter { it !is MonthTimeItemViewModel }.isEmpty()) {
            items.add(getHeaderItem())
        }
        eventAdapter.setItems(items)
    }

    private fun onDatabaseChanged() {
        viewModel?.eventsChanged(true)
    }

    /**
     * The current day is re-selected so the grid redraws with new holiday data, then events
     * reload; nothing happens without a controller.
     */
    private fun onEventsLoadedChanged() {
        calendarController?.let {
            setMonthViewDate(it.time)
            viewModel.getEvents(false, true)
        }
    }

    /**
     * true makes the controller re-read the time zone; false moves it to the current moment.
     */
    private fun onDateTimeChanged(state: Boolean) {
        if (state) {
            calendarController?.onTimeZoneChanged()
        } else {
            calendarController?.setTime(System.currentTimeMillis())
        }
    }

    /**
     * Three subscription and holiday keys all toggle special holidays in the view model. The
     * week-start key re-applies the same value setupMonthView uses. Unknown keys are ignored.
     */
    private fun onSettingChanged(key: String, state: Boolean) {
        when (key) {
            "key_subscribed_content_with_resume" -> viewModel?.updateSpecialHoliday(state)
            "preferences_week_start_day" -> binding?.monthView?.setWeekStartDay(SubscriptionServerState.getServerVersion() + 1)
            "preferences_subscribed_content" -> viewModel?.updateSpecialHoliday(state)
            "preferences_special_holiday_key" -> viewModel?.updateSpecialHoliday(state)
            "preferences_holiday" -> binding?.monthView?.setDaySignsVisible(state)
        }
    }

    /**
     * The static helpers receive the application context, which outlives this fragment.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        LunarCalendar.setContext(context.applicationContext)
        HolidayHelper.setHolidayMapFromCard(context.applicationContext)
        if (CalendarUtils2.isEnabledByDefault()) {
            ExportHolidayCalendar.setContext(context.applicationContext)
        }

        if (context is FragmentActivity) {
            calendarController = MainTimeController()
        }
    }

    override fun onResume() {
        super.onResume()
        // The day's events are read each time the card shows; updateTime reads them only once resumed.
        viewModel.getEvents(false, true)
    }

    /**
     * Pending handler messages are removed so refreshEvents cannot run after the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewModel?.onClickOnEvent = null
        handler.removeCallbacksAndMessages(null)
        binding?.recyclerView?.removeOnLayoutChangeListener(this)
        calendarController?.removeObserver(this)
    }

    /**
     * Only height changes matter: a width change with the same height skips the update.
     */
    override fun onLayoutChange(view: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        if ((bottom - top) != (oldBottom - oldTop)) {
            updateContentOffset()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupMonthView()
        observeViewModel()
        bindEventClick()
        viewModel.initCloudConfig()
    }

    /**
     * Returns 4 when the layout is expanded, and 2 otherwise, including when the binding is
     * absent.
     */
    fun getViewMode(): Int {
        return if (binding?.monthViewLayout?.isExpanded == true) {
            4
        } else {
            2
        }
    }

    /**
     * Example: list height 400 px, translation 100 and dp_30 resolving to 30 px give 200 − 50 − 15
     * = 135.
     */
    fun updateContentOffset() {
        val itemHeight = binding.recyclerView.height
        val currentY = binding.monthViewLayout.contentViewTranslationY.value ?: 0f
        val bottomMargin = binding.recyclerView.resources.getDimension(R.dimen.dp_30)
        getHeaderItem().alpha.set(itemHeight / 2 - (currentY / 2) - bottomMargin / 2)
    }

    /**
     * Runs for each handler message: reloads events, moves to the next stored time and schedules
     * it. Past the last time, scheduleNextEvent posts nothing and the chain stops.
     */
    fun refreshEvents() {
        viewModel?.refreshEvents()
        eventIndex += 1
        scheduleNextEvent()
    }

    override fun onScrollStop() {
        DataReport.reportMiniContinueClickTwo()
    }

    /**
     * Events reload when the caller forces it or the pager flagged a refresh. The flag is cleared
     * afterwards, so later time changes reload only when flagged again.
     */
    fun updateTime(time: CalendarTime2, forceRefresh: Boolean) {
        var needLoadEvents = forceRefresh
        if (binding.monthView.mMonthViewPager.refreshMonthViewEvents) {
            needLoadEvents = true
        }
        val isResume = viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
        viewModel.updateTime(time, true, needLoadEvents, false, isResume)
        binding.monthView.mMonthViewPager.refreshMonthViewEvents = false
    }

    /**
     * Both titles come from the first day of the month, so the week number shown is that of the
     * month's first day; a null first day throws at the !! operator.
     */
    fun updateTitle(time: CalendarTime2) {
        val firstDay = CalendarUtils.getFirstDayOfMonth(time)
        val firstDayMillis = firstDay.toMillisInZone(true)
        val formattedTitle = CalendarUtils2.formatTime(context, firstDayMillis, 36)
        binding.tvMonthTitle.text = formattedTitle
        updateWeekTitle(firstDay!!)
    }

    /**
     * Skipped while detached (no context); the week number is formatted into the number_week
     * string.
     */
    fun updateWeekTitle(time: CalendarTime2) {
        context?.let {
            val titleString = MainCalendarFragment.getWeekOfYear(it, time).let { weekNumber ->
                String.format(ResourcesUtils.getString3(R.string.number_week), weekNumber)
            }
            binding.tvWeekTitle.text = titleString
        }
    }

    fun getHeaderItem(): MiniMonthItemViewModel {
        return headerItemLazy
    }

    /**
     * Index into eventTimes of the next pending refresh.
     */
    private var eventIndex = 0
    private val eventTimes = mutableListOf<Long>()
    private val fontVariationTag = "'wght'"
    /**
     * Every message, whatever its content, triggers refreshEvents on the main thread.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            refreshEvents()
        }
    }

    // Restarts the refresh schedule from the first of the new event times.
    private val eventTimesObserver = Observer<List<Long>?> {
        handler.removeCallbacksAndMessages(null)
        eventIndex = 0
        eventTimes.clear()
        if (!it.isNullOrEmpty()) {
            eventTimes.addAll(it)
            scheduleNextEvent()
        }
    }

    /**
     * The delay is the target time minus now. A target 60000 ms ahead waits 60000 ms, and a past
     * target gives a negative delay, which Handler runs at once. An empty list or an index past
     * the end returns without posting.
     */
    fun scheduleNextEvent() {
        val executeTime = (eventTimes.getOrNull(eventIndex) ?: return) - System.currentTimeMillis()
        handler.sendEmptyMessageDelayed(0, executeTime)
    }

}
