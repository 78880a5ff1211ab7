package com.google.android.appfunctions.schema.common.v1.calendar

import com.google.android.appfunctions.AppFunctionContext
import com.google.android.appfunctions.schema.common.AppFunctionSchemaDefinition

/** Deletes events with the given event IDs. */
@AppFunctionSchemaDefinition(category = "calendar", name = "deleteEvents", version = 1)
interface DeleteEvents {
  /**
   * Returns a list of IDs for the successfully deleted events. If an event ID is not found, or a
   * transient error occurs, it is skipped and not included in the returned list.
   */
  suspend fun deleteEvents(context: AppFunctionContext, eventIds: List<String>): List<String>
}
