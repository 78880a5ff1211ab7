/*
 * Declares the phone makeCall app function. An implementer receives the call context and a
 * MakeCallParams and returns a PendingIntent.
 */
package com.google.android.appfunctions.schema.common.v1.phone

import android.app.PendingIntent

import com.google.android.appfunctions.AppFunctionContext
import com.google.android.appfunctions.schema.common.AppFunctionSchemaDefinition

/**
 * Makes a voice or video call.
 */
@AppFunctionSchemaDefinition(
    category = "phone",
    name = "makeCall",
    version = 1
)
interface MakeCall {
    suspend fun makeCall(
        context: AppFunctionContext,
        params: MakeCallParams,
    ): PendingIntent
}
