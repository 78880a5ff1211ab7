/*
 * Declares the camera scanDocument schema at version 1, a suspending call that takes
 * ScanDocumentParams and returns a PendingIntent.
 */
package com.google.android.appfunctions.schema.common.v1.camera

import android.app.PendingIntent
import com.google.android.appfunctions.AppFunctionContext
import com.google.android.appfunctions.schema.common.AppFunctionSchemaDefinition

@AppFunctionSchemaDefinition(category = "camera", name = "scanDocument", version = 1)
public interface ScanDocument {

  suspend fun scanDocument(
    context: AppFunctionContext,
    params: ScanDocumentParams,
  ): PendingIntent
}
