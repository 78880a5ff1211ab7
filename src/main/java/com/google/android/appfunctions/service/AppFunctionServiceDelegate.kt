/*
 * Runs app function requests: each request is launched as a coroutine on the worker context, where
 * the function's metadata is looked up by identifier and its parameters are read out of the
 * request document and checked for nullability. The function is then invoked on the main context,
 * and its return value is checked against the declared return type and wrapped in a result
 * document. Every outcome reaches the caller through exactly one callback call, either onResult or
 * onError with a numeric code. All launched coroutines share one parent Job, so onDestroy cancels
 * every request still in flight.
 */
package com.google.android.appfunctions.service

import android.annotation.SuppressLint
import android.content.Context
import android.os.OutcomeReceiver
import android.util.Log
import com.google.android.appfunctions.AppFunctionContext
import com.google.android.appfunctions.AppFunctionDocument
import com.google.android.appfunctions.AppFunctionException
import com.google.android.appfunctions.AppFunctionMetadata
import com.google.android.appfunctions.AppFunctionParameterMetadata
import com.google.android.appfunctions.ExecuteAppFunctionRequest
import com.google.android.appfunctions.ExecuteAppFunctionResponse
import com.google.android.appfunctions.internal.AppFunctionContextImpl
import com.google.android.appfunctions.internal.AppFunctionInventory
import com.google.android.appfunctions.internal.AppFunctionInvoker
import com.google.android.appfunctions.internal.utils.unsafeBuildListResultDocumentByType
import com.google.android.appfunctions.internal.utils.unsafeBuildResultDocumentByType
import com.google.android.appfunctions.internal.utils.unsafeGetProperty
import com.google.android.appfunctions.internal.utils.unsafeGetPropertyList
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A delegate for the `AppFunctionService`.
 *
 * This class contains the logic for handling app function execution requests.
 */
@SuppressLint("NewApi")
class AppFunctionServiceDelegate(
  context: Context,
  workerCoroutineContext: CoroutineContext,
  private val mainCoroutineContext: CoroutineContext,
  private val appFunctionInvoker: AppFunctionInvoker,
  private val appFunctionInventory: AppFunctionInventory,
) {
  /**
   * Parent of every coroutine started by onExecuteFunction, so a single cancel stops them all
   * together.
   */
  private val job = Job()
  private val workerCoroutineScope = CoroutineScope(workerCoroutineContext + job)
  private val appContext = context.applicationContext
  /**
   * Built on the first request rather than at construction, and keyed by metadata id; if two
   * entries share an id, associateBy keeps the last one.
   */
  private val metadataCacheMap: Map<String, AppFunctionMetadata> by
    lazy {
      appFunctionInventory.functionToMetadataMap.values.associateBy { it.id }
    }

  /** Cancels the coroutine scope. */
  fun onDestroy() {
    job.cancel()
  }

  /**
   * Handles a request to execute an app function.
   *
   * @param executeAppFunctionRequest The execution request
   * @param callingPackageName The name of the app that is making the request
   * @param callback A callback to invoke when the request completes
   */
  fun onExecuteFunction(
    executeAppFunctionRequest: ExecuteAppFunctionRequest,
    callingPackageName: String,
    callback: OutcomeReceiver<ExecuteAppFunctionResponse, AppFunctionException>,
  ): Job =
    workerCoroutineScope.launch {
      // Each failure is turned into a single onError call: an unknown identifier or a failed
      // require check gives 1001, a cancelled job gives 2001, an AppFunctionException keeps its
      // own code, and anything else gives 3000.
      try {
        val appFunctionMetadata = extractAppFunctionMetadata(executeAppFunctionRequest)
        if (appFunctionMetadata == null) {
          Log.w(TAG, executeAppFunctionRequest.functionIdentifier + " is not available.")
          callback.onError(
            AppFunctionException(
              1001,
              executeAppFunctionRequest.functionIdentifier + " is not available",
            )
          )
          return@launch
        }
        // Parameters are read and validated on the worker context before the switch to main, so a
        // null non-nullable parameter fails here with IllegalArgumentException and is reported as
        // 1001 without invoking the function.
        val parameters = extractParameters(executeAppFunctionRequest, appFunctionMetadata)
        val executeAppFunctionResponse =
          invokeFunctionInternal(
            executeAppFunctionRequest,
            callingPackageName,
            appFunctionMetadata,
            parameters,
          )

        callback.onResult(executeAppFunctionResponse)
      } catch (e: CancellationException) {
        // Return cancellation exception back to developers
        callback.onError(AppFunctionException(2001, e.message))
      } catch (e: AppFunctionException) {
        Log.w(TAG, "AppFunction invocation exception: $executeAppFunctionRequest", e)
        // Rebuilt from the caught exception's code and message, so the caller sees the code the
        // function itself threw.
        callback.onError(AppFunctionException(e.errorCode, e.errorMessage))
      } catch (e: IllegalArgumentException) {
        Log.w(TAG, "Invalid request: $executeAppFunctionRequest", e)

        // Covers the require checks in validateParameter, validateFunctionResult and
        // validateListTypeFunctionResult.
        callback.onError(
          AppFunctionException(1001, e.message)
        )
      } catch (t: Throwable) {
        Log.w(TAG, "Something went wrong when processing request $executeAppFunctionRequest", t)
        // This branch also catches the IllegalStateException from checkNotNull in
        // getParameterEntityClass, so a document parameter without a document type ends up as
        // 3000, not 1001.
        callback.onError(AppFunctionException(3000, t.message))
      }
    }

  private fun extractAppFunctionMetadata(
    executeAppFunctionRequest: ExecuteAppFunctionRequest
  ): AppFunctionMetadata? {
    // The identifier must match a metadata id exactly; there is no fallback lookup.
    return metadataCacheMap.get(executeAppFunctionRequest.functionIdentifier)
  }

  private fun extractParameter(
    parameterMetadata: AppFunctionParameterMetadata,
    parameters: AppFunctionDocument,
  ): Any? {
    // List and single parameters are read by the parameter id; the entity class is non-null only
    // for document-typed parameters.
    val result =
      if (parameterMetadata.parameterType.isList) {
        parameters.unsafeGetPropertyList(
          parameterMetadata.id,
          parameterMetadata.parameterType.dataType,
          getParameterEntityClass(parameterMetadata),
        )
      } else {
        parameters.unsafeGetProperty(
          parameterMetadata.id,
          parameterMetadata.parameterType.dataType,
          getParameterEntityClass(parameterMetadata),
        )
      }
    // A null read for a parameter that is not nullable fails here with IllegalArgumentException.
    validateParameter(parameterMetadata, result)
    return result
  }

  /**
   * The document is read by parameter id, but the map handed to the invoker is keyed by parameter
   * name; if two parameters share a name, the later one wins.
   */
  private fun extractParameters(
    executeAppFunctionRequest: ExecuteAppFunctionRequest,
    appFunctionMetadata: AppFunctionMetadata,
  ) =
    appFunctionMetadata.parameters.associateBy(
      { it.name },
      { extractParameter(it, executeAppFunctionRequest.functionParameters) },
    )

  /**
   * Gets the [Class] of a document-typed parameter.
   *
   * Returns null if the parameter is not a document or its class cannot be resolved. A document
   * parameter must have a document type.
   */
  private fun getParameterEntityClass(parameterMetadata: AppFunctionParameterMetadata): Class<*>? {
    // 3 is the document data type
    if (parameterMetadata.parameterType.dataType != 3) {
      // Non-document parameters need no class.
      return null
    }
    // Throws IllegalStateException rather than IllegalArgumentException, so onExecuteFunction
    // reports it through the Throwable branch.
    checkNotNull(parameterMetadata.parameterType.documentType) {
      "Document parameter must have document type"
    }
    return try {
      Class.forName(parameterMetadata.parameterType.documentType)
    } catch (e: ClassNotFoundException) {
      Log.w(
        TAG,
        "Unable to resolve java class for [${parameterMetadata.parameterType.documentType}]",
        e,
      )
      // A class that cannot be resolved is passed on as null instead of failing the request.
      null
    }
  }

  private suspend fun invokeFunctionInternal(
    executeAppFunctionRequest: ExecuteAppFunctionRequest,
    callingPackageName: String,
    appFunctionMetadata: AppFunctionMetadata,
    parameters: Map<String, Any?>,
  ): ExecuteAppFunctionResponse {
    // The worker coroutine suspends while the function runs on the main context, and result
    // building resumes on the worker context. Cancelling the job here surfaces as
    // CancellationException.
    val operationResult =
      withContext(mainCoroutineContext) {
        appFunctionInvoker.unsafeInvoke(
          appFunctionContext =
            prepareAppFunctionContext(appContext, callingPackage = callingPackageName),
          functionIdentifier = executeAppFunctionRequest.functionIdentifier,
          parameters,
        )
      }
    val result = prepareFunctionResult(appFunctionMetadata, operationResult)
    return ExecuteAppFunctionResponse(result)
  }

  private fun prepareAppFunctionContext(
    applicationContext: Context,
    callingPackage: String,
  ): AppFunctionContext {
    return AppFunctionContextImpl(applicationContext, callingPackage)
  }

  private fun prepareFunctionResult(
    appFunctionMetadata: AppFunctionMetadata,
    operationResult: Any?,
  ): AppFunctionDocument {
    // Validation comes before the cast, so a function declared to return a List that returns a
    // String fails with IllegalArgumentException (code 1001) instead of a ClassCastException (code
    // 3000).
    return if (appFunctionMetadata.returnType.isList) {
      validateListTypeFunctionResult(appFunctionMetadata, operationResult)

      @Suppress("UNCHECKED_CAST")
      unsafeBuildListResultDocumentByType(
        appFunctionMetadata.returnType.dataType,
        operationResult as List<*>?,
      )
    } else {
      validateFunctionResult(appFunctionMetadata, operationResult)

      unsafeBuildResultDocumentByType(
        appFunctionMetadata.returnType.dataType,
        operationResult,
      )
    }
  }

  private fun validateFunctionResult(appFunctionMetadata: AppFunctionMetadata, result: Any?) {
    // Passes when the return type is nullable or the result is non-null; only a null result for a
    // non-nullable type fails.
    require(appFunctionMetadata.returnType.isNullable || result != null) {
      "[${appFunctionMetadata.id}] is specified to return non-null. But null is " + "returned"
    }
  }

  private fun validateListTypeFunctionResult(appFunctionMetadata: AppFunctionMetadata, result: Any?) {
    // A non-null result must be a List; a null result passes only when the return type is
    // nullable.
    result?.run { require(this is List<*>) { "[${appFunctionMetadata.id}] is specified to return a List. But [${this::class.java}] is returned" } }
      ?: run {
        require(appFunctionMetadata.returnType.isNullable) {
          "[${appFunctionMetadata.id}] is specified to return non-null List. But result is null"
        }
      }
  }

  private fun validateParameter(parameterMetadata: AppFunctionParameterMetadata, parameter: Any?) {
    // The same nullability rule as for results: null is rejected only for non-nullable parameters.
    require(parameterMetadata.parameterType.isNullable || parameter != null) {
      "Parameter [${parameterMetadata.name}] cannot be null"
    }
  }

  companion object {
    private const val TAG = "AppFunction"
  }
}
