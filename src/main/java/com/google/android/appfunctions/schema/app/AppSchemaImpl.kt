package com.google.android.appfunctions.schema.app

import kotlin.annotation.AnnotationRetention.SOURCE
import kotlin.annotation.AnnotationTarget.FUNCTION

/**
 * Annotation that identifies a function to be an implementation of a schema.
 *
 * Static configuration data about the schema implementation is defined in this annotation.
 *
 * For example :
 * ```kotlin
 * class MyAppFunctions {
 *     @AppSchemaImpl
 *     fun allFunctionsEnabled(){
 *         ...
 *     }
 *
 *     @AppSchemaImpl(enabledByDefault = false)
 *     fun disabledByDefault(){
 *         ...
 *     }
 * }
 *
 * ```
 *
 * @property displayNameStringRes the string resource that should be displayed as the function name.
 * @property enabledByDefault whether the function is enabled by default.
 * @property restrictCallersWithExecuteAppFunctions whether the runtime should restrict callers to
 *   those with the EXECUTE_APP_FUNCTIONS permission.
 * @property description the description of the function.
 */
@Retention(value = SOURCE)
@Target(FUNCTION)
annotation class AppSchemaImpl(
  val displayNameStringRes: Int = 0,
  val enabledByDefault: Boolean = true,
  val restrictCallersWithExecuteAppFunctions: Boolean = false,
  val description: String = "",
)
