/*
 * Hands each flow emission to CreateEventActivityHelper.onViewBound with the activity, its view
 * model and its content binding, and skips the call while no binding exists.
 */
package com.android.calendar.event

import com.coloros.calendar.activityHelper.CreateEventActivityHelper
import kotlinx.coroutines.flow.FlowCollector

internal class ApplyBindingCollector<T>(
    private val activity: CreateEventActivity
) : FlowCollector<T> {

    private fun applyBinding(data: Unit) {
        activity.contentBinding?.let {
            CreateEventActivityHelper.onViewBound(
                activity = activity,
                viewModel = activity.viewModel as CreateEventViewModel,
                binding = it
            )
        }
    }

    override suspend fun emit(data: T) {
        // Any emitted value other than Unit makes this cast throw.
        applyBinding(data = data as Unit)
    }
}
