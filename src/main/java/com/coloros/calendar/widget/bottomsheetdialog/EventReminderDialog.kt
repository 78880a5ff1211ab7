/*
 * Shows a multi-choice bottom dialog of reminder times and reports the checked ones. The
 * constructor stores its inputs and hands title and button strings to showAssigned.
 * configureBuilder then fills the timed and all-day option lists from resource arrays and marks
 * the options whose minutes match the passed reminder entities. It binds the list chosen by
 * isAllDay, minus its first entry, to a ChoiceListAdapter whose clicks flip isSelected on the
 * shared ReminderData objects. notifyCallback reads those flags back through getSelectedReminders,
 * passes the result to the listener and dismisses the dialog.
 */
package com.coloros.calendar.widget.bottomsheetdialog

import android.content.Context
import android.view.View
import com.coloros.calendar.foundation.databasedaolib.entities.ReminderEntity
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.garberex.appcompat.dialog.adapter.ChoiceListAdapter
import com.oplus.calendar.R
import toast.ToastHelper

/**
 * Multi-choice dialog for picking event reminders.
 *
 * @property thisContext 上下文
 */
class EventReminderDialog : BottomDialogFactory {
    private var offset: Pair<Float, Float>? = null

    /**
     * Default reminder
     */
    private var defaultReminder = 0

    /**
     * is all day or not
     */
    private var isAllDay = false
    /**
     * Options for timed events, in resource order; entry 0 is kept here but left out of the
     * adapter.
     */
    private val listData = mutableListOf<ReminderData>()
    /**
     * Same as listData, but for all-day events and built from the all-day arrays.
     */
    private val allDayListData = mutableListOf<ReminderData>()
    private var thisContext: Context
    private var reminderEntities: List<ReminderEntity>? = null
    /**
     * Receives the checked options on confirm; when it is null, confirming only dismisses the
     * dialog.
     */
    private var mReminderListener: ReminderSelectListener? = null

    /**
     * The constructor of the "EventReminderDialog" class
     *
     * @param context The context to use.
     * @param defaultReminder The default value for the reminder.
     * @param isAllDay Whether "all day" is selected or not.
     * @param reminderEntities A list of "ReminderEntity" objects.
     * @param selectListener The "ReminderSelectListener" object.
     * @param anchorView The anchor view of the dialog.
     * @param offset A pair of float offsets.
     */
    constructor(
        context: Context,
        defaultReminder: Int,
        isAllDay: Boolean,
        reminderEntities: List<ReminderEntity>?,
        selectListener: ReminderSelectListener?,
        anchorView: View?,
        offset: Pair<Float, Float>?,
        needHideAnchorView: Boolean
    ) {
        // All fields are assigned before showAssigned, so whatever it triggers reads the final
        // values.
        this.thisContext = context
        // Zero is replaced by 5, so 0 becomes 5 while 15 stays 15; the value is only handed on to
        // the adapter.
        this.defaultReminder = if (defaultReminder==0) 5 else defaultReminder
        this.isAllDay = isAllDay
        this.reminderEntities = reminderEntities
        this.mReminderListener = selectListener
        this.offset = offset
        super.showAssigned(
            context,
            false,
            R.string.preferences_default_reminder_title,
            R.string.sure,
            R.string.set_multiple_reminders,
            anchorView
        )
    }

    override fun onContentReady(contentView: View?) {
    }

    override fun configureBuilder(builder: COUIAlertDialogBuilder) {
        buildReminderData()
        val data =
            (if (this.isAllDay) this.allDayListData else this.listData).let {
                // The sublist is a view, so adapter row i is full-list entry i + 1 and writes
                // through it land in listData or allDayListData; with three options, rows 0 and 1
                // map to entries 1 and 2.
                it.subList(1, it.size)
            }
        val list = data.mapTo(ArrayList<String?>()) { it.reminderLabel }.toTypedArray()
        // Initial check states come from the flags buildReminderData set, in the same order as the
        // labels.
        val booleans = data.mapTo(ArrayList()) { it.isSelected }.toBooleanArray()
        val adapter = ChoiceListAdapter(
            thisContext,
            R.layout.coui_select_dialog_multichoice,
            list,
            null,
            booleans,
            null,
            true,
            defaultReminder
        )
        builder.setAdapter(adapter, null)
        // Toggling row i flips isSelected on data[i], which is the state notifyCallback later
        // collects.
        adapter.setMultiChoiceItemClickListener { i: Int, z: Boolean ->
            setItemSelected(data, i, z)
        }
        // Called with a count, which is formatted into the remind_max_x toast.
        adapter.setMaxCheckedListener { showMaxReminderToast(this, it) }
    }

    /**
     * Notify the callback function.
     */
    override fun notifyCallback() {
        // The base call runs first, then the listener gets the checked entries, then the dialog
        // closes.
        super.notifyCallback()
        mReminderListener?.onItemSelected(getSelectedReminders())
        dialog?.dismiss()
    }

    /**
     * Builds the normal and all-day reminder options and marks the ones that are already set.
     */
    private fun buildReminderData() {
        // Null entries in the minutes array become -1 and missing labels become null; each option
        // records its array position as reminderIndex.
        val reminders: List<Int?>? = thisContext.resources.intArrayToList(
            R.array.reminder_minutes_values
        )
        val noReminderMsgFormat: List<String>? = thisContext.resources.stringArrayToList(
            R.array.reminder_minutes_labels
        )
        if (reminders != null) {
            val size = reminders.size
            for (i in 0 until size) {
                listData.add(
                    ReminderData.create(
                        reminders[i] ?: -1, noReminderMsgFormat?.get(i),
                        i
                    )
                )
            }
        }

        val allDayReminders: List<Int>? = thisContext.resources.intArrayToList(
            R.array.all_day_reminder_minutes_values
        )
        val allDayNoReminderMsgFormat: List<String>? =
            thisContext.resources.stringArrayToList(
                R.array.all_day_reminder_minutes_labels
            )

        if (allDayReminders != null) {
            val size = allDayReminders.size
            for (i in 0 until size) {
                allDayListData.add(
                    ReminderData.create(
                        allDayReminders[i], allDayNoReminderMsgFormat?.get(i),
                        i
                    )
                )
            }
        }

        // Each existing entity marks at most one option, and only in the list that matches
        // isAllDay.
        if (reminderEntities != null) {
            for (entity in reminderEntities!!) {
                if (isAllDay) {
                    selectMatching(entity, allDayListData)
                } else {
                    selectMatching(entity, listData)
                }
            }
        }
    }

    /**
     * 获取选中的提醒时间
     */
    fun getSelectedReminders(): MutableList<ReminderEntity> {
        // Scans the whole list for the current mode, including the first entry that the adapter
        // hides, so that entry is returned whenever selectMatching marked it; the result follows
        // resource order.
        val result = mutableListOf<ReminderEntity>()
        if (isAllDay) {
            for (data in allDayListData) {
                if (data.isSelected) {
                    result.add(data)
                }
            }
        } else {
            for (data in listData) {
                if (data.isSelected) {
                    result.add(data)
                }
            }
        }
        return result
    }

    /**
     * Selects the given reminder to match the data
     *
     * @param reminders reminders
     * @param data Reminder data
     */
    fun selectMatching(
        reminders: ReminderEntity,
        data: List<ReminderData>
    ) {
        // Only the first option with equal minutes is marked; an entity with no equal option
        // changes nothing, and flags are never cleared here.
        for (i in data.indices) {
            val remindData = data[i]
            //if minutes are matching, update the selected value to true and break
            if (remindData.minutes == reminders.minutes) {
                remindData.isSelected = true
                break
            }
        }
    }

    /**
     * Class that supports multi-selection.
     */
    class ReminderData : ReminderEntity() {
        /**
         * Starts false; set by selectMatching and by adapter clicks, and read by
         * getSelectedReminders.
         */
        var isSelected: Boolean = false

        companion object {
            fun create(value: Int, text: String?, reminderIndex: Int): ReminderData {
                val rd = ReminderData()
                rd.minutes = value
                rd.reminderLabel = text
                // Every option gets method 1; minutes, label and index come from the resource
                // arrays.
                rd.method = 1
                rd.reminderIndex = reminderIndex
                return rd
            }
        }
    }

    companion object {
        private fun setItemSelected(
            allDayListData: List<ReminderData>,
            i: Int,
            z: Boolean
        ) {
            // The list passed in is the sublist shown by the adapter, so i is an adapter row, not
            // a full-list index.
            allDayListData[i].isSelected = z
        }

        private fun showMaxReminderToast(dialog: EventReminderDialog, it: Int) {
            val text =
                dialog.thisContext.getString(R.string.remind_max_x)
            // String.format fills the remind_max_x pattern with the count, using the default
            // locale.
            val formatted = String.format(text, it)

            ToastHelper.showToast(formatted)
        }
    }
}
