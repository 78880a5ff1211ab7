/*
 * Offers to install the note app in one dialog and confirms a finished install in another. Each
 * dialog method inflates its own layout, builds an AlertDialog around it, fills in the text and
 * icon, wires the buttons to the companion handlers and then shows it. The install button calls
 * the inherited startInstall before it closes the dialog. After the success dialog is shown, the
 * to-do preference is switched on when NoteUtils reports that to-dos are supported.
 */
package com.android.calendar.oppo.removableapp

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.packages.PackageUtils
import app.util.NoteUtils
import calendar.settings.CalendarPreferences
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.oplus.calendar.R

class ApkInstallNoteDialog(context: Context, restorePackage: String) : RemovableAppHelper(context, restorePackage) {

    companion object {
        /**
         * startInstall runs before dismiss, so the install has already begun by the time the
         * dialog closes.
         */
        fun onInstallClick(o: ApkInstallNoteDialog, dialog: AlertDialog, view: View?) {
            o.startInstall()
            dialog.dismiss()
        }

        fun onCancelClick(dialog: AlertDialog, view: View?) {
            dialog.dismiss()
        }

        fun onRootClick2(v: View?) {
        }

        fun onSuccessCancelClick(dialog: AlertDialog, view: View?) {
            dialog.dismiss()
        }

        fun onSuccessRootClick2(v: View?) {
        }
    }

    override fun showInstallDialog() {
        // The layout is inflated without a parent and then handed to the builder, so all later
        // lookups go through this inflated tree, not the dialog.
        val inflate = LayoutInflater.from(getContext()).inflate(R.layout.layout_install_apk, null)
        val dialog: AlertDialog = COUIAlertDialogBuilder(getContext()).setView(inflate).create()

        // The listener captures the dialog created just above, so the dialog must exist before the
        // buttons are wired.
        inflate.findViewById<View>(R.id.button_install).setOnClickListener {
            onInstallClick(this, dialog, it)
        }
        inflate.findViewById<TextView>(R.id.dialog_title).text = inflate.context.resources.getString(R.string.install_note_title)
        inflate.findViewById<TextView>(R.id.dialog_message).text = inflate.context.resources.getString(R.string.install_note_message)
        // The icon is looked up by the fixed package name through the application object, not
        // through this helper's context.
        inflate.findViewById<ImageView>(R.id.apk_icon).setImageDrawable(
            PackageUtils.getAppIcon(
                "com.coloros.note",
                OPlusCalendarApplication.getApplication()
            )
        )
        inflate.findViewById<View>(R.id.button_cancel).setOnClickListener {
            onCancelClick(dialog, it)
        }
        inflate.findViewById<View>(R.id.root_view).setOnClickListener {
            onRootClick2(it)
        }

        dialog.show()
    }

    override fun showInstallSuccessDialog() {
        val inflate = LayoutInflater.from(getContext()).inflate(R.layout.layout_install_apk_success, null)
        val dialog: AlertDialog = COUIAlertDialogBuilder(getContext()).setView(inflate).create()

        inflate.findViewById<TextView>(R.id.dialog_message).text = inflate.context.resources.getString(R.string.note_install_success)
        inflate.findViewById<View>(R.id.button_cancel).setOnClickListener {
            onSuccessCancelClick(dialog, it)
        }
        inflate.findViewById<View>(R.id.root_view).setOnClickListener {
            onSuccessRootClick2(it)
        }

        dialog.show()

        // The preference is written only after the dialog is shown and only when to-dos are
        // supported; otherwise the stored value is left as it was.
        if (NoteUtils.isTodoSupported()) {
            CalendarPreferences.getInstance().showTodo = true
        }
    }

}
