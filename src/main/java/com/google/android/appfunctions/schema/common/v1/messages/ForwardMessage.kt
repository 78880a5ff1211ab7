/*
 * Declares a single-method contract that takes ForwardMessageParams, holding a message ID and
 * recipient IDs, and returns one Message.
 */
package com.google.android.appfunctions.schema.common.v1.messages

import com.google.android.appfunctions.AppFunctionContext
import com.google.android.appfunctions.schema.common.AppFunctionSchemaDefinition

@AppFunctionSchemaDefinition(category = "messages", name = "forwardMessage", version = 1)
fun interface ForwardMessage {
  suspend fun forwardMessage(
    appFunctionContext: AppFunctionContext,
    params: ForwardMessageParams,
  ): Message
}
