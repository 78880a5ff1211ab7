/*
 * Hosts a single YearViewPager in a vertical ScrollView and sizes it during measurement: the child
 * gets the padded width exactly and a height that is at least the padded viewport height. isAtTop
 * and isAtBottom report the scroll position from the first child and scrollY. Configuration
 * changes are passed on to a SizeChangeWrapper. onFinishInflate must bind the pager before the
 * first onMeasure, because the pager field is lateinit.
 */
package com.android.calendar.oppo.year

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.View
import android.widget.ScrollView
import com.android.calendar.ui.main.calendar.view.YearViewPager
import app.gesture.SizeChangeWrapper
import kotlin.math.max

class YearScrollView(context: Context, attributeSet: AttributeSet) : ScrollView(context, attributeSet) {
    lateinit var yearViewPager: YearViewPager
    val configDelegate = SizeChangeWrapper(this)
    var scrollEnabled: Boolean = true

    fun isAtBottom(): Boolean {
        val childAt = getChildAt(0)
        // With no child this is false; otherwise it needs an exact match, e.g. a child of 1500 in
        // a 1000-high view is at the bottom only when scrollY is 500.
        return childAt != null && childAt.height == scrollY + height
    }

    fun isAtTop(): Boolean {
        // Having no child counts as being at the top.
        getChildAt(0) ?: return true
        if (scrollY <= 0) {
            return true
        }
        return false
    }

    override fun onConfigurationChanged(configuration: Configuration?) {
        super.onConfigurationChanged(configuration)
        configuration?.let {
            configDelegate.onConfigurationChanged(it)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Throws if the first inflated child is not a YearViewPager.
        yearViewPager = getChildAt(0) as YearViewPager
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        var widthSpecSize = View.MeasureSpec.getSize(widthMeasureSpec)
        var heightSpecSize = (View.MeasureSpec.getSize(heightMeasureSpec) - paddingTop) - paddingBottom
        val contentWidth = (widthSpecSize - paddingLeft) - paddingRight
        // The content is never shorter than the viewport, e.g. a 1000 padded height with a year
        // total of 800 gives 1000, and a total of 1400 gives 1400.
        val yearViewHeight = max(yearViewPager.calcYearConfig(contentWidth, heightSpecSize, "onMeasure").getTotalHeight().toInt(), heightSpecSize)

        val makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(contentWidth, View.MeasureSpec.EXACTLY)
        val makeMeasureSpec2 = View.MeasureSpec.makeMeasureSpec(yearViewHeight, View.MeasureSpec.EXACTLY)
        yearViewPager.measure(makeMeasureSpec, makeMeasureSpec2)
    }
}
