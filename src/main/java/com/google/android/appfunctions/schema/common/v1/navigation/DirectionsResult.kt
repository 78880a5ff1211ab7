package com.google.android.appfunctions.schema.common.v1.navigation

import java.util.Objects

/**
 * The result of a directions request, containing one or more possible routes.
 *
 * Equality and hash code only consider [routes] and [additionalInfo].
 *
 * @property namespace The namespace identifier.
 * @property id The unique identifier for this instance.
 * @property routes A list of possible routes from the origin to the destination.
 * @property additionalInfo Additional key-value information about the result.
 */
class DirectionsResult(
  val namespace: String = "",
  val id: String = "",
  val routes: List<Route> = emptyList(),
  val additionalInfo: List<AdditionalInfo> = emptyList(),
) {
  /**
   * List equality is element by element and order matters, so the same routes in a different order
   * make two results unequal.
   */
  override fun equals(other: Any?): Boolean {
    if (other !is DirectionsResult) return false
    return routes == other.routes && additionalInfo == other.additionalInfo
  }

  /**
   * Must hash the same fields that equals compares, or equal results could land in different hash
   * buckets.
   */
  override fun hashCode(): Int = Objects.hash(routes, additionalInfo)
}
