/*
 * Provides two StyleSpan subclasses that make text look bold. Each overrides only updateDrawState
 * and does not call super, so StyleSpan's own draw-time typeface change is replaced.
 */
package com.coloros.calendar.app.event.eventinfo.utils

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.StyleSpan
import app.system.TypefaceUtils

class CustomSpanTag {

    /**
     * 自定义加粗样式
     */
    class CustomFontBoldSpan : StyleSpan(Typeface.BOLD) {

        /**
         * Thickens glyphs by painting both the fill and a 1-pixel outline.
         */
        override fun updateDrawState(ds: TextPaint?) {
            ds?.apply {
                strokeWidth = 1f
                style = Paint.Style.FILL_AND_STROKE
            }
        }
    }

    /**
     * 刷新粗体文字
     */
    class CustomFontBoldSpanNew : StyleSpan(Typeface.BOLD) {

        /**
         * Swaps in a non-italic, weight-500 version of the sans-serif medium bold typeface.
         */
        override fun updateDrawState(ds: TextPaint?) {
            ds?.apply {
                typeface = Typeface.create(
                    TypefaceUtils.getSansSerifMediumBold(), 500, false
                )
            }
        }
    }
}
