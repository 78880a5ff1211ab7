/*
 * Declares the calendar updateEvent schema, version 1, taking UpdateEventParams and returning a
 * nullable Event.
 */
package com.google.android.appfunctions.schema.common.v1.calendar

import com.google.android.appfunctions.AppFunctionContext
import com.google.android.appfunctions.schema.common.AppFunctionSchemaDefinition

/** Updates the properties of an event. */
@AppFunctionSchemaDefinition(category = "calendar", name = "updateEvent", version = 1)
interface UpdateEvent {
  /**
   * As a suspend function, an implementation can suspend during the update.
   */
  suspend fun updateEvent(context: AppFunctionContext, params: UpdateEventParams): Event?
}
