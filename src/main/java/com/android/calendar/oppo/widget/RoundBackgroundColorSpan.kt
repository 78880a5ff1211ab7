/*
 * A text span that draws its characters at its own sp font size, centered in a rounded rectangle
 * filled with bgColor. getSize measures the text with the resized paint and adds padding on both
 * sides. It stores that value in measuredWidth, which draw uses as the rectangle width, so draw
 * depends on getSize having run first. draw shifts the canvas 4dp sideways, mirrored in RTL, and
 * moves it to the baseline. It fills the rectangle and then centers the text in it using font
 * metrics.
 */
package com.android.calendar.oppo.widget

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.text.TextPaint
import android.text.style.ReplacementSpan
import android.util.TypedValue
import com.coloros.calendar.utils.ResourcesUtils
import com.coloros.calendar.utils.RtlHelper
import log.Logger2

class RoundBackgroundColorSpan(
    val fontSize: Int,
    padding: Int,
    radius: Int,
    val textColor: Int,
    val bgColor: Int
) : ReplacementSpan() {

    /**
     * Converted once at construction with the app display metrics, then truncated to whole pixels.
     * For example, 3dp at density 2.75 gives 8.25, stored as 8.
     */
    val paddingPx = padding.dpToPx()
    val radiusPx = radius.dpToPx()
    fun Int.dpToPx(): Int = (toFloat().dpToPx()).toInt()
    fun Float.dpToPx(): Float = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, this, ResourcesUtils.getResources3().displayMetrics
    )
    fun Int.spToPx(): Int = toFloat().spToPx().toInt()
    fun Float.spToPx(): Float = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP, this, ResourcesUtils.getResources3().displayMetrics
    )
    fun createTextPaint(paint: Paint): TextPaint {
        return TextPaint(paint).apply { textSize = fontSize.spToPx().toFloat() }
    }
    fun getHorizontalOffset(): Float {
        val dx = 4.dpToPx().toFloat()
        // Moves the pill 4dp toward the reading direction's end, negated when the layout is RTL.
        return if (RtlHelper.getInstance().isRtl) -dx else dx
    }

    /**
     * Written by getSize and read by draw; it stays 0 until getSize runs. One span instance keeps
     * only the most recent measurement.
     */
    var measuredWidth = 0

    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        Logger2.log("RoundBackgroundColorSpan",
            "text: $text" +
                    " start: $start" +
                    " end: $end" +
                    " x: $x" +
                    " top: $top" +
                    " y: $y" +
                    " bottom: $bottom"
        )
        canvas.save()
        // After this translation, vertical coordinates are relative to the baseline, so the text
        // bounds' top is negative.
        canvas.translate(getHorizontalOffset(), y.toFloat())
        val tr = Rect()
        // The bounds come from the incoming paint, so the rectangle height follows the surrounding
        // text size, not fontSize.
        paint.getTextBounds(text, start, end, tr)
        val rectF = RectF(x, tr.top.toFloat(), x + measuredWidth, tr.bottom.toFloat())
        // Changes the caller's paint; createTextPaint below copies it after this, then sets its
        // own color.
        with(paint) {
            color = bgColor
            style = Paint.Style.FILL
        }
        canvas.drawRoundRect(rectF, radiusPx.toFloat(), radiusPx.toFloat(), paint)
        
        // 绘制文字
        val textPaint = createTextPaint(paint).apply {
            isAntiAlias = true
            color = textColor
        }
        // 1. 文字宽度
        val textWidth = textPaint.measureText(text, start, end).toInt()
        // Horizontal centering, for example (52 - 40) / 2 = 6, which equals the padding when both
        // measurements use the same paint.
        val deltaX = (rectF.right - rectF.left - textWidth) / 2
        // 2. Baseline修正
        val fm = textPaint.getFontMetrics()
        // Vertically centers the font box on the rectangle. For example, centerY -10, top -30 and
        // bottom 8 give -10 - 19 + 30 = 1. The text then spans -29 to 9, whose center is -10.
        val bgY = rectF.centerY() - (fm.bottom - fm.top) / 2 - fm.top
        canvas.drawText(text, start, end, x + deltaX.toInt(), bgY, textPaint)
        // Undoes the translation so later spans draw at unshifted coordinates.
        canvas.restore()
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        // For example, text measuring 40px with 6px padding gives 52. fm is left unchanged, so the
        // line height is not affected.
        measuredWidth = createTextPaint(paint).measureText(text, start, end).toInt() + paddingPx * 2
        return measuredWidth
    }
}
