/*
 * Stores where the latest touch lifted inside this layout, in its own coordinates, so callers can
 * read it later.
 */
package com.coloros.calendar.app.event.eventinfo

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout

class TouchLinearLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    var point: Pair<Float, Float>? = null

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Only ACTION_UP updates the point, which stays null until the first lift; every event
        // still reaches the normal LinearLayout handling.
        if (event?.action == MotionEvent.ACTION_UP) {
            val x = event.x
            val y = event.y
            point = Pair(x, y)
        }
        return super.onTouchEvent(event)
    }

    fun getActionUpPoint(): Pair<Float, Float>? {
        return point
    }
}
