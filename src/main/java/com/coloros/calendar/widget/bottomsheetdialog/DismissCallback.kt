/*
 * Hook that BottomDialogFactory runs when the positive button is clicked.
 */
package com.coloros.calendar.widget.bottomsheetdialog

interface DismissCallback {
    fun onAction(): Boolean
}
