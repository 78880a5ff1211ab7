/*
 * Listens to an animation and sets the given view to GONE when it ends; a null view makes it do
 * nothing.
 */
package questionnaire.web

import android.animation.Animator
import android.view.View

class HideOnAnimationEnd
/**
 * @param view 动画结束后影藏的View
 */(val view: View?) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}

    // Android's Animator also reports an end after a cancel, so a cancelled fade still hides the
    // view.
    override fun onAnimationEnd(animation: Animator) {
        if (view != null) {
            view.visibility = View.GONE
        }
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}
}
