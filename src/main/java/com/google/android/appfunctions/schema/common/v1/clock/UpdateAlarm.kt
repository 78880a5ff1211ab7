package com.google.android.appfunctions.schema.common.v1.clock

import com.google.android.appfunctions.AppFunctionContext

/**
 * Updates a specified alarm based on input parameters.
 *
 * @param params Parameters specifying the alarm and the fields to update.
 * @return An [Alarm] object representing the updated alarm.
 */
@com.google.android.appfunctions.schema.common.AppFunctionSchemaDefinition(
  category = "clock",
  name = "updateAlarm",
  version = 1,
)
interface UpdateAlarm {
  /**
   * Returns the alarm after the update, so callers see its resulting state without another call.
   */
  suspend fun updateAlarm(
    appFunctionContext: AppFunctionContext,
    params: UpdateAlarmParams,
  ): Alarm
}
