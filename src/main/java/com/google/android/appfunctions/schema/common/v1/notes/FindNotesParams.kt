/*
 * Holds note search criteria: an optional text query, an optional startDate and endDate, and a
 * required maxCount.
 */
package com.google.android.appfunctions.schema.common.v1.notes

import com.google.android.appfunctions.schema.common.v1.types.DateTime
import java.util.Objects

class FindNotesParams
constructor(
  val namespace: String = "",
  val id: String = "",

  /** Optional query to filter the notes by. */
  val query: String? = null,
  val startDate: DateTime? = null,
  val endDate: DateTime? = null,

  /** Max number of notes to return. */
  val maxCount: Int
) {

  // Two criteria sets are equal when query, both dates and maxCount match. Namespace and id are
  // ignored here and in hashCode.
  override fun equals(other: Any?): Boolean =
    other is FindNotesParams &&
      query == other.query &&
      startDate == other.startDate &&
      endDate == other.endDate &&
      maxCount == other.maxCount

  override fun hashCode(): Int = Objects.hash(query, startDate, endDate, maxCount)
}
