package com.android.calendar.ui.main.calendar.month.viewmodel

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.MutableLiveData
import com.coloros.calendar.app.app.CustomBaseApplication
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.app.data.entity.getRepeatString
import com.coloros.calendar.foundation.buslib.LiveDataBus
import com.coloros.calendar.foundation.tracelib.DataReport
import com.coloros.calendar.framework.interfaceability.router.interfacebean.todoability.TodoEntity
import com.coloros.calendar.utils.CalendarUtils2
import com.oplus.calendar.R
import java.util.Calendar
import log.Logger2
import command.ClickCommand as BindingCommand

class MonthTodoItemViewModel(viewModel: MonthFragmentViewModel
	, val todo: TodoEntity) : BaseItemViewModel<MonthFragmentViewModel>(viewModel) {
	val titleTextSize = R.dimen.sp_12
	val descTextSize = R.dimen.sp_16
	val checkVisible = ObservableBoolean(true)

	var clickAction: BindingCommand<*> = BindingCommand<Any> { onItemClick(viewModel, this) }
	var checkAction: BindingCommand<*> = BindingCommand<Any> { checkTodoClick(this, viewModel) }

	var currentTodo = todo

	val subtitleText = MutableLiveData("")
	val checkedFlag = MutableLiveData(false)
	val overdueFlag = MutableLiveData(false)
	val forceReminderFlag = MutableLiveData(false)

	init {
		itemType = 130
		bindTodo(todo)
	}

	override fun getDisplayName(): String {
		return "${super.getDisplayName()}${todo}${checkedFlag.value}"
	}

	fun formatAlarmTime(alarmTime: Long): String {
		val appContext = CustomBaseApplication.getApplication()
		val calendar = Calendar.getInstance()
		calendar.timeInMillis = alarmTime

		// Different format flags when the alarm is not in the current year
		val format = if (calendar.get(Calendar.YEAR) != Calendar.getInstance().get(Calendar.YEAR)) {
			131093
		} else {
			131089
		}
		return CalendarUtils2.formatTime(appContext, alarmTime, format)!!
	}

	fun bindTodo(todoEntity: TodoEntity) {
		var subtitle = formatAlarmTime(todoEntity.alarmTime)
		overdueFlag.value = (todoEntity.finishTime <= 0 || todoEntity.finishTime > todoEntity.alarmTime)
				&& todoEntity.alarmTime < System.currentTimeMillis()
		forceReminderFlag.value = todoEntity.forceReminder == 1
		val expireText = OPlusCalendarApplication.getApplicationInstance().resources.getString(R.string.todo_overdue)
		if (todoEntity.repeateRule.isNotEmpty()) {
			subtitle += ", ${todoEntity.getRepeatString()}"
		}
		// The overdue text follows any repeat text, after two spaces.
		subtitleText.value =  if (overdueFlag.value == true) "$subtitle  $expireText" else subtitle
		checkedFlag.value = todoEntity.finishTime > 0
	}


	companion object {
		private const val TAG = "MonthTodoItemViewModel"

		@JvmStatic
		fun checkTodoClick(item: MonthTodoItemViewModel, viewModel: MonthFragmentViewModel) {
			if (item.checkedFlag.value != true) {
				DataReport.reportClickTodoFinish()
			}
			// Checking a done item clears finishTime to 0; checking an open one sets it to now,
			// and only that case is reported.
			val finishTime = if (item.checkedFlag.value == true) 0L else System.currentTimeMillis()
			val rc = viewModel.setTodo(item.todo.localId, finishTime)
			// A result above zero counts as success; only then is the new finish time written into
			// the entity and the change posted.
			if (rc > 0) {
				item.todo.finishTime = finishTime
				LiveDataBus.get().with("BusKeyChangeTodo", Boolean::class.java)?.postValue(true)
			} else {
				Logger2.error(TAG, "setTodo failed:$rc")
			}
			viewModel.mNoteToDoItemCheckClick = item
		}

		@JvmStatic
		fun onItemClick(viewModel: MonthFragmentViewModel, item: MonthTodoItemViewModel) {
			viewModel.onEventClick(item)
		}
	}

}
