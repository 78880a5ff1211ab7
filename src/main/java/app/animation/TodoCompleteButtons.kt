package app.animation

import android.animation.Animator
import android.view.View
import com.oplus.anim.EffectiveAnimationView
import com.oplus.calendar.scenecard.todo.ui.view.CircleButtonView
import res.ColorResources
import res.DrawableResources
import res.RawResources

object TodoCompleteButtons {

    private var leftButton: CircleButtonView? = null
    private var rightButton: CircleButtonView? = null
    private var rightButtonVisible: Boolean = true
    private var buttonsActive: Boolean = false

    private var completeAnimation: EffectiveAnimationView? = null
    private var playPending: Boolean = false

    fun setButtons(left: CircleButtonView?, rightBtn: CircleButtonView, visible: Boolean) {
        leftButton = left
        rightButton = rightBtn
        rightButtonVisible = visible
        buttonsActive = true
    }

    fun clearViews() {
        leftButton = null
        rightButton = null
        completeAnimation = null
    }

    fun resetButtons() {
        if (!buttonsActive) return
        // Cleared before the work, so repeated calls do nothing until setButtons runs again.
        buttonsActive = false
        leftButton?.let { btn ->
            btn.translationX = 0f
            btn.setBgColor(btn.context.getColor(ColorResources.circle_btn_background))
            btn.setIconRes(DrawableResources.voice)
            btn.getIconImageView().alpha = 1f
            // Only the left button is hidden; the right one keeps its visibility.
            btn.visibility = View.GONE
        }
        rightButton?.let { btn ->
            btn.translationX = 0f
            btn.setBgColor(btn.context.getColor(ColorResources.circle_btn_background))
            btn.setIconRes(DrawableResources.voice)
            btn.getIconImageView().alpha = 1f
        }
    }

    fun playCompleteAnimation() {
        if (!playPending) return
        // Consumed here, so each setCompleteAnimation call allows one play.
        playPending = false
        completeAnimation?.visibility = View.VISIBLE
        completeAnimation?.playAnimation()
    }

    fun setCompleteAnimation(view: EffectiveAnimationView?) {
        completeAnimation = view
        if (view != null) {
            view.setAnimation(RawResources.complete_todo_animation)
            playPending = true
            view.addAnimatorListener(AnimationVisibilityListener(view))
        }
    }

    private class AnimationVisibilityListener(private val view: EffectiveAnimationView) :
        Animator.AnimatorListener {
        override fun onAnimationStart(animator: Animator) {}

        override fun onAnimationEnd(animator: Animator) {
            view.visibility = View.GONE
        }

        override fun onAnimationCancel(animator: Animator) {}

        override fun onAnimationRepeat(animator: Animator) {}
    }
}
