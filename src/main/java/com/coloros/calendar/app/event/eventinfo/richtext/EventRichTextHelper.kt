package com.coloros.calendar.app.event.eventinfo.richtext

import android.text.TextUtils
import com.coloros.calendar.foundation.databasedaolib.entities.EventEntity

/**
 * An event's description is plain text, or rich text stored as HTML. Either way it is shown and
 * shared through android.text.Html, which needs HTML: plain text is escaped and its line breaks
 * kept.
 */
object EventRichTextHelper {
    private val HTML_TAG = Regex("<(p|br|div|span|b|i|u|s|strike|ul|ol|li|font|a|h[1-6])(\\s[^>]*)?/?>", RegexOption.IGNORE_CASE)

    private fun isRichText(description: String?): Boolean =
        !description.isNullOrEmpty() && HTML_TAG.containsMatchIn(description)

    /** The event's description is rich text, which the quick editors cannot keep. */
    @JvmStatic
    fun isRichTextEvent(event: EventEntity?): Boolean = isRichText(event?.description)

    /** The description as HTML: rich text as it is, plain text escaped with its line breaks. */
    @JvmStatic
    fun convertToHtml(description: String?): String {
        if (description.isNullOrEmpty()) return ""
        if (isRichText(description)) return description
        return TextUtils.htmlEncode(description).replace("\r\n", "<br>").replace("\n", "<br>")
    }
}
