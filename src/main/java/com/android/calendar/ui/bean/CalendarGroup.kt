/*
 * Groups filter cells under a title and icon and derives the select-all state from their
 * visibility.
 */
package com.android.calendar.ui.bean

data class CalendarGroup(
    val title: String = "",
    val list: List<CalendarCell>,
    val icon: Int = 0
) {
    val showAllSelect: Boolean
        get() {
            return list.isNotEmpty()
        }

    val isAllSelect: Boolean
        get() {
            // Example: an empty list yields isAllSelect true, but showAllSelect false hides the
            // control.
            list.forEach {
                if (!it.visible) {
                    return false
                }
            }
            return true
        }

    companion object {
        const val CALENDAR_VISIBLE = 1
    }
}
