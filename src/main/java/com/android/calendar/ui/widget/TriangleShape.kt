/*
 * Draws a two-segment stroked chevron whose base line and apex move between an upward-pointing
 * expanded state and a downward-pointing collapsed state. setDirection2 stores the target state
 * and then either redraws once or runs an eased animator. That animator writes animationProgress
 * and requests a redraw each frame. onDraw rebuilds the path from the path getter, which reads
 * expand, animating and animationProgress to place the three points.
 */
package com.android.calendar.ui.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.CornerPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.ViewCompat
import app.util.DimenScale
import com.garberex.appcompat.animation.COUIEaseInterpolator
import com.oplus.calendar.R
import log.Logger2

class TriangleShape : AppCompatImageView {
    var lp: ViewGroup.LayoutParams?
        get() = customLayoutParams
        set(lp) {
            customLayoutParams = lp
        }
    private var customLayoutParams: ViewGroup.LayoutParams? = null

    private var expand = false
    private var animating = false
    private var animationProgress = 0f

    /**
     * With baseSize 18 px, shrinkY is 5.4, expandY 12.6 and halfHeight 7.2. Because shrinkY plus
     * halfHeight equals expandY, baseY slides exactly between the two levels as progress goes from
     * 0 to 1.
     */
    private val baseSize = resources.getDimensionPixelOffset(R.dimen.dp_6)
    private val shrinkY by lazy { baseSize * 0.3f }
    private val expandY by lazy { baseSize * 0.7f }
    private val halfHeight by lazy { baseSize * 0.4f }
    private val triangleWidth by lazy {
        resources.getDimensionPixelOffset(R.dimen.dp_8).toFloat()
    }

    private var baseY = 0f
    private var apexY = 0f

    val strokePaint = Paint()
    private val guidePaint = Paint()
    private val trianglePath = Path()

    // When set, onDraw also draws center guide lines.
    private val showGuides = false

    /**
     * True moves from collapsed to expanded: baseY grows from shrinkY to expandY while apexY goes
     * from the view height to 0, and false runs the reverse. At height 24 and progress 0.5, the
     * true branch gives baseY 9 and apexY 12.
     */
    private fun setStartPoint(isChange: Boolean) {
        if (isChange) {
            baseY = shrinkY + halfHeight * animationProgress
            apexY = height * (1 - animationProgress)
        } else {
            baseY = expandY - halfHeight * animationProgress
            apexY = height * animationProgress
        }
    }

    constructor(context: Context, attr: AttributeSet) : super(context, attr) {
        strokePaint.apply {
            color = resources.getColor(R.color.black)
            style = Paint.Style.STROKE
            strokeWidth = DimenScale.dipToPx(1.4f, context)
            strokeCap = Paint.Cap.ROUND
            isAntiAlias = true
            // Rounds the joint at the apex with a dp_1 radius.
            pathEffect =
                CornerPathEffect(resources.getDimensionPixelOffset(R.dimen.dp_1).toFloat())
        }
        guidePaint.apply {
            color = resources.getColor(R.color.calendar_color_red)
            style = Paint.Style.STROKE
            strokeWidth = resources.getDimensionPixelOffset(R.dimen.dp_1).toFloat()
        }
    }

    val path: Path
        get() {
            trianglePath.reset()

            // When not animating, the branch is inverted and animationProgress is reset to 0.
            if (!animating) {
                animationProgress = 0f
                // In the static state, expanded puts the apex at y 0 above a base at expandY, and
                // collapsed puts it at the view height below a base at shrinkY. These match the
                // animated endpoints at progress 1, so the last animated frame looks the same.
                setStartPoint(!expand)
            } else {
                setStartPoint(expand)
            }

            // The path starts at x 0 and spans triangleWidth, independent of the view width.
            trianglePath.moveTo(0.toFloat(), baseY)
            trianglePath.lineTo(triangleWidth / 2, apexY)
            trianglePath.lineTo(triangleWidth, baseY)

            return trianglePath
        }

    fun setDirection2(needExpand: Boolean, isAnim: Boolean) {
        Logger2.log(TAG, "setDirection() needExpand=$needExpand, isAnim=$isAnim")
        this.expand = needExpand
        // animating is not cleared when the animator finishes, and progress keeps its last value,
        // 1 for a completed run, which draws the same final shape.
        animating = isAnim
        if (isAnim) {
            val animator = ValueAnimator.ofFloat(0f, 1f)
            animator.setDuration(350)
            animator.setInterpolator(COUIEaseInterpolator())
            animator.addUpdateListener { animation: ValueAnimator ->
                animationProgress = animation.getAnimatedValue() as Float
                // Schedules the redraw for the next display frame rather than immediately.
                ViewCompat.postInvalidateOnAnimation(this)
            }
            animator.start()
        } else {
            invalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawPath(path, strokePaint)
        if (showGuides) {
            canvas.drawLine(
                0f,
                this.height / 2f,
                this.width.toFloat(),
                this.height / 2f,
                guidePaint
            )
            canvas.drawLine(
                this.width / 2f,
                0f,
                this.width / 2f,
                this.height.toFloat(),
                guidePaint
            )
        }
    }

    companion object {
        private const val TAG = "TriangleShape"
    }
}
