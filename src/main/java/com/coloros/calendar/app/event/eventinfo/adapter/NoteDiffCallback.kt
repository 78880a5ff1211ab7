package com.coloros.calendar.app.event.eventinfo.adapter

import com.coloros.calendar.app.event.eventinfo.viewmodel.NoteItemViewModel

import ui.binding.DiffCallback

class NoteDiffCallback : DiffCallback<NoteItemViewModel>() {
    override fun isSameItem(
        oldItem: NoteItemViewModel,
        newItem: NoteItemViewModel
    ): Boolean {
        // Returns true for any pair, so only isSameContent decides whether a row changed.
        return true
    }

    override fun isSameContent(
        oldItem: NoteItemViewModel,
        newItem: NoteItemViewModel
    ): Boolean {
        return oldItem == newItem
    }

    override fun buildChangePayload(
        oldItem: NoteItemViewModel,
        newItem: NoteItemViewModel
    ): Any? {
        // With no payload, a changed row is rebound in full.
        return null
    }
}
