package com.google.android.appfunctions.schema.common.v1.clock

import android.app.PendingIntent
import com.google.android.appfunctions.AppFunctionContext

/**
 * Shows the alarm UI for a specified alarm ID.
 *
 * @param alarmId The identifier of the alarm to show.
 * @return An intent that launches an activity displaying the alarm details, or null.
 */
@com.google.android.appfunctions.schema.common.AppFunctionSchemaDefinition(
  category = "clock",
  name = "showAlarm",
  version = 1,
)
interface ShowAlarm {
  /**
   * The result is nullable, so callers must check for null before sending the PendingIntent.
   */
  suspend fun showAlarm(appFunctionContext: AppFunctionContext, alarmId: String): PendingIntent?
}
