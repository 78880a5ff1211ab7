package com.google.android.appfunctions.schema.common.v1.photos

import com.google.android.appfunctions.AppFunctionContext
import com.google.android.appfunctions.schema.common.AppFunctionSchemaDefinition
import com.google.android.appfunctions.schema.common.v1.types.Uri

/**
 * Given a list of media item identifiers, returns a list of file content Uris
 * to the specified media items.
 */
@AppFunctionSchemaDefinition(
    category = "photos",
    name = "getMediaItemContentUris",
    version = 1
)
interface GetMediaItemContentUris {
    /**
     * Returns the schema's own Uri type, not android.net.Uri. Empty or duplicate mediaIds are not
     * rejected here.
     */
    suspend fun getMediaItemContentUris(
        context: AppFunctionContext,
        mediaIds: List<String>,
    ): List<Uri>
}
