package com.google.android.appfunctions.schema.common.v1.browser

import android.app.PendingIntent
import com.google.android.appfunctions.AppFunctionContext
import com.google.android.appfunctions.schema.common.AppFunctionSchemaDefinition

/**
 * The caller gets back a PendingIntent rather than an opened page; nothing is shown until that
 * intent is sent.
 */
@AppFunctionSchemaDefinition(category = "browser", name = "showBookmark", version = 1)
interface ShowBookmark {
    /**
     * Shows a bookmark in a new or an existing tab.
     *
     * @param bookmarkId ID of the bookmark dedicated to showing.
     * @return PendingIntent representing the bookmark to be shown. When this intent is called, new
     *   page is started.
     * @throws InvalidParameterException when invalid bookmarkId is given.
     */
    suspend fun showBookmark(context: AppFunctionContext, bookmarkId: String): PendingIntent
}
