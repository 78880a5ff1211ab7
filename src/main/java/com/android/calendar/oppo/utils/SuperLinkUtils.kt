package com.android.calendar.oppo.utils

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import log.Logger2

/** The dialog that a link in an event's text opens: it names the link and offers to open it. */
object SuperLinkUtils {
    private const val TAG = "SuperLinkUtils"

    /** Null when there is no link to open. */
    @JvmStatic
    fun createJumpDialog(context: Context, text: String?, link: String?): Dialog? {
        if (link.isNullOrEmpty()) {
            return null
        }
        return COUIAlertDialogBuilder(context)
            .setTitle(if (text.isNullOrEmpty()) link else text)
            .setMessage(link)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                try {
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
                } catch (e: Exception) {
                    Logger2.warn(TAG, "no app opens $link: ${e.message}")
                }
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }
}
