/*
 * Copies each emitted description into the description field's edit text; a null value is passed
 * to setText as is, and nothing is written when the field has no edit text.
 */
package com.android.calendar.event

import com.coloros.calendar.databinding.ActivityCreateEventContentBinding
import kotlinx.coroutines.flow.FlowCollector

internal class CreateEventActivityInitContentViewObserve4Collector(private val binding: ActivityCreateEventContentBinding) :
    FlowCollector<String?> {

    /** 处理描述框文字变化 */
    private suspend fun setDescriptionText(description: String?) {
        binding.etDescription.editText?.setText(description)
    }

    override suspend fun emit(value: String?) {
        setDescriptionText(value)
    }
}
