/*
 * A FrameLayout that clips its children to a rounded rectangle with four separately settable
 * corner radii, each defaulting to the dp_16 dimension. onSizeChanged rebuilds the clip path from
 * the current radii, so a radius changed afterwards only takes effect on the next size change.
 */
package com.coloros.calendar.foundation.utillib.widget

import android.content.Context
import android.content.res.Configuration
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout
import app.gesture.SizeChangeWrapper
import app.util.DimenIds

class RoundFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val configHandler = SizeChangeWrapper(this)
    private val roundRadius = lazy { context.resources.getDimension(DimenIds.dp_16) }
    /**
     * roundRadius is initialized above, so reading round here resolves the dp_16 dimension the
     * first time.
     */
    var leftTop: Float = round
    var rightTop: Float = round
    var rightBottom: Float = round
    var leftBottom: Float = round
    private val round: Float
        get() = roundRadius.value

    private val clipPath = Path()

    /**
     * Only children are clipped; the layout's own background is drawn outside this path. Any
     * exception during clipping or child drawing is caught by runCatching rather than thrown.
     */
    override fun dispatchDraw(canvas: Canvas) {
        runCatching {
            canvas.save()
            canvas.clipPath(clipPath)
            super.dispatchDraw(canvas)
            canvas.restore()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        newConfig?.let {
            configHandler.onConfigurationChanged(it)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        clipPath.reset()
        val rect = RectF(0f, 0f, width.toFloat(), height.toFloat())
        // Each corner takes an x,y radius pair in the order top-left, top-right, bottom-right,
        // bottom-left; equal pairs give circular corners.
        val radii = floatArrayOf(
            leftTop,
            leftTop,
            rightTop,
            rightTop,
            rightBottom,
            rightBottom,
            leftBottom,
            leftBottom
        )
        clipPath.addRoundRect(rect, radii, Path.Direction.CW)
    }
}
