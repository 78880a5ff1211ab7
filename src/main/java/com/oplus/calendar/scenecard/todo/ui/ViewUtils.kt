package com.oplus.calendar.scenecard.todo.ui

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import com.garberex.appcompat.pressfeedback.COUIPressFeedbackHelper

/**
 * Press feedback for the floating buttons: the view shrinks while it is pressed (type as in
 * COUIPressFeedbackHelper; 2 is a large view). Touches still reach the view's click listener.
 */
object ViewUtils {

    @SuppressLint("ClickableViewAccessibility")
    @JvmStatic
    fun applyStyle(view: View?, type: Int) {
        if (view == null) return
        val helper = COUIPressFeedbackHelper(view, type)
        view.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> helper.executeFeedbackAnimator(true)
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> helper.executeFeedbackAnimator(false)
            }
            false
        }
    }
}
