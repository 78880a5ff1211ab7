package com.coloros.calendar.app.event.eventinfo.adapter

import com.coloros.calendar.app.event.eventinfo.viewmodel.NoteItemViewModel

import ui.binding.DiffCallback

class NoteDiffCallback : DiffCallback<NoteItemViewModel>() {
    override fun isSameItem(
        oldItem: NoteItemViewModel,
        newItem: NoteItemViewModel
    ): Boolean {
        // The same note, by its local id, is the same row; isSameContent decides whether it changed.
        return oldItem.noteEntity?.localId == newItem.noteEntity?.localId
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
