/*
 * A ConstraintLayout that inflates either a month or a week calendar layout, sets up its week bar
 * and pager with one shared MonthViewDelegate, and relays the pager's MonthViewListener callbacks
 * to a single outside listener. Most public setters write into the delegate or pass straight
 * through to the pager. setEvents runs in this view's main-thread coroutine scope. For the month
 * type on tablets, it first rewrites every day's event list on the IO dispatcher so that each
 * multi-day (hidden) event stays on the same row across the days it covers, and only then gives
 * the array to the pager. That rewrite keeps one map from event key to row index for the whole
 * pass, including its nested passes.
 */
package com.coloros.calendar.foundation.uikitlib.monthview

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import app.calendar.resource.IdResources
import app.calendar.resource.LayoutResources
import app.calendar.resource.StyleableResources
import app.calendar.util.CalendarTime2
import com.coloros.calendar.foundation.uikitlib.entity.DayEventEntity
import com.coloros.calendar.foundation.uikitlib.entity.DaySignEntity
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils
import com.coloros.calendar.foundation.utillib.devicehelper.DeviceHelper
import com.coloros.calendar.foundation.utillib.extension.setMarginStart2
import holiday.HolidayEntity
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import log.Logger2
import app.gesture.SizeChangeWrapper
import java.util.Calendar
import java.util.Collections
import java.util.TimeZone

/**
 * Registers itself as the pager's listener and forwards each callback to dateChangeListener. As a
 * CoroutineScope, every coroutine it launches starts on the main thread.
 */
class OplusMonthView(
    context: Context,
    attributeSet: AttributeSet
) : ConstraintLayout(context, attributeSet), MonthViewListener, CoroutineScope {

    /**
     * A SupervisorJob keeps a failed or cancelled child from cancelling the scope, so later
     * setEvents calls can still launch after an earlier job is cancelled.
     */
    private val job = SupervisorJob()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    private lateinit var mViewPagerParent: FrameLayout
    private var verticalDivider: View? = null
    private var dividerTop: View? = null

    lateinit var mMonthViewPager: MonthViewPager
    lateinit var mWeekBar: WeekBar

    /**
     * Read from the month_view_type attribute, defaulting to 0. Type 0 inflates the month layout
     * and any other value inflates the week layout; isWeekMode treats 1 and 2 as week modes.
     */
    private var monthViewType: Int = 0
    val mMonthViewDelegate: MonthViewDelegate

    /**
     * Null until setDateChangeListener runs and cleared again on detach; forwarded callbacks are
     * dropped while it is null.
     */
    private var dateChangeListener: MonthViewListener? = null

    /**
     * Captured in onMeasure when the parent is a MonthViewRenderer; while it is null, the
     * updateDate calls in onDateSelected and setDisplayMode are skipped.
     */
    private var monthViewLayout: MonthViewRenderer? = null

    // last selected date, created lazily in getSelectedTime()
    private var selectedTime: CalendarTime2? = null
    private var isTabletMode = false

    /**
     * The latest setEvents coroutine; it is cancelled before a new one starts and on detach, so
     * only the newest events array reaches the pager.
     */
    private var eventsJob: Job? = null
    private val configChangeHandler = SizeChangeWrapper(this)

    init {
        // The delegate is created before init because init hands it to the week bar and the pager.
        mMonthViewDelegate = MonthViewDelegate(context)
        isTabletMode = CommonUtils.isTablet()
        init(attributeSet)
    }

    @SuppressLint("CustomViewStyleable")
    private fun init(attributeSet: AttributeSet?) {
        // get month view type
        attributeSet?.let {
            val typedArray = context.obtainStyledAttributes(attributeSet, StyleableResources.MonthViewPager)
            monthViewType = typedArray.getInt(StyleableResources.MonthViewPager_month_view_type, 0)
            typedArray.recycle()
        }

        // inflate month view (type 0: month layout, otherwise week layout)
        if (monthViewType == 0) {
            // attachToRoot is true, so the inflated children become children of this view and the
            // findViewById calls below can find them.
            LayoutInflater.from(context).inflate(LayoutResources.cv_layout_calendar_view, this, true)
        } else {
            LayoutInflater.from(context).inflate(LayoutResources.cv_layout_calendar_week_view, this, true)
        }
        verticalDivider = findViewById(IdResources.vertical_divider)
        dividerTop = findViewById(IdResources.divider_top)
        mMonthViewPager = findViewById(IdResources.month)
        mViewPagerParent = findViewById(IdResources.viewpager_parent)
        mWeekBar = findViewById(IdResources.week)

        mWeekBar.setup(mMonthViewDelegate)
        mMonthViewPager.monthViewType = monthViewType
        mMonthViewPager.setDateChangeListener(this)
        mMonthViewPager.setup(mMonthViewDelegate)
        verticalDivider?.visibility = if (DeviceHelper.shouldHideDivider(context)) GONE else VISIBLE
    }

    override fun onDateBound(calendar: Calendar) {
        dateChangeListener?.onDateBound(calendar)
    }

    override fun onRefresh() {
        dateChangeListener?.onRefresh()
    }

    /**
     * The renderer is updated (with false) before the outside listener hears of the new date.
     */
    override fun onDateSelected(calendar: Calendar) {
        monthViewLayout?.updateDate(calendar, false)
        dateChangeListener?.onDateSelected(calendar)
    }

    override fun onEventsLoaded(jd: Long, eventList: MutableList<DayEventEntity.Event2>) {
        dateChangeListener?.onEventsLoaded(jd, eventList)
    }

    companion object {
        fun isWeekMode(viewType: Int): Boolean =
            viewType == 1 || viewType == 2
    }

    fun setViewPagerEnabled(isEnable: Boolean) {
        // Both lateinit guards let these setters be called before the pager is assigned without
        // throwing.
        if (!::mMonthViewPager.isInitialized) {
            return
        }
        mMonthViewPager.setUnfoldPageHeight(isEnable)
    }

    /**
     * A fresh swap map is made for each call, so row positions are worked out anew for every
     * events array; the calendar, in the delegate's time zone, is scratch state that the helpers
     * modify.
     */
    private fun fillEvents(dayEvents: LockedSparseArray<DayEventEntity>) {
        val swapMap = mutableMapOf<String, Int>()
        val calendar = Calendar.getInstance(MonthViewDelegate.timeZone)

        reCalculateCrossDayPos(dayEvents, swapMap, calendar)
    }

    fun setDisplayMode(firstDayOfWeek: Int) {
        // Unlike setWeekStartDay, a change here refreshes the pager in every mode and also tells
        // the renderer to update the current date with true.
        if (mMonthViewDelegate.firstDayIndex == firstDayOfWeek) {
            return
        }

        mMonthViewDelegate.firstDayIndex = firstDayOfWeek
        mWeekBar.refresh()
        mMonthViewPager.refreshAllViews()
        monthViewLayout?.updateDate(mMonthViewPager.mCalendar, true)
    }

    fun setSelectedDate(calendar: Calendar) {
        selectDate(calendar, false)
    }

    fun selectDate(calendar: Calendar, isRefresh: Boolean) {
        // The time zone is shared through MonthViewDelegate, so it is set from the calendar before
        // the pager navigates.
        MonthViewDelegate.timeZone = calendar.timeZone
        mMonthViewPager.gotoSpecifiedDate(calendar, false, isRefresh)
    }

    fun refreshDays() {
        mMonthViewPager.reportHolidaysAgain()
    }

    /**
     * Swaps the events at [i1] and [i2], padding the list with placeholder events
     * when [i2] lies beyond its end.
     */
    private fun swapEventPosition(i1: Int, i2: Int, events: MutableList<DayEventEntity.Event2>, currentEvent: DayEventEntity.Event2) {
        // The list grows by i2 - maxIndex entries to size i2 + 1. Example: size 2 and i2 3 adds
        // two placeholders named after currentEvent, then swaps indexes i1 and 3.
        val maxIndex = events.size - 1
        if (i2 > maxIndex) {
            // target index out of range, pad with place-holders
            for (i in maxIndex until i2) {
                events.add(DayEventEntity.Event2.createNamedEvent(currentEvent.name.orEmpty()))
            }
        }
        Collections.swap(events, i1, i2)
    }

    /**
     * Day keys are treated as day-of-year numbers in one year. After the last day (365, or 366 in
     * a leap year) the lookup wraps to key 1. The check counts non-pinned events that are either
     * visible or hidden but starting on that next day.
     */
    private fun hasNextDayEvents(dayEvents: LockedSparseArray<DayEventEntity>, calendar: Calendar,
                                 next: Int, year: Int): Boolean {
        // 判读下一天是否存在展示给用户可见（ignore应该被忽略的事件）的非置顶事件
        calendar.set(Calendar.YEAR, year)
        val max = calendar.getActualMaximum(Calendar.DAY_OF_YEAR)
        val nextDayEntity = if (next + 1 > max) dayEvents.getByKey(1) else dayEvents.getByKey(next + 1)
        val nextEvents = nextDayEntity?.events ?: return false
        return nextEvents.any { !it.isPinned && (!it.isHidden || it.startDay == nextDayEntity.mJulianDay) }
    }

    /**
     * For key 1 the previous day is the last day of year - 1. For example, if year - 1 is a leap
     * year, the lookup uses key 366. A hidden event counts only if its saved row is 0 and it ends
     * on that previous day. The shared calendar's year is changed as a side effect.
     */
    private fun hasPrevDayEvents(dayEvents: LockedSparseArray<DayEventEntity>, swapMap: MutableMap<String, Int>,
                                 calendar: Calendar, prev: Int, year: Int): Boolean {
        // 判读前一天是否存在展示给用户可见的非置顶事件
        val preDayEntity = if (prev - 1 < 1) {
            calendar.set(Calendar.YEAR, year - 1)
            dayEvents.getByKey(calendar.getActualMaximum(Calendar.DAY_OF_YEAR))
        } else {
            dayEvents.getByKey(prev - 1)
        }
        val preEvents = preDayEntity?.events ?: return false
        return preEvents.any { !it.isPinned
                && (!it.isHidden || ((swapMap[mMonthViewDelegate.getEventKey(it)] ?: -1) == 0
                        && it.endDay == preDayEntity.mJulianDay))
        }
    }

    fun setDragEnabled(enabled: Boolean) {
        if (!::mMonthViewPager.isInitialized) {
            return
        }
        mMonthViewPager.setIsUnfold(enabled)
    }

    /**
     * Without time arguments, only the selected time's year is processed. A nested call passes an
     * event's begin time, the current year as prevJulian and the current day key as futureJulian.
     * It then runs from the event's start year and stops after that day in the current year; if
     * the key is 1, it runs through the whole previous year.
     */
    fun reCalculateCrossDayPos(dayEvents: LockedSparseArray<DayEventEntity>,
                               swapMap: MutableMap<String, Int>,
                               calendar: Calendar,
                               time: Long? = null,
                               prevJulian: Int? = null,
                               futureJulian: Int? = null) {
        var endYear: Int? = getSelectedTime()?.year
        val startYear: Int?
        // last day key to process in the end year, -1 for no limit
        var endDay = -1
        if (time != null && prevJulian != null && futureJulian != null) {
            calendar.timeInMillis = time
            startYear = calendar.get(Calendar.YEAR)
            if (futureJulian != 1) {
                endDay = futureJulian
                endYear = prevJulian
            } else {
                endYear = prevJulian - 1
            }
        } else {
            startYear = endYear
        }

        if (startYear == null || endYear == null) {
            return
        }
        for (year in startYear..endYear) {
            // The keys are copied and sorted on each pass, so days are visited in ascending order
            // and an event's start day sets its row before the following days read it from
            // swapMap.
            val size = dayEvents.size()
            val dayKeys = IntArray(size)
            for (index in 0 until dayEvents.size()) {
                dayKeys[index] = dayEvents.keyAt(index)
            }
            dayKeys.sort()
            val first: Int? = dayKeys.firstOrNull()
            val last: Int? = dayKeys.lastOrNull()
            Logger2.e("OplusMonthView", "reCalculateCrossDayPos dayKeys=$first---$last")
            for (key in 0 until size) {
                val dayKey = dayKeys[key]
                // This is a return, not a break: the whole call ends, later years included, once a
                // key passes endDay in the end year.
                if (endDay != -1 && year == endYear && dayKey > endDay) {
                    return
                }
                val dayEntity = dayEvents.getByKey(dayKey) ?: continue
                dayEntity.clearInfo()
                val julianDay = dayEntity.mJulianDay
                // hidden (cross-day) events keep their place, the others are replaced by placeholders
                val eventsFinal: MutableList<DayEventEntity.Event2> = mutableListOf()
                val eventsOrigin: MutableList<DayEventEntity.Event2> = mutableListOf()

                // eventsFinal keeps the original length; each visible event is replaced by a
                // placeholder carrying its name, and the real event is queued in eventsOrigin.
                for (event in dayEntity.events) {
                    if (event.isHidden) {
                        eventsFinal.add(event)
                    } else {
                        eventsOrigin.add(event)
                        eventsFinal.add(DayEventEntity.Event2.createNamedEvent(event.name.orEmpty()))
                    }
                }

                // Only the first hidden event handled on a day may be moved to row 0. The flag is
                // cleared after a hidden event is moved to row 0 or checked against its saved row;
                // the continue paths leave it unchanged.
                var isFirstHidden = true
                var index = 0
                while (index < eventsFinal.size) {
                    val event = eventsFinal[index]
                    if (event.isHidden) {
                        val eventKey = mMonthViewDelegate.getEventKey(event)
                        val savedPosition = swapMap[eventKey] ?: -1
                        val hasSavedPosition = savedPosition != -1
                        if (event.startDay == julianDay) {
                            // the event starts on this day
                            if (!isFirstHidden) {
                                swapMap[eventKey] = index
                                index++
                                continue
                            }
                            val lastEvent = eventsFinal.last()
                            val lastKey = mMonthViewDelegate.getEventKey(lastEvent)
                            // The event keeps its index if the last entry is a hidden event
                            // already mapped to row 0, or if neither neighbouring day has visible
                            // non-pinned events.
                            if ((lastEvent.isHidden && swapMap[lastKey] == 0)
                                || (!hasPrevDayEvents(dayEvents, swapMap, calendar, dayKey, year)
                                        && !hasNextDayEvents(dayEvents, calendar, dayKey, year))
                            ) {
                                swapMap[eventKey] = index
                                index++
                                continue
                            }
                            // move to the first position and restart the scan
                            swapEventPosition(index, 0, eventsFinal, event)
                            swapMap[eventKey] = 0
                            // -1 plus the index++ at the loop end restarts the scan at 0, so
                            // entries displaced by the swap are checked again.
                            index = -1
                        } else {
                            if (!hasSavedPosition) {
                                // position unknown yet, compute it from the event's start
                                swapMap[eventKey] = index
                                reCalculateCrossDayPos(
                                    dayEvents, swapMap, calendar, event.begin, year, dayKey
                                )
                                index++
                                continue
                            }
                            if (savedPosition != index) {
                                // move to the stored position and restart the scan
                                swapEventPosition(index, savedPosition, eventsFinal, event)
                                index = -1
                            }
                        }
                        isFirstHidden = false
                    }
                    index++
                }
                // fill the placeholders with the original events in order
                eventsFinal.forEachIndexed { topIndex, value ->
                    if (value.isPinned && eventsOrigin.isNotEmpty()) {
                        eventsFinal[topIndex] = eventsOrigin.removeAt(0)
                    }
                }

                dayEntity.events = eventsFinal
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)

        mMonthViewDelegate.refreshConfig()

        // 重新挂载ViewPager
        mViewPagerParent.removeAllViews()
        mViewPagerParent.addView(mMonthViewPager)

        mWeekBar.updateLabels()
        // The divider's visibility is worked out again with the same rule as in init, since the
        // configuration may have changed its result.
        verticalDivider?.visibility = if (DeviceHelper.shouldHideDivider(context)) GONE else VISIBLE

        // newConfig is nullable here, so the size-change handler is only called with a real
        // configuration.
        newConfig?.let { configChangeHandler.onConfigurationChanged(newConfig) }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Only the child job is cancelled, so the scope can still launch work if the view is
        // attached again.
        eventsJob?.cancel()
        dateChangeListener = null
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The parent is checked on every measure pass, so a new MonthViewRenderer parent replaces
        // the stored one.
        if (parent != null && parent is MonthViewRenderer) {
            monthViewLayout = parent as MonthViewRenderer
            mMonthViewPager.mParentLayout = monthViewLayout
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The page height is applied again with the pager's current unfold state, because it
        // depends on the new size.
        mMonthViewPager.setUnfoldPageHeight(mMonthViewPager.isUnfold())
    }

    /**
     * 刷新当前显示的MonthView
     */
    fun invalidateCurrentItem() {
        if (::mMonthViewPager.isInitialized) {
            mMonthViewPager.getCurrentItemView().invalidate()
        }
    }

    fun refreshEvents() {
        // 当前页不含今天时标记需要刷新事件，然后跳转到今天
        if (!mMonthViewPager.isTodayInCurrentView()) {
            // The flag is set only when today is outside the current page; the pager is sent to
            // today in both cases.
            mMonthViewPager.refreshMonthViewEvents = true
        }
        mMonthViewPager.goToToday()
    }

    fun setEventsTouchable(isResponse: Boolean) {
        mMonthViewPager.scrollToAdjacentPage(isResponse)
    }

    fun setCustomHoliday(list: List<HolidayEntity>) {
        mMonthViewPager.setCustomHoliday(list)
    }

    fun setDateChangeListener(dateChangeListener: MonthViewListener) {
        // The new listener is given the pager's current date at once, before it is stored, so even
        // a listener set later starts with the current selection.
        dateChangeListener.onDateSelected(mMonthViewPager.mCalendar)
        this.dateChangeListener = dateChangeListener
    }

    fun setDaySignShow(isShow: Boolean) {
        mMonthViewDelegate.showTodo = isShow
    }

    fun setDaySigns(daySigns: SparseArray<SparseArray<DaySignEntity>>) {
        mMonthViewDelegate.daySignMap = daySigns
        mMonthViewPager.setDaySignsData(daySigns)
    }

    fun setEvents(events: LockedSparseArray<DayEventEntity>) {
        eventsJob?.cancel()
        // fillEvents rewrites the given array in place, and that same array is then given to the
        // pager; for other types or on phones, it is passed on unchanged.
        eventsJob = launch {
            if (monthViewType == 0 && isTabletMode) { // month view on tablet: recompute cross-day positions off the main thread
                withContext(Dispatchers.IO) {
                    fillEvents(events)
                }
            }
            // The check runs back on the main thread after the IO work. A job cancelled by a newer
            // setEvents call or by detach therefore does not push a stale array.
            if (isActive) {
                mMonthViewPager.setEvents(events)
            }
        }
    }

    fun setIsChinese(isChinese: Boolean) {
        mMonthViewPager.setIsChinese(isChinese)
    }

    @Synchronized
    fun getSelectedTime(): CalendarTime2? {
        // Even after setSelectedTime(null), the next call creates a new time set to now, so
        // callers get null only if another thread clears the field between the check and the
        // return. Both methods are synchronized because fillEvents reads this from the IO thread.
        if (selectedTime == null) {
            selectedTime = CalendarTime2(MonthViewDelegate.getTimeZoneId()).apply { setToNow() }
        }
        return selectedTime
    }

    @Synchronized
    fun setSelectedTime(selectedTime: CalendarTime2?) {
        this.selectedTime = selectedTime
    }

    fun setStartPadding(padding: Int) {
        mWeekBar.setMarginStart2(padding)
        mMonthViewPager.setMarginStart2(padding)
        // The week's timeline keeps half the hour labels' column at its end (DayView.initResources): the days end
        // there too, their own padding included.
        val end = (padding / 2 - mMonthViewDelegate.horizontalPadding.toInt()).coerceAtLeast(0)
        mWeekBar.updateLayoutParams<ViewGroup.MarginLayoutParams> { marginEnd = end }
        mMonthViewPager.updateLayoutParams<ViewGroup.MarginLayoutParams> { marginEnd = end }
    }

    fun setTimeZone(timeZone: TimeZone) {
        // MonthViewDelegate.timeZone is referenced through the class, so every instance shares it.
        MonthViewDelegate.timeZone = timeZone
    }

    fun setWeekStartDay(weekStartDay: Int) {
        if (mMonthViewDelegate.firstDayIndex == weekStartDay) {
            return
        }

        mMonthViewDelegate.firstDayIndex = weekStartDay
        mWeekBar.refresh()
        // The week bar is always refreshed, but the pager views only in week modes, and the
        // renderer is not updated here.
        if (isWeekMode(monthViewType)) {
            mMonthViewPager.refreshAllViews()
        }
    }

    fun setIconBitmaps(
        lunarText: String?,
        lunarIcon: Bitmap?,
        fakeIcon: Bitmap?,
        julianDay: Long?,
        tag: String?
    ) {
        mMonthViewPager.setCurrentItemData(lunarText, lunarIcon, fakeIcon, julianDay, tag)
    }

    /**
     * 滑动停止监听回调
     */
    override fun onScrollStop() {
        dateChangeListener?.onScrollStop()
    }

    override fun onScrollStateChanged(isDragging: Boolean, settling: Boolean) {
        dateChangeListener?.onScrollStateChanged(isDragging, settling)
    }

    override fun onViewModeChanged() {
        dateChangeListener?.onViewModeChanged()
    }

    fun hideDivider() {
        dividerTop?.visibility = GONE
    }

    /**
     * 设置是否显示日期角标，并将ViewPager的角标数据置空
     */
    fun setDaySignsVisible(visible: Boolean) {
        // Unlike setDaySignShow, this also clears the pager's day-sign data by passing null.
        mMonthViewDelegate.showTodo = visible
        mMonthViewPager.setDaySignsData(null)
    }
}
