/*
 * Declares the version 1 "deleteEmails" email schema: a suspending call that takes a list of email
 * id strings and returns a list of id strings.
 */
package com.google.android.appfunctions.schema.common.v1.email

import com.google.android.appfunctions.AppFunctionContext
import com.google.android.appfunctions.schema.common.AppFunctionSchemaDefinition

/** Delete emails. */
@AppFunctionSchemaDefinition(
  category = "email",
  name = "deleteEmails",
  version = 1,
)
public interface DeleteEmails {

  public suspend fun deleteEmails(
    appFunctionContext: AppFunctionContext,
    emailIds: List<String>,
  ): List<String>
}
