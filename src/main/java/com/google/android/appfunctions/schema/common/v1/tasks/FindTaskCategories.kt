package com.google.android.appfunctions.schema.common.v1.tasks

import com.google.android.appfunctions.AppFunctionContext
import com.google.android.appfunctions.schema.common.AppFunctionSchemaDefinition

/** Finds task categories that match a query. */
@AppFunctionSchemaDefinition(name = "findTaskCategories", category = "tasks", version = 1)
interface FindTaskCategories {

  /**
   * Finds task categories that match a query.
   *
   * @param params The query parameters.
   */
  suspend fun findTaskCategories(
    appFunctionContext: AppFunctionContext?,
    params: FindTaskCategoriesParams,
  ): List<TaskCategory>
}
