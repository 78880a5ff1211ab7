/*
 * Declares version 1 of the clock schema's startStopwatch app function for an app to implement.
 */
package com.google.android.appfunctions.schema.common.v1.clock

import com.google.android.appfunctions.AppFunctionContext

/** Starts the stopwatch. */
@com.google.android.appfunctions.schema.common.AppFunctionSchemaDefinition(
  category = "clock",
  name = "startStopwatch",
  version = 1,
)
interface StartStopwatch {
  /**
   * Needs only the call context and returns nothing.
   */
  suspend fun startStopwatch(appFunctionContext: AppFunctionContext)
}
