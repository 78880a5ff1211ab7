/*
 * Handles touches on a TextView's text spans. On press it marks the first
 * COUIStatementClickableSpan under the finger as pressed and redraws. On release, cancel or
 * outside it clears that pressed state. On release it also fires the first ClickableSpan under the
 * finger if the touch stayed inside the view. One pressed span is held in the shared object, so
 * only one span shows pressed at a time.
 */
package com.garberex.appcompat.statement

import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.widget.TextView

object COUILinkMovementMethod : LinkMovementMethod() {

    /**
     * Set on press only when empty, and cleared on release, cancel or outside.
     */
    private var clickableSpan: COUIStatementClickableSpan? = null
    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        var y: Int
        var x: Int
        if (event.action == MotionEvent.ACTION_DOWN) {
            x = event.x.toInt()
            y = event.y.toInt()
            // Maps the touch into layout coordinates by removing padding and adding scroll; for
            // example x=50 with 10 px left padding and scrollX 0 gives 40.
            x -= widget.totalPaddingLeft
            y -= widget.totalPaddingTop
            x += widget.scrollX
            y += widget.scrollY

            val layout = widget.layout
            val line = layout.getLineForVertical(y)
            val off = layout.getOffsetForHorizontal(line, x.toFloat())
            // The empty range off..off returns the spans covering that character offset.
            val link = buffer.getSpans(off, off, COUIStatementClickableSpan::class.java)
            // A second press while a span is still pressed leaves the first one in place.
            if (clickableSpan == null) {
                if (link.isNotEmpty()) {
                    link[0].isPressed = true
                    widget.invalidate()
                    clickableSpan = link[0]
                }
            }
        } else if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL ||
            event.action == MotionEvent.ACTION_OUTSIDE
        ) {
            if (clickableSpan != null) {
                clickableSpan?.isPressed = false
                clickableSpan = null
                widget.invalidate()
            }
        }
        if (event.action == MotionEvent.ACTION_UP) {
            x = event.x.toInt()
            y = event.y.toInt()
            x -= widget.totalPaddingLeft
            y -= widget.totalPaddingTop
            x += widget.scrollX
            y += widget.scrollY
            val layout = widget.layout
            val line = layout.getLineForVertical(y)
            val off = layout.getOffsetForHorizontal(line, x.toFloat())
            // Any ClickableSpan counts on release, not only the statement kind.
            val link = buffer.getSpans(off, off, ClickableSpan::class.java)
            if (link.isNotEmpty()) {
                val start = buffer.getSpanStart(link[0])
                val end = buffer.getSpanEnd(link[0])
                // After scroll is removed again, y must lie between 0 and the measured height, so
                // dragging below the view's bottom removes the selection instead of clicking.
                if (off in start..end && y - widget.scrollY <= widget.measuredHeight && y - widget.scrollY >= 0) {
                    link[0].onClick(widget)
                } else {
                    Selection.removeSelection(buffer)
                }
                // The release over a span is consumed whether or not it clicked, so super never
                // sees it.
                return true
            } else {
                Selection.removeSelection(buffer)
            }
        }
        return super.onTouchEvent(widget, buffer, event)
    }
}
