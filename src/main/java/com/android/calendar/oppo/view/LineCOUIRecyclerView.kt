/*
 * A recycler view that draws extra lines over its items: each draw pass renders the children
 * first, then hands the same canvas to a line delegate.
 */
package com.android.calendar.oppo.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.recyclerview.widget.COUIRecyclerView
import app.gesture.RecyclerViewLineDelegate
import java.lang.ref.WeakReference

class LineCOUIRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : COUIRecyclerView(context, attrs, defStyle) {

    /**
     * The delegate gets this view wrapped in a WeakReference, plus the inflation attributes, which
     * may be null.
     */
    val lineDecorator = RecyclerViewLineDelegate(WeakReference(this), attrs)
    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        // Called after super.dispatchDraw so the lines cover the drawn items.
        lineDecorator.drawLines(canvas)
    }
}
