/*
 * Declares the photos createAlbum app function. An implementer takes the context and a
 * CreateAlbumParams carrying the title, and returns an Album.
 */
package com.google.android.appfunctions.schema.common.v1.photos

import com.google.android.appfunctions.AppFunctionContext
import com.google.android.appfunctions.schema.common.AppFunctionSchemaDefinition

/**
 * Creates a new album with the specified title.
 */
@AppFunctionSchemaDefinition(
    category = "photos",
    name = "createAlbum",
    version = 1
)
interface CreateAlbum {
    suspend fun createAlbum(
        context: AppFunctionContext,
        params: CreateAlbumParams,
    ): Album
}
