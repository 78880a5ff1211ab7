/*
 * Attaches a touch listener to a view that shrinks it when pressed and can report the touch
 * coordinates to an optional callback. The visible shrink is a ScaleAnimation; a ValueAnimator
 * started from that animation's start callback runs alongside it and only tracks progress. On
 * release, the view animation is cleared at once, unless the press is still under 40% done, in
 * which case clearing waits until that point so a quick tap still shows the shrink. The listener
 * returns false, so the view's own touch and click handling still run.
 */
package app.calendar.misc

import android.animation.ValueAnimator
import android.view.MotionEvent.ACTION_CANCEL
import android.view.MotionEvent.ACTION_DOWN
import android.view.MotionEvent.ACTION_UP
import android.view.View
import android.view.animation.Animation
import android.view.animation.PathInterpolator
import android.view.animation.ScaleAnimation
import density.DensityUtils
import com.garberex.appcompat.animation.COUIAnimationListenerAdapter

class TouchScaleAnimator(
    private val view: View,
    touchCallback: ((Float, Float, Float, Float, View) -> Unit)?,
    private val needAnim: Boolean = true
) {
    private var pressAnimator: ValueAnimator? = null
    private var restoreAnimator: ValueAnimator? = null
    private var listener: ((Float, Float, Float, Float, View) -> Unit)? = touchCallback

    private var animCancelled: Boolean = false   // if current press animation can be cancelled
    private var touchDownTime: Long = 0

    private var currentScale = 1f
    private var normalScale = 1f
    private var pressedScale = 0.92f
    private var pressDuration: Long = 200
    private var restoreDuration: Long = 295
    /**
     * With the 200 ms press duration, 40% is 80 ms.
     */
    private var cancelFraction = 0.4f // can only cancel animation which current progress less than 40%

    /**
     * Clearing is skipped while a deferred cancel is pending; clearing drops the fillAfter
     * transform, which returns the view to full size.
     */
    private fun clearViewAnimation(scale: Float) {
        if (!this.animCancelled) {
            view.clearAnimation()
        }
    }

    /**
     * Starts the press shrink: the animator passed in is started from the ScaleAnimation's start
     * callback, so both run together.
     */
    private fun startRestoreAnimation(animator: ValueAnimator?) {
        view.clearAnimation()
        createScaleAnimation(view, this.pressedScale)
            .apply {
                setAnimationListener(RestoreAnimationListener(animator))
            }.also {
                view.startAnimation(it)
            }
    }

    /**
     * On touch down, autoCancel is true and a running animator is always cancelled; on release it
     * is false, and an early press is left running.
     */
    private fun cancelPressAnimation(autoCancel: Boolean) {
        animCancelled = false
        if (pressAnimator?.isRunning == true) {
            pressAnimator?.let {
                // Example: a release 50 ms into the press gives 50 < 80, so animCancelled becomes
                // true and the animator keeps running.
                animCancelled = !autoCancel && it.currentPlayTime < (it.duration.toFloat() * cancelFraction)
            }
            if (!animCancelled) {
                pressAnimator?.cancel()
            }
        }
    }

    private fun startPressAnimation() {
        // The animator is only created here; it starts when the ScaleAnimation starts.
        createPressAnimator(this.pressDuration, this.pressedScale)
            .apply {
                pressAnimator = this
                restoreAnimator = this
                addUpdateListener {
                    currentScale = it.animatedValue as Float
                    // The flag is reset before clearViewAnimation is called, because that method
                    // does nothing while the flag is true.
                    if (animCancelled && it.currentPlayTime > (it.duration.toFloat() * cancelFraction)) {
                        animCancelled = false
                        it.cancel()
                        clearViewAnimation(currentScale)
                    }
                }
            }
    }

    private fun updatePressedScale() {
        // The area is in square dp.
        val area = DensityUtils.pxToDp(view.context, view.height) * DensityUtils.pxToDp(view.context, view.width)
        // Views under 2500 dp² do not shrink; from there the scale rises linearly from 0.93 to
        // 0.98, for example 37330 dp² gives 34830 × 0.05 / 69660 + 0.93 = 0.955.
        pressedScale = when {
            area < 2500 -> {
                1f
            }
            area > 72160 -> {
                0.98f
            }
            else -> {
                (area - 2500) * (0.98f - 0.93f) / 69660 + 0.93f
            }
        }
    }

    class RestoreAnimationListener(private val animator: ValueAnimator?) : COUIAnimationListenerAdapter() {
        override fun onAnimationStart(animation: Animation) {
            animator?.start()
        }
    }

    init {
        view.setOnTouchListener { markTo, event ->
            when {
                (event?.action == ACTION_DOWN) -> {
                    this.touchDownTime = System.currentTimeMillis()
                    listener?.invoke(event.x, event.y, event.rawX, event.rawY, markTo)
                    if (this.needAnim) {
                        cancelPressAnimation(true)
                        updatePressedScale()
                        startPressAnimation()
                        // This must follow startPressAnimation, which stores the new animator in
                        // restoreAnimator.
                        startRestoreAnimation(this.restoreAnimator)
                    }
                }

                ((event?.action == ACTION_UP) || (event?.action == ACTION_CANCEL)) -> {
                    if (this.needAnim) {
                        cancelPressAnimation(false)
                        clearViewAnimation(normalScale)
                    }
                }

                else -> {}
            }

            false
        }
    }

    companion object {
        private val standardInterpolator = PathInterpolator(0.4f, 0.0f, 0.2f, 1.0f)
        private val decelerateInterpolator = PathInterpolator(0.0f, 0.0f, 0.2f, 1.0f)

        fun create(
            view: View,
            function: ((Float, Float, Float, Float, View) -> Unit)?,
            needAnim: Boolean
        ): TouchScaleAnimator {
            return TouchScaleAnimator(view, function, needAnim)
        }

        fun createDefault(view: View) {
            TouchScaleAnimator(view, null)
        }

        fun createScaleAnimation(view: View?, scale: Float): ScaleAnimation {
            view ?: throw IllegalArgumentException("The given view is empty. Please provide a valid view.")
            // The pivot is the view's center, and fillAfter keeps the shrunk size after the 200 ms
            // run until the animation is cleared.
            return ScaleAnimation(1f, scale, 1f, scale, (view.width / 2f), (view.height / 2f)).apply {
                this.duration = 200
                this.fillAfter = true
                this.interpolator = standardInterpolator
            }
        }

        fun createPressAnimator(duration: Long, scale: Float): ValueAnimator {
            return ValueAnimator.ofFloat(1f, scale).apply {
                this.duration = duration
                this.interpolator = standardInterpolator
            }
        }
    }
}
