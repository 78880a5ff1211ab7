package com.coloros.calendar.foundation.uikitlib.weekview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.text.TextUtils
import android.view.View
import com.coloros.calendar.foundation.uikitlib.entity.DayEventEntity
import com.coloros.calendar.foundation.uikitlib.monthview.MonthItemEntity

/**
 * One week row of the overview: each day cell shows its date, its lunar text and, while the
 * delegate has events enabled, one line per event below them. The rows take their height from
 * the delegate (itemWidth for the date part, currentHeight for the event lines), so pinching the
 * overview changes how many event lines fit.
 */
class WeekView(context: Context) : BaseWeekView(context) {

    companion object {
        /**
         * Event lines a day cell shows; the last line gathers the rest. Every row has the same
         * height, so the rows share one count.
         */
        private var maxEventCount = 1

        @JvmStatic
        fun getMaxEventCount(): Int = maxEventCount
    }

    private val datePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val eventPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val selectPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val eventRect = RectF()

    override fun initPaint() {
        super.initPaint()
        datePaint.textAlign = Paint.Align.CENTER
        eventPaint.textSize = mDelegate.smallTextSize
        selectPaint.style = Paint.Style.FILL
    }

    override fun drawSelectedItem(canvas: Canvas, item: MonthItemEntity, px: Float, py: Float) {
        selectPaint.color = mDelegate.primaryColor
        val radius = mDelegate.defaultRadius
        canvas.drawRoundRect(px + fixedDp2, py + fixedDp2, px + mDelegate.viewWidth - fixedDp2,
            py + mDelegate.itemWidth - fixedDp2, radius, radius, selectPaint)
    }

    override fun drawItem(canvas: Canvas, c: Int, item: MonthItemEntity, px: Float, py: Float, isSelected: Boolean, showEvents: Boolean) {
        val centerX = px + mDelegate.viewWidth / 2
        datePaint.typeface = mDelegate.solarBoldTypeface
        datePaint.textSize = mDelegate.dateTextSize
        datePaint.color = when {
            isSelected -> Color.WHITE // on the selected cell's block of the primary colour
            item.isCurrentDay -> mDelegate.accentColor
            item.isCurrentMonth -> mDelegate.dayTextColor
            else -> mDelegate.otherDateColor
        }
        val dateBaseline = py + mDelegate.itemWidth / 2
        canvas.drawText(item.dayString ?: item.day.toString(), centerX, dateBaseline, datePaint)
        val lunar = item.lunar
        if (mIsChinese && !TextUtils.isEmpty(lunar)) {
            datePaint.typeface = mDelegate.lunarTypeface
            datePaint.textSize = mDelegate.lunarTextSize
            datePaint.color = if (isSelected) Color.WHITE else mDelegate.lunarTextColor
            canvas.drawText(lunar, centerX, dateBaseline + mDelegate.lunarTextSize + mDelegate.dp2, datePaint)
        }
        if (showEvents) {
            drawEvents(canvas, item, px, py + mDelegate.itemWidth)
        }
    }

    private fun drawEvents(canvas: Canvas, item: MonthItemEntity, px: Float, top: Float) {
        val entity: DayEventEntity = mDelegate.events.getByKey(item.year)?.getByKey(item.dayOfYear) ?: return
        val lineHeight = eventLineHeight()
        val lineCount = getMaxEventCount().coerceAtMost(entity.events.size)
        for (index in 0 until lineCount) {
            val events = entity.getEventListByIndex(index)
            val first = events.firstOrNull() ?: continue
            eventRect.set(px + dp1, top + index * lineHeight + dp1, px + mDelegate.viewWidth - dp1, top + (index + 1) * lineHeight)
            eventPaint.color = first.color
            eventPaint.alpha = 40
            canvas.drawRoundRect(eventRect, mDelegate.remarkRadius, mDelegate.remarkRadius, eventPaint)
            eventPaint.alpha = 255
            eventPaint.color = mDelegate.dayTextColor
            // The last line stands for every event left over: it shows how many there are.
            val text = if (events.size > 1) "+${events.size}" else first.name ?: ""
            val available = eventRect.width() - dp4
            val shown = TextUtils.ellipsize(text, android.text.TextPaint(eventPaint), available, TextUtils.TruncateAt.END)
            canvas.drawText(shown, 0, shown.length, eventRect.left + dp4 / 2,
                eventRect.centerY() - (eventPaint.descent() + eventPaint.ascent()) / 2, eventPaint)
        }
    }

    private fun eventLineHeight(): Float = mDelegate.smallTextSize + mDelegate.dp4 * 2

    /** Recounts the event lines that fit below the dates in the delegate's current height. */
    fun refreshEventLayout() {
        val lines = (mDelegate.currentHeight / eventLineHeight()).toInt()
        maxEventCount = lines.coerceAtLeast(1)
        invalidate()
    }

    /** Called while the overview is pinched: the rows take the new height and recount their lines. */
    fun updateEventLayout() {
        refreshEventLayout()
        requestLayout()
    }

    override fun onClick(view: View) {
        val position = getColumnIndex(touchX)
        if (position < 0 || checkSwipe()) {
            return
        }
        val item = mItems[position]
        mCalendar.timeZone = WeekViewDelegate.defaultTimeZone
        mCalendar.set(item.year, item.month - 1, item.day)
        // A tap on the event lines under the date hands the day's events on (placeholders left out).
        val events = mDelegate.events.getByKey(item.year)?.getByKey(item.dayOfYear)?.events.orEmpty().filter { !it.isPinned }
        if (mDelegate.eventsEnabled && touchY > mDelegate.itemWidth && events.isNotEmpty()) {
            mDelegate.listener?.onDayEventsLoaded(mCalendar.timeInMillis, events)
            return
        }
        // The listener rebinds the week of the delegate's current time, so that is changed after it.
        mDelegate.listener?.onDaySelected(mCalendar.timeInMillis)
        mDelegate.currentTime = mCalendar.timeInMillis
        updateSelectedIndex()
        invalidate()
    }

    override fun onLongClick(view: View): Boolean = false
}
