package com.google.android.appfunctions.schema.common.v1.navigation

import android.graphics.Bitmap
import com.google.android.appfunctions.AppFunctionContext
import com.google.android.appfunctions.schema.common.AppFunctionSchemaDefinition

/**
 * Interface for rendering a map with a route displayed on it. An implementation of this interface
 * is expected to generate a bitmap based on the `routeToken` pointed to.
 */
@AppFunctionSchemaDefinition(category = "navigation", name = "renderMapWithRouteImage", version = 1)
interface RenderMapWithRouteImage {
  /**
   * Generates a bitmap picture of a map with a specific route rendered on it.
   *
   * The implementation of this function is expected to generate a bitmap based on the `routeToken`
   * pointed to in [params].
   *
   * @param params Additional params detailing which route and what the rendered image should
   *   look like. Must contain a `routeToken`.
   * @return A bitmap picture of the map with the route rendered on it.
   */
  suspend fun renderMapWithRouteImage(
    context: AppFunctionContext,
    params: RenderMapWithRouteImageParams,
  ): Bitmap
}
