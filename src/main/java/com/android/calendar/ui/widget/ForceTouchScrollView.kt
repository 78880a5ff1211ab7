package com.android.calendar.ui.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ScrollView

/**
 * A scroll view that keeps the touch stream once it starts scrolling, so parents such as a bottom
 * sheet do not take the gesture over.
 */
class ForceTouchScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ScrollView(context, attrs, defStyleAttr) {

    private var conflictChecker: ((MotionEvent, Rect) -> Boolean)? = null

    /**
     * Decides, from a touch and the view's place on the screen, whether the touch belongs to this
     * view from its start: then the parents leave the whole gesture to it.
     */
    fun setConflictChecker(checker: (MotionEvent, Rect) -> Boolean) {
        conflictChecker = checker
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
            val rect = Rect()
            getGlobalVisibleRect(rect)
            if (conflictChecker?.invoke(ev, rect) == true) {
                parent?.requestDisallowInterceptTouchEvent(true)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (ev.actionMasked == MotionEvent.ACTION_MOVE && (canScrollVertically(1) || canScrollVertically(-1))) {
            parent?.requestDisallowInterceptTouchEvent(true)
        }
        return super.onTouchEvent(ev)
    }
}
