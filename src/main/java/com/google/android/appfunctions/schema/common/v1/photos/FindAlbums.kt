/*
 * Declares the photos findAlbums app function. It takes the context and a FindAlbumsParams and
 * returns a list of Album values.
 */
package com.google.android.appfunctions.schema.common.v1.photos

import com.google.android.appfunctions.AppFunctionContext
import com.google.android.appfunctions.schema.common.AppFunctionSchemaDefinition

/**
 * Finds albums for a specific query.
 */
@AppFunctionSchemaDefinition(
    category = "photos",
    name = "findAlbums",
    version = 1
)
interface FindAlbums {
    suspend fun findAlbums(
        context: AppFunctionContext,
        params: FindAlbumsParams,
    ): List<Album>

}
