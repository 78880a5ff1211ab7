/*
 * Wraps the result of an executed AppFunction and converts it to and from the platform response
 * type. Each direction converts only the generic document between its Jetpack and platform forms,
 * and passes the extras along as they are.
 */
package com.google.android.appfunctions

import com.google.android.appfunctions.internal.GenericDocumentToPlatformConverter
import com.android.extensions.appfunctions.ExecuteAppFunctionResponse as PlatformExecuteAppFunctionResponse

/**
 * Represents the response from executing an AppFunction.
 *
 * @param functionResult An [AppFunctionDocument] containing the result of the executed function.
 */
public class ExecuteAppFunctionResponse(public val functionResult: AppFunctionDocument) {

  /**
   * The platform response is built from the converted document plus the same extras object.
   */
  fun toPlatformClass(): PlatformExecuteAppFunctionResponse {
    return PlatformExecuteAppFunctionResponse(
      GenericDocumentToPlatformConverter.toPlatformGenericDocument(functionResult.genericDocument),
      functionResult.extras,
    )
  }

  companion object {
    internal const val PROPERTY_RETURN_VALUE: String = "androidAppfunctionsReturnValue"

    /**
     * This is the reverse of toPlatformClass: the platform resultDocument becomes a Jetpack
     * document, which is paired with the response's extras.
     */
    fun fromPlatformClass(
      response: PlatformExecuteAppFunctionResponse
    ): ExecuteAppFunctionResponse {
      return ExecuteAppFunctionResponse(
        AppFunctionDocument(
          GenericDocumentToPlatformConverter.toJetpackGenericDocument(response.resultDocument),
          response.extras,
        )
      )
    }
  }
}
