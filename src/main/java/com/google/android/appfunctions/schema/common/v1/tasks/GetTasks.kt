package com.google.android.appfunctions.schema.common.v1.tasks

import com.google.android.appfunctions.AppFunctionContext
import com.google.android.appfunctions.schema.common.AppFunctionSchemaDefinition

/** Gets details of the specified tasks. */
@AppFunctionSchemaDefinition(name = "getTasks", category = "tasks", version = 1)
interface GetTasks {

  /** Gets details of the specified tasks. */
  suspend fun getTasks(appFunctionContext: AppFunctionContext?, ids: List<String>): List<Task>
}
