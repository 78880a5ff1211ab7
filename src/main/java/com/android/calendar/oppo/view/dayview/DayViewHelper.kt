package com.android.calendar.oppo.view.dayview

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.Typeface
import android.icu.text.Bidi
import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.StaticLayout
import android.text.TextPaint
import android.text.format.DateUtils
import android.text.style.ImageSpan
import android.view.MotionEvent
import app.calendar.util.CalendarTime2
import app.system.FastClickUtils
import app.system.TypefaceUtils
import com.android.calendar.CalEvent
import com.android.calendar.alerts.BrivaVikDaoUtil
import com.android.calendar.event.RepeatTimeEventFragment
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.foundation.tracelib.DataReport
import com.coloros.calendar.utils.CalendarUtils2
import com.coloros.calendar.utils.ResourcesUtils
import com.oplus.calendar.R
import com.oplus.todotaskability.TodoColor
import com.oplus.todotaskability.dao.TasksDao
import com.oplus.todotaskability.entity.TaskInstanceEntity
import com.oplus.todotaskability.entity.TaskTodoEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import log.Logger2
import java.util.Calendar
import java.util.TimeZone

/**
 * isWeek selects the compact week layout, which halves the icon bitmaps and icon size and uses
 * smaller heights, and isRtl mirrors horizontal placement; both are fixed for the helper's
 * lifetime.
 */
class DayViewHelper(
    private val isWeek: Boolean,
    private val isRtl: Boolean
) {

    /**
     * Single Path shared by buildTodoPath and drawDecorationShape; building a shape for one item
     * replaces the previous item's shape.
     */
    private val pathBuffer = lazy {
        Path()
    }
    private val rectBuffer = lazy {
        RectF()
    }
    private val paintCache = lazy {
        val paint = Paint()
        paint.isAntiAlias = true
        paint
    }
    /**
     * The four icon bitmaps are decoded on first access through loadIconBitmap, so in week mode
     * they are already half size.
     */
    private val finishBitmap = lazy {
        loadIconBitmap(R.drawable.ic_todo_finish)
    }
    private val todoBitmap = lazy {
        loadIconBitmap(R.drawable.ic_todo_normal)
    }
    private val finishDarkBitmap = lazy {
        loadIconBitmap(R.drawable.ic_todo_finish_dark)
    }
    private val todoDarkBitmap = lazy {
        loadIconBitmap(R.drawable.ic_todo_normal_dark)
    }
    private val dp6 = lazy {
        ResourcesUtils.getDimension3(R.dimen.dp_6)
    }
    private val dp20 = lazy {
        ResourcesUtils.getDimension3(R.dimen.dp_20)
    }
    private val dp24 = lazy {
        ResourcesUtils.getDimension3(R.dimen.dp_24)
    }
    private val dp5 = lazy {
        ResourcesUtils.getDimension3(R.dimen.dp_5)
    }
    private val dp4 = lazy {
        ResourcesUtils.getDimension3(R.dimen.dp_4)
    }
    private val dp1 = lazy {
        ResourcesUtils.getDimension3(R.dimen.dp_1)
    }
    /**
     * Icon edge length is dp20 in the day view and half of it in week mode; for example a dp20 of
     * 40px gives a 20px week icon. adjustRectForIcon, layoutEventIcon and drawIconForEvent all use
     * it.
     */
    private val iconSize = lazy {
        val d = getDp20Value()
        if (isWeek) d * 0.5f else d
    }
    private val dp36 = lazy {
        ResourcesUtils.getDimension3(R.dimen.dp_36)
    }
    private val dp68 = lazy {
        ResourcesUtils.getDimension3(R.dimen.dp_68)
    }
    private val dp46 = lazy {
        ResourcesUtils.getDimension3(R.dimen.dp_46)
    }
    /**
     * MainScope is created on first use; finishTodo switches to Dispatchers.IO, while
     * updateTodoTime launches without a dispatcher and so runs on this scope's Main dispatcher.
     */
    private val coroutineScope = lazy {
        MainScope()
    }
    /**
     * ResourcesUtils.isNightMode() is read once, on first access, and cached, so a later mode
     * change is not seen by this helper instance.
     */
    private val featureFlag = lazy {
        ResourcesUtils.isNightMode()
    }
    /**
     * Two-slot color and stop arrays are refilled by applyLayoutShader right before each
     * LinearGradient is built.
     */
    private val colorArray = lazy {
        intArrayOf(0, 0)
    }
    private val stopArray = lazy {
        floatArrayOf(0.0f, 0.0f)
    }

    fun getTodoDarkBitmap(): Bitmap {
        return todoDarkBitmap.value
    }

    fun getIconBitmap(): Bitmap {
        return if (isIconFlagOn()) {
            getTodoDarkBitmap()
        } else {
            getFinishBitmap()
        }
    }

    /**
     * Returns the ic_todo_normal bitmap, not a finished-state image; getIconBitmap relies on this
     * for its light variant.
     */
    fun getFinishBitmap(): Bitmap {
        return todoBitmap.value
    }

    fun getIconSpacing(): Float {
        return getIconSizeValue()
    }

    fun getIconSizeValue(): Float {
        return iconSize.value
    }

    fun getDp6Value(): Float {
        return dp6.value
    }

    fun getDp20Value(): Float {
        return dp20.value
    }

    fun getDp24Value(): Float {
        return dp24.value
    }

    fun getDp5Value(): Float {
        return dp5.value
    }

    fun getDp4Value(): Float {
        return dp4.value
    }

    fun getDp1Value(): Float {
        return dp1.value
    }

    fun getDp36Value(): Float {
        return dp36.value
    }

    fun getDp68Value(): Float {
        return dp68.value
    }

    fun getDp46Value(): Float {
        return dp46.value
    }

    fun getCoroutineScope(): CoroutineScope {
        return coroutineScope.value
    }

    fun getColorArray(): IntArray {
        return colorArray.value
    }

    fun getStopArray(): FloatArray {
        return stopArray.value
    }

    /**
     * Width in whole pixels: dp46 in week mode, dp68 in the day view, with the fraction truncated.
     */
    fun getScaledWidthInt(): Int {
        return if (isWeek) getDp46Value().toInt() else getDp68Value().toInt()
    }

    fun getTodoHeightInt(): Int {
        return if (isWeek) getDp24Value().toInt() else getDp36Value().toInt()
    }

    /**
     * Half of dp4 in week mode and full dp4 in the day view; getHalfDp4Offset computes the same
     * value.
     */
    fun getHalfDp4Value(): Float {
        return if (isWeek) getDp4Value() / 2 else getDp4Value()
    }

    /**
     * Returns the light ic_todo_finish bitmap; getFinishIconBitmap picks it when the night flag is
     * off.
     */
    fun getFinishDarkBitmap(): Bitmap {
        return finishBitmap.value
    }

    fun getFinishIconBitmap(): Bitmap {
        return if (isIconFlagOn()) {
            getFinishDarkIconBitmap()
        } else {
            getFinishDarkBitmap()
        }
    }

    fun getFinishDarkIconBitmap(): Bitmap {
        return finishDarkBitmap.value
    }

    fun getPaint2(): Paint {
        return paintCache.value
    }

    fun getPath(): Path {
        return pathBuffer.value
    }

    fun getRect(): RectF {
        return rectBuffer.value
    }

    fun getHalfDp4Offset(): Float {
        return if (isWeek) getDp4Value() / 2 else getDp4Value()
    }

    /**
     * Draws a vertical line on the leading edge of lineRect (left, or right in RTL) and leaves the
     * stroke width and round cap set on the caller's paint. When top lies below bottom the end
     * point is clamped to top, which gives a zero-length line drawn as a round dot.
     */
    fun drawStrokeLine(lineRect: RectF, canvas: Canvas, paint: Paint) {
        paint.strokeWidth = DayViewDimens.dp2TopPadding
        paint.strokeCap = Paint.Cap.ROUND
        val x = if (isRtl) {
            lineRect.right
        } else {
            lineRect.left
        }
        val y = lineRect.top
        val bottom = lineRect.bottom
        canvas.drawLine(x, y, x, if (y > bottom) y else bottom, paint)
    }

    fun isEventTouched(event: CalEvent, ev: MotionEvent, offsetY: Float): Boolean {
        if (event.flagged && !isWeek) {
            val x = ev.x
            val y = ev.y + offsetY
            return event.textRect.contains(x, y) && event.cellRect.contains(x, y)
        }
        return false
    }

    fun drawTextLayout(event: CalEvent, canvas: Canvas, layout: StaticLayout?, i: Int, z: Boolean) {
        if (layout == null || i == -1 || layout.lineCount == 0) {
            return
        }
        val paint = layout.paint
        val fontMetrics = paint.fontMetrics
        val f = fontMetrics.bottom - fontMetrics.top
        var i2 = 0
        // The first baseline sits one ascent below y 0. For example, with top -30 and bottom 8,
        // the baselines fall at 30, 68, 106 and so on.
        var g = -paint.fontMetrics.top
        if (i >= 0) {
            while (true) {
                val lessIcon = (layout.width - layout.getLineWidth(i)) < getIconSizeValue()
                val needSpace =
                    isWeek && event.flagged && z && !isTodoIndented(event) && lessIcon || i != layout.lineCount - 1
                val drawWithEllipsis = (i2 == i && needSpace && !event.visibleFlag)
                drawLineText(canvas, layout, i2, drawWithEllipsis, g, event)
                g += f
                if (i2 == i) {
                    break
                }
                i2++
            }
        }
        // The shader is cleared afterwards because the layout's paint is reused for later text,
        // which would otherwise inherit the gradient.
        paint.shader = null
    }

    /**
     * Draws one layout line at baseline g. In RTL the line is right-aligned by starting at width -
     * lineWidth, and in LTR it starts at 0. Plain text, or text without an ImageSpan, is drawn as
     * is. Otherwise the first ImageSpan's drawable becomes a square whose side is the font height,
     * and the text after the span follows it.
     */
    fun drawLineText(
        canvas: Canvas,
        layout: StaticLayout,
        i: Int,
        z: Boolean,
        g: Float,
        event: CalEvent
    ) {
        var f = 0.0f
        val text = layout.text
        val lineStart = layout.getLineStart(i)
        val lineEnd = layout.getLineEnd(i)
        val subSequence = text.subSequence(lineStart, lineEnd)
        val paint = layout.paint
        val fontMetrics = paint.fontMetrics
        // i2 is the font height in whole pixels and is used as the side of the square span icon.
        val i2 = (fontMetrics.bottom - fontMetrics.top).toInt()
        val width = layout.width.toFloat()
        val lineWidth = layout.getLineWidth(i)
        // The shader is set before any drawText so that the gradient covers this line's glyphs.
        if (z) {
            applyLayoutShader(layout, paint, subSequence, i, event)
        }
        if (isRtl) {
            f = width - lineWidth
        }
        if (subSequence !is Spanned) {
            canvas.drawText(subSequence.toString(), f, g, paint)
            return
        }
        val spanned = subSequence as Spanned
        val spans = spanned.getSpans(
            0,
            text.length,
            ImageSpan::class.java
        )
        if (spans.size == 0) {
            canvas.drawText(subSequence.toString(), f, g, paint)
            return
        }
        val imageSpan = spans[0]
        val spanStart = spanned.getSpanStart(imageSpan)
        val spanEnd = spanned.getSpanEnd(imageSpan)
        val drawable = imageSpan.drawable
        // Text after the image span. For a line "-Buy milk" with the span over index 0..1, this is
        // "Buy milk".
        val substring = subSequence.toString().substring(spanEnd)
        val measureText = paint.measureText(substring)
        val f2: Float
        // In RTL the remaining text is right-aligned to the layout width and the icon sits just to
        // its left. In LTR the icon occupies 0..i2 and the text starts at x = i2. Vertically the
        // drawable bounds run from 0 to i2.
        if (isRtl) {
            f2 = width - measureText
            drawable.setBounds(f2.toInt() - i2, 0, f2.toInt(), i2)
        } else {
            f2 = f + i2
            drawable.setBounds(0, 0, i2, i2)
        }
        // When the line holds more than the span, both the icon and the trailing text are drawn;
        // when the line is exactly the span, only the icon is drawn.
        if (lineStart != spanStart || lineEnd != spanEnd) {
            drawable.draw(canvas)
            canvas.drawText(substring, f2, g, paint)
            return
        }
        drawable.draw(canvas)
    }

    fun drawIconForEvent(event: CalEvent, targetCanvas: Canvas, z: Boolean) {
        if (event.flagged && !z) {
            val cellRect = event.cellRect
            val top = cellRect.top
            val height = cellRect.bottom - top
            if (height <= 0.0f) return
            val left = cellRect.left
            // createdTime holds the task's finish time (see createEventItem), so any positive
            // value selects the finished icon.
            val bitmap =
                if (event.createdTime > 0L) getFinishIconBitmap() else getIconBitmap()
            val isIndented = isTodoIndented(event)
            // Horizontal offset from cellRect.left. The day view uses dp6, and a week item that is
            // not indented uses 0. An indented week item uses dp2TopPadding, or in RTL it steps
            // back by icon plus padding, because layoutEventIcon stores textRect.right in
            // cellRect.left there.
            val offset = if (isWeek) {
                if (!isIndented) {
                    0.0f
                } else if (isRtl) {
                    -(getIconSizeValue() + DayViewDimens.dp2TopPadding)
                } else {
                    DayViewDimens.dp2TopPadding
                }
            } else {
                getDp6Value()
            }
            // The icon is centred vertically in the cell: with a cell height of 40 and an icon of
            // 20, it is drawn 10 below the cell top.
            targetCanvas.drawBitmap(
                bitmap,
                left + offset, top + (height - getIconSizeValue()) / 2,
                getPaint2()
            )
        }
    }

    @JvmOverloads
    fun drawBadgeNoShadow(
        event: CalEvent?,
        eventRect: RectF,
        canvas: Canvas,
        paint: Paint,
        color: Int,
        alpha: Int
    ) {
        if (event != null && event.flagged) {
            return
        }
        drawBadge(eventRect, canvas, paint, color, alpha, false)
    }

    /**
     * Defaults to the primary color at full alpha; the badge is centred 3px above the rect's top
     * edge.
     */
    @JvmOverloads
    fun drawBadgeWithShadow(
        event: CalEvent?,
        eventRect: RectF,
        canvas: Canvas,
        paint: Paint,
        primaryColor: Int = DayViewColors.couiPrimaryColor,
        alphaValue: Int = 255
    ) {
        if (event != null && event.flagged) {
            return
        }
        drawBadge(eventRect, canvas, paint, primaryColor, alphaValue, true)
    }

    /**
     * Draws a pill-shaped handle centred on the rect's horizontal midpoint: an outer frame in
     * dragFrameColor, then an inner fill in color and alpha inset by half the padding. drawShadow
     * only chooses the edge, and no shadow is drawn here. The caller's paint keeps the new color
     * and alpha.
     */
    @JvmOverloads
    fun drawBadge(
        eventRect: RectF,
        canvas: Canvas,
        paint: Paint,
        color: Int,
        alpha: Int,
        drawShadow: Boolean
    ) {
        val f = 2
        val dp2TopPadding = DayViewDimens.dp2TopPadding
        val f2 = dp2TopPadding + (dp2TopPadding / f)
        // Half-width of the inner pill: a quarter of dp24 in week mode, half of it in the day
        // view.
        val f3 = if (isWeek) {
            getDp24Value() / 4
        } else {
            getDp24Value() / f
        }
        val k = (eventRect.left + eventRect.right) / f
        val centerY = if (drawShadow) {
            eventRect.top - 3.0f
        } else {
            eventRect.bottom + 3.0f
        }
        getRect().setEmpty()
        // Example with padding p = 4, a day-view half-width of 24 and a rect spanning x 100..300:
        // the centre is 200, the outer pill spans 174..226 and is 12 tall with corner radius 6,
        // and the inner pill spans 176..224 with radius 4.
        val left = (k - f3) - (dp2TopPadding / f)
        val top = (centerY - dp2TopPadding) - (dp2TopPadding / f)
        val right = k + f3 + (dp2TopPadding / f)
        val bottom = centerY + dp2TopPadding + (dp2TopPadding / f)
        getRect().set(left, top, right, bottom)
        paint.color = DayViewColors.dragFrameColor
        canvas.drawRoundRect(getRect(), f2, f2, paint)
        val f4 = (dp2TopPadding / f) + left
        val f5 = (dp2TopPadding / f) + top
        val f6 = right - (dp2TopPadding / f)
        val f7 = bottom - (dp2TopPadding / f)
        getRect().set(f4, f5, f6, f7)
        paint.color = color
        paint.alpha = alpha
        canvas.drawRoundRect(getRect(), dp2TopPadding, dp2TopPadding, paint)
    }

    /** Places the todo check icon area (cellRect) beside the event text. */
    fun layoutEventIcon(event: CalEvent, layouts: Array<StaticLayout?>) {
        if (!event.flagged || layouts.isEmpty()) {
            return
        }
        val textRect = event.textRect
        // Icon placement starts dp1 below the text top; height is the full text rect height.
        val top = textRect.top + getDp1Value()
        val height = textRect.bottom - textRect.top
        val isLongEvent = event.isLongEvent
        // In week mode the icon is aligned with the last line whose bottom still fits inside
        // textRect, scanning from the final line upward.
        if (isWeek) {
            val layout = layouts[0] ?: return
            val lineCount = layout.lineCount
            if (lineCount == 0) {
                return
            }
            val lineHeight = layout.getLineBottom(0) - layout.getLineTop(0)
            var targetLine = -1
            for (i in lineCount - 1 downTo 0) {
                if (layout.getLineBottom(i) + top <= textRect.bottom) {
                    targetLine = i
                    break
                }
            }
            // No line fits, so cellRect is emptied; drawIconForEvent then skips the icon and
            // isEventTouched never matches.
            if (targetLine < 0) {
                event.cellRect.setEmpty()
                return
            }
            if (isTodoIndented(event)) {
                val topVal = top + layout.getHeight()
                val bottomVal = getIconSizeValue() + topVal
                val top2 = if (bottomVal > textRect.bottom) {
                    textRect.bottom - getIconSizeValue()
                } else {
                    topVal
                }
                val bottom2 = getIconSizeValue() + top2
                val left = if (isRtl) {
                    textRect.right
                } else {
                    textRect.left
                }
                val right = if (isRtl) {
                    textRect.left
                } else {
                    textRect.right
                }
                event.cellRect.set(left, top2, right, bottom2)
            } else {
                // Aligns the icon band with the target line's top. A long event also shifts it
                // down by half the unused height: height 100 with 2 lines of 30 adds 20.
                var offset = layout.getLineTop(targetLine) - getDp1Value()
                if (isLongEvent) {
                    offset += (height - (targetLine + 1) * lineHeight) / 2
                }
                val iconWidth = getIconSizeValue() + getDp1Value()
                val lineHeightF = lineHeight.toFloat()
                val top4: Float
                val bottom3: Float
                // A text rect shorter than one line collapses the cell to zero height, which hides
                // the icon.
                if (height < lineHeightF) {
                    top4 = top
                    bottom3 = top
                } else {
                    top4 = top + offset
                    bottom3 = top4 + lineHeightF
                }
                // The icon strip is icon + dp1 wide, on the right edge of the text in LTR and on
                // the left edge in RTL.
                val rectRight = if (isRtl) {
                    textRect.left + iconWidth
                } else {
                    textRect.right
                }
                val rectLeft = if (isRtl) {
                    textRect.left
                } else {
                    textRect.right - iconWidth
                }
                event.cellRect.set(rectLeft, top4, rectRight, bottom3)
            }
            return
        }
        // In the day view the icon area is a square of icon + 2·dp6, on the trailing side of the
        // text.
        val iconAreaWidth = getIconSizeValue() + getDp6Value() * 2
        // Bottom choice, with icon 40, dp6 12 and dp5 10 (area 64): height below 30 gives a
        // zero-height cell, height up to 64 or any long event uses the full text height, and
        // height 200 is capped at 64.
        val bottom4 = if (height < getIconSizeValue() - getDp5Value()) {
            top
        } else if (height <= iconAreaWidth || isLongEvent) {
            height + top
        } else {
            top + iconAreaWidth
        }
        val rectRight = if (isRtl) {
            textRect.left + iconAreaWidth
        } else {
            textRect.right
        }
        val rectLeft = if (isRtl) {
            textRect.left
        } else {
            textRect.right - iconAreaWidth
        }
        event.cellRect.set(rectLeft, top, rectRight, bottom4)
    }

    fun isTodoIndented(event: CalEvent): Boolean {
        return event.flagged && isWeek && event.textRect.width() < getDp20Value()
    }

    fun adjustRectForIcon(event: CalEvent, src: RectF, z: Boolean): RectF {
        return if (!event.flagged || z || isWeek) {
            src
        } else {
            val f =
                getIconSizeValue() + getDp6Value() + getDp6Value() / 3
            if (f <= 0.0f) {
                src
            } else if (isRtl) {
                val k = src.left
                val f2 = k + f
                val k2 = if (f2 > src.right) k else f2
                RectF(k2, src.top, src.right, src.bottom)
            } else {
                val k3 = src.right
                val f3 = k3 - f
                val k5 = if (f3 < src.left) k3 else f3
                RectF(src.left, src.top, k5, src.bottom)
            }
        }
    }

    /**
     * Builds the shape into the shared path, then fills it with a drop shadow; the paint's style
     * stays FILL afterwards.
     */
    fun drawDecorationShape(timeRect: RectF, y: Float, x: Float, canvas: Canvas, paint: Paint) {
        buildTodoPath(timeRect, y, x)
        paint.style = Paint.Style.FILL
        applyShadowAndRun(paint) {
            canvas.drawPath(getPath(), paint)
        }
    }

    /** Builds a rounded shape from the rect with a pointer that reaches x at height y. */
    fun buildTodoPath(rectF: RectF, y: Float, x: Float) {
        val cornerRadius = DayViewDimens.dp4Padding
        val strokeWidth = DayViewDimens.dp2TopPadding
        val radius = strokeWidth / 2
        val notchWidth = DayViewDimens.dp5Padding
        val notchOffset = DayViewDimens.dp6Padding
        val left = rectF.left
        val top = rectF.top
        val right = rectF.right
        val bottom = rectF.bottom
        // The shared path is reset first, so only the newest shape remains.
        val path = getPath()
        path.reset()
        // The RTL branch mirrors every x offset: the rounded corners sit at rectF.left and the
        // pointer leaves from rectF.right with offsets taken leftward, so the caller's rect is
        // expected to run right to left.
        if (isRtl) {
            path.moveTo(left, y)
            path.lineTo(left, top + cornerRadius)
            path.quadTo(left, top, left - cornerRadius, top)
            path.lineTo(right + notchWidth, top)
            val hypotenuseX2 = right - strokeWidth
            val hypotenuseY2 = y - radius
            val hypotenuseX1 = right - notchOffset
            path.cubicTo(right, top, hypotenuseX2, hypotenuseY2, hypotenuseX1, hypotenuseY2)
            path.lineTo(x + radius, hypotenuseY2)
            path.quadTo(x, hypotenuseY2, x, y)
            val hypotenuseY1 = y + radius
            path.quadTo(x, hypotenuseY1, x + radius, hypotenuseY1)
            path.lineTo(hypotenuseX1, hypotenuseY1)
            path.cubicTo(hypotenuseX2, hypotenuseY1, right - radius, bottom, right + notchWidth, bottom)
            path.lineTo(left - cornerRadius, bottom)
            path.quadTo(left, bottom, left, bottom - cornerRadius)
        } else {
            // The outline runs up the left side and round the top corner, along the top, then
            // curves down into a bar of thickness strokeWidth centred on y. The bar reaches x with
            // a rounded tip, curves back to the bottom, runs along it and rounds the bottom corner
            // before closing.
            path.moveTo(left, y)
            path.lineTo(left, top + cornerRadius)
            path.quadTo(left, top, left + cornerRadius, top)
            path.lineTo(right - notchWidth, top)
            val hypotenuseX2 = right + strokeWidth
            val hypotenuseY2 = y - radius
            val hypotenuseX1 = right + notchOffset
            path.cubicTo(right, top, hypotenuseX2, hypotenuseY2, hypotenuseX1, hypotenuseY2)
            path.lineTo(x - radius, hypotenuseY2)
            path.quadTo(x, hypotenuseY2, x, y)
            val hypotenuseY1 = y + radius
            path.quadTo(x, hypotenuseY1, x - radius, hypotenuseY1)
            path.lineTo(hypotenuseX1, hypotenuseY1)
            path.cubicTo(hypotenuseX2, hypotenuseY1, right + radius, bottom, right - notchWidth, bottom)
            path.lineTo(left + cornerRadius, bottom)
            path.quadTo(left, bottom, left, bottom - cornerRadius)
        }
        path.close()
    }

    /**
     * Sets a shadow (blur 10, y offset 10) in the paint's own RGB at alpha 50, runs block, then
     * clears the shadow with radius 0. The shadow must be set before block draws.
     */
    fun applyShadowAndRun(paint: Paint, block: () -> Unit) {
        val color = paint.color
        paint.setShadowLayer(
            10.0f, 0.0f, 10.0f,
            Color.argb(50, Color.red(color), Color.green(color), Color.blue(color))
        )
        block()
        paint.setShadowLayer(0.0f, 0.0f, 0.0f, color)
    }

    fun applyLayoutShader(
        layout: StaticLayout,
        paint: Paint,
        charSequence: CharSequence,
        i: Int,
        event: CalEvent
    ) {
        val lineWidth = layout.getLineWidth(i)
        val width = layout.width.toFloat()
        val isIndented = isTodoIndented(event)
        if (!isWeek || event.allDay || event.flagged && !isIndented) {
            val strArr = charSequence.toString()
            // Any text for which Bidi.requiresBidi returns true, or any RTL layout, fades on the
            // left end of the right-aligned line instead of the right end.
            val isTextRtl = Bidi.requiresBidi(strArr.toCharArray(), 0, charSequence.length)
            val gradientLeft: Float
            val gradientRight: Float
            if (!isTextRtl && !isRtl) {
                gradientLeft = lineWidth - 50.0f
                gradientRight = lineWidth
                getColorArray()[0] = paint.color
                getColorArray()[1] = 0
                getStopArray()[0] = 0.0f
                getStopArray()[1] = if (isWeek && event.flagged && !isIndented) 0.7f else 1.0f
            } else {
                gradientLeft = width - lineWidth
                gradientRight = gradientLeft + 50.0f
                getColorArray()[0] = 0
                getColorArray()[1] = paint.color
                getStopArray()[0] = if (isWeek && event.flagged && !isIndented) 0.3f else 0.0f
                getStopArray()[1] = 1.0f
            }
            val gradient = LinearGradient(
                gradientLeft, 0.0f, gradientRight, 0.0f, getColorArray(),
                getStopArray(), Shader.TileMode.CLAMP
            )
            paint.setShader(gradient)
        } else {
            val f5 = layout.getLineTop(i).toFloat()
            val f6 = layout.getLineBottom(i).toFloat()
            val gradient2 = LinearGradient(0.0f, f5, 0.0f, f6, paint.color, 0, Shader.TileMode.CLAMP)
            paint.setShader(gradient2)
        }
    }

    fun finishTodo(event: CalEvent) {
        if (!FastClickUtils.isFastClick()) {
            getCoroutineScope().launch(Dispatchers.IO) {
                val finishTime = if (event.createdTime > 0L) 0L else System.currentTimeMillis()
                val contentProviderResults =
                    TasksDao.Companion.getInstance(OPlusCalendarApplication.getApplicationInstance())
                        .finishTask(event.syncTime, finishTime, event.modifiedTime, event.modifiedTime)
                // The second report argument is "0" when finishing and "1" when reopening.
                DataReport.reportFinishTask("5", if (finishTime > 0L) "0" else "1")
                Logger2.info(
                    "DayViewHelper",
                    "finish todo , taskId = " + event.syncTime + ", finishTime = " + event.createdTime + ", begin = " + event.modifiedTime + ", result = " + contentProviderResults?.size
                )
                // The delayed alert is removed only after a successful finish, with at least one
                // result; a reopen keeps it.
                if (contentProviderResults != null && contentProviderResults.size > 0 && finishTime > 0L) {
                    BrivaVikDaoUtil.deleteTaskDelayAlert(
                        OPlusCalendarApplication.getApplicationInstance(),
                        event.syncTime,
                        false
                    )
                }
            }
        }
    }

    fun isFinished(event: CalEvent): Boolean {
        return event.flagged && event.createdTime > 0L
    }

    /**
     * Writes only a new start time for the task, and skips with a log line when l equals the
     * current dtStartMillis.
     */
    fun updateTodoTime(event: CalEvent, l: Long) {
        if (l == event.dtStartMillis) {
            Logger2.info(
                "DayViewHelper",
                "updateTodoTime time not change, dtStart = " + l + ", id = " + event.eventId + ", title = " + event.title + ","
            )
        } else {
            getCoroutineScope().launch {
                // The entity carries only dtstart, together with dtstartActiveSet set to true.
                val todoEntity = TaskTodoEntity()
                todoEntity.dtstart = l
                todoEntity.dtstartActiveSet = true
                val results = TasksDao.Companion.getInstance(
                    OPlusCalendarApplication.getApplicationInstance()
                ).updateTasks(event.syncTime, todoEntity)
                Logger2.info(
                    "DayViewHelper",
                    "updateTodoTime , taskId = " + event.syncTime + ", finishTime = " + event.createdTime + ", beginTime = " + l + ", result = " + results?.size
                )
                // A non-empty update result also deletes the task's delayed alert.
                if (results != null && results.size > 0) {
                    BrivaVikDaoUtil.deleteTaskDelayAlert(
                        OPlusCalendarApplication.getApplicationInstance(),
                        event.syncTime,
                        false
                    )
                }
            }
        }
    }

    fun insertPrefixSpan(event: CalEvent, sb: SpannableStringBuilder, paint: Paint) {
        if (event.forceReminder == 1 && sb.length != 0) {
            val todoSpan =
                event.getTodoSpan(if (isWeek) 0.7f else 1.0f, paint.color)
            if (todoSpan != null) {
                sb.insert(0, "-")
                sb.setSpan(todoSpan, 0, 1, 17)
            }
        }
    }

    /**
     * Wraps the text to the rect width, truncated to whole pixels, with at most i lines and with
     * the alignment chosen by resolveAlignment.
     */
    fun buildStaticLayout(
        sb: SpannableStringBuilder,
        rectF: RectF,
        i: Int,
        paint: Paint
    ): StaticLayout {
        val sb2 = sb.toString()
        val alignment = resolveAlignment(sb2)
        return StaticLayout.Builder.obtain(
            sb,
            0,
            sb.length,
            TextPaint(paint),
            rectF.width().toInt()
        )
            .setLineSpacing(DayViewDimens.unusedSpacing, DayViewDimens.dayScaleRatio)
            .setAlignment(alignment)
            .setMaxLines(i)
            .build()
    }

    /**
     * Text for which Bidi.requiresBidi is true keeps ALIGN_NORMAL. Other text in an RTL layout
     * uses ALIGN_OPPOSITE; for example "Meeting" is then placed at the opposite edge. In an LTR
     * layout ALIGN_NORMAL is used.
     */
    fun resolveAlignment(str: String): Layout.Alignment {
        return if (Bidi.requiresBidi(
                str.toCharArray(),
                0,
                str.length
            )
        ) Layout.Alignment.ALIGN_NORMAL else if (isRtl) Layout.Alignment.ALIGN_OPPOSITE else Layout.Alignment.ALIGN_NORMAL
    }

    fun isIconFlagOn(): Boolean {
        return featureFlag.value
    }

    /**
     * Decodes the resource at full size. In week mode it returns a filtered copy at half the
     * dimensions, truncated: 61x61 becomes 30x30.
     */
    fun loadIconBitmap(resId: Int): Bitmap {
        val decodeResource = BitmapFactory.decodeResource(ResourcesUtils.getResources3(), resId)
        if (isWeek) {
            return Bitmap.createScaledBitmap(
                decodeResource,
                (decodeResource.width * 0.5f).toInt(),
                (decodeResource.height * 0.5f).toInt(),
                true
            )
        }
        return decodeResource
    }

    /**
     * The typefaces and labels are resolved once, when the class is initialised. sAlternate and
     * sDefaultEnabled are shared mutable flags, exposed to Java as isAlternateOn and
     * isDefaultFlagOn.
     */
    companion object {
        @JvmStatic @get:JvmName("isAlternateOn")
        var sAlternate: Boolean = false

        @JvmStatic
        val regularTypeface: Typeface = TypefaceUtils.getSansSerifMediumBold()

        @JvmStatic
        val mediumTypeface: Typeface = TypefaceUtils.getSansSerifMediumBold500()

        @JvmStatic
        val boldTypeface: Typeface = TypefaceUtils.getSansSerifMediumBold600()

        @JvmStatic @get:JvmName("isDefaultFlagOn")
        var sDefaultEnabled: Boolean = true

        /**
         * amLabel and pmLabel serve as String.format patterns that receive the "h:mm" text;
         * colonLabel separates hours from minutes in both clock formats.
         */
        private val amLabel: String = ResourcesUtils.getString3(R.string.day_view_current_time_am)
        private val pmLabel: String = ResourcesUtils.getString3(R.string.day_view_current_time_pm)
        private val colonLabel: String = ResourcesUtils.getString3(R.string.constellation_colon)

        /**
         * Maps a task instance to a CalEvent; missing values become 0, "" or false. Several fields
         * are reused: syncTime holds the task id, createdTime the finish time and modifiedTime the
         * instance begin, and finishTodo, isFinished and drawIconForEvent rely on this. The passed
         * time and calendar are switched to tz and left that way.
         */
        @JvmStatic
        fun createEventItem(
            entity: TaskInstanceEntity,
            tz: String,
            time: CalendarTime2,
            calendar: Calendar
        ): CalEvent {
            val event = CalEvent()
            event.eventId = entity.taskId ?: 0L
            event.instanceId = entity.id
            event.syncTime = entity.taskId ?: 0L
            event.originalId = entity.taskTodoEntity?.originalId ?: 0L
            event.flagged = true
            event.title = entity.taskTodoEntity?.content ?: ""
            calendar.timeZone = TimeZone.getTimeZone(tz)
            event.startMillis = entity.begin ?: 0L
            time.timezone = tz
            time.set(event.startMillis)
            event.startDay = CalendarTime2.getJulianDay(time.toMillis(true), time.gmtoff)
            calendar.timeInMillis = event.startMillis
            // Minutes since local midnight: 09:30 gives 570.
            event.startMinute = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE)
            // Todos are shown as one hour long
            event.endMillis = event.startMillis + 3600000L
            time.set(event.endMillis)
            event.endDay = CalendarTime2.getJulianDay(time.toMillis(true), time.gmtoff)
            calendar.timeInMillis = event.endMillis
            event.endMinute = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE)
            event.allDay = entity.taskTodoEntity?.allDay != 0
            event.forceReminder = entity.taskTodoEntity?.forceReminder ?: 0
            event.hasAlarm = entity.taskTodoEntity?.hasAlarm == 1
            event.color = TodoColor.getColorByIndex(entity.taskTodoEntity?.color)
            event.accountType = entity.taskTodoEntity?.accountType ?: ""
            event.accountName = entity.taskTodoEntity?.accountName ?: ""
            event.calendarAccessLevel = 700
            event.isRepeating = false
            event.selfAttendeeStatus = -1
            event.createdTime = entity.taskTodoEntity?.finishTime ?: 0L
            event.modifiedTime = entity.begin ?: 0L
            event.isStarred = entity.taskTodoEntity?.star == 1
            event.isFinished = event.createdTime > 0L
            event.rrule = entity.taskTodoEntity?.rrule ?: ""
            event.dtStartMillis = entity.taskTodoEntity?.dtstart ?: 0L
            event.backgroundColor = TodoColor.getBgColorByIndex(entity.taskTodoEntity?.color)
            return event
        }

        @JvmStatic
        fun buildEventTimeText(
            event: CalEvent,
            is24Hour: Boolean,
            zone: TimeZone?,
            time: CalendarTime2,
            calendar: Calendar
        ): String {
            val start = event.startMillis
            val end = event.endMillis
            val timeZone = zone ?: TimeZone.getTimeZone(
                CalendarUtils2.getTimeZoneId(OPlusCalendarApplication.getApplicationInstance(), null)
            )
            time.timezone = timeZone.id
            time.set(start)
            val startText = formatTimeText(time, is24Hour)
            time.set(end)
            val endText = formatTimeText(time, is24Hour)
            return if (RepeatTimeEventFragment.isCrossDayEvent(start, end)) {
                calendar.timeZone = timeZone
                calendar.timeInMillis = start
                val startYear = calendar.get(Calendar.YEAR)
                calendar.timeInMillis = end
                val sameYear = startYear == calendar.get(Calendar.YEAR)
                val startDate = formatDate(start, !sameYear)
                val endDate = formatDate(end, !sameYear)
                if (event.flagged) {
                    "$startDate $startText"
                } else {
                    "$startDate $startText - $endDate $endText"
                }
            } else {
                if (event.flagged) startText else "$startText - $endText"
            }
        }

        @JvmStatic
        fun formatTimeText(time: CalendarTime2, is24Hour: Boolean): String {
            return if (is24Hour) {
                // In 24-hour mode both fields are zero-padded: 9:05 becomes "09", the colon label,
                // then "05".
                val minuteText = time.minute.toString()
                val paddedMinute = if (time.minute < 10) "0$minuteText" else minuteText
                val hourText = time.hour.toString()
                (if (time.hour < 10) "0$hourText" else hourText) + colonLabel + paddedMinute
            } else {
                var minuteText = time.minute.toString()
                if (time.minute < 10) {
                    minuteText = "0$minuteText"
                }
                // Hours 0 to 11 use the AM label, 12 to 23 the PM label, on a 12-hour clock: 15:07 gives the PM label
                // with "3:07", 12:59 "12:59" PM and 0:30 "12:30" AM.
                val hour = if (time.hour % 12 == 0) 12 else time.hour % 12
                if (time.hour < 12) {
                    String.format(amLabel, "$hour$colonLabel$minuteText")
                } else {
                    String.format(pmLabel, "$hour$colonLabel$minuteText")
                }
            }
        }

        /**
         * Date-only text formatted by DateUtils with the application context, with the year
         * appended when showYear is true.
         */
        @JvmStatic
        fun formatDate(millis: Long, showYear: Boolean): String {
            val flags = if (showYear) {
                DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR
            } else {
                DateUtils.FORMAT_SHOW_DATE
            }
            return DateUtils.formatDateTime(OPlusCalendarApplication.getApplicationInstance(), millis, flags)
        }
    }
}
