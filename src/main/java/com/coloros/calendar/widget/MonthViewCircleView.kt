/*
 * Draws a stroked ring inscribed in the view's width, with a thicker stroke on fold and pad
 * devices. The ring colour is set through setColor, and 0 maps to the theme's primary colour. The
 * static setViewColor wrapper gives Java callers the same entry point.
 */
package com.coloros.calendar.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import app.system.MiddleBigScreenAdaptUtils
import com.garberex.appcompat.contextutil.COUIContextUtil
import com.oplus.calendar.R

class MonthViewCircleView @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
    }

    init {
        // onDraw resets the stroke width on every pass, so this value matters only until the first
        // draw.
        paint.strokeWidth = context?.resources?.getDimension(R.dimen.dp_2) ?: 0f
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val width = width * 1.0f
        val radius = width / 2
        if (MiddleBigScreenAdaptUtils.isFoldDevice || MiddleBigScreenAdaptUtils.isPadDevice) {
            paint.strokeWidth = resources.getDimension(R.dimen.dp_2_5)
        } else {
            paint.strokeWidth = resources.getDimension(R.dimen.dp_2)
        }
        // The radius is inset by half the stroke so the stroke's outer edge meets the bounds.
        // Width 40 with stroke 2 gives radius 19, so the stroke covers 18 to 20 from the centre.
        canvas.drawCircle(radius, radius, (width - paint.strokeWidth) / 2, paint)
    }

    fun setColor(color: Int) {
        val paintColor = if (color == 0) {
            COUIContextUtil.getAttrColor(
                this.getContext(), com.garberex.appcompat.R.attr.couiColorPrimary, 0
            )
        } else color
        this.paint.color = paintColor
        this.invalidate()
    }

    companion object {
        @JvmStatic
        fun setViewColor(view: MonthViewCircleView, color: Int) {
            view.setColor(color)
        }
    }
}
