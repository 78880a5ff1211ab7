/*
 * Draws a one-row day timeline: rounded segments for time ranges given in hours, hour labels under
 * them and, in 12-hour mode, an AM/PM row above them. setTimeData stores the input items and
 * requests layout. onMeasure works out a first pixels-per-hour scale and passes a minimum segment
 * length to adjustSegments. adjustSegments builds mShowItems from merged segments and gray
 * placeholders, and onMeasure then rescales to the shown range. onDraw lays mShowItems out left to
 * right, or right to left in RTL, while onClick maps the release x back to a shown item through
 * findIndexAt and reports it to the listener.
 */
package com.coloros.calendar.foundation.uikitlib.monthview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.TextPaint
import android.text.format.DateFormat
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import log.Logger2
import app.calendar.resource.ColorResources
import app.calendar.resource.DimenResources
import app.calendar.resource.RtlResources
import app.calendar.resource.StringResources
import timeline.SegmentUtils
import timeline.TimeLineItem
import app.ui.res.R as UiColorResources
import kotlin.math.abs

class DayTimeLineView(context: Context, attributeSet: AttributeSet) : View(context, attributeSet), View.OnClickListener {

    /**
     * Pixels per hour over the whole inner width with gaps included; the hour labels are placed
     * with it.
     */
    private var mHourWidth = 0f
    /**
     * Pixels per hour once the gaps between shown items are taken out; segment lengths and hit
     * testing use it.
     */
    private var mPixelsPerUnit = 0f
    /**
     * Empty inset kept at both the left and the right edge; every x position is measured from it.
     */
    private var mSidePadding = 0f
    private var mTextHeight = 0f
    private var mTextBaselineOffset = 0f
    var mOnTimeLineClickListener: OnTimeLineClickListener? = null
    /**
     * Last down or release position; by the time onClick runs, touchX holds the release point.
     */
    var touchX = 0f
    var touchY = 0f
    private var mIs24Hour = true
    /**
     * Cleared when a press drifts vertically by more than 50 px, so that the click that follows is
     * ignored.
     */
    private var mIsClick = true

    /**
     * Space left after each shown item; findIndexAt counts it as part of the item before it.
     */
    private val mGap = context.resources.getDimension(DimenResources.dp_2)
    private val mTimeLinePadding = context.resources.getDimension(DimenResources.dp_4)
    /**
     * Bar thickness; onMeasure also turns it into the shortest allowed segment length in hours.
     */
    private val mHeight = context.resources.getDimension(DimenResources.dp_6)
    private val mRadius = context.resources.getDimension(DimenResources.dp_3)
    private val mLineMargin = context.resources.getDimension(DimenResources.dp_10)
    private val mRect = RectF()
    private val mItemColorGray = context.getColor(UiColorResources.color.coui_shadow_card_view_shadow_color)
    private val mTimeLabelTopMargin = context.resources.getDimension(DimenResources.dp_4)
    private val mPaddingBottom = context.resources.getDimension(DimenResources.dp_8)
    private val mPaint = Paint()
    private val mTextPaint = TextPaint()
    private val mTextSize = context.resources.getDimension(DimenResources.dp_10)
    private val mTextColor = context.getColor(UiColorResources.color.coui_color_label_secondary)
    /**
     * Items that are drawn and hit-tested: merged input segments plus placeholder fillers, rebuilt
     * on each measure pass.
     */
    private val mShowItems = mutableListOf<TimeLineItem>()
    /**
     * Input items exactly as given to setTimeData; drawing reads only mShowItems.
     */
    private val mTimeLineItems = mutableListOf<TimeLineItem>()
    private val mAnteText = context.resources.getString(StringResources.time_line_am)
    private val mPostText = context.resources.getString(StringResources.time_line_pm)
    var themeColor = CalendarColorUtils.getPrimaryColor(context, ColorResources.calendar_color_primary)
    val mIsRtl = context.resources.getBoolean(RtlResources.calendar_rtl)

    companion object {
        private const val TAG = "DayTimeLineView"
        // Factor applied to the paint alpha of real segments that are not selected.
        private const val FONT_ALPHA = 0.54f
        private const val DEFAULT_24_HOUR_END = 24
        private const val DEFAULT_12_HOUR_END = 12
        // The shown range always reaches back to at least 9:00 and forward to at least 18:00.
        private const val DEFAULT_MORE_TIME_START_HOUR = 9
        private const val DEFAULT_MORE_TIME_END_HOUR = 18
        private const val DEFAULT_HOUR_MARGIN = 2f
    }

    init {
        initPaints()
        setOnClickListener(this)
    }

    /**
     * The 24-hour setting is read only here, so a change of system format shows once new data
     * arrives. Empty input requests no layout, which leaves the previous mShowItems in place.
     */
    fun setTimeData(timeData: List<TimeLineItem>) {
        mIs24Hour = DateFormat.is24HourFormat(getContext())
        mTimeLineItems.clear()
        mTimeLineItems.addAll(timeData)
        if (mTimeLineItems.isNotEmpty()) {
            requestLayout()
        }
    }

    /**
     * Walks the shown items from the leading edge, adding each item's length plus one gap, and
     * returns the first item whose edge passes x. Example in LTR with 10 px per hour and 2 px
     * gaps: items of 1 h and 2 h end at 12 and 34 px, so x = 20 gives 1 and x = 40 gives -1.
     */
    fun findIndexAt(x: Float): Int {
        return if (x < mSidePadding || x > width - mSidePadding) {
            -1
        } else when {
            // In RTL the first item sits at the right edge, so the edge moves leftwards and x must
            // lie at or beyond it.
            mIsRtl -> {
                var index = 0
                var endPoint = width.toFloat()
                endPoint -= mSidePadding
                for (item in mShowItems) {
                    endPoint -= (item.getEndTime() - item.getStartTime()) * mPixelsPerUnit + mGap
                    if (x >= endPoint) {
                        return index
                    }
                    ++index
                }
                -1
            }
            else -> {
                var index1 = 0
                var endPoint1 = 0f
                endPoint1 += mSidePadding
                for (item in mShowItems) {
                    endPoint1 += (item.getEndTime() - item.getStartTime()) * mPixelsPerUnit + mGap
                    if (x <= endPoint1) {
                        return index1
                    }
                    ++index1
                }
                -1
            }
        }
    }

    /**
     * Events are not consumed here; the framework still performs the click, and the recorded
     * values decide in onClick whether it counts.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchX = event.x
                touchY = event.y
                mIsClick = true
            }
            MotionEvent.ACTION_UP -> {
                touchX = event.x
                touchY = event.y
            }
            MotionEvent.ACTION_MOVE -> if (mIsClick) {
                // Once a move strays more than 50 px vertically from the down point, the flag
                // stays false until the next down.
                mIsClick = abs(event.y - touchY) <= 50
            }
        }
        return super.onTouchEvent(event)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        var measureWidth = MeasureSpec.getSize(widthMeasureSpec)
        val measureHeight: Int
        // A zero width skips both the segment layout and this view's height, leaving what
        // super.onMeasure set.
        if (measureWidth > 0) {
            if (mTimeLineItems.isNotEmpty()) {
                val timeLineItem = mTimeLineItems[0]
                // First-pass scale covers the earliest start (at most 9) to the latest end rounded
                // up (at least 18). Example: 10.5 to 16.2 on a 600 px inner width gives 9 to 18,
                // so about 66.7 px per hour.
                val startHour = timeLineItem.getStartTime().toInt().coerceAtMost(DEFAULT_MORE_TIME_START_HOUR)
                val lastItem = mTimeLineItems[mTimeLineItems.size - 1]
                val endHour = (if (lastItem.getEndTime() > lastItem.getEndTime().toInt()) lastItem.getEndTime().toInt() + 1 else lastItem.getEndTime().toInt()).coerceAtLeast(DEFAULT_MORE_TIME_END_HOUR)
                mHourWidth = (measureWidth - DEFAULT_HOUR_MARGIN * mSidePadding) / (endHour - startHour)
                // Minimum segment length in hours, so that no segment is shorter than the bar is
                // tall; a 12 px bar at 60 px per hour gives 0.2 h.
                val minimumTimeLineWidth = mHeight / mHourWidth
                adjustSegments(minimumTimeLineWidth)
                // The final scale uses the range of mShowItems, which adjustSegments may have
                // widened. Only the segment scale has the gaps subtracted, while mHourWidth keeps
                // them.
                val totalGap = (mShowItems.size - 1) * mGap
                val shownRange = mShowItems.last().getEndTime() - mShowItems.first().getStartTime()
                mHourWidth = (measureWidth - DEFAULT_HOUR_MARGIN * mSidePadding) / shownRange
                mPixelsPerUnit = (measureWidth - DEFAULT_HOUR_MARGIN * mSidePadding - totalGap) / shownRange
            }
            measureWidth = MeasureSpec.getSize(widthMeasureSpec)
            // Height stacks the top margin, the bar, the label margin, the label row and the
            // bottom padding; 12-hour mode adds the AM/PM row and its padding.
            var measureHeight2 =
                mHeight + mTimeLabelTopMargin + mPaddingBottom + mTextHeight + mLineMargin
            if (!mIs24Hour) {
                measureHeight2 += mTextHeight + mTimeLinePadding
            }

            measureHeight = measureHeight2.toInt()
            setMeasuredDimension(measureWidth, measureHeight)
        }
    }

    /**
     * Runs from init after every property initializer, so themeColor and the text size are already
     * set. mTextBaselineOffset is added to a vertical centre to give a baseline that centres the
     * glyphs on it.
     */
    fun initPaints() {
        mTextPaint.apply {
            isAntiAlias = true
            textAlign = Paint.Align.LEFT
            style = Paint.Style.FILL
            textSize = mTextSize
            color = mTextColor
            mTextHeight = fontMetrics.run { bottom - top }
            mTextBaselineOffset = fontMetrics.run { (descent - ascent) / 2 - descent }
        }
        mPaint.apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            color = themeColor
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (mIsRtl) {
            drawRtlLine(canvas)
        } else {
            drawLtrLine(canvas)
        }
        drawTimeText(canvas)
    }

    /**
     * Labels each whole hour from the floor of the first shown start to the floor of the last end.
     * Index i always counts from the left, so in RTL the leftmost label is the end hour.
     */
    fun drawTimeText(canvas: Canvas) {
        if (mShowItems.isEmpty()) {
            return
        }
        val startHour = mShowItems.first().getStartTime().toInt()
        val endHour = mShowItems.last().getEndTime().toInt()
        // Label row centre sits one label margin below the bar, converted to a baseline.
        val y = getLineTop() + mHeight + mTimeLabelTopMargin + mTextHeight / 2 + mTextBaselineOffset
        var textRange = endHour - startHour
        // With more than 12 hours shown, only every other hour gets a label
        val over = textRange > DEFAULT_12_HOUR_END
        var i = 0
        if (mIsRtl) {
            for (j in endHour downTo startHour) {
                drawTimeText(i, textRange, over, canvas, j, y)
                i++
            }
        } else {
            for (j in startHour..endHour) {
                drawTimeText(i, textRange, over, canvas, j, y)
                i++
            }
        }
    }

    /**
     * Index i sets the x position (i hours from the left inset) and the alignment, and j is the
     * hour written there.
     */
    fun drawTimeText(
        i: Int,
        textRange: Int,
        over: Boolean,
        canvas: Canvas,
        j: Int,
        y: Float
    ) {
        val baseY = mLineMargin + mTextHeight / 2 + mTextBaselineOffset
        // The AM/PM row uses baseY above the bar: AM marks the starting hour (left edge, or right
        // edge in RTL) and PM the position of hour 12. When hour 12 is itself the starting hour,
        // AM is written there.
        if (!mIs24Hour) {
            var startX1 = mSidePadding
            var text = ""
            when {
                i == 0 && !mIsRtl -> {
                    text = mAnteText
                }
                i == textRange && mIsRtl -> {
                    text = mAnteText
                    startX1 = width - mSidePadding
                }
                j == DEFAULT_12_HOUR_END -> {
                    text = mPostText
                    startX1 += mHourWidth * i
                }
            }
            if (text.isNotEmpty()) {
                mTextPaint.textAlign = if (mIsRtl) Paint.Align.RIGHT else Paint.Align.LEFT
                canvas.drawText(text, startX1, baseY, mTextPaint)
            }
        }
        // The first label is left aligned and the last is right aligned, so both end labels stay
        // inside the view; the rest are centred on their hour.
        when (i) {
            0 -> mTextPaint.textAlign = Paint.Align.LEFT
            textRange -> mTextPaint.textAlign = Paint.Align.RIGHT
            else -> mTextPaint.textAlign = Paint.Align.CENTER
        }
        // Example with a range of 14 starting at 9: indices 0, 2, …, 14 are drawn, giving 9, 11,
        // …, 23.
        if (!over || i % 2 == 0) {
            // In 12-hour mode, hours above 12 drop 12: 15 shows as "3" and 24 as "12". Hour 0 shows as "12".
            val text = if (!mIs24Hour && j > DEFAULT_12_HOUR_END) {
                (j - DEFAULT_12_HOUR_END).toString()
            } else if (!mIs24Hour && j == 0) {
                DEFAULT_12_HOUR_END.toString()
            } else {
                j.toString()
            }
            canvas.drawText(text, i * mHourWidth + mSidePadding, y, mTextPaint)
        }
    }

    /**
     * Each segment starts where the previous one ended, plus one gap. The last segment is
     * stretched to the right inset so rounding leaves no sliver, and every end is clamped to that
     * inset.
     */
    fun drawLtrLine(canvas: Canvas) {
        var start = mSidePadding
        val size = mShowItems.size
        for (i in mShowItems.indices) {
            if (i > 0) {
                val before = mShowItems[i - 1]
                start += (before.getEndTime() - before.getStartTime()) * mPixelsPerUnit + mGap
            }
            var end = start + (mShowItems[i].getEndTime() - mShowItems[i].getStartTime()) * mPixelsPerUnit
            if (i == size - 1) {
                end = (width - mSidePadding)
            }
            drawTimeLine(canvas, start, end.coerceAtMost(width - mSidePadding), mShowItems[i])
        }
    }

    /**
     * Mirror of drawLtrLine: positions run leftwards from the right inset, the last item is
     * stretched to the left inset and starts are clamped to it.
     */
    fun drawRtlLine(canvas: Canvas) {
        var end = width - mSidePadding
        val size = mShowItems.size
        for (i in mShowItems.indices) {
            if (i > 0) {
                val before = mShowItems[i - 1]
                end -= (before.getEndTime() - before.getStartTime()) * mPixelsPerUnit + mGap
            }
            var start = end - (mShowItems[i].getEndTime() - mShowItems[i].getStartTime()) * mPixelsPerUnit
            if (i == size - 1) {
                start = mSidePadding
            }
            drawTimeLine(canvas, start.coerceAtLeast(mSidePadding), end, mShowItems[i])
        }
    }

    fun getLineTop(): Float {
        // In 12-hour mode the bar moves down by one text row and its padding to make room for
        // AM/PM.
        return if (mIs24Hour) mLineMargin else mLineMargin + mTextHeight + mTimeLinePadding
    }

    /**
     * Builds a gray placeholder over the given range that carries the neighbouring item's data;
     * its flag makes drawTimeLine paint it gray and makes onClick skip selecting it.
     */
    fun createDefaultItem(defaultStartTime: Float, defaultEndTime: Float, item: TimeLineItem): TimeLineItem {
        return TimeLineItem().apply {
            setData(item.getData())
            setStartTime(defaultStartTime)
            setEndTime(defaultEndTime)
            setColors(intArrayOf(mItemColorGray))
            setColorPositions(floatArrayOf(1f))
            setPlaceholder(true)
        }
    }

    fun drawTimeLine(
        canvas: Canvas,
        startX: Float,
        endX: Float,
        item: TimeLineItem,
        clickable: Boolean = false
    ) {
        mRect.set(startX, getLineTop(), endX, getLineTop() + mHeight)
        // Setting the colour also resets alpha from that colour, so the 0.54 factor is applied
        // once per draw rather than compounding.
        mPaint.color =
            if (item.isPlaceholder()) mItemColorGray else themeColor
        if (!item.isPlaceholder() && !item.isSelected()) {
            mPaint.alpha = (FONT_ALPHA * mPaint.alpha).toInt()
        }
        canvas.drawRoundRect(mRect, mRadius, mRadius, mPaint)
    }

    // Widens short segments, merges overlapping ones and fills the gaps with placeholder items.
    fun adjustSegments(minimumTimeLineWidth: Float) {
        // Same rounded-up end hour (at least 18) as onMeasure; widened segments are kept from
        // passing it.
        val endHour =
            mTimeLineItems[mTimeLineItems.size - 1].getEndTime().toInt().let {
                if (mTimeLineItems[mTimeLineItems.size - 1].getEndTime() > it) it + 1 else it
            }.coerceAtLeast(DEFAULT_MORE_TIME_END_HOUR)
        var currentEdge = -1f
        val lastEdge = endHour.toFloat()
        var mergeTarget: TimeLineItem? = null
        val adjustedSegments = mutableListOf<TimeLineItem>()
        // Merging compares only with the running edge of the current group, so it relies on items
        // arriving ordered by start time.
        mTimeLineItems.forEach {
            val segmentCopy = SegmentUtils.copy(it)
            val width = segmentCopy.getEndTime() - segmentCopy.getStartTime()
            // Example with a 0.3 h minimum and a last edge of 18: 17.9–17.95 becomes 17.9–18.2,
            // overflows by 0.2 and is shifted to 17.7–18.0.
            if (width < minimumTimeLineWidth) {
                segmentCopy.setEndTime(segmentCopy.getStartTime() + minimumTimeLineWidth)
                if (segmentCopy.getEndTime() > lastEdge) {
                    val overflow = segmentCopy.getEndTime() - lastEdge
                    segmentCopy.setEndTime(lastEdge)
                    segmentCopy.setStartTime(segmentCopy.getStartTime() - overflow)
                }
            }
            // A start strictly past the edge opens a new group. Otherwise the item is folded into
            // the current group, extending its end and passing on selection, so a segment that
            // starts exactly at the edge is merged.
            if (segmentCopy.getStartTime() > currentEdge) {
                adjustedSegments.add(segmentCopy)
                mergeTarget = segmentCopy
            } else {
                mergeTarget?.let { it.setEndTime(maxOf(it.getEndTime(), segmentCopy.getEndTime())) }
                if (segmentCopy.isSelected()) {
                    mergeTarget?.setSelected(true)
                }
            }
            // The edge is the group's furthest end.
            currentEdge = maxOf(currentEdge, segmentCopy.getEndTime())
        }
        // Second pass fills the time before the first segment, back to the smaller of its hour and
        // 9, and every gap between segments with placeholders. Example: 10–11 and 13–14 get
        // placeholders at 9–10 and 11–13.
        mShowItems.clear()
        var lastItemEnd = 0f
        adjustedSegments.forEach {
            if (mShowItems.isEmpty()) {
                val startHour = it.getStartTime().toInt().coerceAtMost(DEFAULT_MORE_TIME_START_HOUR)
                if (startHour.toFloat() != it.getStartTime()) {
                    mShowItems.add(
                        createDefaultItem(
                            startHour.toFloat(),
                            it.getStartTime(),
                            it
                        )
                    )
                }
                mShowItems.add(it)
                lastItemEnd = it.getEndTime()
            } else {
                if (it.getStartTime() > lastItemEnd) {
                    mShowItems.add(createDefaultItem(
                            lastItemEnd,
                            it.getStartTime(),
                            it
                        )
                    )
                }
                mShowItems.add(it)
                lastItemEnd = it.getEndTime()
            }
        }
        if (mShowItems.isEmpty()) {
            return
        }

        // The end is padded to 18, or to the end rounded up once past 18, so 17.5 ends at 18 and
        // 19.25 at 20; in the example above, 14–18 is added.
        val last = mShowItems.last()
        val hour2 = last.getEndTime().toInt()
        val lastHour = if (hour2 < DEFAULT_MORE_TIME_END_HOUR) {
            DEFAULT_MORE_TIME_END_HOUR.toFloat()
        } else {
            val hour1 = if (hour2 < last.getEndTime()) hour2 + 1 else hour2
            hour1.toFloat()
        }
        if (lastHour != last.getEndTime()) {
            mShowItems.add(
                createDefaultItem(
                    last.getEndTime(),
                    lastHour,
                    last
                )
            )
        }
        val start = mShowItems[0].getStartTime()
        val end = mShowItems[mShowItems.size - 1].getEndTime()
        val range = (end - start).toInt()
        if (range > DEFAULT_12_HOUR_END) {
            // Pad an odd range to an even number of hours, at the end first and at the start past 24
            var fill = range % 2
            if (fill != 0) {
                var frontFill = 0
                var endFill = 0
                // Example: 9 to 22 is 13 hours, so the end grows to 23. 11 to 24 cannot grow past
                // 24, so the hour goes to the front and the view starts at 10.
                if (fill + end > DEFAULT_24_HOUR_END) {
                    endFill = DEFAULT_24_HOUR_END - end.toInt()
                    frontFill = fill - endFill
                    fill = endFill
                }
                if (fill != 0) {
                    val lastItem = mShowItems[mShowItems.size - 1]
                    // An existing placeholder at the edge is stretched rather than having a second
                    // one added next to it.
                    if (lastItem.isPlaceholder()) {
                        lastItem.setEndTime(lastItem.getEndTime() + fill)
                    } else {
                        mShowItems.add(createDefaultItem(
                            lastItem.getEndTime(),
                            lastItem.getEndTime() + fill,
                            lastItem
                        ))
                    }
                }
                if (frontFill != 0) {
                    val firstItem = mShowItems[0]
                    if (firstItem.isPlaceholder()) {
                        firstItem.setStartTime(firstItem.getStartTime() - frontFill)
                    } else {
                        mShowItems.add(0, createDefaultItem(
                            firstItem.getStartTime() - frontFill,
                            firstItem.getStartTime(),
                            firstItem
                        ))
                    }
                }
            }
        }
    }

    /**
     * Uses the release x. A real segment becomes selected and is then drawn at full alpha, while
     * the listener is told about every hit item, placeholders included.
     */
    override fun onClick(v: View?) {
        Logger2.debug(TAG, "onClick=$mIsClick touchX=$touchX touchY=$touchY")
        if (!mIsClick) {
            Logger2.warn(TAG, "onClick isClick false.")
            return
        }
        val index = findIndexAt(touchX)
        if (index != -1) {
            val item = mShowItems[index]
            if (!item.isPlaceholder()) {
                item.setSelected(true)
                invalidate()
            }
            mOnTimeLineClickListener?.onItemClick(item)
        }
    }

    interface OnTimeLineClickListener {
        fun onItemClick(item: TimeLineItem)
    }
}
