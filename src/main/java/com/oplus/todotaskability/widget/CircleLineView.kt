/*
 * Draws a dotted horizontal line as a row of small filled ovals in a faint color, laid out along
 * the view's full width. The dot count and a starting offset are computed on every draw, so the
 * leftover space is split evenly at both ends.
 */
package com.oplus.todotaskability.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import res.R

class CircleLineView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {


    companion object {
        private fun CircleLineView.computeMargin(): Float {
            return resources.getDimension(R.dimen.dp_0_75)
        }

        private fun CircleLineView.computeOvalWidth(): Float {
            return resources.getDimension(R.dimen.dp_1)
        }

        private fun CircleLineView.computeOvalHeight(): Float {
            return resources.getDimension(R.dimen.dp_0_9)
        }
    }

    private val ovalRect = RectF()
    private val margin by lazy { computeMargin() }
    private val ovalWidth by lazy { computeOvalWidth() }
    private val ovalHeight by lazy { computeOvalHeight() }
    private val paint = Paint().apply {
        isAntiAlias = true
        color = resources.getColor(R.color.color_1A000000_single, null)
        style = Paint.Style.FILL
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        ovalRect.set(0f, 0f, ovalWidth, ovalHeight)
        // Space taken by one oval including its margins on both sides
        val itemWidth = ovalRect.width() + margin * 2
        // Example: width 100 px, oval 3 px and margin 2 px give an item width of 7 and a count of
        // 14. The leftover is 100 % 7 = 2, so the first item starts at 1.
        val count = (width / itemWidth).toInt()
        val left = (width % itemWidth) / 2
        for (i in 0 until count) {
            ovalRect.left = left + i * itemWidth + margin
            ovalRect.right = ovalRect.left + ovalWidth
            canvas.drawOval(ovalRect, paint)
        }
    }
}
