/*
 * Declares clock createAlarms at version 1, the batch form of createAlarm, which takes a list of
 * CreateAlarmParams and suspends until it returns a list of Alarm.
 */
package com.google.android.appfunctions.schema.common.v1.clock

import com.google.android.appfunctions.AppFunctionContext
import com.google.android.appfunctions.schema.common.AppFunctionSchemaDefinition

@AppFunctionSchemaDefinition(category = "clock", name = "createAlarms", version = 1)
public interface CreateAlarms {

  suspend fun createAlarms(
    context: AppFunctionContext,
    params: List<CreateAlarmParams>,
  ): List<Alarm>
}
