/*
 * Shows a single-choice list dialog and reports the tapped row through a SingleChoiceCallBack.
 * Tapping a row calls onChoiceSelected, which notifies the callback and then dismisses the dialog;
 * the cancel button has no listener.
 */
package com.coloros.calendar.widget

import android.content.Context
import android.content.DialogInterface
import android.util.Log
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.garberex.appcompat.dialog.adapter.ChoiceListAdapter
import com.oplus.calendar.R
import log.Logger2

object SingleChoiceDialogUtil {

    private const val TAG = "CommonDialogUtil"

    /**
     * 显示一个单选弹窗
     * @param context 显示dialog的context
     * @param title dialog的标题
     * @param stringArray dialog列表的item集合
     * @param checkedPosition 默认check的Position
     * @param callBack 监听回调
     */
    @JvmStatic
    fun showSingleChoiceDialog(
        context: Context,
        title: String,
        message: String?,
        stringArray: Array<String>,
        checkedPosition: Int,
        callBack: SingleChoiceCallBack
    ) {
        // For an empty list, no dialog is shown and the callback is never called.
        if (stringArray.isEmpty()) {
            Logger2.info(TAG, "showSingleChoiceDialog() stringArray empty")
            return
        }
        // Holds one flag per item, with only checkedPosition set. checkedPosition must lie in 0
        // until stringArray.size, or this indexing throws.
        val list = Array(stringArray.size) { false }.apply {
            this[checkedPosition] = true
        }
        val listAdapter = ChoiceListAdapter(
            context,
            R.layout.coui_select_dialog_singlechoice,
            stringArray,
            null,
            list.toBooleanArray(),
            null,
            false
        )
        // which is the index of the tapped row in stringArray.
        val listener = DialogInterface.OnClickListener { dialog, which ->
            onChoiceSelected(callBack, dialog, which)
        }
        val builder = COUIAlertDialogBuilder(
            context,
            R.style.COUIAlertDialog_BottomAssignment
        ).setTitle(title)
        // The message line is added only when one is given.
        message?.let {
            builder.setMessage(it)
        }
        builder.setAdapter(listAdapter, listener)
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    @JvmStatic
    private fun onChoiceSelected(callBack: SingleChoiceCallBack, dialog: DialogInterface, position: Int) {
        Log.d(TAG, "showSingleChoiceDialog() position=$position")
        callBack.onItemSelected(position)
        dialog.dismiss()
    }
}
