package com.google.android.appfunctions.schema.common.v1.clock

import android.app.PendingIntent
import com.google.android.appfunctions.AppFunctionContext

/**
 * Displays the clock detail user interface for the specified timer.
 *
 * @param timerId Identifier of the timer to display.
 * @return An intent that starts an activity to display details of the specified timer, or null.
 */
@com.google.android.appfunctions.schema.common.AppFunctionSchemaDefinition(
  category = "clock",
  name = "showTimer",
  version = 1,
)
interface ShowTimer {
  /**
   * The result is nullable, so callers must check for null before launching the timer details.
   */
  suspend fun showTimer(appFunctionContext: AppFunctionContext, timerId: String): PendingIntent?
}
