/*
 * Draws the content of each day cell in a month or week calendar grid: the date number, lunar or
 * festival text, holiday icons, day-sign badges, a dated advert image, an event dot and, on tablet
 * landscape, stacked event bars with wrapped names and a "more" row. Each onDraw pulls progress
 * values from the parent layout, fixes the selection if needed, then lets the base class call
 * drawItem per cell, which chains the day, lunar, dot, event and sign drawing. Event geometry is
 * computed ahead of drawing by refreshView through updateEventLayouts, which fills EventHeight
 * lists and visible counts inside the DayEventEntity objects held in mDelegate.dayEventMap.
 * drawEvents and onClick then read those same lists. Taps go through onClick to onItemClick and
 * handleDateClick, which update the pager's calendar, notify its listener and report holiday or
 * advert entrances.
 */
package com.coloros.calendar.foundation.uikitlib.monthview

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import android.util.SparseArray
import android.view.View
import android.view.animation.PathInterpolator
import com.coloros.calendar.foundation.tracelib.DataReport
import com.coloros.calendar.foundation.uikitlib.entity.DayEventEntity
import com.coloros.calendar.foundation.uikitlib.entity.DaySignEntity
import com.coloros.calendar.foundation.utillib.SizeUtil
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils
import com.coloros.calendar.foundation.utillib.devicehelper.DeviceHelper
import com.coloros.calendar.foundation.utillib.devicehelper.WindowUtils
import com.garberex.appcompat.animation.COUIEaseInterpolator
import com.garberex.appcompat.animation.COUIMoveEaseInterpolator
import app.calendar.resource.ColorResources
import app.calendar.resource.DimenResources
import app.calendar.resource.StringResources
import holiday.HolidayEntity
import app.system.MiddleBigScreenAdaptUtils
import log.Logger2
import calendar.settings.CalendarPreferences
import app.calendar.util.isSameDay
import app.calendar.util.yearMonthOf
import java.util.Calendar
import java.util.TimeZone
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * desc:月视图，负责每一个格子里的内容绘制。
 */
open class MonthView(context: Context) : BaseMonthView(context) {
    /**
     * Refreshed in onConfigurationChanged. Its displayEvent flag decides whether dots and event
     * bars are drawn when zoom mode, small-window mode and a small-screen phone all apply.
     */
    var screenRatio: SizeUtil.Ratio = SizeUtil.getRatio(context)
    /**
     * Cached at construction and refreshed on configuration change, so a window change only takes
     * effect after onConfigurationChanged runs.
     */
    var isSmallScreenPhone: Boolean = CommonUtils.isSmallScreenPhone(context)
    /**
     * Shared paint: it draws the date number and is reused for the event dot in drawEventDot.
     * drawItem sets its color at the start of each cell, and setting a color also resets alpha, so
     * a dot's alpha does not carry over to the next date.
     */
    val datePaint: Paint = Paint()
    /**
     * Its alpha is driven from 0 to 255 by circleInAnimator. Its color is set in initPaint.
     */
    private val selectedFillPaint: Paint = Paint()
    /**
     * Starts with alpha 0 from initPaint. circleOutAnimator fades it from 255 back to 0.
     */
    private val selectedFadeOutPaint: Paint = Paint()
    /**
     * Measures text for every StaticLayout built in buildEventLines, buildSingleLineEvent and
     * buildSpanningEvent, and also paints event names and event backgrounds. drawEvents changes
     * its color, alpha, shader and alignment for each row and puts alpha and shader back
     * afterwards.
     */
    private val eventTextPaint: TextPaint = TextPaint()
    private val eventTimePaint: TextPaint = TextPaint()
    /**
     * Only given antialias and fill style when mIsExport is set. drawEvents uses it for
     * backgrounds of rows with a matching attendee status.
     */
    private var eventOutlinePaint: Paint = Paint()
    private val underlinePaint: Paint = Paint()
    private val lunarTextPaint: TextPaint = TextPaint()
    private val selectedCirclePaint: Paint = Paint()
    private val advertPaint: Paint = Paint()
    /**
     * Draws a stroked ring around holiday bitmaps in drawCircleBitmap. Its color comes from a
     * resource in initPaint.
     */
    private val holidayCirclePaint: Paint = Paint()
    private val daySignPaint: Paint = Paint()
    /**
     * Besides the selection, drawEvents reuses this rect as the bounds of the event row being
     * drawn. Its bottom edge carries from one row to the next, so the rows stack.
     */
    private val selectedRect = RectF()
    /**
     * Holds selectedRect while drawEvents temporarily replaces it with a spanning event's rect,
     * and restores it at the end of each row.
     */
    private val eventRectBackup = RectF()
    /**
     * Set by drawEventBackground for spanning events. drawEvents then uses it as the clip for the
     * spanning text, so it must be filled by drawEventRect earlier in the same row iteration.
     */
    private val eventRect = RectF()
    /**
     * A copy of eventRect widened by the corner radius on one side. Drawing it rounded and
     * clipping back to eventRect leaves only the other end with rounded corners.
     */
    private val eventClipRect = RectF()
    /**
     * updateItemRect keeps the current selected cell bounds here, and the bounds it replaced in
     * lastItemRect.
     */
    private val itemRect = RectF()
    private val lastItemRect = RectF()
    var backGroundScale = 0.8f
    private val dp9Point5 = SizeUtil.getFixedSize(DimenResources.dp_9_5)
    /**
     * circleInAnimator calls invalidate only while this is true.
     */
    private var shouldInvalidate = true
    private val eventDotRadius = resources.getDimension(DimenResources.dp_2_5)
    /**
     * Recomputed on every onDraw, depending on whether the device has a fold screen.
     */
    var halfSideLength = fixedDp11Point2
    /**
     * Reused for the circular clip of the festival marquee, so no Path is allocated per frame.
     */
    private val clipPath = Path()
    /**
     * Shared calendar: setCurrentItemData sets its time zone, and isInAdvertRange overwrites its
     * time on every call. The advert zone therefore persists between those calls.
     */
    private val dateAdvertCalendar: Calendar by lazy { Calendar.getInstance() }
    /**
     * Scratch calendar that findHoliday refills for every holiday entry it compares.
     */
    private val holidayTime: Calendar by lazy { Calendar.getInstance() }
    private val advertWidth = context.resources.getDimension(DimenResources.dp_19_5)
    private val advertOffset = context.resources.getDimension(DimenResources.dp_12)
    /**
     * Row height threshold: canShowEventDot is true once itemHeight reaches this value.
     */
    private val smallWindowHeight = context.resources.getDimension(DimenResources.dp_61)
    /**
     * Row height threshold for isLargeWindowHeight, which gates event bars and the dot alpha.
     */
    private val largeWindowHeight = context.resources.getDimension(DimenResources.dp_72)
    private val moreEventsText: String by lazy {
        resources.getString(StringResources.more_events)
    }
    private var isPad: Boolean = CommonUtils.isTablet()
    /**
     * Keyed by mDelegate.getEventKey of spanning events. A key becomes false as soon as one cell
     * can't show all its events at the point where that event is last, and it stays false until
     * updateEventLayouts clears the map. drawEvents and the overflow pass read it.
     */
    private val holidayDisplayMap = mutableMapOf<String, Boolean>()
    /**
     * Cells whose last counted row is a spanning event and which fit all their events. Their final
     * eventMaxCount is set only after every cell is laid out, because it depends on
     * holidayDisplayMap across cells.
     */
    private val overflowDayEvents = mutableListOf<DayEventEntity>()
    /**
     * Cleared at the start of refreshView and set only when updateEventLayouts finishes without
     * throwing. drawEvents draws nothing while it is false.
     */
    private var isEventLayoutReady = true
    /**
     * The default is 4. refreshView lowers it to the number of single-line rows that fit under the
     * date area.
     */
    private var maxEventLines = 4
    /**
     * Created lazily. Over 280 ms it raises selectedFillPaint alpha from 0 to 255 and redraws on
     * each frame.
     */
    private val circleInAnimator: ValueAnimator by lazy {
        ValueAnimator().apply {
            setFloatValues(0F, 1F)
            duration = 280L
            interpolator = moveInterpolator
            addUpdateListener {
                val fraction = animatedFraction
                selectedFillPaint.alpha = (fraction * 255.0f).toInt()
                if (shouldInvalidate) {
                    this@MonthView.invalidate()
                }
            }
        }
    }
    /**
     * Over 150 ms it lowers selectedFadeOutPaint alpha from 255 to 0, because animatedFraction
     * runs from 0 to 1. It calls no invalidate itself; onItemClick starts it together with
     * circleInAnimator, whose updates redraw.
     */
    private val circleOutAnimator: ValueAnimator by lazy {
        ValueAnimator().apply {
            setFloatValues(1F, 0F)
            duration = 150L
            interpolator = easeInterpolator
            addUpdateListener {
                val fraction = animatedFraction
                selectedFadeOutPaint.alpha = ((1 - fraction) * 255.0f).toInt()
            }
        }
    }
    /**
     * Recomputed on configuration change from CommonUtils.isSmallWindow.
     */
    private var isSmallWindow2: Boolean = CommonUtils.isSmallWindow(context)

    /**
     * Updated on every onMeasure from the parent layout's isHorizonEnabled, and false when there
     * is no parent layout.
     */
    private var isParentReady: Boolean = false
    /**
     * Set by updateItemRect to the entity it was called with whenever the selected rect changes.
     * onItemClick runs before the next redraw, so it sees the entity that was drawn as selected in
     * the previous frame.
     */
    private var lastItem: MonthItemEntity? = null

    /**
     * 阳历数字的基线
     */
    private var dateTextBaseline = 0f

    /**
     * 日程简单说明的基线
     */
    private var signTextBaseline = 0f

    /**
     * 事件的基线
     */
    private var eventTextBaseline = 0f

    /**
     * 事件时间的基线
     */
    private var eventTimeBaseline = 0f

    /**
     * 阳历数字的高度
     */
    var dateTextHeight = 0f

    /**
     * 事件单行的文字高度
     */
    var eventTextHeight = 0f

    /**
     * 事件时间文字的高度
     */
    var eventTimeTextHeight = 0f
    /**
     * Progress from the parent layout's getMovingFusionViewSchedule, refreshed each onDraw, and 0
     * without a parent. Thresholds used on it: 0.2 fades dots and adverts, 0.6 hides other-month
     * cells, and 0.7 switches to week mode and starts the event fade.
     */
    var mSchedule = 0f
    /**
     * Horizontal centre offset of the festival marquee text inside its cell. The animator listener
     * resets it to 0 on end or cancel.
     */
    private var festivalOffset = 0f
    private var festivalAnimator: ValueAnimator? = null
    var mRadius = 0f
    /**
     * Derived as mRadius × 2.3 on every onDraw.
     */
    var mLunarTextCenter = 0f
    /**
     * advertBitmap, advertBitmapAlt, advertTimeMillis and advertId are set together and cleared
     * together in setCurrentItemData.
     */
    private var advertBitmap: Bitmap? = null
    private var advertBitmapAlt: Bitmap? = null
    private var advertTimeMillis: Long? = null
    private var advertId: String? = null
    /**
     * Evaluated in initPaint and on configuration change. Event layout, event bars and tapping an
     * event row all require it to be true.
     */
    private var isTableLandscape: Boolean = false
    /**
     * Together with the next two fields, refreshed from the parent layout by getHorizonSchedule on
     * each onDraw, and 0 when there is no parent layout.
     */
    private var horizonEventSchedule = 0f
    private var horizonDotSchedule = 0f
    private var horizonWidth = 0f

    init {
        // Keeps the system's forced dark mode from recoloring this view's hand-picked colors.
        setForceDarkAllowed(false)
    }

    private fun handleDateClick(
        isCurrMonthClick: Boolean,
        day: MonthItemEntity,
    ) {
        // In the current-month branch the pager's mCurCalendar receives mYear, mMonth and mDay
        // before mDay is recalculated, so it stores the previous selection. Example: mPreDiff 3
        // (three leading days of another month) and index 5 give mDay = 5 - 3 + 1 = 3.
        val calendar = MonthViewDelegate.createCalendar()
        Logger2.debug(TAG, "onDateClick isCurrMonthClick: $isCurrMonthClick")
        if (isCurrMonthClick) {
            mMonthViewPager.mCurCalendar.set(mYear, mMonth, mDay)
            mMonthViewPager.mLastSelectIndex = mCurrentItemIndex
            mDay = mCurrentItemIndex - mPreDiff + 1
            calendar.set(mYear, mMonth, mDay)
            invalidate()
            mMonthViewPager.mCalendar = calendar
            val mDateChangeListener = mMonthViewPager.mDateChangeListener
            mDateChangeListener?.onDateSelected(calendar)
        } else {
            // Leading cells up to mPreDiff count as the previous month. The pager takes the tapped
            // date as its calendar and scrolls to the adjacent page in that direction.
            val isPreviousMonth = mCurrentItemIndex <= mPreDiff
            mMonthViewPager.mCalendar = day.date
            mMonthViewPager.scrollToAdjacentPage(isPreviousMonth)
        }
        // Reporting is wrapped in runCatching, so a failure while looking up or reporting a
        // holiday or advert does not interrupt the date change.
        runCatching {
            val holiday = findHoliday(day)
            if (holiday != null) {
                DataReport.reportHolidayEntrance(holiday.name, DataReport.HolidayEntrance.ENTRANCE_APP)
            }
            if (isAdvertDate(day, advertTimeMillis)) {
                DataReport.reportHolidayEntrance(advertId, DataReport.HolidayEntrance.ENTRANCE_BUSINESS)
            }
        }
    }

    private fun updateProgress(
        valueAnimator: ValueAnimator,
    ) {
        val value = valueAnimator.animatedValue
        // Stores the animated centre offset, which drawLunarText adds to the cell x when it draws
        // the marquee.
        festivalOffset = value as Float
        invalidate()
    }

    /**
     * 周/月切换或横向展开进行中时，选中项不在当前月则选中当前月的第一项
     */
    private fun selectCurrentMonthItem() {
        // Kotlin binds && tighter than ||, so this reads as (mSchedule < 0.6 or (fold device and
        // horizontal event progress < 0.5)), and the other checks apply to both. If the selected
        // index is valid but not in the current month, the first current-month cell is selected
        // and handled as a current-month tap. onDraw calls this before the cells are drawn.
        if ((mSchedule < 0.6f || MiddleBigScreenAdaptUtils.isFoldDevice && horizonEventSchedule < 0.5f) &&
            !mIsReset &&
            mCurrentItemIndex >= 0 &&
            mCurrentItemIndex < mItems.size
        ) {
            if (!mItems[mCurrentItemIndex].isCurrentMonth()) {
                for (i in 0 until mItems.size) {
                    val entity = mItems[i]
                    if (entity.isCurrentMonth()) {
                        setCurrentItemIndex(i)
                        handleDateClick(true, entity)
                        // Stops after the first current-month cell, so only one date change is
                        // reported.
                        return
                    }
                }
            }
        }
    }

    private fun showFestivalAnimation() {
        // onRelease calls this 500 ms after a release. It only starts the marquee when the
        // selected day's festival text is too long for the cell.
        val item = selectedItem
        if (item != null && hasMultipleOrLongFestivals(item.getmLunarDateText().festivals)) {
            startFestivalAnimation(item)
        }
    }

    private val dateSelectedPadding: Float
        get() = if (WindowUtils.isZoomMode() && isSmallWindowMode() && isSmallScreenPhone) {
            mDelegate.selectedPadding * WindowUtils.windowScale3of4()
        } else {
            mDelegate.selectedPadding
        }

    private fun getHorizonSchedule() {
        // Missing parent layout gives 0 for all three values, which hides spanning-event fades on
        // fold devices until a parent is attached.
        val mParentLayout = mMonthViewPager.mParentLayout
        horizonEventSchedule = mParentLayout?.getHorizonEventSchedule() ?: 0f
        horizonDotSchedule = mParentLayout?.getHorizonDotSchedule() ?: 0f
        horizonWidth = mParentLayout?.getHorizonWidth() ?: 0f
    }

    private fun getSchedule(): Float {
        val mParentLayout = mMonthViewPager.mParentLayout
        // Returns 0 when the pager has no parent layout.
        return mParentLayout?.getMovingFusionViewSchedule() ?: 0F
    }

    /**
     * 圆的半径
     */
    private val selectedCircleRadius: Float
        get() {
            // Picks the small or large circle radius from the window mode on each access, so the
            // value follows mode changes without caching.
            return if (isSmallWindowMode()) smallCircleRadius else largeCircleRadius
        }

    private val smallWindowType: Boolean
        get() = CommonUtils.isSmallWindow(context)

    /**
     * 日期圆形区域的顶部
     */
    private fun circleTop(f: Float): Float {
        // When no event dot can show and the window is not small, the circle is centred vertically
        // in the row; otherwise it sits dp4 below the cell top. Example: itemHeight 100 and
        // largeCircleRadius 20 give a top of f + 30.
        return f + if (!canShowEventDot && !isSmallWindowMode()) {
            itemHeight / 2 - largeCircleRadius
        } else {
            dp4
        }
    }

    fun getDaySignColor(signEntity: DaySignEntity, isSelect: Boolean): Int {
        // A sign of type 1 gets the highlight color, and every other type gets the secondary label
        // color. The selection flag does not change the result.
        return if (signEntity.mDaySignType == 1) {
            mDelegate.highlightColor
        } else {
            mDelegate.secondaryColorLabel
        }
    }

    override fun setCurrentItemData(
        title: String?,
        normalBitmap: Bitmap?,
        selectedBitmap: Bitmap?,
        timeMillis: Long?,
        timeZoneId: String?,
    ) {
        // Returns early only when the bitmap, the time and the zone id all match the stored ones,
        // so a zone change alone still redraws.
        val isSameTimeZone = dateAdvertCalendar.timeZone.id == timeZoneId
        var isNormalImgNull = true
        val bitmapChanged = normalBitmap != advertBitmap
        val timeChanged = timeMillis != advertTimeMillis
        if (!bitmapChanged && !timeChanged && isSameTimeZone) {
            Logger2.debug(TAG, "setDateAdvert nothing changed")
            return
        }
        if (normalBitmap != null) {
            isNormalImgNull = false
        }
        // The advert time is read in the given zone, and the advert is kept only if its year and
        // month match this page. For another month the method returns without touching the current
        // advert state.
        if (!isNormalImgNull && timeMillis != null) {
            dateAdvertCalendar.clear()
            dateAdvertCalendar.timeZone = TimeZone.getTimeZone(timeZoneId)
            dateAdvertCalendar.timeInMillis = timeMillis
            val (year, month) = dateAdvertCalendar.yearMonthOf()
            if (year == mYear && month == mMonth) {
                advertTimeMillis = timeMillis
                advertId = title
                advertBitmap = normalBitmap
                advertBitmapAlt = selectedBitmap
                invalidate()
            }
            return
        }
        // Reached when there is no normal bitmap or no time. Every advert field is cleared, so
        // isInAdvertRange and isAdvertDate will return false.
        Logger2.debug(TAG, "setDateAdvert clear date ad bitmap, isNormalImgNull = $isNormalImgNull")
        advertBitmap = null
        advertBitmapAlt = null
        advertTimeMillis = null
        advertId = null
        invalidate()
    }

    val isCompactLayout: Boolean
        get() = isLeftToRightLayout() ||
            isMediumOrLargeWindowMode() ||
            (isTableMode() && isSmallWindowMode())

    fun isEventVisibleRow(i: Int, size: Int, eventsSize: Int): Boolean {
        // Rows before the last visible slot always count. The last slot counts only when there is
        // no "more" row. Example: size 4 and eventsSize 6 make rows 0 to 2 true and row 3 false;
        // eventsSize 4 makes row 3 true.
        return i < size - 1 || (i == size - 1 && eventsSize == size)
    }

    fun isSelectedRadiusTooSmall(): Boolean {
        // Applies only when lunar text is shown. The radius needed is half the diagonal of a box
        // whose width is the wider of "00" and a fixed three-character lunar sample, and whose
        // height is the sum of the two text ascents. Example: width 40 and height 30 give a
        // diagonal of 50 and a needed radius of 25.
        if (!mIsExport && !mIsChinese) {
            return false
        }
        val selectionWidth = datePaint.measureText("00")
        val selectH = -(datePaint.fontMetrics).ascent
        val lunarWidth = lunarTextPaint.measureText("国庆节")
        val twoMaxH = selectH + -(lunarTextPaint.fontMetrics).ascent
        val maxW = max(selectionWidth, lunarWidth).toDouble()
        val diagonal = sqrt(maxW.pow(2.0) + twoMaxH.toDouble().pow(2.0)) / 2.0
        val selectedIconRadius = diagonal.toFloat()
        return selectedCircleRadius < selectedIconRadius
    }

    fun hasMultipleOrLongFestivals(festivals: List<String?>?): Boolean {
        // Null or empty lists give false. Example: two entries give true; a single entry "abcd"
        // gives true; a single "abc" or a single null gives false.
        if (festivals != null && festivals.size > 1) {
            return true
        }
        if (festivals != null && festivals.size == 1) {
            val festival = festivals[0]
            return festival != null && festival.length > 3
        }
        return false
    }

    fun startFestivalAnimation(day: MonthItemEntity) {
        // Runs the marquee from startX to endX, which are offsets of the text centre measured from
        // the cell's left edge. Example: text width 120, cellWidth 60 and lunar width 30 give
        // startX = 60 + 15 = 75 and endX = 75 - 60 - 30 = -15. That is a distance of 90 and 630
        // ms, raised to the 1000 ms minimum.
        if (!hasMultipleOrLongFestivals(day.getmLunarDateText()?.festivals)) return
        // Cancelling the running animator fires onAnimationCancel, which resets festivalOffset, so
        // only one marquee runs at a time.
        festivalAnimator?.cancel()
        val festivalsText = day.getmLunarDateText().getFestivalsText(context)
        val textAllWidth = lunarTextPaint.measureText(festivalsText)
        val lunarTextWidth = lunarTextPaint.measureText(day.getmLunarDateText().getmLunarDate())
        val startX = textAllWidth / 2 + (mDelegate.cellWidth - lunarTextWidth) / 2
        val endX = startX - (textAllWidth - mDelegate.cellWidth) - (mDelegate.cellWidth - lunarTextWidth)
        festivalAnimator = ValueAnimator.ofFloat(startX, endX).apply {
            addUpdateListener { updateProgress(it) }
        }
        festivalAnimator?.addListener(
            object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    // Resetting to 0 on end or cancel stops a stale offset from shifting text
                    // after the marquee stops.
                    festivalOffset = 0F
                    invalidate()
                }

                override fun onAnimationCancel(animation: Animator) {
                    festivalOffset = 0F
                    invalidate()
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            },
        )
        val duration = abs(endX - startX) * 7
        festivalAnimator?.duration = if (duration > 1000) duration.toLong() else 1000
        // The 700 ms delay leaves the normal lunar text visible briefly before scrolling starts.
        festivalAnimator?.startDelay = 700
        festivalAnimator?.start()
    }

    fun buildSingleLineEvent(dayEvent: DayEventEntity.Event2): DayEventEntity.EventHeight {
        // Lays out the name across the full view width and records one line's height and the line
        // count capped at MAX_LINE_COUNT. Only one empty line entry is added, so no name text
        // comes from this result. buildSpanningEvent uses it as the fallback.
        val text = dayEvent.name ?: ""
        val staticLayout = StaticLayout.Builder
            .obtain(
                text,
                0,
                text.length,
                eventTextPaint,
                width,
            )
            .setAlignment(Layout.Alignment.ALIGN_NORMAL)
            .setLineSpacing(0f, 1f)
            .setIncludePad(false)
            .build()
        val currentLineHeight = staticLayout.getLineBottom(0) - staticLayout.getLineTop(0)
        val maxLines = min(staticLayout.lineCount, MAX_LINE_COUNT)
        val result = DayEventEntity.EventHeight(
            currentLineHeight * maxLines,
            currentLineHeight,
            maxLines,
            1,
            eventTimeTextHeight.toInt(),
            staticLayout.spacingAdd,
        )
        result.lines.add(DayEventEntity.EventLineInfo("", "", ""))
        return result
    }

    fun updateItemRect(
        x: Float,
        y: Float,
        monthItemEntity: MonthItemEntity,
    ) {
        // The cell rect is inset vertically by itemOffsetX at top and bottom. Its height comes
        // from the row height for this page's distance to the centre page. A new RectF is
        // allocated on every call.
        val currentItemRect = RectF().apply {
            set(
                x,
                mDelegate.itemOffsetX + y,
                mDelegate.cellWidth + x,
                y + mDelegate.getRowHeight(
                    currentPageIndex - centerPageIndex,
                    mLineCount,
                ) - mDelegate.itemOffsetX,
            )
        }

        // Only a real change moves the old rect into lastItemRect, so repeated draws of the same
        // selection keep the previous rect.
        if (currentItemRect != itemRect) {
            lastItem = monthItemEntity
            lastItemRect.set(itemRect)
            itemRect.set(currentItemRect)
        }
    }

    fun computeAlphaValue(
        schedule: Float,
        textColor: Int,
    ): Int {
        // Scales the color's own alpha by the progress, with no clamping here. Example: progress
        // 0.5 and alpha 255 give 127.
        return (schedule * Color.alpha(textColor)).toInt()
    }

    fun isInAdvertRange(item: MonthItemEntity): Boolean {
        // Needs both a bitmap and a time. The comparison uses dateAdvertCalendar, so the day is
        // judged in the zone last set by setCurrentItemData.
        if (advertBitmap == null) {
            return false
        }
        val timeMillis = advertTimeMillis ?: return false
        dateAdvertCalendar.timeInMillis = timeMillis
        return dateAdvertCalendar.isSameDay(item.date)
    }

    fun buildSpanningEvent(
        r: DayEventEntity,
        e: DayEventEntity.Event2,
        index: Int,
    ): DayEventEntity.EventHeight {
        // For a multi-day event, index is the current day's column (0 to 6) in its week row.
        // Kotlin's % keeps the sign, so a negative start column gets 7 added. Example: start day
        // 100, end 110, current day 103 at index 1 give (1 - 3) % 7 = -2, so column 5, and the end
        // column (1 + 7) % 7 = 1.
        var eventDetail = e.name ?: ""
        val currentDay = r.mJulianDay
        val startColumn = (index - (currentDay - e.startDay)) % 7
        val shiftedStartColumn = if (startColumn >= 0) startColumn else startColumn + 7
        val endColumn = (index + (e.endDay - currentDay)) % 7
        // These writes mutate the shared event. drawEventBackground later reads lineIndex and
        // sortIndex from it to size the bar.
        e.lineIndex = shiftedStartColumn
        e.visibleCount = endColumn
        e.sortIndex = currentDay

        // Walks from the start day to the current day and lays out only on the start day and on
        // days that begin a new row. Each segment takes one line of text, and the rest carries on
        // to the next row. Continuing the example: day 100 gets 2 cells of width, day 101 gets
        // none, day 102 starts a row with 9 days left and gets the full 7 cells, and day 103 gets
        // none.
        for (dayJulian in e.startDay..currentDay) {
            val offset = (dayJulian - e.startDay + shiftedStartColumn) % 7
            // When the text ran out on an earlier row, a new row starts over with the full name,
            // so every row of a long event shows a title.
            if (eventDetail.isEmpty() && offset == 0) {
                eventDetail = e.name ?: ""
            }
            var dynamicRectWidth = 0f
            when {
                dayJulian == e.startDay ->
                    dynamicRectWidth =
                        (7 - offset) * mDelegate.cellWidth - mDelegate.eventMargin - mDelegate.eventPadding
                offset == 0 -> {
                    dynamicRectWidth =
                        if (e.endDay - dayJulian + 1 > 7) {
                            7 * mDelegate.cellWidth - 2 * mDelegate.eventPadding
                        } else if (e.endDay - dayJulian + 1 == 7) {
                            7 * mDelegate.cellWidth - 2 * mDelegate.eventPadding - mDelegate.eventMargin
                        } else {
                            (e.endDay - dayJulian + 1) * mDelegate.cellWidth - 2 * mDelegate.eventPadding -
                                mDelegate.eventMargin
                        }
                }
            }
            if (dynamicRectWidth > 0) {
                val allText = eventDetail
                val staticLayout = StaticLayout
                    .Builder
                    .obtain(
                        allText,
                        0,
                        allText.length,
                        eventTextPaint,
                        dynamicRectWidth.toInt(),
                    ).setAlignment(
                        Layout.Alignment.ALIGN_NORMAL,
                    ).setLineSpacing(0f, 1f)
                    .setIncludePad(false)
                    .build()
                val lineEnd = staticLayout.getLineEnd(0)

                // Only a current day that is the start day or a row start returns here, with the
                // first line of whatever text is left for that segment.
                if (dayJulian == currentDay) {
                    val lineHeight = staticLayout.getLineBottom(0) - staticLayout.getLineTop(0)
                    val lineCount = min(staticLayout.lineCount, MAX_LINE_COUNT)
                    val eventHeights = DayEventEntity.EventHeight(
                        lineCount * lineHeight,
                        lineHeight,
                        1,
                        1,
                        eventTimeTextHeight.toInt(),
                        staticLayout.spacingAdd,
                    )
                    eventHeights.lines.add(
                        DayEventEntity.EventLineInfo(allText.substring(0, lineEnd), "", ""),
                    )
                    return eventHeights
                }
                // Text past the first line carries to the next row segment. Text that fits leaves
                // an empty string, which the check above refills at the next row start.
                eventDetail = if (lineEnd < allText.length) {
                    allText.substring(lineEnd, allText.length)
                } else {
                    ""
                }
            }
        }

        // Reached when the current day is neither the start day nor a row start, as with day 103
        // in the example above.
        return buildSingleLineEvent(e)
    }

    fun isHidden(): Boolean {
        // Fold devices hide other-month cells once the horizontal event progress falls to 0. Other
        // devices hide them while mSchedule is below 0.6.
        return if (MiddleBigScreenAdaptUtils.isFoldDevice) horizonEventSchedule <= 0f else mSchedule < 0.6f
    }

    fun updateEventLayouts() {
        if (mItems.isEmpty()) return
        // Uses y = 0, so startY is the offset of the event area from the cell top, shared by all
        // cells.
        val startY = getEventStartY(0f) + mDelegate.lunarMargin
        holidayDisplayMap.clear()
        overflowDayEvents.clear()

        // Rounds the row count up. Example: 35 items give 5 rows and 36 give 6.
        val lineCount = (mItems.size / 7) + (if (mItems.size % 7 > 0) 1 else 0)

        for (line in 0 until lineCount) {
            for (index in 0 until 7) {
                val dayIndex = line * 7 + index
                if (dayIndex >= mItems.size) break

                val day = mItems[dayIndex]
                val rowEntity = mDelegate.dayEventMap.getByKey(day.dayOfYear)

                // Heights are built only when the entity's list is empty, so earlier layouts are
                // reused. layoutEventsInCell still runs again for every cell.
                if (rowEntity?.eventHeights?.isEmpty() == true) {
                    var associatedIndex = -1
                    // Finds the index of the last spanning event by iterating backwards; nextIndex
                    // after previous() is the index just returned. Example: [a, H, b, H2, c] gives
                    // 3, so rows 0 to 2 are flagged collapsed.
                    val reversedIterator = rowEntity.events.listIterator(rowEntity.events.size)
                    while (reversedIterator.hasPrevious()) {
                        if (reversedIterator.previous().isHidden) {
                            associatedIndex = reversedIterator.nextIndex()
                            break
                        }
                    }

                    for ((idx, event) in rowEntity.events.withIndex()) {
                        val eventHeight = if (event.isHidden) {
                            buildSpanningEvent(rowEntity, event, index)
                        } else {
                            buildEventLines(event)
                        }
                        eventHeight.expanded = event.isHidden
                        eventHeight.lastEvent = event.allDay
                        eventHeight.drawnIndex = event.drawIndex
                        eventHeight.collapsed = idx < associatedIndex
                        rowEntity.eventHeights.add(eventHeight)
                        // Stops after adding index MAX_SUPPORTED_EVENTS_DISPLAY, so at most 16
                        // heights are built even for longer event lists.
                        if (idx >= MAX_SUPPORTED_EVENTS_DISPLAY) break
                    }
                }

                rowEntity?.let {
                    layoutEventsInCell(startY, it, index)
                }
            }
        }

        // 处理溢出事件的标记
        overflowDayEvents.forEach { overflowEvent ->
            val holidayKey = mDelegate.getEventKey(overflowEvent.events.last())
            // A key that is still true means every cell fit its events, and one extra row is
            // allowed (events + 1). Otherwise the count stays at the event total. Example: old
            // count 4, 5 events, key true gives a new count of 6 and resets row min(4, 6) - 1 = 3
            // to one line.
            val currentMaxCount = overflowEvent.events.size
            val lastMaxCount = if (overflowEvent.eventOldMaxCount == -1) {
                currentMaxCount
            } else {
                overflowEvent.eventOldMaxCount
            }
            if (holidayDisplayMap[holidayKey] == true) {
                overflowEvent.eventMaxCount = currentMaxCount + 1
                if (lastMaxCount != overflowEvent.eventMaxCount) {
                    val indexToClear = (min(lastMaxCount, currentMaxCount + 1)) - 1
                    if (indexToClear < overflowEvent.eventHeights.size && indexToClear >= 0) {
                        overflowEvent.eventHeights[indexToClear].shouldDrawCount = 1
                    }
                }
            } else {
                overflowEvent.eventMaxCount = currentMaxCount
                if (lastMaxCount != overflowEvent.eventMaxCount) {
                    val indexToClear = (min(lastMaxCount, overflowEvent.eventMaxCount)) - 1
                    if (indexToClear < overflowEvent.eventHeights.size && indexToClear >= 0) {
                        overflowEvent.eventHeights[indexToClear].shouldDrawCount = 1
                    }
                }
            }
        }
    }

    fun findHoliday(monthItemEntity: MonthItemEntity?): HolidayEntity? {
        // Scans mDelegate.dayEvents from the end, so with duplicate dates the last entry wins. A
        // null item or a list with no match gives null. drawItem calls this for every cell on
        // every draw.
        val dayDate = monthItemEntity?.date ?: return null
        val holidayList = mDelegate.dayEvents
        val iterator = holidayList.listIterator(holidayList.size)
        while (iterator.hasPrevious()) {
            val holiday = iterator.previous()
            holidayTime.timeInMillis = holiday.timeInMillis
            // The holiday's millis are read through a default-zone calendar and compared field by
            // field with the item's own date fields.
            if (dayDate.get(Calendar.YEAR) == holidayTime.get(Calendar.YEAR) &&
                dayDate.get(Calendar.MONTH) == holidayTime.get(Calendar.MONTH) &&
                dayDate.get(Calendar.DATE) == holidayTime.get(Calendar.DATE)
            ) {
                return holiday
            }
        }
        return null
    }

    fun layoutEventsInCell(
        startY: Float,
        r: DayEventEntity,
        index: Int,
    ) {
        // Chooses how many event rows a cell shows (eventMaxCount) and how many text lines each
        // row shows (shouldDrawCount). The previous count is saved as eventOldMaxCount for the
        // overflow pass in updateEventLayouts.
        val eventHeights = r.eventHeights
        val eventMaxCount = r.eventMaxCount
        r.eventOldMaxCount = eventMaxCount

        // Space below the date area left for events. Example: itemHeight 200, startY 60,
        // lunarMargin 4 and lunarTop 2 give 200 - 60 - 4 - 4 = 132.
        val dateTextSuitRegion = itemHeight - startY - mDelegate.lunarMargin - 2 * mDelegate.lunarTop

        // When there are already at least maxEventLines events, rows stay at one line so more
        // events fit.
        val suitExpansion = eventHeights.size >= maxEventLines

        var newCalculatedCount: Int
        var newEventAdded = true

        if (eventHeights.isNotEmpty()) {
            // The first layout of an entity only creates the history list. newEventAdded stays
            // false, so the reset of a row at the end is skipped that first time.
            if (r.lastEventDrawCount == null) {
                r.lastEventDrawCount = mutableListOf()
                newEventAdded = false
            }
            r.lastEventDrawCount?.clear()
            // Keeps the previous line counts, then starts every row at one line before space is
            // handed out again.
            eventHeights.forEach {
                r.lastEventDrawCount?.add(it.shouldDrawCount)
                it.shouldDrawCount = 1
            }

            // Each row costs one name line plus padding, and the first row's time height comes off
            // the available space. Example: nameLineHeight 20 gives a row cost of 28, and a time
            // height of 12 leaves 132 - 12 = 120; three single-line events use 84.
            val eventLineHeight =
                eventHeights.first().nameLineHeight + mDelegate.lunarMargin + 2 * mDelegate.lunarTop
            val totalSuitValue =
                dateTextSuitRegion - eventHeights.first().timeHeight
            newCalculatedCount = maxEventLines
            var accumulatedHeight = min(newCalculatedCount, eventHeights.size) * eventLineHeight

            for ((idx, event) in eventHeights.withIndex()) {
                val rowCount = event.getExpandedRowCount()
                // Every extra line (k > 1) adds its own height. While the total still fits, the
                // row gains one more drawn line, unless expansion is suppressed.
                for (k in 1..rowCount) {
                    if ((event.getExpandedRowCount() > 1 && k > 1) ||
                        (idx > newCalculatedCount - 1 && k > 1)
                    ) {
                        accumulatedHeight += event.getHeight(k).toFloat()
                    }

                    val hasEnoughRoomForSingleLine = accumulatedHeight <= totalSuitValue
                    if (hasEnoughRoomForSingleLine && event.shouldDrawCount < event.getExpandedRowCount()) {
                        if (!suitExpansion) event.shouldDrawCount++
                    }

                    // One more row is allowed only when the rows before it are fully expanded, an
                    // event exists at that index, and a whole row's height is still free.
                    if (canFitEventLines(eventHeights, newCalculatedCount) &&
                        totalSuitValue - accumulatedHeight >= eventLineHeight
                    ) {
                        newCalculatedCount++
                        accumulatedHeight += eventLineHeight
                    }
                }

                // Stops walking once the total exceeds the available space by more than a row.
                if (accumulatedHeight >= totalSuitValue + eventLineHeight) {
                    break
                }
            }
        } else {
            newCalculatedCount = 0
        }

        var allowDisplayEvents = true
        // When the last counted row is a spanning event, its key records whether this cell fits
        // all events, and once false it stays false. If all fit, the count is left for the
        // overflow pass instead of being set here.
        if (newCalculatedCount > 0 &&
            newCalculatedCount <= r.events.size &&
            r.events[newCalculatedCount - 1].isHidden
        ) {
            val eventHidden = r.events[newCalculatedCount - 1]
            val overflowHoliday = mDelegate.getEventKey(eventHidden)
            if (holidayDisplayMap[overflowHoliday] == null || holidayDisplayMap[overflowHoliday] == true) {
                holidayDisplayMap[overflowHoliday] = r.events.size == newCalculatedCount
            }
            if (newCalculatedCount == r.events.size) {
                overflowDayEvents.add(r)
                allowDisplayEvents = false
            }
        }

        // The next event is hidden by the count. Since the count is below the total here, its key
        // is set to false unless it already is false.
        if (newCalculatedCount + 1 <= r.events.size &&
            r.events[newCalculatedCount].isHidden
        ) {
            val evtHidden = r.events[newCalculatedCount]
            val overflowHoliday = mDelegate.getEventKey(evtHidden)
            if (holidayDisplayMap[overflowHoliday] == null || holidayDisplayMap[overflowHoliday] == true) {
                holidayDisplayMap[overflowHoliday] = r.events.size == newCalculatedCount
            }
        }

        if (allowDisplayEvents) {
            r.eventMaxCount = newCalculatedCount
            // The count changed since an earlier, valid layout (-1 means none), so the row at the
            // smaller count's last index is reset to one line.
            if (eventMaxCount != -1 && eventMaxCount != r.eventMaxCount && newEventAdded) {
                val indexToClear = min(eventMaxCount, r.eventMaxCount) - 1
                if (indexToClear < eventHeights.size && indexToClear >= 0) {
                    eventHeights[indexToClear].shouldDrawCount = 1
                }
            }
        }
    }

    fun isAdvertDate(item: MonthItemEntity?, timeMillis: Long?): Boolean {
        // Builds a fresh calendar in the item's own zone and compares year, month and date, so
        // unlike isInAdvertRange it touches no shared state. A null item or null time gives false.
        if (item != null) {
            if (timeMillis == null) {
                return false
            }
            val date = item.date
            val instance = Calendar.getInstance(TimeZone.getTimeZone(date.timeZone.toZoneId()))
            instance.timeInMillis = timeMillis
            if (date.get(Calendar.YEAR) == instance.get(Calendar.YEAR) &&
                date.get(Calendar.MONTH) == instance.get(Calendar.MONTH) &&
                date.get(Calendar.DATE) == instance.get(Calendar.DATE)
            ) {
                return true
            }
        }
        return false
    }

    fun buildEventLines(
        e: DayEventEntity.Event2,
    ): DayEventEntity.EventHeight {
        val text = e.name ?: ""
        // Width inside the cell after padding and margin on both sides. Example: cellWidth 100,
        // padding 6 and margin 2 give 84 px.
        val availableWidth =
            mDelegate.cellWidth - mDelegate.eventPadding * 2 - 2 * mDelegate.eventMargin
        val staticLayout = StaticLayout.Builder
            .obtain(
                text,
                0,
                text.length,
                eventTextPaint,
                availableWidth.toInt(),
            )
            .setAlignment(Layout.Alignment.ALIGN_NORMAL)
            .setLineSpacing(0f, 1f)
            .setIncludePad(false)
            .build()
        val contentHeightPerLine = staticLayout.getLineBottom(0) - staticLayout.getLineTop(0)
        val lineCount = min(
            staticLayout.lineCount,
            MAX_LINE_COUNT,
        )
        val eventHeight = DayEventEntity.EventHeight(
            lineCount * (contentHeightPerLine),
            contentHeightPerLine,
            lineCount,
            1,
            eventTimeTextHeight.toInt(),
            staticLayout.spacingAdd,
        )
        // A pinned event keeps its measured height but gets only one empty line entry, so no name
        // text is drawn for it.
        if (e.isPinned) {
            eventHeight.lines.add(
                DayEventEntity.EventLineInfo("", "", ""),
            )
            return eventHeight
        }
        // Each line is stored whole, without its last character, and as that last character alone.
        // Example: "Meeting" gives "Meetin" and "g". The max guards keep an empty line to two
        // empty strings.
        for (row in 0 until min(staticLayout.lineCount, MAX_LINE_COUNT)) {
            val start = staticLayout.getLineStart(row)
            val end = staticLayout.getLineEnd(row)
            val line = text.substring(start, end)
            val last = text.substring(start, max(start, end - 1))
            val lastChar = text.substring(max(start, end - 1), end)
            eventHeight.lines.add(DayEventEntity.EventLineInfo(line, last, lastChar))
        }
        return eventHeight
    }

    fun getFadeProgress(): Float {
        // Fold devices use the horizontal event progress directly. Other devices map mSchedule 0.7
        // to 1 onto 0 to 1. Example: 0.85 gives 0.5, and anything below 0.7 gives 0.
        return if (MiddleBigScreenAdaptUtils.isFoldDevice) {
            horizonEventSchedule
        } else if (mSchedule >= 0.7f) {
            (mSchedule - 0.7f) / 0.3f
        } else {
            0f
        }
    }

    val isLargeWindowHeight: Boolean
        get() = itemHeight >= largeWindowHeight

    val canShowEventDot: Boolean
        get() = isSmallWindowMode() || itemHeight >= smallWindowHeight

    fun onItemClick(i: Int) {
        // Tapping the already selected cell only checks the index, reports holiday or advert
        // entrances and tells the listener whether the view is fully expanded and whether the day
        // has events. The selection itself is left as it is.
        if (mCurrentItemIndex == i) {
            if (i < 0 || i > mItems.size - 1) {
                Logger2.warning(TAG, "onClick pos invalid.")
                return
            }
            val eventSelectedEntity: DayEventEntity? =
                mDelegate.dayEventMap.getByKey(mItems[i].date.get(Calendar.DAY_OF_YEAR))

            runCatching {
                val currentTmp = mItems[mCurrentItemIndex]
                val holiday = findHoliday(currentTmp)
                if (holiday != null) {
                    DataReport.reportHolidayEntrance(holiday.name, DataReport.HolidayEntrance.ENTRANCE_APP)
                }
                if (isAdvertDate(currentTmp, advertTimeMillis)) {
                    DataReport.reportHolidayEntrance(advertId, DataReport.HolidayEntrance.ENTRANCE_BUSINESS)
                }
            }
            val mDateChangeListener = mMonthViewPager.mDateChangeListener
            mDateChangeListener?.onScrollStateChanged(
                getSchedule() == 1.0f,
                eventSelectedEntity != null && eventSelectedEntity.events.isNotEmpty(),
            )
            Logger2.warning(TAG, "onClick mCurrentItemIndex == pos.")
            return
        }
        // Week mode accepts any valid index. Month mode accepts only indices between the leading
        // and trailing days of other months. Example: 42 items, mPreDiff 3 and mNextDiff 8 accept
        // 3 to 33.
        val isCurrMonthClick = if (isWeekMode()) {
            i >= 0 && i < mItems.size
        } else {
            i > mPreDiff - 1 && i < mItems.size - mNextDiff
        }
        // With delegate status 2, taps on other-month cells are ignored.
        if (mDelegate.currentStatus == 2 && !isCurrMonthClick) {
            Logger2.warning(TAG, "onClick is current month, but isCurrMonthClick is false.")
            return
        }
        if (i >= mItems.size || i < 0) {
            Logger2.warning(TAG, "onClick index invalid: $i, size: ${mItems.size}.")
            return
        }
        setCurrentItemIndex(i)
        val mMonthLayout = mMonthViewPager.mParentLayout
        // The parent layout is set up again with the delegate before the date change is handled.
        mMonthLayout?.setup(mDelegate)
        val day = mItems[mCurrentItemIndex]
        handleDateClick(isCurrMonthClick, day)
        startFestivalAnimation(day)
        val previousHoliday = findHoliday(lastItem)
        // The circle fade animations run only when neither the new day nor the previously selected
        // one has a holiday, because holiday days draw a bitmap instead of the circle.
        if (findHoliday(day) == null && previousHoliday == null) {
            circleInAnimator.start()
            circleOutAnimator.start()
        }
    }

    override fun onUpdate() {
        // Stops the marquee while the view updates. The cancel listener resets the offset.
        festivalAnimator?.cancel()
    }

    override fun onRelease() {
        // Each release posts a restart. Because startFestivalAnimation cancels any running
        // marquee, several posts still leave only one running.
        postDelayed({ showFestivalAnimation() }, 500L)
    }

    fun drawEventBackground(
        event: DayEventEntity.Event2,
        eventHeight: DayEventEntity.EventHeight,
        params: DrawParams,
        paint: Paint,
        canvas: Canvas,
    ) {
        // drawIndex 1 draws the bar from the event's start column to the row end. Example:
        // lineIndex 5, cellWidth 50, eventMargin 2 and horizontalPadding 4 for a 5-day event give
        // 2 columns and a width of 100 - 2 + 4 = 102, with the far end squared because the event
        // continues.
        when (eventHeight.drawnIndex) {
            1 -> {
                val columns = 7 - event.lineIndex
                var rectWidth =
                    columns * mDelegate.cellWidth - mDelegate.eventMargin + mDelegate.horizontalPadding
                var start = mDelegate.eventCornerRadius
                // An event that ends inside this row is sized by its own day count, and start = 0
                // leaves both ends rounded.
                if (columns >= event.endDay - event.startDay + 1) {
                    rectWidth = (event.endDay - event.startDay + 1) * mDelegate.cellWidth - mDelegate.eventMargin
                    start = 0f
                }
                // In RTL the bar grows leftward from selectedRect.right, and the clip rect extends
                // past the left edge so that end is squared.
                if (mDelegate.isRtl) {
                    eventRect.set(
                        selectedRect.right - rectWidth,
                        selectedRect.top,
                        selectedRect.right,
                        selectedRect.bottom,
                    )
                    eventClipRect.set(
                        eventRect.left - start,
                        eventRect.top,
                        eventRect.right,
                        eventRect.bottom,
                    )
                } else {
                    eventRect.set(
                        selectedRect.left,
                        selectedRect.top,
                        rectWidth + selectedRect.left,
                        selectedRect.bottom,
                    )
                    eventClipRect.set(
                        eventRect.left,
                        eventRect.top,
                        eventRect.right + start,
                        eventRect.bottom,
                    )
                }
                canvas.save()
                canvas.clipRect(eventRect)
                canvas.drawRoundRect(
                    eventClipRect,
                    mDelegate.eventCornerRadius,
                    mDelegate.eventCornerRadius,
                    paint,
                )
                canvas.restore()
            }
            2, 3 -> {
                // Drawn only from the row's first column (rtlOffset), sized by the days left from
                // sortIndex. More than 7 days fill the row and square both ends; otherwise the
                // leading corners are hidden and the trailing end is rounded.
                if (params.index == mDelegate.rtlOffset) {
                    val width: Float
                    var roundCorner = true
                    if (event.endDay - event.sortIndex + 1 > 7) {
                        width = mDelegate.cellWidth * 7 + 2 * mDelegate.horizontalPadding
                        roundCorner = false
                    } else if (event.endDay - event.sortIndex + 1 == 7) {
                        width = mDelegate.cellWidth * 7 - mDelegate.eventMargin + mDelegate.horizontalPadding
                    } else {
                        val cellWidth = (event.endDay - event.sortIndex + 1) * mDelegate.cellWidth
                        width = cellWidth - mDelegate.eventMargin + mDelegate.horizontalPadding
                    }
                    if (mDelegate.isRtl) {
                        val eventRight = selectedRect.right + mDelegate.eventMargin + mDelegate.horizontalPadding
                        eventRect.set(eventRight - width, selectedRect.top, eventRight, selectedRect.bottom)
                        if (roundCorner) {
                            eventClipRect.set(
                                eventRect.left,
                                eventRect.top,
                                eventRect.right + mDelegate.eventCornerRadius,
                                eventRect.bottom,
                            )
                        }
                    } else {
                        val eventLeft = selectedRect.left - mDelegate.eventMargin - mDelegate.horizontalPadding
                        eventRect.set(eventLeft, selectedRect.top, width + eventLeft, selectedRect.bottom)
                        if (roundCorner) {
                            eventClipRect.set(
                                eventRect.left - mDelegate.eventCornerRadius,
                                eventRect.top,
                                eventRect.right,
                                eventRect.bottom,
                            )
                        }
                    }

                    if (roundCorner) {
                        canvas.save()
                        canvas.clipRect(eventRect)
                        canvas.drawRoundRect(
                            eventClipRect,
                            mDelegate.eventCornerRadius,
                            mDelegate.eventCornerRadius,
                            paint,
                        )
                        canvas.restore()
                    } else {
                        canvas.drawRect(eventRect, paint)
                    }
                }
            }
        }
    }

    fun drawDayText(
        canvas: Canvas,
        params: DrawParams,
        holiday: HolidayEntity?,
        item: MonthItemEntity,
        computeDateTextX: Float,
        baseLine: Float,
    ) {
        val x = params.x
        val itemWidth = params.itemWidth
        val isCurrentDay = params.isSelected
        // A holiday cell shows its bitmap in the selection circle, the larger bitmap when
        // selected, instead of the date number.
        if (holiday != null) {
            val holidayBitmap =
                if (isCurrentDay) {
                    holiday.largeBitmap
                } else {
                    holiday.iconBitmap
                }
            val radius = selectedCircleRadius
            drawCircleBitmap(
                canvas,
                holidayBitmap,
                x + itemWidth / 2,
                getBaselineY(params.y) + radius,
                radius,
            )
        } else {
            // The selected day and today use the delegate's fold typeface, and other days use the
            // date typeface. A null typeface leaves the paint's previous one in place.
            if (!item.isCurrentDay && !isCurrentDay) {
                mDelegate.dateTypeface?.let { datePaint.typeface = it }
            } else {
                mDelegate.foldDateTypeface?.let { datePaint.typeface = it }
            }
            // Falls back to the numeric day when the entity has no day string.
            val text =
                if (!item.dayString.isNullOrEmpty()) {
                    item.dayString
                } else {
                    item.day.toString()
                }
            canvas.drawText(text, computeDateTextX, baseLine, datePaint)
        }
    }

    fun drawDateAdvert(
        canvas: Canvas,
        centerX: Float,
        centerY: Float,
        isSelected: Boolean,
        drawBackground: Boolean,
    ) {
        val advertBitmap = advertBitmap ?: return
        // Fades out as mSchedule goes from 0 to 0.2 and is clamped at 0 beyond that. Example:
        // mSchedule 0.1 gives alpha 127.
        val advertAlpha = 1 - mSchedule / 0.2f
        advertPaint.alpha = ((if (advertAlpha <= 0f) 0f else advertAlpha) * 255).toInt()
        val halfWidth = advertWidth / 2
        val rect = RectF()
        // The background strip is as wide as the selection circle and drawn in tagCircleColor
        // behind the advert image.
        if (drawBackground) {
            val halfSelectedWidth = selectedCircleRadius
            rect.set(centerX - halfSelectedWidth, centerY, halfSelectedWidth + centerX, advertOffset + centerY)
            advertPaint.color = tagCircleColor
            canvas.drawRect(rect, advertPaint)
        }

        rect.set(centerX - halfWidth, centerY, centerX + halfWidth, advertOffset + centerY)
        canvas.drawBitmap(advertBitmap, null, rect, advertPaint)
    }

    fun drawEventDot(
        canvas: Canvas,
        params: DrawParams,
        item: MonthItemEntity,
        baseline: Float,
        textBaseline: Float,
    ) {
        // Skipped entirely in zoom mode on a small-screen phone in a small window when the ratio
        // says events are hidden.
        if (WindowUtils.isZoomMode() && isSmallWindowMode() && isSmallScreenPhone && !screenRatio.displayEvent) return
        val x = params.x
        val y = params.y
        val itemWidth = params.itemWidth
        val itemHeight = params.itemHeight
        val isSelected = params.isSelected
        // The dot or advert sits dp4 below the circle bottom. An advert that would overrun the
        // cell is pulled up to end dp4 above the bottom and gets a background. Example: cell
        // bottom 100, dotTop 88 and advertOffset 12 give 104 > 100, so dotTop becomes 84.
        var dotTop = getEventStartY(y) + dp4
        if (isInAdvertRange(item)) {
            Logger2.debug(TAG, "shouldDrawDateAdvert")
            val centerX = x + itemWidth / 2
            val itemBottom = y + itemHeight
            val drawBackground: Boolean
            if (itemBottom < advertOffset + dotTop + dp4) {
                dotTop = itemBottom - dp4 - advertOffset
                drawBackground = true
            } else {
                drawBackground = false
            }
            drawDateAdvert(canvas, centerX, dotTop, isSelected, drawBackground)
        } else if (item.ismHaveMark()) {
            val showDotFlag = canShowEventDot
            // On tablet landscape the dot is drawn only with delegate status 4. A negative dot
            // alpha is clamped to 0.
            if (showDotFlag && (!isTableLandscape || mDelegate.currentStatus == 4)) {
                val dotAlpha = getDotAlpha(item)
                datePaint.color = getDotColor(isSelected, item)
                datePaint.alpha = ((if (dotAlpha <= 0f) 0f else dotAlpha) * Color.alpha(datePaint.color)).toInt()
                canvas.drawCircle(x + itemWidth / 2, dotTop + eventDotRadius, eventDotRadius, datePaint)
            } else {
                Logger2.debug(
                    TAG,
                    "not draw event dot, showEventDot = $showDotFlag, isTableLargeWindowLand = $isTableLandscape, " +
                        "status = ${mDelegate.currentStatus}",
                )
            }
        }
    }

    fun drawEventRect(
        eventHeight: DayEventEntity.EventHeight,
        isMore: Boolean,
        event: DayEventEntity.Event2,
        params: DrawParams,
        paint: Paint,
        canvas: Canvas,
    ) {
        // Spanning events that are not the "more" row get the multi-cell bar; every other row gets
        // a plain rounded rect at selectedRect.
        if (eventHeight.expanded && !isMore) {
            drawEventBackground(event, eventHeight, params, paint, canvas)
        } else {
            canvas.drawRoundRect(
                selectedRect,
                mDelegate.eventCornerRadius,
                mDelegate.eventCornerRadius,
                paint,
            )
        }
    }

    fun drawDaySign(
        monthItemEntity: MonthItemEntity,
        canvas: Canvas,
        cellWidth: Float,
        x: Float,
        y: Float,
        flag: Float,
        selected: Boolean,
    ) {
        // Signs are looked up by year, then by day of year. A day without a sign draws nothing.
        val daySignEntity: DaySignEntity? =
            mDelegate.daySignMap.get(monthItemEntity.year)?.get(monthItemEntity.dayOfYear)
        if (daySignEntity == null) return
        daySignPaint.textSize = mDelegate.signTextSize
        val radius = selectedCircleRadius
        val fontMetrics = daySignPaint.fontMetrics
        val textH = (fontMetrics.descent - fontMetrics.ascent) / 2
        // The badge centre starts at the circle's top-right, is pulled left so it ends at most dp1
        // past the cell, and pushed down so it starts at least dp1 below the cell top. Example: x
        // 0, cellWidth 60, radius 28, textH 8 and dp1 1 move cx from 58 to 53.
        var cx = cellWidth / 2 + x + radius
        val cellRight = x + cellWidth
        if (cx + textH > dp1 + cellRight) {
            cx = cellRight + dp1 - textH
        }
        var cy = circleTop(y)
        if (cy - textH <= dp1 + y) {
            cy = y + dp1 + textH
        }
        daySignPaint.color = tagCircleColor
        daySignPaint.color = getDaySignColor(daySignEntity, selected)
        // Stores the sign title on the entity as a side effect of drawing.
        monthItemEntity.setDaySignStr(daySignEntity.mSignTitle)
        // Other-month cells fade with progress unless delegate status is 4. All other cells are
        // fully opaque.
        if (!monthItemEntity.isCurrentMonth() && mDelegate.currentStatus != 4) {
            val progress =
                if (MiddleBigScreenAdaptUtils.isFoldDevice) {
                    horizonEventSchedule
                } else {
                    flag
                }
            daySignPaint.alpha = computeAlphaValue(progress, daySignPaint.color)
        } else {
            daySignPaint.alpha = 255
        }
        // Baseline cy - textH - ascent puts the text top at cy - textH, so cy is the vertical
        // centre of the badge text.
        canvas.drawText(
            daySignEntity.mSignTitle,
            cx,
            cy - textH - fontMetrics.ascent,
            daySignPaint,
        )
    }

    val itemHeight: Float
        get() = mDelegate.getRowHeight(currentPageIndex, mLineCount)

    override fun initPaint() {
        // Paints are configured from the delegate first, because the text heights and baselines
        // below are derived from their font metrics.
        super.initPaint()
        daySignPaint.isAntiAlias = true
        daySignPaint.textAlign = Paint.Align.CENTER
        daySignPaint.style = Paint.Style.FILL
        mDelegate.signTypeface?.let { daySignPaint.typeface = it }
        daySignPaint.textSize = mDelegate.signTextSize
        if (mDelegate.dateTypeface != null) {
            datePaint.typeface = mDelegate.dateTypeface
        }
        datePaint.textSize = mDelegate.dateTextSize
        datePaint.isAntiAlias = true
        datePaint.textAlign = Paint.Align.CENTER
        datePaint.style = Paint.Style.FILL
        selectedFillPaint.isAntiAlias = true
        selectedFillPaint.style = Paint.Style.FILL
        selectedFillPaint.color = mDelegate.highlightColor
        selectedFadeOutPaint.isAntiAlias = true
        selectedFadeOutPaint.style = Paint.Style.FILL
        selectedFadeOutPaint.color = mDelegate.highlightColor
        selectedFadeOutPaint.alpha = 0
        eventTextPaint.textSize = mDelegate.eventTextSize
        eventTextPaint.isAntiAlias = true
        eventTextPaint.textAlign = Paint.Align.LEFT
        eventTextPaint.style = Paint.Style.FILL
        eventTextPaint.typeface = mDelegate.eventTypeface
        eventTimePaint.textSize = mDelegate.eventTimeTextSize
        eventTimePaint.isAntiAlias = true
        eventTimePaint.textAlign = Paint.Align.LEFT
        eventTimePaint.style = Paint.Style.FILL
        eventTimePaint.typeface = mDelegate.eventTypeface
        if (mIsExport) {
            eventOutlinePaint.isAntiAlias = true
            eventOutlinePaint.style = Paint.Style.FILL
        }
        selectedCirclePaint.style = Paint.Style.FILL
        selectedCirclePaint.isAntiAlias = true
        selectedCirclePaint.color = mDelegate.highlightColor
        selectedCirclePaint.strokeWidth = mDelegate.circleStrokeWidth
        advertPaint.isAntiAlias = true
        holidayCirclePaint.color = context.getColor(ColorResources.custom_holiday_item_color)
        holidayCirclePaint.isAntiAlias = true
        holidayCirclePaint.style = Paint.Style.STROKE
        lunarTextPaint.textSize = mDelegate.lunarTextSize
        if (mDelegate.dateTypeface != null) {
            lunarTextPaint.typeface = mDelegate.lunarTypeface
        }
        lunarTextPaint.isAntiAlias = true
        lunarTextPaint.textAlign = Paint.Align.CENTER
        lunarTextPaint.style = Paint.Style.FILL
        underlinePaint.style = Paint.Style.FILL
        underlinePaint.isAntiAlias = true
        underlinePaint.strokeWidth = mDelegate.lunarLineWidth
        underlinePaint.color = mDelegate.highlightColor
        val dateMetrics = datePaint.fontMetrics
        dateTextHeight = dateMetrics.descent - dateMetrics.ascent
        // Baseline offset from a vertical centre. Example: ascent -30 and descent 8 give a height
        // of 38 and an offset of 19 - 8 = 11.
        dateTextBaseline = dateTextHeight / 2 - dateMetrics.descent
        val eventMetrics = eventTextPaint.fontMetrics
        eventTextHeight = eventMetrics.descent - eventMetrics.ascent
        eventTextBaseline = eventTextHeight / 2 - eventMetrics.descent
        val timeMetrics = eventTimePaint.fontMetrics
        eventTimeTextHeight = timeMetrics.descent - timeMetrics.ascent
        eventTimeBaseline = eventTimeTextHeight / 2 - timeMetrics.descent
        val signMetrics = daySignPaint.fontMetrics
        // The sign baseline uses the full top-to-bottom metrics instead of ascent and descent.
        signTextBaseline = (signMetrics.bottom - signMetrics.top) / 2 - signMetrics.bottom
        isTableLandscape = DeviceHelper.isTableLandscape(context)
    }

    fun drawCircleBitmap(
        canvas: Canvas,
        bitmap: Bitmap?,
        cx: Float,
        cy: Float,
        radius: Float,
    ) {
        // A null bitmap draws neither the image nor the ring.
        if (bitmap == null) {
            return
        }
        // The bitmap is scaled into a square of side 2 × radius around the centre, truncated to
        // whole pixels, then ringed by holidayCirclePaint. The image uses advertPaint, so that
        // paint's current alpha applies.
        val rect =
            Rect().also {
                it.set(
                    (cx - radius).toInt(),
                    (cy - radius).toInt(),
                    (cx - radius + 2 * radius).toInt(),
                    (2 * radius + cy - radius).toInt(),
                )
            }
        canvas.drawBitmap(bitmap, null, rect, advertPaint)
        canvas.drawCircle(cx, cy, radius, holidayCirclePaint)
    }

    fun drawSelectedCircle(
        canvas: Canvas,
        x: Float,
        y: Float,
        isCurrentDay: Boolean,
    ) {
        // Today gets the highlight color, and any other selected day gets otherDateColor.
        selectedCirclePaint.color = if (isCurrentDay) {
            mDelegate.highlightColor
        } else {
            mDelegate.otherDateColor
        }

        val radius = selectedCircleRadius
        canvas.drawCircle(
            x + mDelegate.cellWidth / 2,
            circleTop(y) + radius,
            radius,
            selectedCirclePaint,
        )
    }

    override fun refreshView() {
        // Only tablet landscape with eventDisplayType 1 computes layouts. Otherwise, or on any
        // exception, isEventLayoutReady stays false and drawEvents draws no bars. invalidate runs
        // in every case.
        isEventLayoutReady = false
        if (isTableLandscape && mDelegate.eventDisplayType == 1) {
            runCatching {
                maxEventLines = 4
                val eventLineHeight =
                    eventTextHeight.toInt() + mDelegate.lunarMargin + 2 * mDelegate.lunarTop
                val startY = getEventStartY(0f) + mDelegate.lunarMargin
                // Rows that fit under the date area, capped at 4. Example: itemHeight 200, startY
                // 64 and a row height of 28 give 136 / 28, truncated to 4.
                maxEventLines = min(((itemHeight - startY) / eventLineHeight).toInt(), maxEventLines)
                updateEventLayouts()
            }.onSuccess {
                isEventLayoutReady = true
            }
        }
        invalidate()
    }

    fun drawLunarText(
        canvas: Canvas,
        params: DrawParams,
        holiday: HolidayEntity?,
        item: MonthItemEntity,
        fraction: Float,
        lunarY: Float,
    ) {
        // Lunar text is drawn only when mIsExport or mIsChinese is set.
        if (!(mIsExport || mIsChinese)) return
        val x = params.x
        val itemWidth = params.itemWidth
        val isCurrentDay = params.isSelected
        if (holiday != null && !holiday.name.isNullOrEmpty()) {
            item.setCustomHoliday(context, holiday.name)
        }
        if (!item.isCurrentDay && !isCurrentDay) {
            mDelegate.lunarTypeface?.let { lunarTextPaint.typeface = it }
        } else {
            mDelegate.boldTypeface?.let { lunarTextPaint.typeface = it }
        }
        lunarTextPaint.color = getLunarTextColor(isCurrentDay, item)
        // Other-month cells fade with the small-window fraction (unless status is 4) or with the
        // horizontal event progress. The alpha is applied only to other-month cells outside status
        // 4; the others keep the alpha from their color.
        val isNotMonthOrCurrent = if (!item.isCurrentMonth()) {
            if (isSmallWindowMode()) {
                if (mDelegate.currentStatus != 4) {
                    fraction
                } else {
                    1F
                }
            } else {
                horizonEventSchedule
            }
        } else {
            1F
        }
        val lunarAlpha: Int = computeAlphaValue(isNotMonthOrCurrent, lunarTextPaint.color)
        if (!item.isCurrentMonth() && mDelegate.currentStatus != 4) {
            lunarTextPaint.alpha = lunarAlpha
        }
        val text: String
        val animator = festivalAnimator
        // While the marquee runs on the selected cell, the full festival text is drawn at the
        // animated offset, clipped to the selection circle. text stays empty, so any underline has
        // zero width.
        if (hasMultipleOrLongFestivals(item.getmLunarDateText().festivals) &&
            animator != null &&
            animator.isRunning &&
            isCurrentDay
        ) {
            canvas.save()
            val radius = selectedCircleRadius
            val top = circleTop(params.y)
            clipPath.reset()
            clipPath.addCircle(itemWidth / 2 + x, top + radius, radius, Path.Direction.CW)
            canvas.clipPath(clipPath)
            canvas.drawText(
                item.getmLunarDateText().getFestivalsText(context),
                festivalOffset + x,
                lunarY,
                lunarTextPaint,
            )
            canvas.restore()
            text = ""
        } else {
            val lunarDate = item.getmLunarDateText().getmLunarDate()
            text = if (isCurrentDay) {
                lunarDate
            } else {
                // Unselected cells whose lunar date was shortened with an ellipsis get the
                // festival text ellipsized again to fit the cell width minus margins.
                if (lunarDate.contains("…")) {
                    ellipsizeText(
                        item.getmLunarDateText().festivalText,
                        itemWidth,
                        lunarTextPaint,
                        false,
                    )
                } else {
                    lunarDate
                }
            }
            canvas.drawText(text, itemWidth / 2 + x, lunarY, lunarTextPaint)
        }
        val lunarDateText = item.getmLunarDateText()
        // Underlines the text of a lunar month's first day for cells that are not selected, not
        // today and have no suggested event. The line lies at the circle bottom.
        if (lunarDateText != null &&
            lunarDateText.isFirstDay &&
            !isCurrentDay &&
            !item.isCurrentDay &&
            !item.isHaveSuggestEvent()
        ) {
            val textWidth = lunarTextPaint.measureText(text)
            val lunarTextLeft = x + itemWidth / 2 - textWidth / 2
            val lunarTextRight = textWidth + lunarTextLeft
            val y = params.y
            underlinePaint.color = getHolidayColor(isCurrentDay)
            underlinePaint.alpha =
                if (mDelegate.currentStatus == 4) {
                    Color.alpha(lunarTextPaint.color)
                } else {
                    lunarAlpha
                }
            canvas.drawLine(lunarTextLeft, getEventStartY(y), lunarTextRight, getEventStartY(y), underlinePaint)
        }
    }

    fun drawEvents(
        canvas: Canvas,
        params: DrawParams,
        item: MonthItemEntity,
    ) {
        // Event bars need a tall enough row or small-window mode, tablet landscape, a finished
        // layout, and the zoom-mode display flag.
        if (!(isLargeWindowHeight || isSmallWindowMode())) return
        if (!isTableLandscape) return
        if (!isEventLayoutReady) return
        if (WindowUtils.isZoomMode() &&
            isSmallWindowMode() &&
            isSmallScreenPhone &&
            !screenRatio.displayEvent
        ) {
            return
        }
        val left = params.x
        val topPosition = params.y
        val itemWidth = params.itemWidth

        // Bars show once small-window progress reaches 0.7, or outside small-window mode whenever
        // status is not 4. They also need no more heights than events.
        val isNotCurrentWeek = if (isSmallWindowMode()) {
            mSchedule >= 0.7f
        } else {
            mDelegate.currentStatus != 4
        }
        val rowEntity: DayEventEntity = mDelegate.dayEventMap.getByKey(item.dayOfYear) ?: return
        val heightsFit = rowEntity.eventHeights.size <= rowEntity.events.size
        if (!isNotCurrentWeek || !heightsFit) return
        val events = rowEntity.events
        if (events.isEmpty()) return

        // Small-window progress 0.7 to 1 maps to 0 to 1. allowDrawEndY then shifts the first row
        // down by up to 25 px and slides it up to 0 as progress completes.
        val eventProcess = if (isSmallWindowMode()) {
            (mSchedule - 0.7f) / 0.3f
        } else {
            if (isTableLandscape) 1.0f else horizonEventSchedule
        }
        val totalEvents = events.size
        val shouldDrawStartX = left + mDelegate.eventMargin
        val shouldDrawEndX = left + itemWidth - mDelegate.eventMargin
        val allowDrawStartY = getEventStartY(topPosition) + dp4
        val allowDrawEndY =
            if (isSmallWindowMode()) {
                (1 - eventProcess) * 25f
            } else {
                0.0f
            }
        val fontMetrics = eventTextPaint.fontMetrics
        val textHeight = fontMetrics.bottom - fontMetrics.top

        // -1 means no layout count yet, so maxEventLines applies. A pending line animation adds
        // one row and resets that event to one line.
        var suggestLines = if (rowEntity.eventMaxCount == -1) maxEventLines else rowEntity.eventMaxCount
        if (!rowEntity.isExpandAnimation && rowEntity.needAnimationLineInEvent == 1) {
            suggestLines += 1
            rowEntity.eventHeights[rowEntity.needAnimationEventIndex].shouldDrawCount = 1
        }
        // With more events than lines, the last visible slot becomes the "more" row, so it counts
        // the unpinned events beyond the slots plus that slot's own event if unpinned. Example: 6
        // unpinned events and 4 lines give 2 + 1 = 3.
        var moreEventSize = totalEvents - suggestLines + 1
        if (totalEvents > suggestLines) {
            moreEventSize = events
                .subList(suggestLines, totalEvents).filter { !it.isPinned }
                .size
            if (!events[suggestLines - 1].isPinned) moreEventSize++
        }
        selectedRect.bottom = allowDrawStartY + allowDrawEndY

        val lastLine = totalEvents.coerceAtMost(suggestLines)
        var itemAlpha = 0.12f
        for (lineIndex in 0 until lastLine) {
            val event = events[lineIndex]
            var alpha = getEventAlpha(event, item, eventProcess)

            eventTextPaint.shader = null
            // Each row starts below the previous row's bottom plus lunarMargin. The first row
            // starts from selectedRect.bottom set just above.
            val lastPaddingBottom = selectedRect.bottom
            selectedRect.setEmpty()
            val lastVisibleIndex = suggestLines - 1
            var isMore = lineIndex >= lastVisibleIndex && totalEvents != suggestLines
            if (event.isHidden) {
                val holidayKey = mDelegate.getEventKey(event)
                // A spanning event whose key is false turns the last visible row into a "more" row
                // even when the counts match.
                if (holidayDisplayMap[holidayKey] == false && lineIndex == lastVisibleIndex) {
                    isMore = true
                }
            }
            if (rowEntity.eventHeights.size == 0) return
            val eventHeight = rowEntity.eventHeights[lineIndex]
            if (rowEntity.needAnimationEventIndex != -1 && lineIndex > rowEntity.needAnimationEventIndex) {
                eventHeight.shouldDrawCount = 1
            }

            val eventTop = lastPaddingBottom + mDelegate.lunarMargin
            // A normal row's height covers its drawn lines, and a "more" row is one text line
            // tall. Both get lunarTop padding above and below and are clamped to the view height
            // minus lunarMargin.
            var rectHeight = eventHeight.getTotalHeight(eventHeight.shouldDrawCount) + mDelegate.lunarTop * 2
            if (isMore) {
                rectHeight = mDelegate.lunarTop * 2 + textHeight
            }
            selectedRect.set(shouldDrawStartX, eventTop, shouldDrawEndX, rectHeight + eventTop)
            if (selectedRect.bottom > height - mDelegate.lunarMargin) {
                selectedRect.bottom = height - mDelegate.lunarMargin
            }
            eventTextPaint.color = getEventColor(event)
            eventTimePaint.color = getEventColor(event)
            eventTextPaint.isStrikeThruText = false
            eventTimePaint.isStrikeThruText = false
            eventOutlinePaint.color = getEventColor(event)
            // "More" rows use the disabled color, a weaker background factor and full alpha.
            if (isMore) {
                eventTextPaint.color = mDelegate.disabledTextColor
                eventOutlinePaint.color = mDelegate.disabledTextColor
                itemAlpha = 0.04f
                alpha = 1.0f
            }

            val curAlpha = eventTextPaint.alpha
            // Under mIsExport, visible rows of events the user does not organize get special
            // backgrounds. Status 2 gives a half-strength fill and strike-through text; status 3
            // gives a 0.67 dp outline.
            if (mIsExport &&
                isEventVisibleRow(
                    lineIndex,
                    suggestLines,
                    totalEvents,
                ) &&
                events[lineIndex].isOrganizer == 0 &&
                (
                    events[lineIndex].selfAttendeeStatus == 2 ||
                        events[lineIndex].selfAttendeeStatus == 3
                    )
            ) {
                val attendeeStatus = events[lineIndex].selfAttendeeStatus
                if (attendeeStatus == 2) {
                    eventOutlinePaint.alpha = (curAlpha * itemAlpha * alpha * 0.5f).toInt()
                    eventOutlinePaint.style = Paint.Style.FILL
                    eventTextPaint.isStrikeThruText = true
                } else if (attendeeStatus == 3) {
                    eventOutlinePaint.alpha = (curAlpha * alpha * (if (isMore) itemAlpha else 0.5f)).toInt()
                    eventOutlinePaint.strokeWidth = resources.displayMetrics.density * 0.67f
                    eventOutlinePaint.style = Paint.Style.STROKE
                } else {
                    eventOutlinePaint.alpha = (curAlpha * itemAlpha * alpha).toInt()
                    eventOutlinePaint.style = Paint.Style.FILL
                }
                drawEventRect(eventHeight, isMore, event, params, eventOutlinePaint, canvas)
            } else {
                // Background alpha scales the text alpha. Example: 255 × 0.12 × 1 gives 30. The
                // text alpha is put back right after the background is drawn.
                eventTextPaint.alpha = (curAlpha * itemAlpha * alpha).toInt()
                drawEventRect(eventHeight, isMore, event, params, eventTextPaint, canvas)
            }
            eventTextPaint.alpha = curAlpha

            var eventText = events[lineIndex].name ?: ""
            var showMoreIcon = false
            if (isMore) {
                // The "more" label is measured with a two-digit sample. If even that does not fit
                // inside the cell's margins and padding, the label becomes "+N", centred.
                eventText = String.format(moreEventsText, moreEventSize.toString())
                val measureText =
                    if (moreEventSize > 19) {
                        String.format(moreEventsText, "00")
                    } else {
                        String.format(moreEventsText, "11")
                    }
                val eventWidth = eventTextPaint.measureText(measureText)
                if (itemWidth - (mDelegate.eventMargin + mDelegate.eventPadding) * 2 < eventWidth) {
                    eventText = "+$moreEventSize"
                    showMoreIcon = true
                }
            }
            eventRectBackup.set(selectedRect)
            canvas.save()
            var drawStartY = eventTop + mDelegate.lunarTop + eventTextBaseline
            if (mDelegate.isRtl) {
                eventTextPaint.textAlign = Paint.Align.RIGHT
                eventTimePaint.textAlign = Paint.Align.RIGHT
            } else {
                eventTextPaint.textAlign = Paint.Align.LEFT
                eventTimePaint.textAlign = Paint.Align.LEFT
            }
            if (isMore) {
                canvas.clipRect(selectedRect)
                val moreTextY = drawStartY + textHeight / 2
                val drawTextStartX =
                    if (showMoreIcon) {
                        eventTextPaint.textAlign = Paint.Align.CENTER
                        selectedRect.centerX()
                    } else if (mDelegate.isRtl) {
                        selectedRect.right - mDelegate.eventPadding
                    } else {
                        selectedRect.left + mDelegate.eventPadding
                    }
                canvas.drawText(
                    eventText,
                    drawTextStartX,
                    moreTextY,
                    eventTextPaint,
                )
            } else {
                // A spanning event's text is drawn only in the cell that draws its bar, clipped to
                // eventRect. Other cells restore the canvas and skip the row.
                if (event.isHidden) {
                    if (params.index != mDelegate.rtlOffset && event.drawIndex != 1) {
                        canvas.restore()
                        continue
                    }
                    selectedRect.set(eventRect)
                }
                canvas.clipRect(selectedRect)
                val shownCount = eventHeight.getShownCount()
                for (lineIdx in 1..shownCount) {
                    val isLockedRow = lineIdx == shownCount && event.isLocked
                    val isEnd = !event.isHidden && lineIdx == shownCount ||
                        event.isHidden && event.drawIndex == 2
                    // The first baseline is half a line below drawStartY, and each later line is a
                    // full line lower, plus lineSpacing.
                    val eventInterval =
                        drawStartY + if (lineIdx == 1) eventHeight.nameLineHeight / 2 else eventHeight.nameLineHeight
                    val lineTop =
                        selectedRect.top + mDelegate.lunarTop + eventHeight.nameLineHeight * (lineIdx - 1)
                    val lineText = eventHeight.lines[lineIdx - 1].lineFullText
                    // Text is kept at least this far from the view's edges, so the first or last
                    // column does not hug the edge.
                    val minStartPosition = mDelegate.horizontalPadding + mDelegate.eventMargin + mDelegate.lunarMargin
                    val contentLeft =
                        if (mDelegate.isRtl) {
                            var startPosition = selectedRect.right - mDelegate.eventPadding
                            if (startPosition > width - minStartPosition) {
                                startPosition = width - minStartPosition
                            }
                            startPosition
                        } else {
                            var startPosition = selectedRect.left + mDelegate.eventPadding
                            if (startPosition < minStartPosition) {
                                startPosition = minStartPosition
                            }
                            startPosition
                        }
                    var iconStartX =
                        if (mDelegate.isRtl) {
                            selectedRect.left + mDelegate.eventPadding
                        } else {
                            selectedRect.right - mDelegate.eventPadding
                        }
                    if (isLockedRow) {
                        val drawable =
                            if (event.synced) {
                                mDelegate.completeTodoIcon
                            } else {
                                mDelegate.incompleteTodoIcon
                            }
                        drawable?.let {
                            val iconLeft =
                                if (mDelegate.isRtl) {
                                    iconStartX += it.intrinsicWidth
                                    selectedRect.left + mDelegate.eventPadding
                                } else {
                                    iconStartX -= it.intrinsicWidth
                                    selectedRect.right - mDelegate.eventPadding - it.intrinsicWidth
                                }
                            val iconTop = lineTop.toInt() + (eventHeight.nameLineHeight - it.intrinsicHeight) / 2
                            it.setBounds(
                                iconLeft.toInt(),
                                iconTop,
                                (iconLeft + it.intrinsicWidth).toInt(),
                                it.intrinsicHeight + iconTop,
                            )
                            it.draw(canvas)
                        }
                    }

                    var mountStrikeThroughShader: LinearGradient? = null
                    // The last line of a normal event, or a spanning event with drawIndex 2, fades
                    // out toward the icon position. The text is solid up to streak and transparent
                    // at the end. Example: 10 characters give 0.8, 2 give 0.5, and 1 or 0 give
                    // 1.0.
                    if (isEnd) {
                        val streak =
                            if (lineText.length - 2 > 0) {
                                (lineText.length - 2).toFloat() / lineText.length
                            } else if (lineText.length - 1 <= 0) {
                                1.0f
                            } else {
                                (lineText.length - 1).toFloat() / lineText.length
                            }
                        val drawStartContentX =
                            if (mDelegate.isRtl) {
                                selectedRect.right - mDelegate.eventPadding
                            } else {
                                selectedRect.left + mDelegate.eventPadding
                            }
                        val endY = selectedRect.top
                        mountStrikeThroughShader =
                            LinearGradient(
                                drawStartContentX,
                                endY,
                                iconStartX,
                                endY,
                                intArrayOf(
                                    eventTextPaint.color,
                                    eventTextPaint.color,
                                    Color.TRANSPARENT,
                                ),
                                floatArrayOf(0.0f, streak, 1.0f),
                                Shader.TileMode.CLAMP,
                            )
                    }

                    eventTextPaint.shader = mountStrikeThroughShader
                    if (eventTextPaint.shader != null) eventTextPaint.alpha = 255
                    canvas.drawText(lineText, contentLeft, eventInterval, eventTextPaint)
                    drawStartY = eventInterval + eventHeight.lineSpacing
                }
                eventTextPaint.shader = null
                // Rows drawing more than one line also draw the event's time tag below the last
                // line, at 70 % of the text alpha.
                if (eventHeight.shouldDrawCount > 1) {
                    eventTimePaint.alpha = (curAlpha * 0.7f).toInt()
                    eventTimePaint.shader = null
                    val timeTag = events[lineIndex].eventTag
                    if (!timeTag.isNullOrEmpty()) {
                        canvas.drawText(
                            timeTag,
                            if (mDelegate.isRtl) {
                                selectedRect.right - mDelegate.eventPadding
                            } else {
                                selectedRect.left + mDelegate.eventPadding
                            },
                            drawStartY + eventHeight.timeHeight,
                            eventTimePaint,
                        )
                    }
                }
            }
            canvas.restore()
            // Restoring the rect means the next row stacks below this row's own bounds, not below
            // a spanning bar's rect.
            selectedRect.set(eventRectBackup)
        }
    }

    fun canFitEventLines(eventHeights: List<DayEventEntity.EventHeight>, index: Int): Boolean {
        // False when no row exists at index. Otherwise rows 0 to index - 2 must all draw every
        // line they have. Example: index 4 checks rows 0 to 2.
        if (index >= eventHeights.size) {
            return false
        }

        for (i in 0 until index - 1) {
            val event = eventHeights[i]
            if (event.getExpandedRowCount() > event.shouldDrawCount) {
                return false
            }
        }
        return true
    }

    fun ellipsizeText(
        text: String?,
        maxWidth: Float,
        paint: TextPaint,
        hasFold: Boolean,
    ): String {
        if (text == null) {
            return ""
        }
        val margin = mDelegate.eventMargin
        return TextUtils.ellipsize(
            text,
            paint,
            maxWidth - 2 * (if (hasFold) margin + mDelegate.eventPadding else margin),
            TextUtils.TruncateAt.END,
        ) as String
    }

    fun getEventAlpha(
        e: DayEventEntity.Event2,
        item: MonthItemEntity,
        fraction: Float,
    ): Float {
        // A pinned event's background alpha is 0; other events use the cell alpha.
        return if (e.isPinned) 0F else getItemAlpha(item, fraction)
    }

    fun getTextBaseline(centerY: Float): Float {
        // Adds the date ascent to the top of the text block, which gives the date's baseline.
        val baseline = abs(datePaint.fontMetrics.ascent)
        return getBaselineY(centerY) + baseline
    }

    override fun onClick(view: View) {
        Logger2.debug(TAG, "onClick ${isClickEnabled()}")
        if (!isClickEnabled()) {
            Logger2.warning(TAG, "onClick isClick false.")
            return
        }
        // Maps the last touch to a cell index, then checks it against mItems.
        val index = getIndexAt(touchX, touchY)
        if (index < 0 || index >= mItems.size) {
            Logger2.warning(TAG, "onClick pos invalid.")
            return
        }
        val day = mItems[index]
        val dayEventEntity: DayEventEntity? = mDelegate.dayEventMap.getByKey(day.dayOfYear)
        val currentDayCalendar = MonthViewDelegate.createCalendar()
        // One is subtracted from day.month because Calendar months count from zero.
        currentDayCalendar.set(day.year, day.month - 1, day.day)
        val date = currentDayCalendar.timeInMillis
        val eventTop = getEventStartY(clickItemY) + dp4
        // On tablet landscape, a tap below the circle finds the event row by adding each row's
        // padded height of drawn lines. Example: lunarMargin 4, lunarTop 2 and row heights 20 and
        // 40 give row ends at 28 and 76, so an offset of 50 hits row 1.
        if (dayEventEntity != null && touchY > eventTop && isTableLandscape) {
            val offsetRow = touchY - eventTop
            val maxCount = if (dayEventEntity.eventMaxCount == -1) {
                min(maxEventLines, dayEventEntity.events.size)
            } else {
                min(dayEventEntity.eventMaxCount, dayEventEntity.events.size)
            }
            var expandRow = -1
            var totalHeight = 0f
            for ((index1, event) in dayEventEntity.eventHeights.withIndex()) {
                if (index1 > maxCount - 1) break
                totalHeight += mDelegate.lunarMargin + 2 * mDelegate.lunarTop + event.getTotalHeight(
                    min(
                        event.shouldDrawCount,
                        event.getExpandedRowCount(),
                    ),
                )
                if (offsetRow <= totalHeight) {
                    expandRow = index1
                    break
                }
            }
            if (expandRow == -1) {
                onItemClick(index)
                return
            }
            // Pinned events are filtered out. An empty result, or a tap past the last row, falls
            // back to a normal day tap.
            val events = dayEventEntity.getEventListByIndex(expandRow).filter { !it.isPinned }
            if (events.isEmpty()) {
                onItemClick(index)
                return
            }
            val mDateChangeListener = mMonthViewPager.mDateChangeListener
            mDateChangeListener?.onEventsLoaded(date, events.toMutableList())
            return
        }
        onItemClick(index)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Forgets the previous selection rect and entity, so the next layout starts without stale
        // geometry.
        lastItemRect.set(0f, 0f, 0f, 0f)
        lastItem = null
        isSmallWindow2 = CommonUtils.isSmallWindow(context)
        isTableLandscape = DeviceHelper.isTableLandscape(context)
        screenRatio = SizeUtil.getRatio(context)
        isSmallScreenPhone = CommonUtils.isSmallScreenPhone(context)
    }

    override fun onDraw(
        canvas: Canvas,
    ) {
        datePaint.textSize = mDelegate.dateTextSize

        // Refreshes sizes and progress values before selectCurrentMonthItem and super.onDraw,
        // because cell drawing reads mSchedule and the horizontal progress values.
        halfSideLength = if (DeviceHelper.isFoldScreen(context)) fixedDp11Point2 else fixedDp12

        mSchedule = getSchedule()
        getHorizonSchedule()
        mRadius = mDelegate.radius
        mLunarTextCenter = mRadius * 2.3f
        lunarTextPaint.textSize = mDelegate.lunarTextSize

        selectCurrentMonthItem()
        super.onDraw(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val mParentLayout = mMonthViewPager.mParentLayout
        // Each measure also sets up the parent layout and pushes the pager's calendar to it.
        isParentReady = mParentLayout?.isHorizonEnabled() ?: false
        val mCustomLayout = mMonthViewPager.mParentLayout
        mCustomLayout?.setup(mDelegate)
        val mViewPager = mMonthViewPager.mParentLayout
        mViewPager?.updateDate(mMonthViewPager.mCalendar, false)
    }

    fun getDateTextColor(
        isCurrentDay: Boolean,
        item: MonthItemEntity,
    ): Int {
        // Priority: selected, then today, then weekend, then the normal day color.
        return if (isCurrentDay) {
            mDelegate.specialTextColor
        } else {
            if (item.isCurrentDay) {
                mDelegate.accentColor
            } else {
                if (item.isWeekend()) {
                    mDelegate.secondaryColor
                } else {
                    mDelegate.dayTextColor
                }
            }
        }
    }

    override fun isWeekMode(): Boolean {
        // Progress from 0.7 upward counts as week mode. onItemClick then accepts taps on any cell.
        return mSchedule >= 0.7f
    }

    fun getItemAlpha(item: MonthItemEntity, fraction: Float): Float {
        // Current-month cells on tablet landscape are fully opaque. Fold devices then use the
        // horizontal event progress, and others use the given fraction.
        if (isTableLandscape && item.isCurrentMonth()) {
            return 1.0f
        }
        if (MiddleBigScreenAdaptUtils.isFoldDevice) {
            return horizonEventSchedule
        }
        return fraction
    }

    fun resolveEventColor(color: Int): Int {
        // One fixed color literal and any color CalendarColorUtils does not recognise, including
        // 0, become the app's primary color. Recognised colors pass through.
        if (color == Color.parseColor("#FFEE5555")) {
            return CalendarColorUtils.getPrimaryColor(context, ColorResources.calendar_color_primary)
        }
        if (color != 0 && CalendarColorUtils.isCalendarColor(context, color)) {
            return color
        }
        return CalendarColorUtils.getPrimaryColor(context, ColorResources.calendar_color_primary)
    }

    fun getEventColor(event: DayEventEntity.Event2): Int {
        // A locked, synced event is greyed out. A locked event keeps its own non-zero color
        // unchecked. All others go through resolveEventColor.
        if (event.isLocked && event.synced) {
            return mDelegate.disabledTextColor
        }
        if (event.isLocked && event.color != 0) {
            return event.color
        }
        return resolveEventColor(event.color)
    }

    override fun setCustomHoliday(list: List<HolidayEntity>) {
        mDelegate.dayEvents = list
        invalidate()
    }

    override fun setDaySigns(daySigns: SparseArray<SparseArray<DaySignEntity>>) {
        Logger2.debug(TAG, "setDaySigns size = ${daySigns.size()}")
        // The outer array is keyed by year and the inner one by day of year, as drawDaySign reads
        // it.
        mDelegate.daySignMap = daySigns
        invalidate()
    }

    override fun setEvents(events: LockedSparseArray<DayEventEntity>) {
        // Copies under the source's lock so writers cannot change it mid-copy. No redraw is
        // requested here.
        mDelegate.dayEventMap.clear()
        synchronized(events) {
            val array = events.getRawArray()
            mDelegate.dayEventMap.putAll(array)
        }
        Logger2.debug(TAG, "setEvents size: ${events.size()}")
    }

    override fun setIsChinese(isChinese: Boolean) {
        mIsChinese = isChinese
        invalidate()
    }

    fun getDotAlpha(item: MonthItemEntity): Float {
        // Small window fades the dot as mSchedule goes from 0 to 0.2, and the value may go
        // negative, which the caller clamps. Tall rows outside status 4 fade current-month dots by
        // the horizontal dot progress and hide other months.
        return if (isSmallWindowMode()) {
            1 - mSchedule / 0.2f
        } else if (isLargeWindowHeight && mDelegate.currentStatus != 4) {
            if (item.isCurrentMonth()) 1.0f - horizonDotSchedule else 0f
        } else {
            1.0f
        }
    }

    fun getDotColor(isSelected: Boolean, item: MonthItemEntity): Int {
        // Only today, when selected, gets the highlight color.
        return if (item.isCurrentDay && isSelected) mDelegate.highlightColor else mDelegate.eventDotColor
    }

    fun getBaselineY(y: Float): Float {
        // Returns the top of the date text block, or of the date and lunar block, centred in the
        // circle. Example: circle top 10, radius 24, date 24 and lunar 16 give 24 - 20 + 10 = 14.
        val top = circleTop(y)
        val dateMetrics = datePaint.fontMetrics
        val dateHeight = dateMetrics.bottom - dateMetrics.top
        val showLunar = mIsExport || mIsChinese
        val lunarHeight = if (showLunar) {
            val lunarMetrics = lunarTextPaint.fontMetrics
            lunarMetrics.bottom - lunarMetrics.top
        } else {
            0f
        }
        return selectedCircleRadius - (if (showLunar) dateHeight + lunarHeight else dateHeight) / 2 + top
    }

    fun getHolidayColor(isSelected: Boolean): Int {
        // The selected color applies only outside status 8 and outside compact layouts. Otherwise
        // the lunar line color is used.
        return if (isSelected && mDelegate.currentStatus != 8 && !isCompactLayout) {
            mDelegate.specialTextColor
        } else {
            mDelegate.lunarLineColor
        }
    }

    override fun drawSelected(
        canvas: Canvas,
        item: MonthItemEntity,
        x: Float,
        y: Float,
    ) {
        // The rect is recorded before the circle is drawn, so lastItem reflects this selection for
        // the next tap.
        updateItemRect(x, y, item)
        drawSelectedCircle(canvas, x, y, item.isCurrentDay)
    }

    fun getLunarTextColor(
        isSelected: Boolean,
        item: MonthItemEntity,
    ): Int {
        // Priority: selected, then today, then lunar type other than 0 for the day color,
        // otherwise the secondary color.
        return if (isSelected) {
            mDelegate.specialTextColor
        } else {
            if (item.isCurrentDay) {
                mDelegate.accentColor
            } else {
                if (item.getmLunarDateText().getmType() != 0) {
                    mDelegate.dayTextColor
                } else {
                    mDelegate.secondaryColor
                }
            }
        }
    }

    override fun drawItem(
        canvas: Canvas,
        index: Int,
        item: MonthItemEntity,
        x: Float,
        y: Float,
        isSelected: Boolean,
        isShow: Boolean,
        isSelectedPre: Boolean,
    ) {
        // The local cell height comes from the entity's own bounds and shadows the itemHeight
        // property.
        val itemHeight = item.mbottom - item.mtop
        val cellWidth = mDelegate.cellWidth
        // Other-month cells disappear while isHidden holds, unless delegate status is 4.
        if (isHidden() && !item.isCurrentMonth() && mDelegate.currentStatus != 4) {
            return
        }
        datePaint.color = getDateTextColor(isSelected, item)
        var fraction: Float
        // Other-month cells fade by getFadeProgress. In zoom mode the fraction uses
        // getFadeProgress for every cell.
        if (!item.isCurrentMonth() && mDelegate.currentStatus != 4) {
            fraction = getFadeProgress()
            val dateAlpha: Int = computeAlphaValue(fraction, datePaint.color)
            datePaint.alpha = dateAlpha
        } else {
            fraction = 0.0f
        }
        if (WindowUtils.isZoomMode() && isSmallWindowMode() && isSmallScreenPhone) {
            fraction = getFadeProgress()
        } else if (WindowUtils.isZoomMode()) {
            fraction = getFadeProgress()
        }
        val computeDateTextX = x + cellWidth / 2
        val baseLine = getTextBaseline(y)
        val baseline = getBaselineY(y)
        val dateMetrics = datePaint.fontMetrics
        // The lunar baseline lies one date-text height below the block top plus the lunar ascent.
        // When the circle is too small, a tighter baseline built from the lunar top is used
        // instead.
        val lunarBaseline = baseline + (dateMetrics.descent - dateMetrics.ascent) -
            lunarTextPaint.fontMetrics.ascent
        val finalBaseline =
            if (isSelectedRadiusTooSmall()) {
                getBaselineY(y) - datePaint.fontMetrics.ascent - lunarTextPaint.fontMetrics.top
            } else {
                lunarBaseline
            }
        val params = DrawParams(x, y, cellWidth, itemHeight, isSelected)
        params.index = index
        val holiday: HolidayEntity? = findHoliday(item)
        drawDayText(canvas, params, holiday, item, computeDateTextX, baseLine)
        // The mark must be refreshed before drawEventDot, which reads ismHaveMark.
        item.setHaveMark(mDelegate.dayEventMap, item.dayOfYear)
        if (holiday == null) {
            drawLunarText(canvas, params, holiday, item, fraction, finalBaseline)
        }
        drawEventDot(canvas, params, item, finalBaseline, baseLine)
        drawEvents(canvas, params, item)
        if (holiday != null) {
            Logger2.debug(
                TAG,
                "agreeInternet: ${CalendarPreferences.instance.agreeInternet}, " +
                    "isShow: $isShow, mIsChinese: $mIsChinese, holidayTitle: ${holiday.name}, " +
                    "holidayDate: ${holiday.timeInMillis}",
            )
        }
        // Day signs need internet consent, a shown page, Chinese lunar mode, no export and no
        // holiday.
        if (!mIsExport &&
            CalendarPreferences.instance.agreeInternet &&
            isShow &&
            mIsChinese &&
            holiday == null
        ) {
            drawDaySign(item, canvas, cellWidth, x, y, fraction, isSelected)
        }
    }

    /**
     * 日程区域起始的y坐标（选中圆形区域的底部）
     */
    fun getEventStartY(y: Float): Float {
        // Example: a circle top of y + 4 and radius 20 give y + 44.
        return selectedCircleRadius * 2 + circleTop(y)
    }

    data class DrawParams(
        val x: Float,
        val y: Float,
        val itemWidth: Float,
        val itemHeight: Float,
        val isSelected: Boolean,
    ) {
        /**
         * Set after construction to the cell's column. drawEvents compares it with
         * mDelegate.rtlOffset to find the cell that draws a spanning bar.
         */
        var index: Int = -1
    }

    companion object {
        private const val TAG = "MonthView"
        /**
         * Caps wrapped lines per event in every layout builder. MAX_SUPPORTED_EVENTS_DISPLAY caps
         * how many heights each cell builds.
         */
        private const val MAX_LINE_COUNT = 3
        private const val MAX_SUPPORTED_EVENTS_DISPLAY = 15
        val moveInterpolator: PathInterpolator = COUIMoveEaseInterpolator()
        val easeInterpolator: PathInterpolator = COUIEaseInterpolator()
    }
}
