/*
 * Declares a single-method contract that maps a list of file IDs to a list of content URIs,
 * suspending until the implementation returns.
 */
package com.google.android.appfunctions.schema.common.v1.files

import com.google.android.appfunctions.AppFunctionContext
import com.google.android.appfunctions.schema.common.AppFunctionSchemaDefinition
import com.google.android.appfunctions.schema.common.v1.types.Uri

@AppFunctionSchemaDefinition(category = "files", name = "getFileContentUris", version = 1)
fun interface GetFileContentUris {
  suspend fun getFileContentUris(
    appFunctionContext: AppFunctionContext,
    fileIds: List<String>,
  ): List<Uri>
}
