/*
 * Platform service that forwards each execute request to an AppFunctionServiceDelegate. The
 * delegate is built in onCreate from shared Dependencies and dispatchers, and it is torn down in
 * onDestroy. Requests and responses are converted between the platform classes and the library's
 * own classes in both directions. The platform cancellation signal is linked to the delegate's
 * Job.
 */
package com.google.android.appfunctions.service

import android.annotation.SuppressLint
import android.os.CancellationSignal
import android.os.OutcomeReceiver
import com.android.extensions.appfunctions.AppFunctionService
import com.android.extensions.appfunctions.ExecuteAppFunctionRequest
import com.google.android.appfunctions.AppFunctionException
import com.google.android.appfunctions.ExecuteAppFunctionResponse
import com.google.android.appfunctions.internal.Dependencies
import com.google.android.appfunctions.internal.Dispatchers

/**
 * The [AppFunctionService] that delegates the incoming requests to the internal components to
 * handles it.
 */
@SuppressLint("NewApi")
class MainAppFunctionService : AppFunctionService() {

  /**
   * Assigned in onCreate, so onExecuteFunction and onDestroy depend on onCreate having run first.
   */
  private lateinit var appFunctionServiceDelegate: AppFunctionServiceDelegate

  override fun onCreate() {
    super.onCreate()
    appFunctionServiceDelegate =
      AppFunctionServiceDelegate(
        context = applicationContext,
        workerCoroutineContext = Dispatchers.Worker,
        mainCoroutineContext = Dispatchers.Main,
        appFunctionInvoker = Dependencies.getInstance().aggregateAppFunctionInvoker,
        appFunctionInventory = Dependencies.getInstance().aggregateAppFunctionInventory,
      )
  }

  override fun onDestroy() {
    super.onDestroy()
    appFunctionServiceDelegate.onDestroy()
  }

  override fun onExecuteFunction(
    executeAppFunctionRequest: ExecuteAppFunctionRequest,
    callingPackage: String,
    cancellationSignal: CancellationSignal,
    callback:
      OutcomeReceiver<
        com.android.extensions.appfunctions.ExecuteAppFunctionResponse,
        com.android.extensions.appfunctions.AppFunctionException,
      >,
  ) {
    // Converts the platform request on the way in and wraps the callback so that responses and
    // errors are converted back to platform classes on the way out.
    val appFunctionJob =
      appFunctionServiceDelegate.onExecuteFunction(
        com.google.android.appfunctions.ExecuteAppFunctionRequest.fromPlatformClass(
          executeAppFunctionRequest
        ),
        callingPackage,
        object : OutcomeReceiver<ExecuteAppFunctionResponse, AppFunctionException> {
          override fun onResult(result: ExecuteAppFunctionResponse) {
            callback.onResult(result.toPlatformClass())
          }

          override fun onError(error: AppFunctionException) {
            return callback.onError(error.toPlatformClass())
          }
        },
      )
    // Cancelling from the platform cancels the delegate's Job. If that happens at a suspension
    // point, the delegate's CancellationException branch reports error 2001.
    cancellationSignal.setOnCancelListener { appFunctionJob.cancel() }
  }
}
