package com.google.android.appfunctions.schema.common.v1.navigation

import java.util.Objects

/**
 * Represents the total distance of a route or a leg.
 *
 * Equality and hash code only consider [distanceMeters] and [distanceDisplayString].
 *
 * @property namespace The namespace identifier.
 * @property id The unique identifier for this instance.
 * @property distanceMeters The distance in meters.
 * @property distanceDisplayString A user-friendly, formatted string for the distance.
 */
class Distance(
  val namespace: String = "",
  val id: String = "",
  val distanceMeters: Long? = null,
  val distanceDisplayString: String? = null,
) {
  /**
   * Both fields must match. For example, 1000 meters shown as "1 km" differs from 1000 meters
   * shown as "1.0 km", and null equals only null.
   */
  override fun equals(other: Any?): Boolean {
    if (other !is Distance) return false
    return distanceMeters == other.distanceMeters &&
      distanceDisplayString == other.distanceDisplayString
  }

  override fun hashCode(): Int = Objects.hash(distanceMeters, distanceDisplayString)
}
