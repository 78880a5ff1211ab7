/*
 * Holds the route token that names which route to show.
 */
package com.google.android.appfunctions.schema.common.v1.navigation

import java.util.Objects

public class ShowRouteInMapParams(
  public val namespace: String = "",
  public val id: String = "",
  /** Opaque token for referencing a route. */
  public val routeToken: String,
) {

  /**
   * Equality and hashing use only routeToken, so params that differ only in namespace or id
   * compare equal.
   */
  public override fun equals(other: Any?): Boolean =
    other is ShowRouteInMapParams && this.routeToken == other.routeToken

  public override fun hashCode(): Int = Objects.hash(routeToken)
}
