/*
 * Abstract View that draws one row of seven day cells and leaves the look of each cell to
 * subclasses through drawItem and drawSelectedItem. setup must run first, because mDelegate is
 * lateinit and measuring, drawing, hit testing and updateWeek all read it. updateWeek loads the
 * week's items and finds the selected cell from the delegate's currentTime. onMeasure sizes the
 * cells from the view width, and onDraw stores each cell's bounds and mirrors the columns in RTL.
 * Touch handling records the down, move and up points so that clicks and swipes can be told apart,
 * and night-mode and device flags are refreshed on attach and on configuration change.
 */
package com.coloros.calendar.foundation.uikitlib.weekview

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.SparseArray
import android.view.MotionEvent
import android.view.View
import androidx.core.view.ViewCompat
import com.coloros.calendar.foundation.uikitlib.entity.DayEventEntity
import com.coloros.calendar.foundation.uikitlib.entity.DaySignEntity
import com.coloros.calendar.foundation.uikitlib.monthview.LockedSparseArray
import com.coloros.calendar.foundation.uikitlib.monthview.MonthItemEntity
import com.coloros.calendar.foundation.uikitlib.monthview.MonthViewMarker
import com.coloros.calendar.foundation.uikitlib.monthview.MonthViewUtils
import com.coloros.calendar.foundation.utillib.SizeUtil
import com.coloros.calendar.foundation.utillib.constants.SubscriptionServerState
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils
import com.coloros.calendar.foundation.utillib.devicehelper.DeviceHelper
import com.coloros.calendar.foundation.utillib.extension.isNavigationBarHidden
import com.garberex.appcompat.darkmode.COUIDarkModeUtil
import holiday.HolidayEntity
import log.Logger2 as LogUtils
import log.Logger2
import app.calendar.resource.ColorResources
import app.calendar.resource.DimenResources
import app.system.ScreenUtils
import app.util.ColorUtils
import app.util.DimenIds
import java.util.Calendar
import kotlin.math.abs

abstract class BaseWeekView(context: Context) : View(context), View.OnClickListener, View.OnLongClickListener {

    companion object {
        private const val TAG = "BaseWeekView"

        // Chinese only for a "zh" language in the CN, TW or HK regions
        fun isChineseLocale(context: Context): Boolean {
            var isCN = false
            try {
                val locale = context.resources.configuration.locales[0]
                val language = locale!!.language
                val country = locale.country
                isCN = "CN" == country || "TW" == country || "HK" == country
                if (isCN) {
                    isCN = language.startsWith("zh")
                }
            } catch (e: java.lang.Exception) {
                Logger2.logException(TAG, e)
            }
            return isCN
        }
    }

    /**
     * Assigned only by setup; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mDelegate: WeekViewDelegate

    /**
     * Holds the down point, then the release point after ACTION_UP, which is the point checkSwipe
     * measures from.
     */
    var touchX = 0f

    var touchY = 0f

    var touchPosition = -1

    private var isTablet = false

    /**
     * Last move point; checkSwipe resets it to zero, and distance treats (0,0) as "no move".
     */
    private var moveX = 0f

    private var moveY = 0f

    /**
     * Set when an event has more than one pointer; nothing in this class clears it.
     */
    var multiTouch = false

    /**
     * Turns false once any move strays more than 50 px vertically from the down point, and stays
     * false until the next down.
     */
    var isClick = true

    var mIsReset = false

    var mLastSelectIndex: Int? = null

    var mHeight = 0F

    var mYear = 0

    var mMonth = 0

    var mDay = 0

    var mWeekTime = 0L

    private var lastPosition = -1

    val mCalendar: Calendar = Calendar.getInstance()

    private val paint = Paint()

    var mItems: ArrayList<MonthItemEntity> = ArrayList<MonthItemEntity>(7)

    /**
     * Stays -1 when the delegate's currentTime falls outside the loaded week.
     */
    var mCurrentItemIndex = -1

    var mIsChinese = isChineseLocale(context)

    var mIsExport = DeviceHelper.isExpVersion()

    val smallCircleRadius = resources.getDimension(DimenResources.dp_20)

    val largeCircleRadius = resources.getDimension(DimenResources.dp_20)

    val dp1d5 = resources.getDimension(DimenResources.dp_1_5)

    /**
     * These flags are captured at construction; updateNightMode and updateDeviceFlags refresh
     * them.
     */
    var isNightMode = COUIDarkModeUtil.isNightMode(context)
    var nightMode = ColorUtils.getDarkModeStyle()
    var isTable = CommonUtils.isTablet()
    var isTableNotMulti = isTable && !ScreenUtils.isInMultiWindowMode(context)
    var isMonthViewLeftToRightLayout = DeviceHelper.isMonthViewLeftToRight(context)
    var isMediumOrLargeWindow = DeviceHelper.isMediumWindow(context) || DeviceHelper.isLargeWindow(context)
    var isSmallWindow = DeviceHelper.isSmallWindow(context)

    var fixedDp16Point5 = SizeUtil.getFixedSize(DimenResources.dp_16_5)

    var fixedDp15 = SizeUtil.getFixedSize(DimenResources.dp_15)

    var fixedDp15Point7 = SizeUtil.getFixedSize(DimenResources.dp_15_7)

    var fixedDp12 = SizeUtil.getFixedSize(DimenResources.dp_12)

    var fixedDp11Point2 = SizeUtil.getFixedSize(DimenResources.dp_11_2)

    var fixedDp13Point5 = SizeUtil.getFixedSize(DimenResources.dp_13_5)

    var fixedDp10 = SizeUtil.getFixedSize(DimenResources.dp_10)

    var dp8 = resources.getDimension(DimenResources.dp_8)

    var fixedDp8 = SizeUtil.getFixedSize(DimenResources.dp_8)

    var dp5 = resources.getDimension(DimenResources.dp_5)

    var fixedDp6 = SizeUtil.getFixedSize(DimenResources.dp_6)

    var dp6 = resources.getDimension(DimenResources.dp_6)

    var dp4 = resources.getDimension(DimenResources.dp_4)

    var fixedDp4 = SizeUtil.getFixedSize(DimenResources.dp_4)

    var dp3Point5 = resources.getDimension(DimenResources.dp_3)

    var fixedDp2 = SizeUtil.getFixedSize(DimenResources.dp_2)

    var fixedDp1 = SizeUtil.getFixedSize(DimenIds.dp_1)

    var fixedDp1Point2 = SizeUtil.getFixedSize(DimenIds.dp_1_2)

    /**
     * Rounded to a whole pixel; it becomes the divider paint's stroke width in initPaint.
     */
    var dpPoint33 = Math.rint(resources.getDimension(DimenResources.dp_point_33).toDouble()).toFloat()

    var dp1 = resources.getDimension(DimenResources.dp_1)

    private val accessibilityDelegate = WeekViewAccessibilityHelper(this)

    /**
     * Long clicks are not registered when the context is a MonthViewMarker.
     */
    init {
        setOnClickListener(this)
        if (getContext() !is MonthViewMarker) {
            setOnLongClickListener(this)
        }
        ViewCompat.setAccessibilityDelegate(this, accessibilityDelegate)
    }

    /**
     * Maps an x coordinate to an item index and returns -1 inside the edge padding. Example: with
     * edgePadding 16, viewWidth 100 and width 732, x=250 gives (234/100)=2, and in RTL 7-1-2=4.
     * x=716 gives 7, which clamps to mItems.size-1. In RTL, 7 maps to -1, which is bumped to 0.
     */
    fun getColumnIndex(f: Float): Int {
        var c = if (f < mDelegate.edgePadding || f > (width - mDelegate.edgePadding).toFloat()) -1 else ((f - mDelegate.edgePadding) / mDelegate.viewWidth).toInt()
        if (mDelegate.rtl && c != -1) {
            c = 7 - 1 - c
            if (c == -1) {
                c = 0
            }
        }
        return if (c >= mItems.size) {
            mItems.size - 1
        } else c
    }

    /**
     * Only -1 means "no item"; any other index must be inside mItems, or it throws.
     */
    fun getItemDescription(position: Int): CharSequence {
        return if (position == -1) {
            ""
        } else {
            mItems[position].getContentDescription(context, mIsChinese)
        }
    }

    /**
     * Returns the bounds that the last onDraw stored on the item, or an empty rect for an index
     * out of range.
     */
    open fun getItemBounds(position: Int): RectF {
        return if (position < 0 || position >= mItems.size) {
            RectF()
        } else {
            mItems[position].viewBounds
        }
    }

    open fun initPaint() {
        paint.color = resources.getColor(com.oplus.calendar.R.color.coui_color_divider, null)
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
        paint.strokeWidth = dpPoint33
    }

    /**
     * The accessibility helper sees hover events first so that explore-by-touch can focus single
     * cells.
     */
    override fun dispatchHoverEvent(event: MotionEvent): Boolean {
        return if (accessibilityDelegate.dispatchHoverEvent(event)) {
            true
        } else super.dispatchHoverEvent(event)
    }

    fun updateDeviceFlags() {
        isTable = CommonUtils.isTablet()
        isTableNotMulti = isTable && !ScreenUtils.isInMultiWindowMode(context)
        isMonthViewLeftToRightLayout = DeviceHelper.isMonthViewLeftToRight(context)
        isMediumOrLargeWindow = DeviceHelper.isMediumWindow(context) || DeviceHelper.isLargeWindow(context)
        isSmallWindow = DeviceHelper.isSmallWindow(context)
    }

    /**
     * Month is stored 1-based. The items are replaced with the week built from selectTime and the
     * delegate's firstDayOfWeek, and then the selection is recomputed against the delegate's
     * currentTime.
     */
    open fun updateWeek(selectTime: Long) {
        mWeekTime = selectTime
        val weekCalendar = Calendar.getInstance()
        weekCalendar.timeInMillis = mWeekTime
        mYear = weekCalendar.get(Calendar.YEAR)
        mMonth = weekCalendar.get(Calendar.MONTH) + 1
        mDay = weekCalendar.get(Calendar.DAY_OF_MONTH)
        val subState = mDelegate.firstDayOfWeek
        mItems.clear()
        mItems.addAll(MonthViewUtils.getWeekItems(mWeekTime, subState, context, mIsExport))
        updateSelectedIndex()
        Logger2.log(TAG, "mCurrentItemIndex = $mCurrentItemIndex " + mItems.joinToString())
    }

    /**
     * Null when mCurrentItemIndex is -1 or beyond mItems, because the index error is caught.
     */
    val selectedItem: MonthItemEntity?
        get() = try {
            mItems[mCurrentItemIndex]
        } catch (t: Throwable) {
            null
        }

    /**
     * In night mode, style 1 selects the moderate color, style 2 the gentle one and any other
     * value the enhanced one.
     */
    val tagCircleColor: Int
        get() = if (isNightMode) {
            if (nightMode == 1) {
                context.getColor(ColorResources.month_bg_color_night_moderate)
            } else if (nightMode == 2) {
                context.getColor(ColorResources.month_bg_color_night_gentle)
            } else {
                context.getColor(ColorResources.month_bg_color_night_enhance)
            }
        } else {
            context.getColor(ColorResources.month_bg_color)
        }

    /**
     * A swipe needs a straight-line distance over 100 px. Example: touch (10,10) and move (70,90)
     * give dx 60 and dy 80, so a distance of 100, which is not a swipe. The move point is reset,
     * so a later call with no move in between returns false.
     */
    open fun checkSwipe(): Boolean {
        val isSwipe = distance(touchX, touchY, moveX, moveY) > 100
        moveX = 0f
        moveY = 0f
        return isSwipe
    }

    fun isSameIndex(index1: Int, index2: Int): Boolean {
        return index1 == index2
    }

    /**
     * A second point of (0,0) is the reset move point and returns 0, so a real move to the exact
     * origin also counts as no distance.
     */
    fun distance(x1: Float, y1: Float, x2: Float, y2: Float): Float {
        if (x2 == 0f && y2 == 0f) {
            return 0f
        }
        val lengthX = x2 - x1
        val lengthY = y2 - y1
        val length = lengthX * lengthX + lengthY * lengthY
        return Math.sqrt(length.toDouble()).toFloat()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        updateNightMode()
    }

    fun updateNightMode() {
        isNightMode = COUIDarkModeUtil.isNightMode(context)
        nightMode = ColorUtils.getDarkModeStyle()
    }

    /**
     * isNavigationBarHidden receives null when the context is not an Activity.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        updateNightMode()
        updateDeviceFlags()
        isTablet = isNavigationBarHidden(context as? Activity)
    }

    /**
     * Loops over item indices 0..6. In RTL the on-screen column is mirrored, so day 0 lands in
     * column 6. Drawing stops silently on any throwable, for instance when mItems holds fewer than
     * seven entries.
     */
    override fun onDraw(canvas: Canvas) {
        try {
            // Each cell is as tall as the delegate's itemWidth, so cells are square.
            val interestHeight = mDelegate.itemWidth
            val onRTLTitleOrRttYearTextBgHot: Boolean = mDelegate.edgePadding != 0f
            for (day in 0..6) {
                var c = day
                if (mDelegate.rtl) {
                    c = 7 - 1 - c
                }
                val px = mDelegate.edgePadding + c * mDelegate.viewWidth
                val py = 0f
                val item = mItems[day]
                // These bounds feed getItemBounds for accessibility.
                item.setViewBounds(px, py, (px + mDelegate.viewWidth), (py + interestHeight))
                val isSelected = isSameIndex(day, mCurrentItemIndex)
                item.isSelected = isSelected
                // The selected background is drawn before drawItem so that the item's content
                // lands on top of it.
                if (isSelected) {
                    drawSelectedItem(canvas, item, px, py)
                }
                drawItem(canvas, c, item, px, py, isSelected, mDelegate.eventsEnabled)
            }
        } catch (t: Throwable) {
        }
    }

    /**
     * c is the screen column after RTL mirroring, while item comes from the unmirrored day index.
     */
    abstract fun drawItem(canvas: Canvas, c: Int, item: MonthItemEntity, px: Float, py: Float, isSelected: Boolean, showEvents: Boolean)

    abstract fun drawSelectedItem(canvas: Canvas, item: MonthItemEntity, px: Float, py: Float)

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        isTablet = isNavigationBarHidden(context as? Activity)
    }

    /**
     * Example: a width of 1080 with edgePadding 36 gives (1080-72)/7 = 144 per cell. The height is
     * the delegate's itemWidth after updateItemLayout, plus its currentHeight.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val itemWidth = (MeasureSpec.getSize(widthMeasureSpec) - mDelegate.edgePadding * 2) / 7
        mDelegate.updateItemLayout(itemWidth, mIsChinese)
        mHeight = mDelegate.itemWidth.toFloat()
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (mHeight + mDelegate.currentHeight).toInt())
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Multi-pointer events return false before super is called, so they never produce a click.
        if (event.pointerCount > 1) {
            multiTouch = true
            LogUtils.print(TAG, "BaseMonthView onTouchEvent event.pointerCount > 1 return false", "e")
            return false
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchX = event.x
                touchY = event.y
                isClick = true
            }
            MotionEvent.ACTION_MOVE -> {
                if (isClick) isClick = abs(event.y - touchY) <= 50
                moveX = event.x
                moveY = event.y
            }
            MotionEvent.ACTION_UP -> {
                touchX = event.x
                touchY = event.y
            }
        }
        val isOnTouchEvent = super.onTouchEvent(event)
        LogUtils.print(TAG, "BaseMonthView onTouchEvent return flag = $isOnTouchEvent")
        return isOnTouchEvent
    }

    /**
     * Must be called before the view is measured, drawn or given a week.
     */
    fun setup(delegate: WeekViewDelegate) {
        this.mDelegate = delegate
        initPaint()
    }

    /**
     * Matches year, 1-based month and day of year in the delegate's default time zone. The first
     * match wins, and -1 is left when none matches.
     */
    fun updateSelectedIndex() {
        Logger2.log(TAG, "selectTime = " + mDelegate.currentTime)
        mCalendar.timeZone = WeekViewDelegate.defaultTimeZone
        mCalendar.timeInMillis = mDelegate.currentTime
        mCurrentItemIndex = -1
        for (i in mItems.indices) {
            val ci = mItems[i]
            if (ci.getYear() == mCalendar.get(Calendar.YEAR) && ci.getMonth() == mCalendar.get(Calendar.MONTH) + 1 && ci.getDayOfYear() == mCalendar.get(Calendar.DAY_OF_YEAR)) {
                mCurrentItemIndex = i
                Logger2.log(TAG, "year = " + ci.getYear() + " month = " + ci.getMonth() + " dayOfYear = " + ci.getDay())
                break
            }
        }
    }

    /**
     * Day signs and events live on the shared delegate; these setters only store them and redraw.
     */
    open fun setDaySigns(daySigns: SparseArray<SparseArray<DaySignEntity>>) {
        mDelegate.daySigns = daySigns
        invalidate()
    }

    open fun setEvents(events: LockedSparseArray<LockedSparseArray<DayEventEntity>>) {
        mDelegate.events = events
        invalidate()
    }

    /**
     * Does nothing in the base class.
     */
    open fun setCustomHoliday(holidays: List<HolidayEntity>) {
    }

    open fun setIsChinese(isChinese: Boolean) {
        this.mIsChinese = isChinese
        invalidate()
    }

    /**
     * Only sets the delegate flag; it neither invalidates nor requests a layout.
     */
    fun setUnfold(unfold: Boolean) {
        mDelegate.headerVisible = unfold
    }
}
