/*
 * Declares a single-method contract that, given one file ID, returns a PendingIntent for showing
 * that file, or null if the implementation has none.
 */
package com.google.android.appfunctions.schema.common.v1.files

import android.app.PendingIntent

import com.google.android.appfunctions.AppFunctionContext
import com.google.android.appfunctions.schema.common.AppFunctionSchemaDefinition

@AppFunctionSchemaDefinition(category = "files", name = "showFile", version = 1)
fun interface ShowFile {
  suspend fun showFile(appFunctionContext: AppFunctionContext, fileId: String): PendingIntent?
}
