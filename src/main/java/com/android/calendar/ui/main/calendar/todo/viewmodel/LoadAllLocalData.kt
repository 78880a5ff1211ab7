package com.android.calendar.ui.main.calendar.todo.viewmodel

import com.android.calendar.ui.main.calendar.todo.TodoData

import log.Logger2

import calendar.settings.CalendarPreferences

/**
 * 获取所有本地数据并刷新列表
 */
suspend fun TaskTodoViewModel.loadAllLocalData(
    changed: Boolean) {
    Logger2.d("TodoViewModel", "loadAllLocalData() changed=$changed")
    // Cleared before either branch so entries from the previous load are not kept.
    todoList.clear()
    // 如果 todoTimeState2 为 true, 表示需要区分事项
    if (CalendarPreferences.instance.todoTimeState) {
        // --- 区分事项 ---
        val allDataList = arrayListOf<TodoData>()
        allDataList.addAll(expiredCacheList)
        allDataList.addAll(todayCacheList)
        allDataList.addAll(futureCacheList)
        allDataList.addAll(noDateCacheList)
        allDataList.addAll(finishCacheList)
        Logger2.d("TodoViewModel", "query data:$allDataList")
        //去除分组数据
        val listWithoutGroup = arrayListOf<TodoData>()
        for (todoData in allDataList) {
            // Group header entries are skipped so only task items reach the grouping call.
            if (!todoData.isGroup) {
                listWithoutGroup.add(todoData)
            }
        }
        groupByReminderTime(listWithoutGroup)
    } else {
        // --- 不区分事项 ---
        val allDataList = arrayListOf<TodoData>()
        allDataList.addAll(noFinishCacheList)
        allDataList.addAll(finishCacheList)
        Logger2.d("TodoViewModel", "query data:$allDataList")

        //去除分组数据
        val listWithoutGroup = arrayListOf<TodoData>()
        for (todoData in allDataList) {
            if (!todoData.isGroup) {
                listWithoutGroup.add(todoData)
            }
        }
        groupByFinishAndUnFinish(listWithoutGroup)
    }
    checkIsEmpty()
    checkAllTaskSize()
    // Signalled last, after the list, empty state and size checks are all updated.
    refreshList.tryEmit(Unit)
}
