/*
 * Draws a single horizontal line at the bottom of the view. Its width can be narrowed through
 * setDividerWidth, and the line stays centred horizontally.
 */
package com.android.calendar.customviews

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.garberex.appcompat.contextutil.COUIContextUtil
import com.oplus.calendar.R

/**
 * 标题栏下的分割线：宽度随滚动距离变化，线在视图中居中绘制
 */
class ProgressDivider @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint().apply {
        color = COUIContextUtil.getAttrColor(context, R.attr.couiColorDivider, 0x1F000000)
    }

    /** -1 draws across the whole width. */
    private var dividerWidth = -1

    /**
     * One dp in pixels, but never under one pixel.
     */
    private val lineHeight = resources.displayMetrics.density.coerceAtLeast(1f)

    fun setDividerWidth(width: Int) {
        dividerWidth = width
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val height = if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            MeasureSpec.getSize(heightMeasureSpec)
        } else {
            // Without an exact height the view is as tall as the line, rounded up. For example, a
            // density of 2.75 gives a height of 3 px.
            Math.ceil(lineHeight.toDouble()).toInt()
        }
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), height)
    }

    override fun onDraw(canvas: Canvas) {
        // A negative width or one wider than the view fills the view. For example, a width of 1080
        // with a divider width of 600 gives left = 240.
        val lineWidth = if (dividerWidth < 0 || dividerWidth > width) width else dividerWidth
        val left = (width - lineWidth) / 2f
        canvas.drawRect(left, height - lineHeight, left + lineWidth, height.toFloat(), paint)
    }
}
