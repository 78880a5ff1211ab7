/*
 * Declares a suspending photos schema function that takes StraightenMediaItemParams and returns a
 * PendingIntent, while StraightenMediaItem takes the same params and returns a MediaItem instead.
 */
package com.google.android.appfunctions.schema.common.v1.photos

import android.app.PendingIntent
import com.google.android.appfunctions.AppFunctionContext
import com.google.android.appfunctions.schema.common.AppFunctionSchemaDefinition

@AppFunctionSchemaDefinition(category = "photos", name = "showMediaItemStraightenEditor", version = 1)
interface ShowMediaItemStraightenEditor {
  suspend fun showMediaItemStraightenEditor(
    appFunctionContext: AppFunctionContext,
    params: StraightenMediaItemParams,
  ): PendingIntent
}
