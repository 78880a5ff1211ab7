/*
 * Declares the version 1 "createTaskCategory" schema in the "tasks" category, which takes
 * CreateTaskCategoryParams and returns the resulting TaskCategory.
 */
package com.google.android.appfunctions.schema.common.v1.tasks

import com.google.android.appfunctions.AppFunctionContext
import com.google.android.appfunctions.schema.common.AppFunctionSchemaDefinition

@AppFunctionSchemaDefinition(name = "createTaskCategory", category = "tasks", version = 1)
interface CreateTaskCategory {

  /**
   * Must be called from a coroutine; appFunctionContext may be null.
   */
  suspend fun createTaskCategory(
    appFunctionContext: AppFunctionContext?,
    params: CreateTaskCategoryParams,
  ): TaskCategory
}
