/*
 * Holds the filters for a call-record search as immutable values; every filter except maxCount is
 * optional and defaults to null.
 */
package com.google.android.appfunctions.schema.common.v1.phone

import com.google.android.appfunctions.schema.common.v1.types.DateTime

class FindCallRecordsParams internal constructor(
    val namespace: String = "",
    val id: String = "",
    val query: String? = null,
    val contactId: String? = null,
    val startTime: DateTime? = null,
    val endTime: DateTime? = null,
    val callType: String? = null,
    val maxCount: Int,
) {
    /**
     * Compares only the search filters and maxCount. Namespace and id are left out, so params that
     * differ only in id are equal.
     */
    override fun equals(other: Any?): Boolean {
        return (
            other is FindCallRecordsParams &&
                query == other.query &&
                contactId == other.contactId &&
                startTime == other.startTime &&
                endTime == other.endTime &&
                callType == other.callType &&
                maxCount == other.maxCount
        )
    }

    /**
     * Hashes exactly the fields that equals compares, so equal params always hash alike.
     */
    override fun hashCode(): Int {
        return java.util.Objects.hash(
            query,
            contactId,
            startTime,
            endTime,
            callType,
            maxCount
        )
    }
}
