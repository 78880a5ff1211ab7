/*
 * Runs the view model's loadData on the main dispatcher and suspends until it returns.
 */
package com.coloros.calendar.app.event.eventinfo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun EventInfoViewModel.reloadInTimezoneContext() {
    withContext(Dispatchers.Main) {
        loadData()
    }
}
