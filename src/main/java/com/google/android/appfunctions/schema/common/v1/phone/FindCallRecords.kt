package com.google.android.appfunctions.schema.common.v1.phone

import com.google.android.appfunctions.AppFunctionContext
import com.google.android.appfunctions.schema.common.AppFunctionSchemaDefinition

/**
 * Retrieves a list of call records matching certain parameters.
 *
 * Examples: 1. Look at call log for Mom
 */
@AppFunctionSchemaDefinition(name = "findCallRecords", category = "phone", version = 1)
public fun interface FindCallRecords {
  /**
   * Retrieves a list of call records matching certain parameters.
   *
   * Examples: 1. Look at call log for Mom
   *
   * @return List of call records.
   */
  public suspend fun findCallRecords(
    context: AppFunctionContext,
    params: FindCallRecordsParams,
  ): List<CallRecord>
}
