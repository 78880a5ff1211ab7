/*
 * Deletes one to-do by wrapping it in a one-element list for the helper's batch delete.
 */
package com.android.calendar.ui.main.calendar.todo.viewmodel

import com.android.calendar.ui.main.calendar.todo.TodoData
import com.android.calendar.ui.main.calendar.todo.utils.TaskTodoRequestHelper

/**
 * 删除单个task
 */
suspend fun TaskTodoViewModel.deleteSingleTaskItem(todoData: TodoData) {
    TaskTodoRequestHelper.batchDeleteTodo(arrayListOf(todoData))
}
