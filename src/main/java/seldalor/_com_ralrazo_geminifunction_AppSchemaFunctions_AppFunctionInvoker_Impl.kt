/*
 * Routes a call named by a function identifier to the matching CalendarFunctions method, taking
 * that method's single argument from the parameter map under a fixed key and returning its result
 * unchanged.
 */
package seldalor

import com.ralrazo.geminifunction.CalendarFunctions
import com.google.android.appfunctions.AppFunctionContext
import com.google.android.appfunctions.internal.AppFunctionInvoker
import com.google.android.appfunctions.schema.common.v1.calendar.CreateEventParams
import com.google.android.appfunctions.schema.common.v1.calendar.FindEventsParams
import com.google.android.appfunctions.schema.common.v1.calendar.UpdateEventParams

public class _com_ralrazo_geminifunction_AppSchemaFunctions_AppFunctionInvoker_Impl :
    AppFunctionInvoker {
  /**
   * These six identifiers match the six branches of unsafeInvoke one to one; any other identifier
   * reaches the else branch there.
   */
  public override val supportedFunctionIds: Set<String> =
    setOf(
      "com.ralrazo.geminifunction#CreateEventFunctions_createEvent",			
      "com.ralrazo.geminifunction#DeleteEventFunctions_deleteEvents",
      "com.ralrazo.geminifunction#FindEventFunctions_findEvents",
      "com.ralrazo.geminifunction#GetEventFunctions_getEvents",	
	  "com.ralrazo.geminifunction#ShowEventFunctions_showEvent",
      "com.ralrazo.geminifunction#UpdateEventFunctions_updateEvent"
    )

  public override suspend fun unsafeInvoke(
    appFunctionContext: AppFunctionContext,
    functionIdentifier: String,
    parameters: Map<String, Any?>,
  ): Any? {
    // Each branch reads its own key, for example eventIds for delete and get but eventId for show;
    // an unknown identifier throws IllegalArgumentException.
    when (functionIdentifier) {
	  "com.ralrazo.geminifunction#CreateEventFunctions_createEvent" -> {
        // A missing key or a value of another type makes this cast throw before the calendar code
        // runs.
        val arg0 = parameters["createEventParams"] as CreateEventParams
        return CalendarFunctions.createEvent(appFunctionContext, arg0)
      }			
	  "com.ralrazo.geminifunction#DeleteEventFunctions_deleteEvents" -> {
        // Because generic element types are erased at runtime, this cast checks only that the
        // value is a List, not that its elements are Strings.
        val arg0 = parameters["eventIds"] as List<String>
        return CalendarFunctions.deleteEvents(appFunctionContext, arg0)
      }
      "com.ralrazo.geminifunction#FindEventFunctions_findEvents" -> {
        val arg0 = parameters["findEventsParams"] as FindEventsParams
        return CalendarFunctions.findEvents(appFunctionContext, arg0)
      }
      "com.ralrazo.geminifunction#GetEventFunctions_getEvents" -> {
        val arg0 = parameters["eventIds"] as List<String>
        return CalendarFunctions.getEvents(appFunctionContext, arg0)
      }
      "com.ralrazo.geminifunction#ShowEventFunctions_showEvent" -> {
        val arg0 = parameters["eventId"] as String
        return CalendarFunctions.showEvent(appFunctionContext, arg0)
      }
      "com.ralrazo.geminifunction#UpdateEventFunctions_updateEvent" -> {
        val arg0 = parameters["updateEventParams"] as UpdateEventParams
        return CalendarFunctions.updateEvent(appFunctionContext, arg0)
      }
      else -> throw IllegalArgumentException("Function [$functionIdentifier] is not available.")
    }
  }
}
