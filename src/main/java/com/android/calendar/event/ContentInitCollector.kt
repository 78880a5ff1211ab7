/*
 * Flow collector that, on each emitted value, sets up the event type section of the create-event
 * content binding through the fragment's view model.
 */
package com.android.calendar.event

import com.coloros.calendar.databinding.FragmentCreateEventContentBinding
import kotlinx.coroutines.flow.FlowCollector

class ContentInitCollector<T>(binding: FragmentCreateEventContentBinding, private val fragment: CreateEventFragment) :
    FlowCollector<T> {
    private val binding = binding
    suspend fun initContentView(v: Unit) {
        FragmentCreateEventHelper.initEventType(fragment, CreateEventFragment.getBaseViewModel(fragment) as CreateEventViewModel, binding)
    }

    /**
     * Each value is cast to Unit, so a flow of any other type fails with a ClassCastException.
     */
    override suspend fun emit(value: T) {
        initContentView(value as Unit)
    }
}
