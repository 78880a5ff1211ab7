package com.google.android.appfunctions.schema.common.v1.navigation

/** A route connecting a series of locations. */
public class Route(
  public val namespace: String = "",
  public val id: String = "",
  /** Opaque token for referencing a route. */
  public val routeToken: String,
  /** The list of legs that make up the route. */
  public val legs: List<Leg> = listOf(),
  /** The total duration of the route. */
  public val duration: Duration? = null,
  /** The total distance of the route. */
  public val distance: Distance? = null,
  /** The total fare or cost of the route, if applicable. */
  public val fare: Fare? = null,
  /** The name of a route. */
  public val routeLabel: String? = null,
  /** The user-facing summary of the route. */
  public val summary: String? = null,
  /** The transport type of the route. */
  public val transportationType: String? = null,
  /** Any additional information related to the route. */
  public val additionalInfo: List<AdditionalInfo> = listOf(),
) {

  /**
   * Compares every field except namespace and id, so two routes with the same token but different
   * legs are unequal. legs and additionalInfo compare element by element, in order.
   */
  public override fun equals(other: Any?): Boolean =
    other is Route &&
      routeToken == other.routeToken &&
      legs == other.legs &&
      duration == other.duration &&
      distance == other.distance &&
      fare == other.fare &&
      routeLabel == other.routeLabel &&
      summary == other.summary &&
      transportationType == other.transportationType &&
      additionalInfo == other.additionalInfo

  /**
   * Hashes exactly the fields equals compares, so equal routes always get equal hashes.
   */
  public override fun hashCode(): Int =
    java.util.Objects.hash(
      routeToken,
      legs,
      duration,
      distance,
      fare,
      routeLabel,
      summary,
      transportationType,
      additionalInfo,
    )
}
