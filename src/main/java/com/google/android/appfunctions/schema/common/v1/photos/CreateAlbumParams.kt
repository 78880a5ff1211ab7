/*
 * Carries the required title for a new album.
 */
package com.google.android.appfunctions.schema.common.v1.photos

class CreateAlbumParams internal constructor(
    val namespace: String = "",
    val id: String = "",
    val title: String,
) {
    /**
     * Only title decides equality and the hash, so params differing just in namespace or id are
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        return (
                other is CreateAlbumParams &&
                        title == other.title
                )
    }

    override fun hashCode(): Int {
        return java.util.Objects.hash(title)
    }
}
