package com.google.android.appfunctions.schema.common.v1.phone

import android.app.PendingIntent

import com.google.android.appfunctions.AppFunctionContext
import com.google.android.appfunctions.schema.common.AppFunctionSchemaDefinition

/**
 * Returns a PendingIntent to show the call record with the specified identifier.
 */
@AppFunctionSchemaDefinition(
    category = "phone",
    name = "showCallRecord",
    version = 1
)
interface ShowCallRecord {
    /**
     * recordId is not checked here; an empty or unknown id is left to the implementation.
     */
    suspend fun showCallRecord(
        context: AppFunctionContext,
        recordId: String,
    ): PendingIntent
}
