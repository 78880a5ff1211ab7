package com.coloros.calendar.app.specialholiday

/**
 * A web page asks its host to show the information-flow privacy dialog.
 */
fun interface PrivacyDialogCallback {
    fun onShowPrivacyDialog()
}
