/*
 * Radio button that takes its button drawable away from the superclass and draws it itself,
 * centred in the view, while measuring and state updates make room for it and keep it in step.
 */
package com.coloros.calendar.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.widget.CompoundButtonCompat

/**
 * 单选按钮：按钮图标绘制在视图正中（不显示文字）
 */
class RadioButtonCenter @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.radioButtonStyle
) : AppCompatRadioButton(context, attrs, defStyleAttr) {

    private var centerDrawable: Drawable? = null

    init {
        // Read before clearing: setting buttonDrawable to null stops the superclass drawing it at
        // the start edge and reserving space for it.
        centerDrawable = CompoundButtonCompat.getButtonDrawable(this)
        buttonDrawable = null
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        centerDrawable?.let {
            if (it.isStateful) {
                // The superclass no longer knows this drawable, so its checked or pressed state
                // must be copied here.
                it.state = drawableState
                invalidate()
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val drawable = centerDrawable ?: return
        setMeasuredDimension(
            maxOf(measuredWidth, drawable.intrinsicWidth + paddingLeft + paddingRight),
            maxOf(measuredHeight, drawable.intrinsicHeight + paddingTop + paddingBottom)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val drawable = centerDrawable ?: return
        // Integer halving: a 100 px wide view with a 24 px icon gives left 38.
        val left = (width - drawable.intrinsicWidth) / 2
        val top = (height - drawable.intrinsicHeight) / 2
        drawable.setBounds(left, top, left + drawable.intrinsicWidth, top + drawable.intrinsicHeight)
        drawable.draw(canvas)
    }
}
