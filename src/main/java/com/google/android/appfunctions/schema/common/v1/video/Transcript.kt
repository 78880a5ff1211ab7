/*
 * Holds a video's transcript as optional full text, an optional content Uri and timed segments,
 * under a required id.
 */
package com.google.android.appfunctions.schema.common.v1.video

import com.google.android.appfunctions.schema.common.v1.types.Uri
import java.util.Objects

class Transcript(
    val namespace: String = "",
    val id: String,
    val content: Uri? = null,

    /** The full video transcript or subtitles. */
    val text: String? = null,

    val timedText: List<TimedText> = emptyList()
) {
    /**
     * Namespace is left out of equality; timedText lists match only when their TimedText segments
     * are equal in order.
     */
    override fun equals(other: Any?): Boolean {
        return other is Transcript &&
                this.id == other.id &&
                this.content == other.content &&
                this.text == other.text &&
                this.timedText == other.timedText
    }

    override fun hashCode(): Int {
        return Objects.hash(id, content, text, timedText)
    }
}
