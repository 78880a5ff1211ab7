package com.google.android.appfunctions.schema.common.v1.clock

import com.google.android.appfunctions.AppFunctionContext

/**
 * Finds existing timers matching specified criteria.
 *
 * @param params Parameters for filtering and sorting the timers.
 * @return A list of timers that match the query parameters.
 */
@com.google.android.appfunctions.schema.common.AppFunctionSchemaDefinition(
  category = "clock",
  name = "findTimers",
  version = 1,
)
/**
 * Mirrors FindAlarms. The result list is never null, and it is empty when no timer matches.
 */
interface FindTimers {
  /**
   * maxCount is required by FindTimersParams, so callers always bound the result size.
   */
  suspend fun findTimers(
    appFunctionContext: AppFunctionContext,
    params: FindTimersParams,
  ): List<Timer>
}
