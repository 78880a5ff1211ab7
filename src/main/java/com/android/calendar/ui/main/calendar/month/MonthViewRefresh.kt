/*
 * Requests a deferred month view layout, skipped when no binding exists.
 */
package com.android.calendar.ui.main.calendar.month

internal fun MonthFragment.refreshMonthViewLayout() {
    contentBinding?.monthViewLayout?.postDeferredLayout()
}
