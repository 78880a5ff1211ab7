/*
 * Shows a vertically scrolling list of weeks, with a week bar above a RecyclerView of WeekItem
 * rows, whose row height can be pinch-scaled between a collapsed and an expanded size. One
 * WeekViewDelegate is shared by the adapter, the week bar and this view; it holds the selected
 * time, the current row height, the time zone id and the event, holiday and sign data that rows
 * draw from. setDate builds the first list around a month, and scrolling then adds weeks near
 * either end. Scrolling also asks onOverViewLoadListener for events in 80-week windows and stores
 * each window in startTime/endTime. updateEvents reorders each day's events on a background
 * dispatcher so an event spanning days keeps one slot, then publishes them and refreshes rows once
 * scrolling is idle. Most week calculations reuse the single calendar field, so they change its
 * time and first day of week as a side effect.
 */
package com.coloros.calendar.foundation.uikitlib.weekview

import android.content.Context
import android.content.res.Configuration
import android.text.format.DateUtils
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.widget.FrameLayout

import androidx.recyclerview.widget.COUIRecyclerView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.coloros.calendar.foundation.uikitlib.entity.DayEventEntity
import com.coloros.calendar.foundation.uikitlib.entity.DaySignEntity
import com.coloros.calendar.foundation.uikitlib.monthview.LockedSparseArray
import com.coloros.calendar.foundation.uikitlib.monthview.MonthViewDelegate
import com.coloros.calendar.foundation.utillib.constants.SubscriptionServerState
import androidx.dynamicanimation.animation.FloatValueHolder
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce

import holiday.HolidayEntity
import log.Logger2 as Logger
import app.calendar.util.CalendarTime2
import uikit.R

import java.util.Calendar
import java.util.Collections
import java.util.Locale
import java.util.TimeZone
import java.text.SimpleDateFormat

import kotlin.coroutines.CoroutineContext
import kotlin.math.abs

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The view is its own scale-gesture listener and its own CoroutineScope on the main dispatcher, so
 * coroutines launched here resume on the UI thread and are children of job.
 */
class OverAllView : FrameLayout, ScaleGestureDetector.OnScaleGestureListener,
    CoroutineScope {
    /**
     * Parent of every coroutine launched through this scope, including updateJob.
     */
    private val job = Job()
    lateinit var mWeekBar: OverViewWeekBar
    lateinit var mWeekContent: COUIRecyclerView
    lateinit var mWeekAdapter: WeekAdapter
    lateinit var mOnWeekViewClickListener: WeekViewDelegate.WeekViewListener
    /**
     * Receives every event window passed to requestEvents, with a flag telling whether scrolling
     * caused it.
     */
    var onOverViewLoadListener: DateSelectListener? = null
    /**
     * Receives day selections, sign changes and loaded day events forwarded from the delegate
     * listener set up in initClickListeners.
     */
    var mOnOverViewClickListener: WeekEventListener? = null
    /**
     * Told on every scroll: the first visible week, a week or next-month start taken from the
     * first fully visible row, and the week after the last visible row.
     */
    var mOnOverViewScrollListener: TimeRangeListener? = null
    private val weekViewDelegate = WeekViewDelegate(context)
    /**
     * Stays null until initScaleDetector is called; until then onTouchEvent consumes events
     * without any scaling.
     */
    private var scaleDetector: ScaleGestureDetector? = null
    /**
     * Rebuilt at the start of each pinch from the current height; before the first pinch,
     * snapScaleToTarget and onScale have nothing to animate.
     */
    private var scaleAnimation: SpringAnimation? = null
    /**
     * Set in onScaleBegin to the row under the pinch focus; refreshVisibleItems scrolls so this
     * row stays anchored under the fingers while heights change.
     */
    private var touchedView: View? = null // Track the view being touched
    private var focusY: Float = 0f // Track the focus point Y
    /**
     * Fraction of the touched row's height that lies above the focus point; for example, a focus
     * 60 px below the top of a 200 px row gives 0.3.
     */
    private var focusRatio: Float = 0f // Track the focus point ratio
    /**
     * Last state reported by onScrollStateChanged; a pending event refresh runs only when this is
     * SCROLL_STATE_IDLE.
     */
    private var scrollState: Int = 0
    /**
     * Set when updateEvents publishes new events and cleared when notifyEventsChange performs the
     * refresh, so a refresh deferred during a scroll runs when scrolling stops.
     */
    private var mNeedRefreshView = false

    /**
     * startTime and endTime bound the last requested event window; scroll handling and
     * scrollToDate request a new window when the view comes within five weeks of either bound.
     */
    private var startTime: Long = 0L
    private var endTime: Long = 0L
    /**
     * Becomes true in onScaleEnd, so the spring's end listener snaps the height back into range
     * only after the fingers have lifted, not between steps of a pinch.
     */
    private var scaleEnded = false
    /**
     * The running event recalculation; a new updateEvents call cancels it so only the latest event
     * set is published.
     */
    private var updateJob: Job? = null

    /**
     * Created in the default time zone when the view is built and reused for all week arithmetic;
     * setTimeZone changes its zone afterwards.
     */
    private val calendar = Calendar.getInstance(WeekViewDelegate.defaultTimeZone)
    /**
     * weekEndCalendar is reserved for getMonthEndTime and convertCalendar for convertTimeZone, so
     * those helpers do not disturb calendar while buildWeeks is using it.
     */
    private val weekEndCalendar = Calendar.getInstance()
    private val convertCalendar = Calendar.getInstance()
    private val timeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job


    /**
     * Every constructor inflates the same layout attached to this view, then gives the week bar
     * the shared delegate; initViews must run first because it assigns mWeekBar.
     */
    constructor(context: Context) : super(context) {
        initViews(LayoutInflater.from(context).inflate(R.layout.cv_layout_calendar_overall_view, this, true))
        mWeekBar.setup(weekViewDelegate)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        initViews(LayoutInflater.from(context).inflate(R.layout.cv_layout_calendar_overall_view, this, true))
        mWeekBar.setup(weekViewDelegate)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initViews(
            LayoutInflater.from(context).inflate(
                R.layout.cv_layout_calendar_overall_view,
                this,
                true
            )
        )
        mWeekBar.setup(weekViewDelegate)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        initViews(
            LayoutInflater.from(context).inflate(
                R.layout.cv_layout_calendar_overall_view, this, true))
        mWeekBar.setup(weekViewDelegate)
    }


    /**
     * Turning off the item animator makes notifyItemChanged rebind rows in place, without the
     * default change animation on every selection or event refresh.
     */
    private fun initViews(rootView: View) {
        mWeekBar = rootView.findViewById(R.id.week)
        mWeekContent = rootView.findViewById(R.id.week_content)
        mWeekAdapter = WeekAdapter(mutableListOf(), weekViewDelegate)
        mWeekContent.adapter = mWeekAdapter
        mWeekContent.itemAnimator = null
        initScrollListener()
        initClickListeners()
    }

    /**
     * Must be called before pinch scaling works, because onTouchEvent passes events only to a
     * non-null detector.
     */
    fun initScaleDetector() {
        scaleDetector = ScaleGestureDetector(context, this)
    }

    /**
     * Both day callbacks first redraw the previous and new weeks, passing delegate.currentTime as
     * the previous time, and only then forward the callback; loaded day events are forwarded
     * unchanged.
     */
    fun initClickListeners() {
        mOnWeekViewClickListener = object : WeekViewDelegate.WeekViewListener {
            override fun onDaySelected(time: Long) {
                Logger.debug(
                    "OverAllView-Tag",
                    "onClickDay " + timeFormat.format(time)
                )
                refreshDayItems(time, weekViewDelegate.currentTime)
                mOnOverViewClickListener?.onDaySelected(time)
            }

            override fun onDaySignChanged(time: Long, isSign: Boolean) {
                Logger.debug(
                    "OverAllView-Tag",
                    "onRepeatClickDay ${timeFormat.format(time)}"
                )
                refreshDayItems(time, weekViewDelegate.currentTime)
                mOnOverViewClickListener?.onWeekChanged(time, isSign)
            }

            override fun onDayEventsLoaded(time: Long, eventList: List<DayEventEntity.Event2>) {
                Logger.debug("OverAllView-Tag", "onEventClick $eventList")
                mOnOverViewClickListener?.onEventsLoaded(time, eventList)
            }
        }
        // Without this assignment, clicks inside rows would never reach this view or
        // mOnOverViewClickListener.
        weekViewDelegate.listener = mOnWeekViewClickListener
    }


    /**
     * A currentHeight of -1f keeps the existing row height. The time zone id is updated only
     * together with a changed selected time. The week list is always rebuilt from scratch, so
     * adapter positions from before the call no longer apply.
     */
    fun setDate(
        selectedCalendar: CalendarTime2,
        startMonth: WeekItem?,
        currentHeight: Float
    ) {
        if (currentHeight != -1f) {
            weekViewDelegate.currentHeight = currentHeight
        }

        if (weekViewDelegate.currentTime != selectedCalendar.toMillis(false)) {
            weekViewDelegate.currentTime = selectedCalendar.toMillis(false)
            weekViewDelegate.timeZoneId = selectedCalendar.timeZoneId
        }

        mWeekAdapter.replaceItems(buildInitialWeeks(startMonth))
    }

    /**
     * Does something only when the height has overshot the range, for example after a spring
     * animation; a height already between minHeight and maxHeight is left as it is.
     */
    fun snapScaleToTarget() {
        if (weekViewDelegate.currentHeight > weekViewDelegate.maxHeight) { //Expanded State
            scaleAnimation?.animateToFinalPosition(weekViewDelegate.maxHeight)
        } else if (weekViewDelegate.currentHeight < weekViewDelegate.minHeight) { //collapse state
            scaleAnimation?.animateToFinalPosition(weekViewDelegate.minHeight)
        }
    }

    /**
     * The listener is told first, and then the window is stored, so later scroll checks compare
     * against the window just requested.
     */
    fun requestEvents(startTime: Long, endTime: Long, fromScroll: Boolean = false) {
        Logger.debug(
            "OverAllView-Tag",
            "startTime = $startTime endTime = $endTime fromScroll = $fromScroll"
        )
        onOverViewLoadListener?.onDateSelected(startTime, endTime, fromScroll)
        this.startTime = startTime
        this.endTime = endTime
    }

    //刷新月视图Item
    fun refreshDayItems(curTime: Long, oldTime: Long) {
        val curWeekStartTime = getWeekStartTime(curTime)
        val oldWeekStartTime = getWeekStartTime(oldTime)
        val oldDayPos = mWeekAdapter.getItems().indexOfFirst { item ->
            abs(item.weekTime - oldWeekStartTime) <= DateUtils.HOUR_IN_MILLIS * 13
        }
        val curDayPos = mWeekAdapter.getItems().indexOfFirst { item ->
            abs(item.weekTime - curWeekStartTime) <= DateUtils.HOUR_IN_MILLIS * 13
        }
        if (oldDayPos != -1) {
            mWeekAdapter.notifyItemChanged(oldDayPos)
        }
        if (curDayPos != -1 && curDayPos != oldDayPos) {
            mWeekAdapter.notifyItemChanged(curDayPos)
        }
    }

    /**
     * Runs when forced, or when new events are pending and the list is idle. When the layout
     * reports no visible row (both -1), a full refresh is posted to run after layout. Otherwise
     * the visible range widened by two rows each side is rebound; for example, visible rows 10 to
     * 14 rebind rows 8 to 16, a count of 9.
     */
    fun notifyEventsChange(isRefreshEvents: Boolean = false) {
        Logger.debug(
            "OverAllView-Tag",
            "notifyEventsChange mNeedRefreshView = $mNeedRefreshView mScrollState = $scrollState"
        )
        if (isRefreshEvents || (mNeedRefreshView && scrollState == RecyclerView.SCROLL_STATE_IDLE)) {
            mNeedRefreshView = false
            var firstVisibleItemPos =
                (mWeekContent.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition()
                    ?: 0
            var lastVisibleItemPos =
                (mWeekContent.layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition()
                    ?: 0
            if (firstVisibleItemPos == -1 && lastVisibleItemPos == -1) {
                mWeekContent.post {
                    mWeekAdapter.refreshItems()
                }
            } else {
                firstVisibleItemPos -= 2
                lastVisibleItemPos += 2
                mWeekAdapter.notifyItemRangeChanged(
                    firstVisibleItemPos,
                    lastVisibleItemPos - firstVisibleItemPos + 1
                )
            }
        }
    }

    /**
     * Called on every spring frame while scaling. Rows two beyond each visible edge are laid out
     * again. Then the touched row is scrolled so the same fraction of it stays under the focus:
     * with focusY 300, focusRatio 0.3 and a new height of 250, its top goes to 300 - 75 = 225.
     */
    fun refreshVisibleItems() {
        var firstVisibleItemPos =
            (mWeekContent.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: 0
        var lastVisibleItemPos =
            (mWeekContent.layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition() ?: 0
        firstVisibleItemPos -= 2
        lastVisibleItemPos += 2
        for (i in firstVisibleItemPos..lastVisibleItemPos) {
            mWeekContent.findViewHolderForAdapterPosition(i)?.itemView?.let {
                if (it is WeekView) {
                    it.updateEventLayout()
                }
                it.requestLayout()
            }
        }

        touchedView?.let { item ->
            val pos = mWeekContent.getChildAdapterPosition(item)
            val itemHeight = item.height
            val currentOffset = focusRatio * itemHeight
            val newOffset = (focusY - currentOffset).toInt()
            (mWeekContent.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(
                pos,
                newOffset
            )
        }
    }

    fun notifyAllItemsChanged() {
        mWeekAdapter.notifyItemRangeChanged(0, mWeekAdapter.itemCount)
    }

    /**
     * After the bar refreshes, the list is rebuilt over the same span, so rows line up again with
     * week starts as getWeekStartTime now computes them.
     */
    fun refreshWeekBar() {
        mWeekBar.refresh()
        resetWeekRange()
    }

    /**
     * Requires a non-empty list. Twenty weeks are appended after the last row's week start. If
     * baseTime lies further ahead, the count becomes the gap plus 20; for example, a baseTime 30
     * whole weeks past the last row loads 50 weeks. A gap of 20 weeks or fewer keeps the default.
     */
    fun preLoadBottomData(baseTime: Long? = null) {
        val lastConvertedTime = getWeekStartTime(mWeekAdapter.getItems().last().weekTime)
        var preLoadCount = INITIAL_PRELOAD_WEEKS
        // 如果传入的baseTime大于当前列表最后一项的时间，调整预加载数量
        if (baseTime != null && baseTime > lastConvertedTime) {
            // 计算两个时间点之间的周数
            val diffWeeks =
                (baseTime - lastConvertedTime) / DateUtils.WEEK_IN_MILLIS
            // 如果相差的周数大于预加载周数，则增加预加载周数
            if (diffWeeks > INITIAL_PRELOAD_WEEKS) {
                preLoadCount = diffWeeks.toInt() + INITIAL_PRELOAD_WEEKS // 额外多加载INITIAL_PRELOAD_WEEKS周作为缓冲
            }
        }
        val moreWeeks = buildWeeks(lastConvertedTime, preLoadCount, true)
        Logger.debug("OverAllView-Tag", "preLoadBottomData $moreWeeks")
        mWeekAdapter.appendItems(moreWeeks)
    }

    /**
     * Mirror of preLoadBottomData for the top: weeks are prepended before the first row's week
     * start, by default 20, or the gap to an earlier baseTime plus 20 when that gap is larger.
     */
    fun preLoadTopData(baseTime: Long? = null) {
        val firstConvertedTime = getWeekStartTime(mWeekAdapter.getItems().first().weekTime)
        var preLoadCount = INITIAL_PRELOAD_WEEKS
        // 如果传入的baseTime小于当前列表第一项的时间，调整预加载数量
        if (baseTime != null && baseTime < firstConvertedTime) {
            // 计算两个时间点之间的周数
            val diffWeeks = (firstConvertedTime - baseTime) / DateUtils.WEEK_IN_MILLIS
            // 如果相差的周数大于预加载周数，则增加预加载周数
            if (diffWeeks > INITIAL_PRELOAD_WEEKS) {
                preLoadCount = diffWeeks.toInt() + INITIAL_PRELOAD_WEEKS // 额外多加载INITIAL_PRELOAD_WEEKS周作为缓冲
            }
        }
        val moreWeeks = buildWeeks(firstConvertedTime, preLoadCount, false)
        Logger.debug("OverAllView-Tag", "preLoadTopData $moreWeeks")
        mWeekAdapter.prependItems(moreWeeks)
    }

    /**
     * Rebuilds the list over the same span. The first and last stored times are converted from
     * their own zones to calendar's zone, the first is snapped to a week start, and the whole
     * weeks between them are counted (integer division drops any remainder). isMonthArea includes
     * the start week itself, so a span of 100 weeks gives 101 rows.
     */
    fun resetWeekRange() {
        // 将首尾的时间转换为周开始时间
        val preConvertedTime = convertTimeZone(
            mWeekAdapter.getItems().first().weekTime,
            mWeekAdapter.getItems().first().timeZone,
            calendar.timeZone.id
        )
        val firstConvertedTime = getWeekStartTime(preConvertedTime)

        val endConvertedTime = convertTimeZone(
            mWeekAdapter.getItems().last().weekTime,
            mWeekAdapter.getItems().last().timeZone,
            calendar.timeZone.id
        )
        val weeksBetween =
            (endConvertedTime - preConvertedTime) / DateUtils.WEEK_IN_MILLIS
        // 生成新的周列表
        val moreWeeks = buildWeeks(firstConvertedTime, weeksBetween.toInt(), true, true)
        mWeekAdapter.replaceItems(moreWeeks)
    }

    fun refreshEvents() {
        val firstVisibleItemPos =
            (mWeekContent.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: 0
        // Requests an 80-week window, 40 weeks either side of the first visible week; none before the weeks are built
        // (a reload asked for as the page is set up).
        if (firstVisibleItemPos != -1 && firstVisibleItemPos < mWeekAdapter.getItems().size) {
            val firstRange = mWeekAdapter.getItems()[firstVisibleItemPos].weekTime
            Logger.debug("OverAllView-Tag", "refreshEvents $firstRange")
            requestEvents(
                firstRange - DateUtils.WEEK_IN_MILLIS * 40,
                firstRange + DateUtils.WEEK_IN_MILLIS * 40
            )
        }
    }

    /**
     * The selected time is updated before any scrolling. If five weeks before the target lie above
     * the first row, rows are added at the top; otherwise, if the target lies past the last row,
     * rows are added at the bottom. The highlight and scroll are then delayed 200 ms so the new
     * rows exist before positions are looked up.
     */
    fun scrollToTargetTime(time: Long, requestEvents: Boolean = true) {
        Logger.debug("OverAllView-Tag", "scrollToTargetTime time = $time")
        val preSeletedCalendar = weekViewDelegate.currentTime
        weekViewDelegate.currentTime = time
        val firstTime = time - DateUtils.WEEK_IN_MILLIS * 5
        if (firstTime < mWeekAdapter.getItems().first().weekTime || time > mWeekAdapter.getItems().last().weekTime) {
            if (firstTime < mWeekAdapter.getItems().first().weekTime) {
                preLoadTopData(firstTime)
            } else {
                preLoadBottomData(time)
            }
            mWeekContent.postDelayed({
                refreshDayItems(time, preSeletedCalendar)
                scrollToDate(time, requestEvents)
            }, 200L)
        } else {
            refreshDayItems(time, preSeletedCalendar)
            scrollToDate(time, requestEvents)
        }
    }

    /**
     * Position 20 is the row of the starting week, because buildInitialWeeks puts 20 earlier weeks
     * in front of it.
     */
    fun setLayoutManagerWithOffset(layoutManager: LinearLayoutManager, offset: Int) {
        mWeekContent.layoutManager = layoutManager
        (mWeekContent.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(
            INITIAL_PRELOAD_WEEKS,
            offset
        )
    }

    /**
     * Gives the pixel top of the first visible row, or 0 when there is no visible row or no
     * LinearLayoutManager.
     */
    fun getFirstVisibleTop(): Int {
        val layoutManager = mWeekContent.layoutManager as? LinearLayoutManager
        val firstVisibleItemPosition = layoutManager?.findFirstVisibleItemPosition() ?: 0
        val firstView = if (firstVisibleItemPosition != RecyclerView.NO_POSITION) {
            (mWeekContent.layoutManager as? LinearLayoutManager)?.findViewByPosition(
                firstVisibleItemPosition
            )
        } else null
        return firstView?.top ?: 0
    }

    fun getCurrentEventHeight(): Float {
        return weekViewDelegate.currentHeight
    }

    fun getSelectedTime(): Long {
        return weekViewDelegate.currentTime
    }

    /**
     * Changes the shared static zones of both delegates as well as calendar. The selected time is
     * re-expressed as the same wall-clock time in the new zone. Existing rows are not rebuilt
     * here; resetWeekRange converts them later.
     */
    fun setTimeZone(timezone: TimeZone) {
        WeekViewDelegate.defaultTimeZone = timezone
        MonthViewDelegate.timeZone = timezone
        calendar.timeZone = timezone
        weekViewDelegate.currentTime = convertTimeZone(
            weekViewDelegate.currentTime,
            weekViewDelegate.timeZoneId,
            timezone.id
        )
        weekViewDelegate.timeZoneId = timezone.id
    }

    /**
     * This and the two setters below replace one kind of delegate data and force a refresh of the
     * visible rows, even while scrolling.
     */
    fun setDayEvents(dayEvents: List<HolidayEntity>) {
        weekViewDelegate.weekDays = dayEvents
        notifyEventsChange(true)
    }

    fun setDisplayFlag(enableDrawEvents: Boolean) {
        weekViewDelegate.eventsEnabled = enableDrawEvents
        notifyEventsChange(true)
    }

    fun setDaySigns(daySigns: SparseArray<SparseArray<DaySignEntity>>) {
        weekViewDelegate.daySigns = daySigns
        notifyEventsChange(true)
    }

    /**
     * The recalculation changes the given arrays in place on Dispatchers.Default, so the delegate
     * gets them only after reordering finishes. The isActive check stops a cancelled, superseded
     * run from publishing. The refresh itself is not forced: during a scroll it waits until
     * onScrollStateChanged reports idle.
     */
    fun updateEvents(
        events: LockedSparseArray<LockedSparseArray<DayEventEntity>>
    ) {
        updateJob?.cancel()
        updateJob = launch {
            Logger.debug("OverAllView-Tag", "sortEvents = $events")
            withContext(Dispatchers.Default) {
                recalculateEvents(events)
            }
            if (isActive) {
                weekViewDelegate.events = events
                mNeedRefreshView = true
                Logger.debug("OverAllView-Tag", "sortEvents complete = $events")
                notifyEventsChange()
            }
        }
    }

    fun initScrollListener() {
        mWeekContent.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                scrollState = newState
                notifyEventsChange()
            }

            // dy below 0 means scrolling toward earlier weeks, and zero or positive is treated as
            // scrolling toward later weeks. Rows are added when the visible edge is within 20 / 4
            // = 5 rows of the list end, but not while RecyclerView is computing layout, because
            // adapter changes are not allowed then.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val firstVisibleItemPos =
                    (mWeekContent.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition()
                        ?: 0
                val lastVisibleItemPos =
                    (mWeekContent.layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition()
                        ?: 0
                if (firstVisibleItemPos != -1 && lastVisibleItemPos != -1) {
                    val year: Long
                    if (dy < 0) {
                        if (!recyclerView.isComputingLayout && firstVisibleItemPos <= INITIAL_PRELOAD_WEEKS / 4) {
                            preLoadTopData()
                        }
                        // When five weeks before the first visible row fall earlier than
                        // startTime, a new window centred on the old startTime is requested, so
                        // the new startTime moves 40 weeks earlier.
                        val time =
                            mWeekAdapter.getItems()[firstVisibleItemPos].weekTime - DateUtils.WEEK_IN_MILLIS * 5
                        if (time < startTime) {
                            requestEvents(
                                startTime - DateUtils.WEEK_IN_MILLIS * 40,
                                startTime + DateUtils.WEEK_IN_MILLIS * 40,
                                true
                            )
                        }
                    } else {
                        if (!recyclerView.isComputingLayout && lastVisibleItemPos >= mWeekAdapter.itemCount - INITIAL_PRELOAD_WEEKS / 4) {
                            preLoadBottomData()
                        }
                        // Mirror case: when five weeks after the last visible row pass endTime,
                        // the window recentres on the old endTime and extends 40 weeks further.
                        val time =
                            mWeekAdapter.getItems()[lastVisibleItemPos].weekTime + DateUtils.WEEK_IN_MILLIS * 5
                        if (time > endTime) {
                            requestEvents(
                                endTime - DateUtils.WEEK_IN_MILLIS * 40,
                                endTime + DateUtils.WEEK_IN_MILLIS * 40,
                                true
                            )
                        }
                    }
                    val month1 = mWeekAdapter.getItems()[firstVisibleItemPos].weekTime
                    val iposition =
                        (mWeekContent.layoutManager as? LinearLayoutManager)?.findFirstCompletelyVisibleItemPosition()
                            ?: 0
                    // The middle value is the first fully visible row's next-month start when that
                    // row has one (not -1), otherwise its week time; with no fully visible row,
                    // the first visible week is used.
                    year = if (iposition != -1) {
                        val targetWeek = mWeekAdapter.getItems()[iposition].weekTime
                        if (mWeekAdapter.getItems()[iposition].nextMonthFirstDay != -1L)
                            mWeekAdapter.getItems()[iposition].nextMonthFirstDay else targetWeek
                    } else {
                        month1
                    }
                    // Takes the row just after the last visible one when it exists, otherwise the
                    // last visible row itself.
                    val pos = if (lastVisibleItemPos + 1 < mWeekAdapter.getItems().size)
                        lastVisibleItemPos + 1 else lastVisibleItemPos
                    mOnOverViewScrollListener?.onTimeRangeChanged(
                        month1, year,
                        mWeekAdapter.getItems()[pos].weekTime
                    )
                    Logger.debug(
                        "OverAllView-Tag",
                        "onScrolled ${timeFormat.format(mWeekAdapter.getItems()[firstVisibleItemPos].weekTime)} firstPos = $firstVisibleItemPos lastPos = $lastVisibleItemPos"
                    )
                }
            }
        })
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Logger.debug("OverAllView-Tag", "onConfigurationChanged")
        // Requests events again around the current first visible week after a configuration
        // change.
        refreshEvents()
    }

    /**
     * Two-pointer events are taken from the RecyclerView so they reach this view's onTouchEvent
     * and the scale detector, instead of scrolling the list.
     */
    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        // Intercept the touch event only if it's a two-finger scale gesture (pointerCount == 2)
        if (event?.pointerCount == 2) {
            return true // Intercept the event
        }
        // Let the default handling process other gestures (like scrolling)
        return super.onInterceptTouchEvent(event)
    }

    /**
     * ScaleGestureDetector reports each factor relative to the previous event, so steps add up.
     * The target is the current height plus maxHeight times the change; for example, height 100,
     * maxHeight 200 and factor 1.1 give 120. A target outside the padded range is ignored, which
     * keeps the spring from leaving it.
     */
    override fun onScale(detector: ScaleGestureDetector): Boolean {
        Logger.debug("OverAllView-Tag", "onScale ${detector.scaleFactor}")
        val targetHeight =
            weekViewDelegate.currentHeight + weekViewDelegate.maxHeight * (detector.scaleFactor - 1)
        if (targetHeight >= weekViewDelegate.minHeightWithPadding && targetHeight <= weekViewDelegate.maxHeightWithPadding) {
            scaleAnimation?.animateToFinalPosition(targetHeight)
        }
        return true
    }

    /**
     * Each pinch starts a fresh spring (stiffness 1500, damping 0.75) from the current height.
     * Frames outside the padded range are not applied. The row under the focus is recorded for
     * anchoring; when no row is under the focus, touchedView is null and the list is not
     * re-anchored.
     */
    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
        Logger.debug("OverAllView-Tag", "onScaleBegin ${detector.scaleFactor}")
        scaleEnded = false
        val spring = SpringForce().apply {
            stiffness = 1500f
            dampingRatio = 0.75f
        }

        scaleAnimation = SpringAnimation(FloatValueHolder(weekViewDelegate.currentHeight)).apply {
            setSpring(spring)
            addUpdateListener { _, value, _ ->
                if (value >= weekViewDelegate.minHeightWithPadding && value <= weekViewDelegate.maxHeightWithPadding) {
                    weekViewDelegate.currentHeight = value
                    refreshVisibleItems()
                }
            }

            addEndListener { _, _, _, _ ->
                if (scaleEnded) {
                    snapScaleToTarget()
                }
            }
        }

        focusY = detector.focusY
        touchedView =
            mWeekContent.findChildViewUnder(detector.focusX, detector.focusY)
        touchedView?.let { view ->
            val itemHeight = view.height
            val touchY = detector.focusY - view.top
            focusRatio = touchY / itemHeight
        }
        return true
    }

    override fun onScaleEnd(detector: ScaleGestureDetector) {
        // 设置为true，表示缩放手势已经结束
        Logger.debug("OverAllView-Tag", "onScaleEnd ${detector.scaleFactor}")
        // snapScaleToTarget runs now and again when the spring settles, so a height that
        // overshoots the range is pulled back to minHeight or maxHeight.
        scaleEnded = true
        snapScaleToTarget()
    }

    /**
     * Every event is reported as handled, so this view keeps receiving the rest of each gesture it
     * intercepts.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event?.let { scaleDetector?.onTouchEvent(it) }
        return true
    }

    //当天与setTime 7天后是否需要在同一行,如果需要，就放在同一行，否则不用处理
    fun getMonthEndTime(preCalendar: Calendar): Long {
        val day = preCalendar[Calendar.DAY_OF_MONTH]
        val daysInMonth = preCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        var currentTimeWithAddedDays: Long = -1
        //只有当天与一个月最后七天有交集时，才去构造追加的月末时间
        if (day + 6 >= daysInMonth) {
            weekEndCalendar.timeZone = preCalendar.timeZone
            weekEndCalendar.timeInMillis = preCalendar.timeInMillis
            weekEndCalendar.set(Calendar.DAY_OF_MONTH, daysInMonth)
            weekEndCalendar.add(Calendar.DAY_OF_MONTH, 1)
            currentTimeWithAddedDays = weekEndCalendar.timeInMillis
        }
        return currentTimeWithAddedDays
    }

    /**
     * Steps calendar by exact millisecond weeks from curWeekTime; a week's milliseconds fit in an
     * Int. Upward weeks are inserted at the front, so the result is always in ascending order. The
     * start week itself is included only when isMonthArea is true. A count of zero or less yields
     * at most that start item. Each item carries the default zone id and its getMonthEndTime
     * value.
     */
    fun buildWeeks(
        curWeekTime: Long,
        preLoadCount: Int,
        isDownLoad: Boolean,
        isMonthArea: Boolean = false
    ): MutableList<WeekItem> {
        val defaultTimeZone = WeekViewDelegate.defaultTimeZone.id
        val newItems = ArrayList<WeekItem>()
        calendar.timeInMillis = curWeekTime
        if (isMonthArea) {
            val preAddTime = getMonthEndTime(calendar)
            newItems.add(WeekItem(curWeekTime, defaultTimeZone, preAddTime))
        }
        for (i in 1..preLoadCount) {
            //向下滑动
            if (isDownLoad) {
                calendar.add(Calendar.MILLISECOND, DateUtils.WEEK_IN_MILLIS.toInt())
                val thisWeekTime = calendar.timeInMillis
                val preAddTime = getMonthEndTime(calendar)
                newItems.add(
                    WeekItem(
                        thisWeekTime, defaultTimeZone, preAddTime
                    )
                )
            } else {//向上滑动
                calendar.add(Calendar.MILLISECOND, -DateUtils.WEEK_IN_MILLIS.toInt())
                val thisWeekTime = calendar.timeInMillis
                val preAddTime = getMonthEndTime(calendar)
                newItems.add(
                    0,
                    WeekItem(thisWeekTime, defaultTimeZone, preAddTime)
                )
            }
        }
        return newItems
    }

    /**
     * The first day of week is taken from SubscriptionServerState.nextServerVersion() and stays
     * set on calendar afterwards. The time moves to that weekday of the same week at 08:00:00.000,
     * so week starts from any day of one week are identical.
     */
    fun getWeekStartTime(monthTime: Long): Long {
        val currentConfigFirstDayOfWeek = SubscriptionServerState.nextServerVersion()
        calendar.timeInMillis = monthTime
        calendar.firstDayOfWeek = currentConfigFirstDayOfWeek
        calendar.set(
            Calendar.DAY_OF_WEEK, currentConfigFirstDayOfWeek
        )
        calendar.set(Calendar.HOUR_OF_DAY, 8)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.timeInMillis
    }

    /**
     * Returns early when the time lies between the week starts of the first and last visible rows.
     * When collapsed, the target is the week containing the first day of the time's month;
     * otherwise it is the time's own week.
     */
    fun scrollToDate(time: Long, requestEvents: Boolean) {
        val firstPos =
            (mWeekContent.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: 0
        val lastPos =
            (mWeekContent.layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition() ?: 0
        if (firstPos != -1 && lastPos != -1) {
            val firstTime = mWeekAdapter.getItems()[firstPos].weekTime
            val lastTime = mWeekAdapter.getItems()[lastPos].weekTime
            if (time in firstTime..lastTime) {
                return
            }
        }
        val convertedStartCalendar = if (weekViewDelegate.currentHeight <= weekViewDelegate.minHeight) {
            calendar.timeInMillis = time
            calendar.set(Calendar.DAY_OF_MONTH, 1)
            getWeekStartTime(calendar.timeInMillis)
        } else {
            getWeekStartTime(time)
        }

        // Collapsed and fully expanded heights scroll to the target row itself, and a height
        // between the two scrolls to the row above it. A height above maxHeight gives -1, so
        // nothing scrolls.
        val pos = if (weekViewDelegate.currentHeight <= weekViewDelegate.minHeight) {
            mWeekAdapter.getItems().indexOfFirst { item ->
                if (abs(item.weekTime - convertedStartCalendar) <= DateUtils.HOUR_IN_MILLIS * 13) {
                    return@indexOfFirst true
                }
                return@indexOfFirst false
            }
        } else if (weekViewDelegate.currentHeight > weekViewDelegate.minHeight
            && weekViewDelegate.currentHeight < weekViewDelegate.maxHeight) {
            mWeekAdapter.getItems().indexOfFirst { item ->
                if (abs(item.weekTime - convertedStartCalendar) <= DateUtils.HOUR_IN_MILLIS * 13) {
                    return@indexOfFirst true
                }
                return@indexOfFirst false
            } - 1
        } else if (weekViewDelegate.currentHeight == weekViewDelegate.maxHeight) {
            mWeekAdapter.getItems().indexOfFirst { item ->
                if (abs(item.weekTime - convertedStartCalendar) <= DateUtils.HOUR_IN_MILLIS * 13) {
                    return@indexOfFirst true
                }
                return@indexOfFirst false
            }
        } else {
            -1
        }
        val firstVisibleItemPosition =
            (mWeekContent.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: 0
        Logger.debug("OverAllView-Tag", "scrollToTargetTime firstPos = $firstVisibleItemPosition pos = $pos")
        if (pos != -1 && firstVisibleItemPosition != -1) {
            val convertedTime = mWeekAdapter.getItems()[pos].weekTime
            // When the target row is within five weeks of either window bound, an 80-week window
            // centred on it is requested before scrolling.
            if (convertedTime + DateUtils.WEEK_IN_MILLIS * 5 > endTime ||
                (convertedTime - DateUtils.WEEK_IN_MILLIS * 5) < startTime) {
                requestEvents(
                    convertedTime - DateUtils.WEEK_IN_MILLIS * 40,
                    convertedTime + DateUtils.WEEK_IN_MILLIS * 40
                )
            }
            // The requestEvents flag chooses between smooth scrolling and an immediate jump. For a
            // target more than 15 rows away, the list first jumps to 15 rows short of it and
            // smooth-scrolls the rest after 150 ms, so the animation covers only about 15 rows.
            if (requestEvents) {
                if (abs(pos - firstVisibleItemPosition) > 15) {
                    // Scroll to a position near the target first
                    if (pos < firstVisibleItemPosition) {
                        (mWeekContent.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(
                            pos + 15,
                            0
                        )
                    } else {
                        (mWeekContent.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(
                            pos - 15,
                            0
                        )
                    }

                    // Use a handler to post a delayed action for smooth scrolling
                    mWeekContent.postDelayed({
                        mWeekContent.smoothScrollToPosition(pos)
                    }, 150) // Adjust the delay as needed
                } else {
                    mWeekContent.smoothScrollToPosition(pos)
                }
            } else {
                (mWeekContent.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(pos, 0)
            }
        }
    }

    /**
     * Returns the row at the first visible position (or first completely visible position), or
     * null when the layout reports none.
     */
    fun getEdgeWeek(isCompletelyVisible: Boolean = false): WeekItem? {
        val firstVisibleItemPosition =
            if (isCompletelyVisible) (mWeekContent.layoutManager as? LinearLayoutManager)?.findFirstCompletelyVisibleItemPosition() ?: 0
            else (mWeekContent.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: 0
        return if (firstVisibleItemPosition != RecyclerView.NO_POSITION) {
            mWeekAdapter.getItems()[firstVisibleItemPosition]
        } else null
    }

    // 将时间戳从一个时区转换为另一个时区
    fun convertTimeZone(timestamp: Long, sourceZoneId: String, targetZoneId: String): Long {
        convertCalendar.timeZone = TimeZone.getTimeZone(sourceZoneId)
        convertCalendar.timeInMillis = timestamp
        val sourceYear = convertCalendar.get(Calendar.YEAR)
        val sourceMonth = convertCalendar.get(Calendar.MONTH)
        val sourceDay = convertCalendar.get(Calendar.DAY_OF_MONTH)
        val sourceHour = convertCalendar.get(Calendar.HOUR_OF_DAY)
        val sourceMinute = convertCalendar.get(Calendar.MINUTE)
        val sourceSecond = convertCalendar.get(Calendar.SECOND)
        convertCalendar.timeZone = TimeZone.getTimeZone(targetZoneId)
        convertCalendar.set(sourceYear, sourceMonth, sourceDay, sourceHour, sourceMinute, sourceSecond)
        return convertCalendar.timeInMillis
    }

    /**
     * A given item's time is converted to calendar's zone and used as it is; without one, the
     * first day of the selected time's month is snapped to its week start. The list is 20 earlier
     * weeks, then the start week, then 25 later weeks: 46 rows with the start week at index 20.
     */
    fun buildInitialWeeks(selectedMonth: WeekItem?): MutableList<WeekItem> {
        val initialWeekTime: Long
        //获取Month第一天
        if (selectedMonth != null) {
            val targetTime = convertTimeZone(
                selectedMonth.weekTime,
                selectedMonth.timeZone,
                calendar.timeZone.id
            )
            initialWeekTime = targetTime
        } else {
            val todayCalendar = WeekViewDelegate.getCalendarInstance()
            //value值会变，因此复制一份，调缓存setTimezone
            todayCalendar.timeInMillis = weekViewDelegate.currentTime
            todayCalendar.set(Calendar.DAY_OF_MONTH, 1)
            initialWeekTime = getWeekStartTime(todayCalendar.timeInMillis)
        }
        //先构建下滑的月视图
        val downWeeks = buildWeeks(initialWeekTime, INITIAL_PRELOAD_WEEKS * 5 / 4, true, true)

        //在构建向上的Weeks
        //限于目前设计
        val upWeeks =
            buildWeeks(initialWeekTime, INITIAL_PRELOAD_WEEKS, false)
        //放在数组头部
        downWeeks.addAll(0, upWeeks)
        Logger.debug("OverAllView-Tag", "initCurrentMonthWeek $downWeeks")
        return downWeeks
     }

    /**
     * Covers the whole built list, from the first row to the last, not only the visible rows.
     */
    fun requestVisibleEvents() {
        requestEvents(mWeekAdapter.getItems().first().weekTime, mWeekAdapter.getItems().last().weekTime)
    }


    /**
     * Each run gets its own position map and calendar, so runs on the background dispatcher share
     * no scratch state with the UI thread.
     */
    private fun recalculateEvents(
        sortedEvents: LockedSparseArray<LockedSparseArray<DayEventEntity>>
    ) {
        val eventHashMap = mutableMapOf<String, Int>()
        val poolCalendar = Calendar.getInstance(WeekViewDelegate.defaultTimeZone)
        this.reCalculateCrossDayPos(
            sortedEvents,
            eventHashMap, poolCalendar
        )
    }

    /**
     * 重新计算跨天事件在上一个或后一个显示的日期中的位置
     *
     * 参数说明：
     * @param sortedEvents 按日期排列好的事件列表
     * @param eventHashMap 事件key到显示位置的映射
     * @param poolCalendar 复用的日历实例
     * @param startTime 起始时间戳（可选）
     * @param endYearIn 结束年份（可选）
     * @param endDayIn 结束日期（可选）
     */
    private fun reCalculateCrossDayPos(
        sortedEvents: LockedSparseArray<LockedSparseArray<DayEventEntity>>,
        eventHashMap: MutableMap<String, Int>,
        poolCalendar: Calendar,
        startTime: Long? = null,
        endYearIn: Int? = null,
        endDayIn: Int? = null,
    ) {
        Logger.debug(
            "OverAllView-Tag",
            "reCalculateCrossDayPos startTime=$startTime endYearIn=$endYearIn endDayIn=$endDayIn "
        )

        // An empty event set is left untouched. Year keys are sorted because the array's key order
        // is not relied on.
        val eventsArraySize = sortedEvents.size()
        if (eventsArraySize == 0) {
            return
        }

        val yearKeys = IntArray(eventsArraySize)
        for (i in 0 until sortedEvents.size()) {
            yearKeys[i] = sortedEvents.keyAt(i)
        }
        yearKeys.sort()

        var startYear = yearKeys.first()
        var endYear = yearKeys.last()
        var endDay = -1

        // All three bounds are given only by the recursive call below. They limit the pass to
        // years from the event's begin year up to the given year and day of year; an endDay of -1
        // means no day limit in the end year.
        if (startTime != null && endYearIn != null && endDayIn != null) {
            poolCalendar.timeInMillis = startTime
            startYear = poolCalendar[Calendar.YEAR]
            endYear = endYearIn
            endDay = endDayIn

            // 结束日为一年的第一天时，只处理到上一年为止
            if (endDay == 1) {
                endYear -= 1
                endDay = -1
            }
        }
        val yearKeyRange = "${yearKeys.firstOrNull()}---${yearKeys.lastOrNull()}"

        Logger.debug("OverAllView-Tag", "reCalculateCrossDayPos yearKeys=$yearKeyRange")

        // Keys outside the bounded year span are skipped; because keys are sorted, the first key
        // past endYear ends the pass.
        for (keyIndex in yearKeys.indices) {
            val yearKey = yearKeys[keyIndex]
            if (yearKey < startYear) {
                continue
            }
            if (yearKey > endYear) {
                break
            }

            val eventsForYear = sortedEvents.getByKey(yearKey)
            if (eventsForYear == null) {
                continue
            }

            val keyArraySize = eventsForYear.size()
            val dayKeys = IntArray(keyArraySize)

            for (i in 0 until eventsForYear.size()) {
                dayKeys[i] = eventsForYear.keyAt(i)
            }
            dayKeys.sort()

            val dayKeyRange = "${dayKeys.firstOrNull()}---${dayKeys.lastOrNull()}"

            Logger.debug("OverAllView-Tag", "reCalculateCrossDayPos dayKeys=$dayKeyRange")

            // 处理每天的日
            for (keyIndex in dayKeys.indices) {
                val day = dayKeys[keyIndex]
                // In a bounded pass, reaching a day past endDay in the end year ends the whole
                // call, including any enclosing loops of that call.
                if (endDay != -1 && yearKey == endYear && day > endDay) {
                    return
                }

                val dayEventEntity = eventsForYear.getByKey(day)
                if (dayEventEntity == null) {
                    continue
                }
                // The working list keeps hidden events as they are and replaces each other event
                // with a named placeholder in its place. The replaced events are held in ownEvents
                // to fill pinned slots at the end.
                dayEventEntity.clearInfo()
                val julianDay = dayEventEntity.mJulianDay
                val events = dayEventEntity.events
                val hiddenEvents = mutableListOf<DayEventEntity.Event2>()
                val ownEvents = mutableListOf<DayEventEntity.Event2>()
                for (event in events) {
                    if (event.isHidden) {
                        hiddenEvents.add(event)
                    } else {
                        ownEvents.add(event)
                        hiddenEvents.add(DayEventEntity.Event2
                            .createNamedEvent(event.name ?: ""))
                    }
                }

                // isFirstPosition stays true until an event is swapped or found already in its
                // recorded slot. After that, events starting this day just record their current
                // index.
                var isFirstPosition = true
                var i = 0
                while (i < hiddenEvents.size) {
                    val event = hiddenEvents[i]
                    // Only hidden entries take part in slot assignment; every other entry is
                    // stepped over.
                    if (!event.isHidden) {
                        i++
                        continue
                    }

                    val eventKey = weekViewDelegate.getEventKey(event)
                    val pos = eventHashMap[eventKey] ?: -1
                    val hasPosition = pos != -1

                    // An event starting this day keeps its index when the list's first entry is
                    // hidden and already recorded at slot 0, or when neither neighbouring day
                    // shows anything. Otherwise it is moved to slot 0 and the scan restarts.
                    if (event.startDay == julianDay) {
                        if (!isFirstPosition) {
                            eventHashMap[eventKey] = i
                            i++
                            continue
                        }
                        val firstEvent = hiddenEvents.first()
                        val firstEventPos = eventHashMap[weekViewDelegate.getEventKey(firstEvent)]

                        if (firstEvent.isHidden && firstEventPos == 0 ||
                            (!hasEventPrevDay(
                                sortedEvents, eventHashMap, poolCalendar, day, yearKey
                            ) && !hasEventNextDay(sortedEvents, poolCalendar, day, yearKey))
                        ) {
                            eventHashMap[eventKey] = i
                            i++
                            continue
                        }
                        swapEventPosition(i, 0, hiddenEvents, event)
                        eventHashMap[eventKey] = 0
                        i = 0
                    } else if (!hasPosition) {
                        // An event without a recorded slot that starts on an earlier day records
                        // its current index. The earlier days from its begin up to this day are
                        // then recalculated with the shared map, so they use the same slot.
                        eventHashMap[eventKey] = i
                        reCalculateCrossDayPos(
                            sortedEvents,
                            eventHashMap,
                            poolCalendar,
                            event.begin,
                            yearKey,
                            day
                        )
                        i++
                        continue
                    } else if (pos != i) {
                        // An event whose recorded slot differs from its index is swapped into that
                        // slot, padding the list if needed, and the scan restarts from 0 to
                        // recheck the shifted entries.
                        swapEventPosition(i, pos, hiddenEvents, event)
                        i = 0
                    } else {
                        i++
                    }
                    isFirstPosition = false
                }

                // Entries flagged as pinned are replaced, in order, by the day's own events until
                // none remain.
                for ((index, preEvent) in hiddenEvents.withIndex()) {
                    if (preEvent.isPinned && ownEvents.isNotEmpty()) {
                        val originEvent = ownEvents.removeAt(0)
                        hiddenEvents[index] = originEvent
                    }
                }
                dayEventEntity.events = hiddenEvents
            }
        }
    }

    /**
     * 交换数组中两个位置的事件
     *
     * 参数：
     * @param index1 第一个事件的索引
     * @param index2 第二个事件的索引
     * @param events 事件列表，长度不足时用占位事件补齐
     * @param swapEvent 要交换的事件
     */
    private fun swapEventPosition(
        index1: Int,
        index2: Int,
        events: MutableList<DayEventEntity.Event2>,
        swapEvent: DayEventEntity.Event2
    ) {
        // Pads with placeholders until index2 exists. For example, with size 3 and index2 5, the
        // loop runs for 2, 3 and 4, giving size 6.
        if (index2 > events.size - 1) {
            for (i in events.size - 1 until index2) {
                events.add(DayEventEntity.Event2.createNamedEvent(swapEvent.name ?: ""))
            }
        }
        Collections.swap(events, index1, index2)
    }

    /**
     * 判断当前日是否在上一天有显示的事件
     *
     * 参数：
     * @param sortedEvents 按日期排列好的事件列表
     * @param eventHashMap 事件key到显示位置的映射
     * @param poolCalendar 复用的日历实例
     * @param day 当前天
     * @param yearKey 年份
     * @return 当上一天有显示的事件时返回true，否则返回false
     */
    private fun hasEventPrevDay(
        sortedEvents: LockedSparseArray<LockedSparseArray<DayEventEntity>>,
        eventHashMap: MutableMap<String, Int>,
        poolCalendar: Calendar,
        day: Int,
        yearKey: Int
    ): Boolean {
        // Day keys are days of the year. Before day 1, the previous year's last day (365 or 366)
        // is looked up by setting poolCalendar's year. The result is true when that day has any
        // non-hidden event, or a hidden event that ends there and holds slot 0.
        val prePos = day - 1
        val targetDay: DayEventEntity? = if (prePos < 1) {
            val preYear = yearKey - 1
            poolCalendar.set(Calendar.YEAR, preYear)
            val daysInThatYear = poolCalendar.getActualMaximum(Calendar.DAY_OF_YEAR)
            sortedEvents.getByKey(preYear)?.getByKey(daysInThatYear)
        } else {
            sortedEvents.getByKey(yearKey)?.getByKey(prePos)
        }
        targetDay?.events?.forEach { event ->
            if (event.isHidden) {
                val pos = eventHashMap[weekViewDelegate.getEventKey(event)] ?: -1
                if (event.endDay == targetDay.mJulianDay && pos == 0) {
                    return true
                }
            } else {
                return true
            }
        }

        return false
    }

    /**
     * 判断当前日是否在下一天有显示的事件
     *
     * 参数：
     * @param sortedEvents 按日期排列好的事件列表
     * @param poolCalendar 复用的日历实例
     * @param day 当前天
     * @param yearKey 年份
     * @return 当下一天有显示的事件时返回true，否则返回false
     */
    private fun hasEventNextDay(
        sortedEvents: LockedSparseArray<LockedSparseArray<DayEventEntity>>,
        poolCalendar: Calendar,
        day: Int,
        yearKey: Int
    ): Boolean {
        // Setting poolCalendar's year gives that year's length. Past the last day, day 1 of the
        // next year key is checked. The result is true when the next day has any non-hidden event,
        // or a hidden event that starts on that day.
        val targetDay: DayEventEntity? = if (day + 1 > poolCalendar
                .also { it.set(Calendar.YEAR, yearKey) }
                .getActualMaximum(Calendar.DAY_OF_YEAR)
        ) {
            sortedEvents.getByKey(yearKey + 1)?.getByKey(1)
        } else {
            sortedEvents.getByKey(yearKey)?.getByKey(day + 1)
        }

        targetDay?.events?.forEach { event ->
            var isNextDayEventVisible = false
            if (event.isHidden) {
                if (event.startDay == targetDay.mJulianDay) {
                    isNextDayEventVisible = true
                }
            } else {
                isNextDayEventVisible = true
            }
            if (isNextDayEventVisible) {
                return true
            }
        }

        return false
    }

    /**
     * The 20 sets the size of each preload batch, the five-row trigger distance from either end,
     * the initial 20 earlier and 25 later weeks, and the initial scroll position.
     */
    companion object {
        private const val INITIAL_PRELOAD_WEEKS = 20
    }
}
