package com.google.android.appfunctions.schema.common.v1.phone

import com.google.android.appfunctions.AppFunctionContext
import com.google.android.appfunctions.schema.common.AppFunctionSchemaDefinition

/**
 * Adds a phone number or contact to the blocklist.
 *
 * Examples: 1. Block this number 2. Add Mom to block list 3. Don't get calls from this number
 * anymore
 */
@AppFunctionSchemaDefinition(name = "addToBlocklist", category = "phone", version = 1)
public fun interface AddToBlocklist {
  /**
   * Adds a phone number or contact to the blocklist.
   *
   * Examples: 1. Block this number 2. Add Mom to block list 3. Don't get calls from this number
   * anymore
   */
  public suspend fun addToBlocklist(context: AppFunctionContext, params: AddToBlocklistParams)
}
