package com.google.android.appfunctions.schema.common.v1.tasks

import com.google.android.appfunctions.AppFunctionContext
import com.google.android.appfunctions.schema.common.AppFunctionSchemaDefinition

/** Deletes a list of tasks. */
@AppFunctionSchemaDefinition(name = "deleteTasks", category = "tasks", version = 1)
interface DeleteTasks {

  /**
   * Deletes a list of tasks.
   *
   * @param appFunctionContext The application function context.
   * @param ids The list of task IDs to delete.
   * @return The task IDs that have been deleted.
   */
  suspend fun deleteTasks(appFunctionContext: AppFunctionContext?, ids: List<String>): List<String>
}
