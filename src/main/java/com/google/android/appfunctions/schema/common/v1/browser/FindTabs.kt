package com.google.android.appfunctions.schema.common.v1.browser

import com.google.android.appfunctions.AppFunctionContext
import com.google.android.appfunctions.schema.common.AppFunctionSchemaDefinition

/**
 * The query syntax described below is shared by FindBookmarks and GetHistories, so changing it
 * here changes what those schemas promise. Key: browser/findTabs, version 1.
 */
@AppFunctionSchemaDefinition(category = "browser", name = "findTabs", version = 1)
interface FindTabs {
    /**
     * Finds tabs matching search criteria.
     *
     * The following search criteria can be specified:
     * [FindTabsParams.query] : substring matching against title and url. Limited support of
     * regular expressions, such as multiple tokens, simple boolean operations are supported through
     * simple space separated OR tokens and exclude operator (-), include operator (+).
     * [FindTabsParams.maxCount] : maximum number of results. If negative values are set, empty
     * list will be returned.
     *
     * @param params Search parameters.
     * @return List of the tabs satisfying the specified criteria.
     */
    suspend fun findTabs(context: AppFunctionContext, params: FindTabsParams): List<Tab>
}
