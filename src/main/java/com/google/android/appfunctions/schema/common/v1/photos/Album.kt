/*
 * An album is a value with a required id, title and creation time; namespace is the only field
 * with a default.
 */
package com.google.android.appfunctions.schema.common.v1.photos

import com.google.android.appfunctions.schema.common.v1.types.DateTime

/**
 * Represent an album.
 */
class Album internal constructor(
    val namespace: String = "",
    val id: String,
    val title: String,
    val dateCreated: DateTime,
) {
    /**
     * Equality and hashing both use id, title and dateCreated, so albums differing only in
     * namespace compare equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is Album &&
                id == other.id &&
                title == other.title &&
                dateCreated == other.dateCreated
    }

    override fun hashCode(): Int {
        return java.util.Objects.hash(id, title, dateCreated)
    }
}
