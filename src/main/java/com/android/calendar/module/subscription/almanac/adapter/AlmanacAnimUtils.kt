/*
 * Animates the almanac content block open or closed, and shrinks a title text until it fits
 * between two arrow views. toggleContentAnimated caches three child views in a map supplied by the
 * caller. It adds their heights plus three dp_12 gaps to get a target height, then runs a
 * percentage from 0 to 100, or back, over 300 ms, scaling height and alpha together. Opening ends
 * at WRAP_CONTENT, and closing ends GONE with height 0. setTextAutoFit waits for layout through
 * post before shrinking the text step by step.
 */
@file:JvmName("AlmanacAnimUtils")

package com.android.calendar.module.subscription.almanac.adapter

import android.animation.Animator
import android.animation.ValueAnimator
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.coloros.calendar.utils.ResourcesUtils.getDimension2
import com.coloros.calendar.utils.ResourcesUtils.getDimensionPixelOffset2
import com.oplus.calendar.R

/**
 * 执行图层动画效果
 * 控制图层的显示/隐藏，并添加展开/收起动画
 *
 * @param isShow 是否显示
 * @param chunkMap 子视图映射表，缓存子视图引用
 */
fun ConstraintLayout.toggleContentAnimated(isShow: Boolean, chunkMap: HashMap<String, View>?) {
    // 缓存中查找黄历各板块视图
    chunkMap?.let { map ->
        if (map["view_content"] == null) {
            // Views are looked up only while their key is missing, so later calls reuse the same
            // references. The map must therefore belong to this one layout. A null map means
            // nothing happens at all.
            map["view_content"] = findViewById(R.id.cl_five_content)
        }
        if (map["view_gods"] == null) {
            map["view_gods"] = findViewById(R.id.gods)
        }
        if (map["view_hours"] == null) {
            map["view_hours"] = findViewById(R.id.hours)
        }

        // 确认板块非空
        val contentView = map["view_content"]
        val godsView = map["view_gods"]
        val hoursView = map["view_hours"]
        // If any of the three views is missing, there is no animation and no change to visibility.
        if (contentView != null && godsView != null && hoursView != null) {
            // 计算内容高度，另加三个12dp间距
            val contentHeight = contentView.height + godsView.height + hoursView.height + (context.getDimensionPixelOffset2(R.dimen.dp_12) * 3)
            if (isShow) {
                // 切换过程将调整高度及透明度，需提前设置可见性
                visibility = View.VISIBLE
                ValueAnimator.ofInt(0, 100).apply {
                    duration = 300L
                    addUpdateListener { animation ->
                        this@toggleContentAnimated.apply {
                            // Multiplying before dividing keeps integer precision. At 50 percent
                            // with a target of 448, the height is 224 and the alpha is 0.5.
                            layoutParams.height = (animation.animatedValue as Int) * contentHeight / 100
                            alpha = (animation.animatedValue as Int) / 100.0f
                            // Assigning layoutParams again requests a new layout, which applies
                            // the changed height.
                            layoutParams = layoutParams
                        }
                    }
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animation: Animator) {}

                        override fun onAnimationEnd(animation: Animator) {
                            this@toggleContentAnimated.apply {
                                // Switching to WRAP_CONTENT at the end lets the block resize later
                                // if its content changes, instead of staying at the computed
                                // height.
                                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                                layoutParams = layoutParams
                            }
                        }

                        // A cancelled opening also falls back to WRAP_CONTENT, so the view is not
                        // left at a partial height.
                        override fun onAnimationCancel(animation: Animator) {
                            this@toggleContentAnimated.apply {
                                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                                layoutParams = layoutParams
                            }
                        }

                        override fun onAnimationStart(animation: Animator) {}
                    })
                }.start()
            } else {
                // Runs the same interpolation in reverse, from full height and opacity down to
                // zero.
                ValueAnimator.ofInt(100, 0).apply {
                    duration = 300L
                    addUpdateListener { animation ->
                        this@toggleContentAnimated.apply {
                            layoutParams.height = (animation.animatedValue as Int) * contentHeight / 100
                            alpha = (animation.animatedValue as Int) / 100.0f
                            layoutParams = layoutParams
                        }
                    }
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animation: Animator) {}

                        override fun onAnimationEnd(animation: Animator) {
                            this@toggleContentAnimated.apply {
                                // The view is hidden and collapsed to 0 on both end and cancel, so
                                // an interrupted close still leaves it hidden.
                                visibility = View.GONE
                                layoutParams.height = 0
                                layoutParams = layoutParams
                            }
                        }

                        override fun onAnimationCancel(animation: Animator) {
                            this@toggleContentAnimated.apply {
                                visibility = View.GONE
                                layoutParams.height = 0
                                layoutParams = layoutParams
                            }
                        }

                        override fun onAnimationStart(animation: Animator) {}
                    })
                }.start()
            }
        }
    }
}

/**
 * 设置文本自适应大小
 * 根据可用空间自动调整文本大小
 *
 * @param changedText 显示文本
 */
fun TextView.setTextAutoFit(changedText: String) {
    // Posting delays the measurement until after pending layout, when the parent's width is known.
    post {
        shrinkTextToFit(this, changedText)
    }
}

/**
 * The text view's parent must be a ViewGroup, and the two arrow views are searched for within that
 * parent.
 */
private fun shrinkTextToFit(tvHoliday: TextView, text: String) {
    val contentView = tvHoliday.parent as ViewGroup
    val width = contentView.width
    // Before the parent is laid out its width is 0, so the text is left at its current size.
    if (width > 0) {
        val preDayView = contentView.findViewById<View>(R.id.iv_preDay)
        val nextDayView = contentView.findViewById<View>(R.id.iv_nextDay)
        // Space taken by the previous-day and next-day views, including their start and end
        // margins. If either view is absent, the method returns without resizing.
        val preDayWidth = if (preDayView != null && nextDayView != null) {
            preDayView.measuredWidth + ((preDayView.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0) +
                    ((preDayView.layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd ?: 0) +
                    nextDayView.measuredWidth + ((nextDayView.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0) +
                    ((nextDayView.layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd ?: 0)
        } else {
            return
        }

        var tvHolidayWidth = tvHoliday.paint.measureText(text)

        // Available width is the parent width minus the arrow space. Each pass lowers the size by
        // paint.density pixels, about 1 dp, and measures the text again.
        while (tvHolidayWidth > width - preDayWidth) {
            tvHoliday.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvHoliday.textSize - tvHoliday.paint.density)

            tvHolidayWidth = tvHoliday.paint.measureText(text)

            // Stops once the text is narrower than dp_20, so the loop ends even when the available
            // width is zero or negative.
            if (tvHolidayWidth < tvHoliday.context.getDimension2(R.dimen.dp_20)) {
                break
            }
        }
    }
}
