/*
 * Implements every Animator.AnimatorListener callback as an empty open method, so subclasses
 * override only the callbacks they need.
 */
package com.android.calendar

import android.animation.Animator

open class AnimatorListenerStub : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {

    }

    override fun onAnimationEnd(animation: Animator) {

    }

    override fun onAnimationCancel(animation: Animator) {

    }

    override fun onAnimationRepeat(animation: Animator) {

    }
}
