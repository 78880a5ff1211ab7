package com.coloros.calendar.app.home.statement

import android.text.SpannableString

object SpannableUtils {

    /**
     * A spannable copy of the text, ready for the statement's clickable spans.
     */
    @JvmStatic
    fun toSpannableString(text: CharSequence): SpannableString = SpannableString(text)
}
