/*
 * Holds one bookmark as a value whose equality and hash ignore namespace.
 */
package com.google.android.appfunctions.schema.common.v1.browser

import com.google.android.appfunctions.schema.common.v1.types.Uri
import java.util.Objects

/** Information of a Bookmark item. */
class Bookmark(
    val namespace: String = "",
    val id: String,
    val name: String,
    val url: Uri,
) {
    /**
     * Bookmarks differing only in namespace compare equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is Bookmark &&
            this.id == other.id &&
            this.name == other.name &&
            this.url == other.url
    }

    /**
     * Hashes the same three fields equals compares, keeping them consistent.
     */
    override fun hashCode(): Int = Objects.hash(id, name, url)
}
