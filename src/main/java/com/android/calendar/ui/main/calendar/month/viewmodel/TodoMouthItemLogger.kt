package com.android.calendar.ui.main.calendar.month.viewmodel

import com.oplus.todotaskability.entity.TaskInstanceEntity
import log.Logger2

/**
 * Only the list size is logged; the entries are not otherwise read.
 */
private fun addTodoMouthItem(dataToDo: List<TaskInstanceEntity>) {
    Logger2.info("MonthFragmentViewModel", "addTodoMouthItem， size: ${dataToDo.size}")
}
