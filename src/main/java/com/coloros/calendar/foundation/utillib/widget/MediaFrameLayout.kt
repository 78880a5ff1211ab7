/*
 * FrameLayout that sizes itself from an aspect ratio, stretches every child to its full size and
 * clips drawing to rounded corners. The init block reads isLargeLayout and layout_radius from XML;
 * large layouts use a 2.07 width-to-height ratio, others 1.5. onMeasure fixes this view's size,
 * measures each child exactly at it and sets nested ImageViews to center crop. onLayout then
 * places every child at the top-left with that size.
 */
package com.coloros.calendar.foundation.utillib.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import app.util.StyleableIds

class MediaFrameLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr, 0) {

    /**
     * Width over height; 1.5 unless the XML marks a large layout.
     */
    private var aspectRatio: Float = DEFAULT_ASPECT_RATIO
    private var isLargeLayout = false // 用于标记大图布局
    private var cornerRadius = 0f // 圆角半径

    init {
        attrs?.let {
            val typedArray =
                context.obtainStyledAttributes(it, StyleableIds.mediaframelayout, 0, 0)
            isLargeLayout = typedArray.getBoolean(StyleableIds.mediaframelayout_isLargeLayout, false)
            cornerRadius = typedArray.getDimensionPixelSize(StyleableIds.mediaframelayout_layout_radius, 0).toFloat()
            typedArray.recycle()

            // 根据布局设置宽高比
            if (isLargeLayout) {
                aspectRatio = 2.07f // 大图布局比例
            }
        }
    }

    /**
     * Walks the view tree depth-first; views that are neither ImageView nor ViewGroup are left as
     * they are.
     */
    private fun applyCenterCrop(view: View?) {
        when (view) {
            is ImageView -> {
                view.scaleType = ImageView.ScaleType.CENTER_CROP
            }

            is ViewGroup -> {
                for (i in 0 until view.childCount) {
                    applyCenterCrop(view.getChildAt(i))
                }
            }
        }
    }

    /**
     * 按圆角半径裁剪画布
     */
    private fun clipRoundedCorners(canvas: Canvas) {
        // A zero radius, the XML default, skips clipping; otherwise a new path over the measured
        // bounds is built on each call.
        if (cornerRadius > 0) {
            val radii = floatArrayOf(cornerRadius, cornerRadius, cornerRadius, cornerRadius,
                cornerRadius, cornerRadius, cornerRadius, cornerRadius)
            val path = Path().apply {
                addRoundRect(RectF(0f, 0f, measuredWidth.toFloat(), measuredHeight.toFloat()), radii, Path.Direction.CW)
            }
            canvas.clipPath(path)
        }
    }

    /**
     * Clipping before each child is drawn keeps child content out of the rounded corners.
     */
    override fun drawChild(canvas: Canvas, child: View, drawingTime: Long): Boolean {
        clipRoundedCorners(canvas)
        return super.drawChild(canvas, child, drawingTime)
    }

    override fun onDraw(canvas: Canvas) {
        clipRoundedCorners(canvas)
        super.onDraw(canvas)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Gravity and margins are ignored: every child fills the measured area from the top-left.
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            child.layout(0, 0, measuredWidth, measuredHeight)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)


        // With no children, the size from FrameLayout's own measuring stays.
        if (childCount == 0) return

        val width: Int
        val height: Int

        if (isLargeLayout) {
            width = MeasureSpec.getSize(widthMeasureSpec)
            // A 1080 px wide spec gives 1080 / 2.07 = 521.7, truncated to 521 px tall.
            height = (width / aspectRatio).toInt()
            setMeasuredDimension(width, height)
        } else {
            height = MeasureSpec.getSize(heightMeasureSpec)
            val w = (height * aspectRatio).toInt()
            // The widest ViewGroup child, capped at height times ratio: height 200 caps at 300, so
            // a 250 px child gives 250 and a 400 px child gives 300; with no ViewGroup child the
            // width is 0.
            width = (0 until childCount)
                .map { getChildAt(it) }
                .filterIsInstance<ViewGroup>()
                .map {
                    measureChild(it, widthMeasureSpec, heightMeasureSpec)
                    it.measuredWidth
                }.maxOrNull()?.run {
                    if (this < w) this
                    else {
                        w
                    }
                } ?: 0
            setMeasuredDimension(width, height)
        }

        // Each child is remeasured at exactly the final size, replacing the measurement taken
        // above.
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
            val heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
            child.measure(widthSpec, heightSpec)
            if (child is ViewGroup) {
                applyCenterCrop(child)
            }
        }
    }

    companion object {
        private const val DEFAULT_ASPECT_RATIO = 3 / 2f // 默认宽高比（3:2）
    }
}
