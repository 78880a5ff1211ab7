/*
 * A layout manager that measures every adapter item during onMeasure. The RecyclerView's height
 * then fits all of its content rather than a scrolling window.
 */
package com.android.calendar.ui.main.mine

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

@SuppressLint("WrongConstant")
class AutoFitLinearLayoutManager(context: Context?, orientation: Int = RecyclerView.VERTICAL, reverseLayout: Boolean = false
) : LinearLayoutManager(context, orientation, reverseLayout) {
  // Sizes the list to the summed height of all its children.
  override fun onMeasure(recycler: RecyclerView.Recycler, state: RecyclerView.State, widthSpec: Int, heightSpec: Int) {
    val count = state.itemCount
    var height = 0
    (0 until count).forEach { i ->
      if (!state.isPreLayout) {
        val view: View = recycler.getViewForPosition(i)
        // A height spec of 0 is MeasureSpec.UNSPECIFIED, so each child takes its own preferred
        // height.
        view.measure(widthSpec, 0)
        height += view.measuredHeight
      }
    }
    // Example: three items of 48 px with 8 px top and 8 px bottom padding give 144 + 16 = 160.
    setMeasuredDimension(widthSpec, height + (paddingTop + paddingBottom))
  }
}
