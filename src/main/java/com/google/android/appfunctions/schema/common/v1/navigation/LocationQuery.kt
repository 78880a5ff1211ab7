package com.google.android.appfunctions.schema.common.v1.navigation

import java.util.Objects

/**
 * Represents a query for a location. It can contain either a textual address/place name or
 * descriptive terms for "current location".
 *
 * Equality and hash code only consider [query] and [userLocation].
 *
 * @property namespace The namespace identifier.
 * @property id The unique identifier for this instance.
 * @property query A textual representation of a location, such as a street address or a place name.
 * @property userLocation Descriptive terms for "current location", such as "current location",
 *   "my current location", "my location", "my position", "current position", "my current position".
 */
class LocationQuery(
  val namespace: String = "",
  val id: String = "",
  val query: String? = null,
  val userLocation: String? = null,
) {
  /**
   * Strings are matched exactly, so "my location" and "current location" are unequal even though
   * both describe the user's position. A query with both fields null equals another empty query.
   */
  override fun equals(other: Any?): Boolean {
    if (other !is LocationQuery) return false
    return query == other.query && userLocation == other.userLocation
  }

  override fun hashCode(): Int = Objects.hash(query, userLocation)
}
