/*
 * Declares the notes schema contract for creating a folder. An implementation receives the call
 * context and CreateFolderParams, and suspends until it returns a Folder.
 */
package com.google.android.appfunctions.schema.common.v1.notes

import com.google.android.appfunctions.AppFunctionContext
import com.google.android.appfunctions.schema.common.AppFunctionSchemaDefinition

/** Adds a new folder with the given name. */
@AppFunctionSchemaDefinition(name = "createFolder", category = "notes", version = 1)
interface CreateFolder {
  suspend fun createFolder(
    appFunctionContext: AppFunctionContext,
    params: CreateFolderParams
  ): Folder
}
