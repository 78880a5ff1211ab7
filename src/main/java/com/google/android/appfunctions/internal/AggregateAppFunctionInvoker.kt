package com.google.android.appfunctions.internal

import com.google.android.appfunctions.AppFunctionContext

/**
 * Aggregates multiple [AppFunctionInvoker]s into a single one: a call goes to the registered
 * invoker that supports its function id.
 */
class AggregateAppFunctionInvoker(
  /** The registry of [AppFunctionInvoker]s to aggregate. */
  private val classRegistry: ClassRegistry<AppFunctionInvoker>,
) : AppFunctionInvoker {

  override val supportedFunctionIds: Set<String> by lazy {
    classRegistry.registered.flatMap { it.supportedFunctionIds }.toSet()
  }

  override suspend fun unsafeInvoke(
    appFunctionContext: AppFunctionContext,
    functionIdentifier: String,
    parameters: Map<String, Any?>,
  ): Any? {
    val invoker =
      classRegistry.registered.firstOrNull { functionIdentifier in it.supportedFunctionIds }
        ?: throw IllegalArgumentException("Function [$functionIdentifier] is not available.")
    return invoker.unsafeInvoke(appFunctionContext, functionIdentifier, parameters)
  }
}
