/*
 * Draws the dots itself in onDraw with one shared Paint whose colour changes per dot. setRating
 * clamps the value and only redraws, while setRatingSize changes the measured size and so asks for
 * a new layout. In right-to-left layouts the dots are mirrored, so the filled ones start from the
 * right.
 */
package com.android.calendar.module.subscription.horoscope

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * A horoscope score as a row of five dots: as many are filled as the score (0 to 5), the rest
 * stay grey. setRatingSize sets the dot size in pixels.
 */
class SimpleRatingBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var rating = 0
    /**
     * The default dot size is 12 dp in pixels, for example 36 at density 3.
     */
    private var ratingSize = (12 * resources.displayMetrics.density).toInt()

    fun setRating(rating: Int) {
        // Out-of-range values are clamped: 7 shows five filled dots and -1 shows none.
        this.rating = rating.coerceIn(0, MAX_RATING)
        invalidate()
    }

    fun setRatingSize(size: Int) {
        ratingSize = size
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Five dots with a one-dot gap between each take 9 × size, for example 324 px for size 36,
        // plus padding; resolveSize lets the parent's spec limit it.
        val width = resolveSize(ratingSize * (MAX_RATING * 2 - 1) + paddingStart + paddingEnd, widthMeasureSpec)
        val height = resolveSize(ratingSize + paddingTop + paddingBottom, heightMeasureSpec)
        setMeasuredDimension(width, height)
    }

    override fun onDraw(canvas: Canvas) {
        val radius = ratingSize / 2f
        val cy = paddingTop + radius
        for (i in 0 until MAX_RATING) {
            paint.color = if (i < rating) FILLED_COLOR else EMPTY_COLOR
            // Centres sit two sizes apart: with size 36 and no padding, dot 2 is at 18 + 144 =
            // 162.
            val cx = paddingStart + radius + i * ratingSize * 2f
            // RTL mirrors each centre across the view width, so filling starts from the right
            // edge.
            canvas.drawCircle(if (layoutDirection == LAYOUT_DIRECTION_RTL) width - cx else cx, cy, radius, paint)
        }
    }

    companion object {
        private const val MAX_RATING = 5
        private val FILLED_COLOR = Color.rgb(0xF5, 0xA6, 0x23)
        private val EMPTY_COLOR = Color.rgb(0xD9, 0xD9, 0xD9)
    }
}
