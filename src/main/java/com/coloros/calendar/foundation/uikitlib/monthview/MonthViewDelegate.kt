/*
 * Holds the month view's shared display state: sizes, colours, icons and typefaces read from
 * resources, layout sizes supplied by the views, the loaded day data, and the row heights of the
 * current and neighbouring pages. refreshConfig runs at construction and can be called again to
 * re-read resources. updateLayout sets the cell width and default row height on each measure.
 * updateItemHeights reads the container, week bar and minimum-row values, so their setters must
 * run first. getRowHeight then returns per-page heights, and the companion keeps one time zone for
 * every calendar the view creates.
 */
package com.coloros.calendar.foundation.uikitlib.monthview

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.SparseArray
import androidx.core.content.ContextCompat
import app.calendar.resource.ColorResources
import app.calendar.resource.DimenResources
import app.calendar.resource.RtlResources
import app.calendar.resource.TodoResources
import app.system.TypefaceUtils
import app.util.DimenIds
import com.coloros.calendar.foundation.uikitlib.entity.DayEventEntity
import com.coloros.calendar.foundation.uikitlib.entity.DaySignEntity
import com.coloros.calendar.foundation.utillib.constants.SubscriptionServerState
import com.coloros.calendar.framework.dependeninjectability.injection.TimeZoneBridge
import holiday.HolidayEntity
import org.koin.java.KoinJavaComponent
import java.util.Calendar
import java.util.TimeZone

/**
 * Settings shared by the month view's pager, pages and week bar: sizes, colours, typefaces, the
 * loaded events and the row-height maths.
 */
class MonthViewDelegate(val context: Context) {

    /**
     * Read only once, at construction; refreshConfig does not read it again, so a later change to
     * this resource is not picked up by an existing instance.
     */
    val isRtl: Boolean = context.resources.getBoolean(RtlResources.calendar_rtl)

    /**
     * The grid column where an event bar starts drawing its label.
     */
    val rtlOffset: Int = if (isRtl) 6 else 0

    // 2: month, 4: week, 8: month with events filling the screen.
    var currentStatus = 2
    var lineCount = 2
    var viewStatus = 0
    var eventDisplayType = 0
    var firstDayIndex = SubscriptionServerState.nextServerVersion()
    var showTodo = true
    /**
     * Kept private behind setShowLunar and isShowLunar; a change only affects row height at the
     * next updateLayout, which reads it to choose the minimum height.
     */
    private var showLunar = true

    var daySignMap: SparseArray<SparseArray<DaySignEntity>> = SparseArray()
    var dayEventMap: LockedSparseArray<DayEventEntity> = LockedSparseArray()
    var dayEvents: List<HolidayEntity> = emptyList()

    var cellWidth = 0f
    var itemHeight = 0f
    /**
     * Written only by updateLayout and returned by getItemWidth, so it stays 0 until the first
     * measure.
     */
    private var defaultItemHeight = 0f

    // Row heights of the previous (-1) and next (1) pages when they differ from itemHeight.
    private val itemHeights = HashMap<Int, Float>()
    /**
     * These three are inputs to updateItemHeights, set through their setters; each is 0 until set,
     * which makes the full-screen target height too large.
     */
    private var weekBarHeight = 0f
    private var containerHeight = 0f
    private var rowHeightMin = 0f
    var hourLabelWidth = 0
    var extraPadding = 0f

    var horizontalPadding = 0f
    var smallWindowPadding = 0f
    var selectedPadding = 0f
    var itemOffsetX = 0f
    var itemOffsetY = 0f
    var itemGap = 0f
    var radius = 0f
    var circleStrokeWidth = 0f
    var lunarLineWidth = 0f
    var lunarMargin = 0f
    var lunarTop = 0f
    var eventMargin = 0f
    var eventPadding = 0f
    var eventCornerRadius = 0f
    var extraPadding2 = 0f

    var dateTextSize = 0f
    var lunarTextSize = 0f
    var signTextSize = 0f
    var eventTextSize = 0f
    var eventTimeTextSize = 0f

    var todayIndex = 0
    var accentColor = 0
    var highlightColor = 0
    var secondaryColor = 0
    var secondaryColorLabel = 0
    var dayTextColor = 0
    var otherDateColor = 0
    var specialTextColor = 0
    var disabledTextColor = 0
    var grayTextColor = 0
    var weekBarTextColor = 0
    var remarkColor = 0
    var selectedRemarkColor = 0
    var eventDotColor = 0
    var lunarLineColor = 0

    var dateTypeface: Typeface? = TypefaceUtils.getSansSerifMedium()
    var foldDateTypeface: Typeface? = TypefaceUtils.getSansSerifMediumBold500()
    var lunarTypeface: Typeface? = TypefaceUtils.getSansSerifRegular()
    var boldTypeface: Typeface? = TypefaceUtils.getSansSerifMediumBold()
    var boldTypefaceSecondary: Typeface? = TypefaceUtils.getSansSerifMedium()
    var eventTypeface: Typeface? = TypefaceUtils.getSansSerifRegular()
    var signTypeface: Typeface? = TypefaceUtils.getSansSerifMedium()

    var completeTodoIcon: Drawable? = null
    var incompleteTodoIcon: Drawable? = null

    init {
        // This init block must stay below the property declarations, because property initialisers
        // run in order and would overwrite what refreshConfig writes if they came after it.
        refreshConfig()
    }

    /**
     * Reads sizes, colours and icons again, after a configuration or night-mode change.
     */
    fun refreshConfig() {
        val res = context.resources
        horizontalPadding = res.getDimension(DimenResources.dp_16)
        smallWindowPadding = res.getDimension(DimenResources.dp_8)
        selectedPadding = res.getDimension(DimenResources.dp_4)
        itemOffsetX = res.getDimension(DimenResources.dp_2)
        itemOffsetY = res.getDimension(DimenResources.sp_8)
        itemGap = res.getDimension(DimenResources.dp_1)
        radius = res.getDimension(DimenResources.dp_3)
        circleStrokeWidth = res.getDimension(DimenResources.dp_1)
        lunarLineWidth = res.getDimension(DimenResources.dp_1)
        lunarMargin = res.getDimension(DimenResources.dp_2)
        lunarTop = res.getDimension(DimenResources.dp_1)
        eventMargin = res.getDimension(DimenResources.dp_2)
        eventPadding = res.getDimension(DimenResources.dp_3)
        eventCornerRadius = res.getDimension(DimenResources.dp_3)
        extraPadding2 = res.getDimension(DimenResources.dp_2)

        dateTextSize = res.getDimension(DimenResources.date_text_size)
        lunarTextSize = res.getDimension(DimenResources.lunar_text_size)
        signTextSize = res.getDimension(DimenResources.dp_7)
        eventTextSize = res.getDimension(DimenResources.event_text_size)
        eventTimeTextSize = res.getDimension(DimenResources.sp_8)

        todayIndex = context.getColor(ColorResources.white)
        accentColor = context.getColor(ColorResources.calendar_color_primary)
        // Both copy the accent colour's value on every refresh; giving either its own colour means
        // changing it here.
        highlightColor = accentColor
        secondaryColor = accentColor
        secondaryColorLabel = context.getColor(ColorResources.second_text_color)
        dayTextColor = context.getColor(ColorResources.day_text_color)
        otherDateColor = context.getColor(ColorResources.select_other_date)
        specialTextColor = context.getColor(ColorResources.special_text_color)
        disabledTextColor = context.getColor(ColorResources.other_month_day_text_color)
        grayTextColor = context.getColor(ColorResources.month_view_gray_text_color)
        weekBarTextColor = context.getColor(ColorResources.week_bar_text_color)
        remarkColor = context.getColor(ColorResources.normal_remark_color)
        selectedRemarkColor = context.getColor(ColorResources.selected_remark_color)
        eventDotColor = context.getColor(ColorResources.normal_event_remark_color)
        lunarLineColor = context.getColor(ColorResources.lunar_text_color)

        // A fresh drawable is fetched on each refresh, so a view that keeps the previous reference
        // keeps drawing the old icon.
        completeTodoIcon = ContextCompat.getDrawable(context, TodoResources.over_view_todo_complete)
        incompleteTodoIcon = ContextCompat.getDrawable(context, TodoResources.over_view_todo_not_complete)
    }

    fun setShowLunar(show: Boolean) {
        showLunar = show
    }

    fun isShowLunar(): Boolean = showLunar

    /**
     * The row height that a page's rows take when nothing has resized them.
     */
    fun getItemWidth(): Float = defaultItemHeight

    fun getWeekBarHeight(): Float = weekBarHeight

    fun setWeekBarHeight(height: Int) {
        weekBarHeight = height.toFloat()
    }

    fun getContainerHeight(): Float = containerHeight

    fun setContainerHeight(height: Float) {
        containerHeight = height
    }

    fun setRowHeightMin(offset: Float) {
        rowHeightMin = offset
    }

    /**
     * Called on each measure: the cell width follows the view's width; rows with lunar dates are
     * taller. A row holds at least the day's circle and its event dot below it (53dp), as in the
     * week view's strip, which is narrower than the window.
     */
    fun updateLayout(cellWidth: Float, cellHeight: Float, isChinese: Boolean, viewType: Int, lineCount: Int) {
        this.cellWidth = cellWidth
        // Picks dp_60 only when the locale is Chinese and lunar text is on, otherwise dp_53. With
        // a 180px minimum, a 150px-wide cell gives a 180px row and a 200px-wide cell a 200px row.
        val minHeight = context.resources.getDimension(
            if (isChinese && showLunar) DimenResources.dp_60 else DimenIds.dp_53
        )
        defaultItemHeight = maxOf(minHeight, cellWidth)
        // In status 8 a positive height set by updateItemHeights is kept, so a remeasure does not
        // undo the full-screen split. Every other status, or a height not yet set, falls back to
        // the default.
        if (currentStatus != 8 || itemHeight <= 0f) {
            itemHeight = defaultItemHeight
        }
    }

    /**
     * Row height of the page at pageOffset (-1, 0, 1) from the current one.
     */
    fun getRowHeight(pageOffset: Int, lineCount: Int): Float {
        // The current page, and any call with no lines, use itemHeight. A neighbour without its
        // own entry, such as any page outside status 8 after the map was cleared, also falls back
        // to it.
        if (pageOffset == 0 || lineCount <= 0) return itemHeight
        return itemHeights[pageOffset] ?: itemHeight
    }

    /**
     * When the month fills the screen (status 8), each page shares the usable height among its
     * own rows, so the neighbour pages get their heights from their line counts.
     */
    fun updateItemHeights(
        prevLines: Int,
        currentLines: Int,
        nextLines: Int,
        tabletPortraitFullScreen: Boolean,
        normalPortraitFullScreen: Boolean
    ) {
        // Cleared before the status check, so leaving status 8 drops stale neighbour heights and
        // getRowHeight returns itemHeight for every page.
        itemHeights.clear()
        if (currentStatus != 8) return
        // Example with container 2000, week bar 100 and row minimum 200: the tablet case gives
        // 2000 × 0.8 − 100 = 1500, the phone portrait case gives (2000 − 200) × 0.94 − 100 = 1592,
        // and the other case gives 1900.
        val target = if (tabletPortraitFullScreen) {
            containerHeight * 0.8f - weekBarHeight
        } else if (normalPortraitFullScreen) {
            (containerHeight - rowHeightMin) * 0.94f - weekBarHeight
        } else {
            containerHeight - weekBarHeight
        }
        // With a 1900 target, a five-line previous month gets 380 per row and a six-line current
        // month about 316.7. A zero line count is skipped: the neighbour keeps no entry and the
        // current itemHeight keeps its old value.
        if (prevLines > 0) itemHeights[-1] = target / prevLines
        if (currentLines > 0) itemHeight = target / currentLines
        if (nextLines > 0) itemHeights[1] = target / nextLines
    }

    /**
     * Gives both neighbours one height and leaves itemHeight alone; the entries last until the
     * next updateItemHeights clears them.
     */
    fun updateItemHeightMap(height: Float) {
        itemHeights[-1] = height
        itemHeights[1] = height
    }

    fun getEventKey(event: DayEventEntity.Event2): String {
        return if (event.isLocked) {
            "todo${event.sortKey}${event.begin}"
        } else {
            "event${event.sortKey}${event.begin}"
        }
    }

    companion object {
        /**
         * The zone is chosen once, when the class loads: the ID from the injected TimeZoneBridge
         * if one is registered, else the device default. As a var it can be reassigned, and
         * createCalendar and getTimeZoneId read whatever is current.
         */
        var timeZone: TimeZone = TimeZone.getTimeZone(
            KoinJavaComponent.getOrNull<TimeZoneBridge>(TimeZoneBridge::class.java)?.getTimeZone()
                ?: TimeZone.getDefault().id
        )

        /**
         * A new calendar at the current time in the month view's time zone.
         */
        @JvmStatic
        fun createCalendar(): Calendar = Calendar.getInstance(timeZone)

        /**
         * Returns the ID of the zone currently assigned, which may differ from the one chosen at
         * load.
         */
        @JvmStatic
        fun getTimeZoneId(): String = timeZone.id
    }
}
