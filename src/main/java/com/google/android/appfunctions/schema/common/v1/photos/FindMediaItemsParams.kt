/*
 * Gathers the criteria for a media search: an optional time range, text query, location, starred
 * flag and album id, plus a required maxCount. Any criterion left unset stays null.
 */
package com.google.android.appfunctions.schema.common.v1.photos

import com.google.android.appfunctions.schema.common.v1.types.DateTime

class FindMediaItemsParams internal constructor(
    val namespace: String = "",
    val id: String = "",
    val startTime: DateTime? = null,
    val endTime: DateTime? = null,
    val query: String? = null,
    val location: String? = null,
    val starred: Boolean? = null,
    val albumId: String? = null,
    val maxCount: Int,
) {
    /**
     * Compares every criterion and maxCount, but not namespace or id. Because starred is a
     * nullable Boolean, null, true and false are three distinct values here.
     */
    override fun equals(other: Any?): Boolean {
        return (
            other is FindMediaItemsParams &&
                startTime == other.startTime &&
                endTime == other.endTime &&
                query == other.query &&
                location == other.location &&
                starred == other.starred &&
                albumId == other.albumId &&
                maxCount == other.maxCount
            )
    }

    /**
     * Hashes the same seven fields that equals compares, so equal params always share a hash.
     */
    override fun hashCode(): Int {
        return java.util.Objects.hash(
            startTime,
            endTime,
            query,
            location,
            starred,
            albumId,
            maxCount
        )
    }
}
