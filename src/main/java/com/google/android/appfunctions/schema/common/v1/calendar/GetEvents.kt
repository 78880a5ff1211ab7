package com.google.android.appfunctions.schema.common.v1.calendar

import com.google.android.appfunctions.AppFunctionContext
import com.google.android.appfunctions.schema.common.AppFunctionSchemaDefinition

/** Gets events by event ID(s). */
@AppFunctionSchemaDefinition(category = "calendar", name = "getEvents", version = 1)
interface GetEvents {
  /** Returns a list of events with the given IDs. */
  suspend fun getEvents(context: AppFunctionContext, eventIds: List<String>): List<Event>?
}
