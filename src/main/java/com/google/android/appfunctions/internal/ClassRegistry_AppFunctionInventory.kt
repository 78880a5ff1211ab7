/*
 * Registers exactly one inventory implementation. Dependencies looks up a ClassRegistry by the
 * "_AppFunctionInventory" suffix, which this class name carries.
 */
package com.google.android.appfunctions.internal

import seldalor._com_ralrazo_geminifunction_AppSchemaFunctions_AppFunctionInventory_Impl

/** The compile time generated registry for [AppFunctionInventory]s. */
class ClassRegistry_AppFunctionInventory : ClassRegistry<AppFunctionInventory> {
  override val registered: List<AppFunctionInventory> =
    listOf(_com_ralrazo_geminifunction_AppSchemaFunctions_AppFunctionInventory_Impl())
}
