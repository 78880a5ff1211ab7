/*
 * Card input view whose single_card child, when tapped, makes the edit text focusable, focuses it
 * and shows the soft keyboard.
 */
package calendar.ui.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import com.coloros.calendar.utils.CommonUtils
import com.garberex.appcompat.edittext.COUICardMultiInputView
import com.oplus.calendar.R

import kotlin.math.abs

open class TouchFocusCardInputView : COUICardMultiInputView {

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    @SuppressLint("ClickableViewAccessibility")
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // The listener returns true for every event, so the card's own touch and click handling
        // never runs.
        findViewById<View>(R.id.single_card).setOnTouchListener(object : OnTouchListener {
            // Press position kept from the down event to the up event of the same gesture.
            var downX = 0f
            var downY = 0f
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                when (event?.action) {
                    MotionEvent.ACTION_DOWN -> {
                        downX = event.x
                        downY = event.y
                    }
                    MotionEvent.ACTION_UP -> {
                        // A tap counts only if the press began between the left and right padding
                        // and the finger moved under 5 pixels on each axis, e.g. a down at x=20
                        // with paddingLeft 16 passes but an up 6 pixels away fails; with a null v
                        // the padding is 0 and this view's width is used.
                        if ((downX > (v?.paddingLeft ?: 0)) and
                            (downX < ((v?.width ?: width) - (v?.paddingRight ?: 0))) and
                            (abs(event.x - downX) < 5.0f) and
                            (abs(event.y - downY) < 5.0f)
                        ) {
                            editText.isFocusable = true
                            editText.requestFocus()
                            CommonUtils.showSoftKeyboard(editText)
                        }
                    }
                    else -> {
                    }
                }
                return true
            }
        })
    }
}
