/*
 * Declares clock deleteAlarms at version 1, a suspending call given a list of alarm id strings
 * that returns a list of strings.
 */
package com.google.android.appfunctions.schema.common.v1.clock

import com.google.android.appfunctions.AppFunctionContext
import com.google.android.appfunctions.schema.common.AppFunctionSchemaDefinition

@AppFunctionSchemaDefinition(category = "clock", name = "deleteAlarms", version = 1)
public interface DeleteAlarms {

  suspend fun deleteAlarms(context: AppFunctionContext, ids: List<String>): List<String>
}
