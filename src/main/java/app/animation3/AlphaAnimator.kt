/*
 * Fades a view between fully transparent and fully opaque using one ValueAnimator that is rebuilt
 * on each createAlphaAnim call. A listener makes the view VISIBLE when a fade-in starts and GONE
 * when a fade-out ends. createAlphaAnim must run before startAnim or cancelAnim, which do nothing
 * while no animator exists.
 */
package app.animation3

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View
import com.garberex.appcompat.animation.COUIEaseInterpolator
import log.Logger2
import kotlin.math.absoluteValue

class AlphaAnimator {
    //透明度动画
    private var animator: ValueAnimator? = null

    /**
     * @param visibility view是否可见,可见的话,alpha动画即 : 0->100
     */
    fun createAlphaAnim(visibility: Boolean, view: View?, duration: Long): AlphaAnimator {
        if (view == null) {
            Logger2.warn("AlphaAnim", "createAlphaAnim:empty view")
            return this
        }
        // A still-running previous animator is cancelled so that its update listener stops writing
        // alpha; cancelling also makes its listener's onAnimationEnd run, so a cancelled fade-out
        // still hides the view.
        animator?.cancel()
        // With visibility true the range is 0 to 1; with false it is 1 to 0.
        animator = ValueAnimator.ofFloat(if (visibility) 0f else 1f, if (!visibility) 0f else 1f)
        // ValueAnimator rejects negative durations, so a value such as -300 is used as 300.
        animator?.duration = duration.absoluteValue
        animator?.interpolator = COUIEaseInterpolator()
        animator?.addUpdateListener { animation: ValueAnimator ->
            val value = animation.animatedValue as Float
            view?.alpha = value
        }
        animator?.addListener(VisibilityAnimatorListener(visibility, view))
        return this
    }

    fun startAnim() {
        animator?.start()
    }

    fun cancelAnim() {
        animator?.cancel()
    }

    class VisibilityAnimatorListener constructor(
        private val visibility: Boolean,
        private val view: View?
    ) :
        AnimatorListenerAdapter() {

        /**
         * Hiding only after the fade-out ends keeps the fade visible, and showing at the start of
         * a fade-in lets the rising alpha be seen.
         */
        override fun onAnimationEnd(animation: Animator) {
            if (!visibility) {
                view?.visibility = View.GONE
            }
        }

        override fun onAnimationStart(animation: Animator) {
            if (visibility) {
                view?.visibility = View.VISIBLE
            }
        }
    }
}
