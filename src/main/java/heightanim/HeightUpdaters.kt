package heightanim

import android.animation.ValueAnimator
import android.view.View
import anim.AnimatorUtils
import kotlin.jvm.internal.Ref

/** Grows the card from 0 to [cardHeight]; [onStart] runs once, on the first frame. */
class ShowHeightUpdater(
    private val cardHeight: Int,
    private val view: View,
    private val startCalled: Ref.BooleanRef,
    private val onStart: () -> Unit
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        AnimatorUtils.setViewHeight(view, (cardHeight * animation.animatedFraction).toInt())
        if (!startCalled.element) {
            startCalled.element = true
            onStart()
        }
    }
}

/** Shrinks the card from [cardHeight] to 0. */
class HideHeightUpdater(private val cardHeight: Int, private val view: View) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        AnimatorUtils.setViewHeight(view, (cardHeight * (1 - animation.animatedFraction)).toInt())
    }
}
