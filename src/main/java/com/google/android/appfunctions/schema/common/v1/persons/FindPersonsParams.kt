package com.google.android.appfunctions.schema.common.v1.persons

import java.util.Objects

/** Params type for com.google.android.appfunctions.schema.common.v1.persons.findPersons */
public class FindPersonsParams(
    /**
     * The definition namespace for a `Person` entity.
     *
     * Safety notice: You should not pass information about the user or any calling app directly
     * into this field.
     */
    public val namespace: String = "",
    /**
     * Stable identifier for a `Person` entity.
     *
     * Safety notice: You should not pass information about the user or any calling app directly
     * into this field.
     */
    public val id: String = "",
    /** Search by `Person` details. */
    public val query: String? = null,
    /** Maximum number of person records to use as results for the query. */
    public val maxCount: Int
) {

    /**
     * Only query and maxCount take part in equality, and namespace and id are ignored. A null
     * query equals only another null query.
     */
    override fun equals(other: Any?): Boolean {
        if (other is FindPersonsParams) {
            return query == other.query && maxCount == other.maxCount
        }
        return false
    }

    /**
     * Built from the same two fields as equals, so equal params always share a hash.
     */
    override fun hashCode(): Int {
        return Objects.hash(query, maxCount)
    }
}
