/*
 * Shows a calendar as a seemingly endless pager of months or weeks built from just three
 * BaseMonthView instances, recycled by adapter position modulo three around a start position in
 * the middle of 1599 pages. setup must run first: it sets mDelegate, fills mViewList, and attaches
 * the adapter and PageChangeListener. When a page is selected, the listener moves mCalendar by a
 * month or a week. refreshMonthLayout then reinitialises the current, previous and next views from
 * it and recomputes item and container heights. Holiday reporting, vertical translation and height
 * updates all reach the three views through getCurrentItemView, getPrevItemView and
 * getNextItemView, whose neighbour roles swap in right-to-left layouts.
 */
package com.coloros.calendar.foundation.uikitlib.monthview

import android.content.Context
import android.graphics.Bitmap
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.coloros.calendar.foundation.tracelib.DataReport
import com.coloros.calendar.foundation.utillib.constants.CalendarConstants
import com.coloros.calendar.foundation.utillib.constants.SubscriptionServerState
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils
import com.coloros.calendar.foundation.uikitlib.entity.DayEventEntity
import com.coloros.calendar.foundation.uikitlib.entity.DaySignEntity
import holiday.HolidayEntity
import java.util.Calendar
import log.Logger2
import app.system.MiddleBigScreenAdaptUtils
import app.system.ScreenUtils
import app.util.R
import app.util.FeatureStateFlows

/**
 * Extends ViewPager, but keeps one selected date and three shared page views instead of one view
 * per adapter position.
 */
@Suppress("TooManyFunctions")
class MonthViewPager(context: Context, attributeSet: AttributeSet) :
    ViewPager(context, attributeSet) {

    /**
     * Last adapter position the listener accepted. onPageSelected compares each new position
     * against it to tell a forward turn from a backward one. goToToday and scrollToAdjacentPage
     * shift it by one themselves.
     */
    var mViewPagePosition: Int = ORIGIN_POSITION
    /**
     * Copied into the current view by resetMonthItem and cleared by resetCurCalendar.
     */
    var mLastSelectIndex: Int? = null
    /**
     * Height of the next page as measured in refreshMonthLayout; on fold devices the pager's own
     * height is stored instead.
     */
    private var mNextHeight: Float = 0f
    /**
     * Read by getPrevTranslationY when the previous page shows a different month than the current
     * one.
     */
    private var mPreHeight: Float = 0f
    /**
     * Stays true until the first setCustomHoliday call, which reports the visible holidays exactly
     * once and then clears it.
     */
    private var mIsFirstHoliday: Boolean = true
    private var mCurrentHeight: Float = 0f
    /**
     * Controls setPageHeight: while true, the parent height may only grow.
     */
    private var mIsUnfold: Boolean = false
    private var mIsLandscape: Boolean = false
    /**
     * When false, the touch overrides stop the pager from intercepting or handling gestures, so
     * swipes no longer turn pages.
     */
    private var mSwipeEnabled: Boolean = true

    // Current selected date
    var mCalendar: Calendar = MonthViewDelegate.createCalendar()

    // Temp selected date
    var mCurCalendar: Calendar = MonthViewDelegate.createCalendar()
    /**
     * Created once with the view and used as "today" when getNextMonthCalendar and
     * getPrevMonthCalendar pick the day of a neighbouring month.
     */
    val mNowCalendar: Calendar = MonthViewDelegate.createCalendar()

    /**
     * Fixed at three; every position-to-view lookup takes the position modulo this count.
     */
    val mMonthViewCount: Int = MONTHVIEWPAGE_COUNT
    /**
     * Pending height update posted by schedulePageHeightUpdate, or null when none is queued.
     */
    private var mDelayedRunnable: Runnable? = null
    /**
     * Filled with exactly three views by setup; every index into it is reduced modulo
     * mMonthViewCount first.
     */
    val mViewList: ArrayList<BaseMonthView> = ArrayList()
    /**
     * Kept as a field so goToToday can add it back after clearing all page change listeners.
     */
    val mListener = PageChangeListener()

    //每周天数
    private val daysOfWeek = 7

    //日期变化监听变量
    var mDateChangeListener: MonthViewListener? = null
    /**
     * Latest list from setCustomHoliday; every holiday report filters this list against the
     * visible range.
     */
    private var mCustomHolidays: List<HolidayEntity> = emptyList()

    //是否需要重新计算Item事件的数据标位
    var refreshMonthViewEvents = true

    //页面滑动方向监听变量
    private var mPageDirectionListener: OnPageDirectionListener? = null
    /**
     * Assigned in setup; any member that reads it before setup throws, because the property is
     * lateinit.
     */
    lateinit var mDelegate: MonthViewDelegate

    //记录上一层局布局
    var mParentLayout: MonthViewRenderer? = null

    //MonthViewPage临时移动月份日历
    private val mPageCalendar: Calendar =
        MonthViewDelegate.createCalendar().apply { set(Calendar.DAY_OF_MONTH, 1) }

    //MonthViewPage当前View类型
    var monthViewType = 0

    /**
     * Sets the year, month and day fields to 0, so the date is far from any real selection. The
     * first gotoSpecifiedDate call therefore never matches it and returns early.
     */
    init {
        mCalendar.set(0, 0, 0)
    }

    companion object {
        private const val TAG = "MonthViewPager"
        /**
         * Middle index of the 1599 adapter pages, which leaves 799 pages to turn in each direction
         * before the ends.
         */
        private const val ORIGIN_POSITION = 799
        private const val MONTHVIEWPAGE_COUNT = 3
    }

    interface OnPageDirectionListener {
        fun onDirectionChanged(isForward: Boolean)
    }

    // 视图类型切换后补报假期数据
    fun checkViewTypeSwitch() {
        // Redraws all three pages first, so the new view type is visible even when no holiday
        // report follows.
        getCurrentItemView().invalidate()
        getPrevItemView().invalidate()
        getNextItemView().invalidate()
        runCatching {
            // Reports only for the status and line count pairs (2, 4) and (4, 2). runCatching
            // discards any failure, so a switch never throws from here.
            if (mDelegate.currentStatus == 2 && mDelegate.lineCount == 4) {
                reportHolidayOnSwitch(2)
            } else if (mDelegate.currentStatus == 4 && mDelegate.lineCount == 2) {
                reportHolidayOnSwitch(4)
            }
        }
    }

    private fun setPageHeight(heightPage: Int) {
        // Sizes the parent container rather than the pager itself; when the parent or its layout
        // params are missing, nothing changes.
        val controlView = parent as ViewGroup?
        val layoutParams = controlView?.layoutParams
        // While unfolded, only grows the parent, so the fixed height stays. Once folded, any
        // request applies, so the container height replaces the fixed height.
        if ((layoutParams?.height ?: 0) <= heightPage || !mIsUnfold) {
            // The height is written to the existing params object at once. The posted reassignment
            // is what asks the parent to lay out again.
            layoutParams?.height = heightPage
            layoutParams?.let {
                if (controlView != null) {
                    post {
                        controlView.layoutParams = it
                    }
                }
            }
        }
    }

    fun setIsUnfold(isUnfold: Boolean) {
        // Only folding schedules a resize; unfolding leaves the height to setUnfoldPageHeight.
        mIsUnfold = isUnfold
        if (!isUnfold) {
            schedulePageHeightUpdate()
        }
    }

    /** The pages read the orientation themselves (initDeviceFlags); a turn re-measures the page height. */
    fun setLandscape(isLandscape: Boolean) {
        // Unchanged orientation is ignored, so repeated calls do not queue redundant height
        // updates.
        if (mIsLandscape != isLandscape) {
            mIsLandscape = isLandscape
            schedulePageHeightUpdate()
        }
    }

    fun refreshAllViews() {
        for (i in 0 until mViewList.size) {
            val mView = mViewList[i]
            // Each view rereads delegate settings before heights are recomputed from the new line
            // counts.
            mView.updateDelegate()
        }
        updateLayoutHeights()
    }

    fun updateItemViews() {
        val preView: BaseMonthView = getPrevItemView()
        val currentView: BaseMonthView = getCurrentItemView()
        val nextView: BaseMonthView = getNextItemView()
        // The settled page gets onRelease while both neighbours get onUpdate; the
        // onPageScrollStateChanged handler calls this once scrolling is idle.
        currentView.onRelease()
        preView.onUpdate()
        nextView.onUpdate()
    }

    fun reportHolidays() {
        for (holiday in mCustomHolidays) {
            // Only holidays inside the current page's range are reported; the range depends on
            // mDelegate.currentStatus.
            if (isTimeInCurrentView(holiday.timeInMillis)) {
                DataReport.reportHolidayEntrance(
                    holiday.name, DataReport.HolidayEntrance.ENTRANCE_APP
                )
            }
        }
    }

    // type: 2 月视图, 4 周视图, 8 融合视图
    fun reportHolidayOnSwitch(type: Int) {
        runCatching {
            // The week index is taken once from the current view and reused for every holiday in
            // the loop.
            val currentView = getCurrentItemView()
            val week = currentView.getCurrentWeekIndex()
            for (holiday in mCustomHolidays) {
                val holidayCalendar = Calendar.getInstance().apply {
                    timeInMillis = holiday.timeInMillis
                }
                when (type) {
                    8 -> {
                        // Type 8 uses the whole grid as a half-open range, from the first item's
                        // start to the last item's end, including days of neighbouring months.
                        val supportDate = currentView.mItems[0].timeInMillisStart
                        val endPDate = currentView.mItems[currentView.mItems.size - 1].timeInMillisEnd
                        if (holiday.timeInMillis >= supportDate && holiday.timeInMillis < endPDate) {
                            Logger2.info(TAG, "switch fusion view type, report data")
                            DataReport.reportHolidayEntrance(
                                holiday.name, DataReport.HolidayEntrance.ENTRANCE_APP
                            )
                        }
                    }

                    4 -> {
                        // Type 4 skips holidays in the selected item's month, then reports only
                        // those inside the selected week.
                        if (currentView.mItems[currentView.mCurrentItemIndex].isSameMonth(holidayCalendar)) {
                            continue
                        }

                        if (!isTimeInWeekOf(holiday.timeInMillis, week, currentView)) {
                            continue
                        }
                        Logger2.info(TAG, "switch week view type, report data")
                        DataReport.reportHolidayEntrance(
                            holiday.name, DataReport.HolidayEntrance.ENTRANCE_APP
                        )

                    }

                    2 -> {
                        // Both alternatives require the holiday to be in the selected item's month
                        // and outside the current week.
                        if ((currentView.mItems[currentView.mCurrentItemIndex].isSameMonth(
                                holidayCalendar
                            ) && !isTimeInWeekOf(holiday.timeInMillis, week, currentView))
                            || (currentView.mItems[currentView.mCurrentItemIndex].isSameMonth(
                                holidayCalendar
                            ) && !isTimeInWeekOf(holiday.timeInMillis, week, currentView))
                        ) {
                            Logger2.info(TAG, "switch month view type, report data")
                            DataReport.reportHolidayEntrance(
                                holiday.name, DataReport.HolidayEntrance.ENTRANCE_APP
                            )
                        }
                    }

                    else -> {}
                }
            }
        }.onFailure {
            // Errors such as an index outside mItems end the whole loop; they are logged instead
            // of thrown.
            Logger2.error(TAG, "reportHolidayWithState:$it")
        }
    }

    /**
     * Writes the unfold flag, and when it is true forces a fixed height of 3000 through
     * setPageHeight. Because the parent may only grow while unfolded, that height then stays.
     */
    fun setUnfoldPageHeight(isUnfold: Boolean) {
        mIsUnfold = isUnfold
        if (mIsUnfold) {
            setPageHeight(3000)
        }
    }

    fun getCurrentItemView(): BaseMonthView {
        // Example: currentItem 799 maps to mViewList[1], 800 to [2], 801 back to [0].
        return mViewList[currentItem % mMonthViewCount]
    }

    fun getLineCount(): Int {
        return getCurrentItemView().mLineCount
    }

    fun getNextItemView(): BaseMonthView {
        // In right-to-left layouts the next page sits at the lower position. Position 799 gives
        // view 0 here, and 800 (view 2) becomes the previous page.
        return if (mDelegate.isRtl) {
            var index: Int = currentItem - 1
            // Guards a position of 0, where the -1 index would fail; wrapping to the last view
            // keeps the three-slot cycle.
            if (index < 0) {
                index = MONTHVIEWPAGE_COUNT - 1
            }
            mViewList[index % mMonthViewCount]
        } else {
            mViewList[(currentItem + 1) % mMonthViewCount]
        }
    }

    //获取前一周的BaseMonthView
    fun getPrevItemView(): BaseMonthView {
        return if (mDelegate.isRtl) {
            mViewList[(currentItem + 1) % mMonthViewCount]
        } else {
            var index: Int = currentItem - 1
            if (index < 0) {
                index = MONTHVIEWPAGE_COUNT - 1
            }
            mViewList[index % mMonthViewCount]
        }
    }

    fun getViewTranslationY(): Float {
        // In week mode only the current page moves vertically; otherwise the whole pager is
        // translated, so the value is read from whichever moved.
        return if (OplusMonthView.isWeekMode(monthViewType)) {
            getCurrentItemView().translationY
        } else {
            translationY
        }
    }

    fun updateLayoutHeights() {
        val preView: BaseMonthView = getPrevItemView()
        val currentView: BaseMonthView = getCurrentItemView()
        val nextView: BaseMonthView = getNextItemView()
        //获取动态前中后月份的行数
        val mPreLineCount: Int = preView.mLineCount
        val mCurrentLineCount: Int = currentView.mLineCount
        val mNextLineCount: Int = nextView.mLineCount
        // A current page with no lines has not been initialised yet, so heights are left
        // untouched.
        if (mCurrentLineCount <= 0) {
            return
        }
        // Medium requires a tablet in a medium window outside multi-window mode; small requires a
        // small window outside multi-window mode. Both flags can be false.
        val isMedium = context != null && CommonUtils.isTablet()
                && CommonUtils.isMediumWindow(context) && !ScreenUtils.isInMultiWindowMode(context)
        val isSmall = context != null && CommonUtils.isSmallWindow(context)
                && !ScreenUtils.isInMultiWindowMode(context)
        mDelegate.updateItemHeights(
            mPreLineCount, mCurrentLineCount, mNextLineCount, isMedium, isSmall
        )
        preView.invalidate()
        currentView.invalidate()
        nextView.invalidate()
        // Reapplies the forced height after the line counts change, but only while unfolded.
        setUnfoldPageHeight(mIsUnfold)
    }

    fun getNextTranslationY(currentY: Float, preHeight: Float): Float {
        // Months are compared by month number only. A next page still in the current month follows
        // the current translation; otherwise it sits one previous-page height up.
        return if (getNextItemView().mMonth == getCurrentItemView().mMonth) {
            currentY - preHeight
        } else {
            -preHeight
        }

    }

    fun getPrevTranslationY(currentY: Float, preHeight: Float): Float {
        // A previous page in the same month sits one height below the current offset. Otherwise
        // the stored mPreHeight and the passed height set its position.
        return if (getPrevItemView().mMonth == getCurrentItemView().mMonth) {
            currentY + preHeight
        } else {
            -mPreHeight + preHeight
        }
    }

    fun getNextMonthCalendar(calendar: Calendar): Calendar {
        val nextMonthCalendar = calendar.clone() as Calendar
        // Week mode steps seven days and keeps the weekday. Month mode moves to the first of the
        // next month, e.g. Jan 15 becomes Feb 1.
        if (OplusMonthView.isWeekMode(monthViewType)) {
            nextMonthCalendar.add(Calendar.DAY_OF_MONTH, 7)
        } else {
            nextMonthCalendar.add(Calendar.MONTH, 1)
            nextMonthCalendar.set(Calendar.DAY_OF_MONTH, 1)
        }
        // Only the month field is compared with mNowCalendar, not the year. Example: with
        // mNowCalendar on Feb 20, the Feb 1 result becomes Feb 20.
        if (mNowCalendar.get(Calendar.MONTH) == nextMonthCalendar.get(Calendar.MONTH)) {
            nextMonthCalendar.set(Calendar.DAY_OF_MONTH, mNowCalendar.get(Calendar.DAY_OF_MONTH))
        }
        return nextMonthCalendar
    }

    //设置各个BaseMonthView的Index
    fun setItemIndexes(
        preView: BaseMonthView,
        currentView: BaseMonthView,
        nextView: BaseMonthView
    ) {
        // Neighbours get currentItem minus and plus one whatever the layout direction, and all
        // three share currentItem as their center.
        preView.currentPageIndex = currentItem - 1
        currentView.currentPageIndex = currentItem
        nextView.currentPageIndex = currentItem + 1
        preView.centerPageIndex = currentItem
        currentView.centerPageIndex = currentItem
        nextView.centerPageIndex = currentItem
    }

    fun getPrevMonthCalendar(calendar: Calendar): Calendar {
        val prevMonthCalendar = calendar.clone() as Calendar
        // Mirrors getNextMonthCalendar: seven days back in week mode, otherwise the first of the
        // previous month, then today's day when the month matches mNowCalendar.
        if (OplusMonthView.isWeekMode(monthViewType)) {
            prevMonthCalendar.add(Calendar.DAY_OF_MONTH, -7)
        } else {
            prevMonthCalendar.add(Calendar.MONTH, -1)
            prevMonthCalendar.set(Calendar.DAY_OF_MONTH, 1)
        }
        if (mNowCalendar.get(Calendar.MONTH) == prevMonthCalendar.get(Calendar.MONTH)) {
            prevMonthCalendar.set(Calendar.DAY_OF_MONTH, mNowCalendar.get(Calendar.DAY_OF_MONTH))
        }
        return prevMonthCalendar
    }


    fun refreshItemEvents() {
        // Redraws all three pages with their current data; setEvents calls this right after
        // handing events to the current page.
        getPrevItemView().refreshView()
        getNextItemView().refreshView()
        getCurrentItemView().refreshView()
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        // Discards the incoming state, so after restoration the pager keeps the position chosen in
        // setup.
        super.onRestoreInstanceState(null)
    }

    fun clampCalendarYear() {
        // Wraps around instead of stopping: a year past MAX_YEAR becomes January 1, 1902, and a
        // year before 1902 becomes December 1 of MAX_YEAR.
        if (mCalendar.get(Calendar.YEAR) > CalendarConstants.MAX_YEAR) {
            mCalendar.set(1902, Calendar.JANUARY, 1)
        } else if (mCalendar.get(Calendar.YEAR) < 1902) {
            mCalendar.set(CalendarConstants.MAX_YEAR, Calendar.DECEMBER, 1)
        }
    }

    /**
     * Applied only to the previous page's calendar, which can fall below the range but not above
     * it.
     */
    fun clampMinYear(calendar: Calendar) {
        if (calendar.get(Calendar.YEAR) < 1902) {
            calendar.set(CalendarConstants.MAX_YEAR, Calendar.DECEMBER, 1)
        }
    }

    /**
     * Applied only to the next page's calendar, which can only pass the upper bound.
     */
    fun clampMaxYear(calendar: Calendar) {
        if (calendar.get(Calendar.YEAR) > CalendarConstants.MAX_YEAR) {
            calendar.set(1902, Calendar.JANUARY, 1)
        }
    }

    // 判断时间点是否在当前页面范围内
    fun isTimeInCurrentView(timestamp: Long): Boolean {
        return runCatching {
            // If the grid is empty or the status is not 2, 4 or 8, both bounds stay 0, and the
            // half-open test is false for every timestamp.
            var currentPageStart = 0L
            var currentPageEnd = 0L
            val itemDates = getCurrentItemView().mItems
            val currentView = getCurrentItemView()
            if (itemDates != null && itemDates.isNotEmpty()) {
                when (mDelegate.currentStatus) {
                    2 -> {
                        // Status 2 skips mPreDiff leading and mNextDiff trailing items. Example: a
                        // grid of 42 with mPreDiff 3 and mNextDiff 8 spans items 3 to 33.
                        currentPageStart = itemDates[currentView.mPreDiff].timeInMillisStart
                        currentPageEnd =
                            itemDates[itemDates.size - currentView.mNextDiff - 1].timeInMillisEnd
                    }

                    4 -> {
                        // Week indexes count from 1. Week 2 starts at item 7 and ends where item
                        // 14 starts.
                        val weekIndex = currentView.getCurrentWeekIndex()
                        currentPageStart =
                            itemDates[(weekIndex - 1) * daysOfWeek].timeInMillisStart
                        currentPageEnd = itemDates[weekIndex * daysOfWeek].timeInMillisStart
                    }

                    8 -> {
                        currentPageStart = itemDates[0].timeInMillisStart
                        currentPageEnd = itemDates[itemDates.size - 1].timeInMillisEnd
                    }

                    else -> {}
                }
            }
            (timestamp >= currentPageStart) && (timestamp < currentPageEnd)
        }.onFailure {
            // An index past the grid throws inside runCatching; it is logged and the result is
            // false.
            Logger2.error(TAG, "checkTimeIsCurrentView error:$it")
        }.getOrDefault(false)
    }

    //判断当前日期是否在当前视图展示范围内
    fun isTodayInCurrentView(): Boolean {
        val today = MonthViewDelegate.createCalendar()
        val isGoTodayInScreen: Boolean
        val itemDates = getCurrentItemView().mItems
        val currentView = getCurrentItemView()
        var currentPageStart: Long
        var currentPageEnd: Long
        if (itemDates != null && itemDates.isNotEmpty()) {
            // Unlike isTimeInCurrentView, both bounds use each item's timeInMillis and both ends
            // are inclusive.
            currentPageStart = itemDates[currentView.mPreDiff].timeInMillis
            currentPageEnd = itemDates[itemDates.size - currentView.mNextDiff - 1].timeInMillis
        } else {
            currentPageStart = 0
            currentPageEnd = 0
        }
        isGoTodayInScreen = (currentPageStart <= today.timeInMillis) && (today.timeInMillis <= currentPageEnd)
        return isGoTodayInScreen
    }

    fun setCustomHoliday(list: List<HolidayEntity>) {
        mCustomHolidays = list
        // An empty list re-initialises every page from its own year, month and day, but only when
        // day events exist.
        if (list.isEmpty()) {
            //自定义假期为空时，重新初始化各页
            if (mDelegate.dayEvents.isNullOrEmpty().not()) {
                for (i in 0 until mViewList.size) {
                    val mView = mViewList[i]
                    mView.initMonthWithDate(mView.mYear, mView.mMonth, mView.mDay)
                }
            }
        }
        // Only the current page receives the list directly.
        getCurrentItemView().setCustomHoliday(list)
        if (mIsFirstHoliday) {
            mIsFirstHoliday = false
            reportHolidays()
        }
    }

    fun setEvents(events: LockedSparseArray<DayEventEntity>) {
        // Events go to the current page only; the neighbours are just redrawn through
        // refreshItemEvents.
        getCurrentItemView().setEvents(events)
        refreshItemEvents()
    }

    fun setIsChinese(isChinese: Boolean) {
        for (mView in mViewList) {
            mView.setIsChinese(isChinese)
        }
    }

    fun setup(monthViewDelegate: MonthViewDelegate) {
        this.mDelegate = monthViewDelegate
        for (i in 0 until mMonthViewCount) {
            val view: BaseMonthView =
                if (context is MonthViewMarker) MonthDayView(context) else MonthView(context)
            view.viewType = monthViewType
            view.initDelegate(this.mDelegate, this)
            // Gives the three views positions 798, 799 and 800 around the start position.
            view.currentPageIndex = ORIGIN_POSITION - 1 + i
            view.centerPageIndex = ORIGIN_POSITION
            view.setBackgroundColor(resources.getColor(R.color.base_background_color))
            mViewList.add(view)
        }
        adapter = MonthPagerAdapter(1599)
        // A recorded position wins unless it is -1, the value meaning none is recorded.
        val max = if (mViewPagePosition != -1) mViewPagePosition else ORIGIN_POSITION
        currentItem = max //默认设置到最中间。
        addOnPageChangeListener(mListener)
        updateItemViews()

    }

    //延迟按容器高度更新页面高度
    fun schedulePageHeightUpdate() {
        // Debounces height updates. A second call within 100 ms cancels the pending run and
        // reposts the same runnable, so the height is applied once, 100 ms after the last call.
        val delayInMillis = 100L
        val run: Runnable? = mDelayedRunnable
        if (run != null) {
            removeCallbacks(run)
        } else {
            mDelayedRunnable = Runnable {
                val criticalHeight = mDelegate.getContainerHeight().toInt()
                // A container height of zero or less falls back to the fixed 3000.
                if (criticalHeight <= 0) {
                    setPageHeight(3000)
                } else {
                    setPageHeight(criticalHeight)
                }
                // Cleared after running, so the next call builds a fresh runnable instead of
                // reposting a finished one.
                mDelayedRunnable = null
            }
        }
        postDelayed(mDelayedRunnable, delayInMillis)
    }

    //传入日历，刷新月份
    fun gotoDate(calendar: Calendar, isSmoothScroll: Boolean) {
        gotoSpecifiedDate(calendar, isSmoothScroll, false)
    }

    //传入日历，刷新指定月份
    fun gotoSpecifiedDate(calendar: Calendar, isSmoothScroll: Boolean, isReset: Boolean) {
        // Reset calls skip the comparison and always rebuild the layout.
        if (!isReset) {
            if (calendar.get(Calendar.YEAR) == mCalendar.get(Calendar.YEAR) && calendar.get(
                    Calendar.MONTH
                ) == mCalendar.get(Calendar.MONTH)
            ) {
                // Returns early only when year, month and day all match and firstDayIndex equals
                // SubscriptionServerState.nextServerVersion().
                if (calendar.get(Calendar.DAY_OF_MONTH) == mCalendar.get(Calendar.DAY_OF_MONTH)
                    && mDelegate.firstDayIndex == SubscriptionServerState.nextServerVersion()
                ) {
                    Logger2.info(TAG, "gotoSpecifiedDate return")
                    return
                }
            } else {
                refreshMonthViewEvents = true
            }
        }
        mCalendar = calendar
        // Both fields now refer to the same Calendar object, so later in-place changes to one show
        // in the other.
        mCurCalendar = mCalendar
        refreshMonthLayout()
        // Smooth requests notify the date listener; immediate ones update the parent layout with
        // false instead.
        if (isSmoothScroll) {
            mDateChangeListener?.onDateSelected(calendar)
        } else {
            mParentLayout?.updateDate(calendar, false)
        }
    }

    fun isUnfold(): Boolean {
        return mIsUnfold
    }

    fun isTimeInWeekOf(
        timestamp: Long, week: Int, itemView: BaseMonthView
    ): Boolean {
        return runCatching {
            // Half-open week range over mItems with week counted from 1; an index outside mItems
            // makes the result false.
            val weekStart: Long = itemView.mItems[(week - 1) * daysOfWeek].timeInMillisStart
            val weekEnd: Long = itemView.mItems[week * daysOfWeek].timeInMillisStart
            // Half-open range, so a timestamp equal to the first day of the following week does
            // not count.
            timestamp >= weekStart && timestamp < weekEnd
        }.getOrDefault(false)
    }

    /**
     * 再次上报当前页范围内的假期
     */
    fun reportHolidaysAgain() {
        reportHolidays()
    }

    fun shiftTempMonth(isNextMonth: Boolean) {
        // mPageCalendar stays on day 1, so adding a month never has to clamp the day.
        mPageCalendar.add(Calendar.MONTH, if (isNextMonth) 1 else -1)
        val tempCalendar = MonthViewDelegate.createCalendar()
        val sameMonth = tempCalendar.get(Calendar.MONTH) == mPageCalendar.get(Calendar.MONTH)
        val sameYear = tempCalendar.get(Calendar.YEAR) == mPageCalendar.get(Calendar.YEAR)
        // Selects today's day when the new page is today's month and year, otherwise the 1st.
        // Example: today April 10, moving from March to April selects April 10.
        val tempSelectedDay =
            if (sameMonth && sameYear) tempCalendar.get(Calendar.DAY_OF_MONTH) else 1
        mCalendar.set(Calendar.DAY_OF_MONTH, tempSelectedDay)
        mCalendar.set(Calendar.MONTH, mPageCalendar.get(Calendar.MONTH))
        mCalendar.set(Calendar.YEAR, mPageCalendar.get(Calendar.YEAR))
    }


    fun setDaySignsData(signMaps: SparseArray<SparseArray<DaySignEntity>>?) {
        // A null map leaves the current page's signs as they are and only redraws it.
        if (signMaps != null) {
            getCurrentItemView().setDaySigns(signMaps)
        } else {
            getCurrentItemView().invalidate()
        }
    }

    fun updateTranslationY(currentTranslationY: Float, preHeight: Float) {
        // Week mode moves the three pages separately, so neighbours stay aligned with the current
        // page. Month mode translates the whole pager.
        if (OplusMonthView.isWeekMode(monthViewType)) {
            getCurrentItemView().translationY = currentTranslationY
            getPrevItemView().translationY = getPrevTranslationY(currentTranslationY, preHeight)
            getNextItemView().translationY = getNextTranslationY(currentTranslationY, preHeight)
            Logger2.debug(
                TAG, "mPreViewHeight = $mPreHeight, currentTranslationY = $currentTranslationY"
            )
        } else {
            translationY = currentTranslationY
            Logger2.debug(TAG, "setViewTranslationY currentTranslationY = $currentTranslationY")
        }

    }

    /**
     * 跳转到今天：今天在当前页内则直接选中，否则翻到相邻页，最后派发今天的dateSelect事件
     */
    fun goToToday() {
        val today = MonthViewDelegate.createCalendar()
        val currentPageView = isTodayInCurrentView()
        // Today on this page and already selected: nothing changes and no listener is touched.
        if (currentPageView && isSameDay(today)) {
            return
        } else if (currentPageView && isDifferentDay(today)) {
            //在Today的同月
            clearOnPageChangeListeners()
            getCurrentItemView().selectDay(today.get(Calendar.DAY_OF_MONTH))
        } else {
            // Compares month numbers only, ignoring the year. With today in March (2), a selected
            // April (3) or later means backward, while an earlier month goes forward.
            val isBeforeNow = mCalendar.get(Calendar.MONTH) > today.get(Calendar.MONTH)
            //RTL模式取反
            val isBeforeNowWithRTL = if (mDelegate.isRtl) !isBeforeNow else isBeforeNow
            // Listeners stay removed during arrowScroll, so the listener's month shift does not
            // run. mViewPagePosition is moved by hand to match the one-page turn.
            clearOnPageChangeListeners()
            var scrollDirection = View.FOCUS_FORWARD
            if (isBeforeNowWithRTL) {
                scrollDirection = View.FOCUS_BACKWARD
                mViewPagePosition -= 1
            } else {
                scrollDirection = View.FOCUS_FORWARD
                mViewPagePosition += 1
            }

            // Turns a single page, so today is reached only when it lies in the adjacent page.
            arrowScroll(scrollDirection)

        }

        // Only mListener is re-added; any other listener removed above stays removed.
        addOnPageChangeListener(mListener)
        mCalendar = today
        // Selecting today then rebuilds all three pages around it and notifies the date listener,
        // whichever branch ran.
        mCurCalendar = mCalendar
        refreshMonthLayout()
        mDateChangeListener?.onDateSelected(today)
    }

    //传入方向，视图滑动到相邻页
    fun scrollToAdjacentPage(isPrev: Boolean) {
        // Records the new position before scrolling; arrowScroll turns exactly one page.
        var direction = View.FOCUS_BACKWARD
        if (isPrev) {
            mViewPagePosition -= 1
        } else {
            mViewPagePosition += 1
            direction = View.FOCUS_FORWARD
        }
        arrowScroll(direction)
    }

    fun setCurrentItemData(
        advertClickUrl: String?, image: Bitmap?, nightImage: Bitmap?, heightPx: Long?, id: String?
    ) {
        getCurrentItemView().setCurrentItemData(advertClickUrl, image, nightImage, heightPx, id)
    }

    fun refreshMonthLayout() {
        // Years are wrapped into range before any page is initialised from mCalendar.
        clampCalendarYear()
        val currentView = getCurrentItemView()
        currentView.mIsReset = false
        currentView.mLastSelectIndex = null
        currentView.initMonthWithDate(mCalendar, false)
        val currentViewHeight =
            if (MiddleBigScreenAdaptUtils.isFoldDevice) this.height.toFloat() else currentView.mHeight.toFloat()
        mCurrentHeight = currentViewHeight
        // Unfold state follows the window class: any window that is not small shows the page
        // unfolded.
        currentView.setUnfold(!CommonUtils.isSmallWindow(context))
        val prevCalendar = getPrevMonthCalendar(mCalendar)
        clampMinYear(prevCalendar)
        val preView = getPrevItemView()
        preView.initMonthWithDate(prevCalendar, false)
        val preViewHeight =
            if (MiddleBigScreenAdaptUtils.isFoldDevice) this.height.toFloat() else preView.mHeight.toFloat()
        mPreHeight = preViewHeight
        val nextCalendar = getNextMonthCalendar(mCalendar)
        val nextView = getNextItemView()
        clampMaxYear(nextCalendar)
        nextView.initMonthWithDate(nextCalendar, false)
        val nextViewHeight =
            if (MiddleBigScreenAdaptUtils.isFoldDevice) this.height.toFloat() else nextView.mHeight.toFloat()
        mNextHeight = nextViewHeight
        bindItemViews(preView, currentView, nextView)
        // Keeps mPageCalendar on the displayed month so the next shiftTempMonth steps from it.
        mPageCalendar.set(Calendar.MONTH, mCalendar.get(Calendar.MONTH))
        mPageCalendar.set(Calendar.YEAR, mCalendar.get(Calendar.YEAR))
    }

    fun isDifferentDay(calendar: Calendar): Boolean {
        // Compares day and month only, so the same date in another year counts as the same day.
        return (mCalendar.get(Calendar.DAY_OF_MONTH) != calendar.get(Calendar.DAY_OF_MONTH)) || mCalendar.get(
            Calendar.MONTH
        ) != calendar.get(Calendar.MONTH)
    }

    fun isSameDay(calendar: Calendar): Boolean {
        return mCalendar.get(Calendar.DAY_OF_MONTH) == calendar.get(Calendar.DAY_OF_MONTH) && mCalendar.get(
            Calendar.MONTH
        ) == calendar.get(Calendar.MONTH)
    }

    fun bindItemViews(preView: BaseMonthView, currentView: BaseMonthView, nextView: BaseMonthView) {
        // Indexes must be set before heights, because updateLayoutHeights reads the three views'
        // line counts.
        setItemIndexes(preView, currentView, nextView)
        updateLayoutHeights()
    }

    fun resetCurCalendar() {
        // Points both fields at one object again, and forgets the recorded selection index.
        mCurCalendar = mCalendar
        mLastSelectIndex = null
    }

    fun resetMonthItem(isUnfold: Boolean) {
        // Compares the two calendars by instant; when both fields refer to the same object, this
        // is false.
        val isReset: Boolean = mCalendar.timeInMillis.compareTo(mCurCalendar.timeInMillis) != 0
        Logger2.info(
            TAG,
            "resetMonthItem, isUnfold:$isUnfold, mLastSelectIndex:$mLastSelectIndex, isReset:$isReset"
        )
        val preItemView = getPrevItemView()
        val currentItemView = getCurrentItemView()
        currentItemView.setUnfold(isUnfold)
        currentItemView.mIsReset = isReset
        currentItemView.mLastSelectIndex = mLastSelectIndex
        // The temporary calendar is used only when it differs from mCalendar and a selection index
        // is recorded.
        val initCalendar: Calendar = if (isReset && mLastSelectIndex != null) mCurCalendar else mCalendar
        val currentMonth: Int = currentItemView.mMonth
        val curMonth = initCalendar.get(Calendar.MONTH)
        // Compares month numbers only, stepping one page toward the target month. setCurrentItem
        // notifies the page change listener before the captured view is reinitialised.
        if (currentMonth < curMonth) {
            setCurrentItem(currentItem + 1)
        } else if (currentMonth > curMonth) {
            setCurrentItem(currentItem - 1)
        }
        currentItemView.initMonthWithDate(initCalendar)
        bindItemViews(preItemView, currentItemView, getNextItemView())
    }

    fun setDateChangeListener(listener: MonthViewListener) {
        this.mDateChangeListener = listener
    }

    fun setPageDirectionListener(v: OnPageDirectionListener) {
        mPageDirectionListener = v
    }

    inner class MonthPagerAdapter(private var mItemCount: Int) : PagerAdapter() {

        override fun getCount(): Int {
            return mItemCount
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view == obj
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // The same view serves every position with the same remainder, so it is detached from
            // its current parent before being added again.
            val view = mViewList[position % mMonthViewCount]
            if (view.parent != null) {
                container.removeView(view)
            }
            container.addView(view, 0)
            return view
        }

        /**
         * Empty on purpose of the recycling scheme's effect: views stay attached between turns and
         * instantiateItem re-adds them.
         */
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        }
    }

    inner class PageChangeListener : ViewPager.OnPageChangeListener {

        private var mScrollState = 0
        private var mScrollPosition = 0
        private var mIsForward = false

        override fun onPageScrollStateChanged(state: Int) {
            // Publishes whether the pager is idle; any other scroll state reports false.
            FeatureStateFlows.enabledState.value = state == ViewPager.SCROLL_STATE_IDLE
            mScrollState = state
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                updateItemViews()
                mDateChangeListener?.onDateSelected(mCalendar)
                mDateChangeListener?.onScrollStop()
            }
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            mScrollPosition = position
            // Direction is taken from scroll positions only while a finger is dragging.
            if (mScrollState == ViewPager.SCROLL_STATE_DRAGGING) {
                mIsForward = position > mViewPagePosition
            }
            // A zero offset means the pager rests exactly on a page, which can happen on several
            // callbacks, and each one reports again.
            if (positionOffset == 0f && positionOffsetPixels == 0) {
                reportHolidays()
            }
        }

        override fun onPageSelected(position: Int) {
            mCurCalendar = mCalendar
            if (mScrollState == ViewPager.SCROLL_STATE_SETTLING) {
                // A fling that settles without dragging updates the direction here instead.
                mIsForward = position > mViewPagePosition
            }
            mPageDirectionListener?.onDirectionChanged(mIsForward)
            // Example: position 800 after 799 is a move to the next page; in right-to-left layouts
            // the same move is the previous one.
            var isNextMonthAction: Boolean = (position - mViewPagePosition) > 0
            //RTL模式下取反
            isNextMonthAction = if (mDelegate.isRtl) !isNextMonthAction else isNextMonthAction
            // Status 2 and 8 shift a whole month through mPageCalendar; status 4 moves the
            // selected date by seven days; any other status leaves mCalendar unchanged.
            if (mDelegate.currentStatus == 2 || mDelegate.currentStatus == 8) {
                shiftTempMonth(isNextMonthAction)
            } else if (mDelegate.currentStatus == 4) {
                mCalendar.add(Calendar.DAY_OF_MONTH, if (isNextMonthAction) 7 else -7)
            }
            // Recorded before refreshMonthLayout, so the next selection is compared against this
            // page.
            mViewPagePosition = position
            refreshMonthViewEvents = true
            refreshMonthLayout()
        }
    }

    /** Off, the pages still take taps but a swipe no longer turns them. */
    fun setSwipeEnabled(enabled: Boolean) {
        mSwipeEnabled = enabled
    }

    /**
     * With swipes disabled, the pager never intercepts, so child pages still receive taps.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = mSwipeEnabled && super.onInterceptTouchEvent(ev)

    override fun onTouchEvent(ev: MotionEvent): Boolean = mSwipeEnabled && super.onTouchEvent(ev)

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // While either flag is false, every touch is consumed and reaches no child.
        if (!FeatureStateFlows.visibleState.value) {
            return true
        }
        if (!FeatureStateFlows.activeState.value) {
            return true
        }
        return try {
            super.dispatchTouchEvent(ev)
        } catch (e: IllegalArgumentException) {
            return false
        }
    }

}
