/*
 * Declares a suspending photos schema function that takes StraightenMediaItemParams and returns a
 * MediaItem directly, unlike the editor variant, which returns a PendingIntent.
 */
package com.google.android.appfunctions.schema.common.v1.photos

import com.google.android.appfunctions.AppFunctionContext
import com.google.android.appfunctions.schema.common.AppFunctionSchemaDefinition

@AppFunctionSchemaDefinition(category = "photos", name = "straightenMediaItem", version = 1)
interface StraightenMediaItem {
  suspend fun straightenMediaItem(
    appFunctionContext: AppFunctionContext,
    params: StraightenMediaItemParams,
  ): MediaItem
}
