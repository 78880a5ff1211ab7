/*
 * Builds and draws one page of a calendar month grid: seven columns of day cells, with filler days
 * from the neighbouring months, and maps touches back to cells. initMonthWithDate works out the
 * leading and trailing filler counts, fills mItems with previous-month, current-month and
 * next-month entries, marks today, picks the selected index and requests layout. onMeasure passes
 * the cell size to the shared delegate, and onDraw stores each item's bounds row by row and hands
 * the drawing to the subclass's drawSelected and drawItem. onTouchEvent records the pointer
 * positions that onLongClick later hit-tests with getIndexAt, either to select a day or to move
 * the pager to a neighbouring month. initDelegate must run before initMonthWithDate, measuring or
 * drawing, because those read the lateinit delegate and pager.
 */
package com.coloros.calendar.foundation.uikitlib.monthview

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.SparseArray
import android.view.MotionEvent
import android.view.View
import androidx.core.view.ViewCompat
import app.calendar.resource.ColorResources
import app.calendar.resource.DimenResources
import app.ui.res.R
import app.util.ColorUtils
import app.util.DimenIds
import app.system.ScreenUtils
import com.coloros.calendar.foundation.tracelib.DataReport
import com.coloros.calendar.foundation.uikitlib.entity.DayEventEntity
import com.coloros.calendar.foundation.uikitlib.entity.DaySignEntity
import holiday.HolidayEntity
import com.coloros.calendar.foundation.utillib.SizeUtil
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils
import com.coloros.calendar.foundation.utillib.devicehelper.DeviceHelper
import com.coloros.calendar.foundation.utillib.extension.isNavigationBarHidden
import com.coloros.calendar.framework.dependeninjectability.injection.ToggleBridge
import com.garberex.appcompat.darkmode.COUIDarkModeUtil
import java.util.Calendar
import kotlin.math.abs
import kotlin.math.round
import kotlin.math.sqrt
import log.Logger2 as LogUtils
import log.Logger2
import org.koin.java.KoinJavaComponent

/**
 * 月视图
 */
abstract class BaseMonthView(context: Context) : View(context), View.OnClickListener, View.OnLongClickListener {
    /** 是否是平板 */
    private var isTable: Boolean = false
    /** 是否处于非多窗口的平板模式 */
    private var isTableNotMulti: Boolean = false
    /** 窗口是否从左往右布局 */
    private var isMonthViewLeftToRight: Boolean = false

    /** 大/中窗口 */
    private var isMediumOrLargeWindow: Boolean = false
    /** 小窗口 */
    private var isSmallWindow: Boolean = false

    /** 月视图类型 **/
    var viewType: Int = 0

    /**
     * Shared layout and state holder (padding, cell size, row height, RTL, week start, lunar flag,
     * sign and event maps), set by initDelegate; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mDelegate: MonthViewDelegate
    /** 坐标 */
    var touchX: Float = 0.toFloat()

    /**
     * Together with touchX, holds the last ACTION_DOWN or ACTION_UP position; onLongClick
     * hit-tests with it.
     */
    var touchY: Float = 0.toFloat()

    /** 移动坐标 */
    private var touchMoveX: Float = 0.toFloat()
    /**
     * Together with touchMoveX, holds the last ACTION_MOVE position; isSwipeDistanceExceeded
     * resets both to 0, and getDistance treats (0, 0) as no movement.
     */
    private var touchMoveY: Float = 0.toFloat()
    /** 是否启用了多点触控 */
    private var isMultiTouch: Boolean = false
    /** 是否是导航栏手势模式 */
    private var isInActivity: Boolean = false
    /** 周期视图（父布局） */
    lateinit var mMonthViewPager: MonthViewPager
    /** 月份切换时是否恢复当天日期为选中状态 */
    var mIsReset: Boolean = false
    /** 重置状态时，记录上一次的选中位置 */
    var mLastSelectIndex: Int? = null
    /** 行数 */
    var mLineCount: Int = 0
    /** 布局高度 */
    var mHeight: Float = 0.toFloat()
    /** 下月数据填充数量 **/
    var mNextDiff: Int = 0
    /** 上月数据填充数量 **/
    var mPreDiff: Int = 0
    /** year,month,selectedDay */
    var mYear: Int = 0

    /**
     * Zero-based like Calendar.MONTH: it is given to Calendar.set as is and to MonthViewUtils as
     * mMonth + 1.
     */
    var mMonth: Int = 0

    /**
     * One-based day of month within mYear/mMonth.
     */
    var mDay: Int = 0
    /** 当前选中 **/
    var touchPosition = -1

    private var lastTouchPosition = -1
    /** 是否可以点击 */
    private var isClickable: Boolean = true
    /** 数据填充集合 **/
    var mItems = ArrayList<MonthItemEntity>(42)
    /** 当前选中的下标 **/
    var mCurrentItemIndex: Int = -1
    /** 当前选中页下标 **/
    var currentPageIndex: Int = -1
    /** 中心页下标 **/
    var centerPageIndex: Int = -1
    /** 是否是中文 */
    var mIsChinese = true
    /** 是否是外销/折叠屏拉开等设备状态标志 */
    var mIsExport: Boolean = false
    /**
     * Top y of the row hit by the last getIndexAt call, that is line * rowHeight.
     */
    var clickItemY = 0F
    /** 小圆圈半径 */
    val smallCircleRadius: Float = resources.getDimension(DimenResources.dp_20)
    /** 大圆圈半径 */
    val largeCircleRadius: Float = resources.getDimension(DimenResources.dp_22)
    /** 1.5dp */
    val dp1d5: Float = resources.getDimension(DimenResources.dp_1_5)
    /** 是否是暗黑模式 **/
    private var isNightMode = false
    /** 暗黑模式风格 **/
    var nightMode: Int = 0
    /**
     * The fixed* values come from SizeUtil.getFixedSize, converted to Float; the unprefixed dp
     * values come from resources.getDimension.
     */
    var fixedDp16Point5: Float = SizeUtil.getFixedSize(DimenResources.dp_16_5).toFloat()
    var fixedDp15: Float = SizeUtil.getFixedSize(DimenResources.dp_15).toFloat()
    var fixedDp15Point7: Float = SizeUtil.getFixedSize(DimenResources.dp_15_7).toFloat()
    var fixedDp12: Float = SizeUtil.getFixedSize(DimenResources.dp_12).toFloat()
    var fixedDp11Point2: Float = SizeUtil.getFixedSize(DimenResources.dp_11_2).toFloat()
    var fixedDp13Point5: Float = SizeUtil.getFixedSize(DimenResources.dp_13_5).toFloat()
    var fixedDp10: Float = SizeUtil.getFixedSize(DimenResources.dp_10).toFloat()

    /**
     * Assigned in the init block below, not at declaration.
     */
    var dp8: Float = 0F
    var fixedDp8: Float = 0F
    var dp5: Float = 0F
    var fixedDp6: Float = 0F
    var dp6: Float = 0F
    var dp4: Float = 0F
    var fixedDp4: Float = 0F
    var dp3Point5: Float = 0F
    var fixedDp2: Float = 0F
    var fixedDp1: Float = 0F
    var fixedDp1Point2: Float = 0F
    var dpPoint33: Float = 0F
    var dp1: Float = 0F

    /** 无障碍帮助类 **/
    private lateinit var accessibilityHelper: MonthViewAccessibilityHelper

    /**
     * Reads dimensions, installs the accessibility helper, caches locale, export, night-mode and
     * device flags, and registers this view as its own click listener.
     */
    init {
        dp8 = resources.getDimension(DimenResources.dp_8)
        fixedDp8 = SizeUtil.getFixedSize(DimenResources.dp_8).toFloat()
        dp5 = resources.getDimension(DimenResources.dp_5)
        fixedDp6 = SizeUtil.getFixedSize(DimenResources.dp_6).toFloat()
        dp6 = resources.getDimension(DimenResources.dp_6)
        dp4 = resources.getDimension(DimenResources.dp_4)
        fixedDp4 = SizeUtil.getFixedSize(DimenResources.dp_4).toFloat()
        dp3Point5 = resources.getDimension(DimenResources.dp_3)
        fixedDp2 = SizeUtil.getFixedSize(DimenResources.dp_2).toFloat()
        fixedDp1 = SizeUtil.getFixedSize(DimenIds.dp_1).toFloat()
        fixedDp1Point2 = SizeUtil.getFixedSize(DimenIds.dp_1_2).toFloat()
        // Rounded to a whole pixel; initPaint uses it as the divider stroke width and onDraw uses
        // it as the upward offset of the bottom divider.
        dpPoint33 = round(resources.getDimension(DimenResources.dp_point_33))
        dp1 = resources.getDimension(DimenResources.dp_1)

        accessibilityHelper =
            MonthViewAccessibilityHelper(
                this
            )

        mIsChinese = isChineseLocale(context)
        mIsExport = CommonUtils.isFoldOverride()
        isNightMode = COUIDarkModeUtil.isNightMode(context)
        nightMode = ColorUtils.getDarkModeStyle()
        setOnClickListener(this)
        // Long press is wired only when the hosting context is not a MonthViewMarker, so
        // onLongClick never fires there.
        if (context !is MonthViewMarker) {
            setOnLongClickListener(this)
        }
        ViewCompat.setAccessibilityDelegate(this, accessibilityHelper)
        initDeviceFlags()
    }

    /**
     * 初始化当前日
     */
    fun initCurrentDate() {
        // isNeedChange defaults to true, so the stored date is always rebuilt, even when it has
        // not changed.
        initMonthWithDate(mYear, mMonth, mDay)
    }

    /**
     * 代理的周起始日变化后，按新的周起始日重新排列当前日期
     */
    fun updateDelegate() {
        // Rebuilding reads mDelegate.firstDayIndex again, so the filler counts and the cell order
        // follow the new week start.
        initCurrentDate()
    }

    /**
     * 设置当前选中item的数据，默认不处理
     */
    open fun setCurrentItemData(
        title: String?,
        monthViewHolderBitmap: Bitmap?,
        monthViewHolderSelectBitmap: Bitmap?,
        version: Long?,
        contentDescription: String?
    ) {
    }

    /**
     * 初始化代理
     */
    fun initDelegate(delegate: MonthViewDelegate, monthViewPager: MonthViewPager) {
        // Must precede initMonthWithDate, onMeasure and onDraw; initPaint needs resources only,
        // but the others read the delegate.
        this.mDelegate = delegate
        this.mMonthViewPager = monthViewPager
        initPaint()
    }

    /**
     * 视图类型为1或2时，只有选中行允许绘制选中状态及内容
     */
    fun isIndexAllowed(
        eachRowIndex: Int,
        selectedRowIndex: Int
    ): Boolean {
        // Example: with viewType 1 and selectedRowIndex 2, only row 2 returns true; with viewType
        // 0 or 3, every row returns true whatever selectedRowIndex is.
        return (viewType != 1 && viewType != 2)
                || eachRowIndex == selectedRowIndex

    }

    /**
     * 更新是否是暗黑模式
     */
    fun updateNightMode() {
        isNightMode = COUIDarkModeUtil.isNightMode(context)
        nightMode = ColorUtils.getDarkModeStyle()
    }

    /**
     * 月份独有数据刷新
     */
    open fun onUpdate() {
    }

    open fun onRelease() {}

    /**
     * 是否是无效索引（即非本月数据索引）
     */
    fun isInvalidIndex(index: Int): Boolean {
        // Current-month cells span mPreDiff to mItems.size - mNextDiff - 1; e.g. mPreDiff 3, size
        // 35 and mNextDiff 1 give 3..33. Filler cells count as invalid only while currentStatus is
        // 2, and indices outside the list are always invalid.
        val isInRange = index > mPreDiff - 1 && index < mItems.size - mNextDiff
        return (mDelegate.currentStatus == 2 && !isInRange) || index >= mItems.size || index < 0
    }

    /**
     * 通过坐标作用下标
     * 返回坐标所在月份的数据填充集合的索引位置
     */
    fun getIndexAt(x: Float, y: Float): Int {
        // 在header左边缘
        if (x < (mDelegate.horizontalPadding)) {
            // A touch inside the left padding maps to no cell.
            return -1 // do nothing
        }
        // 在header右边缘
        if (x > width - (mDelegate.horizontalPadding)) {
            return -1 // do nothing
        }

        val firstStartX = mDelegate.horizontalPadding
        // Column from the x offset; under RTL it is mirrored, matching onDraw, which places index
        // column c at position 6 - c.
        var week = ((x - firstStartX) / mDelegate.cellWidth).toInt()
        if (mDelegate.isRtl) {
            week = (6 - week)
            // A touch at the far right edge can yield column 7, which mirrors to -1 and is clamped
            // to the first index column.
            if (week == -1) week = 0
        }
        // Same row-height call as onDraw, so hit rows match drawn rows; y below the last row still
        // yields an index, and callers range-check it.
        val rowHeight = mDelegate.getRowHeight(currentPageIndex - centerPageIndex, mLineCount)
        val line = (y / rowHeight).toInt()
        // 记录点击的y的大小
        clickItemY = line * rowHeight.toFloat()
        return line * 7 + week
    }

    override fun dispatchHoverEvent(event: MotionEvent): Boolean {
        // Dispatch hover events to our accessibility node provider first.
        return if (accessibilityHelper.dispatchHoverEvent(event)) {
            true
        } else super.dispatchHoverEvent(event)
    }

    /**
     * itemView描述信息
     *
     * @param index 索引
     */
    fun getItemDescription(index: Int): CharSequence {
        // Filler cells (while status is 2) and out-of-range indices get an empty description.
        if (isInvalidIndex(index)) {
            return ""
        }
        val item = mItems[index]
        return item.getContentDescription(context, mIsChinese)
    }


    /**
     * Returns the bounds stored on the item by onDraw, or an empty RectF for an out-of-range
     * index.
     */
    open fun getItemBounds(index: Int): RectF {
        var rectF = RectF()
        if (index in 0 until mItems.size) {
            val itemRectF = mItems[index]
            rectF = itemRectF.getViewBounds()
        }
        return rectF
    }


    /**
     * 是否可点击
     */
    fun isClickEnabled(): Boolean {
        return isClickable
    }


    /**
     * 绑定事件
     */
    public override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        updateNightMode()
    }

    /**
     * 当前选中项所在的行（从1开始）
     */
    open fun getCurrentWeekIndex(): Int {
        // Integer division truncates before the 0.5 is added, so the result is index / 7 + 1; e.g.
        // index 15 gives 2 + 0.5, truncated to 2, plus 1 = 3.
        return (mCurrentItemIndex / 7 + 0.5).toInt() + 1
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateNightMode()
        initDeviceFlags()
        // isInActivity decides whether onDraw shows the bottom divider, so it is re-read after a
        // configuration change, as in onLayout.
        isInActivity = isNavigationBarHidden(context as? Activity)
    }

    public override fun onDraw(canvas: Canvas) {
        // The delegate's extraPadding is set on every draw: small-window padding only outside
        // multi-window mode, otherwise 0.
        if (isSmallWindow && !ScreenUtils.isInMultiWindowMode(context)) {
            mDelegate.extraPadding = mDelegate.smallWindowPadding
        } else {
            mDelegate.extraPadding = 0F
        }
        // ToggleBridge is resolved from Koin if registered; without it, cells are drawn as
        // click-enabled.
        val toggleBridge = KoinJavaComponent.getOrNull<ToggleBridge>(ToggleBridge::class.java)
        val isClickEnable = toggleBridge?.isEnabled() ?: true
        // 视图类型为1或2时只在选中行绘制
        var selectedRowIndex = mLineCount
        if (viewType == 1 || viewType == 2) {
            val currentWeekIndex = getCurrentWeekIndex()
            selectedRowIndex = (if (currentWeekIndex > mLineCount) mLineCount else currentWeekIndex) - 1
        }
        // Any exception, such as mItems holding fewer than lineCount * 7 entries, stops the rest
        // of the grid and is only logged.
        try {
            val rowHeight = mDelegate.getRowHeight(currentPageIndex - centerPageIndex, mLineCount)
            val startX = mDelegate.horizontalPadding
            val lineCount = mLineCount
            var index = 0
            for (row in 0 until lineCount) {
                // A top divider is drawn on each row only for view types other than 0, 1 and 2,
                // and never for MonthDayView.
                if (this !is MonthDayView && viewType != 1 && viewType != 2 && viewType != 0) {
                    val lineY = row * rowHeight
                    canvas.drawLine(startX, lineY, width - startX, lineY, paint)
                }
                for (column in 0 until 7) {
                    // The index still runs in list order; only the on-screen column is mirrored
                    // under RTL.
                    val position = if (mDelegate.isRtl) {
                        6 - column
                    } else {
                        column
                    }
                    val item = mItems[index]
                    val x = position * mDelegate.cellWidth + mDelegate.horizontalPadding
                    val y = row * rowHeight
                    // Bounds are refreshed on every draw; getItemBounds and the accessibility
                    // helper read them.
                    item.setViewBounds(x, y, mDelegate.cellWidth + x, y + rowHeight)
                    // The selection is written back to the item so that drawing code and the
                    // entity share it.
                    val hasSelected = isItemSelected(index, mCurrentItemIndex, item)
                    item.isSelected = hasSelected
                    val isAllowed = isIndexAllowed(row, selectedRowIndex)
                    if (hasSelected && isAllowed) {
                        drawSelected(canvas, item, x, y)
                    }
                    if (isAllowed) {
                        drawItem(canvas, position, item, x, y, hasSelected, mDelegate.isShowLunar(), isClickEnable)
                    }
                    index++
                }
                // 末行底部分割线
                val showBottomLine = !isInActivity || isSmallWindow
                val isLineType = viewType != 1 && viewType != 2 && viewType != 0
                if (this !is MonthDayView && row == mLineCount - 1 && isLineType && showBottomLine) {
                    val lineY = (row + 1) * rowHeight
                    // Raised by dpPoint33 so the line stays inside the view's height.
                    canvas.drawLine(0F, lineY - dpPoint33, width.toFloat(), lineY - dpPoint33, paint)
                }
            }
        } catch (e: Exception) {
            Logger2.warn("MonthView", "onDraw exception: $e")
        }
    }



    public override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Refreshed on each layout for the bottom-divider decision in onDraw.
        isInActivity = isNavigationBarHidden(context as? Activity)
    }

    override fun onLongClick(view: View): Boolean {
        // A multi-touch gesture or a move over 100 px cancels the long press; the multi-touch flag
        // is cleared here, and the check also clears the stored move point.
        if (isMultiTouch || isSwipeDistanceExceeded()) {
            isMultiTouch = false
            return false
        }

        val monthViewPager = mMonthViewPager
        // No long-press selection while the parent layout reports horizontal mode enabled.
        if (monthViewPager.mParentLayout?.isHorizonEnabled() == true) {
            return false
        }

        val index = getIndexAt(touchX, touchY)
        if (index < 0 || index > mItems.size - 1) {
            return false
        }
        // In week mode every cell counts as in range, so it is selected in place rather than
        // changing month.
        val isInRange = isWeekMode() || index > mPreDiff - 1 && index < mItems.size - mNextDiff

        // Filler cells are ignored only while currentStatus is 2, as in isInvalidIndex.
        if (mDelegate.currentStatus == 2 && !isInRange) {
            return false
        }
        // Also rebuilds the accessibility helper for the new selection.
        setCurrentItemIndex(index)
        val calendar = MonthViewDelegate.createCalendar()
        val item = mItems[mCurrentItemIndex]
        // 非边界的长按
        if (isInRange) {
            // Index to day of month; e.g. mPreDiff 3 and index 10 give day 8. The indexed
            // assignment calls Calendar.set(year, month, day).
            mDay = mCurrentItemIndex - mPreDiff + 1
            calendar[mYear, mMonth] = mDay
            invalidate()

            // 回调选中日期
            monthViewPager.mCalendar = calendar
            monthViewPager.mDateChangeListener?.onDateSelected(calendar)
        } else {
            // 判断滚动的下一月在左侧还是右侧
            val isScrollPrevious =
                index <= mPreDiff

            // The pager jumps to the filler's date, then the parent layout is released for a
            // previous month or prepared for a next month.
            monthViewPager.gotoDate(item.date, true)

            // 长按点击的是相邻月份的数据
            if (isScrollPrevious) {
                monthViewPager.mParentLayout?.release()
            } else {
                monthViewPager.mParentLayout?.prepare()
            }
        }

        // 回调长按的日期
        monthViewPager.mDateChangeListener?.onDateBound(item.date)
        return true
    }

    /**
     * 滑动的距离是否超过轻微滑动的距离
     */
    fun isSwipeDistanceExceeded(): Boolean {
        // Example: down at (100, 100) and move at (160, 180) give exactly 100, which is not
        // exceeded; with no move recorded the distance is 0.
        val distance = getDistance(touchX, touchY, touchMoveX, touchMoveY)
        touchMoveX = 0F
        touchMoveY = 0F
        return distance > 100

    }

    /**
     * @return 当前是否处于周模式（即展示的页为周比例尺视图）
     */
    open fun isWeekMode(): Boolean {
        return false
    }

    fun isMediumOrLargeWindowMode(): Boolean {
        return isMediumOrLargeWindow
    }

    fun isLeftToRightLayout(): Boolean {
        return isMonthViewLeftToRight
    }

    fun isSmallWindowMode(): Boolean {
        return isSmallWindow
    }

    fun isTableMode(): Boolean {
        return isTable
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Horizontal padding is taken from both sides and the rest split into 7 columns; e.g.
        // width 1080 and padding 24 give 1032 / 7 per cell.
        val cellWidth =
            (MeasureSpec.getSize(widthMeasureSpec) - mDelegate.horizontalPadding * 2) / 7
        // The whole measured height is passed to the delegate as the cell-height input.
        var cellHeight =
            MeasureSpec.getSize(heightMeasureSpec).toFloat()

        mDelegate.updateLayout(
            cellWidth.toFloat(), cellHeight, mIsChinese,
            viewType, mLineCount
        )

        // With no lines yet, mHeight keeps its old value.
        if (mLineCount != 0) {
            mHeight = (mLineCount
                    * mDelegate.getRowHeight(
                currentPageIndex - centerPageIndex, mLineCount
            ))
        }
        // Measured dimensions come from the default View measuring; mHeight is not applied here.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        LogUtils.log(
            "MonthView_month_tag",
            "接受事件 BaseMonthView onTouchEvent event = $event"
        )
        val eventCount = event.pointerCount
        // Any multi-pointer event is refused and flags the gesture, so a long press that still
        // fires is then cancelled; the flag is cleared only in onLongClick.
        if (eventCount > 1) {
            isMultiTouch = true
            LogUtils.log(
                "MonthView_month_tag",
                "BaseMonthView onTouchEvent event.pointerCount > 1 return false", "e"
            )
            return false
        }
        when (event.action) {
            MotionEvent.ACTION_MOVE -> {
                if (isClickable) {
                    // 可点击的情况下，滑动的距离大于50则判定为滑动行为，不可点击
                    isClickable = abs(event.y - touchY) <= 50

                }
                touchMoveX = event.x
                touchMoveY = event.y
            }
            MotionEvent.ACTION_DOWN -> {
                touchX = event.x
                touchY = event.y
                isClickable = true
            }
            MotionEvent.ACTION_UP -> {
                touchX = event.x
                touchY = event.y
            }
        }
        // The framework's click and long-press detection runs here and then reads the coordinates
        // stored above.
        val flag = super.onTouchEvent(event)
        LogUtils.log(
            "MonthView_month_tag",
            "BaseMonthView onTouchEvent return flag = $flag"
        )
        return flag
    }

    open fun setIsChinese(isChinese: Boolean) {
        this.mIsChinese = isChinese
        invalidate()
    }

    /**
     * Divider paint, configured by initPaint when the delegate is set.
     */
    private val paint = Paint()

    /**
     * 初始化画笔
     */
    open fun initPaint() {
        // Colour comes from the UI divider resource; the stroke width is the rounded dpPoint33.
        this.paint.color = resources.getColor(R.color.coui_color_divider, null)
        this.paint.isAntiAlias = true
        this.paint.style = Paint.Style.FILL
        this.paint.strokeWidth = dpPoint33.toFloat()
    }

    /**
     * 初始化设备及窗口状态
     */
    fun initDeviceFlags() {
        isTable = CommonUtils.isTablet()
        // Tablet and not in multi-window mode.
        isTableNotMulti = isTable && !ScreenUtils.isInMultiWindowMode(context)
        isMonthViewLeftToRight = DeviceHelper.isLeftToRightLayout(context)
        isMediumOrLargeWindow = DeviceHelper.isLargeWindow(context) || DeviceHelper.isMediumWindow(context)
        isSmallWindow = DeviceHelper.isSmallWindow(context)
    }

    /**
     * 获得当前选中的item数据对象
     *
     * @return 月视图填充对象
     */
    val selectedItem: MonthItemEntity?
        get() {
            try {
                return mItems[mCurrentItemIndex]
            } catch (e: Exception) {
                return null
            }

        }

    /**
     * 获取标记圆的颜色
     *
     * @return 颜色
     */
    val tagCircleColor: Int
        get() = if (isNightMode) {
            // Night style 1 maps to the moderate colour, 2 to gentle and any other value to
            // enhance; in day mode the default card colour is used.
            when (nightMode) {
                1 -> {
                    context.getColor(ColorResources.month_bg_color_night_moderate)
                }
                2 -> {
                    context.getColor(ColorResources.month_bg_color_night_gentle)
                }
                else -> {
                    context.getColor(ColorResources.month_bg_color_night_enhance)
                }
            }
        } else {
            context.getColor(ColorUtils.getDefaultCardColor())
        }

    abstract fun drawItem(
        canvas: Canvas, position: Int, item: MonthItemEntity, x: Float, y: Float, hasSelected: Boolean,
        isShowLunar: Boolean, isClickEnable: Boolean
    )

    abstract fun drawSelected(canvas: Canvas, item: MonthItemEntity, x: Float, y: Float)

    /**
     * 计算用户手指按下和抬起之间的间距
     *
     * @param mDownX 按下时X
     * @param mDownY 按下时Y
     * @param mUpX   抬起时X
     * @param mUpY   抬起时Y
     * @return 用户手指下抬起之间的间距
     */
    fun getDistance(
        mDownX: Float,
        mDownY: Float,
        mUpX: Float,
        mUpY: Float
    ): Float {
        // (0, 0) as the end point means no move was recorded, so the distance is 0.
        if (mUpY == 0F && mUpX == 0F) return 0f
        val sqrt = sqrt(
            (((mUpX - mDownX) * (mUpX - mDownX)
                    + (mUpY - mDownY) * (mUpY - mDownY)).toDouble())
        ).toFloat()
        return sqrt
    }

    /**
     * 通知视图重绘制
     */
    open fun refreshView() {
        invalidate()
    }

    /**
     * 通过日期初始化MonthView
     *
     * @param year  年
     * @param month 月
     * @param day   日
     */
    fun initMonthWithDate(year: Int, month: Int, day: Int, isNeedChange: Boolean = true) {
        // Only with isNeedChange false does an unchanged date skip the rebuild.
        if (!isNeedChange) {
            if (this.mYear == year &&
                this.mMonth == month &&
                this.mDay == day
            ) {
                Logger2.info(
                    "MonthView",
                    "initMonthWithDate same time: mYear:$mYear, mMonth = $mMonth, mDay = $mDay"
                )
                return
            }
        }
        this.mYear = year
        this.mMonth = month
        this.mDay = day

        val weekStart = mDelegate.firstDayIndex
        // Filler counts depend on the week start, so the grid order follows the delegate's
        // firstDayIndex.
        mPreDiff = MonthViewUtils.getLeadingBlankDays(this.mYear, this.mMonth, weekStart)
        mNextDiff = MonthViewUtils.getTrailingBlankDays(this.mYear, this.mMonth, weekStart)
        DataReport.reportWeekStart("month", weekStart.toString())

        // The row count comes from the month and its leading filler.
        mLineCount = MonthViewUtils.getWeekCount(this.mYear, this.mMonth, mPreDiff)
        // Stored as the layout height for the rows; onMeasure recalculates it later.
        mHeight = (mLineCount * mDelegate.getRowHeight(
            currentPageIndex - centerPageIndex, mLineCount
        )).toFloat()
        mItems.clear()

        // A count of 0 or 7 adds no filler row; MonthViewUtils takes a one-based month.
        if (mPreDiff != 0 && mPreDiff != 7) {
            mItems.addAll(
                MonthViewUtils.getPreviousMonthItems(
                    this.mYear, this.mMonth + 1,
                    mPreDiff, context, mIsExport
                )
            )
        }
        mItems.addAll(
            MonthViewUtils.getMonthItems(
                this.mYear,
                this.mMonth + 1,
                context, mIsExport
            )
        )
        if (mNextDiff != 0 && mNextDiff != 7) {
            mItems.addAll(
                MonthViewUtils.getNextMonthItems(
                    this.mYear, this.mMonth + 1,
                    mNextDiff, context, mIsExport
                )
            )
        }

        // The offset of today from the first cell is used as an index; if it falls outside the
        // list, today is not on this page and nothing is marked.
        val todayIndex = MonthViewUtils.getDaysFromToday(mItems[0].date)
        if (todayIndex in 0 until mItems.size) {
            mItems[todayIndex].isCurrentDay = true
        }

        // The default index is day - 1 + mPreDiff % 7; e.g. mPreDiff 3 and day 8 give 10. Only in
        // reset mode with a stored last index is that index reused instead.
        val iterIndex = when {
            !mIsReset -> this.mDay - 1 + mPreDiff % 7
            mLastSelectIndex != null -> mLastSelectIndex!!
            else -> this.mDay - 1 + mPreDiff % 7
        }

        setCurrentItemIndex(iterIndex)

        Logger2.info(
            "MonthView",
            "initMonthWithDate weekStart: $weekStart, pre-diff: $mPreDiff, mNextDiff: $mNextDiff, mYear:${this.mYear}, mMonth = ${this.mMonth}, mDay = ${this.mDay}, mLineCount = $mLineCount, todayIndex: $todayIndex, mIsReset: $mIsReset, mLastSelectIndex: $mLastSelectIndex mCurrentItemIndex: $mCurrentItemIndex"
        )
        // The layout pass runs onMeasure, which pushes the new line count to the delegate and
        // recomputes mHeight.
        requestLayout()
    }

    /**
     * 通过 Calender 对象初始化月份视图
     *
     * @param calendar Calendar对象
     */
    fun initMonthWithDate(calendar: Calendar, isNeedChange: Boolean = true) {
        // Calendar.MONTH is zero-based, matching mMonth.
        initMonthWithDate(
            calendar[Calendar.YEAR],
            calendar[Calendar.MONTH],
            calendar[Calendar.DAY_OF_MONTH],
            isNeedChange
        )
    }

    /**
     * 设置当前选中的下标，并重建无障碍帮助类
     */
    fun setCurrentItemIndex(index: Int) {
        // A fresh accessibility helper replaces the old delegate on every selection change, so its
        // node state follows the new index.
        mCurrentItemIndex = index
        accessibilityHelper =
            MonthViewAccessibilityHelper(
                this
            )
        ViewCompat.setAccessibilityDelegate(this, accessibilityHelper)
    }

    /**
     * 获取item的选中状态
     * 视图类型为0、1、2时按下标判断，否则按是否为今天判断
     */
    fun isItemSelected(
        i: Int,
        currentItemIndex: Int,
        item: MonthItemEntity
    ): Boolean {
        // View types 0, 1 and 2 follow the selected index; other types mark today's cell as
        // selected.
        return if (viewType == 0
            || viewType == 2
            || viewType == 1
        ) {
            i == currentItemIndex
        } else {
            item.isCurrentDay
        }
    }

    /**
     * 选中当前日
     */
    fun selectDay(selectDay: Int) {
        mDay = selectDay
        // Same index formula as initMonthWithDate, without a range check against mItems.
        setCurrentItemIndex(mDay - 1 + mPreDiff % 7)
        invalidate()
    }
    /**
     * 是否展示农历日期
     */
    fun setUnfold(isUnfold: Boolean) {
        // Stored on the delegate and read back in onDraw as isShowLunar.
        mDelegate.setShowLunar(isUnfold)
    }

    open fun setDaySigns(daySigns: SparseArray<SparseArray<DaySignEntity>>) {
        // The maps are stored on the delegate, where drawing code can read them, and the view is
        // redrawn.
        mDelegate.daySignMap = daySigns
        invalidate()
    }

    open fun setEvents(events: LockedSparseArray<DayEventEntity>) {
        mDelegate.dayEventMap = events
        invalidate()
    }

    /**
     * Empty by default; subclasses may override.
     */
    open fun setCustomHoliday(holidayEntities: List<HolidayEntity>) {}

    /**
     * These setters override values from initDeviceFlags until it runs again on the next
     * configuration change.
     */
    fun setTable(table: Boolean) {
        isTable = table
    }

    fun setTableNotMulti(tableNotMulti: Boolean) {
        isTableNotMulti = tableNotMulti
    }

    fun setNightMode(isNightMode: Boolean) {
        this.isNightMode = isNightMode
    }

    fun setMediumOrLargeWindow(mediumOrLargeWindow: Boolean) {
        this.isMediumOrLargeWindow = mediumOrLargeWindow
    }

    fun setMonthViewLeftToRightLayout(isLeftToRightLayout: Boolean) {
        this.isMonthViewLeftToRight = isLeftToRightLayout
    }

    fun setSmallWindow(smallWindow: Boolean) {
        this.isSmallWindow = smallWindow
    }

    /**
     * The next ACTION_DOWN sets clickability back to true, and a vertical move over 50 px clears
     * it.
     */
    fun setClick(clickable: Boolean) {
        this.isClickable = clickable
    }

    companion object {
        /**
         * 是否是中文语言系统
         */
        fun isChineseLocale(context: Context): Boolean {
            // True only for country CN, TW or HK with a language starting with zh; e.g. zh_CN is
            // true, en_CN and zh_SG are false. On an exception it returns whatever zh held by
            // then.
            var language: String? = null
            var zh = false
            try {
                val locale = context.resources.configuration.locales.get(0)
                language = locale.language
                val country = locale.country
                zh = "CN" == country || "TW" == country || "HK" == country
                if (!zh) {
                    return false
                }

                return language!!.startsWith("zh")
            } catch (e: Exception) {
                Logger2.error("MonthView", e)
            }


            return zh
        }
    }
}
