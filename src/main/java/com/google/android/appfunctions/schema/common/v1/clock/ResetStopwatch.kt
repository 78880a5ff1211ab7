/*
 * Declares version 1 of the clock schema's resetStopwatch app function for an app to implement.
 */
package com.google.android.appfunctions.schema.common.v1.clock

import com.google.android.appfunctions.AppFunctionContext

/** Resets the stopwatch. */
@com.google.android.appfunctions.schema.common.AppFunctionSchemaDefinition(
  category = "clock",
  name = "resetStopwatch",
  version = 1,
)
interface ResetStopwatch {
  /**
   * Takes only the call context and returns nothing.
   */
  suspend fun resetStopwatch(appFunctionContext: AppFunctionContext)
}
