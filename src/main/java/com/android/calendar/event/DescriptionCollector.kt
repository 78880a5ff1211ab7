/*
 * Flow collector that writes each emitted string into the description field's edit text.
 */
package com.android.calendar.event

import com.coloros.calendar.databinding.FragmentCreateEventContentBinding
import kotlinx.coroutines.flow.FlowCollector

class DescriptionCollector<T>(val binding: FragmentCreateEventContentBinding) :
    FlowCollector<T> {
    suspend fun setDescriptionText(desc: String) {
        binding.etDescription.editText?.setText(desc)
    }

    /**
     * Each value must be a String; if the edit text is absent, nothing is set.
     */
    override suspend fun emit(value: T) {
        setDescriptionText(value as String)
    }
}
