/*
 * Carries an optional text query and a required maxCount for an album search.
 */
package com.google.android.appfunctions.schema.common.v1.photos

class FindAlbumsParams internal constructor(
    val namespace: String = "",
    val id: String = "",
    val query: String? = null,
    val maxCount: Int,
) {
    /**
     * Equality and hashCode use only query and maxCount. A null query equals only another null
     * query.
     */
    override fun equals(other: Any?): Boolean {
        return (
            other is FindAlbumsParams &&
                query == other.query &&
                maxCount == other.maxCount
            )
    }

    override fun hashCode(): Int {
        return java.util.Objects.hash(query, maxCount)
    }
}
