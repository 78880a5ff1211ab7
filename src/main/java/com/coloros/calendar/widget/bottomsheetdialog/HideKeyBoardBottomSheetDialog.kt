/*
 * Bottom sheet dialog that hides the soft keyboard for the window's focused view before the normal
 * dismiss runs, so the keyboard does not stay up after closing.
 */
package com.coloros.calendar.widget.bottomsheetdialog

import android.content.Context
import android.view.inputmethod.InputMethodManager
import com.garberex.appcompat.panel.COUIBottomSheetDialog

class HideKeyBoardBottomSheetDialog(context: Context, theme: Int) : COUIBottomSheetDialog(context, theme) {

    override fun dismiss(){
        val inputMethodManager= context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(window?.currentFocus?.windowToken,0)
        super.dismiss()
    }
}
