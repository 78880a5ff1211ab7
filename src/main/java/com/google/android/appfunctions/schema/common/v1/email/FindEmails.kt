/*
 * Declares the version 1 "findEmails" email schema: a suspending call that takes a context and
 * FindEmailsParams and returns a list of Email values.
 */
package com.google.android.appfunctions.schema.common.v1.email

import com.google.android.appfunctions.AppFunctionContext
import com.google.android.appfunctions.schema.common.AppFunctionSchemaDefinition

/** Find emails. */
@AppFunctionSchemaDefinition(category = "email", name = "findEmails", version = 1)
public interface FindEmails {

  public suspend fun findEmails(
    appFunctionContext: AppFunctionContext,
    params: FindEmailsParams,
  ): List<Email>
}
