package com.android.calendar

import com.android.calendar.todo.cloud.TasksBackupHelper

/**
 * Suspends until the tasks backup call returns, so callers need a coroutine.
 */
suspend fun syncTasksBackup() {
    TasksBackupHelper.backupTasks()
}
