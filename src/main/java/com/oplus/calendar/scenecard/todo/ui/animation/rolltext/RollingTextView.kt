/*
 * Hands one antialiased 16sp Paint in the foreground color to a RollTextManager, which measures
 * and draws the number. setNumber gives the manager the new number, registers this view as its
 * listener, and starts the rolling; every onUpdate and onEnd then invalidates, so onDraw repaints
 * the current frame through the manager.
 */
package com.oplus.calendar.scenecard.todo.ui.animation.rolltext

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import kotlin.math.ceil
import res.ColorRes

/** Shows a number whose digit columns roll from the number shown before, drawn by a RollTextManager. */
class RollingTextView(context: Context, attrs: AttributeSet?) : View(context, attrs),
    RollTextItem.RollTextItemListener {

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16f, resources.displayMetrics)
        color = context.getColor(ColorRes.semantic_color_foreground)
    }

    private val manager = RollTextManager(textPaint)

    /** Rolls to [number]; 0 shows as blank. */
    fun setNumber(number: Int) {
        manager.setText(number)
        manager.setListener(this)
        // The new number may have a different width, so layout runs again for onMeasure to read
        // the manager's new total width.
        requestLayout()
        manager.startRolling()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // ceil rounds fractional text metrics up, so 27.3px becomes 28 and the last glyph is not
        // clipped; resolveSize still lets a parent's exact or at-most spec win.
        setMeasuredDimension(
            resolveSize(ceil(manager.getTotalWidth()).toInt(), widthMeasureSpec),
            resolveSize(ceil(manager.getTextHeight()).toInt(), heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        canvas.save()
        manager.draw(canvas)
        canvas.restore()
    }

    override fun onUpdate() {
        invalidate()
    }

    override fun onEnd() {
        invalidate()
    }
}
