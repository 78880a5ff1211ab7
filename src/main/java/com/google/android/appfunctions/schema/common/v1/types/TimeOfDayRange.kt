/*
 * Holds an optional start and end TimeOfDay, and compares and hashes ranges by these two times
 * alone, ignoring namespace and id.
 */
package com.google.android.appfunctions.schema.common.v1.types

import java.util.Objects

/** Represents a range of times. */
class TimeOfDayRange(
  val namespace: String = "",
  val id: String = "",
  val startTime: TimeOfDay? = null,
  val endTime: TimeOfDay? = null,
) {
  /**
   * A null end equals only null, so an open start differs from a midnight start.
   */
  override fun equals(other: Any?): Boolean {
    return other is TimeOfDayRange && startTime == other.startTime && endTime == other.endTime
  }

  override fun hashCode(): Int {
    return Objects.hash(startTime, endTime)
  }
}
