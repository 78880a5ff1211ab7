/*
 * Declares clock createAlarm at version 1, a suspending call that turns one CreateAlarmParams into
 * an Alarm, which unlike the params requires an id.
 */
package com.google.android.appfunctions.schema.common.v1.clock

import com.google.android.appfunctions.AppFunctionContext
import com.google.android.appfunctions.schema.common.AppFunctionSchemaDefinition

@AppFunctionSchemaDefinition(category = "clock", name = "createAlarm", version = 1)
public interface CreateAlarm {

  suspend fun createAlarm(context: AppFunctionContext, params: CreateAlarmParams): Alarm
}
