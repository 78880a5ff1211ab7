/*
 * Draws a horizontal or vertical line of small circle bitmaps, spaced evenly and centred along the
 * view's length. The orientation is read once from the styled attributes at construction, and the
 * colour style can be changed at any time through setStyle. The margin, diameter and both bitmaps
 * are created lazily from dimension and drawable resources the first time a draw needs them. Each
 * bitmap is built once per view, and onDraw chooses between them through the circle getter on
 * every pass.
 */
package com.coloros.calendar.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import app.util.DrawableBitmapUtils
import com.oplus.calendar.R
import androidx.core.content.res.ResourcesCompat

class CardPreviewCircleLineView @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val mPaint = Paint().apply {
        isAntiAlias = true
    }

    /**
     * 1: black circles, 2: white circles
     */
    private var mStyle = 1

    /**
     * 0: Horizontal 1: vertical
     */
    private var mOrientation = 0
    /**
     * Lazy resolution delays the resource lookup until the first draw, so it runs on an attached,
     * fully constructed view.
     */
    private val margin by lazy { computeMargin(this) }
    /**
     * The dimension is truncated to whole pixels because it sizes the scaled bitmap.
     */
    private val diameter by lazy { computeDiameter(this) }
    /**
     * Only 2 selects white, so 1 or any other value falls back to the black bitmap.
     */
    private val circle: Bitmap
        get() = if (mStyle == 2) {
            circleWhite
        } else circleBlack

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (mOrientation == 0) {
            drawHorizontalCircles(canvas)
        } else {
            drawVerticalCircles(canvas)
        }
    }

    /**
     * Each bitmap is decoded and scaled only once, on first use, and then reused by every later
     * draw.
     */
    private val circleBlack by lazy { createBlackCircle(this) }
    private val circleWhite by lazy { createWhiteCircle(this) }
    fun setStyle(style: Int) {
        mStyle = style
        invalidate()
    }

    fun drawHorizontalCircles(canvas: Canvas) {
        val circle = circle
        // One slot is the bitmap plus a margin on each side. With margin 1 and a 3 px bitmap, a
        // slot is 5; width 23 gives 4 circles, and interval = 23 % 5 / 2 = 1.5, so the first
        // circle's left edge is at 1.5 + 1 = 2.5.
        val circleWidth = margin * 2 + circle.width
        var totalCircles = (width / circleWidth).toInt()
        val interval: Float = width % circleWidth / 2
        // Circles sit against the top edge and are not centred across the line's thickness.
        val top = 0
        for (i in 0 until totalCircles) {
            canvas.drawBitmap(
                circle,
                i * circleWidth + interval + margin, top.toFloat(), mPaint
            )
        }
    }

    fun drawVerticalCircles(canvas: Canvas) {
        val circle = circle
        val circleHeight = margin * 2 + circle.height
        val totalCircles = (height / circleHeight).toInt()
        val interval: Float = height % circleHeight / 2
        // As in the horizontal case, the circles are pinned to the left edge, and the leftover
        // height is split equally above and below.
        val left = 0
        for (i in 0 until totalCircles) {
            canvas.drawBitmap(
                circle, left.toFloat(), (interval + margin) + (i * circleHeight).toFloat(), mPaint
            )
        }
    }

    init {
        val array = context?.obtainStyledAttributes(
            attrs,
            R.styleable.CardPreviewCircleLineView
        )
        // A null context or a missing attribute gives 0, which means horizontal; onDraw treats any
        // non-zero value as vertical.
        mOrientation = array?.getInt(0, 0) ?: 0
        array?.recycle()
    }

    companion object {
        private fun computeMargin(view: CardPreviewCircleLineView): Float {
            return view.resources.getDimension(R.dimen.dp_1)
        }

        private fun computeDiameter(view: CardPreviewCircleLineView): Int {
            return view.resources.getDimension(R.dimen.dp_3).toInt()
        }

        private fun createBlackCircle(view: CardPreviewCircleLineView): Bitmap {
            val bitmap = DrawableBitmapUtils.getBitmapFromDrawable(
                ResourcesCompat.getDrawable(
                    view.resources, R.drawable.card_preview_circle_black,
                    null
                )
            )
            // Filtering is off, so the drawable is scaled by nearest-neighbour sampling to a
            // square of side diameter.
            return Bitmap.createScaledBitmap(bitmap, view.diameter, view.diameter, false)
        }

        private fun createWhiteCircle(view: CardPreviewCircleLineView): Bitmap {
            val bitmap = DrawableBitmapUtils.getBitmapFromDrawable(
                ResourcesCompat.getDrawable(
                    view.resources, R.drawable.card_preview_circle_white,
                    null
                )
            )
            return Bitmap.createScaledBitmap(bitmap, view.diameter, view.diameter, false)
        }
    }
}
