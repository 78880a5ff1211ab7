package com.coloros.calendar.widget.bottomsheetdialog

import android.content.Context
import android.view.View
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.garberex.appcompat.dialog.adapter.ChoiceListAdapter
import com.oplus.calendar.R
import toast.ToastHelper

/**
 * Multi-choice dialog over plain labels, such as the default reminder times in the settings. The
 * checked rows live in [selectedStatus]; the positive button runs the dismiss callback, which reads
 * them through [getSelectedIndexes].
 */
class EventRemindersDialog(context: Context) : BottomDialogFactory() {

    private var items: List<String> = emptyList()

    /** One flag per label, updated as rows are checked. */
    @JvmField
    var selectedStatus: BooleanArray = BooleanArray(0)

    private var maxCheckedCount = 0

    private var reminderSelectListener: ReminderSelectListener? = null

    init {
        mContext = context
    }

    /**
     * Shows the dialog: [checkArray] is how many rows may be checked at most, [dialogType] the
     * title, [dialog] what the positive button runs and [longClickedview] the anchor.
     */
    fun setData(
        items: ArrayList<String>,
        checkedItems: BooleanArray,
        checkArray: Int,
        dialogType: Int,
        dialog: DismissCallback?,
        longClickedview: View?
    ) {
        this.items = items
        this.selectedStatus = checkedItems.copyOf(items.size)
        this.maxCheckedCount = checkArray
        dismissCallback = dialog
        show2(mContext, true, dialogType, R.string.sure, -1, longClickedview)
    }

    fun setReminderSelectListener(listener: ReminderSelectListener?) {
        reminderSelectListener = listener
    }

    /** The checked rows, in order, as positions in the full option list, whose first entry (no reminder) the dialog leaves out. */
    fun getSelectedIndexes(status: BooleanArray): ArrayList<Int> {
        val indexes = ArrayList<Int>()
        status.forEachIndexed { index, checked ->
            if (checked) {
                indexes.add(index + 1)
            }
        }
        return indexes
    }

    override fun onContentReady(layout: View?) {
    }

    override fun configureBuilder(builder: COUIAlertDialogBuilder) {
        val adapter = ChoiceListAdapter(
            mContext, R.layout.coui_select_dialog_multichoice, items.toTypedArray<CharSequence>(), null,
            selectedStatus.copyOf(), null, true, maxCheckedCount
        )
        adapter.setMultiChoiceItemClickListener { position, isChecked ->
            selectedStatus[position] = isChecked
        }
        adapter.setMaxCheckedListener { maxCount ->
            ToastHelper.show(String.format(mContext.getString(R.string.remind_max_x), maxCount))
        }
        builder.setAdapter(adapter, null)
    }
}
