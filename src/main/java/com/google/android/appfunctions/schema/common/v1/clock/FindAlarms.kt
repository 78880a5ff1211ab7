package com.google.android.appfunctions.schema.common.v1.clock

import com.google.android.appfunctions.AppFunctionContext

/**
 * Finds existing alarms matching specified criteria.
 *
 * @param params Parameters for filtering and sorting the alarms.
 * @return A list of alarms that match the query parameters.
 */
@com.google.android.appfunctions.schema.common.AppFunctionSchemaDefinition(
  category = "clock",
  name = "findAlarms",
  version = 1,
)
/**
 * Implementations run as suspend functions. When no alarm matches the filters, the list is empty
 * rather than null.
 */
interface FindAlarms {
  /**
   * maxCount has no default, so every call must state how many alarms it can accept.
   */
  suspend fun findAlarms(
    appFunctionContext: AppFunctionContext,
    params: FindAlarmsParams,
  ): List<Alarm>
}
