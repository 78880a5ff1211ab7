package com.coloros.calendar.framework.dependeninjectability.injection

import com.coloros.calendar.framework.interfaceability.router.interfacebean.todoability.TodoEntity
import app.calendar.util.CalendarTime2

interface TodoBridge {
    fun getTodos(t: CalendarTime2, categoryId: Long, key: Boolean): List<TodoEntity>

    /**
     * Sets the finish time of the todo localId; returns the rows updated, or -1 when the update could not run.
     */
    fun updateTodoFinishTime(localId: String, finishTime: Long): Int
}
