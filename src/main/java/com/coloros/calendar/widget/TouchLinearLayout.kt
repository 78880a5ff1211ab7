/*
 * Lets calling code make this layout take touch gestures away from its children.
 */
package com.coloros.calendar.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout

class TouchLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0): LinearLayout(context, attrs, defStyle) {
    /**
     * When true, interception is forced, so touches go to this layout's onTouchEvent instead of
     * its children.
     */
    var interceptTouchEvent = false

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return super.onInterceptTouchEvent(ev) || interceptTouchEvent
    }

}
