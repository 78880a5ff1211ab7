package com.google.android.appfunctions

/**
 * An error that an app function reports to its caller, with an error code (1001 invalid argument,
 * 2001 cancelled, 3000 system error, 35xx app errors) and a message.
 */
class AppFunctionException(val errorCode: Int, val errorMessage: String?) :
  Exception(errorMessage) {
  /** The platform's form of this error, with the same code and message. */
  fun toPlatformClass(): com.android.extensions.appfunctions.AppFunctionException =
    com.android.extensions.appfunctions.AppFunctionException(errorCode, errorMessage)
}
