package com.google.android.appfunctions.schema.common.v1.persons

import android.app.PendingIntent
import com.google.android.appfunctions.AppFunctionContext
import com.google.android.appfunctions.schema.common.AppFunctionSchemaDefinition

/**
 * Shows a person's details in the contacts app.
 *
 * Examples: 1. Show my mom's contact info 2. Show the contact details for this person
 */
@AppFunctionSchemaDefinition(name = "showPerson", category = "persons", version = 1)
public fun interface ShowPerson {
  /**
   * Shows a person's details in the contacts app.
   *
   * Examples: 1. Show my mom's contact info 2. Show the contact details for this person
   *
   * @return Value will be set after AppFunction execution is returned to assistant. Assistant may
   * execute this asynchronously.
   */
  public suspend fun showPerson(context: AppFunctionContext, id: String): PendingIntent
}
