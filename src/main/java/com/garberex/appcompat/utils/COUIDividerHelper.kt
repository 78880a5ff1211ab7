/*
 * Draws a horizontal divider at the bottom of a host View's visible area as two strokes of equal
 * thickness: a background stroke across the full width and a foreground stroke inset by a margin.
 * updateCurrentRange takes a progress value, clamps it to 0..1, shrinks both the inset and the
 * thickness as it grows, and schedules a redraw. draw must be given the host's canvas, and it
 * paints nothing until setDrawDivider(true). Default sizes come from dp constants scaled by screen
 * density.
 */
package com.garberex.appcompat.utils

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.Rect
import android.view.View

import androidx.core.view.ViewCompat

import androidx.core.math.MathUtils

class COUIDividerHelper(private val mView: View) {

    companion object {
        /**
         * Thickness bounds and margin in dp, converted to pixels in init.
         */
        private const val DIVIDER_MAX_HEIGHT = 3
        private const val DIVIDER_MIN_HEIGHT = 1

        private const val DIVIDER_MARGIN = 24

        /**
         * Low-alpha black is used for the inset stroke, and the low-alpha white below is used for
         * the full-width stroke.
         */
        val DIVIDER_COLOR = Color.argb(16, 0, 0, 0)

        val DIVIDER_BACKGROUND_COLOR = Color.argb(16, 255, 255, 255)
    }

    //分割线有浅色和深色两个部分，其中浅色部分的长度等于是View的长度，左右无空隙连贯
    //深色部分，长度等于所需的divider长度，左右有空隙
    private var dividerMaxHeight: Int = 0
    private var dividerMinHeight: Int = 0

    /**
     * Stroke width in pixels; it starts at the maximum.
     */
    private var mDividerCurrentHeight: Int = 0
    private var mDividerColor: Int = 0
    private var mDividerBackgroundColor: Int = 0

    private var dividerMargin: Int = 0

    /**
     * Off by default.
     */
    private var isDrawDivider = false
    private val mPaint = Paint()

    init {
        mView.let {
            // For example, density 3 gives a maximum of 9 px, a minimum of 3 px and a margin of 72
            // px.
            val density = it.context.resources.displayMetrics.density
            dividerMaxHeight = Math.round(DIVIDER_MAX_HEIGHT * density)
            dividerMinHeight = Math.round(DIVIDER_MIN_HEIGHT * density)
            mDividerCurrentHeight = dividerMaxHeight
            mDividerColor = DIVIDER_COLOR
            mDividerBackgroundColor = DIVIDER_BACKGROUND_COLOR
            dividerMargin = Math.round(DIVIDER_MARGIN * density)
        }
    }

    /**
     * Clamped progress; 0 means full margin and maximum thickness.
     */
    private var mCurrentRange = 0f

    fun updateCurrentRange(value: Float) {
        val newRangeValue = MathUtils.clamp(value, 0f, 1f)
        // An unchanged value skips the redraw; because the range starts at 0, a first call with 0
        // or a negative value does nothing.
        if (mCurrentRange == newRangeValue) {
            return
        }
        mCurrentRange = newRangeValue

        // With max 9 and min 3, a range of 0.5 gives 3 + round(6 * 0.5) = 6.
        mDividerCurrentHeight = dividerMinHeight + Math.round(
            (dividerMaxHeight - dividerMinHeight) *
                    (1 - mCurrentRange)
        )
        ViewCompat.postInvalidateOnAnimation(mView)
    }

    private val mStartPoint = Point()
    private val mEndPoint = Point()
    private fun updateDrawPosition(canvas: Canvas) {
        // With margin 72 and range 0.25, the start x is round(72 * 0.75) = 54, and the end x is
        // the width minus 54.
        mStartPoint.x = Math.round(
            dividerMargin *
                    (1 - mCurrentRange)
        )

        val r = Rect()
        mView.getLocalVisibleRect(r)

        // Stroke centered half its thickness above the visible bottom keeps its full width inside
        // the visible area.
        mStartPoint.y = r.bottom - mDividerCurrentHeight / 2
        mEndPoint.x = Math.round(
            mView.measuredWidth.toFloat() - dividerMargin * (1 - mCurrentRange)
        )
        mEndPoint.y = mStartPoint.y
    }


    fun getDividerMinHeight(): Int {
        return dividerMinHeight
    }

    /**
     * Stores the bound only; the current thickness changes at the next updateCurrentRange with a
     * new value.
     */
    fun setDividerMinHeight(dividerMinHeight: Int) {
        this.dividerMinHeight = dividerMinHeight
    }

    fun getDividerMaxHeight(): Int {
        return dividerMaxHeight
    }

    fun setDividerMaxHeight(dividerMaxHeight: Int) {
        this.dividerMaxHeight = dividerMaxHeight
    }

    fun getCurrentHeight(): Int {
        return mDividerCurrentHeight
    }

    /**
     * Requests no redraw, and the next range change overwrites it.
     */
    fun setCurrentHeight(dividerCurrentHeight: Int) {
        if (mDividerCurrentHeight != dividerCurrentHeight) {
            mDividerCurrentHeight = dividerCurrentHeight
        }
    }

    fun setDividerMargin(dividerMargin: Int) {
        this.dividerMargin = dividerMargin
    }

    fun getDividerMargin(): Int {
        return dividerMargin
    }

    fun draw(canvas: Canvas) {
        if (!isDrawDivider) {
            return
        }

        updateDrawPosition(canvas)

        // Both strokes share this width; only the color changes between them.
        mPaint.style = Paint.Style.STROKE
        mPaint.strokeWidth = mDividerCurrentHeight.toFloat()
        mPaint.color = mDividerBackgroundColor
        val path = Path()
        // Background stroke ignores the margin.
        path.moveTo(0f, mStartPoint.y.toFloat())
        path.lineTo(mView.width.toFloat(), mEndPoint.y.toFloat())
        canvas.drawPath(path, mPaint)

        val path1 = Path()
        mPaint.color = mDividerColor
        path1.moveTo(mStartPoint.x.toFloat(), mStartPoint.y.toFloat())
        path1.lineTo(mEndPoint.x.toFloat(), mEndPoint.y.toFloat())
        canvas.drawPath(path1, mPaint)
        //在原点绘制一个空白字符，不产生可见内容
        canvas.drawText(" ",0f, 0f, Paint())
    }

    fun setDividerColor(color: Int) {
        mDividerColor = color
    }

    fun setDividerBackgroundColor(color: Int) {
        mDividerBackgroundColor = color
    }

    /**
     * Requests a redraw so the toggle shows on the next animation frame.
     */
    fun setDrawDivider(drawDivider: Boolean) {
        isDrawDivider = drawDivider
        ViewCompat.postInvalidateOnAnimation(mView)
    }
}
