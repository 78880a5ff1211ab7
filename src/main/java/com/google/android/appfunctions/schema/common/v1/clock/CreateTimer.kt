/*
 * Declares clock createTimer at version 1, a suspending call that takes CreateTimerParams, whose
 * required duration is in milliseconds, and returns a Timer.
 */
package com.google.android.appfunctions.schema.common.v1.clock

import com.google.android.appfunctions.AppFunctionContext
import com.google.android.appfunctions.schema.common.AppFunctionSchemaDefinition

@AppFunctionSchemaDefinition(category = "clock", name = "createTimer", version = 1)
public interface CreateTimer {

  suspend fun createTimer(context: AppFunctionContext, params: CreateTimerParams): Timer
}
