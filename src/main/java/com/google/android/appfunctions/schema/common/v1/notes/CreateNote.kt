/*
 * Declares the schema contract for creating a note. Given the call context and CreateNoteParams,
 * the suspending implementation returns a Note.
 */
package com.google.android.appfunctions.schema.common.v1.notes

import com.google.android.appfunctions.AppFunctionContext
import com.google.android.appfunctions.schema.common.AppFunctionSchemaDefinition

/** Creates a note. */
@AppFunctionSchemaDefinition(name = "createNote", category = "notes", version = 1)
interface CreateNote {
  suspend fun createNote(
    appFunctionContext: AppFunctionContext,
    params: CreateNoteParams
  ): Note
}
