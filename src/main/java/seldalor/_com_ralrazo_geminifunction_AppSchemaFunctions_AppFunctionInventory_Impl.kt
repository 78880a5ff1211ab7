/*
 * Declares fixed metadata for six calendar event operations and exposes it through one map keyed
 * by references to the functions themselves. Each operation gets a parameter descriptor and a
 * function descriptor that embeds it in a one-element list beside a return-type descriptor. All
 * descriptors are built once, in declaration order, when the class is instantiated. After that
 * they are only read through functionToMetadataMap, and nothing is computed at call time.
 */
package seldalor

import com.ralrazo.geminifunction.CreateEventFunctions
import com.ralrazo.geminifunction.DeleteEventFunctions
import com.ralrazo.geminifunction.FindEventFunctions
import com.ralrazo.geminifunction.GetEventFunctions
import com.ralrazo.geminifunction.ShowEventFunctions
import com.ralrazo.geminifunction.UpdateEventFunctions
import com.google.android.appfunctions.AppFunctionDataTypeMetadata
import com.google.android.appfunctions.AppFunctionMetadata
import com.google.android.appfunctions.AppFunctionParameterMetadata
import com.google.android.appfunctions.internal.AppFunctionInventory

class _com_ralrazo_geminifunction_AppSchemaFunctions_AppFunctionInventory_Impl :
  AppFunctionInventory {
  /**
   * Data type ids take the function id plus a #PARAMETER_TYPE or #RETURN_TYPE suffix. This keeps
   * all twelve ids distinct even where parameter names repeat.
   */
  private val createEventParameters: AppFunctionParameterMetadata = AppFunctionParameterMetadata(
    "createEventParams",
    "androidx.appsearch.functions",
    "createEventParams",
    "",
    AppFunctionDataTypeMetadata(
      "com.ralrazo.geminifunction#CreateEventFunctions_createEvent#PARAMETER_TYPE",
      "androidx.appsearch.functions",
      3,
      false,
      false,
      "com.google.android.appfunctions.schema.common.v1.calendar.CreateEventParams",
    ),
  )

  /**
   * createEventParameters must already hold its value when this initializer runs. It does, because
   * it is declared above and Kotlin runs property initializers in textual order.
   */
  private val createEventFunction: AppFunctionMetadata = AppFunctionMetadata(
    "com.ralrazo.geminifunction#CreateEventFunctions_createEvent",
    "androidx.appsearch.functions",
    true,
    "",
    createEventParameters.let { listOf(it) },
    AppFunctionDataTypeMetadata(
      "com.ralrazo.geminifunction#CreateEventFunctions_createEvent#RETURN_TYPE",
      "androidx.appsearch.functions",
      3,
      false,
      false,
      "com.google.android.appfunctions.schema.common.v1.calendar.Event",
    ),
  )

  /**
   * This shares the name eventIds and the type arguments (8, true, false, null) with
   * getEventsParameters. Only the data type id tells the two apart.
   */
  private val deleteEventsParameters: AppFunctionParameterMetadata = AppFunctionParameterMetadata(
      "eventIds",
      "androidx.appsearch.functions",
      "eventIds",
      "",
      AppFunctionDataTypeMetadata(
        "com.ralrazo.geminifunction#DeleteEventFunctions_deleteEvents#PARAMETER_TYPE",
        "androidx.appsearch.functions",
        8,
        true,
        false,
        null,
      ),
    )

  /**
   * The return descriptor repeats the parameter's arguments exactly, so both carry a null class
   * name.
   */
  private val deleteEventsFunction: AppFunctionMetadata = AppFunctionMetadata(
    "com.ralrazo.geminifunction#DeleteEventFunctions_deleteEvents",
    "androidx.appsearch.functions",
    true,
    "",
    deleteEventsParameters.let { listOf(it) },
    AppFunctionDataTypeMetadata(
      "com.ralrazo.geminifunction#DeleteEventFunctions_deleteEvents#RETURN_TYPE",
      "androidx.appsearch.functions",
      8,
      true,
      false,
      null,
    ),
  )

  /**
   * Descriptors with 3 as their third argument name a schema class in the last argument. Those
   * with 8 or 9 leave it null.
   */
  private val findEventsParameters: AppFunctionParameterMetadata = AppFunctionParameterMetadata(
      "findEventsParams",
      "androidx.appsearch.functions",
      "findEventsParams",
      "",
      AppFunctionDataTypeMetadata(
        "com.ralrazo.geminifunction#FindEventFunctions_findEvents#PARAMETER_TYPE",
        "androidx.appsearch.functions",
        3,
        false,
        false,
        "com.google.android.appfunctions.schema.common.v1.calendar.FindEventsParams",
      ),
    )

  /**
   * This return descriptor matches createEvent's Event descriptor, except that its fourth argument
   * is true, the same value set on the eventIds descriptors.
   */
  private val findEventsFunction: AppFunctionMetadata = AppFunctionMetadata(
    "com.ralrazo.geminifunction#FindEventFunctions_findEvents",
    "androidx.appsearch.functions",
    true,
    "",
    findEventsParameters.let { listOf(it) },
    AppFunctionDataTypeMetadata(
      "com.ralrazo.geminifunction#FindEventFunctions_findEvents#RETURN_TYPE",
      "androidx.appsearch.functions",
      3,
      true,
      false,
      "com.google.android.appfunctions.schema.common.v1.calendar.Event",
    ),
  )

  private val getEventsParameters: AppFunctionParameterMetadata = AppFunctionParameterMetadata(
      "eventIds",
      "androidx.appsearch.functions",
      "eventIds",
      "",
      AppFunctionDataTypeMetadata(
        "com.ralrazo.geminifunction#GetEventFunctions_getEvents#PARAMETER_TYPE",
        "androidx.appsearch.functions",
        8,
        true,
        false,
        null,
      ),
    )

  private val getEventsFunction: AppFunctionMetadata = AppFunctionMetadata(
    "com.ralrazo.geminifunction#GetEventFunctions_getEvents",
    "androidx.appsearch.functions",
    true,
    "",
    getEventsParameters.let {
      // This wraps the single descriptor in a one-element list. Every operation here uses the same
      // let pattern and takes exactly one parameter.
      listOf(it)
    },
    AppFunctionDataTypeMetadata(
      "com.ralrazo.geminifunction#GetEventFunctions_getEvents#RETURN_TYPE",
      "androidx.appsearch.functions",
      3,
      true,
      false,
      "com.google.android.appfunctions.schema.common.v1.calendar.Event",
    ),
  )

  /**
   * These are the same arguments as the eventIds descriptors, except that the fourth is false.
   */
  private val showEventParameters: AppFunctionParameterMetadata = AppFunctionParameterMetadata(
      "eventId",
      "androidx.appsearch.functions",
      "eventId",
      "",
      AppFunctionDataTypeMetadata(
        "com.ralrazo.geminifunction#ShowEventFunctions_showEvent#PARAMETER_TYPE",
        "androidx.appsearch.functions",
        8,
        false,
        false,
        null,
      ),
    )

  /**
   * This is the only descriptor using 9 as its third argument, and like the other non-3
   * descriptors it has no class name.
   */
  private val showEventFunction: AppFunctionMetadata = AppFunctionMetadata(
    "com.ralrazo.geminifunction#ShowEventFunctions_showEvent",
    "androidx.appsearch.functions",
    true,
    "",
    showEventParameters.let {
      listOf(it)
    },
    AppFunctionDataTypeMetadata(
      "com.ralrazo.geminifunction#ShowEventFunctions_showEvent#RETURN_TYPE",
      "androidx.appsearch.functions",
      9,
      false,
      false,
      null,
    ),
  )

  /**
   * Like createEvent, this takes one schema object and returns the Event schema type with the
   * fourth argument false.
   */
  private val updateEventParameters: AppFunctionParameterMetadata = AppFunctionParameterMetadata(
      "updateEventParams",
      "androidx.appsearch.functions",
      "updateEventParams",
      "",
      AppFunctionDataTypeMetadata(
        "com.ralrazo.geminifunction#UpdateEventFunctions_updateEvent#PARAMETER_TYPE",
        "androidx.appsearch.functions",
        3,
        false,
        false,
        "com.google.android.appfunctions.schema.common.v1.calendar.UpdateEventParams",
      ),
    )

  private val updateEventFunction: AppFunctionMetadata = AppFunctionMetadata(
    "com.ralrazo.geminifunction#UpdateEventFunctions_updateEvent",
    "androidx.appsearch.functions",
    true,
    "",
    updateEventParameters.let { listOf(it) },
    AppFunctionDataTypeMetadata(
      "com.ralrazo.geminifunction#UpdateEventFunctions_updateEvent#RETURN_TYPE",
      "androidx.appsearch.functions",
      3,
      false,
      false,
      "com.google.android.appfunctions.schema.common.v1.calendar.Event",
    ),
  )

  /**
   * This property must stay after all the descriptor properties; if moved above them, mapOf would
   * read them before their initializers ran and store nulls. Each member reference is cast to
   * Function<Any> so that six differently typed references share one key type, and that unchecked
   * cast is why the warning is suppressed. mapOf keeps only the last entry for a repeated key, so
   * each function reference must appear once.
   */
  @Suppress("UNCHECKED_CAST")
  override val functionToMetadataMap: Map<Function<Any>, AppFunctionMetadata> =
    mapOf(
      (CreateEventFunctions::createEvent as Function<Any>) to createEventFunction,
      (DeleteEventFunctions::deleteEvents as Function<Any>) to deleteEventsFunction,
      (FindEventFunctions::findEvents as Function<Any>) to findEventsFunction,
      (GetEventFunctions::getEvents as Function<Any>) to getEventsFunction,
      (ShowEventFunctions::showEvent as Function<Any>) to showEventFunction,
      (UpdateEventFunctions::updateEvent as Function<Any>) to updateEventFunction,
    )

}
