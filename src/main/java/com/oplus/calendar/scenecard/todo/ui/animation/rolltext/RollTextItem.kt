package com.oplus.calendar.scenecard.todo.ui.animation.rolltext

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Paint
import android.view.animation.PathInterpolator

/**
 * One digit column of a rolling number: it rolls through [digits] (10 is a blank slot) from the
 * first to the last, up or down, drawn by [manager]'s metrics.
 */
class RollTextItem(
    private val manager: RollTextManager,
    private val textPaint: Paint,
    private val digits: List<Int>,
    private val up: Boolean
) {
    /** Told to redraw while the column rolls, and when it has landed. */
    interface RollTextItemListener {
        fun onUpdate()

        fun onEnd()
    }

    private var listener: RollTextItemListener? = null
    private var animator: ValueAnimator? = null

    /** How far the column has rolled, 0 (first digit) to digits.lastIndex (last digit). */
    private var offset = 0f
    private var textHeight = manager.getTextHeight()

    fun setListener(listener: RollTextItemListener) {
        this.listener = listener
    }

    fun width(): Float = manager.getDigitWidth(digits.last(), textPaint)

    fun draw(canvas: Canvas) {
        val index = offset.toInt()
        val fraction = offset - index
        val baseline = manager.getBaseline()
        // Rolling up, the next digit comes in from below; rolling down, from above.
        val shift = if (up) -fraction * textHeight else fraction * textHeight
        drawDigit(canvas, digits[index], baseline + shift)
        if (index + 1 <= digits.lastIndex && fraction > 0f) {
            drawDigit(canvas, digits[index + 1], baseline + shift + if (up) textHeight else -textHeight)
        }
    }

    private fun drawDigit(canvas: Canvas, digit: Int, y: Float) {
        if (digit == 10) return
        val text = digit.toString()
        val x = (width() - manager.measureDigit(digit, textPaint)) / 2
        canvas.drawText(text, x, y, textPaint)
    }

    fun startRolling(duration: Long, delay: Long) {
        animator?.cancel()
        if (digits.size < 2) {
            listener?.onEnd()
            return
        }
        animator = ValueAnimator.ofFloat(0f, digits.lastIndex.toFloat()).apply {
            this.duration = duration.coerceAtLeast(0L)
            startDelay = delay
            interpolator = PathInterpolator(0.3f, 0f, 0.1f, 1f)
            addUpdateListener {
                offset = it.animatedValue as Float
                listener?.onUpdate()
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    offset = digits.lastIndex.toFloat()
                    listener?.onEnd()
                }
            })
            start()
        }
    }

    /** Shows the column landed on its last digit. */
    fun reset() {
        animator?.cancel()
        offset = digits.lastIndex.toFloat()
    }

    fun updateMetrics() {
        textHeight = manager.getTextHeight()
    }
}
