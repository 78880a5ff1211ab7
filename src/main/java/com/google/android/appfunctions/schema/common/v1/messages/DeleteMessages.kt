/*
 * Declares a single-method contract that takes the IDs of messages to delete and returns a list of
 * ID strings from the implementation.
 */
package com.google.android.appfunctions.schema.common.v1.messages

import com.google.android.appfunctions.AppFunctionContext
import com.google.android.appfunctions.schema.common.AppFunctionSchemaDefinition

@AppFunctionSchemaDefinition(category = "messages", name = "deleteMessages", version = 1)
fun interface DeleteMessages {
  suspend fun deleteMessages(
    appFunctionContext: AppFunctionContext,
    messageIds: List<String>,
  ): List<String>
}
