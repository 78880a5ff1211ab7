/*
 * Builds a tips dialog from an inflated layout and shows it on demand, through the TipsDialog
 * interface. setContent must run first: it fills the title, message and button, and keeps a
 * builder. show() then displays the builder's dialog and keeps it, and a click on the button
 * dismisses that kept dialog.
 */
package com.coloros.calendar.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.oplus.calendar.R
import log.Logger2
import app.ui.message.TipsDialog

class DialogTips : TipsDialog {
    private var dialogBuilder: COUIAlertDialogBuilder? = null
    private var dialog: AlertDialog? = null

    @SuppressLint("DiscouragedApi")
    override fun setContent(context: Context, message: String?, title: String?): TipsDialog {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_tips_dialog, null)
        val button = view.findViewById<Button>(R.id.button)
        val tvTitle = view.findViewById<TextView>(R.id.title)
        val tvMessage = view.findViewById<TextView>(R.id.message)
        // The button label is looked up by name at run time. If the lookup throws, the id becomes
        // 0, so setText below throws Resources.NotFoundException; the layout's own label then
        // stays and a warning is logged.
        val resourcesId = try {
            context.resources.getIdentifier("install_success_action", "string", context.packageName)
        } catch (_: Throwable) {
            0
        }
        try {
            button.setText(resourcesId)
        } catch (e: Resources.NotFoundException) {
            Logger2.w("DialogTips","DialogTips create exception:$e")
        }
        tvTitle.text = title
        // A null or empty title hides the title view instead of leaving a blank row.
        tvTitle.visibility =if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
        tvMessage.text = message
        // A builder is kept only for a ContextThemeWrapper context. For any other context
        // dialogBuilder keeps its previous value, and show() displays nothing if it was never set.
        if (context is ContextThemeWrapper) {
            dialogBuilder = COUIAlertDialogBuilder(context).apply {
                this.setView(view)
                create()
            }
        }
        button.setOnClickListener { view -> dismissDialog(this,view) }
        return this
    }

    /**
     * Dismisses the dialog stored by show(). Before show() runs there is none, so a click does
     * nothing.
     */
    private fun dismissDialog(tips: DialogTips, view: View) {
        tips.dialog?.dismiss()
    }

    override fun show() {
        dialog = dialogBuilder?.show()
    }
}
