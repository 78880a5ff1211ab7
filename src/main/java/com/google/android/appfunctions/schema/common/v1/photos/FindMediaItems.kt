package com.google.android.appfunctions.schema.common.v1.photos

import com.google.android.appfunctions.AppFunctionContext
import com.google.android.appfunctions.schema.common.AppFunctionSchemaDefinition

/**
 * Looks for photos and/or videos that satisfy the specified criteria.
 */
@AppFunctionSchemaDefinition(
    category = "photos",
    name = "findMediaItems",
    version = 1
)
interface FindMediaItems {
    /**
     * Suspending. Photos and videos come back in one List and are told apart by MediaItem.type.
     */
    suspend fun findMediaItems(
        context: AppFunctionContext,
        params: FindMediaItemsParams,
    ): List<MediaItem>
}
