package com.google.android.appfunctions.schema.common.v1.tasks

import com.google.android.appfunctions.AppFunctionContext
import com.google.android.appfunctions.schema.common.AppFunctionSchemaDefinition

/** Finds tasks that match a query. */
@AppFunctionSchemaDefinition(name = "findTasks", category = "tasks", version = 1)
interface FindTasks {

  /**
   * Finds tasks that match a query.
   *
   * @param params The query parameters.
   * @return A list of tasks that match the query.
   */
  suspend fun findTasks(appFunctionContext: AppFunctionContext?, params: FindTasksParams): List<Task>
}
