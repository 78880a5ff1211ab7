package com.google.android.appfunctions.schema.common.v1.navigation

import java.util.Objects

/**
 * The parameters for rendering a map with a route image.
 *
 * Equality and hash code ignore [namespace] and [id].
 *
 * @property namespace The namespace identifier.
 * @property id The unique identifier for this instance.
 * @property routeToken The token for the route to be displayed.
 * @property widthPx The width of the output image in pixels.
 * @property heightPx The height of the output image in pixels.
 */
class RenderMapWithRouteImageParams(
  val namespace: String = "",
  val id: String = "",
  val routeToken: String,
  val widthPx: Double? = null,
  val heightPx: Double? = null,
) {
  /**
   * A null size differs from any given size, so a width of 100.0 and an unset width are unequal.
   * All three fields must match.
   */
  override fun equals(other: Any?): Boolean {
    if (other !is RenderMapWithRouteImageParams) return false
    return routeToken == other.routeToken &&
      widthPx == other.widthPx &&
      heightPx == other.heightPx
  }

  override fun hashCode(): Int = Objects.hash(routeToken, widthPx, heightPx)
}
