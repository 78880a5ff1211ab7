/*
 * Declares the version 1 "createTask" schema in the "tasks" category, which takes CreateTaskParams
 * and returns the created Task.
 */
package com.google.android.appfunctions.schema.common.v1.tasks

import com.google.android.appfunctions.AppFunctionContext
import com.google.android.appfunctions.schema.common.AppFunctionSchemaDefinition

/** Creates a task in the task list application. */
@AppFunctionSchemaDefinition(name = "createTask", category = "tasks", version = 1)
interface CreateTask {

  /**
   * Must be called from a coroutine; appFunctionContext may be null.
   */
  suspend fun createTask(
    appFunctionContext: AppFunctionContext?,
    params: CreateTaskParams,
  ): Task
}
