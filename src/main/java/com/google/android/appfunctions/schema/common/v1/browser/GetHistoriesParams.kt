package com.google.android.appfunctions.schema.common.v1.browser

import com.google.android.appfunctions.schema.common.v1.types.DateTime
import java.util.Objects

/**
 * Parameters for [GetHistories]. See detailed specifications of each field.
 *
 * @param startTime Time range defined to filter history items by visit time. Default is no
 *   restriction. This can be specified independently from endTime.
 * @param endTime Time range defined to filter history items by visit time. Default is no
 *   restriction. This can be specified independently from startTime.
 * @param query Text search query.
 * @param maxCount Maximum histories returned.
 */
class GetHistoriesParams(
    val namespace: String = "",
    val id: String = "",
    val startTime: DateTime? = null,
    val endTime: DateTime? = null,
    val query: String? = null,
    val maxCount: Int,
) {
    /**
     * Namespace and id are excluded from equality; two requests with the same time range, query
     * and maxCount compare equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is GetHistoriesParams &&
            this.startTime == other.startTime &&
            this.endTime == other.endTime &&
            this.query == other.query &&
            this.maxCount == other.maxCount
    }

    /**
     * Hashes the same four fields as equals, so equal params always hash alike.
     */
    override fun hashCode(): Int = Objects.hash(startTime, endTime, query, maxCount)
}
