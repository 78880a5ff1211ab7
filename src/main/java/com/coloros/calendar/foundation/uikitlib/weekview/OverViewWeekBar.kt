/*
 * Draws a row of weekday header labels, inflating its children from a layout and styling each as a
 * TextView. setup must be called first, because padding, fonts, colors and the measured-height
 * hand-off all read the lateinit delegate. Labels are rebuilt on attach or refresh by rotating the
 * header arrays with an offset taken from SubscriptionServerState, and padding is recomputed on
 * setup and on each configuration change.
 */
package com.coloros.calendar.foundation.uikitlib.weekview

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.calendar.resource.ArrayResources
import app.calendar.resource.DimenResources
import app.calendar.resource.LayoutResources
import app.system.MiddleBigScreenAdaptUtils
import app.util.TextSizeUtils
import com.coloros.calendar.foundation.tracelib.DataReport
import com.coloros.calendar.foundation.uikitlib.monthview.MonthViewMarker
import com.coloros.calendar.foundation.utillib.constants.SubscriptionServerState
import com.coloros.calendar.foundation.utillib.devicehelper.DeviceHelper

class OverViewWeekBar(context: Context, attributeSet: AttributeSet) : LinearLayout(context, attributeSet) {

    /**
     * Set only by setup; onMeasure, onAttachedToWindow and both update methods read it, so any of
     * them running before setup throws.
     */
    lateinit var mDelegate: WeekViewDelegate
    private var isTabletLayout: Boolean = false
    private val weekDays: Array<String> = resources.getStringArray(ArrayResources.week_days)

    private val reportPage = "week"
    private val monthHeaders: Array<String> = resources.getStringArray(ArrayResources.calendar_month_header_array)
    private val miniPadding by lazy { resources.getDimensionPixelOffset(DimenResources.dp_8) }
    /**
     * Fixed at construction from the type of the context; it selects the month-view font and size
     * branch below.
     */
    private val isMonthViewHost = context is MonthViewMarker

    init {
        isForceDarkAllowed = false

        val factory = LayoutInflater.from(context)
        factory.inflate(LayoutResources.cv_week_bar, this, true)
    }

    fun refresh() {
        updateWeekLabels()
    }

    fun updateWeekLabels() {
        // One less than nextServerVersion serves both as the reported value and as the rotation
        // offset of the first column.
        val serverVersionInt = SubscriptionServerState.nextServerVersion() - 1
        DataReport.reportWeekStart(reportPage, serverVersionInt.toString())
        val smallSize = TextSizeUtils.getScaledSize(context, DimenResources.sp_12, null)
        val bigSize = TextSizeUtils.getScaledSize(context, DimenResources.sp_14, null)
        val monthDimen = resources.getDimension(DimenResources.dp_12)
        with(this) {
            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            for (index in 0 until childCount) {
                // Every inflated child must be a TextView, or this cast throws.
                val temp = getChildAt(index) as TextView

                // Rotates the header arrays: with an offset of 1, column 6 gets (1 + 6) % 7 = 0,
                // so it shows entry 0 in gray.
                val weekDay = (serverVersionInt + index) % 7
                temp.text = monthHeaders[weekDay]
                if (isMonthViewHost){
                    temp.typeface = mDelegate.mediumTypeface
                    temp.setTextSize(TypedValue.COMPLEX_UNIT_PX, monthDimen)
                }else{
                    if (MiddleBigScreenAdaptUtils.isFoldDevice || MiddleBigScreenAdaptUtils.isPadDevice) {
                        temp.setTextSize(TypedValue.COMPLEX_UNIT_PX, bigSize)
                        temp.typeface = mDelegate.mediumItalicTypeface
                    } else {
                        temp.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallSize)
                        temp.typeface = mDelegate.mediumItalicTypeface
                    }
                }
                // The spoken text comes from weekDays while the shown text comes from
                // monthHeaders, both at the same rotated position.
                temp.contentDescription = weekDays[weekDay]

                // Entries 0 and 6 of the arrays use the gray color; all others use the regular
                // week bar color.
                if (weekDay == 0 || weekDay == 6) {
                    temp.setTextColor(mDelegate.grayTextColor)
                } else {
                    temp.setTextColor(mDelegate.weekBarTextColor)
                }
            }
        }
    }

    fun updatePadding() {
        isTabletLayout = DeviceHelper.isTabletMode(context)
        val sizeHorize = mDelegate.edgePadding.toInt()
        // Tablet mode keeps the horizontal edge padding but shrinks the vertical padding to the
        // 8dp dimension.
        val sizeVertical = if (isTabletLayout) miniPadding else sizeHorize
        setPadding(sizeHorize, sizeVertical, sizeHorize, sizeVertical)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        updateWeekLabels()
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        updatePadding()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        with(mDelegate) {
            // Hands this bar's measured height to the delegate as the top offset after every
            // measure pass.
            topOffset = measuredHeight.toFloat()
        }
    }

    fun setup(delegate: WeekViewDelegate) {
        mDelegate = delegate
        updatePadding()
    }
}
