/*
 * Backs one task row. bindTask copies a TaskInstanceEntity into LiveData and derives the alarm and
 * past flags, while the click, long-click and state-click commands forward the item to the parent.
 * dragCallback routes the view's reported edges and the view itself through updateBounds into
 * mutable fields, so they hold whatever was last reported. getDisplayName joins many of the task's
 * fields into one string.
 */
package com.android.calendar.ui.main.calendar.month.viewmodel

import android.view.View
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import com.android.calendar.ui.main.calendar.todo.utils.TaskTodoRequestHelper
import com.oplus.todotaskability.entity.TaskInstanceEntity
import java.util.Calendar
import command.ClickCommand as BindingCommand

class MonthTaskItemViewModel(viewModel: MonthFragmentViewModel, val viewType: Int)
    : BaseItemViewModel<MonthFragmentViewModel>(viewModel) {

    val taskLiveData = MutableLiveData<TaskInstanceEntity>()
    val hasAlarm = ObservableField<Int>()
    val pastFlag = ObservableField<Boolean>()

    init {
        // Unlike the other rows here, this row type is supplied by the caller.
        itemType = viewType
    }

    var left = 0f
    var top = 0f
    var right = 0f
    var bottom = 0f
    var anchorView : View? = null

    val clickAction: BindingCommand<*> = BindingCommand<Any> { eventClick(viewModel, this) }


    /**
     * Each call overwrites the previous bounds and anchor view on this item.
     */
    var dragCallback: (left: Float, top: Float, right:Float, bottom: Float, view: View) -> Unit = { left1, top1,right1,bottom1,view ->
        updateBounds(this,left1, top1,right1,bottom1,view)
    }

    val longClickAction: BindingCommand<*> = BindingCommand<Any> { eventLongClick(viewModel, this) }

    override fun getDisplayName(): String {
        val task = taskLiveData.value
        val todo = task?.taskTodoEntity
        // A null part is printed as "null", and finishTime falls back to 0, so a missing task
        // still yields a name.
        return super.getDisplayName() + (todo?.finishTime ?: 0L) + "+" +
                todo?.allDay + "+" + todo?.id +
                "+" + todo?.content + "+" + todo?.taskStatus +
                todo?.star + todo?.sysVersion + " +" + todo?.color + " +" + todo?.dtstart + taskLiveData.value?.begin + ""
    }

    companion object {

        @JvmStatic
        fun eventClick(viewModel: MonthFragmentViewModel, item: MonthTaskItemViewModel) {
            viewModel.onEventClick(item)
        }

        @JvmStatic
        fun eventLongClick(viewModel: MonthFragmentViewModel, item: MonthTaskItemViewModel) {
            viewModel.onEventLongClick(item)
        }

        /**
         * Update the coordinates.
         */
        @JvmStatic
        fun updateBounds(
            viewModel: MonthTaskItemViewModel,
            left: Float,
            top: Float,
            right: Float,
            bottom: Float,
            view: View
        ) {
            viewModel.left = left
            viewModel.top = top
            viewModel.right = right
            viewModel.bottom = bottom
            viewModel.anchorView = view
            // The anchor view's tag is overwritten with this fixed string.
            view.tag = "mToDoEvent"


        }

        @JvmStatic
        fun toDoStateClick(viewModel: MonthFragmentViewModel, item: MonthTaskItemViewModel) {
            viewModel.toDoItemStateClick(item)
        }
    }

    /**
     * Non-all-day tasks, including a null allDay, expire once begin is before now. All-day tasks
     * are compared with the start of today. A null begin never expires.
     */
    fun isExpired(allDay: Int?, begin: Long?): Boolean {
        val nowDate = Calendar.getInstance().timeInMillis
        val endDate = TaskTodoRequestHelper.getTodayStartMillis()

        // Example: a begin of 9:00 today with now at 10:00 expires when allDay is 0 or null, but
        // with allDay 1 it is compared with today's start and does not.
        if (allDay == null || allDay != 1) {
            return begin != null && begin < nowDate
        }
        return begin != null && begin < endDate
    }

    fun bindTask(newData: TaskInstanceEntity) {
        taskLiveData.value = newData
        // pastFlag uses the clock at bind time and stays unchanged until the next bind.
        hasAlarm.set(newData.taskTodoEntity?.hasAlarm)
        pastFlag.set(isExpired(newData.taskTodoEntity?.allDay, newData.begin))
    }

    val stateClickAction: BindingCommand<*> = BindingCommand<Any> {toDoStateClick(viewModel, this) }

}
