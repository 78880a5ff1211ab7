package com.google.android.appfunctions.schema.common.v1.tasks

import android.app.PendingIntent

import com.google.android.appfunctions.AppFunctionContext
import com.google.android.appfunctions.schema.common.AppFunctionSchemaDefinition

/** Shows the task category in the task list application. */
@AppFunctionSchemaDefinition(name = "showTaskCategory", category = "tasks", version = 1)
interface ShowTaskCategory {

  /**
   * Shows the task category with the specified ID in the task list application.
   *
   * @param id The ID of the task category to be displayed.
   * @return A [PendingIntent] to show the specified task category, to be launched using
   *   [android.app.PendingIntent.send].
   */
  suspend fun showTaskCategory(appFunctionContext: AppFunctionContext?, id: String): PendingIntent?
}
