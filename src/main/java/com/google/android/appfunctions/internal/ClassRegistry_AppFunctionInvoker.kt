/*
 * Registers exactly one invoker implementation. Dependencies looks up a ClassRegistry by the
 * "_AppFunctionInvoker" suffix, which this class name carries.
 */
package com.google.android.appfunctions.internal

import seldalor._com_ralrazo_geminifunction_AppSchemaFunctions_AppFunctionInvoker_Impl

/** The compile time generated registry for [AppFunctionInvoker]s. */
class ClassRegistry_AppFunctionInvoker : ClassRegistry<AppFunctionInvoker> {
  override val registered: List<AppFunctionInvoker> =
    listOf(_com_ralrazo_geminifunction_AppSchemaFunctions_AppFunctionInvoker_Impl())
}
