/*
 * Declares the version 1 "updateTimer" schema in the "clock" category: a suspending call that
 * takes a context and UpdateTimerParams and returns a Timer.
 */
package com.google.android.appfunctions.schema.common.v1.clock

import com.google.android.appfunctions.AppFunctionContext
import com.google.android.appfunctions.schema.common.AppFunctionSchemaDefinition

/** Update a timer. */
@AppFunctionSchemaDefinition(
  category = "clock",
  name = "updateTimer",
  version = 1,
)
public interface UpdateTimer {

  public suspend fun updateTimer(
    appFunctionContext: AppFunctionContext,
    params: UpdateTimerParams,
  ): Timer
}
