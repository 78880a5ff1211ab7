/*
 * Declares clock createTimers at version 1, the batch form of createTimer, which takes a list of
 * CreateTimerParams and suspends until it returns a list of Timer.
 */
package com.google.android.appfunctions.schema.common.v1.clock

import com.google.android.appfunctions.AppFunctionContext
import com.google.android.appfunctions.schema.common.AppFunctionSchemaDefinition

@AppFunctionSchemaDefinition(category = "clock", name = "createTimers", version = 1)
public interface CreateTimers {

  suspend fun createTimers(
    context: AppFunctionContext,
    params: List<CreateTimerParams>,
  ): List<Timer>
}
