/*
 * Applies reminders chosen in a bottom-sheet selector to the to-do shown by an
 * EventInfoViewHelper. It replaces the helper's reminder list, asks the to-do view model to
 * update, then writes the resulting reminder label into the reminder field.
 */
package com.android.calendar.oppo.view

import com.coloros.calendar.app.event.eventinfo.viewmodel.TodoInfoViewModel
import com.coloros.calendar.widget.bottomsheetdialog.TaskReminderSelectListener
import com.oplus.todotaskability.entity.TaskReminderEntity

class ReminderSelectListener(private val helper: EventInfoViewHelper) : TaskReminderSelectListener {

    override fun onItemSelected(selected: List<TaskReminderEntity>) {
        val selectedData = selected ?: mutableListOf()
        // Clearing and then adding mutates the list returned by the helper in place rather than
        // swapping in a new list.
        EventInfoViewHelper.getReminders(helper).clear()
        EventInfoViewHelper.getReminders(helper).addAll(selectedData)
        val todoViewModel: TodoInfoViewModel? = EventInfoViewHelper.getTodoViewModel(helper)
        // The update runs before the label is built; with no view model both are skipped and the
        // label becomes an empty string.
        todoViewModel?.updateTaskTodoInfo()
        EventInfoViewHelper.getBinding(helper).todoRootView.reminderContent.text =
            EventInfoViewHelper.getTodoViewModel(helper)?.getReminderValueLabelAndSaveReminderEntry()
                ?: ""
    }
}
