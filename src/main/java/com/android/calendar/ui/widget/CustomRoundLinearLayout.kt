/*
 * Detects clicks and long presses at dispatch time, before children see the events. A down event
 * schedules a long press after the system timeout. Moving more than 20 px on either axis, lifting
 * or cancelling removes that pending long press. Lifting without movement and before the long
 * press fires invokes onCardClickCallback. Once a long press has fired, every event until the next
 * down is consumed here.
 */
package com.android.calendar.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import com.coloros.calendar.widget.RoundLinearLayout
import kotlin.math.abs

/**
 * 添加点击和长按事件处理
 * 在dispatchTouchEvent处理事件分发和判断长按
 */
class CustomRoundLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RoundLinearLayout(context, attrs, defStyle) {
    
    private var downX = 0f
    private var downY = 0f
    // 是否有移动
    private var moved = false
    // 是否已触发长按
    private var longPressTriggered = false

    /**
     * Invoked only on ACTION_UP when the finger moved at most 20 px and no long press has fired.
     */
    var onCardClickCallback: (() -> Unit)? = null

    // 长按检测Runnable
    private val longPressRunnable = Runnable {
        longPressTriggered = true
        // 执行长按操作
        performLongClick()
    }
    
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            // All per-gesture state is reset here, so the flags never carry over from an earlier
            // gesture.
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                moved = false
                longPressTriggered = false
                // 延时执行长按检测
                postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout().toLong())
            }
            
            MotionEvent.ACTION_MOVE -> {
                val x = ev.x
                val y = ev.y
                val dx = abs(x - downX)
                val dy = abs(y - downY)
                // The 20 px threshold is in raw pixels, not the scaled touch slop. A move of 25 px
                // cancels the pending long press, but 15 px does not.
                if (!moved && (dx > 20f || dy > 20f)) {
                    moved = true
                    removeCallbacks(longPressRunnable)
                }
            }
            
            MotionEvent.ACTION_UP -> {
                // 移除延时的长按检测
                removeCallbacks(longPressRunnable)
                // 处理点击事件,如果已经触发长按则不响应点击
                if (!moved && !longPressTriggered) {
                    onCardClickCallback?.invoke()
                }
            }
            
            MotionEvent.ACTION_CANCEL -> {
                // 移除延时的长按检测
                removeCallbacks(longPressRunnable)
            }
        }

        // 如果已触发长按则不继续处理点击
        if (longPressTriggered) {
            // Example: holding still past the timeout runs performLongClick. The following UP
            // skips the click callback and returns true here, so children never receive it.
            return true
        }

        // Until a long press fires, events still reach the children as usual alongside the
        // tracking above.
        return super.dispatchTouchEvent(ev)
    }
}
