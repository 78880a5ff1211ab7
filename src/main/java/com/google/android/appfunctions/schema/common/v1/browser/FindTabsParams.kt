package com.google.android.appfunctions.schema.common.v1.browser

import java.util.Objects

/**
 * Parameters for [FindTabs].
 *
 * See detailed specifications of each field.
 *
 * @param namespace value that namespaces the current invocation of functions in this schema.
 * @param id unique identifier for this invocation of the schema function.
 * @param query text matched against tabs.
 * @param maxCount maximum number of results.
 */
class FindTabsParams(
    val namespace: String = "",
    val id: String = "",
    val query: String? = null,
    val maxCount: Int,
) {
    /**
     * Compares only query and maxCount; namespace and id are ignored. A null query equals only
     * another null query.
     */
    override fun equals(other: Any?): Boolean {
        return other is FindTabsParams &&
            this.query == other.query &&
            this.maxCount == other.maxCount
    }

    /**
     * Hashes the same two fields that equals compares.
     */
    override fun hashCode(): Int = Objects.hash(query, maxCount)
}
