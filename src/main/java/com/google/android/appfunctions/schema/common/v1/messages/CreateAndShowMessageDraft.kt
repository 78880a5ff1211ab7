/*
 * Declares a single-method contract that builds a message draft from SendMessageParams and returns
 * a PendingIntent; the return type is non-null, so null cannot signal failure.
 */
package com.google.android.appfunctions.schema.common.v1.messages

import android.app.PendingIntent

import com.google.android.appfunctions.AppFunctionContext
import com.google.android.appfunctions.schema.common.AppFunctionSchemaDefinition

@AppFunctionSchemaDefinition(
    category = "messages",
    name = "createAndShowMessageDraft",
    version = 1,
)
fun interface CreateAndShowMessageDraft {
  suspend fun createAndShowMessageDraft(
    appFunctionContext: AppFunctionContext,
    params: SendMessageParams,
  ): PendingIntent
}
