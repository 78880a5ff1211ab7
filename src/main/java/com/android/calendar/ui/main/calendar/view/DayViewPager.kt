/*
 * Shows a calendar as a horizontal ViewPager of day or week pages inside a FrameLayout. viewMode 1
 * shows one day a page and 0 a week. initViews must run first: it sets the lateinit fields, builds
 * the adapter, puts the pager on CENTER and attaches the page-change listener, which keeps the
 * selected page's time. When a page is selected, the listener steps its time by one day or week
 * and re-dates one neighbouring page. onTimeUpdated and the scrollToTime methods re-date the
 * current page and both neighbours. Pages report their vertical offset into pendingOffsetY, which
 * is copied to every cached page when a drag starts or the page index changes.
 */
package com.android.calendar.ui.main.calendar.view

import calendar.agenda.WeekAgendaDialog
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import com.android.calendar.CalEvent
import com.android.calendar.oppo.view.EventMovedToast
import com.android.calendar.oppo.view.dayview.DayView
import com.android.calendar.oppo.view.dayview.DayViewHelper
import com.android.calendar.oppo.view.dayview.FloatListenerHolder
import com.android.calendar.ui.main.MainTimeController
import com.android.calendar.ui.main.calendar.CalendarCallback
import com.coloros.calendar.foundation.utillib.constants.SubscriptionServerState
import com.coloros.calendar.foundation.utillib.devicehelper.DeviceHelper
import com.coloros.calendar.utils.TimeTextUtils
import com.oplus.calendar.R
import calendar.dayview.listener.EventInteractionListener
import log.Logger2
import com.oplus.calendar.R.styleable as ResourceStyles
import app.util.FeatureStateFlows
import app.calendar.util.CalendarTime2
import ui.viewpager.ViewCacheAdapter
import ui.viewpager.getCurrentView
import ui.viewpager.getNextView
import ui.viewpager.getPreviousView
import ui.viewpager.getViewPagerViews

/**
 * Serves as the action callback and remeasure callback for the pages the adapter holds, and as the
 * moved-event toast's cancel listener; initViews registers it for all three.
 */
class DayViewPager : FrameLayout, DayView.ActionCallback, EventMovedToast.OnCancelListener, DayView.RemeasureCallback {

    private lateinit var viewPager: ViewPager
    private lateinit var eventMovedToast: EventMovedToast
    private lateinit var contextHelper: WeekAgendaDialog
    private lateinit var dayViewChangeListener: DayViewChangeListener
    private var isRtl = false
    /**
     * onPageSelected sets it. The next onTimeUpdated then only clears it and skips the refresh,
     * because the selection has already re-dated a neighbour.
     */
    private var flingDayViewPager = false
    var viewTypeController: CalendarCallback? = null
    /**
     * The setter reaches dayViewPagerAdapter, so assigning before initViews throws for the
     * uninitialised lateinit. The value, null included, goes to the pages cached at that moment as
     * both their load-events callback and their listener.
     */
    var onDayViewPagerChangeCallback: EventInteractionListener? = null
        set(value) {
            dayViewPagerAdapter.setLoadEventsCallbackAll(value)
            dayViewPagerAdapter.setDayViewEventCallbackAll(value)
            field = value
        }

    private lateinit var dayViewPagerAdapter: DayViewPagerAdapter
    var contentOffsetY = 0f
    /**
     * Only initAttributes writes it. computeAdjustedTime, clampToMinTime, refreshCurrentTime and
     * createPage branch on it.
     */
    private var viewMode = 0
    /**
     * The start time for pages the adapter creates. initCurrentTime sets it once; if the context
     * is not a FragmentActivity, it stays a fresh CalendarTime2(). The listener keeps its own
     * separate currentTime.
     */
    private var currentTime = CalendarTime2()
    /**
     * Stays -1 until a page's ScrollListener reports an offset. setViewStartYAll passes whatever
     * it holds, -1 included.
     */
    private var pendingOffsetY = -1f

    constructor(context: Context) : super(context) {
        initAttributes(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttributes(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initAttributes(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context, attrs, defStyleAttr, defStyleRes
    ) {
        initAttributes(attrs)
    }

    /**
     * Every constructor runs this before initViews, so only flags and the start time are prepared
     * here. The DayViewHelper flags are set on the helper itself, not on this instance, and
     * onConfigurationChanged recomputes them.
     */
    private fun initAttributes(attrs: AttributeSet?) {
        isRtl = resources.getBoolean(R.bool.calendar_rtl)
        DayViewHelper.sAlternate = DeviceHelper.isAlternate(context)
        DayViewHelper.sDefaultEnabled = DeviceHelper.isDefaultEnabled(context)
        initCurrentTime()
        if (attrs != null) {
            // index 0: 1 pages one day at a time, 0 a week (aligned to its first day). The TypedArray must be
            // recycled after reading.
            context.obtainStyledAttributes(attrs, ResourceStyles.DayViewPager).apply {
                viewMode = getInt(0, 0)
                recycle()
            }
        }
    }

    private fun initCurrentTime() {
        val activity = context as? FragmentActivity ?: return
        val copyTime = MainTimeController.getInstance(activity).copyTime()
        currentTime.set(copyTime)
    }

    /**
     * Must run once before the other public methods and before onDayViewPagerChangeCallback is
     * assigned, since they read the lateinit fields set here. The final post defers scrollToNow on
     * each page until after the current message has been handled.
     */
    fun initViews() {
        eventMovedToast = EventMovedToast(context)
        eventMovedToast.setCancelListener(this)
        contextHelper = WeekAgendaDialog(context)
        viewPager = ViewPager(context)
        // The callbacks below reach only the pages the adapter holds at this point.
        dayViewPagerAdapter = DayViewPagerAdapter(3)
        dayViewPagerAdapter.apply {
            setEventMovedCallbackAll(this@DayViewPager)
            setRemeasureCallbackAll(this@DayViewPager)
        }
        viewPager.adapter = dayViewPagerAdapter
        // The listener takes the same index as its currentPosition, so the first swipe compares
        // against 799.
        viewPager.currentItem = CENTER
        dayViewChangeListener = DayViewChangeListener(CENTER)
        viewPager.addOnPageChangeListener(dayViewChangeListener)
        addView(viewPager)
        post { dayViewPagerAdapter.updateAllDayViewLayouts() }
    }

    /**
     * Re-dates only the current page; if the current view is not a DayFrameLayout, nothing
     * happens. refreshCurrentTime pairs it with the two neighbour updates.
     */
    fun goToTimeOnCurrentView(time: CalendarTime2, immediately: Boolean, smoothScroll: Boolean) {
        val view = viewPager.getCurrentView<View>() as? DayFrameLayout
        val dayView = view?.dayView
        dayView?.setBaseDate(time, immediately, smoothScroll)
        dayView?.reloadEvents()
    }

    /**
     * Re-dates the current page and both neighbours to goToTime without paging. The listener's
     * currentTime is left unchanged.
     */
    fun scrollToTime(goToTime: CalendarTime2, immediately: Boolean = true, smoothScroll: Boolean = false) {
        val view = viewPager.getCurrentView<View>() as? DayFrameLayout
        val dayView = view?.dayView
        dayView?.apply {
            setBaseDate(goToTime, immediately, smoothScroll)
            // The setter runs with the current value: the hours shown stay on the new date.
            setViewStartY(viewStartY)
            reloadEvents()
            dayViewChangeListener.updateNextDayView(goToTime, immediately, smoothScroll)
            dayViewChangeListener.updatePreviousDayView(goToTime, immediately, smoothScroll)
            openNewEvent()
            restartDrawing()
            isScrolling = false
        }
    }

    /**
     * Pages by at most one, however far goToTime lies; see scrollToTimeAndPage.
     */
    fun scrollToTimeWithArrows(goToTime: CalendarTime2, immediately: Boolean, smoothScroll: Boolean) {
        dayViewChangeListener.scrollToTimeAndPage(goToTime, immediately, smoothScroll)
    }

    fun scrollToTimeWithoutArrows(goToTime: CalendarTime2, immediately: Boolean, smoothScroll: Boolean) {
        dayViewChangeListener.scrollToTimeInView(goToTime, immediately, smoothScroll)
    }

    fun invalidateCurrentView() {
        val view = viewPager.getCurrentView<View>() as? DayFrameLayout
        view?.dayView?.restartDrawing()
    }

    /**
     * Only the first cached page whose firstJulianDay equals julianDay receives the list. If no
     * page matches, the events are dropped.
     */
    fun setEventsForJulianDay(julianDay: Int, events: ArrayList<CalEvent>) {
        dayViewPagerAdapter.setEventsForJulianDay(julianDay, events)
    }

    fun setSingleTapEventForDay(julianDay: Int, event: CalEvent) {
        dayViewPagerAdapter.setSingleTapEventForDay(julianDay, event)
    }

    /**
     * Calls refreshView on each view the pager returns; refreshAllDayViews below calls
     * reloadEvents instead.
     */
    fun reloadDayViews() {
        viewPager.getViewPagerViews<DayFrameLayout>().forEach { view ->
            val layout = view as? DayFrameLayout
            layout?.dayView?.refreshView()
        }
    }

    /**
     * releaseDayViews, pauseDayViews and resumeDayViews each pass one DayView call to every cached
     * page: copyClickedEvent, onStop and dismissWeekEventList respectively.
     */
    fun releaseDayViews() {
        dayViewPagerAdapter.resetAllDayViews()
    }

    fun pauseDayViews() {
        dayViewPagerAdapter.pauseAllDayViews()
    }

    fun resumeDayViews() {
        dayViewPagerAdapter.resumeAllDayViews()
    }

    fun redrawCurrentView() {
        val view = viewPager.getCurrentView<View>() as? DayFrameLayout
        view?.dayView?.clampViewStart()
    }

    fun refreshAllDayViews() {
        viewPager.getViewPagerViews<DayFrameLayout>().forEach { page ->
            val layout = page as? DayFrameLayout
            layout?.dayView?.reloadEvents()
        }
    }

    /**
     * Every cached page writes into the one Bundle passed in. restoreInstanceState gives each page
     * the same Bundle, which may be null.
     */
    fun saveInstanceState(outState: Bundle) {
        dayViewPagerAdapter.saveAllDayViewState(outState)
    }

    fun restoreInstanceState(bundle: Bundle?) {
        dayViewPagerAdapter.restoreAllDayViewState(bundle)
    }

    /**
     * Always stores time in the listener; flingDayViewPager decides whether the pages are
     * re-dated. Example: a swipe sets the flag, so the next call here only resets it. A later
     * call, with the flag false, posts refreshCurrentTime, which in week mode also moves the time
     * back to the week's start.
     */
    fun onTimeUpdated(time: CalendarTime2) {
        dayViewChangeListener.setCurrentTime(time)
        Logger2.info(
            "DayViewPager",
            "update() flingDayViewPager=$flingDayViewPager, time=$time"
        )
        if (!flingDayViewPager) {
            post { notifyDayChanged(this@DayViewPager) }
        } else {
            flingDayViewPager = false
        }
    }

    fun updateCurrentTime2() {
        Logger2.info("DayViewPager", "updateCurrentTime()")
        dayViewPagerAdapter.updateAllCurrentTimes()
    }

    /**
     * Stores the offset, then resizes only the current page; other cached pages are not resized
     * here.
     */
    fun applyContentOffsetY(offsetY: Float) {
        contentOffsetY = offsetY
        getCurrentView()?.resizeToView()
    }

    /**
     * Returns null when the current view is missing or is not a DayFrameLayout. isScrollable,
     * canScrollVertically and isCurrentViewActive then answer false.
     */
    fun getCurrentView(): DayView? {
        val view = viewPager.getCurrentView<View>() as? DayFrameLayout
        return view?.dayView
    }

    /**
     * Whether the current day can scroll vertically: it is not at the top and the bottom at once.
     */
    fun isScrollable(): Boolean {
        val dayView = getCurrentView() ?: return false
        return !(dayView.isAtTop() && dayView.isAtBottom())
    }

    /**
     * The current day's hours can scroll up unless they are at their top, and down unless at their bottom.
     */
    override fun canScrollVertically(direction: Int): Boolean {
        val dayView = getCurrentView() ?: return false
        return if (direction < 0) !dayView.isAtTop() else !dayView.isAtBottom()
    }

    fun isCurrentViewActive(): Boolean {
        return getCurrentView()?.isActive ?: false
    }

    /**
     * Recomputes the DayViewHelper flags as initAttributes does. The pager is removed and added
     * back with its adapter, pages and listener unchanged; before initViews, reading viewPager
     * throws.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        DayViewHelper.sAlternate = DeviceHelper.isAlternate(context)
        DayViewHelper.sDefaultEnabled = DeviceHelper.isDefaultEnabled(context)
        removeAllViews()
        addView(viewPager)
    }

    /**
     * While visibleState is false, every touch is intercepted, so the pager and its pages receive
     * none. Otherwise FrameLayout decides.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if (!FeatureStateFlows.visibleState.value) {
            return true
        } else {
            return super.onInterceptTouchEvent(ev)
        }
    }

    override fun onAction() {
        eventMovedToast.dismiss()
    }

    /**
     * When the moved-event toast is cancelled, every cached page runs its onCancel.
     */
    override fun onCancel() {
        dayViewPagerAdapter.updateAllDayViews()
    }

    // Every page except index 1 shows the neighbouring day or week of the given time
    private fun computeTimeForPosition(i: Int, c: CalendarTime2): CalendarTime2 {
        // Example in left-to-right: i = 0 passes isNext = true and gets the day or week before c,
        // and i = 2 gets the one after. Right-to-left swaps them.
        return if (i != 1) computeAdjustedTime(c, i < 1) else c
    }

    /**
     * Steps one day when viewMode is 1 (one day a page) and one week otherwise. In left-to-right layouts isNext =
     * true moves back in time and isNext = false moves forward; right-to-left reverses this.
     */
    private fun computeAdjustedTime(calendarTime2: CalendarTime2, isNext: Boolean): CalendarTime2 {
        val forwardChange = isRtl && isNext || !isRtl && !isNext
        val now = viewMode
        // Any viewMode other than 1, not just 0, steps by a week.
        return if (now == 1) {
            var nextDay: CalendarTime2
            nextDay =
                if (forwardChange) TimeTextUtils.nextDay(calendarTime2) else TimeTextUtils.previousDay(calendarTime2)
            nextDay
        } else {
            if (forwardChange) TimeTextUtils.nextWeek(calendarTime2) else TimeTextUtils.previousWeek(
                calendarTime2
            )
        }
    }

    companion object {
        /**
         * CENTER is (CACHE_SIZE - 1) / 2, so 799 indices lie on each side of it in 0..1598.
         */
        private const val CACHE_SIZE = 1599
        private const val CENTER = 799

        /**
         * Only onTimeUpdated posts this; it runs the listener's refreshCurrentTime.
         */
        fun notifyDayChanged(dayViewPager: DayViewPager) {
            dayViewPager.dayViewChangeListener.refreshCurrentTime()
        }
    }

    /**
     * A remeasure request from any page marks all cached pages dirty, not only the one that asked.
     * The type check also returns quietly when the adapter is null.
     */
    override fun onRemeasure() {
        viewPager.adapter.also {
            if (it is DayViewPagerAdapter) {
                it.views.forEach { page: DayFrameLayout ->
                    page.dayView.markDirty()
                }
            }
        }
    }

    /**
     * Builds DayFrameLayout pages from the outer currentTime and viewMode. The bulk methods
     * iterate ViewCacheAdapter's views, so they reach only the pages that exist when they are
     * called.
     */
    private inner class DayViewPagerAdapter(count: Int) : ViewCacheAdapter<DayFrameLayout>(count, CACHE_SIZE) {
        /**
         * One holder is shared by every page created while it is non-null; createPage makes a new
         * one if it has become null.
         */
        private var eventCache: FloatListenerHolder? = FloatListenerHolder()

        override fun createPage(position: Int): DayFrameLayout {
            if (eventCache == null) {
                eventCache = FloatListenerHolder()
            }
            // Uses the outer currentTime set at construction, not the listener's, so a page built
            // later starts from that time until something re-dates it.
            val c = computeTimeForPosition(position, currentTime)
            // Passes 1 in day mode and 7 in week mode to DayFrameLayout as its third argument.
            val singleTapEvent = if (viewMode == 1) 1 else 7
            val context = this@DayViewPager.context
            val event = eventCache
            // Each page's listener writes into this pager's pendingOffsetY, so the page that
            // reported last sets the offset for all.
            val pending = DayView.ScrollListener { applyPendingOffsetY(this@DayViewPager, it) }
            return DayFrameLayout(context, position, singleTapEvent, c, event, pending)
        }

        private fun applyPendingOffsetY(pager: DayViewPager, f: Float) {
            pager.pendingOffsetY = f
        }

        fun pauseAllDayViews() {
            views.forEach { it.dayView.onStop() }
        }

        fun resumeAllDayViews() {
            views.forEach { it.dayView.dismissWeekEventList() }
        }

        fun updateAllDayViews() {
            views.forEach { it.dayView.onCancel() }
        }

        fun resetAllDayViews() {
            views.forEach { it.dayView.copyClickedEvent() }
        }

        fun saveAllDayViewState(outState: Bundle) {
            views.forEach { it.dayView.saveInstanceState(outState) }
        }

        fun setEventMovedCallbackAll(callback: DayView.ActionCallback) {
            views.forEach { it.dayView.setEventMovedCallback(callback) }
        }

        fun setEventsForJulianDay(julianDay: Int, events: ArrayList<CalEvent>) {
            for (view in views) {
                // A page whose firstJulianDay is 0 never matches, so julianDay 0 reaches no page.
                // The loop stops at the first match, and setSingleTapEventForDay below follows the
                // same rule.
                if (view.dayView.firstJulianDay != 0 && view.dayView.firstJulianDay == julianDay) {
                    view.dayView.setEvents(events)
                    break
                }
            }
        }

        fun setDayViewEventCallbackAll(eventInteractionListener: DayView.DayViewListener?) {
            views.forEach { it.dayView.listener = eventInteractionListener }
        }

        fun setLoadEventsCallbackAll(eventInteractionListener: DayView.EventLoadListener?) {
            views.forEach { it.dayView.setOnLoadEventsCallback(eventInteractionListener) }
        }

        fun setRemeasureCallbackAll(callback: DayView.RemeasureCallback) {
            views.forEach { it.dayView.setRemeasureCallback(callback) }
        }

        fun setSingleTapEventForDay(julianDay: Int, event: CalEvent) {
            for (view in views) {
                if (view.dayView.firstJulianDay != 0 && view.dayView.firstJulianDay == julianDay) {
                    view.dayView.setSingleTapEvent(event)
                    break
                }
            }
        }

        fun updateAllDayViewLayouts() {
            // Each page runs scrollToNow; initViews posts this once after building the pager.
            views.forEach { it.dayView.scrollToNow() }
        }

        fun setViewStartYAll(f: Float) {
            views.forEach { it.dayView.setViewStartY(f) }
        }

        fun updateAllCurrentTimes() {
            views.forEach { it.dayView.updateCurrentTime() }
        }

        fun restoreAllDayViewState(bundle: Bundle?) {
            views.forEach { it.dayView.restoreViewState(bundle) }
        }
    }

    /**
     * Tracks the selected position and the time it shows. Its own currentTime starts at now in
     * init and is replaced by setCurrentTime, onPageSelected and refreshCurrentTime.
     */
    private inner class DayViewChangeListener(position: Int) : ViewPager.OnPageChangeListener {
        /**
         * isDragging, dragStartOffsetPixels and currentPosition advance in steps. Drag start sets
         * isDragging, the first non-zero offset is recorded, and the next non-zero offset commits
         * the reported position as currentPosition and resets both.
         */
        var isDragging = false
        var dragStartOffsetPixels = 0
        /**
         * Starting at -1 makes the first onPageScrolled copy pendingOffsetY to every page.
         */
        var lastPosition = -1
        private var currentTime = CalendarTime2()
        var currentPosition = position
        /**
         * The weekDay that clampToMinTime stops on; it is read again on every clamp.
         */
        var minJulianDay = SubscriptionServerState.getServerVersion()

        override fun onPageScrollStateChanged(state: Int) {
            // enabledState is true only in state 0 (idle) and false while dragging (1) or settling
            // (2).
            FeatureStateFlows.enabledState.value = state == 0
            if (state == 1) {
                isDragging = true
                // The page that a drag brings in shows the hours shown now, as the pages do once it ends.
                dayViewPagerAdapter.setViewStartYAll(pendingOffsetY)
            }
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            // Example: a drag reports offsets 0, 12 and then 30. The 12 is stored and the call
            // returns; the 30 sets currentPosition to the reported position and clears the drag
            // state.
            if (isDragging && dragStartOffsetPixels == 0 && positionOffsetPixels != 0) {
                dragStartOffsetPixels = positionOffsetPixels
                return
            }
            if (isDragging && dragStartOffsetPixels != 0 && positionOffsetPixels != 0) {
                currentPosition = position
                isDragging = false
                dragStartOffsetPixels = 0
            }
            // Runs once for each change in the reported position, whether or not a drag is in
            // progress.
            if (lastPosition != position) {
                lastPosition = position
                dayViewPagerAdapter.setViewStartYAll(pendingOffsetY)
            }
        }

        override fun onPageSelected(position: Int) {
            flingDayViewPager = true
            // Example in left-to-right with currentPosition 799: position 800 gives forwardChange
            // false, which computeAdjustedTime reads as a step forward, so the time moves one day
            // or week later. Position 798 moves it earlier. In week mode the result is then
            // clamped.
            currentTime = getTimeForPage(currentTime, position)
            invalidateCurrentView()
            // true re-dates the view from getPreviousView via updateNextDayView, and false
            // re-dates the one from getNextView; the other neighbour is left as it is.
            if (isPageForward(position)) {
                updateNextDayView(currentTime, false, false)
            } else {
                updatePreviousDayView(currentTime, false, false)
            }
            // Posted, so the callback gets currentTime as it stands when the post runs, after this
            // selection has been handled.
            post { notifyPageChangeCallback(this@DayViewPager, this@DayViewChangeListener) }
        }

        private fun notifyPageChangeCallback(dayViewPager: DayViewPager, listener: DayViewChangeListener) {
            val onPageChangeListener = dayViewPager.onDayViewPagerChangeCallback
            onPageChangeListener?.onEventUpdated(listener.currentTime)
        }

        /**
         * Equal positions count as forward in both directions. Example in left-to-right with
         * currentPosition 799: 798 and 799 give true, and 800 gives false.
         */
        fun isPageForward(newPosition: Int): Boolean {
            return if (isRtl) {
                newPosition >= currentPosition
            } else {
                newPosition <= currentPosition
            }
        }

        private fun getTimeForPage(currentTime: CalendarTime2, position: Int): CalendarTime2 {
            val forwardChange = currentPosition >= position
            return clampToMinTime(computeAdjustedTime(currentTime, forwardChange))
        }

        /**
         * Only week mode (viewMode 0) is changed. The loop decrements the given object itself, so
         * the caller's instance also moves and is the one returned. Example: weekDay 4 with target
         * 1 takes three steps back. If no weekDay ever equals the target, the loop stops only at
         * 1902-01-01.
         */
        fun clampToMinTime(calendarTime2: CalendarTime2): CalendarTime2 {
            val previousArrow = viewMode
            if (previousArrow != 0) {
                return calendarTime2
            }
            minJulianDay = SubscriptionServerState.getServerVersion()
            var nextDay = calendarTime2
            // Step back one day at a time until the week's first day or 1902-01-01 is reached
            while (!(nextDay.weekDay == minJulianDay || (nextDay.year == 1902 && nextDay.month == 0 && nextDay.monthDay == 1))) {
                nextDay.monthDay--
                nextDay.normalize(true)
            }
            return nextDay
        }

        /**
         * In week mode, the stored time first moves to its week's start, so all three pages are
         * dated from there. The pager itself is not moved.
         */
        fun refreshCurrentTime() {
            if (viewMode == 0) {
                currentTime = clampToMinTime(currentTime)
            }
            goToTimeOnCurrentView(currentTime, false, false)
            updateNextDayView(currentTime, false, false)
            updatePreviousDayView(currentTime, false, false)
        }

        /**
         * Only the sign of the span matters: 3 moves to currentItem + 1 and -10 to currentItem -
         * 1, so one call moves at most one page. The page then current is set to goToTime
         * directly. A span of 0 leaves everything unchanged.
         */
        fun scrollToTimeAndPage(goToTime: CalendarTime2, immediately: Boolean, smoothScroll: Boolean) {
            val view = viewPager.getCurrentView<View>() as? DayFrameLayout
            val dayView = view?.dayView
            if (dayView != null) {
                val span = dayView.computeSpanDays(goToTime)
                if (span != 0) {
                    if (span > 0) {
                        viewPager.setCurrentItem(viewPager.currentItem + 1, true)
                    } else {
                        viewPager.setCurrentItem(viewPager.currentItem - 1, true)
                    }
                    val view2 = viewPager.getCurrentView<View>() as? DayFrameLayout
                    val dayView2 = view2?.dayView
                    dayView2?.setBaseDate(goToTime, immediately, smoothScroll)
                    dayView2?.apply { setViewStartY(viewStartY) }
                    dayView2?.reloadEvents()
                    updateNextDayView(goToTime, immediately, smoothScroll)
                    updatePreviousDayView(goToTime, immediately, smoothScroll)
                    dayView2?.openNewEvent()
                    dayView2?.restartDrawing()
                    dayView2?.isScrolling = false
                }
            }
        }

        /**
         * Does the same re-dating as scrollToTimeAndPage but on the page already shown, without
         * moving the pager; dayView2 is the same view as dayView.
         */
        fun scrollToTimeInView(goToTime: CalendarTime2, immediately: Boolean, smoothScroll: Boolean) {
            val view = viewPager.getCurrentView<View>() as? DayFrameLayout
            val dayView = view?.dayView
            if (dayView != null) {
                val span = dayView.computeSpanDays(goToTime)
                if (span != 0) {
                    var dayView2: DayView? = view?.dayView
                    dayView2?.apply {
                        setBaseDate(goToTime, immediately, smoothScroll)
                        setViewStartY(viewStartY)
                        reloadEvents()
                    }
                    updateNextDayView(goToTime, immediately, smoothScroll)
                    updatePreviousDayView(goToTime, immediately, smoothScroll)
                    dayView2?.openNewEvent()
                    dayView2?.restartDrawing()
                    dayView2?.isScrolling = false
                }
            }
        }

        /**
         * Re-dates the view from getNextView one step with isNext false, which in left-to-right is
         * the day or week after time, then reloads its events. Nothing happens if that view is not
         * a DayFrameLayout.
         */
        fun updatePreviousDayView(time: CalendarTime2, immediately: Boolean, smoothScroll: Boolean) {
            val layout = viewPager.getNextView<View>() as? DayFrameLayout
            val dayView = layout?.dayView
            val adjustedTime = computeAdjustedTime(time, false)
            dayView?.setBaseDate(adjustedTime, immediately, smoothScroll)
            dayView?.reloadEvents()
        }

        /**
         * Re-dates the view from getPreviousView one step with isNext true, which in left-to-right
         * is the day or week before time.
         */
        fun updateNextDayView(time: CalendarTime2, immediately: Boolean, smoothScroll: Boolean) {
            val layout = viewPager.getPreviousView<View>() as? DayFrameLayout
            val dayView = layout?.dayView
            val adjustedTime = computeAdjustedTime(time, true)
            dayView?.setBaseDate(adjustedTime, immediately, smoothScroll)
            dayView?.reloadEvents()
        }

        /**
         * Stores a new CalendarTime2 built from time rather than the caller's instance.
         */
        fun setCurrentTime(time: CalendarTime2) {
            currentTime = CalendarTime2(time)
        }

        /**
         * Runs after the property initialisers, so currentTime already exists when it is set to
         * now.
         */
        init {
            currentTime.setToNow()
        }
    }
}
