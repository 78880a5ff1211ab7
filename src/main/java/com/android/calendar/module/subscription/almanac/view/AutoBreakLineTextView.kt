/*
 * Rewraps its text into at most two lines, breaking only between words and using the measured
 * width minus padding, and drops any words that do not fit. setText keeps the unwrapped text in
 * fullText, and onSizeChanged applies it again when the width changes, so each rewrap starts from
 * the full text rather than from an earlier wrapped result. Before the view has been measured, the
 * text is set unchanged. In that case a trailing newline is added if the text has none, so a
 * single line still spans a second line.
 */
package com.android.calendar.module.subscription.almanac.view

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.widget.TextView
import app.gesture.SizeChangeWrapper

class AutoBreakLineTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : androidx.appcompat.widget.AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * JvmField exposes this to Java callers as a plain field, with no getter or setter.
     */
    @JvmField
    var lineBreaker = SizeChangeWrapper(this)

    // The text as last set, before wrapping drops any words.
    private var fullText: CharSequence? = null

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        newConfig?.apply {
            lineBreaker.onConfigurationChanged(this)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Only a width change moves the break points, so the text as last set is applied again to
        // rewrap it.
        if (w != oldw) {
            text = fullText ?: this.text
        }
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        fullText = text
        // measuredHeight is 0 before the first measure pass, so text set that early takes the else
        // branch and is not wrapped.
        if (text != null && measuredHeight > 0) {
            val textStr = text.toString()
            var currentWidth = 0F
            var lineSize = 1
            val stringBuilder = StringBuilder()
            val charList =
                textStr.replace("\n", " ").split(" ")
            val measureWidth =
                measuredWidth - paddingStart - paddingEnd
            charList.forEach {
                // Each word is measured together with its trailing space, which is exactly what
                // gets appended below.
                val textLength = paint.measureText("${it} ", 0, it.length + 1)
                // Example: with 100px available, 70px used and a 40px word, 30 < 40, so the word
                // starts line two, or is dropped if it is already on line two.
                if (measureWidth - currentWidth < textLength) {
                    // At most two lines: words that no longer fit are dropped
                    if (lineSize < 2) {
                        // The space before the break is removed, so the first line does not end
                        // with a blank.
                        if (stringBuilder.endsWith(" ")) stringBuilder.setLength(stringBuilder.length - 1)
                        stringBuilder.append("\n${it} ")
                        lineSize++
                        currentWidth = textLength
                    } else {
                        // Float.MAX_VALUE makes every later word fail the fit test, so once one
                        // word is dropped, all words after it are dropped too, even short ones.
                        currentWidth = Float.MAX_VALUE
                    }
                } else {
                    currentWidth += textLength
                    stringBuilder.append("${it} ")
                }
            }
            // A result that fits on one line gets an empty second line, matching the unmeasured
            // branch.
            if (lineSize < 2) {
                stringBuilder.append("\n")
            }
            super.setText(stringBuilder, type)
        } else {
            val stringBuilder = StringBuilder()
            stringBuilder.append(text)
            if (text != null && !text.contains("\n")) {
                stringBuilder.append("\n")
            }
            super.setText(stringBuilder, type)
        }
    }
}
