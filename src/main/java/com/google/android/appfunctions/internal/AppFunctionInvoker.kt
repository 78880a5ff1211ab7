package com.google.android.appfunctions.internal

import com.google.android.appfunctions.AppFunctionContext

/**
 * A class that manages the invocation of App Functions.
 *
 * This interface provides a mechanism to execute functions by their unique IDs. It is used to
 * abstract the details of function invocation.
 */
interface AppFunctionInvoker {

  /** A set of all function IDs that can be invoked by this invoker. */
  val supportedFunctionIds: Set<String>

  /**
   * Invokes a function with the given parameters.
   *
   * @param appFunctionContext The context to execute the function within.
   * @param functionIdentifier The unique identifier of the function to invoke.
   * @param parameters A map of parameters to be passed to the function.
   * @return The result of the function execution. `null` if the function does not return anything.
   */
  suspend fun unsafeInvoke(
    appFunctionContext: AppFunctionContext,
    functionIdentifier: String,
    parameters: Map<String, Any?>,
  ): Any?
}
