/*
 * Shows a multi-choice dialog of reminder offsets for a to-do task and reports the checked ones to
 * a listener. configureBuilder first fills two candidate lists from resource arrays, one for timed
 * tasks and one for all-day tasks, and preselects entries whose minutes match the given events. It
 * then binds the list picked by allDay to a ChoiceListAdapter. Checkbox clicks write straight into
 * the shared ReminderData objects, so their isSelected flags are the dialog's only selection
 * state. On confirm, notifyCallback gathers the selected entries of that same list, hands them to
 * the listener and dismisses the dialog.
 */
package com.android.calendar.todo

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import com.android.calendar.todo.ResourceUtils.getIntList
import com.android.calendar.todo.ResourceUtils.getStringList
import com.coloros.calendar.widget.bottomsheetdialog.BottomDialogFactory
import com.coloros.calendar.widget.bottomsheetdialog.TaskReminderSelectListener
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.garberex.appcompat.dialog.adapter.ChoiceListAdapter
import com.oplus.calendar.R
import com.oplus.todotaskability.entity.TaskReminderEntity
import toast.ToastHelper

/**
 *
 * to arrange custom reminder dialog.
 */
class TodoReminderDialog(context: Context, maxCheckedCount: Int,
                         private var allDay: Boolean, private var events: List<TaskReminderEntity>?,
                         private var listener: TaskReminderSelectListener?) : BottomDialogFactory() {

    /**
     * Candidate offsets for timed tasks, in resource-array order. The adapter writes into these
     * same objects through a sublist view.
     */
    private var reminderCheckEvents: ArrayList<ReminderData> = ArrayList()
    private var allDayReminderCheckEvents: ArrayList<ReminderData> = ArrayList()

    private var maxCount: Int = 0

    init {
        // The limit is enforced by ChoiceListAdapter, and a passed 0 means the default:
        // maxCheckedCount 0 gives 5, and 3 gives 3.
        maxCount = if (maxCheckedCount == 0) 5 else maxCheckedCount
        mContext = context
        showAssigned(context, false, R.string.preferences_default_reminder_title,
            R.string.sure, R.string.set_multiple_reminders, null)
    }

    private fun initReminderLists() {
        // Values and labels come from parallel arrays and are paired by index i. A null value in
        // the timed array becomes -1, and each entry keeps i as its reminderIndex.
        var reminderValues: List<Int?>? = getIntList(mContext.resources, R.array.reminder_minutes_values)
        val reminderLabels: List<String?>? = getStringList(mContext.resources,
                R.array.reminder_minutes_todo_labels)
        var i = 0
        if (reminderValues != null) {
            val count = reminderValues.size
            while (i < count) {
                with(ReminderData) {
                    reminderCheckEvents.add(create(reminderValues[i] ?: -1, reminderLabels?.get(i), i))
                }
                i += 1
            }
        }

        reminderValues = getIntList(mContext.resources,
                R.array.all_day_reminder_minutes_values)
        val allDayReminderLabels: List<String?>? = getStringList(mContext.resources,
                R.array.all_day_reminder_minutes_todo_labels)
        i = 0
        if (reminderValues != null) {
            val allDayCount = reminderValues.size
            while (i < allDayCount) {
                with(ReminderData) {
                    allDayReminderCheckEvents.add(create(
                        reminderValues[i]!!, allDayReminderLabels?.get(i), i))
                }
                i += 1
            }
        }
        // Preselects from existing reminders against whichever list allDay picks. An event whose
        // minutes match no entry selects nothing.
        events?.let {
            for (event in it) {
                if (allDay) {
                    selectMatchingReminders(event, allDayReminderCheckEvents)
                } else {
                    selectMatchingReminders(event, reminderCheckEvents)
                }
            }
        }
    }

    fun getSelectedReminders(): List<TaskReminderEntity> {
        val reminders: ArrayList<TaskReminderEntity> = ArrayList()
        // Reads the same list configureBuilder bound, so the result reflects every checkbox
        // change. Because ReminderData is a TaskReminderEntity, the selected entries are returned
        // directly, in array order.
        val checkEvents: ArrayList<ReminderData> = if (allDay) {
            allDayReminderCheckEvents
        } else {
            reminderCheckEvents
        }

        for (reminderData: ReminderData in checkEvents) {
            if (reminderData.isSelected) {
                val reminder: TaskReminderEntity = reminderData
                reminders.add(reminder)
            }
        }
        return reminders
    }

    /**
     * Only the first entry with equal minutes is marked, and marking only sets true. Duplicate
     * events therefore select a single entry.
     */
    fun selectMatchingReminders(event: TaskReminderEntity, reminderLabel: List<ReminderData>) {
        for (reminder: ReminderData in reminderLabel) {
            if (reminder.minutes == event.minutes) {
                reminder.isSelected = true
                break
            }
        }
    }

    override fun onContentReady(view: View?) {

    }

    @SuppressLint("StringFormatMatches")
    override fun configureBuilder(builder: COUIAlertDialogBuilder) {
        initReminderLists()

        val checkEvents: ArrayList<ReminderData> = if (allDay) {
            allDayReminderCheckEvents
        } else {
            reminderCheckEvents
        }
        // don't show Default reminder label.
        val showCheckEvents: MutableList<ReminderData> = checkEvents.subList(1, checkEvents.size)
        // showCheckEvents is a view starting at index 1, so adapter position 0 maps to
        // checkEvents[1]. An entry at index 0 that a matching event preselected stays selected and
        // is still returned, though it is never shown.
        val reminderItemArray: Array<CharSequence?> = showCheckEvents.map {
            it.reminderLabel
        }.toTypedArray()
        val initChecked = showCheckEvents.map {
            it.isSelected
        }.toBooleanArray()
        val optionsCheck = ChoiceListAdapter(mContext,
            R.layout.coui_select_dialog_multichoice, reminderItemArray, null, initChecked,
            null, true, maxCount)

        with(builder) {
            setAdapter(optionsCheck, null)
            optionsCheck.setMultiChoiceItemClickListener { position, isChecked ->
                showCheckEvents[position].isSelected = isChecked
            }
            // Called when a click would go past maxCount; that limit is formatted into the toast
            // text.
            optionsCheck.setMaxCheckedListener { maxCount ->
                val string = this@TodoReminderDialog.mContext.getString(R.string.remind_max_x)
                ToastHelper.show(String.format(string, maxCount))
            }
        }
    }

    override fun notifyCallback() {
        super.notifyCallback()
        // Reads the selection here, after all clicks, so the listener gets the final state before
        // the dialog closes.
        listener?.onItemSelected(getSelectedReminders())
        dialog?.dismiss()
    }

    class ReminderData : TaskReminderEntity() {
        var reminderLabel: String? = null

        var reminderIndex: Int? = null

        // 用于判定过滤后是否被选中
        var isSelected: Boolean = false

        companion object {
            /**
             * Builds an entry with the given offset and label. method is always set to 1, and
             * index records the entry's position in its source array.
             */
            fun create(minute: Int, reminderLabel: String?, index: Int): ReminderData {
                val reminderData = ReminderData()
                reminderData.minutes = minute
                reminderData.reminderLabel = reminderLabel
                reminderData.method = 1
                reminderData.reminderIndex = index as Int
                return reminderData
            }

        }
    }
}
