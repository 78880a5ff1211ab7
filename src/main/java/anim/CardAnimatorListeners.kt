package anim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/** Runs [onStart] when the show animation starts and [onEnd] when it ends. */
class ShowAnimatorListener(private val onStart: () -> Unit, private val onEnd: () -> Unit) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) = onStart()

    override fun onAnimationEnd(animation: Animator) = onEnd()
}

/** Runs [onStart] when the hide animation starts and [onEnd] when it ends. */
class HideAnimatorListener(private val onStart: () -> Unit, private val onEnd: () -> Unit) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) = onStart()

    override fun onAnimationEnd(animation: Animator) = onEnd()
}

/**
 * The show animation with a height change: without one ([updateHeight] false) the card takes its
 * full height at the start; either way it ends at that height.
 */
class ShowCardUpdateListener(
    private val updateHeight: Boolean,
    private val view: View,
    private val cardHeight: Int,
    private val onStart: () -> Unit,
    private val onEnd: () -> Unit
) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        if (!updateHeight) {
            AnimatorUtils.setViewHeight(view, cardHeight)
            onStart()
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        AnimatorUtils.setViewHeight(view, cardHeight)
        onEnd()
    }
}

/** The hide animation with a height change: the card gets its height back once hidden. */
class HideCardUpdateListener(
    private val onStart: () -> Unit,
    private val view: View,
    private val cardHeight: Int,
    private val onEnd: () -> Unit
) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) = onStart()

    override fun onAnimationEnd(animation: Animator) {
        onEnd()
        AnimatorUtils.setViewHeight(view, cardHeight)
    }
}
