package feedback

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import com.garberex.appcompat.pressfeedback.COUIPressFeedbackHelper

/**
 * Gives a large row (a card of the create page) the kit's press feedback: it shrinks a little
 * while pressed. The touch is not consumed, so clicks still arrive.
 */
object PressFeedbackHelper {

    @SuppressLint("ClickableViewAccessibility")
    @JvmStatic
    fun attach(view: View) {
        val helper = COUIPressFeedbackHelper(view, 2)
        view.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> helper.executeFeedbackAnimator(true)
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> helper.executeFeedbackAnimator(false)
            }
            false
        }
    }
}
