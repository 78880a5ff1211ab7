/*
 * A LinearLayout row of weekday headers, inflated into itself, whose TextView children take their
 * label, description, size, typeface and colour from the week-start setting and a
 * MonthViewDelegate. setup must be called before the view is attached or measured, because
 * updateLabels, updatePadding and onMeasure read the lateinit mDelegate and would throw otherwise.
 * Labels are rebuilt on attach or refresh, and padding on setup and on configuration change. Each
 * measure pass reports the bar's height back to the delegate.
 */
package com.coloros.calendar.foundation.uikitlib.monthview

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.calendar.resource.ArrayResources
import app.calendar.resource.DimenResources
import app.calendar.resource.LayoutResources
import app.system.MiddleBigScreenAdaptUtils
import app.util.TextSizeUtils
import com.coloros.calendar.foundation.tracelib.DataReport
import com.coloros.calendar.foundation.utillib.constants.SubscriptionServerState
import com.coloros.calendar.foundation.utillib.devicehelper.DeviceHelper

class WeekBar(context: Context, attributeSet: AttributeSet) : LinearLayout(context, attributeSet) {
    private var isTablet = false
    private val weekDays: Array<String>
    private val monthHeaders: Array<String>
    lateinit var mDelegate: MonthViewDelegate

    private val reportTag: String
    /**
     * Read from resources on first use of miniPadding, then cached.
     */
    private val miniPaddingLazy: Lazy<Int>
    private val miniPadding: Int get() = miniPaddingLazy.value
    private val isCompactStyle: Boolean

    init {
        reportTag = "week"
        weekDays = resources.getStringArray(ArrayResources.week_days)
        monthHeaders = resources.getStringArray(ArrayResources.calendar_month_header_array)
        miniPaddingLazy = lazy { resources.getDimensionPixelOffset(DimenResources.dp_8) }
        // A context that implements MonthViewMarker selects the compact style in updateLabels.
        isCompactStyle = context is MonthViewMarker
        setForceDarkAllowed(false)
        val from: LayoutInflater = LayoutInflater.from(context)
        // Inflated with attachToRoot set to true, so the layout's children become this view's
        // children; updateLabels casts every child to TextView.
        from.inflate(LayoutResources.cv_week_bar, this as ViewGroup, true)
    }

    fun refresh() {
        updateLabels()
    }

    fun updateLabels() {
        // The week-start offset is read and also reported on every call, so each attach or refresh
        // sends a report.
        val weekStartOffset: Int = SubscriptionServerState.nextServerVersion() - 1
        DataReport.reportWeekStart(reportTag, weekStartOffset.toString())
        val scaledDimension = TextSizeUtils.getScaledSize(context, DimenResources.sp_12, null)
        val scaledDimension2 = TextSizeUtils.getScaledSize(context, DimenResources.sp_14, null)
        val dimension: Float = resources.getDimension(DimenResources.dp_12)


        setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO)
        val offset = weekStartOffset
        var index = 0
        while (index < childCount) {
            val childAt = getChildAt(index)
            val textView = childAt as TextView
            // Rotates the headers by the offset: with offset 1, child 0 shows monthHeaders[1] and
            // child 6 wraps around to monthHeaders[0].
            val dayIndex = (index + offset) % 7
            textView.text = monthHeaders[dayIndex]
            // The compact style uses a fixed dp_12 size in pixels; the other branches use sp sizes
            // scaled through TextSizeUtils, with the larger one on fold and pad devices.
            if (isCompactStyle) {
                textView.typeface = mDelegate.boldTypeface
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimension)
            } else if (MiddleBigScreenAdaptUtils.isFoldDevice || MiddleBigScreenAdaptUtils.isPadDevice) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaledDimension2)
                textView.typeface = mDelegate.boldTypefaceSecondary
            } else {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaledDimension)
                textView.typeface = mDelegate.boldTypefaceSecondary
            }
            textView.contentDescription = weekDays[dayIndex]
            // Colour follows the header index, not the child position, so indices 0 and 6 stay
            // grey wherever the rotation puts them.
            if (dayIndex == 0 || dayIndex == 6) {
                textView.setTextColor(mDelegate.grayTextColor)
            } else {
                textView.setTextColor(mDelegate.weekBarTextColor)
            }
            index++
        }
    }

    fun updatePadding() {
        isTablet = DeviceHelper.isTabletMode(context)
        val rowHeight: Int = mDelegate.horizontalPadding.toInt()
        var verticalPadding: Int
        // viewStatus 2 gets one miniPadding at top and bottom; any other status gets twice that.
        if (mDelegate.viewStatus == 2) {
            verticalPadding = miniPadding
        } else {
            verticalPadding = miniPadding * 2
        }
        // Horizontal padding is the delegate's, truncated to whole pixels.
        setPadding(rowHeight, verticalPadding, rowHeight, verticalPadding)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        updateLabels()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updatePadding()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The height is sent to the delegate on every measure pass, even when it has not changed.
        mDelegate.setWeekBarHeight(measuredHeight)
    }

    fun setup(monthViewDelegate: MonthViewDelegate) {
        mDelegate = monthViewDelegate
        updatePadding()
    }
}
