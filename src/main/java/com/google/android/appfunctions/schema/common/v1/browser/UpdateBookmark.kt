/*
 * Declares the browser updateBookmark schema, version 1, as one suspend function that takes an
 * AppFunctionContext and UpdateBookmarkParams.
 */
package com.google.android.appfunctions.schema.common.v1.browser

import com.google.android.appfunctions.AppFunctionContext
import com.google.android.appfunctions.schema.common.AppFunctionSchemaDefinition

/** Updates an existing bookmark. */
@AppFunctionSchemaDefinition(category = "browser", name = "updateBookmark", version = 1)
interface UpdateBookmark {
  /**
   * The Bookmark result is nullable, so implementations may return null.
   */
  suspend fun updateBookmark(
    context: AppFunctionContext,
    params: UpdateBookmarkParams,
  ): Bookmark?
}
