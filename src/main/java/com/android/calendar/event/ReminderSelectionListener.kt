/*
 * Handles reminder picks from the bottom-sheet selector by updating the view model: it clears
 * name-field focus, stores the reminders, reports the chosen indexes and publishes a label.
 */
package com.android.calendar.event

import com.coloros.calendar.foundation.databasedaolib.entities.ReminderEntity
import com.coloros.calendar.foundation.tracelib.DataReport
import com.coloros.calendar.widget.bottomsheetdialog.ReminderSelectListener
import com.coloros.calendar.widget.bottomsheetdialog.reminderIndexes
import java.util.Arrays

/**
 * 日程 / 提醒列表点击
 */
internal class ReminderSelectionListener(private val viewModel: CreateEventViewModel) : ReminderSelectListener {

    /**
     * Fires with the chosen list, which is stored on the edit model as is.
     */
    override fun onItemSelected(selected: List<ReminderEntity>) {
        viewModel.mClearNameEditViewFocus.value = true
        viewModel.mEditEventModel.reminders = selected
        val setting = selected.reminderIndexes()
        // An empty selection skips reporting; otherwise the indexes are reported as one bracketed
        // string, such as "[0, 2]".
        if (!setting.isEmpty()){
            val size = Arrays.toString(setting.toTypedArray())
            DataReport.reportCreateAgendaRemindTime(size)
        }
        // The cast requires reminderIndexes to return an ArrayList; any other list type throws
        // here.
        val label = viewModel.getReminderValueLabelAndSaveReminderEntry(setting as ArrayList<Int>)
        viewModel.mReminderString.value = label
        viewModel.mUpdateForceReminderDisable.value = true
    }
}
