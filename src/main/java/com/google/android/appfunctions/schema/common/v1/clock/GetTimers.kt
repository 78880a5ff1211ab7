package com.google.android.appfunctions.schema.common.v1.clock

import com.google.android.appfunctions.AppFunctionContext

/**
 * Retrieves one or more timers by their IDs.
 *
 * @param ids Unique identifiers of the timers to retrieve.
 * @return List of requested timers.
 */
@com.google.android.appfunctions.schema.common.AppFunctionSchemaDefinition(
  category = "clock",
  name = "getTimers",
  version = 1,
)
interface GetTimers {
  /**
   * Takes a list so one call can fetch several timers by id.
   */
  suspend fun getTimers(appFunctionContext: AppFunctionContext, ids: List<String>): List<Timer>
}
