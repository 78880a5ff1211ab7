/*
 * Shows a plain alert asking whether location may be used, stores the answer in the
 * weather-service agreement preference and then runs the caller's optional callback. Callers set
 * the callbacks first, then call show with a context; a call while the dialog is visible does
 * nothing, and otherwise a new dialog replaces the one held in dialog.
 */
package com.coloros.calendar.app.home.statement

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import com.coloros.calendar.utils.ResourcesUtils
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.oplus.calendar.R
import calendar.settings.CalendarPreferences

class LocationRequestDialog {
    companion object {
    }

    var dialog: Dialog? = null
    private var positiveCallback: (() -> Unit)? = null
    private var negativeCallback: (() -> Unit)? = null

    fun setPositiveCallback(block: () -> Unit) {
        positiveCallback = block
    }

    fun setNegativeCallback(block: () -> Unit) {
        negativeCallback = block
    }

    private fun onPositiveClick(dialog: DialogInterface, which: Int) {
        CalendarPreferences.getInstance().agreeWeatherService = true
        positiveCallback?.invoke()
    }

    private fun onNegativeClick(dialog: DialogInterface, which: Int) {
        // The preference is written before the callback runs, so the callback already sees false.
        CalendarPreferences.getInstance().agreeWeatherService = false
        negativeCallback?.invoke()
        this.dialog?.dismiss()
    }

    fun show(context: Context) {
        if (dialog?.isShowing == true) {
            return
        }
        val builder = COUIAlertDialogBuilder(context)
        builder.setTitle(ResourcesUtils.getString3(R.string.request_location_title))
        builder.setMessage(ResourcesUtils.getString3(R.string.request_location_content))
        builder.setPositiveButton(ResourcesUtils.getString3(R.string.single_approve_statement_button_approve)) { dialog, which ->
            onPositiveClick(dialog, which)
        }
        builder.setNegativeButton(ResourcesUtils.getString3(R.string.single_approve_statement_button_refuse)) { dialog, which ->
            onNegativeClick(dialog, which)
        }
        dialog = builder.create()
        // An outside tap closes the dialog without calling either handler, so agreeWeatherService
        // keeps its earlier value.
        dialog?.setCanceledOnTouchOutside(true)
        builder.updateViewAfterShown()
        dialog?.show()
    }
}
