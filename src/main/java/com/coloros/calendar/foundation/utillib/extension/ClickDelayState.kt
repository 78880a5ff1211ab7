package com.coloros.calendar.foundation.utillib.extension

/**
 * Process-wide state shared by every setOnClickDelay view. clickDelay is in milliseconds.
 */
object ClickDelayState {
    var lastClickHash = 0
    var lastClickTime: Long = 0
    var clickDelay: Long = 600
}
