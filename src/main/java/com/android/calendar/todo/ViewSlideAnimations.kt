/*
 * Slides a color panel or a date panel in over an operation panel and back, toggling a back view
 * and an optional done view to match. Each panel has one TranslateAnimation that enters from the
 * right and one that exits to the right. At the same time, the operation panel slides out to the
 * left or back in. Animation listeners own the visibility changes: an entering panel hides the
 * done view when it finishes, and an exiting panel turns gone only when its animation ends. The
 * show and hide methods act only when the panel is in the opposite state, so repeated calls do not
 * restart an animation.
 */
package com.android.calendar.todo

import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import com.coloros.calendar.foundation.utillib.extension.isGone
import com.coloros.calendar.foundation.utillib.extension.isVisible
import com.coloros.calendar.foundation.utillib.extension.setGone
import com.coloros.calendar.foundation.utillib.extension.setVisible

class ViewSlideAnimations(
    val scrollColorView: View,
    val scrollOperateView: View,
    val scrollDateView: View,
    val backView: View,
    val doneView: View? = null
) {

    /**
     * Started by showColorPage. With fromX 1 relative to self, a view 1080 px wide starts 1080 px
     * to the right and moves to 0 over 400 ms.
     */
    private val hideColorPageAnim = TranslateAnimation(
        Animation.RELATIVE_TO_SELF, 1f,
        Animation.RELATIVE_TO_SELF, 0f,
        Animation.RELATIVE_TO_SELF, 0f,
        Animation.RELATIVE_TO_SELF, 0f
    ).apply {
        duration = 400
        setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                scrollColorView.setVisible()
            }
            override fun onAnimationEnd(animation: Animation?) {
                backView.setVisible()
                doneView.setGone()
            }
            override fun onAnimationRepeat(animation: Animation?) {}
        })
    }

    /**
     * Started by hideColorPage. It moves the panel from 0 to one width right, and only at the end
     * is the panel set gone, the back view hidden and the done view shown.
     */
    private val returnColorPageAnim = TranslateAnimation(
        Animation.RELATIVE_TO_SELF, 0f,
        Animation.RELATIVE_TO_SELF, 1f,
        Animation.RELATIVE_TO_SELF, 0f,
        Animation.RELATIVE_TO_SELF, 0f
    ).apply {
        duration = 400
        setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                scrollColorView.setVisible()
            }
            override fun onAnimationEnd(animation: Animation?) {
                scrollColorView.setGone()
                backView.setGone()
                doneView.setVisible()
            }
            override fun onAnimationRepeat(animation: Animation?) {}
        })
    }

    private val hideDatePageAnim = TranslateAnimation(
        Animation.RELATIVE_TO_SELF, 1f,
        Animation.RELATIVE_TO_SELF, 0f,
        Animation.RELATIVE_TO_SELF, 0f,
        Animation.RELATIVE_TO_SELF, 0f
    ).apply {
        duration = 400
        setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                scrollDateView.setVisible()
            }
            override fun onAnimationEnd(animation: Animation?) {
                backView.setVisible()
                doneView.setGone()
            }
            override fun onAnimationRepeat(animation: Animation?) {}
        })
    }

    private val returnDatePageAnim = TranslateAnimation(
        Animation.RELATIVE_TO_SELF, 0f,
        Animation.RELATIVE_TO_SELF, 1f,
        Animation.RELATIVE_TO_SELF, 0f,
        Animation.RELATIVE_TO_SELF, 0f
    ).apply {
        duration = 400
        setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                scrollDateView.setVisible()
            }
            override fun onAnimationEnd(animation: Animation?) {
                scrollDateView.setGone()
                backView.setGone()
                doneView.setVisible()
            }
            override fun onAnimationRepeat(animation: Animation?) {}
        })
    }

    /**
     * Brings the operation panel back from one width left of its place. It is made visible at the
     * start because hideBackAnim left it gone.
     */
    private val showBackAnim = TranslateAnimation(
        Animation.RELATIVE_TO_SELF, -1f,
        Animation.RELATIVE_TO_SELF, 0f,
        Animation.RELATIVE_TO_SELF, 0f,
        Animation.RELATIVE_TO_SELF, 0f
    ).apply {
        duration = 400
        setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                scrollOperateView.setVisible()
            }
            override fun onAnimationEnd(animation: Animation?) {}
            override fun onAnimationRepeat(animation: Animation?) {}
        })
    }

    /**
     * Slides the operation panel out to the left and sets it gone at the end, so it stays hidden
     * under the opened panel.
     */
    private val hideBackAnim = TranslateAnimation(
        Animation.RELATIVE_TO_SELF, 0f,
        Animation.RELATIVE_TO_SELF, -1f,
        Animation.RELATIVE_TO_SELF, 0f,
        Animation.RELATIVE_TO_SELF, 0f
    ).apply {
        duration = 400
        setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                scrollOperateView.setVisible()
            }
            override fun onAnimationEnd(animation: Animation?) {
                scrollOperateView.setGone()
            }
            override fun onAnimationRepeat(animation: Animation?) {}
        })
    }

    fun hideColorPage() {
        if (scrollColorView.isVisible()) {
            scrollColorView.startAnimation(returnColorPageAnim)
            scrollOperateView.startAnimation(showBackAnim)
        }
    }

    fun hideDatePage() {
        // Runs only while the date panel is visible. The panel keeps drawing until
        // returnDatePageAnim ends and sets it gone.
        if (scrollDateView.isVisible()) {
            scrollDateView.startAnimation(returnDatePageAnim)
            scrollOperateView.startAnimation(showBackAnim)
        }
    }

    fun showColorPage() {
        if (scrollColorView.isGone()) {
            // Made visible before the animation starts so the panel is laid out and drawn while it
            // slides in.
            scrollColorView.setVisible()
            scrollColorView.startAnimation(hideColorPageAnim)
            scrollOperateView.startAnimation(hideBackAnim)
        }
    }

    fun showDatePage() {
        // Same sequence as showColorPage, applied to the date panel and its own animation.
        if (scrollDateView.isGone()) {
            scrollDateView.setVisible()
            scrollDateView.startAnimation(hideDatePageAnim)
            scrollOperateView.startAnimation(hideBackAnim)
        }
    }
}
