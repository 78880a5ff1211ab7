package com.google.android.appfunctions

/**
 * Marks a function that the app exposes to callers as an app function.
 *
 * @property description A text describing the function.
 * @property displayNameStringRes A string resource naming the function, or 0.
 * @property enabledByDefault Whether the function is enabled until the app changes it.
 * @property restrictCallersWithExecuteAppFunctions Whether only callers allowed to execute app
 *   functions may call it.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.BINARY)
annotation class AppFunction(
  val description: String,
  val displayNameStringRes: Int,
  val enabledByDefault: Boolean,
  val restrictCallersWithExecuteAppFunctions: Boolean,
)
