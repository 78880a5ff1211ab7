/*
 * Lets a vertically scrollable descendant keep a gesture instead of this scroll view. On each
 * ACTION_DOWN the view searches for the innermost visible, vertically scrollable descendant under
 * the touch and takes its global visible rect. The listener then decides whether the touch counts
 * as a conflict. While that decision holds, intercepting is refused for the rest of the gesture.
 */
package com.android.calendar.customviews

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView

/**
 * 可回弹的滚动视图：按下时若触点落在一个自身可纵向滚动的子视图上，该子视图的可见区域即冲突区域，
 * 监听者判定触点在冲突区域内时，本视图不拦截这次手势，由子视图滚动
 */
class ReboundScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr) {

    fun interface TouchConflictListener {
        fun isInConflict(event: MotionEvent, conflictRect: Rect): Boolean
    }

    private var conflictListener: TouchConflictListener? = null
    private val conflictRect = Rect()
    private var childHandles = false

    init {
        // Always allows overscroll, which gives the rebound effect.
        overScrollMode = OVER_SCROLL_ALWAYS
    }

    fun setTouchConflictListener(listener: TouchConflictListener?) {
        conflictListener = listener
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val listener = conflictListener
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
            conflictRect.setEmpty()
            findScrollableChild(this, ev.rawX.toInt(), ev.rawY.toInt())?.getGlobalVisibleRect(conflictRect)
            // The decision is made only on ACTION_DOWN and reused for every later event of the
            // gesture. An empty rect or a missing listener leaves normal intercepting in place.
            childHandles = listener != null && !conflictRect.isEmpty && listener.isInConflict(ev, conflictRect)
        }
        if (childHandles) {
            return false
        }
        return super.onInterceptTouchEvent(ev)
    }

    private fun findScrollableChild(group: ViewGroup, rawX: Int, rawY: Int): View? {
        val rect = Rect()
        // Searches from the last child backward, so the child drawn on top is checked first.
        for (i in group.childCount - 1 downTo 0) {
            val child = group.getChildAt(i)
            if (child.visibility != VISIBLE || !child.getGlobalVisibleRect(rect) || !rect.contains(rawX, rawY)) {
                continue
            }
            if (child is ViewGroup) {
                // A scrollable descendant deeper down wins over a scrollable parent that contains
                // it.
                findScrollableChild(child, rawX, rawY)?.let { return it }
            }
            if (child.canScrollVertically(1) || child.canScrollVertically(-1)) {
                return child
            }
        }
        return null
    }
}
