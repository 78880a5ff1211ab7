package com.google.android.appfunctions.schema.common.v1.phone

import com.google.android.appfunctions.AppFunctionContext
import com.google.android.appfunctions.schema.common.AppFunctionSchemaDefinition

/**
 * Deletes call records matching the search parameters.
 *
 * Examples: 1. Delete call log for Mom
 */
@AppFunctionSchemaDefinition(name = "deleteCallRecords", category = "phone", version = 1)
public fun interface DeleteCallRecords {
  /**
   * Deletes call records matching the search parameters.
   *
   * Examples: 1. Delete call log for Mom
   *
   * @return List of identifiers of the deleted entities.
   */
  public suspend fun deleteCallRecords(context: AppFunctionContext, ids: List<String>): List<String>
}
