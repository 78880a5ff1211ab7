/*
 * Draws its own card behind its children: a rounded rectangle filled with the card color, then a
 * rounded border stroked with a sweep gradient centered on the view. onSizeChanged rebuilds the
 * gradient and both rectangles for each new size. onDraw creates the fill rectangle lazily if no
 * size change has set it yet. Because a ViewGroup draws its children after onDraw, child views
 * appear above both shapes.
 */
package com.coloros.calendar.app.event.suggest.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.coloros.calendar.foundation.uikitlib.monthview.CalendarColorUtils.getSuggestRingColors
import com.coloros.calendar.utils.ResourcesUtils
import com.oplus.calendar.R
import log.Logger2

class GradientBorderLayout(context: Context, attrs: AttributeSet) :
    RelativeLayout(context, attrs) {

    /**
     * The stroke width in pixels serves both as the border thickness and as the inset of the fill.
     */
    private var strokeWidth = 0
    private var cornerRadius = 0
    private var borderRect: RectF? = null
    private var fillRect: RectF? = null
    private val borderPaint: Paint = Paint()
    private val fillPaint: Paint = Paint()


    companion object {
        private const val TAG = "GradientBorderLayout"
    }

    init {
        // A ViewGroup skips onDraw unless told otherwise, and this card has no background.
        setWillNotDraw(false)
        initialize(context, attrs)
    }

    private fun initialize(context: Context, attrs: AttributeSet) {
        // Both values are resolved to whole pixels from dimension resources once, at construction.
        strokeWidth = ResourcesUtils.getDimensionPixelSize2(context, R.dimen.dp_1)
        cornerRadius = ResourcesUtils.getDimensionPixelSize2(context, R.dimen.dp_16)
        borderRect = RectF()

        borderPaint.isAntiAlias = true
        borderPaint.style = Paint.Style.STROKE
        borderPaint.strokeWidth = strokeWidth.toFloat()

        fillPaint.isAntiAlias = true
        fillPaint.style = Paint.Style.FILL
        fillPaint.color = context.getColor(R.color.suggest_item_bg_card_view)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val width = width
        val height = height
        Logger2.v(TAG, "onDraw() $width $height $borderRect $fillRect")
        // 计算填充区域（减去边框宽度）
        if (fillRect == null) {
            // The fill is inset by the full stroke width so that it ends at the border's inner
            // edge.
            fillRect = RectF(
                strokeWidth.toFloat(), strokeWidth.toFloat(),
                width - strokeWidth.toFloat(), height - strokeWidth.toFloat()
            )
        }

        if (borderRect == null) {
            // 重新创建渐变着色器
            borderPaint.shader = SweepGradient(
                width / 2f, height / 2f, getSuggestRingColors(context), null
            )
            // A stroke is painted centered on its path, so a half-stroke inset keeps the outer
            // edge on the view bounds. For example, a 2 px stroke uses a rect from 1 to width − 1.
            borderRect = RectF(
                strokeWidth / 2f, strokeWidth / 2f,
                width - strokeWidth / 2f, height - strokeWidth / 2f
            )
        }

        // 绘制背景颜色
        fillRect?.let {
            // The fill is drawn first so the gradient border paints over its edge.
            canvas.drawRoundRect(
                it,
                cornerRadius.toFloat(),
                cornerRadius.toFloat(),
                fillPaint
            )
        }
        // 绘制渐变边框
        borderRect?.let {
            canvas.drawRoundRect(
                it,
                cornerRadius.toFloat(),
                cornerRadius.toFloat(),
                borderPaint
            )
        }
    }

    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)

        // 尺寸变化时重新创建渐变
        Logger2.d(TAG, "onSizeChanged() $width $height")

        // The gradient's center depends on the size, so the shader is rebuilt on every size
        // change.
        borderPaint.shader = SweepGradient(
            width / 2f, height / 2f, getSuggestRingColors(context), null
        )

        borderRect = RectF(
            strokeWidth / 2f, strokeWidth / 2f,
            width - strokeWidth / 2f, height - strokeWidth / 2f
        )

        fillRect = RectF(
            strokeWidth.toFloat(), strokeWidth.toFloat(),
            width - strokeWidth.toFloat(), height - strokeWidth.toFloat()
        )
    }
}
