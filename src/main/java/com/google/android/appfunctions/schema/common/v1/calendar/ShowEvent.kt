package com.google.android.appfunctions.schema.common.v1.calendar

import android.app.PendingIntent
import com.google.android.appfunctions.AppFunctionContext
import com.google.android.appfunctions.schema.common.AppFunctionSchemaDefinition

/**
 * Shows an event in the appropriate app.
 *
 * Attempts to show the event details to the user in the appropriate app. It also queries the
 * appropriate app to ensure that the event exists.
 */
@AppFunctionSchemaDefinition(category = "calendar", name = "showEvent", version = 1)
interface ShowEvent {
  /**
   * Unlike the other calendar functions here, the result is non-null, so an implementation must
   * always return a PendingIntent.
   */
  suspend fun showEvent(context: AppFunctionContext, eventId: String): PendingIntent
}
