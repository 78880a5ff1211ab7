/*
 * Shows the fragment as a full-screen AppCompatDialog using the fullscreen theme. Pressing back
 * closes the dialog and also finishes the hosting activity. The window is configured through
 * StatusBarUtils only when an activity is attached.
 */
package com.coloros.calendar.mvvmbase.base.v

import android.app.Dialog
import android.os.Bundle

import androidx.appcompat.app.AppCompatDialog
import androidx.fragment.app.DialogFragment

import com.oplus.calendar.R
import app.system.StatusBarUtils

/**
 * <pre>
 * desc : 对话框对话框
 * </pre>
 */
open class FullPageDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = object : AppCompatDialog(requireContext(), R.style.FullscreenDialogFragmentTheme) {
            override fun onBackPressed() {
                super.onBackPressed()
                activity?.finish()
            }
        }
        activity?.let { StatusBarUtils.setupDialogWindow(it,dialog,true,true) }
        return dialog
    }

}
