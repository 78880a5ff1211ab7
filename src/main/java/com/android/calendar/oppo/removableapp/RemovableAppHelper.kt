/*
 * Drives the prompt for installing a removable app and the dialogs around its restore.
 * showInstallDialog offers the install. startInstall shows a progress dialog and binds the
 * restorer chosen for the running Android version. That restorer's client callback later calls
 * finishInstall, then the success or failure dialog. finishInstall clears the restoring flag,
 * unbinds and hides the progress dialog, and the failure dialog's retry leads back into
 * startInstall.
 */
package com.android.calendar.oppo.removableapp

import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.widget.CommonDialogView
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.oplus.calendar.R
import app.packages.PackageUtils

open class RemovableAppHelper(private val context: Context, private var restorePackage: String) {

    /**
     * Assigned in startInstall and read in finishInstall, so finishInstall must follow a
     * startInstall call.
     */
    private lateinit var loadingDialog: AlertDialog

    // The restore service lives in a different system package from Android 13 on
    private val removableApp: RemovableAppRestorer by lazy {
        // Built once on first use, with the restorePackage known at that moment; on Android 12 it
        // selects RemovableAndroidR.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            RemovableAndroidT(this, restorePackage)
        } else {
            RemovableAndroidR(this, restorePackage)
        }
    }

    companion object {}

    open fun showInstallDialog() {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_install_apk, null)
        val dialog = COUIAlertDialogBuilder(context)
            .setView(view)
            .create()
        view.findViewById<View>(R.id.button_install).setOnClickListener {
            startInstall()
            dialog.dismiss()
        }
        // Only the email and weather packages get their own title, message and icon; any other
        // package keeps the layout's defaults.
        if (restorePackage == "com.android.email") {
            view.findViewById<TextView>(R.id.dialog_title)
                .setText(view.context.resources.getString(R.string.install_email_title))
            view.findViewById<TextView>(R.id.dialog_message)
                .setText(view.context.resources.getString(R.string.install_email_message))
            view.findViewById<ImageView>(R.id.apk_icon).setImageDrawable(PackageUtils.getAppIcon("com.android.email", OPlusCalendarApplication.getApplication()))
        } else if (restorePackage == "com.coloros.weather2") {
            view.findViewById<TextView>(R.id.dialog_title)
                .setText(view.context.resources.getString(R.string.install_weather_title))
            view.findViewById<TextView>(R.id.dialog_message)
                .setText(view.context.resources.getString(R.string.install_weather_subtitle))
            view.findViewById<ImageView>(R.id.apk_icon).setImageDrawable(PackageUtils.getAppIcon("com.coloros.weather2", OPlusCalendarApplication.getApplication()))
        }
        view.findViewById<View>(R.id.button_cancel).setOnClickListener {
            dialog.dismiss()
        }
        // The empty listener takes taps on the dialog's root view so they do nothing.
        view.findViewById<View>(R.id.root_view).setOnClickListener { }
        dialog.show()
    }

    fun showInstallFailedDialog() {
        // The retry button calls startInstall again, which shows a new progress dialog and binds
        // once more.
        COUIAlertDialogBuilder(context)
            .setTitle(R.string.install_failed)
            .setPositiveButton(R.string.re_install) { dialog, which ->
                startInstall()
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    open fun showInstallSuccessDialog() {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_install_apk_success, null)
        val dialog = COUIAlertDialogBuilder(context)
            .setView(view)
            .create()
        // The same two packages as in showInstallDialog choose the success message; any other
        // keeps the layout's text.
        if (restorePackage == "com.android.email") {
            view.findViewById<TextView>(R.id.dialog_message)
                .setText(view.context.resources.getString(R.string.email_install_success))
        } else if (restorePackage == "com.coloros.weather2") {
            view.findViewById<TextView>(R.id.dialog_message)
                .setText(view.context.resources.getString(R.string.install_weather_success))
        }
        view.findViewById<View>(R.id.button_cancel).setOnClickListener {
            dialog.dismiss()
        }
        view.findViewById<View>(R.id.root_view).setOnClickListener { }
        dialog.show()
    }

    fun getContext(): Context {
        return context
    }


    /**
     * The progress dialog stays up until the restore callback reaches finishInstall.
     */
    fun startInstall() {
        loadingDialog = CommonDialogView
            .createProgressDialog(context, R.string.installing)
            .show()
        removableApp.bindService()
    }

    fun finishInstall() {
        // Clearing the flag means the next onServiceConnected sends the restore request instead of
        // unbinding.
        removableApp.setRestoring(false)
        removableApp.unbindService()
        // The isShowing check skips dismissing a progress dialog that has already closed.
        if (loadingDialog.isShowing) {
            loadingDialog.dismiss()
        }
    }

}
