/*
 * Deletes task rows by id through the application's content resolver, using an "_id IN (...)"
 * selection built from the list. It logs the deleted-row count, and logs any error instead of
 * rethrowing it.
 */
package com.android.calendar.ui.main.calendar.todo.viewmodel

import com.android.calendar.ui.main.calendar.todo.utils.TaskTodoRequestHelper
import com.coloros.calendar.app.app.OPlusCalendarApplication

import log.Logger2

/**
 * 删除重复拷贝的数据
 */
suspend fun TaskTodoViewModel.deleteDuplicateTodoData(
    idList: List<Long>
) {
    try {
        val contentResolver = OPlusCalendarApplication.getApplication().contentResolver
        val selectionBuilder = StringBuilder("(")
        for (id in idList) {
            selectionBuilder.append(id).append(",")
        }
        // Only runs when at least one id was appended: the trailing comma is swapped for ")", so
        // ids 3 and 7 give "(3,7," then "(3,7)".
        if (selectionBuilder.length > 1) {
            selectionBuilder.deleteCharAt(selectionBuilder.length - 1).append(")")
        }
        val selection = "_id IN " + selectionBuilder
        val detele = contentResolver?.delete(
            TaskTodoRequestHelper.TASKS_URI, selection, null
        )
        Logger2.e("TodoViewModel", "deleteDuplicateTodoData() deleteResult=$detele")
    } catch (e: Throwable) {
        Logger2.e("TodoViewModel", "deleteDuplicateTodoData() error=${e.message ?: "null"}")
    }
}
