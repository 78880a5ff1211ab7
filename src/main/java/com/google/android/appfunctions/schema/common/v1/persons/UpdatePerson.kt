package com.google.android.appfunctions.schema.common.v1.persons

import com.google.android.appfunctions.AppFunctionContext
import com.google.android.appfunctions.schema.common.AppFunctionSchemaDefinition

/**
 * Updates the details of an existing person.
 *
 * Examples: 1. Change the phone number for this person 2. Add an email address for this person
 */
@AppFunctionSchemaDefinition(name = "updatePerson", category = "persons", version = 1)
public fun interface UpdatePerson {
  /**
   * Updates the details of an existing person.
   *
   * Examples: 1. Change the phone number for this person 2. Add an email address for this person
   *
   * @return Updated person object.
   */
  public suspend fun updatePerson(
    context: AppFunctionContext,
    params: UpdatePersonParams,
  ): Person
}
