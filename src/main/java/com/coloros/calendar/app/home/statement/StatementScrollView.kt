/*
 * Scroll view with a height cap that stops its grandparent from intercepting touches while a
 * finger is down, so the grandparent cannot take over the gesture.
 */
package com.coloros.calendar.app.home.statement

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.garberex.appcompat.statement.COUIMaxHeightScrollView

class StatementScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : COUIMaxHeightScrollView(context, attrs, defStyleAttr) {


    /** 按下时禁止上上层布局拦截触摸事件，抬起时恢复 */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Uses parent.parent, so two ancestor levels must exist; only DOWN and UP change the flag,
        // other actions pass straight through.
        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                parent.parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_UP -> {
                parent.parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        return super.dispatchTouchEvent(ev)
    }
}
