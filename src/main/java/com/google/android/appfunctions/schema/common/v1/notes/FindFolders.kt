/*
 * Declares the schema contract for querying folders. The suspending implementation may return
 * null, or a list whose entries may themselves be null.
 */
package com.google.android.appfunctions.schema.common.v1.notes

import com.google.android.appfunctions.AppFunctionContext
import com.google.android.appfunctions.schema.common.AppFunctionSchemaDefinition

/** Returns all or some folders. */
@AppFunctionSchemaDefinition(name = "findFolders", category = "notes", version = 1)
interface FindFolders {
  suspend fun findFolders(
    appFunctionContext: AppFunctionContext,
    params: FindFoldersParams
  ): List<@JvmSuppressWildcards Folder?>?
}
