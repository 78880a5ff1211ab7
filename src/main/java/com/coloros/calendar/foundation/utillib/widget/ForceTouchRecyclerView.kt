/*
 * RecyclerView that draws helper lines over its items and decides on each move whether its parent
 * may take the touch. dispatchDraw draws children first, so the RecyclerViewLineDelegate lines sit
 * on top. dispatchTouchEvent records y on down and compares it on every move.
 */
package com.coloros.calendar.foundation.utillib.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.COUIRecyclerView
import app.gesture.RecyclerViewLineDelegate
import java.lang.ref.WeakReference

internal class ForceTouchRecyclerView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : COUIRecyclerView(
    context,
    attributeSet,
    defStyleAttr,
) {
    private var lastTouchY = 0f
    val forceTouchHelper = RecyclerViewLineDelegate(WeakReference(this), attributeSet)

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        forceTouchHelper.drawLines(canvas)
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        val moveY = event.y
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                lastTouchY = moveY
            }
            MotionEvent.ACTION_MOVE -> {
                // Finger moving down: the parent may intercept only once the list cannot scroll
                // further up; moving up always keeps the gesture here.
                if (moveY >= lastTouchY) {
                    parent.requestDisallowInterceptTouchEvent(canScrollVertically(-1))
                } else {
                    parent.requestDisallowInterceptTouchEvent(true)
                }
                lastTouchY = moveY
            }
            else -> {}
        }
        return super.dispatchTouchEvent(event)
    }

    override fun onTouchEvent(e: MotionEvent): Boolean {
        return super.onTouchEvent(e)
    }
}
