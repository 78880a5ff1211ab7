package com.google.android.appfunctions.schema.common.v1.navigation

import java.util.Objects

/**
 * Represents a leg of a route, which is a portion of the journey between two points.
 *
 * Equality and hash code ignore [namespace] and [id].
 *
 * @property namespace The namespace identifier.
 * @property id The unique identifier for this instance.
 * @property startLocation The start location of this leg.
 * @property endLocation The end location of this leg.
 * @property duration The duration of this leg.
 * @property distance The distance of this leg.
 */
class Leg(
  val namespace: String = "",
  val id: String = "",
  val startLocation: LocationInfo,
  val endLocation: LocationInfo,
  val duration: Duration? = null,
  val distance: Distance? = null,
) {
  /**
   * Each nested equals also skips its own namespace and id, so ids are ignored at every level. A
   * missing duration or distance equals only another missing one.
   */
  override fun equals(other: Any?): Boolean {
    if (other !is Leg) return false
    return startLocation == other.startLocation &&
      endLocation == other.endLocation &&
      duration == other.duration &&
      distance == other.distance
  }

  override fun hashCode(): Int = Objects.hash(startLocation, endLocation, duration, distance)
}
