/*
 * Declares the version 1 "sendEmail" email schema: a suspending call that takes a context and
 * SendEmailParams and returns an Email.
 */
package com.google.android.appfunctions.schema.common.v1.email

import com.google.android.appfunctions.AppFunctionContext
import com.google.android.appfunctions.schema.common.AppFunctionSchemaDefinition

/** Send an email. */
@AppFunctionSchemaDefinition(category = "email", name = "sendEmail", version = 1)
public interface SendEmail {

  public suspend fun sendEmail(
    appFunctionContext: AppFunctionContext,
    params: SendEmailParams,
  ): Email
}
