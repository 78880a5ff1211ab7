/*
 * Clips its children to a rounded rectangle with separate corner radii and draws a faint black
 * outline on top. In ticket mode, a half-disc notch is also cut from the left and right edges at a
 * fractional height. updateRoundPath builds both the plain path and the notched path, and
 * onMeasure calls it whenever the measured size changes. dispatchDraw then clips and strokes with
 * whichever path ticketEnabled selects. setRound and resetToDefaultStyle only change fields and
 * invalidate. The corner radii are read only when updateRoundPath runs.
 */
package com.coloros.calendar.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.oplus.calendar.R
import log.Logger2

class CardRoundConstraintLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(
    context, attrs, defStyleAttr
) {

    /**
     * This is the shared fallback radius for any corner whose own attribute is 0.
     */
    private var radius = 0f
    private var radiusTopLeft = 0f
    private var radiusTopRight = 0f
    private var radiusBottomRight = 0f
    private var radiusBottomLeft = 0f
    private var ticketEnabled = false
    private var showStroke = true
    /**
     * This is the notch centre as a fraction of the height, so 0.5 puts the notches halfway down.
     */
    private var notchPosition = 0f
    private var notchRadius = 0f
    private val path = Path()
    /**
     * These paths are created once and refilled by every updateRoundPath call, not reallocated.
     */
    private val ticketClipPath by lazy { createTicketClipPath() }
    private val leftArcPath by lazy { createLeftArcPath() }
    private val rightArcPath by lazy { createRightArcPath() }

    private val strokePaint = Paint().apply {
        color = Color.BLACK
        strokeWidth = resources.getDimension(R.dimen.dp_1_5)
        style = Paint.Style.STROKE
        isAntiAlias = true
        // An alpha of 20 out of 255 keeps the black outline very faint.
        alpha = 20
    }

    override fun dispatchDraw(canvas: Canvas) {
        // Any exception thrown inside the block, including one from child drawing, is caught and
        // discarded.
        runCatching {
            canvas.save()
            if (ticketEnabled) {
                canvas.clipPath(ticketClipPath)
            } else {
                canvas.clipPath(path)
            }
            // The children are drawn after clipping so they are cut to the shape. The stroke comes
            // after them so it lies on top, and because it is still clipped, only the inner half
            // of its width shows.
            super.dispatchDraw(canvas)
            if (showStroke) {
                if (ticketEnabled) {
                    canvas.drawPath(ticketClipPath, strokePaint)
                } else {
                    canvas.drawPath(path, strokePaint)
                }
            }
            canvas.restore()
        }
    }

    /**
     * 重置为默认样式（不切券根）
     */
    fun resetToDefaultStyle() {
        ticketEnabled = false
        invalidate()
        Logger2.log("CardRoundConstraintLayout", "defaultStyle")
    }

    fun updateRoundPath(w: Int, h: Int) {
        path.reset()
        val rectF = RectF(0f, 0f, w.toFloat(), h.toFloat())
        // The eight values are x/y radius pairs in clockwise corner order: top-left, top-right,
        // bottom-right, bottom-left, as addRoundRect expects.
        val radii = FloatArray(8)
        radii[0] = radiusTopLeft
        radii[1] = radiusTopLeft
        radii[2] = radiusTopRight
        radii[3] = radiusTopRight
        radii[4] = radiusBottomRight
        radii[5] = radiusBottomRight
        radii[6] = radiusBottomLeft
        radii[7] = radiusBottomLeft
        path.addRoundRect(rectF, radii, Path.Direction.CW)
        // Notches are cut only when both position and radius are positive. Otherwise
        // ticketClipPath is the plain rounded path.
        ticketClipPath.set(path)
        if (ticketEnabled && notchPosition > 0f && notchRadius > 0f) {
            leftArcPath.reset()
            // With h = 200, notchPosition = 0.5 and notchRadius = 10, the oval is (-10, 90, 10,
            // 110). Starting at -90° (the top) and sweeping 180° clockwise gives the right half of
            // a circle centred at (0, 100), which lies inside the card.
            leftArcPath.addArc(
                -notchRadius,
                notchPosition * h - notchRadius,
                notchRadius,
                notchPosition * h + notchRadius,
                -90f,
                180f
            )
            rightArcPath.reset()
            // Starting at 90° (the bottom) and sweeping 180° gives the left half of a circle
            // centred at (w, notchPosition*h), which is the inward half on the right edge.
            rightArcPath.addArc(
                w - notchRadius,
                notchPosition * h - notchRadius,
                w + notchRadius,
                notchPosition * h + notchRadius,
                90f,
                180f
            )
            // The open arcs are filled as half-discs closed by their chords, and subtracting them
            // carves the notches out of the rounded outline.
            ticketClipPath.op(leftArcPath, Path.Op.DIFFERENCE)
            ticketClipPath.op(rightArcPath, Path.Op.DIFFERENCE)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = measuredWidth
        val height = measuredHeight
        // Paths are rebuilt only when the measured size differs from the current size. Before the
        // first layout that size is 0, so the first non-zero measure always builds them.
        if (getWidth() != width || getHeight() != height) {
            updateRoundPath(width, height)
        }
    }

    /**
     * Only the stored radii change here, and the paths keep their old corners until
     * updateRoundPath runs again.
     */
    fun setRound(radius: Float) {
        this.radius = radius
        this.radiusTopLeft = radius
        this.radiusBottomLeft = radius
        this.radiusTopRight = radius
        this.radiusBottomRight = radius
        invalidate()
    }

    init {
        // Attribute indices: 0 bottom-left, 1 top-left, 2 bottom-right, 3 top-right, 4 round,
        // 5 show stroke, 6 ticket enabled, 7 notch position, 8 notch radius
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CardRoundConstraintLayout)
        typedArray.apply {
            this@CardRoundConstraintLayout.radius = getDimension(4, 0f)
            // A corner value of 0 is treated as unset and replaced by round. For example, round =
            // 16dp with top-left = 0 still gives a 16dp top-left corner.
            radiusTopLeft = getDimension(
                1,
                0f
            ).takeIf {
                it != 0f
            } ?: this@CardRoundConstraintLayout.radius

            radiusTopRight = getDimension(
                3,
                0f
            ).takeIf {
                it != 0f
            } ?: this@CardRoundConstraintLayout.radius

            radiusBottomRight = getDimension(
                2,
                0f
            ).takeIf {
                it != 0f
            } ?: this@CardRoundConstraintLayout.radius

            radiusBottomLeft = getDimension(
                0,
                0f
            ).takeIf {
                it != 0f
            } ?: this@CardRoundConstraintLayout.radius
            ticketEnabled = getBoolean(
                6,
                false
            )
            showStroke = getBoolean(
                5,
                true
            )
            // The position is a plain float fraction, not a dimension, and the notch radius below
            // is in pixels.
            notchPosition = getFloat(
                7,
                0f
            )
            notchRadius = getDimension(
                8,
                0f
            )

        }
        typedArray.recycle()
    }

    companion object {
        private fun createTicketClipPath(): Path {
            return Path()
        }

        private fun createLeftArcPath(): Path {
            return Path()
        }

        private fun createRightArcPath(): Path {
            return Path()
        }
    }
}
