/*
 * Declares the version 1 "createEmailDraft" schema in the "email" category: a suspending call that
 * takes a context and CreateEmailDraftParams and returns an Email.
 */
package com.google.android.appfunctions.schema.common.v1.email

import com.google.android.appfunctions.AppFunctionContext
import com.google.android.appfunctions.schema.common.AppFunctionSchemaDefinition

/** Create an email draft. */
@AppFunctionSchemaDefinition(
  category = "email",
  name = "createEmailDraft",
  version = 1,
)
public interface CreateEmailDraft {

  public suspend fun createEmailDraft(
    appFunctionContext: AppFunctionContext,
    params: CreateEmailDraftParams,
  ): Email
}
