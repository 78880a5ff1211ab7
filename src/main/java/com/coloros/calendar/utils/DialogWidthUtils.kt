package com.coloros.calendar.utils

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.oplus.calendar.R

/**
 * Dialogs of the app and their width: full width on small screens, a fixed panel width on
 * wide ones.
 */
object DialogWidthUtils {

    /**
     * Width in dp of a dialog on a screen that is not small.
     */
    private const val WIDE_DIALOG_WIDTH_DP = 360

    @JvmStatic
    fun updateWidth(dialog: Dialog?, isSmallWidth: Boolean) {
        val window = dialog?.window ?: return
        val width = if (isSmallWidth) {
            WindowManager.LayoutParams.MATCH_PARENT
        } else {
            (WIDE_DIALOG_WIDTH_DP * window.context.resources.displayMetrics.density).toInt()
        }
        window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
    }

    @JvmStatic
    fun adjustDialogWidth(dialog: Dialog?, isSmallWidth: Boolean) {
        updateWidth(dialog, isSmallWidth)
    }

    /**
     * A list of choices under a title; a click hands the index to the listener.
     */
    @JvmStatic
    fun createListDialog(
        context: Context,
        title: CharSequence?,
        items: Array<out CharSequence>,
        listener: DialogInterface.OnClickListener
    ): AlertDialog {
        return COUIAlertDialogBuilder(context)
            .setTitle(title)
            .setItems(items, listener)
            .setNegativeButton(R.string.cancel, null)
            .create()
    }

    @JvmStatic
    fun showListDialog(
        context: Context,
        items: Array<out CharSequence>,
        title: CharSequence?,
        listener: DialogInterface.OnClickListener
    ): AlertDialog {
        return createListDialog(context, title, items, listener).also { it.show() }
    }

    @JvmStatic
    fun showItemsDialog(
        context: Context,
        items: Array<out CharSequence>,
        title: CharSequence?,
        listener: DialogInterface.OnClickListener
    ): AlertDialog {
        return showListDialog(context, items, title, listener)
    }

    /**
     * Tells that no more invitees can be added; the listener closes it.
     */
    @JvmStatic
    fun createDialog(context: Context, listener: DialogInterface.OnClickListener): AlertDialog {
        return COUIAlertDialogBuilder(context)
            .setTitle(R.string.invitee_number_more_than_50)
            .setPositiveButton(android.R.string.ok, listener)
            .create()
    }

    @JvmStatic
    fun createTooManyPeopleDialog(context: Context, listener: DialogInterface.OnClickListener): AlertDialog {
        return createDialog(context, listener)
    }
}
