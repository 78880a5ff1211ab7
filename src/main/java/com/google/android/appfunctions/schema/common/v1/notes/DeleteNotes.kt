package com.google.android.appfunctions.schema.common.v1.notes

import com.google.android.appfunctions.AppFunctionContext
import com.google.android.appfunctions.schema.common.AppFunctionSchemaDefinition

/** Deletes notes by id and returns the ids that were deleted. */
@AppFunctionSchemaDefinition(name = "deleteNotes", category = "notes", version = 1)
interface DeleteNotes {
  /**
   * The result lists the ids that were deleted, so it can be shorter than noteIds.
   */
  suspend fun deleteNotes(
    appFunctionContext: AppFunctionContext,
    noteIds: List<String>
  ): List<String>
}
