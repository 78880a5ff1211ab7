/*
 * Declares the version 1 "findAccounts" email schema: a suspending call that takes a context and
 * FindAccountsParams and returns a list of Account values.
 */
package com.google.android.appfunctions.schema.common.v1.email

import com.google.android.appfunctions.AppFunctionContext
import com.google.android.appfunctions.schema.common.AppFunctionSchemaDefinition

/** Find user accounts. */
@AppFunctionSchemaDefinition(
  category = "email",
  name = "findAccounts",
  version = 1,
)
public interface FindAccounts {

  public suspend fun findAccounts(
    appFunctionContext: AppFunctionContext,
    params: FindAccountsParams,
  ): List<Account>
}
