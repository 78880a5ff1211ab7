/*
 * Declares the photos schema function showMediaItem, a suspending call that takes a context and a
 * media item id and returns a PendingIntent.
 */
package com.google.android.appfunctions.schema.common.v1.photos

import android.app.PendingIntent
import com.google.android.appfunctions.AppFunctionContext
import com.google.android.appfunctions.schema.common.AppFunctionSchemaDefinition

@AppFunctionSchemaDefinition(category = "photos", name = "showMediaItem", version = 1)
interface ShowMediaItem {
  suspend fun showMediaItem(
    appFunctionContext: AppFunctionContext,
    mediaItemId: String,
  ): PendingIntent
}
