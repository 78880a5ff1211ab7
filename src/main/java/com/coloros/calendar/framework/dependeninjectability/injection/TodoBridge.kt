package com.coloros.calendar.framework.dependeninjectability.injection

import com.coloros.calendar.framework.interfaceability.router.interfacebean.todoability.TodoEntity
import app.calendar.util.CalendarTime2

interface TodoBridge {
    /**
     * The list and the count both filter by categoryId, but their other inputs differ in type.
     */
    fun getTodos(t: CalendarTime2, categoryId: Long, key: Boolean): List<TodoEntity>

    fun getTodoCount(key: String, categoryId: Long): Int
}
