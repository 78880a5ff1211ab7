/*
 * Adds an inline wrapper on CreateEventViewModel that forwards its arguments unchanged to
 * saveEvent and returns that result.
 */
package com.android.calendar.event

import com.coloros.calendar.foundation.databasedaolib.entities.EventEntity

inline fun CreateEventViewModel.saveEventDeferred(
    editEvent: EventEntity,
    oldEvent: EventEntity?,
    modifyWhich: Int
): Boolean {
    return this.saveEvent(editEvent, oldEvent, modifyWhich)
}
