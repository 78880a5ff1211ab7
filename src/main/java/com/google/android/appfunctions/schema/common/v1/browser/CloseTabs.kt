package com.google.android.appfunctions.schema.common.v1.browser

import com.google.android.appfunctions.AppFunctionContext
import com.google.android.appfunctions.schema.common.AppFunctionSchemaDefinition

/**
 * Category, name and version here must match an agent's metadata request exactly; changing any of
 * them changes the key this function is found by.
 */
@AppFunctionSchemaDefinition(category = "browser", name = "closeTabs", version = 1)
interface CloseTabs {
    /**
     * Closes tabs opened in the browser.
     *
     * Any hidden tabs of the specified IDs will be ignored. Any invalid IDs will raise errors, and
     * no tabs will be closed.
     *
     * @param tabIds The IDs of tabs to close. via [FindTabs].
     * @return IDs of closed tabs.
     * @throws InvalidParameterException if the ID is invalid in the browser.
     * @throws IllegalStateException when ill-state.
     */
    suspend fun closeTabs(context: AppFunctionContext, tabIds: List<String>): List<String>
}
