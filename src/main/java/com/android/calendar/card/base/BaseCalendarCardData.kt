package com.android.calendar.card.base

import com.android.calendar.oppo.agenda.event.EventInfo
import com.coloros.calendar.framework.interfaceability.router.interfacebean.todoability.TodoEntity

/**
 * 卡片数据
 */
data class BaseCalendarCardData(
    var eventInfoList: List<EventInfo>? = null,
    var todoList: List<TodoEntity>? = null,
)
