package com.google.android.appfunctions.schema.common.v1.clock

import android.app.PendingIntent
import com.google.android.appfunctions.AppFunctionContext

/**
 * Shows the stopwatch UI.
 *
 * @return An intent that launches an activity for the stopwatch UI.
 */
@com.google.android.appfunctions.schema.common.AppFunctionSchemaDefinition(
  category = "clock",
  name = "showStopwatch",
  version = 1,
)
interface ShowStopwatch {
  /**
   * Unlike showAlarm and showTimer, this takes no id and its result is never null.
   */
  suspend fun showStopwatch(appFunctionContext: AppFunctionContext): PendingIntent
}
