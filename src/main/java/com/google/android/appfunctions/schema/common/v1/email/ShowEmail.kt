/*
 * Declares the version 1 "showEmail" email schema: given a context and an email id string, a
 * suspending call returns an Android PendingIntent for showing that email.
 */
package com.google.android.appfunctions.schema.common.v1.email

import android.app.PendingIntent

import com.google.android.appfunctions.AppFunctionContext
import com.google.android.appfunctions.schema.common.AppFunctionSchemaDefinition

/** Show the supplied email. */
@AppFunctionSchemaDefinition(category = "email", name = "showEmail", version = 1)
public interface ShowEmail {

  public suspend fun showEmail(
    appFunctionContext: AppFunctionContext,
    emailId: String,
  ): PendingIntent
}
