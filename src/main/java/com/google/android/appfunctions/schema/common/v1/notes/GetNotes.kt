/*
 * Declares the schema contract for fetching notes by id. Unlike findNotes, the returned list and
 * its entries are typed non-null.
 */
package com.google.android.appfunctions.schema.common.v1.notes

import com.google.android.appfunctions.AppFunctionContext
import com.google.android.appfunctions.schema.common.AppFunctionSchemaDefinition

/** Returns details of notes by id. */
@AppFunctionSchemaDefinition(name = "getNotes", category = "notes", version = 1)
interface GetNotes {
  suspend fun getNotes(
    appFunctionContext: AppFunctionContext,
    noteIds: List<String>
  ): List<Note>
}
