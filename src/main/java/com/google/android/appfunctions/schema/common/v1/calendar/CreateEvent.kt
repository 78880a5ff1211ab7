/*
 * Declares the calendar createEvent schema, version 1, which takes CreateEventParams and, per its
 * doc, returns the created Event.
 */
package com.google.android.appfunctions.schema.common.v1.calendar

import com.google.android.appfunctions.AppFunctionContext
import com.google.android.appfunctions.schema.common.AppFunctionSchemaDefinition

/** Creates a new event. Returns the created event. */
@AppFunctionSchemaDefinition(category = "calendar", name = "createEvent", version = 1)
interface CreateEvent {
  /**
   * The nullable return type lets implementations return no Event.
   */
  suspend fun createEvent(context: AppFunctionContext, params: CreateEventParams): Event?
}
