package com.google.android.appfunctions.schema.common.v1.navigation

import com.google.android.appfunctions.AppFunctionContext
import com.google.android.appfunctions.schema.common.AppFunctionSchemaDefinition

/**
 * Interface for finding directions between locations. An implementation of this interface is
 * expected to return a [DirectionsResult] containing a list of [Route] for each request.
 */
@AppFunctionSchemaDefinition(category = "navigation", name = "findDirections", version = 1)
interface FindDirections {

  /**
   * Generates routes possible between a single origin and a single destination, with optional
   * waypoints.
   *
   * The implementation of this function is expected to generate a list of [Route] based on the
   * parameters provided.
   *
   * @param params The parameters for finding directions.
   * @return A [DirectionsResult] containing a list of [Route] matching the given [params].
   */
  suspend fun findDirections(
    context: AppFunctionContext,
    params: FindDirectionsParams,
  ): DirectionsResult
}
