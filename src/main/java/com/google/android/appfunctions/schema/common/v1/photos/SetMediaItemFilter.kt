/*
 * Declares the photos setMediaItemFilter app function. An implementer takes the context and a
 * SetMediaItemFilterParams and returns a MediaItem.
 */
package com.google.android.appfunctions.schema.common.v1.photos

import com.google.android.appfunctions.AppFunctionContext
import com.google.android.appfunctions.schema.common.AppFunctionSchemaDefinition

/**
 * Sets a filter for the given media item.
 */
@AppFunctionSchemaDefinition(
    category = "photos",
    name = "setMediaItemFilter",
    version = 1
)
interface SetMediaItemFilter {
    suspend fun setMediaItemFilter(
        context: AppFunctionContext,
        params: SetMediaItemFilterParams,
    ): MediaItem
}
