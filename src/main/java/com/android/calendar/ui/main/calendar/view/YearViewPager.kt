package com.android.calendar.ui.main.calendar.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewpager.widget.ViewPager
import app.calendar.util.CalendarTime2
import app.system.MiddleBigScreenAdaptUtils
import app.yearview.YearView
import calendar.dayview.listener.EventActionListener
import com.android.calendar.ui.main.MainTimeController
import ui.viewpager.ViewCacheAdapter

/**
 * Pages of years, each a YearView of twelve small months. Page CENTER shows the year of the time
 * given last; the pages around it are the years before and after. YearConfig holds the month grid
 * that every YearView lays out with.
 */
class YearViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * The month grid of a year page, in pixels.
     */
    class YearConfig(
        val rowNumber: Int,
        val columnNumber: Int,
        val monthColumnGap: Float,
        val monthRowGap: Float,
        val marginStartEnd: Float,
        val marginTop: Float,
        val width: Float,
        val height: Float
    ) {
        fun getTotalHeight(): Float = marginTop * 2 + rowNumber * height + (rowNumber - 1) * monthRowGap
    }

    private val viewPager = ViewPager(context)
    private var baseTime = CalendarTime2(MainTimeController.timeZoneId)
    private var currentTime = CalendarTime2(MainTimeController.timeZoneId)
    private var yearConfig = YearConfig(4, 3, 0f, 0f, 0f, 0f, 0f, 0f)
    private var yearItemClickListener: YearView.OnYearItemClickListener? = null
    private var changeCallback: EventActionListener? = null
    private var gotoToday = false
    private var panelSlideOffset = 0f
    private var contentOffsetY = 0f

    /**
     * The year pages attached now, by pager position.
     */
    private val pages = HashMap<Int, YearView>()

    private val adapter = object : ViewCacheAdapter<YearView>(CACHE_SIZE, COUNT) {
        override fun createPage(position: Int): YearView = YearView(context)

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val page = super.instantiateItem(container, position) as YearView
            page.yearItemClickListener = yearItemClickListener
            page.setSelectedTime(timeForPage(position), true)
            pages[position] = page
            return page
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            super.destroyItem(container, position, obj)
            if (pages[position] === obj) pages.remove(position)
        }
    }

    init {
        baseTime.setToNow()
        currentTime.set(baseTime)
        viewPager.adapter = adapter
        viewPager.currentItem = CENTER
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                onYearSelected(position)
            }
        })
        addView(viewPager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    private fun timeForPage(position: Int): CalendarTime2 {
        val time = CalendarTime2(baseTime)
        time.year = baseTime.year + position - CENTER
        time.monthDay = 1
        time.normalize(true)
        return time
    }

    private fun onYearSelected(position: Int) {
        val time = if (gotoToday) {
            CalendarTime2(MainTimeController.timeZoneId).apply { setToNow() }
        } else {
            timeForPage(position).apply { month = currentTime.month }
        }
        gotoToday = false
        currentTime = time
        changeCallback?.onEventOpened(time)
        changeCallback?.onEventClosed(time)
    }

    /**
     * Three columns of four months on a phone's width, four of three where there is room, six of
     * two on wide windows. Months keep a fixed aspect and the page scrolls when it is taller than
     * the window.
     */
    fun calcYearConfig(width: Int, height: Int, tag: String): YearConfig {
        val density = resources.displayMetrics.density
        val widthDp = width / density
        val columns = when {
            widthDp >= 840 -> 6
            widthDp >= 600 || width > height -> 4
            else -> 3
        }
        val rows = 12 / columns
        val margin = 16 * density
        val columnGap = 12 * density
        val rowGap = 16 * density
        val monthWidth = (width - 2 * margin - (columns - 1) * columnGap) / columns
        yearConfig = YearConfig(rows, columns, columnGap, rowGap, margin, 8 * density, monthWidth, monthWidth * 1.15f)
        return yearConfig
    }

    fun getYearConfig(): YearConfig = yearConfig

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        calcYearConfig(w, h, "onSizeChanged")
        pages.values.forEach { it.refresh() }
    }

    fun setOnYearItemClickListener(listener: YearView.OnYearItemClickListener?) {
        yearItemClickListener = listener
        pages.values.forEach { it.yearItemClickListener = listener }
    }

    fun setOnYearViewPagerChangeCallback(callback: EventActionListener?) {
        changeCallback = callback
    }

    /**
     * Shows the year of time on the middle page.
     */
    fun setTime(time: CalendarTime2) {
        baseTime = CalendarTime2(time)
        currentTime = CalendarTime2(time)
        viewPager.setCurrentItem(CENTER, false)
        refreshPages()
    }

    private fun refreshPages() {
        pages.forEach { (position, page) -> page.setSelectedTime(timeForPage(position), true) }
    }

    fun getTime(): CalendarTime2 = CalendarTime2(currentTime)

    /**
     * Marks time on the page that is showing, without turning pages.
     */
    fun setPageTime(time: CalendarTime2) {
        currentTime = CalendarTime2(time)
        pages[viewPager.currentItem]?.updateTodayTime(time)
    }

    /**
     * Shows the year of time and reports it as opened (the page's title follows it).
     */
    fun scrollToDate(time: CalendarTime2) {
        val shownYear = timeForPage(viewPager.currentItem).year
        if (time.year != shownYear) {
            setTime(time)
        } else {
            setPageTime(time)
        }
        changeCallback?.onEventOpened(getTime())
    }

    /**
     * 1 turns to the year before, 2 to the year after.
     */
    fun scrollByArrow(updateType: Int) {
        val target = if (updateType == 1) viewPager.currentItem - 1 else viewPager.currentItem + 1
        if (gotoToday) {
            // Today's year goes on the page being turned to.
            val today = CalendarTime2(MainTimeController.timeZoneId).apply { setToNow() }
            baseTime = today.apply { year -= target - CENTER }
            refreshPages()
        }
        viewPager.setCurrentItem(target, true)
    }

    fun setGotoToday(gotoToday: Boolean) {
        this.gotoToday = gotoToday
    }

    /**
     * The side pane took offset (0 to 1) of its width; the months lay out again for the new width.
     */
    fun setPanelSlideOffset(offset: Float) {
        if (panelSlideOffset == offset) return
        panelSlideOffset = offset
        requestLayout()
    }

    /**
     * The date picker above moved; percent 1 is fully shown.
     */
    fun setTransYPercent(percent: Float, animate: Boolean) {
        val target = contentOffsetY * percent
        if (animate) animate().translationY(target).start() else translationY = target
    }

    fun setContentOffsetY(offset: Float, animate: Boolean) {
        contentOffsetY = offset
        setTransYPercent(1f, animate)
    }

    companion object {
        private const val COUNT = 1599
        private const val CENTER = 799
        private const val CACHE_SIZE = 3

        fun isPad(): Boolean = MiddleBigScreenAdaptUtils.isPadDevice

        fun isFoldable(): Boolean = MiddleBigScreenAdaptUtils.isFoldDevice

        fun isTablet(): Boolean = MiddleBigScreenAdaptUtils.isTabletDevice

        fun isPhone(): Boolean = !isPad() && !isFoldable() && !isTablet()
    }
}
