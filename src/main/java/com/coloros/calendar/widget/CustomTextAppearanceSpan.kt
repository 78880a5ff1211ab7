/*
 * Applies a fixed pixel size and colour state list with no font family or style, then forces fake
 * bold on the text paint.
 */
package com.coloros.calendar.widget

import android.content.res.ColorStateList
import android.text.TextPaint
import android.text.style.TextAppearanceSpan

internal class CustomTextAppearanceSpan(sizePX: Int, colorStateList: ColorStateList) :
    TextAppearanceSpan(null, 0, sizePX, colorStateList, null) {
    override fun updateDrawState(tp: TextPaint?) {
        super.updateDrawState(tp)
        // This runs after super so the bold flag stays set whatever the parent span applied.
        tp?.isFakeBoldText = true
    }
}
