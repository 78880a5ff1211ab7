package com.google.android.appfunctions.schema.common.v1.tasks

import com.google.android.appfunctions.AppFunctionContext
import com.google.android.appfunctions.schema.common.AppFunctionSchemaDefinition

/** Deletes a list of task categories. */
@AppFunctionSchemaDefinition(name = "deleteTaskCategories", category = "tasks", version = 1)
interface DeleteTaskCategories {

  /**
   * Deletes a list of task categories.
   *
   * @param appFunctionContext The application function context.
   * @param ids The list of task category IDs to delete.
   * @return The task category IDs that have been deleted.
   */
  suspend fun deleteTaskCategories(
    appFunctionContext: AppFunctionContext?,
    ids: List<String>,
  ): List<String>
}
