/*
 * Opens the belong-calendar dialog only when a Google account exists and the view model's selected
 * index is 0; in any other case it does nothing.
 */
package com.android.calendar.event

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class LaunchBelongCalendarIfNeeded(private val activity: CreateEventActivity) {
    /**
     * Main Behavior Function
     */
    suspend operator fun invoke() {
        DefaultCalendarHelper.hasGoogleAccount().takeIf {
            it
        }?.takeIf {
            (activity.viewModel as CreateEventViewModel).mCurrentSelectedIndex == 0
        }?.run {
            // UIChangeCollector runs this on Dispatchers.IO, so the dialog call is moved to Main.
            withContext(context = Dispatchers.Main) {
                LaunchBelongCalendarDialogAction(activity = activity)()
            }
        }
    }
}
