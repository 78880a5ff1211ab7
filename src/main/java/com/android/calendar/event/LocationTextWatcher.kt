/*
 * Copies the location field's text into the edited event on every change. When the field grows
 * past 50 lines, it hands the field to limitLineCount with a limit of 2.
 */
package com.android.calendar.event

import android.text.Editable
import android.text.TextWatcher
import com.coloros.calendar.activityHelper.CreateEventActivityHelper
import com.coloros.calendar.databinding.FragmentCreateEventContentBinding

/**
 * Writes the typed location into the edited event; past 50 lines the field is cut back to 2.
 */
class LocationTextWatcher(
    private val viewModel: CreateEventViewModel,
    private val binding: FragmentCreateEventContentBinding
) : TextWatcher {
    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(editable: Editable?) {
        viewModel.mEditEventModel.eventLocation = editable.toString()
        // The line limit is applied only after the 51st line, so shorter text is never limited.
        if (binding.etLocation.lineCount > 50) {
            CreateEventActivityHelper.limitLineCount(viewModel, binding.etLocation, 2)
        }
    }
}
