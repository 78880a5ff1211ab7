/*
 * Declares a single-method contract that takes ReplyMessageParams and returns one Message; as a
 * fun interface, it can be implemented with a lambda.
 */
package com.google.android.appfunctions.schema.common.v1.messages

import com.google.android.appfunctions.AppFunctionContext
import com.google.android.appfunctions.schema.common.AppFunctionSchemaDefinition

@AppFunctionSchemaDefinition(category = "messages", name = "replyMessage", version = 1)
fun interface ReplyMessage {
  suspend fun replyMessage(
    appFunctionContext: AppFunctionContext,
    params: ReplyMessageParams,
  ): Message
}
