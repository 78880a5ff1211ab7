package com.google.android.appfunctions.schema.common.v1.browser

import com.google.android.appfunctions.AppFunctionContext
import com.google.android.appfunctions.schema.common.AppFunctionSchemaDefinition
import com.google.android.appfunctions.schema.common.v1.types.Uri

/**
 * The result holds only URIs with no visit times, so the newest-first order is the only time
 * information a caller gets back. Lookup key: browser/getHistories at version 1.
 */
@AppFunctionSchemaDefinition(category = "browser", name = "getHistories", version = 1)
interface GetHistories {
    /**
     * Gets the browsing history items based on the search criteria in the given `params` parameter.
     *
     * When no criteria is specified, empty list is returned.
     *
     * Following search criteria can be specified: `startTime`, `endTime` : Time range defined to
     * filter history items by visit time. Default is no restriction. `query`: see the details
     * in [FindTabs], it has the same function. `maxCount` : max number of histories returned.
     *
     * @param params Search filters.
     * @return List of browsing histories, returned in reverse chronological order - newest first.
     * @throws [IllegalStateException] if something is wrong and operation cannot be carried out.
     */
    suspend fun getHistories(
        context: AppFunctionContext,
        params: GetHistoriesParams,
    ): List<Uri>
}
