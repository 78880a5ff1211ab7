/*
 * Declares a single-method contract for searching files, returning File records chosen by
 * FindFilesParams.
 */
package com.google.android.appfunctions.schema.common.v1.files

import com.google.android.appfunctions.AppFunctionContext
import com.google.android.appfunctions.schema.common.AppFunctionSchemaDefinition

/**
 * The category, name and version together identify this schema contract.
 */
@AppFunctionSchemaDefinition(category = "files", name = "findFiles", version = 1)
fun interface FindFiles {
  suspend fun findFiles(appFunctionContext: AppFunctionContext, params: FindFilesParams): List<File>
}
