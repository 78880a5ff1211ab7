/*
 * A clickable text span whose tap runs an optional callback and whose text color follows a color
 * state list; create it, set the callback, then attach it to a spannable.
 */
package com.coloros.calendar.app.home.statement

import android.content.res.ColorStateList
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class PolicyClickableSpan(
    private val textColor: ColorStateList?,
) : ClickableSpan() {
    private var clickCallback: (() -> Unit)? = null

    companion object {
        fun create(colorStateList: ColorStateList?): PolicyClickableSpan {
            return PolicyClickableSpan(colorStateList)
        }
    }

    fun setClickCallback(onClick: (() -> Unit)?) {
        clickCallback = onClick
    }

    override fun onClick(widget: View) {
        clickCallback?.invoke()
    }

    /**
     * Only the color is set and super is not called, so no underline is drawn; a null list leaves
     * the paint untouched, and an unmatched state yields 0.
     */
    override fun updateDrawState(ds: TextPaint) {
        textColor?.let {
            val textColor = it.getColorForState(ds.drawableState, 0)
            ds.color = textColor
        }
    }
}
