/*
 * Animator update listener that forwards each frame to
 * TitleSlidingTabLayout.forwardAnimationUpdate, together with the layout, title view, colour
 * evaluator, start and end colours, x positions and tab positions captured when it was created.
 */
package calendar.ui.views

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.widget.TextView

import com.android.calendar.ui.widget.TitleSlidingTabLayout

import kotlin.jvm.internal.Ref

class TitleColorAnimationListener(
    private val tabLayout: TitleSlidingTabLayout,
    private val animator: ValueAnimator,
    private val titleView: TextView,
    private val colorEvaluator: ArgbEvaluator,
    private val startColor: Int?,
    private val tab: TabView,
    private val endColor: Int?,
    private val startColorRef: Ref.IntRef,
    private val startX: Int,
    private val endX: Int,
    private val startPosition: Ref.IntRef,
    private val endPosition: Int,
    private val endPositionRef: Ref.IntRef
) : ValueAnimator.AnimatorUpdateListener {

    /**
     * Both the captured animator and the one delivering the frame are passed; the Ref.IntRef
     * arguments are shared mutable holders, so any value written to them persists into later
     * frames.
     */
    override fun onAnimationUpdate(animator: ValueAnimator) {
        TitleSlidingTabLayout.forwardAnimationUpdate(
            tabLayout,
            this.animator,
            titleView,
            colorEvaluator,
            startColor,
            tab,
            endColor,
            startColorRef,
            startX,
            endX,
            startPosition,
            endPosition,
            endPositionRef,
            animator
        )
    }

}
