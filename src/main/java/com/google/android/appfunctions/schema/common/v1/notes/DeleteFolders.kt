package com.google.android.appfunctions.schema.common.v1.notes

import com.google.android.appfunctions.AppFunctionContext
import com.google.android.appfunctions.schema.common.AppFunctionSchemaDefinition

/** Deletes folders and returns the ids that were deleted. */
@AppFunctionSchemaDefinition(name = "deleteFolders", category = "notes", version = 1)
interface DeleteFolders {
  /**
   * Returns the ids that were deleted, which can be fewer than the folderIds passed.
   */
  suspend fun deleteFolders(
    appFunctionContext: AppFunctionContext,
    folderIds: List<String>
  ): List<String>
}
