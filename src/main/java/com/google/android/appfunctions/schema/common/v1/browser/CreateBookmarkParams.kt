package com.google.android.appfunctions.schema.common.v1.browser

import com.google.android.appfunctions.schema.common.v1.types.Uri
import java.util.Objects

/** Parameters for [CreateBookmark]. See detailed specifications of each field. */
class CreateBookmarkParams(
    val namespace: String = "",
    val id: String = "",
    /** Name of the visited page. `Not-empty`. */
    val name: String,
    /** URL of the bookmarked page. Valid URL required. */
    val url: Uri,
) {
    /**
     * Only name and url take part in equality and hashing; params differing just in namespace or
     * id compare equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is CreateBookmarkParams && this.name == other.name && this.url == other.url
    }

    override fun hashCode(): Int = Objects.hash(name, url)
}
