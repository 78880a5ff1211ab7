/*
 * Declares the schema contract for querying notes. The suspending implementation may return null,
 * or a list whose entries may themselves be null.
 */
package com.google.android.appfunctions.schema.common.v1.notes

import com.google.android.appfunctions.AppFunctionContext
import com.google.android.appfunctions.schema.common.AppFunctionSchemaDefinition

/** Returns all or some notes. */
@AppFunctionSchemaDefinition(name = "findNotes", category = "notes", version = 1)
interface FindNotes {
  suspend fun findNotes(
    appFunctionContext: AppFunctionContext,
    params: FindNotesParams
  ): List<@JvmSuppressWildcards Note?>?
}
