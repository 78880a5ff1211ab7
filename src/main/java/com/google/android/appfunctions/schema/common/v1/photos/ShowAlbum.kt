/*
 * Declares a versioned photos schema function that takes a context and an album id and suspends
 * until it returns a PendingIntent.
 */
package com.google.android.appfunctions.schema.common.v1.photos

import android.app.PendingIntent
import com.google.android.appfunctions.AppFunctionContext
import com.google.android.appfunctions.schema.common.AppFunctionSchemaDefinition

@AppFunctionSchemaDefinition(category = "photos", name = "showAlbum", version = 1)
interface ShowAlbum {
  suspend fun showAlbum(appFunctionContext: AppFunctionContext, albumId: String): PendingIntent
}
