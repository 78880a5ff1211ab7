package com.android.calendar.event

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Acts only when a Google account exists and the first calendar entry is selected; otherwise
 * nothing happens.
 */
suspend fun CreateEventFragment.onSelectedBelongCalendarClick() {
    if (DefaultCalendarHelper.hasGoogleAccount()) {
        if ((CreateEventFragment.getBaseViewModel(this) as CreateEventViewModel).mCurrentSelectedIndex == 0
        ) {
            // The click handling touches the UI, so it runs on the main thread.
            withContext(Dispatchers.Main) {
                showBelongCalendarDialog()
            }
        }
    }
}
