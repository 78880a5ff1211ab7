/*
 * Holds a mutable index, starting at -1, plus add-more and last flags.
 */
package com.android.calendar.ui.main.calendar.month.banner

class PagingState {
    var index = -1
    var isAddMore = false
    var isLast = false

    override fun toString(): String {
        return "index = $index, isLast = $isLast, isAddMore = $isAddMore"
    }
}
