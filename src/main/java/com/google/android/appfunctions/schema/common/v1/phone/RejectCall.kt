/*
 * Declares the phone rejectCall app function. It takes only the call context, with no parameters,
 * and returns a Call value.
 */
package com.google.android.appfunctions.schema.common.v1.phone

import com.google.android.appfunctions.AppFunctionContext
import com.google.android.appfunctions.schema.common.AppFunctionSchemaDefinition

/**
 * Rejects an incoming call.
 */
@AppFunctionSchemaDefinition(
    category = "phone",
    name = "rejectCall",
    version = 1
)
interface RejectCall {
    suspend fun rejectCall(
        context: AppFunctionContext,
    ): Call
}
