/*
 * Declares a single-method contract that searches messages using the filters and maxCount in
 * FindMessagesParams and returns a list of Message records.
 */
package com.google.android.appfunctions.schema.common.v1.messages

import com.google.android.appfunctions.AppFunctionContext
import com.google.android.appfunctions.schema.common.AppFunctionSchemaDefinition

@AppFunctionSchemaDefinition(category = "messages", name = "findMessages", version = 1)
fun interface FindMessages {
  suspend fun findMessages(
    appFunctionContext: AppFunctionContext,
    params: FindMessagesParams,
  ): List<Message>
}
