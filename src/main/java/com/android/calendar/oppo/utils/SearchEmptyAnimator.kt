/*
 * Shows the empty-search animation on the given view; a null view is ignored. Type 4 also sets a
 * static icon and the light animation resource before playing.
 */
package com.android.calendar.oppo.utils

import android.view.View
import com.oplus.anim.EffectiveAnimationView
import com.oplus.calendar.R

/**
 * search empty animator utility class
 */
object SearchEmptyAnimator {

    @JvmStatic
    fun playEmptyAnimation(effectiveAnimationView: EffectiveAnimationView?, emptyViewType: Int) {
        if (effectiveAnimationView == null) return

        if (emptyViewType == 4) {
            effectiveAnimationView.setImageResource(R.drawable.icon_search_empty)
        }

        effectiveAnimationView.visibility = View.VISIBLE
        // An animation that is already running is left alone rather than restarted; only its
        // visibility is set.
        if (!effectiveAnimationView.isAnimating) {
            if (emptyViewType == 4) {
                effectiveAnimationView.setAnimation(R.raw.search_results_light)
            }
            effectiveAnimationView.visibility = View.VISIBLE
            effectiveAnimationView.playAnimation()
        }
    }

}
