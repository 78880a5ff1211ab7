/*
 * Declares a schema contract marked AppFunctionExperimental. Its suspending implementation takes a
 * note id and the call context, and returns RemoteViews for the caller to display.
 */
package com.google.android.appfunctions.schema.common.v1.notes

import android.widget.RemoteViews
import com.google.android.appfunctions.AppFunctionContext
import com.google.android.appfunctions.AppFunctionExperimental
import com.google.android.appfunctions.schema.common.AppFunctionSchemaDefinition

/** Shows a view of a particular note. */
@AppFunctionExperimental
@AppFunctionSchemaDefinition(name = "showNoteView", category = "notes", version = 1)
interface ShowNoteView {
  suspend fun showNoteView(
    appFunctionContext: AppFunctionContext,
    noteId: String
  ): RemoteViews
}
