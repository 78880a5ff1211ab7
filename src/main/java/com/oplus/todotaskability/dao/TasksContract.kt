package com.oplus.todotaskability.dao

import android.net.Uri

/**
 * The tables of the tasks provider under the names that the todo code asks for them; the uris are
 * those of [TaskProvider].
 */
object TasksContract {
    object Tasks {
        @JvmStatic
        fun getContentUri(): Uri = TaskProvider.TasksContract.tasksUri

        @JvmStatic
        fun getTasksUri(): Uri = TaskProvider.TasksContract.tasksUri
    }

    object Instances {
        @JvmStatic
        fun getGroupByUri(): Uri = TaskProvider.InstanceContract.groupByUri
    }

    object Reminders {
        @JvmStatic
        fun getContentUri(): Uri = TaskProvider.ReminderContract.remindersUri
    }
}
