package com.google.android.appfunctions.schema.common.v1.browser

import com.google.android.appfunctions.AppFunctionContext
import com.google.android.appfunctions.schema.common.AppFunctionSchemaDefinition

/**
 * Version 1 is part of the lookup key, so a metadata request for findBookmarks at any other
 * version returns null. Null startDate or endDate in the params leaves that end of the time range
 * open.
 */
@AppFunctionSchemaDefinition(category = "browser", name = "findBookmarks", version = 1)
interface FindBookmarks {
    /**
     * Finds bookmark items matching search criteria.
     *
     * The following search criteria can be specified:
     * [FindBookmarksParams.query] : substring matching against title and url. Limited support
     * of regular expressions, such as multiple tokens, simple boolean operations are supported
     * through simple space separated OR tokens and exclude operator (-), include operator (+).
     * [FindBookmarksParams.startDate], [FindBookmarksParams.endDate] : starting and ending
     * timestamps. Specifies the time range defined to filter bookmarks by create time. Not
     * specified means no restriction. [FindBookmarksParams.maxCount] : maximum number of results.
     * If negative values are set, empty list will be returned.
     *
     * @param params Search parameters.
     * @return List of the Bookmarks satisfying the specified criteria.
     * @throws IllegalStateException data remains not synced.
     */
    suspend fun findBookmarks(
        context: AppFunctionContext,
        params: FindBookmarksParams,
    ): List<Bookmark>
}
