/*
 * Passes every touch event that reaches the intercept step to an optional listener, then returns
 * whatever RelativeLayout would return.
 */
package com.android.calendar.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.RelativeLayout

/**
 * 先把每个触摸事件交给监听者（例如点在输入框外时收起键盘），再照常分发给子视图
 */
class InterceptRelativeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    fun interface OnInterceptListener {
        fun onIntercept(event: MotionEvent)
    }

    private var listener: OnInterceptListener? = null

    fun setListener(listener: OnInterceptListener?) {
        this.listener = listener
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        listener?.onIntercept(ev)
        // The listener's work cannot change dispatch, because the result always comes from super.
        return super.onInterceptTouchEvent(ev)
    }
}
