package com.google.android.appfunctions.schema.common.v1.phone

import com.google.android.appfunctions.AppFunctionContext
import com.google.android.appfunctions.schema.common.AppFunctionSchemaDefinition

/**
 * Accepts an ongoing incoming or waiting phone call. This function can be used to answer a call and
 * optionally set call-specific options such as recording the call or specifying if it should be a
 * video call.
 *
 * Examples: 1. Answer the incoming call. 2. Accept the call and put it on speaker phone 3. Pick up
 * the call
 */
@AppFunctionSchemaDefinition(name = "acceptCall", category = "phone", version = 1)
public fun interface AcceptCall {
  /**
   * Accepts an ongoing incoming or waiting phone call. This function can be used to answer a call
   * and optionally set call-specific options such as recording the call or specifying if it should
   * be a video call.
   *
   * Examples: 1. Answer the incoming call. 2. Accept the call and put it on speaker phone 3. Pick
   * up the call
   *
   * @return The call that was accepted or null if it could not be identified or answered.
   */
  public suspend fun acceptCall(context: AppFunctionContext, params: AcceptCallParams): Call?
}
