package com.google.android.appfunctions.schema.common.v1.navigation

import java.util.Objects

/**
 * The parameters for a request to find directions.
 *
 * Equality and hash code ignore [namespace] and [id].
 *
 * @property namespace The namespace identifier.
 * @property id The unique identifier for this instance.
 * @property origin The query for the starting point of the route.
 * @property destination The query for the ending point of the route.
 * @property waypoints A list of LocationQuery for intermediate points.
 * @property transportationType The desired mode of transportation.
 * @property avoidTypes A list of features to avoid, such as highways or tolls (see [AvoidType]).
 */
class FindDirectionsParams(
  val namespace: String = "",
  val id: String = "",
  val origin: LocationQuery,
  val destination: LocationQuery,
  val waypoints: List<LocationQuery> = emptyList(),
  val transportationType: String? = null,
  val avoidTypes: List<String> = emptyList(),
) {
  /**
   * Waypoints and avoidTypes are compared as ordered lists, so [HIGHWAY, TOLLS] differs from
   * [TOLLS, HIGHWAY]. A null transportationType equals only null. Nested queries compare without
   * their own namespace or id.
   */
  override fun equals(other: Any?): Boolean {
    if (other !is FindDirectionsParams) return false
    return origin == other.origin &&
      destination == other.destination &&
      waypoints == other.waypoints &&
      transportationType == other.transportationType &&
      avoidTypes == other.avoidTypes
  }

  override fun hashCode(): Int =
    Objects.hash(origin, destination, waypoints, transportationType, avoidTypes)
}
