package com.google.android.appfunctions.schema.common.v1.browser

import android.app.PendingIntent
import com.google.android.appfunctions.AppFunctionContext
import com.google.android.appfunctions.schema.common.AppFunctionSchemaDefinition

/**
 * Returns a PendingIntent; the tab is activated only when the caller sends it, not when this
 * function returns.
 */
@AppFunctionSchemaDefinition(category = "browser", name = "showTab", version = 1)
interface ShowTab {
    /**
     * Show the tab of the specified tabId.
     *
     * @param tabId The ID of the tab to be shown.
     * @return PendingIntent representing the tab to be shown. When this intent is called, the tab is
     *   activated.
     * @throws InvalidParameterException if the tabId is invalid.
     */
    suspend fun showTab(context: AppFunctionContext, tabId: String): PendingIntent
}
