/*
 * Declares version 1 of the clock schema's stopStopwatch app function, which an app implements.
 */
package com.google.android.appfunctions.schema.common.v1.clock

import com.google.android.appfunctions.AppFunctionContext

/** Stops the stopwatch. */
@com.google.android.appfunctions.schema.common.AppFunctionSchemaDefinition(
  category = "clock",
  name = "stopStopwatch",
  version = 1,
)
interface StopStopwatch {
  /**
   * Has no parameters beyond the context and returns nothing.
   */
  suspend fun stopStopwatch(appFunctionContext: AppFunctionContext)
}
