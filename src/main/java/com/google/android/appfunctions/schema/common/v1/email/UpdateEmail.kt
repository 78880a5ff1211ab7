/*
 * Declares the version 1 "updateEmail" email schema: a suspending call that takes a context and
 * UpdateEmailParams and returns an Email.
 */
package com.google.android.appfunctions.schema.common.v1.email

import com.google.android.appfunctions.AppFunctionContext
import com.google.android.appfunctions.schema.common.AppFunctionSchemaDefinition

/** Update an email. */
@AppFunctionSchemaDefinition(
  category = "email",
  name = "updateEmail",
  version = 1,
)
public interface UpdateEmail {

  public suspend fun updateEmail(
    appFunctionContext: AppFunctionContext,
    params: UpdateEmailParams,
  ): Email
}
