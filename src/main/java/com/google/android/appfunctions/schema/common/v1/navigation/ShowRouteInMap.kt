/*
 * Declares the navigation schema contract that an app implements to show a route, given its route
 * token, and return a PendingIntent.
 */
package com.google.android.appfunctions.schema.common.v1.navigation

import android.app.PendingIntent
import com.google.android.appfunctions.AppFunctionContext
import com.google.android.appfunctions.schema.common.AppFunctionSchemaDefinition

/** Interface to support displaying a route in the map. */
@AppFunctionSchemaDefinition(
  category = "navigation",
  name = "showRouteInMap",
  version = 1,
)
/**
 * The annotation registers this function under category navigation, name showRouteInMap, version
 * 1.
 */
public interface ShowRouteInMap {
  public suspend fun showRouteInMap(
    context: AppFunctionContext,
    params: ShowRouteInMapParams,
  ): PendingIntent
}
