package app.animation

import android.content.Context
import android.view.ViewGroup
import android.view.animation.PathInterpolator

/**
 * The enter and exit motion of the create-todo screen: its content rises and fades in when the
 * screen opens, and fades out before it closes.
 */
class AnimationHelper(context: Context, private val root: ViewGroup) {

    private val offset = context.resources.displayMetrics.density * OFFSET_DP

    fun start() {
        root.alpha = 0f
        root.translationY = offset
        root.animate().alpha(1f).translationY(0f).setDuration(DURATION).setInterpolator(interpolator).start()
    }

    /** Stops a running animation where it is. */
    fun pause() {
        root.animate().cancel()
    }

    /** Fades the content out, then runs onEnd. */
    fun playExit(onEnd: () -> Unit) {
        root.animate().cancel()
        root.animate().alpha(0f).translationY(offset).setDuration(DURATION).setInterpolator(interpolator)
            .withEndAction { onEnd() }.start()
    }

    companion object {
        private const val DURATION = 300L
        private const val OFFSET_DP = 24f
        private val interpolator = PathInterpolator(0.3f, 0f, 0.1f, 1f)
    }
}
