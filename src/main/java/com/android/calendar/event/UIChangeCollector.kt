/*
 * Each flow emission starts a background check that may open the belong-calendar dialog.
 */
package com.android.calendar.event

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class UIChangeCollector<T>(
    private val activity: CreateEventActivity
) : FlowCollector<T> {

    private fun launchUpdate(data: Unit) {
        // The job belongs to the activity's lifecycleScope, so it is cancelled with the activity,
        // and emit returns without waiting for it.
        activity.lifecycleScope.launch(context = Dispatchers.IO) {
            LaunchBelongCalendarIfNeeded(activity = activity)()
        }
    }

    override suspend fun emit(data: T) {
        launchUpdate(data = data as Unit)
    }
}
