package com.google.android.appfunctions.schema.common.v1.browser

import android.app.PendingIntent
import com.google.android.appfunctions.AppFunctionContext
import com.google.android.appfunctions.schema.common.AppFunctionSchemaDefinition

/**
 * Opening is deferred: the function returns a PendingIntent, and the site loads only when the
 * caller sends it.
 */
@AppFunctionSchemaDefinition(category = "browser", name = "showSite", version = 1)
interface ShowSite {
    /**
     * Shows site in a new or an existing tab.
     *
     * @param params Parameters for showing the site.
     * @return PendingIntent representing the site to be shown. When this intent is called, new page
     *   is started.
     * @throws InvalidParameterException when invalid url is given.
     */
    suspend fun showSite(context: AppFunctionContext, params: ShowSiteParams): PendingIntent
}
