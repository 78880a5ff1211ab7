package com.google.android.appfunctions

import com.google.android.appfunctions.internal.GenericDocumentToPlatformConverter
import com.android.extensions.appfunctions.ExecuteAppFunctionRequest as PlatformExecuteAppFunctionRequest

/**
 * A request to execute the AppFunction [functionIdentifier] of [targetPackageName] with
 * [functionParameters].
 */
public class ExecuteAppFunctionRequest(
  public val targetPackageName: String,
  public val functionIdentifier: String,
  public val functionParameters: AppFunctionDocument,
) {
  override fun toString(): String =
    "ExecuteAppFunctionRequest(targetPackageName=$targetPackageName, " +
      "functionIdentifier=$functionIdentifier, functionParameters=$functionParameters)"

  companion object {
    /** Converts the platform request: its parameter document to the Jetpack type, with its extras. */
    fun fromPlatformClass(request: PlatformExecuteAppFunctionRequest): ExecuteAppFunctionRequest {
      return ExecuteAppFunctionRequest(
        request.targetPackageName,
        request.functionIdentifier,
        AppFunctionDocument(
          GenericDocumentToPlatformConverter.toJetpackGenericDocument(request.parameters),
          request.extras,
        ),
      )
    }
  }
}
