package com.google.android.appfunctions.schema.common.v1.tasks

import android.app.PendingIntent

import com.google.android.appfunctions.AppFunctionContext
import com.google.android.appfunctions.schema.common.AppFunctionSchemaDefinition

/** Shows the task in the task list application. */
@AppFunctionSchemaDefinition(name = "showTask", category = "tasks", version = 1)
interface ShowTask {

  /**
   * Shows the task with the specified ID in the task list application.
   *
   * @param id The ID of the task to be displayed.
   * @return A [PendingIntent] to show the specified task, to be launched using
   *   [android.app.PendingIntent.send].
   */
  suspend fun showTask(appFunctionContext: AppFunctionContext?, id: String): PendingIntent
}
