/*
 * Declares the schema contract for updating a folder. The suspending implementation takes the call
 * context and UpdateFolderParams, and returns a Folder.
 */
package com.google.android.appfunctions.schema.common.v1.notes

import com.google.android.appfunctions.AppFunctionContext
import com.google.android.appfunctions.schema.common.AppFunctionSchemaDefinition

/** Updates a folder, and optionally renames the folder. */
@AppFunctionSchemaDefinition(name = "updateFolder", category = "notes", version = 1)
interface UpdateFolder {
  suspend fun updateFolder(
    appFunctionContext: AppFunctionContext,
    params: UpdateFolderParams
  ): Folder
}
