/*
 * DiffUtil callback that matches to-do tasks by taskId. A matched pair counts as unchanged only
 * when content, begin, color, forceReminder and rrule all agree. Any exception thrown while
 * comparing is reported as a mismatch.
 */
package com.oplus.calendar.scenecard.todo.ui.main

import android.text.TextUtils
import androidx.recyclerview.widget.DiffUtil
import com.oplus.todotaskability.entity.TaskInstanceEntity

class TaskDiffCallback(
    private val oldList: List<TaskInstanceEntity>,
    private val newList: List<TaskInstanceEntity>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return try {
            val oldTask = oldList[oldItemPosition]
            val newTask = newList[newItemPosition]
            oldTask.taskId == newTask.taskId
        } catch (tt: Throwable) {
            false
        }

    }

    /**
     * Example: two tasks with the same taskId but different colors make areItemsTheSame return
     * true and this method return false. DiffUtil then reports an in-place change rather than a
     * removal plus an insertion.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        try {
            val oldTask = oldList[oldItemPosition]
            val newTask = newList[newItemPosition]

            val oldTodoTask = oldTask.taskTodoEntity
            val newTodoTask = newTask.taskTodoEntity

            if (!TextUtils.equals(oldTodoTask?.content, newTodoTask?.content)) {
                return false
            }

            if (oldTask.begin != newTask.begin) return false

            if (oldTodoTask?.color != newTodoTask?.color) return false

            if (oldTodoTask?.forceReminder != newTodoTask?.forceReminder) return false

            if (oldTodoTask?.rrule != newTodoTask?.rrule) return false

            return true
        } catch (tt: Throwable) {
            return false
        }

    }
}
