/*
 * Wraps an inflated layout that shows a start icon, a time text, a repeat description and an end
 * icon that acts as a clear button. The width can be capped by the max_width attribute or by
 * setMaxWidth, and the cap is applied during measuring. The repeat description is shown or hidden
 * through setRepeat.
 */
package com.oplus.todotaskability.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.coloros.calendar.foundation.utillib.extension.setVisibleOrHidden
import com.oplus.todotaskability.databinding.TaskTodoTimeLayoutBinding
import res.R
import app.util.TextSizeUtils.setTextSizeLevel2

class TaskTodoTimeLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    companion object {
        private fun TaskTodoTimeLayout.isLayoutRtl(): Boolean {
            return resources.configuration.layoutDirection == LAYOUT_DIRECTION_RTL
        }
    }

    private val binding =
        TaskTodoTimeLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * A value of zero or less means no cap; -1 is the value used when the attribute is absent.
     */
    private var maxWidth: Float = -1.0f

    private val isRtl: Boolean by lazy { isLayoutRtl() }


    init {
        context.obtainStyledAttributes(attrs, R.styleable.TaskTodoTimeLayout, 0, 0).apply {
            maxWidth = getDimension(R.styleable.TaskTodoTimeLayout_max_width, -1f)
            recycle()
        }
        val timeTextSize = R.dimen.sp_14
        setTextSizeLevel2(context, timeTextSize, binding.tvTime)
        setTextSizeLevel2(context, timeTextSize, binding.tvTimeDesc)
    }

    fun setStartImage(drawable: Drawable?) {
        binding.ivStart.setImageDrawable(drawable)
    }

    fun setMaxWidth(maxWidth: Float) {
        this.maxWidth = maxWidth
        requestLayout()
    }

    fun setTimeText(text: CharSequence) {
        binding.tvTime.text = text
    }

    fun setTimeDescText(text: CharSequence) {
        binding.tvTimeDesc.text = text
    }


    /**
     * The layout is measured normally first. If the result is wider than the cap, it is measured
     * again at exactly the cap width, so content that fits is never stretched. Example: 300 px
     * measured with a 200 px cap becomes 200 px.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (maxWidth > 0 && measuredWidth > maxWidth) {
            super.onMeasure(
                MeasureSpec.makeMeasureSpec(maxWidth.toInt(), MeasureSpec.EXACTLY),
                heightMeasureSpec
            )
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    fun setIvEndImage(src: Int) {
        binding.ivEnd.setImageResource(src)
    }

    /**
     * The listener is attached to the end icon only, not to the whole layout.
     */
    fun setOnClearClick(clickListener: OnClickListener) {
        binding.ivEnd.setOnClickListener(clickListener)
    }

    fun setRepeat(isRepeat: Boolean) {
        binding.tvTimeDesc.setVisibleOrHidden(isRepeat)
    }
}
