/*
 * Declares a suspending photos schema function that takes UpdateMediaItemParams and returns a
 * MediaItem from the implementation.
 */
package com.google.android.appfunctions.schema.common.v1.photos

import com.google.android.appfunctions.AppFunctionContext
import com.google.android.appfunctions.schema.common.AppFunctionSchemaDefinition

@AppFunctionSchemaDefinition(category = "photos", name = "updateMediaItem", version = 1)
interface UpdateMediaItem {
  suspend fun updateMediaItem(
    appFunctionContext: AppFunctionContext,
    params: UpdateMediaItemParams,
  ): MediaItem
}
