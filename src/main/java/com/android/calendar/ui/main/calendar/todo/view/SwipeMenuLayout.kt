/*
 * Slides the topmost child left to uncover what lies beneath it. A gesture starts in
 * onInterceptTouchEvent, which records the down point and the starting offset. It claims the
 * gesture only when the horizontal movement beats both the touch slop and the vertical movement.
 * After that, onTouchEvent drags the content within the range from -menuWidth to 0. On up or
 * cancel, settle animates the content fully open or fully closed. The listener hears only real
 * changes of the open state.
 */
package com.android.calendar.ui.main.calendar.todo.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.abs

/**
 * A todo row whose top (last) child slides left to uncover the delete button lying under it.
 */
class SwipeMenuLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    /**
     * This is 80 dp in pixels. For example, at density 3 it is 240 px, so the content moves
     * between 0 and -240.
     */
    private val menuWidth = 80f * resources.displayMetrics.density
    private var downX = 0f
    private var downY = 0f
    private var startTranslation = 0f
    private var dragging = false
    private var swipeEnabled = true
    private var menuOpen = false
    private var menuStateChangeListener: ((Boolean) -> Unit)? = null

    /**
     * A FrameLayout draws its last child on top, so that child slides. With no children this is
     * null, and every use becomes a no-op through the safe calls.
     */
    private val content: View?
        get() = if (childCount > 0) getChildAt(childCount - 1) else null

    fun setOnMenuStateChangeListener(listener: (isOpen: Boolean) -> Unit) {
        menuStateChangeListener = listener
    }

    fun setSwipeEnabled(enabled: Boolean) {
        swipeEnabled = enabled
        // Disabling also closes an open menu, and the listener hears of it.
        if (!enabled) closeMenu()
    }

    fun closeMenu() {
        settle(false)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (!swipeEnabled) return false
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                // This is read at each down, so a new drag continues from where the content
                // currently sits, even in the middle of an animation.
                startTranslation = content?.translationX ?: 0f
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = ev.x - downX
                // Vertical swipes stay with the scrolling parent. Once a horizontal drag wins, the
                // parent is barred from stealing the rest of the gesture.
                if (abs(dx) > touchSlop && abs(dx) > abs(ev.y - downY)) {
                    dragging = true
                    parent?.requestDisallowInterceptTouchEvent(true)
                }
            }
        }
        return dragging
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!swipeEnabled) return super.onTouchEvent(event)
        when (event.actionMasked) {
            // Returning true here keeps the following events of this gesture coming to this view.
            MotionEvent.ACTION_DOWN -> return true
            MotionEvent.ACTION_MOVE -> {
                // The offset is relative to where the drag began. Starting open at -240 and moving
                // 100 px right gives -140. The result is then clamped.
                val translation = (startTranslation + event.x - downX).coerceIn(-menuWidth, 0f)
                content?.translationX = translation
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Past half the button's width the menu stays open.
                settle((content?.translationX ?: 0f) < -menuWidth / 2)
                dragging = false
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    private fun settle(open: Boolean) {
        content?.animate()?.translationX(if (open) -menuWidth else 0f)?.setDuration(200L)?.start()
        // The state flips when the 200 ms animation starts, not when it ends. Closing an already
        // closed menu reports nothing.
        if (open != menuOpen) {
            menuOpen = open
            menuStateChangeListener?.invoke(open)
        }
    }
}
