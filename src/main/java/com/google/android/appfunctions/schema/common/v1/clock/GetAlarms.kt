package com.google.android.appfunctions.schema.common.v1.clock

import com.google.android.appfunctions.AppFunctionContext

/**
 * Retrieves one or more alarms by their IDs.
 *
 * @param ids Unique identifiers of the alarms to retrieve.
 * @return List of requested alarms.
 */
@com.google.android.appfunctions.schema.common.AppFunctionSchemaDefinition(
  category = "clock",
  name = "getAlarms",
  version = 1,
)
interface GetAlarms {
  /**
   * Takes a list so one call can fetch several alarms by id.
   */
  suspend fun getAlarms(appFunctionContext: AppFunctionContext, ids: List<String>): List<Alarm>
}
