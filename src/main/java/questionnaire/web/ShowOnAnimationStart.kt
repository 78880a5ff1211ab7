/*
 * Listens to an animation and makes the given view VISIBLE as it starts, so a fade-in from alpha 0
 * can be seen; a null view is ignored.
 */
package questionnaire.web

import android.animation.Animator
import android.view.View

class ShowOnAnimationStart
/**
 * @param view 动画开始的时候显示
 */(val view: View?) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        if (view != null) {
            view.visibility = View.VISIBLE
        }
    }

    override fun onAnimationEnd(animation: Animator) {}

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}
}
