/*
 * Shows one day at a time under a month strip and keeps both in step with the MainTimeController
 * looked up from the activity. The controller calls onTimeChanged, which selects the date on the
 * strip, moves the pager, sets the lunar title and asks the view model to load events. Pager
 * callbacks and strip taps write the controller back, except while reset has isUpdating set.
 * Events arrive on two streams: the day view model's per-Julian-day lists feed the pager, and the
 * shared month-grid LiveData feeds the strip's dots. The content is inflated in onViewCreated, so
 * every view access goes through the nullable contentBinding and does nothing before then.
 */
package com.android.calendar.ui.main.calendar.day

import android.content.ContentUris
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.util.keyIterator
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import com.android.calendar.CalEvent
import com.android.calendar.event.CreateEventOrTaskActivity
import com.android.calendar.event.TodoInfoActivity
import com.android.calendar.ui.main.MainTimeController
import com.android.calendar.ui.main.calendar.CalendarCallback
import com.android.calendar.ui.main.calendar.CalendarPage
import com.android.calendar.ui.main.calendar.MainCalendarFragment
import com.android.calendar.ui.main.calendar.day.viewmodel.DayFragmentViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthFragmentViewModel
import com.coloros.calendar.app.event.eventinfo.EventInfoActivity
import com.coloros.calendar.databinding.FragmentDayBinding
import com.coloros.calendar.databinding.FragmentDayContentBinding
import com.coloros.calendar.foundation.uikitlib.monthview.MonthViewListener
import com.coloros.calendar.foundation.utillib.constants.SubscriptionServerState
import com.coloros.calendar.mvvmbase.base.BaseVMFragment
import com.coloros.calendar.utils.CalendarUtils2
import com.coloros.calendar.utils.startFlexibleActivity
import com.oplus.calendar.R
import app.calendar.util.CalendarTime2
import app.system.StatusBarUtils
import calendar.dayview.listener.EventInteractionListener
import calendar.settings.CalendarPreferences
import config.ConfigItem
import config.ScreenFoldConfig
import java.util.ArrayList
import java.util.Calendar
import java.util.TimeZone

/**
 * The day page: a month strip above a pager of single-day timelines. The controller's time picks
 * the day; paging or tapping a date moves the controller.
 */
class DayFragment : BaseVMFragment<FragmentDayBinding, DayFragmentViewModel>(), MainTimeController.TimeObserver,
    EventInteractionListener, CalendarPage {

    /**
     * Kept so that a pager bound later in bindContentView still gets the callback that
     * setEventListener received before any view existed; updateLunarTitle also reads it.
     */
    private var mainCalendarController: CalendarCallback? = null
    /**
     * Registered in onCreate and removed in onDestroy, not tied to the view, so time changes
     * arrive even when no content is bound; the null-safe view calls in updateDate rely on that.
     */
    private lateinit var controller: MainTimeController
    /**
     * Null until onViewCreated binds the inflated day content; each method reaches views through
     * it with ?., so calls made before binding change nothing on screen.
     */
    private var contentBinding: FragmentDayContentBinding? = null
    /**
     * The bundle from onCreate, held because the pager that restores from it is only created later
     * in bindContentView.
     */
    private var savedState: Bundle? = null
    /**
     * Starts true, so the first selectDate after binding forces the strip to redraw;
     * setForceUpdate can arm it again from outside.
     */
    private var forceUpdate = true

    /**
     * Set while goToToday moves the pager itself, so those moves do not write the controller.
     */
    private var isUpdating = false
    /**
     * The keys are Julian days, so one emission can fill several days of the pager at once; each
     * day gets its own list.
     */
    private val dayEventsObserver = Observer<SparseArray<ArrayList<CalEvent>>> { sparseArray ->
        val keys = sparseArray.keyIterator()
        while (keys.hasNext()) {
            val key = keys.next()
            contentBinding?.dayViewPager?.setEventsForJulianDay(key, sparseArray.get(key))
        }
    }

    /**
     * Only the outer layout; the day content is inflated into it separately in onViewCreated.
     */
    override fun getLayoutId(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): Int =
        R.layout.fragment_day

    override fun getFragment(): Fragment = this

    /**
     * Registering here rather than with the view means onTimeChanged can run before onViewCreated;
     * updateDate then finds no binding and forces a load.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        controller = MainTimeController.getInstance(requireActivity())
        controller.addObserver(this)
        savedState = savedInstanceState
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Inflated against the root for its layout params but added by hand, because the base
        // binding covers only the outer layout.
        val content = layoutInflater.inflate(R.layout.fragment_day_content, view as ViewGroup, false)
        view.addView(content)
        bindContentView(content)
        // Tied to the view's lifecycle, so the observer goes away with the view; this is the same
        // LiveData the month view model fills.
        MonthFragmentViewModel.getMonthEvents().observe(viewLifecycleOwner) {
            contentBinding?.monthView?.setEvents(it!!)
        }
    }

    override fun registorUIChangeLiveDataCallBack() {
        super.registorUIChangeLiveDataCallBack()
        // Observed with the fragment itself as owner, so these survive view recreation; their
        // handlers go through contentBinding and are no-ops while there is no view.
        viewModel.dayViewEvents.observe(this, dayEventsObserver)
        viewModel.daySigns.observe(this) {
            contentBinding?.monthView?.setDaySigns(it)
        }
    }

    /**
     * Order matters: the pager is initialised and offset before saved state is restored, and its
     * callbacks are set before updateDate moves it. The load at the end is forced, because
     * updateDate runs after contentBinding is set and therefore passes false for a non-date
     * change.
     */
    private fun bindContentView(view: View) {
        val binding = FragmentDayContentBinding.bind(view)
        contentBinding = binding
        binding.dayViewPager.initViews()
        // The offset comes from the parent MainCalendarFragment, or 0 when hosted elsewhere.
        binding.dayViewPager.applyContentOffsetY(getContentOffsetY())
        savedState?.let { binding.dayViewPager.restoreInstanceState(it) }
        binding.dayViewPager.viewTypeController = mainCalendarController
        binding.dayViewPager.onDayViewPagerChangeCallback = this
        // The month strip takes the controller's date first: its listener is told that date when it is set.
        updateDate(controller.copyTime(), false)
        setupMonthView(binding)
        viewModel.shouldLoadEvents(true)
    }

    /**
     * The strip takes the holiday-sign setting, the controller's zone, the Chinese-calendar flag
     * and the week start before its listener is attached.
     */
    private fun setupMonthView(binding: FragmentDayContentBinding) {
        binding.monthView.setDaySignShow(CalendarPreferences.INSTANCE.specialHolidayState)
        binding.monthView.setTimeZone(TimeZone.getTimeZone(controller.copyTime().timezone))
        binding.monthView.setIsChinese(!CalendarUtils2.isEnabledByDefault())
        binding.monthView.setWeekStartDay(SubscriptionServerState.getServerVersion() + 1)
        binding.monthView.setDateChangeListener(object : MonthViewListener {
            override fun onDateSelected(calendar: Calendar) {
                // The tapped day is rebuilt in the local zone and the pager jumps to it without
                // arrows. Setting the controller afterwards calls back onTimeChanged, which
                // selects the same date again; during reset, isUpdating stops this second write.
                val date = CalendarTime2(CalendarUtils2.getLocalTimeZoneId(context, null))
                date.setMillis(calendar.timeInMillis)
                contentBinding?.dayViewPager?.scrollToTimeWithoutArrows(date, true, false)
                if (!isUpdating) {
                    controller.setTime(calendar.timeInMillis)
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Day views are resumed and the current one redrawn, so time-dependent drawing (such as
        // the now line) catches up after a pause.
        contentBinding?.dayViewPager?.resumeDayViews()
        contentBinding?.dayViewPager?.invalidateCurrentView()
    }

    override fun onPause() {
        super.onPause()
        contentBinding?.dayViewPager?.pauseDayViews()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The pager writes its own state into the fragment's bundle; onCreate hands that bundle
        // back through savedState.
        contentBinding?.dayViewPager?.saveInstanceState(outState)
    }

    override fun onDestroy() {
        super.onDestroy()
        controller.removeObserver(this)
    }

    override fun onTimeChanged(time: CalendarTime2, isByDateChange: Boolean) {
        // A change reported as a date change forces the view model to reload events.
        updateDate(time, isByDateChange)
    }

    private fun updateDate(time: CalendarTime2, timezoneChanged: Boolean) {
        // The strip works with java.util.Calendar, so the time is converted in its own zone; for
        // example a CalendarTime2 in a +08:00 zone gives a Calendar in that zone at the same
        // instant.
        val selectedDate = Calendar.getInstance(TimeZone.getTimeZone(time.timezone))
        selectedDate.timeInMillis = time.toMillisInZone(true)
        contentBinding?.monthView?.let {
            // forceUpdate stays set until a month strip exists to take it.
            it.selectDate(selectedDate, forceUpdate)
            forceUpdate = false
        }
        contentBinding?.dayViewPager?.onTimeUpdated(time)
        setSelectedDate(time)
        viewModel.mTime = time
        // A forced load happens on a date change or when there is no content yet; an ordinary time
        // update leaves the view model to decide.
        viewModel.shouldLoadEvents(timezoneChanged || contentBinding == null)
    }

    fun setForceUpdate(forceUpdate: Boolean) {
        this.forceUpdate = forceUpdate
    }

    /**
     * The date or time was set: the day views are built again for the new day.
     */
    fun resetDayViewPager() {
        // Rebuilds every page rather than only redrawing, so pages laid out for the old day are
        // dropped.
        contentBinding?.dayViewPager?.reloadDayViews()
    }

    fun setPickerTransY(pickerTransY: Float) {
        // Moves the whole day content, strip and pager together.
        contentBinding?.root?.translationY = pickerTransY
    }

    fun updateContentPadding(bottom: Float) {
        // Only the bottom padding changes; the other sides keep their current values.
        contentBinding?.root?.let { it.setPadding(it.paddingLeft, it.paddingTop, it.paddingRight, bottom.toInt()) }
    }

    fun updateDaySignShow(show: Boolean) {
        contentBinding?.monthView?.setDaySignShow(show)
    }

    fun refreshDayViewPager() {
        // Same as refresh: redraw every day view, then force the view model to reload.
        contentBinding?.dayViewPager?.refreshAllDayViews()
        viewModel?.shouldLoadEvents(true)
    }

    /**
     * An event or task shown here was deleted from its detail.
     */
    fun refreshAfterDelete() {
        // The selection is reset before reloading, so the reload does not look for the deleted
        // item.
        viewModel.resetSelectedEvent()
        refresh()
    }

    override fun onLoadEvents(startDate: Int, endDate: Int) {
        // The pager asks for a Julian-day range; the results come back through dayViewEvents and
        // dayEventsObserver.
        viewModel.onLoadEvents(startDate, endDate)
    }

    override fun onDateChanged(isAllDayEvent: Boolean, eventId: Long, beginTime: Long) {
        // A long press on an empty slot creates an event there.
        val activity = activity ?: return
        // The extras give the editor the slot's start and all-day flag and mark where the request
        // came from; the new page slides up over a page that stays still.
        val intent = Intent(activity, CreateEventOrTaskActivity::class.java)
        intent.action = "local.intent.action.event.INSERT"
        intent.putExtra("allDay", isAllDayEvent)
        intent.putExtra("beginTime", beginTime)
        intent.putExtra("createAgendaSource", 1)
        intent.putExtra("view_type", 5)
        activity.startActivity(intent)
        activity.overridePendingTransition(R.anim.activity_push_up_enter, R.anim.activity_stay)
    }

    override fun onEventClicked(
        eventUri: Uri?, eventId: Long, beginTime: Long, endTime: Long, isPersonalEvent: Boolean, instanceId: Long, calEvent: CalEvent
    ) {
        // Does nothing once the fragment is detached from its activity.
        val activity = activity ?: return
        // Flagged events are tasks: the task id is carried in syncTime, its begin in modifiedTime.
        if (calEvent.flagged) {
            val intent = Intent(activity, TodoInfoActivity::class.java).apply {
                putExtra("task_id_for_info", calEvent.syncTime)
                putExtra("task_begin_time", calEvent.modifiedTime)
            }
            activity.startFlexibleActivity(activity, intent, useFlexOpen = true)
            return
        }
        // Events need the pager's URI; without one nothing opens. The id appended is
        // calEvent.eventId, not the eventId parameter.
        val uri = eventUri ?: return
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = ContentUris.withAppendedId(uri, calEvent.eventId)
        intent.setClass(activity, EventInfoActivity::class.java)
        intent.putExtra("beginTime", beginTime)
        intent.putExtra("endTime", endTime)
        intent.putExtra("enterAgendaDetailFromSourceType", 1)
        activity.startFlexibleActivity(activity, intent, useFlexOpen = true)
    }

    override fun getLifecycleState(): Lifecycle.State =
        activity?.lifecycle?.currentState ?: Lifecycle.State.INITIALIZED

    override fun onEventUpdated(calendarTime: CalendarTime2) {
        // The pager moved to another day by itself; the controller follows unless reset is driving
        // the move.
        if (!isUpdating) {
            controller.setTime(calendarTime.toMillis(true))
        }
    }

    override fun getHitInfo(x: Float, y: Float): Array<Any?> {
        // Whether y (plus the status bar) is below the pager's top, whether the day view is at its
        // bottom, and this page.
        val location = intArrayOf(0, 0)
        contentBinding?.dayViewPager?.getLocationOnScreen(location)
        // Example: with a status bar of 80 px, y = 200 and the pager's top at 250 on screen, 280 >
        // 250 gives true.
        return arrayOf(
            StatusBarUtils.getStatusBarHeightSafe(context) + y > location[1],
            contentBinding?.dayViewPager?.getCurrentView()?.isAtBottom() ?: false,
            this
        )
    }

    /**
     * True while content exists and the shown day is not today; before binding it is false.
     */
    override fun isLoading(): Boolean = contentBinding != null && !isTodayVisible()

    /**
     * The x position is not used: the answer is whether the current day view is scrolled to its
     * top, and true when there is none.
     */
    override fun isPositionVisible(x: Float): Boolean =
        contentBinding?.dayViewPager?.getCurrentView()?.isAtTop() ?: true

    /**
     * True when the shown day is today.
     */
    override fun isTodayVisible(): Boolean {
        val today = CalendarTime2(CalendarUtils2.getLocalTimeZoneId(context, null))
        today.setToNow()
        // Each side is turned into a Julian day with its own UTC offset, so any time on today's
        // date counts, whatever the hour.
        val shown = controller.copyTime()
        return CalendarTime2.getJulianDay(today.toMillis(false), today.gmtoff) ==
            CalendarTime2.getJulianDay(shown.toMillis(false), shown.gmtoff)
    }

    override fun onUIConfigChanged(configList: Collection<ConfigItem>) {
        // Posted so the relayout runs after the strip's pending layout pass; a fold change also
        // rebuilds the day views for the new width.
        contentBinding?.monthView?.post {
            contentBinding?.monthViewLayout?.requestLayout()
            contentBinding?.dayViewPager?.invalidateCurrentView()
            if (configList.any { it is ScreenFoldConfig }) {
                contentBinding?.dayViewPager?.reloadDayViews()
            }
        }
    }

    override fun refresh() {
        // Redraws every day view, then forces the view model to reload events.
        contentBinding?.dayViewPager?.refreshAllDayViews()
        viewModel?.shouldLoadEvents(true)
    }

    /**
     * Back to today on the pager and the controller.
     */
    override fun reset() {
        val today = CalendarTime2(CalendarUtils2.getLocalTimeZoneId(context, null))
        today.setToNow()
        // The flag covers only callbacks that run synchronously inside scrollToTime; the single
        // controller write that follows then notifies every observer, this page included.
        isUpdating = true
        contentBinding?.dayViewPager?.scrollToTime(today, true, true)
        controller.setTime(today.toMillis(true))
        isUpdating = false
    }

    override fun setEventListener(calendarCallback: CalendarCallback?) {
        // Stored for a pager bound later, and passed on at once when one already exists.
        mainCalendarController = calendarCallback
        contentBinding?.dayViewPager?.viewTypeController = calendarCallback
    }

    override fun setSelectedDate(calendarTime2: CalendarTime2) {
        // Skipped when detached; the title is set on the main calendar through the stored
        // callback.
        val context = context ?: return
        MainCalendarFragment.updateLunarTitle(context, calendarTime2, mainCalendarController)
    }

    /**
     * Zero when the parent is not a MainCalendarFragment.
     */
    private fun getContentOffsetY(): Float =
        (parentFragment as? MainCalendarFragment)?.getContentOffsetY() ?: 0f
}
