/*
 * Invoking it opens the activity's belong-calendar panel and adds no checks of its own.
 */
package com.android.calendar.event

internal class LaunchBelongCalendarDialogAction(private val activity: CreateEventActivity) {
    /**
     * Main Behavior Function
     */
    operator fun invoke() {
        activity.showBelongCalendarPanel()
    }
}
