/*
 * Fades the app bar's divider line as the content below it scrolls. The behavior uses the start of
 * a nested scroll only as a hook. On a qualifying vertical scroll it caches the app bar's size and
 * divider. It then puts a scroll-change listener on the scrolling view, which turns that view's
 * offset into a divider update through the helper. As a list scroll listener, it updates the same
 * divider from the list's scrollY. When the theme has no divider, the divider is hidden and no
 * listener is installed.
 */
package com.android.calendar.oppo.view.behavior

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.AbsListView
import android.widget.ListView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import com.android.calendar.customviews.ProgressDivider
import com.android.calendar.oppo.utils.ScrollAnimationHelper
import com.google.android.material.appbar.AppBarLayout
import com.oplus.calendar.R
import theme.ThemeFeatures

class SecondToolbarBehavior(context: Context, attrs: AttributeSet?) : CoordinatorLayout.Behavior<AppBarLayout>(context, attrs), AbsListView.OnScrollListener {

    var appBarHeight = 0
    var appBarWidth = 0
    var scrollOffset = 0
    var standardScrollHeight = 0
    /**
     * Set to the app bar height minus half the standard scroll height, for example 240 - 200 / 2 =
     * 140.
     */
    var collapseThreshold = 0
    var commonMargin = 0
    var scrollTarget: View? = null
    val location = IntArray(2)
    var dividerLine: ProgressDivider? = null

    init {
        init(context)
    }

    private fun init(context: Context) {
        commonMargin = context.resources.getDimensionPixelOffset(R.dimen.common_margin)
        standardScrollHeight = context.resources.getDimensionPixelOffset(R.dimen.standard_scroll_height)
        scrollOffset = 0
    }

    override fun onScroll(absListView: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
        ScrollAnimationHelper.updateDividerByScroll(absListView.scrollY.toFloat(), dividerLine)
    }

    override fun onScrollStateChanged(absListView: AbsListView, scrollState: Int) {
    }

    override fun onStartNestedScroll(coordinatorLayout: CoordinatorLayout, child: AppBarLayout, directTargetChild: View, target: View, axes: Int, type: Int): Boolean {

        // Checked on every nested scroll start, so with dividers off the divider is hidden again
        // each time and no listener is attached.
        if(!ThemeFeatures.isDividerShown()) {
            // 不支持
            dividerLine = child.findViewById<ProgressDivider>(R.id.divider_line)
            dividerLine?.visibility = View.GONE
            return false
        }

        val vertical = (axes and View.SCROLL_AXIS_VERTICAL) != 0
        // True when the app bar is at least as tall as the space the scrolling child leaves free.
        // For example, a coordinator of 1000 and a child of 800 leave 200, which an app bar of 240
        // satisfies.
        val fitsHeight = vertical &&
            coordinatorLayout.height - directTargetChild.height <= child.height
        // With fitsSystemWindows any vertical scroll qualifies; otherwise the height test must
        // also pass.
        if (if (coordinatorLayout.fitsSystemWindows) vertical else fitsHeight) {
            // Caching repeats until a positive measured height is seen, so an unmeasured app bar
            // (height 0) does not freeze the values.
            if (appBarHeight <= 0) {
                appBarHeight = child.measuredHeight
                collapseThreshold = appBarHeight - standardScrollHeight / 2
                scrollTarget = target
                dividerLine = child.findViewById(R.id.divider_line)
                appBarWidth = child.measuredWidth
            }
            // Installed on every qualifying start, replacing any scroll-change listener the target
            // already had.
            target.setOnScrollChangeListener { view, scrollX, scrollY, oldScrollX, oldScrollY ->
                val currentScrollY = if (view is ListView) {
                    ScrollAnimationHelper.getListScrollY(view)
                } else if (view is RecyclerView) {
                    ScrollAnimationHelper.getRecyclerScrollY(view)
                } else {
                    scrollY
                }
                // 分隔线渐变
                ScrollAnimationHelper.updateDividerByScroll(currentScrollY.toFloat(), dividerLine)
            }
        }

        // Returning false means the behavior declines the nested scroll and gets none of its later
        // callbacks.
        return false
    }
}
