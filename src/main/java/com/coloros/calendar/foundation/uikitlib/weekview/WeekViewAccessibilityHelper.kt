/*
 * Exposes each column of a BaseWeekView to accessibility services as a virtual view whose id is
 * the column index. Touch lookup, node filling and the visible-id list therefore share one
 * numbering with the view's mItems.
 */
package com.coloros.calendar.foundation.uikitlib.weekview

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityEvent
import androidx.customview.widget.ExploreByTouchHelper
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

class WeekViewAccessibilityHelper(view: View) : ExploreByTouchHelper(view) {

    private val view = view as BaseWeekView

    override fun getVirtualViewAt(x: Float, y: Float): Int {
        val column = view.getColumnIndex(x)
        // A column of -1 means the point hits no column, which is reported as INVALID_ID.
        return if (column == -1) {
            ExploreByTouchHelper.INVALID_ID
        } else column
    }

    override fun onPopulateNodeForVirtualView(
        virtualViewId: Int,
        node: AccessibilityNodeInfoCompat
    ) {
        val desc = view.getItemDescription(virtualViewId)
        node.setContentDescription(desc)
        node.setText(desc)
        val r = view.getItemBounds(virtualViewId)
        // toInt truncates the float bounds toward zero, so a left edge of 10.7 becomes 10.
        node.setBoundsInParent(Rect(r.left.toInt(), r.top.toInt(), r.right.toInt(), r.bottom.toInt()))
        // Columns with an empty description are marked not clickable, enabled, focusable or
        // visible.
        val notEmpty = desc.isNotEmpty()
        node.setClickable(notEmpty)
        node.setEnabled(notEmpty)
        node.setFocusable(notEmpty)
        node.setVisibleToUser(notEmpty)
    }

    override fun onPopulateEventForVirtualView(virtualViewId: Int, event: AccessibilityEvent) {
        super.onPopulateEventForVirtualView(virtualViewId, event)
    }

    override fun getVisibleVirtualViews(virtualViewIds: MutableList<Int>) {
        val size = view.mItems.size
        for (index in 0 until size) {
            virtualViewIds.add(index)
        }
    }

    override fun onPerformActionForVirtualView(
        virtualViewId: Int,
        action: Int,
        arguments: Bundle?
    ): Boolean {
        // No action on any column is handled here.
        return false
    }
}
