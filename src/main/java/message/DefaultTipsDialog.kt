/*
 * Builds a COUI alert dialog in setContent and shows it in show. setContent must come first,
 * because show does nothing while the builder is null.
 */
package message

import android.content.Context
import androidx.appcompat.app.AlertDialog
import app.ui.message.TipsDialog
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder

/**
 * The plain tips dialog: the title, the message and one button that closes it.
 */
class DefaultTipsDialog : TipsDialog {
    private var dialogBuilder: COUIAlertDialogBuilder? = null
    private var dialog: AlertDialog? = null

    override fun setContent(context: Context, message: String?, title: String?): TipsDialog {
        dialogBuilder = COUIAlertDialogBuilder(context).apply {
            setTitle(title)
            setMessage(message)
            // The only button just dismisses the dialog.
            setPositiveButton(android.R.string.ok) { dialogInterface, _ -> dialogInterface.dismiss() }
        }
        return this
    }

    override fun show() {
        // Each call shows a new dialog from the same builder and keeps only the latest in the
        // field.
        dialog = dialogBuilder?.show()
    }
}
