/*
 * Exposes six calendar operations as app functions, each tagged with a calendar schema name and
 * version 1, and routes every call to a handler class. Each method builds a new handler on each
 * call and returns its result unchanged. No state is kept here between calls, and the methods can
 * be called in any order.
 */
package com.ralrazo.geminifunction

import android.app.PendingIntent
import com.google.android.appfunctions.AppFunction
import com.google.android.appfunctions.AppFunctionContext
import com.google.android.appfunctions.schema.app.AppFunctionSchema
import com.google.android.appfunctions.schema.common.v1.calendar.CreateEventParams
import com.google.android.appfunctions.schema.common.v1.calendar.Event
import com.google.android.appfunctions.schema.common.v1.calendar.FindEventsParams
import com.google.android.appfunctions.schema.common.v1.calendar.UpdateEventParams

object CalendarFunctions {

    @JvmStatic
    @AppFunction(description = "", displayNameStringRes = 0, enabledByDefault = true, restrictCallersWithExecuteAppFunctions = true)
    @AppFunctionSchema(category = "calendar", name = "createEvent", version = 1)
    suspend fun createEvent(
        appFunctionContext: AppFunctionContext,
        params: CreateEventParams,
    ): Event {
        // A fresh CreateEventFunctions is made per call, so nothing carries over from an earlier
        // create.
        return CreateEventFunctions().createEvent(appFunctionContext, params)
    }

    @JvmStatic
    @AppFunction(description = "", displayNameStringRes = 0, enabledByDefault = true, restrictCallersWithExecuteAppFunctions = true)
    @AppFunctionSchema(category = "calendar", name = "updateEvent", version = 1)
    suspend fun updateEvent(
        appFunctionContext: AppFunctionContext,
        params: UpdateEventParams,
    ) : Event {
        return UpdateEventFunctions().updateEvent(appFunctionContext, params)
    }

    @JvmStatic
    @AppFunction(description = "", displayNameStringRes = 0, enabledByDefault = true, restrictCallersWithExecuteAppFunctions = true)
    @AppFunctionSchema(category = "calendar", name = "deleteEvents", version = 1)
    suspend fun deleteEvents(
        appFunctionContext: AppFunctionContext,
        eventIds: List<String>,
    ): List<String> {
        // The returned list of ids is whatever DeleteEventFunctions reports; this wrapper neither
        // filters nor checks it.
        return DeleteEventFunctions().deleteEvents(appFunctionContext, eventIds)
    }

    @JvmStatic
    @AppFunction(description = "", displayNameStringRes = 0, enabledByDefault = true, restrictCallersWithExecuteAppFunctions = true)
    @AppFunctionSchema(category = "calendar", name = "getEvents", version = 1)
    suspend fun getEvents(
        appFunctionContext: AppFunctionContext,
        eventIds: List<String>,
    ): List<Event> {
        // GetEventFunctions drops ids that match no calendar instance, so the result can be
        // shorter than eventIds; its order follows the input.
        return GetEventFunctions().getEvents(appFunctionContext, eventIds)
    }

    @JvmStatic
    @AppFunction(description = "", displayNameStringRes = 0, enabledByDefault = true, restrictCallersWithExecuteAppFunctions = true)
    @AppFunctionSchema(category = "calendar", name = "findEvents", version = 1)
    suspend fun findEvents(
        appFunctionContext: AppFunctionContext,
        params: FindEventsParams,
    ): List<Event> {
        return FindEventFunctions().findEvents(appFunctionContext, params)
    }

    @JvmStatic
    @AppFunction(description = "", displayNameStringRes = 0, enabledByDefault = true, restrictCallersWithExecuteAppFunctions = true)
    @AppFunctionSchema(category = "calendar", name = "showEvent", version = 1)
    suspend fun showEvent(
        appFunctionContext: AppFunctionContext,
        eventId: String,
    ): PendingIntent {
        // Returns a PendingIntent rather than opening anything itself, so the caller decides when
        // to send it.
        return ShowEventFunctions().showEvent(appFunctionContext, eventId)
    }
}
