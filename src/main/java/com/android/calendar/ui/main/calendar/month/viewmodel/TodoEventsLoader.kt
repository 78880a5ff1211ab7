package com.android.calendar.ui.main.calendar.month.viewmodel

import com.coloros.calendar.framework.interfaceability.router.interfacebean.todoability.TodoEntity
import repository.CalendarRepository

/** 加载日历当天待办事件。 */
internal fun MonthFragmentViewModel.loadTodoEvents(): List<TodoEntity>? {
    // If mTime is unset, returns null without querying the repository.
    val startAt = mTime ?: return null
    // 查询范围为一天（毫秒）
    return calendarRepository.queryTodoEntities(startAt, 86400000L)
}
