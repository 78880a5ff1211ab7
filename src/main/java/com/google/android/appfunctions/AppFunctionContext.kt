package com.google.android.appfunctions

import android.content.Context

/** The context an app function runs in: the app's context and the package that called it. */
interface AppFunctionContext {
  /** The application context of the app that runs the function. */
  val context: Context

  /** The package name of the app that called the function. */
  val callingPackageName: String
}
