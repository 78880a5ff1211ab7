package com.google.android.appfunctions.schema.common.v1.video

import com.google.android.appfunctions.schema.common.v1.types.Uri
import java.util.Objects

class VideoItem(
    val namespace: String = "",

    /** The video's identifier. */
    val id: String,

    /** The title or full name of the video. */
    val title: String,

    /** The duration, in seconds, of the video. */
    val durationInSecond: Long,

    /** The URI of the video's thumbnail image. */
    val thumbnailUri: Uri,

    /** The pixel width of the video's thumbnail image. */
    val thumbnailWidth: Int,

    /** The pixel height of the video's thumbnail image. */
    val thumbnailHeight: Int,

    /** The classifications or categories of the video. */
    val categories: List<String> = emptyList(),

    /**
     * Text associated with the owner of the video, to be shown with results, such as the name of
     * the video's owner or source.
     */
    val attributionText: String,

    /**
     * The transcript ID for the video item. This ID can be used with the `getTranscripts` function
     * to retrieve the video's transcript.
     */
    val transcriptId: String
) {
    /**
     * Every field except namespace decides equality, so the same item under another namespace
     * still matches. Categories compare as lists, so the same labels in another order make items
     * unequal.
     */
    override fun equals(other: Any?): Boolean {
        return other is VideoItem &&
                this.id == other.id &&
                this.title == other.title &&
                this.durationInSecond == other.durationInSecond &&
                this.thumbnailUri == other.thumbnailUri &&
                this.thumbnailWidth == other.thumbnailWidth &&
                this.thumbnailHeight == other.thumbnailHeight &&
                this.categories == other.categories &&
                this.attributionText == other.attributionText &&
                this.transcriptId == other.transcriptId
    }

    /**
     * Must hash exactly the fields equals compares; adding a field to one without the other breaks
     * lookups in hash-based sets and maps.
     */
    override fun hashCode(): Int {
        return Objects.hash(
            id,
            title,
            durationInSecond,
            thumbnailUri,
            thumbnailWidth,
            thumbnailHeight,
            categories,
            attributionText,
            transcriptId
        )
    }
}
