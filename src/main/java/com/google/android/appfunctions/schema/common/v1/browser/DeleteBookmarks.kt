package com.google.android.appfunctions.schema.common.v1.browser

import com.google.android.appfunctions.AppFunctionContext
import com.google.android.appfunctions.schema.common.AppFunctionSchemaDefinition

/**
 * Agents look this function up as browser/deleteBookmarks at version 1; a request naming any other
 * version gets null instead of this function's metadata.
 */
@AppFunctionSchemaDefinition(category = "browser", name = "deleteBookmarks", version = 1)
interface DeleteBookmarks {
    /**
     * Delete bookmarks specified by IDs.
     *
     * It should work as an atomic operation; if any of the input IDs is for the permanent
     * bookmarks, nothing will be deleted and an error will be returned.
     *
     * @param bookmarkIds IDs of bookmarks to be deleted.
     * @return IDs of bookmarks deleted.
     * @throws IllegalStateException when ill-state.
     */
    suspend fun deleteBookmarks(context: AppFunctionContext, bookmarkIds: List<String>): List<String>
}
