package com.google.android.appfunctions.schema.common.v1.calendar

import com.google.android.appfunctions.schema.common.v1.types.DateTime
import java.util.Objects

/** Filtering criteria for a search. */
class FindEventsParams(
  val namespace: String = "",
  val id: String = "",
  /** The start date of the filter. */
  val startDate: DateTime? = null,
  /** The end date of the filter. */
  val endDate: DateTime? = null,
  /** A query to match against event properties. */
  val query: String? = null,
  /** Attendees to filter by. */
  val attendeeIds: List<String> = listOf(),
  /** The maximum number of events to request. */
  val maxCount: Int,
  /** How to order the results. */
  @SortingOrder val orderBy: String? = null,
) {
  // The namespace and id are not part of equality.
  override fun equals(other: Any?): Boolean {
    // maxCount takes part in equality, so the same filter with a different limit is a different
    // set of params.
    if (other is FindEventsParams) {
      if (
        startDate == other.startDate &&
          endDate == other.endDate &&
          query == other.query &&
          attendeeIds == other.attendeeIds &&
          maxCount == other.maxCount &&
          orderBy == other.orderBy
      ) {
        return true
      }
    }
    return false
  }

  /**
   * Hashes the same six fields as equals, with namespace and id excluded.
   */
  override fun hashCode(): Int =
    Objects.hash(startDate, endDate, query, attendeeIds, maxCount, orderBy)
}
