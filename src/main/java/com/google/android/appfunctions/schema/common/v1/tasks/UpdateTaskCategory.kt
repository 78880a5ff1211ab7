package com.google.android.appfunctions.schema.common.v1.tasks

import com.google.android.appfunctions.AppFunctionContext
import com.google.android.appfunctions.schema.common.AppFunctionSchemaDefinition

/** Updates an existing task category in the task list application. */
@AppFunctionSchemaDefinition(name = "updateTaskCategory", category = "tasks", version = 1)
interface UpdateTaskCategory {

  /**
   * Updates an existing task category in the task list application.
   *
   * @param params The parameters for updating a task category.
   * @return The updated task category.
   */
  suspend fun updateTaskCategory(
    appFunctionContext: AppFunctionContext?,
    params: UpdateTaskCategoryParams,
  ): TaskCategory
}
