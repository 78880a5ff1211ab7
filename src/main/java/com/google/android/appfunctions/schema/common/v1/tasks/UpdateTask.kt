package com.google.android.appfunctions.schema.common.v1.tasks

import com.google.android.appfunctions.AppFunctionContext
import com.google.android.appfunctions.schema.common.AppFunctionSchemaDefinition

/** Updates an existing task in the task list application. */
@AppFunctionSchemaDefinition(name = "updateTask", category = "tasks", version = 1)
interface UpdateTask {

  /**
   * Updates an existing task in the task list application.
   *
   * @param params The parameters for updating a task.
   * @return The updated task.
   */
  suspend fun updateTask(
    appFunctionContext: AppFunctionContext?,
    params: UpdateTaskParams,
  ): Task
}
