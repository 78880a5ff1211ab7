/*
 * Builder fills one helper with a dialog type and a title, and show() asks DialogFactory for the
 * matching TipsDialog, fills it with context, title and message, then shows it. Type 1 picks
 * DialogTips and every other value picks DefaultTipsDialog.
 */
package com.coloros.calendar.utils

import android.content.Context
import message.DefaultTipsDialog
import app.ui.message.TipsDialog

class AlertDialogHelper private constructor(private val context: Context) {

    /**
     * Stays 0, and so gives the default dialog, unless setDialogTypeOne ran.
     */
    private var dialogType: Int = 0

    private var title: String? = null
    /**
     * Nothing in the builder sets message, so show() passes null.
     */
    private var message: String? = null


    class Builder(private val mContext: Context) {
        /**
         * The setters mutate this single instance and build returns it, so setters called after
         * build still change it.
         */
        private val dialogHelper: AlertDialogHelper = AlertDialogHelper(mContext)

        fun setDialogTypeOne(): Builder {
            dialogHelper.dialogType = 1
            return this
        }

        fun setTitleText(title: String?): Builder {
            dialogHelper.title = title
            return this
        }

        fun build(): AlertDialogHelper = dialogHelper
    }

    fun show() {
        DialogFactory.createDialog(dialogType)
            .setContent(context, title, message)
            .show()
    }

    object DialogFactory {
        fun createDialog(type: Int): TipsDialog {
            return when (type) {
                1 -> DialogTips() // 根据类型返回不同的 Dialog
                else -> DefaultTipsDialog()
            }
        }
    }
}
