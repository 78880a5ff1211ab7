/*
 * FrameLayout that clips its children's drawing to a rounded rectangle and can keep touch gestures
 * from reaching scrolling ancestors. onSizeChanged rebuilds clipPath from the current size and
 * four corner radii, and dispatchDraw clips the canvas with it before drawing children.
 * Configuration changes are forwarded to SizeChangeWrapper.
 */
package com.coloros.calendar.foundation.utillib.widget

import android.content.Context
import android.content.res.Configuration
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import app.gesture.SizeChangeWrapper
import app.util.DimenIds

/**
 * 按圆角裁剪子视图的地图容器
 */
class MapFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    private val configurationHelper = SizeChangeWrapper(this)

    private val roundRadiusLazy = lazy {
        context.resources.getDimension(DimenIds.dp_10)
    }

    private val round by roundRadiusLazy

    /**
     * Each corner starts at the dp_10 dimension; new values take effect only when onSizeChanged
     * next rebuilds clipPath.
     */
    var leftTop = round

    var rightTop = round

    var rightBottom = round

    var leftBottom = round

    var mapDrag = true

    private val clipPath = Path()

    override fun dispatchDraw(canvas: Canvas) {
        try {
            canvas.save()
            canvas.clipPath(clipPath)
            super.dispatchDraw(canvas)
            canvas.restore()
        } catch (_: Throwable) {

        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (mapDrag) {
            // With mapDrag true, ancestors are told not to intercept any touch, so drags reach the
            // map rather than scrolling a parent.
            requestDisallowInterceptTouchEvent(true)
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        newConfig?.apply {
            configurationHelper.onConfigurationChanged(this)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        clipPath.reset()
        // Radii go in x, y pairs clockwise from the top-left, giving each corner a circular arc.
        clipPath.addRoundRect(
            RectF(0f, 0f, width.toFloat(), height.toFloat()),
            floatArrayOf(
                leftTop,
                leftTop,
                rightTop,
                rightTop,
                rightBottom,
                rightBottom,
                leftBottom,
                leftBottom,
            ),
            Path.Direction.CW,
        )
    }
}
