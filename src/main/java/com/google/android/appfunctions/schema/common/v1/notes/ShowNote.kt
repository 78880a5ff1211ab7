/*
 * Declares the schema contract that takes a note id and the call context, and suspends until it
 * returns a PendingIntent for showing that note.
 */
package com.google.android.appfunctions.schema.common.v1.notes

import android.app.PendingIntent
import com.google.android.appfunctions.AppFunctionContext
import com.google.android.appfunctions.schema.common.AppFunctionSchemaDefinition

/** Returns a pending intent that shows the note. */
@AppFunctionSchemaDefinition(name = "showNote", category = "notes", version = 1)
interface ShowNote {
  suspend fun showNote(
    appFunctionContext: AppFunctionContext,
    noteId: String
  ): PendingIntent
}
