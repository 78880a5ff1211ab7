/*
 * Callbacks that LehuaGuideDialog raises for its checkbox, buttons and dismissal.
 */
package com.coloros.calendar.widget.bottomsheetdialog

interface LehuaGuideListener {
    fun onFrequencySelected(freq:Int)
    fun onPositive()
    fun onNegative()
    fun onDismiss()
}
