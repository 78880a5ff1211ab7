/*
 * Declares a suspending photos schema function that takes SetMediaItemFilterParams and returns a
 * PendingIntent, so the caller receives an intent to send rather than an edited item.
 */
package com.google.android.appfunctions.schema.common.v1.photos

import android.app.PendingIntent
import com.google.android.appfunctions.AppFunctionContext
import com.google.android.appfunctions.schema.common.AppFunctionSchemaDefinition

@AppFunctionSchemaDefinition(category = "photos", name = "showMediaItemFilterEditor", version = 1)
interface ShowMediaItemFilterEditor {
  suspend fun showMediaItemFilterEditor(
    appFunctionContext: AppFunctionContext,
    params: SetMediaItemFilterParams,
  ): PendingIntent
}
