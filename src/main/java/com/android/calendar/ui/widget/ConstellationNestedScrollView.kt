/*
 * Records where a touch starts and, once the finger moves beyond the system touch slop on either
 * axis, lets ancestors intercept the gesture again. The intercept decision itself is still left to
 * NestedScrollView. Own touch handling replaces the scroll view's: only ACTION_UP performs a
 * click, and every other action returns false without calling super.
 */
package com.android.calendar.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.core.widget.NestedScrollView
import kotlin.math.abs

class ConstellationNestedScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr) {
    
    private val touchSlop: Int by lazy {
        ViewConfiguration.get(context).scaledTouchSlop
    }
    
    private var downX = 0f
    private var downY = 0f
    private var isDragging = false
    
    /**
     * 处理触摸事件拦截
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when(ev.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                isDragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                // The slop check runs once per gesture. After the threshold is crossed, later
                // moves skip it until the next down event.
                if (!isDragging) {
                    val moveX = abs(ev.x - downX)
                    val moveY = abs(ev.y - downY)
                    
                    // 判断是否开始拖动
                    if (moveX > touchSlop || moveY > touchSlop) {
                        isDragging = true
                        // 允许父容器拦截
                        parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                isDragging = false
            }
        }
        return super.onInterceptTouchEvent(ev)
    }
    
    /**
     * super.onTouchEvent is never called, so this view does not scroll through its own touch
     * handling.
     */
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return when(ev.action) {
            MotionEvent.ACTION_UP -> {
                // 处理点击事件
                performClick()
            }
            else -> false
        }
    }
    
}
