/*
 * Represents one photo or video with a required id, type and creation time, plus an optional
 * title, starred flag, location and album id.
 */
package com.google.android.appfunctions.schema.common.v1.photos

import com.google.android.appfunctions.schema.common.v1.types.DateTime

class MediaItem internal constructor(
    val namespace: String = "",
    val id: String,
    @MediaItemType val type: String,
    val dateCreated: DateTime,
    val title: String? = null,
    val starred: Boolean? = null,
    val location: String? = null,
    val albumId: String? = null,
) {
    /**
     * Compares every field except namespace, so two items with the same id but different titles
     * are not equal.
     */
    override fun equals(other: Any?): Boolean {
        return (
            other is MediaItem &&
                id == other.id &&
                type == other.type &&
                dateCreated == other.dateCreated &&
                title == other.title &&
                starred == other.starred &&
                location == other.location &&
                albumId == other.albumId
                )
    }

    /**
     * Hashes the same fields equals compares.
     */
    override fun hashCode(): Int {
        return java.util.Objects.hash(
            id,
            type,
            dateCreated,
            title,
            starred,
            location,
            albumId
        )
    }
}
