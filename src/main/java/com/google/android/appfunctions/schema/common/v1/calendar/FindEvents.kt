/*
 * Declares the calendar findEvents schema, version 1, which searches events using the date, query,
 * attendee, count and order filters in FindEventsParams.
 */
package com.google.android.appfunctions.schema.common.v1.calendar

import com.google.android.appfunctions.AppFunctionContext
import com.google.android.appfunctions.schema.common.AppFunctionSchemaDefinition

/** Finds events based on the given parameters. */
@AppFunctionSchemaDefinition(category = "calendar", name = "findEvents", version = 1)
interface FindEvents {
  /**
   * The list is nullable, so callers must tell a null result apart from an empty list.
   */
  suspend fun findEvents(context: AppFunctionContext, params: FindEventsParams): List<Event>?
}
