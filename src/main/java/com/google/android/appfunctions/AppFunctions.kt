package com.google.android.appfunctions

import android.content.Context
import android.os.OutcomeReceiver
import com.android.extensions.appfunctions.AppFunctionManager
import com.google.android.appfunctions.internal.AggregateAppFunctionInventory
import com.google.android.appfunctions.internal.Dependencies
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/** Provides utilities for managing and interacting with app functions. */
public object AppFunctions {
  /**
   * Resolved on first use rather than when the object loads; Kotlin's default lazy runs the
   * initializer only once, even with concurrent first calls.
   */
  private val inventory: AggregateAppFunctionInventory by lazy {
    Dependencies.getInstance().aggregateAppFunctionInventory
  }

  /**
   * Checks whether the AppFunction represented by [function] is enabled.
   *
   * @param context The context of the app that calls this API.
   * @param function A function reference that's annotated with @AppFunction (either function or
   *   class level).
   * @return true if it is enabled otherwise false.
   * @throws java.lang.IllegalArgumentException if the [function] is not indexed.
   * @throws java.lang.IllegalStateException if the platform returns a null result.
   */
  public suspend fun isAppFunctionEnabled(context: Context, function: Function<*>): Boolean =
    suspendCancellableCoroutine { continuation ->
      val id =
        inventory.functionToMetadataMap[function]?.id
          ?: throw IllegalArgumentException(
            "[$function] is not indexed. Is it annotated with @AppFunction or @AppSchemaImpl?"
          )
      // An unindexed function throws in the lookup above before any platform call, so the suspend
      // call fails with IllegalArgumentException. The executor runs each callback directly on
      // whatever thread the platform delivers it.
      AppFunctionManager(context)
        .isAppFunctionEnabled(
          id,
          context.packageName,
          { it.run() },
          object : OutcomeReceiver<Boolean, Exception> {
            override fun onResult(result: Boolean?) {
              // The platform type allows a null Boolean; a null is reported as
              // IllegalStateException rather than read as false.
              if (result == null) {
                continuation.resumeWithException(IllegalStateException("Result is null"))
              } else {
                continuation.resume(result)
              }
            }

            override fun onError(error: Exception) {
              continuation.resumeWithException(error)
            }
          },
        )
    }

  /**
   * Sets the enabled/disabled state of an AppFunction.
   *
   * @param context The context of the app that calls this API.
   * @param function A function reference that's annotated with @AppFunction (either function or
   *   class level).
   * @param state The new state of the AppFunction.
   * @throws java.lang.IllegalArgumentException if the [function] is not indexed
   */
  public suspend fun setAppFunctionEnabled(
    context: Context,
    function: Function<*>,
    state: EnabledState,
  ): Unit =
    suspendCancellableCoroutine { continuation ->
      val id =
        inventory.functionToMetadataMap[function]?.id
          ?: throw IllegalArgumentException(
            "[$function] is not indexed. Is it annotated with @AppFunction or @AppSchemaImpl?"
          )
      AppFunctionManager(context)
        .setAppFunctionEnabled(
          id,
          toPlatformEnabledState(state),
          { it.run() },
          object : OutcomeReceiver<Void, Exception> {
            // A Void result carries no value, so any call to onResult counts as success.
            override fun onResult(result: Void?) {
              continuation.resume(Unit)
            }

            override fun onError(error: Exception) {
              continuation.resumeWithException(error)
            }
          },
        )
    }

  /**
   * The platform takes the state as an Int. Each value is written out so that reordering
   * EnabledState leaves the numbers sent unchanged.
   */
  private fun toPlatformEnabledState(state: EnabledState): Int {
    return when (state) {
      EnabledState.APP_FUNCTION_STATE_DEFAULT -> 0
      EnabledState.APP_FUNCTION_STATE_ENABLED -> 1
      EnabledState.APP_FUNCTION_STATE_DISABLED -> 2
    }
  }
}
