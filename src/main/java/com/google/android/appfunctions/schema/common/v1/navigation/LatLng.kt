package com.google.android.appfunctions.schema.common.v1.navigation

import java.util.Objects

/**
 * Represents a geographic point defined by latitude and longitude.
 *
 * Equality and hash code only consider [latitude] and [longitude].
 *
 * @property namespace The namespace identifier.
 * @property id The unique identifier for this instance.
 * @property latitude The latitude.
 * @property longitude The longitude.
 */
class LatLng(
  val namespace: String = "",
  val id: String = "",
  val latitude: Double,
  val longitude: Double,
) {
  /**
   * Coordinates are compared exactly with no tolerance, so 1.0 and 1.0000001 count as different
   * points.
   */
  override fun equals(other: Any?): Boolean {
    if (other !is LatLng) return false
    return latitude == other.latitude && longitude == other.longitude
  }

  override fun hashCode(): Int = Objects.hash(latitude, longitude)
}
