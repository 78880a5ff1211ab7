/*
 * Draws a row of small filled dots along the top edge, centred horizontally, with the dot radius
 * and gap taken from dimension resources. The paint starts as a translucent black. setColor
 * replaces that colour, and a value of 0 maps to the theme's primary colour.
 */
package com.coloros.calendar.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.garberex.appcompat.contextutil.COUIContextUtil
import com.oplus.calendar.R

class CircleLineView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val margin by lazy { computeMargin(this) }
    private val radius by lazy { computeRadius(this) }
    val paint: Paint = Paint().apply {
        isAntiAlias = true
        color = Color.parseColor("#29000000")
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // ci is the pitch of one dot: its diameter plus a margin on each side. With radius 1 and
        // margin 0.6, ci is 3.2. Width 20 gives 6 dots and dy = 0.8 / 2 = 0.4, so the first centre
        // is at 3.2 + 0.4 - 1.6 = 2.0.
        val ci: Float = 2 * radius + 2 * margin
        var i = (width / ci).toInt()
        val dy = width % ci / 2
        repeat(i) {
            // The centre's y equals the radius, so every dot touches the top edge.
            canvas.drawCircle((it + 1) * ci + dy - ci / 2, radius, radius, paint)
        }
    }

    fun setColor(color: Int) {
        // Because 0 means "use the theme primary", fully transparent black cannot be set. If the
        // attribute is missing, the lookup returns 0.
        val paintColor = if (color == 0) {
            COUIContextUtil.getAttrColor(
                this.getContext(), com.garberex.appcompat.R.attr.couiColorPrimary, 0
            )
        } else color
        this.paint.color = paintColor
        this.invalidate()
    }

    companion object {
        private fun computeRadius(view: CircleLineView): Float {
            return view.getResources().getDimension(R.dimen.dp_1)
        }

        private fun computeMargin(view: CircleLineView): Float {
            return view.getResources().getDimension(R.dimen.dp_0_6)
        }
    }
}
