/*
 * Declares a suspending photos schema function that takes UpdateAlbumParams and returns an Album
 * from the implementation.
 */
package com.google.android.appfunctions.schema.common.v1.photos

import com.google.android.appfunctions.AppFunctionContext
import com.google.android.appfunctions.schema.common.AppFunctionSchemaDefinition

@AppFunctionSchemaDefinition(category = "photos", name = "updateAlbum", version = 1)
interface UpdateAlbum {
  suspend fun updateAlbum(
    appFunctionContext: AppFunctionContext,
    params: UpdateAlbumParams,
  ): Album
}
