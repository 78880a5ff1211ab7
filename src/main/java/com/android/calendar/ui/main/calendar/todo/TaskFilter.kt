package com.android.calendar.ui.main.calendar.todo

import com.oplus.calendar.R

/**
 * Header chips are built in declaration order, with ALL selected first.
 */
enum class TaskFilter(val id: Int, val titleRes: Int) {
    ALL(0, R.string.all),
    PROGRESS(1, R.string.event_current_state),
    EXPIRED(2, R.string.todo_group_expired),
    TODAY(3, R.string.today),
    LAST_7_DAYS(4, R.string.last_7_days),
    HIGH_PRIORITY(5, R.string.high_priority)
}
