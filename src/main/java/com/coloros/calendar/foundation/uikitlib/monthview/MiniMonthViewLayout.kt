package com.coloros.calendar.foundation.uikitlib.monthview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.lifecycle.MutableLiveData
import com.coloros.calendar.foundation.utillib.constants.SubscriptionServerState
import java.util.Calendar
import kotlin.math.abs

/**
 * The schedule card's month (fragment_mini_month): child 0 is an OplusMonthView, child 1 the day's
 * list, which rests under the month. Dragging the list up folds the month to the selected week
 * (isExpanded: the list then starts under that row and the pager pages by week), dragging it down
 * unfolds it. The list's offset is published in contentViewTranslationY; each fold or unfold is
 * told to the month view's listener (onViewModeChanged).
 */
class MiniMonthViewLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs),
    MonthViewRenderer {

    val contentViewTranslationY = MutableLiveData(0f)

    var isExpanded: Boolean = false
        private set

    private lateinit var monthView: OplusMonthView
    private lateinit var contentView: View
    private var delegate: MonthViewDelegate? = null
    private var selectedDate: Calendar? = null
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downY = 0f

    override fun onFinishInflate() {
        super.onFinishInflate()
        monthView = getChildAt(0) as OplusMonthView
        contentView = getChildAt(1)
        delegate = monthView.mMonthViewDelegate
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        applyOffsets()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> downY = ev.y
            MotionEvent.ACTION_MOVE -> {
                val dy = ev.y - downY
                if (abs(dy) > touchSlop && downY > contentView.translationY) {
                    // Up folds an unfolded month; down unfolds only once the list is at its top.
                    return if (dy < 0) !isExpanded else isExpanded && !contentView.canScrollVertically(-1)
                }
            }
        }
        return false
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (ev.actionMasked == MotionEvent.ACTION_UP) {
            setExpanded(ev.y < downY)
        }
        return true
    }

    fun setExpanded(expanded: Boolean) {
        if (isExpanded == expanded) return
        isExpanded = expanded
        delegate?.currentStatus = if (expanded) 4 else 2
        monthView.mMonthViewPager.checkViewTypeSwitch()
        applyOffsets()
        monthView.onViewModeChanged()
    }

    /** Folded, the selected week is lifted under the week bar and the list starts below it. */
    private fun applyOffsets() {
        val d = delegate ?: return
        val rowHeight = if (d.itemHeight > 0f) d.itemHeight else d.getItemWidth()
        val rowOffset = selectedDate?.let {
            (MonthViewUtils.getWeekOfMonth(it, SubscriptionServerState.nextServerVersion()) - 1) * rowHeight
        } ?: 0f
        monthView.mMonthViewPager.updateTranslationY(if (isExpanded) -rowOffset else 0f, rowHeight)
        // Unfolded, the list rests under the month's last row (the month view itself fills the layout).
        val lines = monthView.mMonthViewPager.getLineCount()
        val y = if (isExpanded) d.getWeekBarHeight() + rowHeight
        else if (lines > 0) d.getWeekBarHeight() + rowHeight * lines else monthView.height.toFloat()
        contentView.translationY = y
        if (contentViewTranslationY.value != y) {
            contentViewTranslationY.value = y
        }
    }

    override fun prepare() {
        applyOffsets()
    }

    override fun setup(delegate: MonthViewDelegate) {
        this.delegate = delegate
    }

    override fun updateDate(calendar: Calendar, forceChange: Boolean) {
        selectedDate = calendar.clone() as Calendar
        applyOffsets()
    }

    override fun release() {
        applyOffsets()
    }
}
