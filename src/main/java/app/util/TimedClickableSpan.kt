/*
 * A clickable span that ignores clicks arriving less than 500 ms after the last accepted one and
 * draws without a highlight or background.
 */
package app.util

import android.content.Context
import android.graphics.Color
import android.os.SystemClock
import android.text.TextPaint
import android.view.View
import android.widget.TextView
import app.config.listener.ColorResolver
import com.garberex.appcompat.clickablespan.COUIClickableSpan

/**
 * 带防抖功能的COUIClickableSpan子类，解决快速点击导致点击事件触发两次的问题
 */
class TimedClickableSpan(context: Context):COUIClickableSpan(context) {
    
    // 上次点击时间戳
    private var lastClickTime = 0L

    init {
        // Sets the pressed text colour once, at construction, from a colour resource resolved for
        // this context.
        setClickTextColor(ColorResolver.getColorStateList(context,app.config.R.color.private_statement_clickable_text_color))
    }
    
    /**
     * 检查是否允许点击
     * @param interval 防抖间隔时间（毫秒）
     * @return 如果允许点击返回true，否则返回false
     */
    fun isClickAllowed(interval: Long = 500): Boolean {
        // uptimeMillis counts from boot and is not moved by wall-clock changes.
        val currentTimeMillis = SystemClock.uptimeMillis()
        // Only accepted clicks reset the timestamp: clicks at t, t+300 and t+600 ms are accepted,
        // rejected and accepted in that order.
        return if (currentTimeMillis - lastClickTime >= interval) {
            lastClickTime = currentTimeMillis
            true
        } else {
            false
        }
    }
    
    override fun onClick(widget: View) {


        // 去掉点击时的高亮背景
        if (widget is TextView) {
            // Runs before the debounce check, so even rejected clicks leave no selection
            // highlight.
            widget.highlightColor = Color.TRANSPARENT
        }

        // 防抖检查
        if (isClickAllowed() ) {
            super.onClick(widget)
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // Clears the background after the parent styles the text, so only the text colour marks
        // the span.
        ds.bgColor = Color.TRANSPARENT
    }
}
