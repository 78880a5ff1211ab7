/*
 * Draws one month grid of day cells and handles taps on them. Each cell gets its day number, a dot
 * when the day has events, an optional holiday tag near its upper right, and a filled circle
 * behind the selected day. Sizes and colors come from mDelegate, and the pager mMonthViewPager
 * receives the picked date and passes it to its listener. A tap finds the cell index, then either
 * selects a day of the shown month or moves the pager to the other month, and starts both fade
 * animators. Before each draw, a selection that points outside the shown month is moved to the
 * month's first day.
 */
package com.coloros.calendar.foundation.uikitlib.monthview

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import android.view.animation.PathInterpolator
import com.garberex.appcompat.animation.COUIEaseInterpolator
import com.garberex.appcompat.animation.COUIMoveEaseInterpolator
import app.calendar.resource.DimenResources
import calendar.settings.CalendarPreferences

class MonthDayView(context: Context) : BaseMonthView(context) {

    /**
     * 绘制日期的字体画笔
     */
    protected val textPaint = Paint()

    /**
     * 选中动画所使用的画笔
     */
    private val selectPaint = Paint()

    /**
     * 取消选中的动画画笔
     */
    private val unselectPaint = Paint()

    private val strokePaint = Paint()

    /**
     * 节假日标记画笔
     */
    protected val daySignPaint = Paint()

    private val selectRect = RectF()
    protected val tempRect = RectF()

    protected val bounds = RectF()

    protected val drawRect = RectF()

    /**
     * 文字基线偏移
     */
    protected var baselineOffset = 0f

    protected val visibleRows: Int = 4

    /**
     * 选中时圆的半径
     */
    private val selectedRadius: Float by lazy { MonthDayView.loadSelectedRadius(context) }

    /**
     * 选中圆的淡入动画
     */
    private val selectInAnimator: ValueAnimator by lazy {
        // Built on the first tap; each frame writes selectPaint's alpha and redraws the view.
        MonthDayView.createSelectInAnimator(this)
    }

    /**
     * 取消选中的淡出动画
     */
    private val selectOutAnimator: ValueAnimator by lazy {
        // Each frame only changes unselectPaint's alpha and does not call invalidate.
        MonthDayView.createSelectOutAnimator(this)
    }

    /**
     * 返回文字对应的颜色
     */
    private fun getTextColorValue(isSelected: Boolean, entity: MonthItemEntity): Int {
        // Cases are checked in order, so a selected cell uses mDelegate.todayIndex even when it is
        // also today or a weekend, and today wins over weekend.
        return when {
            // 选中
            isSelected -> mDelegate.todayIndex
            entity.isCurrentDay -> mDelegate.accentColor
            entity.isWeekend() -> mDelegate.secondaryColor
            else -> mDelegate.dayTextColor
        }
    }

    override fun initPaint() {
        daySignPaint.run {
            isAntiAlias = true
            textAlign = Paint.Align.CENTER
            style = Paint.Style.FILL
            typeface = mDelegate.dateTypeface
            textSize = mDelegate.itemOffsetY
        }
        textPaint.run {
            isAntiAlias = true
            textAlign = Paint.Align.CENTER
            style = Paint.Style.FILL
            typeface = mDelegate.dateTypeface
            textSize = mDelegate.dateTextSize
        }
        selectPaint.run {
            isAntiAlias = true
            style = Paint.Style.FILL
            color = mDelegate.highlightColor
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
        }
        unselectPaint.run {
            isAntiAlias = true
            style = Paint.Style.FILL
            color = mDelegate.highlightColor
            alpha = 0
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
        }
        strokePaint.run {
            style = Paint.Style.STROKE
            isAntiAlias = true
            color = mDelegate.highlightColor
            strokeWidth = mDelegate.itemGap
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
        }

        val metrics = textPaint.fontMetrics
        // Negating half of top plus bottom centers the text on a y value; for example, top -30 and
        // bottom 8 give 15 - 4 = 11.
        baselineOffset = -metrics.top / 2 - metrics.bottom / 2
    }

    /**
     * 选中圆顶部的Y坐标：单元格垂直居中后减去选中圆的半径
     */
    fun computeCircleY(mItemHeight: Float): Float {
        // With itemHeight 60 and radius 12.5, a row starting at y 120 puts the circle top at 120 +
        // 30 - 12.5 = 137.5, which places its center at 150.
        return mItemHeight + (mDelegate.itemHeight / 2 - selectedRadius)
    }

    /**
     * 选中的圆的绘制
     */
    override fun drawSelected(
        canvas: Canvas,
        monthItemEntity: MonthItemEntity,
        mItemWidth: Float,
        mItemHeight: Float
    ) {
        // Setting color also replaces alpha, so the alpha written by the select-in animator is
        // saved first and restored after the color change.
        val animatedAlpha = selectPaint.alpha
        selectPaint.color = when {
            monthItemEntity.isCurrentDay -> mDelegate.highlightColor
            else -> mDelegate.otherDateColor
        }
        selectPaint.alpha = animatedAlpha

        // mItemWidth is used as the cell's left x and mItemHeight as its top y, so cx is the
        // middle of the column.
        val cx = mItemWidth + mDelegate.cellWidth / 2
        val cy = computeCircleY(mItemHeight) + selectedRadius

        canvas.drawCircle(cx, cy, selectedRadius, selectPaint)
    }

    /**
     * 绘制日期文字的位置
     */
    override fun drawItem(
        canvas: Canvas,
        i: Int,
        monthItemEntity: MonthItemEntity,
        mItemWidth: Float,
        mItemHeight: Float,
        isSelected: Boolean,
        drawDaySign: Boolean,
        shouldDrawSelected: Boolean
    ) {
        val cr = mDelegate.itemHeight
        val cw = mDelegate.cellWidth

        // 只绘制当月的日子，状态为4时也绘制其他月份的日子
        if (!monthItemEntity.isCurrentMonth && mDelegate.currentStatus != 4) {
            return
        }

        val cx = mItemWidth + cw / 2
        // 选中圆圆心的Y坐标
        val circleY = computeCircleY(mItemHeight) + selectedRadius
        // This centers the ascent-to-descent box on the circle center; for example, ascent -20 and
        // descent 6 give circleY - 13 + 20 = circleY + 7.
        val cy = circleY - (textPaint.fontMetrics.descent - textPaint.fontMetrics.ascent) / 2 - textPaint.fontMetrics.ascent

        // 选中状态字体颜色
        textPaint.color = getTextColorValue(isSelected, monthItemEntity)

        val content = monthItemEntity.day.toString()
        canvas.drawText(content, cx, cy, textPaint)


        // 计算这个日期有没有标记，然后绘制下面的小圆点标记
        monthItemEntity.setHaveMark(mDelegate.dayEventMap, monthItemEntity.dayOfYear)
        if (monthItemEntity.ismHaveMark()) {
            // 当天但未选中 / 选中 / 其他，分别使用不同的颜色
            textPaint.color = when {
                monthItemEntity.isCurrentDay && !isSelected -> mDelegate.highlightColor
                isSelected -> mDelegate.selectedRemarkColor
                else -> mDelegate.remarkColor
            }
            // The dot sits just inside the bottom of the selection circle, with its center at the
            // circle's bottom minus dp1d5 and minus its own radius extraPadding2.
            val mDrawRemarkY: Float = circleY + selectedRadius - dp1d5 - mDelegate.extraPadding2
            textPaint.alpha = 255
            canvas.drawCircle(cx, mDrawRemarkY, mDelegate.extraPadding2, textPaint)
        }
        // The tag needs all three of the holiday preference, the caller's drawDaySign flag and
        // mIsChinese.
        val showDaySign = CalendarPreferences.instance.specialHolidayState
        // 绘制节假日角标
        if (showDaySign && drawDaySign && mIsChinese) {
            drawDaySign(monthItemEntity, canvas, cw, mItemWidth, mItemHeight)
        }
    }

    @Suppress("LongParameterList")
    fun drawDaySign(
        monthItemEntity: MonthItemEntity,
        canvas: Canvas,
        cw: Float,
        mItemWidth: Float,
        mItemHeight: Float
    ) {
        // Tags are looked up by year and then by dayOfYear; a missing year or day draws nothing.
        val map = mDelegate.daySignMap.get(monthItemEntity.year)
        val daySignEntity = map?.get(monthItemEntity.dayOfYear)
        if (daySignEntity != null) {
            // The tag starts one radius right of the cell center and is pulled back so its dp5
            // circle stays inside the right edge; for example, a cell at 0 with width 50, radius
            // 12.5 and a dp5 of 5 gives 37.5, which stays because 42.5 is not past 50.
            var cx = mItemWidth + cw / 2 + selectedRadius
            if ((cx + dp5) > (mItemWidth + cw)) {
                cx = (mItemWidth + cw) - dp5
            }
            // Vertically the tag starts at the selection circle's top, clamped so its circle does
            // not rise above the cell's top edge.
            var cy = computeCircleY(mItemHeight)
            if ((cy - dp5) < mItemHeight) {
                cy = (mItemHeight + dp5)
            }
            daySignPaint.color = tagCircleColor
            canvas.drawCircle(cx, cy, dp5, daySignPaint)

            // 绘制节假日角标
            daySignPaint.color = when (daySignEntity.mDaySignType) {
                1 -> mDelegate.highlightColor
                else -> mDelegate.specialTextColor
            }
            // Drawing also stores the tag title on the entity.
            monthItemEntity.daySignStr = daySignEntity.mSignTitle
            daySignPaint.textSize = mDelegate.itemOffsetY
            // Alpha is forced back to full after the color change, because the paint is reused for
            // every cell.
            daySignPaint.alpha = 255
            // Uses the same ascent and descent centering as the day number, here around the tag
            // circle's center.
            cy = (cy - (daySignPaint.fontMetrics.descent - daySignPaint.fontMetrics.ascent) / 2 - daySignPaint.fontMetrics.ascent)
            canvas.drawText(daySignEntity.mSignTitle, cx, cy, daySignPaint)
        }
    }

    /**
     * 适配系统配置修改
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Kotlin's indexed set on RectF calls set(left, top, right, bottom), so this resets
        // tempRect to all zeros.
        tempRect[0f, 0f, 0f] = 0f
    }

    /**
     * 点击日期的点击响应
     */
    override fun onClick(view: View) {
        // The parent layout is set up with the delegate before the tap is handled.
        mMonthViewPager.mParentLayout?.setup(mDelegate)

        // The last touch position is mapped to a cell index, and tapping the cell that is already
        // selected does nothing.
        val i = getIndexAt(touchX, touchY)
        // 不相等才处理
        if (mCurrentItemIndex == i) {
            return
        }
        // 点击的日期是否在当月范围内
        val isTrue = !(i <= mPreDiff - 1 || i >= mItems.size - mNextDiff)

        // 状态为2时，点击当月范围外的日期不做处理
        if (mDelegate.currentStatus == 2 && !isTrue) {
            return
        }
        // The index is stored first, and the range check below reads it back before mItems is
        // indexed.
        setCurrentItemIndex(i)

        if (mCurrentItemIndex >= mItems.size || mCurrentItemIndex < 0) {
            return
        }
        val monthItemEntity = mItems[mCurrentItemIndex] as MonthItemEntity

        selectDate(isTrue, monthItemEntity)
        val dateChangeListener = mMonthViewPager.mDateChangeListener
        dateChangeListener?.onScrollStop()
        // Both animators start together, with selectPaint fading in over 280 ms while
        // unselectPaint fades out over 150 ms.
        selectInAnimator.start()
        selectOutAnimator.start()
    }

    /**
     * 点击日期时，选择日期
     * @param isTrue 点击的日期是否在当月范围内
     * @param monthItemEntity 点击区域所代表的实体
     */
    @SuppressLint("VisibleForTests")
    fun selectDate(isTrue: Boolean, monthItemEntity: MonthItemEntity) {
        val calendar = MonthViewDelegate.createCalendar()
        if (isTrue) {
            // 设置选中
            mDay = mCurrentItemIndex - mPreDiff + 1
            // A new calendar set to the picked day is handed to the pager.
            calendar.set(mYear, mMonth, mDay)
            // 刷新
            invalidate()

            // 告知ViewPager 被点击的时间
            mMonthViewPager.mCalendar = calendar

            val dateChangeListener = mMonthViewPager.mDateChangeListener
            dateChangeListener?.onDateSelected(calendar)
        } else {
            // 点击的日期是否在当月之前
            val isLastMonth = mCurrentItemIndex <= mPreDiff
            // 跳转日期
            val date = monthItemEntity.date
            mMonthViewPager.gotoDate(date, true)
            if (isLastMonth) {
                mMonthViewPager.mParentLayout?.release()
            } else {
                mMonthViewPager.mParentLayout?.prepare()
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        // Text sizes are applied again before each draw, so size changes in mDelegate show without
        // calling initPaint.
        textPaint.textSize = mDelegate.dateTextSize
        daySignPaint.textSize = mDelegate.itemOffsetY
        // This runs before super.onDraw, so the selection already lies in the shown month when
        // cells are drawn.
        ensureCurrentMonthSelected()
        super.onDraw(canvas)
    }

    /**
     * 测量后同步父布局的配置与日期
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // After every measure pass, the parent layout is synced again with the delegate and with
        // the pager's current calendar.
        mMonthViewPager.mParentLayout?.setup(mDelegate)
        mMonthViewPager.mParentLayout?.updateDate(mMonthViewPager.mCalendar, false)
    }

    /**
     * 当前选中项不在当月时，改为选中当月的第一项
     */
    fun ensureCurrentMonthSelected() {
        // This only acts when the index is inside mItems and points at a cell of another month; -1
        // or an index past the end leaves the selection alone.
        val notCurrentMonth = mCurrentItemIndex >= 0 && mCurrentItemIndex < mItems.size && !(mItems[mCurrentItemIndex] as MonthItemEntity).isCurrentMonth
        if (notCurrentMonth) {
            // If no cell belongs to the current month, indexOfFirst gives -1 and nothing changes.
            val index = mItems.indexOfFirst { (it as MonthItemEntity).isCurrentMonth }
            if (index >= 0) {
                val monthItemEntity = mItems[index] as MonthItemEntity
                setCurrentItemIndex(index)
                selectDate(true, monthItemEntity)
            }
        }
    }
    
    companion object {
        /**
         * Both interpolators live in the companion, so every view shares one instance of each.
         */
        @Suppress("MagicNumber")
        private val moveInterpolator: PathInterpolator = COUIMoveEaseInterpolator()

        @Suppress("MagicNumber")
        private val easeInterpolator: PathInterpolator = COUIEaseInterpolator()

        /**
         * 点击时的选中动画所用的动效插值器
         * 点击时 0~1
         */
        private fun createSelectInAnimator(view: MonthDayView): ValueAnimator {
            return ValueAnimator().apply {
                setFloatValues(0f, 1f)
                duration = 280
                interpolator = moveInterpolator
                addUpdateListener { onSelectInUpdate(view, it) }
            }
        }

        private fun onSelectInUpdate(view: MonthDayView, animation: ValueAnimator) {
            // The alpha follows animatedFraction from 0 to 1; for example, 0.5 gives 127.
            val alpha = (255 * animation.animatedFraction).toInt()
            view.selectPaint.alpha = alpha
            view.invalidate()
        }

        private fun createSelectOutAnimator(view: MonthDayView): ValueAnimator {
            return ValueAnimator().apply {
                setFloatValues(1f, 0f)
                duration = 150
                interpolator = easeInterpolator
                addUpdateListener { onSelectOutUpdate(view, it) }
            }
        }

        private fun onSelectOutUpdate(view: MonthDayView, animation: ValueAnimator) {
            // One minus the fraction makes the alpha fall from 255 at the start to 0 at the end.
            val alpha: Int = (255 * (1 - animation.animatedFraction)).toInt()
            view.unselectPaint.alpha = alpha
        }

        private fun loadSelectedRadius(context: Context): Float {
            // getDimension returns the dp_12_5 resource already converted to pixels.
            return context.resources.getDimension(DimenResources.dp_12_5)
        }
    }
}
