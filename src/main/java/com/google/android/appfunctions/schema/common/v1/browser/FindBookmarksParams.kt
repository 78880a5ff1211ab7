package com.google.android.appfunctions.schema.common.v1.browser

import com.google.android.appfunctions.schema.common.v1.types.DateTime
import java.util.Objects

/**
 * Parameters for [FindBookmarks].
 *
 * See detailed specifications of each field.
 *
 * @param query text matched against bookmarks.
 * @param startDate start of the time range to filter bookmarks by.
 * @param endDate end of the time range to filter bookmarks by.
 * @param maxCount maximum number of results.
 */
class FindBookmarksParams(
    val namespace: String = "",
    val id: String = "",
    val query: String? = null,
    val startDate: DateTime? = null,
    val endDate: DateTime? = null,
    val maxCount: Int,
) {
    /**
     * Equality covers only the search criteria; namespace and id are ignored, so the same search
     * made under different invocation ids compares equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is FindBookmarksParams &&
            this.query == other.query &&
            this.startDate == other.startDate &&
            this.endDate == other.endDate &&
            this.maxCount == other.maxCount
    }

    /**
     * Uses the same four fields as equals, keeping hashing consistent with equality.
     */
    override fun hashCode(): Int = Objects.hash(query, startDate, endDate, maxCount)
}
