package com.android.calendar.ui.main.calendar.todo.viewmodel

import com.android.calendar.ui.main.calendar.todo.TodoData
import com.android.calendar.ui.main.calendar.todo.utils.TaskTodoRequestHelper

import java.util.Collections

/**
 * Reassigns sort times among non-group items. Their creation times are sorted with mComparator and
 * handed out in that order to the items in their given list order. With an ascending comparator,
 * A(30), B(10) become A=10, B=30. The items go to batchUpdateSortTodo, whose callback emits
 * reloadData.
 */
suspend fun TaskTodoViewModel.sortList(sortList: List<TodoData>) {
    // 赋值 sortkeyList
    val sortkeyList = arrayListOf<Long>()

    val todoList1 = arrayListOf<TodoData>()
    val todoList2 = arrayListOf<TodoData>()
    for (todo in sortList) {
        if (todo.isGroup) {
            // group 类型需忽略
            continue
        }
        sortkeyList.add(todo.createTime)
        todoList1.add(todo)
    }
    // 对创建时间进行排序
    Collections.sort(sortkeyList, mComparator)
    // 对需要排序的 todoList1 按照排好的时间顺序排序
    for ((index, todo) in todoList1.withIndex()) {
        todo.sortTime = sortkeyList[index]
        todoList2.add(todo)
    }
    TaskTodoRequestHelper.batchUpdateSortTodo(todoList2) {
        reloadData.tryEmit(Unit)
    }
}
