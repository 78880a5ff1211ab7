/*
 * Exposes each day cell of a BaseMonthView to accessibility services as a virtual view whose id is
 * the cell's index in monthView.mItems. Only cells in the shown week or month are listed. Touch
 * lookups, event population and node setup all ask the month view for the index, description and
 * bounds. Nodes with an empty description are turned off for clicks, focus and visibility.
 */
package com.coloros.calendar.foundation.uikitlib.monthview

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityEvent
import androidx.customview.widget.ExploreByTouchHelper
import log.Logger2
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

class MonthViewAccessibilityHelper(view: View) : ExploreByTouchHelper(view) {

    companion object {
        private const val TAG = "MonthViewAccessUtils"
    }

    /**
     * The cast throws ClassCastException at construction if the given view is not a BaseMonthView.
     */
    private val monthView: BaseMonthView = view as BaseMonthView

    override fun getVisibleVirtualViews(visibleVirtualViews: MutableList<Int>) {
        val size = monthView.mItems.size
        for (i in 0 until size) {
            if (isInCurrentMonth(i)) {
                visibleVirtualViews.add(i)
            }
        }
    }

    /**
     * In week mode the visible range is the whole 7-cell row that holds mCurrentItemIndex: index
     * 10 gives row 2, so indices 7 to 13. In month mode the range runs from mPreDiff up to
     * mLineCount * 7 - mNextDiff, exclusive: mPreDiff 3, 5 lines and mNextDiff 4 give indices 3 to
     * 30. Any exception from the view is logged, and defaultValue is returned.
     */
    fun isInCurrentMonth(index: Int, defaultValue: Boolean = true): Boolean {
        val isInCurrentMonth: Boolean = try {
            val currentIndex = monthView.mCurrentItemIndex
            if (OplusMonthView.isWeekMode(monthView.viewType)) {
                val row: Int = currentIndex / 7 + 1
                if (index < row * 7 && index >= (row - 1) * 7) {
                    return true
                }
            } else {
                if (index >= monthView.mPreDiff && index < monthView.mLineCount * 7 - monthView.mNextDiff) {
                    return true
                }
            }
            false
        } catch (throwable: Throwable) {
            Logger2.errorWithThrowable(
                TAG, "isImportantForAccessibility: ",
                throwable
            )
            return defaultValue
        }
        return isInCurrentMonth
    }

    override fun getVirtualViewAt(x: Float, y: Float): Int {
        val indexAt = monthView.getIndexAt(x, y)
        return if (monthView.isInvalidIndex(indexAt)) {
            // Int.MIN_VALUE is the helper's invalid id, meaning no virtual view lies under the
            // touch point.
            Int.MIN_VALUE
        } else indexAt
    }

    override fun onPerformActionForVirtualView(virtualViewId: Int, action: Int, arguments: Bundle?): Boolean {
        // No action is handled here, so the helper performs no actions on virtual views.
        return false
    }

    override fun onPopulateEventForVirtualView(virtualViewId: Int, accessibilityEvent: AccessibilityEvent) {
        if (!monthView.isInvalidIndex(virtualViewId)) {
            super.onPopulateEventForVirtualView(virtualViewId, accessibilityEvent)
        }
    }

    override fun onPopulateNodeForVirtualView(virtualViewId: Int, accessibilityNodeInfoCompat: AccessibilityNodeInfoCompat) {
        val itemDescription = monthView.getItemDescription(virtualViewId)

        accessibilityNodeInfoCompat.setContentDescription(itemDescription)
        accessibilityNodeInfoCompat.setText(itemDescription)
        if (monthView.viewType == 0) {
            accessibilityNodeInfoCompat.addAction(16)
        }
        val itemBounds = monthView.getItemBounds(virtualViewId)
        // ExploreByTouchHelper requires bounds on every node; the float item bounds are truncated
        // to whole pixels.
        accessibilityNodeInfoCompat.setBoundsInParent(Rect(itemBounds.left.toInt(), itemBounds.top.toInt(), itemBounds.right.toInt(), itemBounds.bottom.toInt()))
        // An empty description marks the cell as not clickable, not enabled, not focusable and not
        // visible.
        val length = itemDescription.length > 0
        accessibilityNodeInfoCompat.setClickable(length)
        accessibilityNodeInfoCompat.setEnabled(length)
        accessibilityNodeInfoCompat.setFocusable(length)
        accessibilityNodeInfoCompat.setVisibleToUser(length)
    }

}
