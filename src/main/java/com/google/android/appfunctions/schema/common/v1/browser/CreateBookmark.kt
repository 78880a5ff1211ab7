package com.google.android.appfunctions.schema.common.v1.browser

import com.google.android.appfunctions.AppFunctionContext
import com.google.android.appfunctions.schema.common.AppFunctionSchemaDefinition

/**
 * The lookup key for this function is these three annotation values, not the interface name;
 * renaming the interface leaves the key unchanged.
 */
@AppFunctionSchemaDefinition(category = "browser", name = "createBookmark", version = 1)
interface CreateBookmark {
    /**
     * Creates a bookmark item. If bookmark has already existed in the same folder, merely
     * increments access frequency.
     *
     * @param params Bookmark to be added.
     * @return Bookmark added.
     * @throws InvalidParameterException id not found.
     * @throws IllegalStateException data remains not synced.
     */
    suspend fun createBookmark(
        context: AppFunctionContext,
        params: CreateBookmarkParams,
    ): Bookmark
}
