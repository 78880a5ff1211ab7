/*
 * Fills a circle whose diameter is the view's width, centred at (width/2, width/2). setColor sets
 * the fill colour, and 0 maps to the theme's primary colour. Until setColor is called, the paint
 * keeps the default Paint colour.
 */
package com.coloros.calendar.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.garberex.appcompat.R
import com.garberex.appcompat.contextutil.COUIContextUtil

class CircleView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint().apply {
        isAntiAlias = true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Only the width is used, so a view shorter than it is wide cuts off the bottom of the
        // circle.
        val radius = width * 1.0f / 2
        canvas.drawCircle(radius, radius, radius, paint)
    }

    fun setColor(color: Int) {
        val paintColor = if (color == 0) {
            COUIContextUtil.getAttrColor(
                this.getContext(), R.attr.couiColorPrimary, 0
            )
        } else color
        this.paint.color = paintColor
        this.invalidate()
    }

    companion object {
    }
}
