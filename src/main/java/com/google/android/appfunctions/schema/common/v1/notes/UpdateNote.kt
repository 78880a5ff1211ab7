/*
 * Declares the schema contract for updating a note. The suspending implementation receives the
 * call context and UpdateNoteParams, and returns a Note.
 */
package com.google.android.appfunctions.schema.common.v1.notes

import com.google.android.appfunctions.AppFunctionContext
import com.google.android.appfunctions.schema.common.AppFunctionSchemaDefinition

/** Updates a note. */
@AppFunctionSchemaDefinition(name = "updateNote", category = "notes", version = 1)
interface UpdateNote {
  suspend fun updateNote(
    appFunctionContext: AppFunctionContext,
    params: UpdateNoteParams
  ): Note
}
